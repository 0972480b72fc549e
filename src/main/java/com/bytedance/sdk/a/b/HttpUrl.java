package com.bytedance.sdk.a.b;

import java.net.IDN;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A request URL: scheme, canonical host, port, path and query. */
public final class HttpUrl {
    public final String scheme;
    public final String hostName;
    public final int port;
    public final List<String> queryNamesAndValues;
    final String path;

    HttpUrl(Builder builder) {
        this.scheme = builder.scheme;
        this.hostName = builder.hostName;
        this.port = builder.port;
        this.path = builder.path;
        this.queryNamesAndValues = builder.query;
    }

    /** Parses {@code url}; its query becomes a list of names and values (value null when absent). */
    public static HttpUrl get(URL url) {
        Builder builder = new Builder();
        builder.scheme = url.getProtocol().toLowerCase(Locale.US);
        builder.hostName = Builder.canonicalizeHost(url.getHost(), 0, url.getHost().length());
        builder.port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        builder.path = url.getPath().isEmpty() ? "/" : url.getPath();
        if (url.getQuery() != null) {
            builder.query = new ArrayList<>();
            for (String part : url.getQuery().split("&", -1)) {
                int eq = part.indexOf('=');
                builder.query.add(eq == -1 ? part : part.substring(0, eq));
                builder.query.add(eq == -1 ? null : part.substring(eq + 1));
            }
        }
        return builder.build();
    }

    /** This URL as a {@link URI}. */
    public final URI uri() {
        try {
            return new URI(toString());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the scheme is https. */
    public final boolean isHttps() {
        return "https".equals(scheme);
    }

    /** The path and query, as written in a request line. */
    public final String encodedPathAndQuery() {
        if (queryNamesAndValues == null) return path;
        StringBuilder result = new StringBuilder(path).append('?');
        appendQuery(result, queryNamesAndValues);
        return result.toString();
    }

    /** Writes the query names and values as {@code a=b&c}. */
    public static void appendQuery(StringBuilder out, List<String> namesAndValues) {
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            if (i > 0) out.append('&');
            out.append(namesAndValues.get(i));
            if (namesAndValues.get(i + 1) != null) out.append('=').append(namesAndValues.get(i + 1));
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof HttpUrl && other.toString().equals(toString());
    }

    @Override
    public final int hashCode() {
        return toString().hashCode();
    }

    @Override
    public final String toString() {
        String host = hostName.indexOf(':') != -1 ? "[" + hostName + "]" : hostName;
        return (scheme.isEmpty() ? "" : scheme + ":") + "//" + host + ":" + port + encodedPathAndQuery();
    }

    public static final class Builder {
        public String scheme;
        public String hostName;
        public int port = -1;
        String path = "/";
        List<String> query;

        /** The canonical form of the host in {@code input[pos..limit)}, or null if it is not a host. */
        public static String canonicalizeHost(String input, int pos, int limit) {
            String host = input.substring(pos, limit);
            if (host.startsWith("[") && host.endsWith("]")) host = host.substring(1, host.length() - 1);
            try {
                String result = IDN.toASCII(host).toLowerCase(Locale.US);
                return result.isEmpty() ? null : result;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        public final HttpUrl build() {
            if (scheme == null) throw new IllegalStateException("scheme == null");
            if (hostName == null) throw new IllegalStateException("host == null");
            return new HttpUrl(this);
        }
    }
}
