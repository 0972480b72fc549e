package com.bytedance.sdk.openadsdk.request;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's request to the local video proxy: its request line, headers and target, what it asks for
 * (decoded from the path that {@link #buildProxyPath(String, String, List)} builds).
 */
public final class ProxyRequest {
    public final RequestLine requestLine;
    public final List<Header> headers;
    public final Target target;

    public ProxyRequest(RequestLine line, List<Header> headers, Target target) {
        this.requestLine = line;
        this.headers = headers;
        this.target = target;
    }

    /** Builds the proxy path for a video: its key, cache file name and source URLs; null when there is none. */
    public static String buildProxyPath(String key, String file, List<String> urls) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(file) || urls == null || urls.isEmpty()) {
            return null;
        }
        Uri.Builder b = new Uri.Builder().path("/video").appendQueryParameter("key", key).appendQueryParameter("file", file);
        for (String url : urls) {
            b.appendQueryParameter("url", url);
        }
        return b.build().toString();
    }

    @Override
    public String toString() {
        return requestLine.method + " " + target.fileName + " " + target.urls + " " + target.rangeStart + "-" + target.rangeEnd;
    }

    /** A header line. */
    public static final class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** The request line. */
    public static final class RequestLine {
        public final String method;
        public final String path;
        public final String version;

        public RequestLine(String method, String path, String version) {
            this.method = method;
            this.path = path;
            this.version = version;
        }
    }

    /** What a request asks for: cache type (1 = preload folder), key, cache file name, byte range, source URLs. */
    public static final class Target {
        public final int cacheType;
        public final String key;
        public final String fileName;
        public final int rangeStart;
        public final int rangeEnd;
        public final List<String> urls;

        Target(int type, String key, String file, int from, int to, List<String> urls) {
            this.cacheType = type;
            this.key = key;
            this.fileName = file;
            this.rangeStart = from;
            this.rangeEnd = to;
            this.urls = urls;
        }

        public static Target parse(RequestLine line, List<Header> headers) throws BadRequestException {
            Uri uri = Uri.parse(line.path);
            String key = uri.getQueryParameter("key");
            String file = uri.getQueryParameter("file");
            List<String> urls = new ArrayList<>(uri.getQueryParameters("url"));
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(file) || urls.isEmpty()) {
                throw new BadRequestException("not a proxy path: " + line.path);
            }
            int type = "1".equals(uri.getQueryParameter("type")) ? 1 : 0;
            int from = 0;
            int to = -1;
            for (Header h : headers) {
                if ("Range".equalsIgnoreCase(h.name) && h.value.startsWith("bytes=")) {
                    String[] range = h.value.substring(6).split("-", -1);
                    try {
                        from = range[0].isEmpty() ? 0 : Integer.parseInt(range[0].trim());
                        to = range.length < 2 || range[1].trim().isEmpty() ? -1 : Integer.parseInt(range[1].trim());
                    } catch (NumberFormatException e) {
                        throw new BadRequestException("bad range: " + h.value);
                    }
                }
            }
            return new Target(type, key, file, from, to, urls);
        }
    }

    /** The player's request could not be read. */
    public static final class BadRequestException extends Exception {
        public BadRequestException(String message) {
            super(message);
        }
    }
}
