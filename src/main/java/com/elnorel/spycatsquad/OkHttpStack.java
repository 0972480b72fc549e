/*
 * Adapts the ad-network Request type onto the bundled HttpClient. performRequest copies the base
 * client with the request's own timeout and with redirects enabled, then builds an HttpRequest2
 * from the URL, headers, method code and body. It runs the call synchronously and wraps the
 * status, headers and, when allowed, the body stream in an HttpStackResponse. The base client is
 * built once in a constructor and never modified; every call derives a new one from it. A host may
 * be swapped for an address from AdManager.dnsResolver, with the original host kept in a header.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class OkHttpStack implements HttpStack {

    private final HttpClient client;

    /**
     * Sets 10 000 ms connect, read and write timeouts and no custom TLS settings.
     */
    public OkHttpStack() {
        HttpClient.OkHttpClientBuilder clientBuilder = new HttpClient.OkHttpClientBuilder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS);
        client = clientBuilder.build();
    }

    /**
     * A null verifier or trust manager falls back to TrustedHostnameVerifier.INSTANCE or
     * TlsSocketFactory.trustAllManager, and a NullPointerException is thrown if the fallback is
     * null as well. The factory is stored as given, and the trust manager only feeds the
     * certificate chain cleaner.
     */
    public OkHttpStack(SSLSocketFactory factory, X509TrustManager trustManager, HostnameVerifier verifier) {
        HttpClient.OkHttpClientBuilder clientBuilder = new HttpClient.OkHttpClientBuilder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS);

        if (verifier == null) {
            verifier = TrustedHostnameVerifier.INSTANCE;
        }

        if (verifier == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        clientBuilder.hostnameVerifier = verifier;

        if (trustManager == null) {
            trustManager = TlsSocketFactory.trustAllManager;
        }

        if (trustManager == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        clientBuilder.sslSocketFactory = factory;
        clientBuilder.certificateChainCleaner = LogFactory.get().buildCleaner(trustManager);
        client = clientBuilder.build();
    }

    /**
     * Does a blocking DNS lookup of the URL's host. It returns an empty string for a null request
     * or URL, a malformed URL, or a lookup failure.
     */
    private static String resolveHostAddress(Request<?> request) {
        String address = "";
        if (request != null && request.url != null) {
            try {
                InetAddress address_ = InetAddress.getByName(new URL(request.url).getHost());
                address = address_.getHostAddress();
            } catch (Exception ignored) {
            }
        }
        return address;
    }

    /**
     * Null headers give an empty list. Entries with a null name are skipped, and order and
     * duplicate names are kept.
     */
    private static List<HttpHeader> toHttpHeaders(Headers headers) {
        if (headers == null) {
            return new ArrayList<>();
        }
        List<HttpHeader> result = new ArrayList<>(headers.namesAndValues.length / 2);
        for (int i = 0, length = headers.namesAndValues.length / 2; i < length; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (name != null) {
                result.add(new HttpHeader(name, value));
            }
        }
        return result;
    }

    /**
     * Returns null for a null request or URL, which performRequest turns into an
     * IllegalArgumentException. Otherwise the builder gets the resolved URL when resolution
     * succeeds, or the original URL.
     */
    private static HttpRequest2.HttpUrlBuilder buildUrlBuilder(Request request) throws MalformedURLException {
        if (request != null && request.url != null) {
            HttpRequest2.HttpUrlBuilder builder = new HttpRequest2.HttpUrlBuilder();
            URL url = new URL(request.url);
            String host = url.getHost();
            String address = AdManager.dnsResolver != null ? AdManager.dnsResolver.resolve(host) : null;
            boolean hasResolvedIp = false;
            if (!TextUtils.isEmpty(address)) {
                try {
                    String urlIp = url.toString().replaceFirst(host, address);
                    // The original host name is kept in a header, because the URL no longer
                    // carries it.
                    builder.url(new URL(urlIp)).header(StringDecryptor.decrypt(""), host);
                    hasResolvedIp = true;
                } catch (Exception ignored) {
                }
            }
            if (!hasResolvedIp) {
                builder.url(url);
            }
            return builder;
        }
        return null;
    }

    /**
     * When the request has no body, method code 1 still gets a zero-length body and every other
     * code gets null. The content type is parsed from the request.
     */
    private static SizedByteBody buildRequestBody(Request request) {
        byte[] bodyContent = request.getBody();
        if (bodyContent == null) {
            if (request.method == 1) {
                bodyContent = "".getBytes();
            } else {
                return null;
            }
        }
        return SizedByteBody.create(MediaTypes.parse(request.getBodyContentType()), bodyContent, bodyContent.length);
    }

    @Override
    public final HttpStackResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
        // The same timeoutMs value is used for connect, read and write. It applies only to the
        // derived client, never to the shared one.
        int timeoutMs = request.getTimeoutMs();

        HttpClient client = this.client;
        HttpClient.OkHttpClientBuilder clientBuilder = (new HttpClient.OkHttpClientBuilder(client))
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        clientBuilder.followRedirects = true;
        clientBuilder.followSslRedirects = true;
        client = clientBuilder.build();
        HttpRequest2.HttpUrlBuilder builder = buildUrlBuilder(request);
        if (builder == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (request != null) {
            request.hostAddress = resolveHostAddress(request);
        }
        // When this field is non-empty, any existing header with the name from StringDecryptor is
        // removed and replaced by the field's value, a space and a fixed suffix.
        if (!TextUtils.isEmpty(request.ހ)) {
            String headerValue = request.ހ + " " + StringDecryptor.decrypt("");
            builder.removeHeader(StringDecryptor.decrypt("")).header(StringDecryptor.decrypt(""), headerValue);
        }
        // The request's own headers are applied after that replacement through header().
        // additionalHeaders come last through addHeader().
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (String headerName : headers.keySet()) {
                builder.header(headerName, headers.get(headerName));
            }
        }
        if (additionalHeaders != null) {
            for (String headerName : additionalHeaders.keySet()) {
                builder.addHeader(headerName, additionalHeaders.get(headerName));
            }
        }
        // For code -1, a non-null post body is attached through body(), and without one the
        // builder's default method stays. Codes 0, 4, 5 and 6 send no body. Code 1 uses body().
        // Codes 2 and 7 pass buildRequestBody, which may be null. Code 3 passes EmptyRequestBody.
        // Any other code throws IllegalStateException.
        switch (request.method) {
            default:
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            case -1:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    SizedByteBody requestBody = SizedByteBody.create(MediaTypes.parse(request.getBodyContentType()), postBody, postBody.length);
                    builder.body(requestBody);
                }
                break;
            case 0:
                builder.method(StringDecryptor.decrypt(""), null);
                break;
            case 1:
                SizedByteBody requestBody = buildRequestBody(request);
                builder.body(requestBody);
                break;
            case 2:
                builder.method(StringDecryptor.decrypt(""), buildRequestBody(request));
                break;
            case 3:
                builder.method(StringDecryptor.decrypt(""), EmptyRequestBody.INSTANCE);
                break;
            case 4:
                builder.method(StringDecryptor.decrypt(""), null);
                break;
            case 5:
                builder.method(StringDecryptor.decrypt(""), null);
                break;
            case 6:
                builder.method(StringDecryptor.decrypt(""), null);
                break;
            case 7:
                builder.method(StringDecryptor.decrypt(""), buildRequestBody(request));
                break;
        }
        HttpRequest2 okRequest = builder.build();
        // A fresh ResponseStore, bound to this request, becomes the cache of the client that runs
        // the call.
        client = clientBuilder.cache(new ResponseStore(okRequest)).build();
        // Runs synchronously on the calling thread. Network failures surface as IOException.
        Response httpResponse = CallFactory.newCall(client, okRequest, false).execute();
        HttpStackResponse response = null;
        ResponseBody body = null;
        boolean hasBody = false;
        StatusLine statusLine = new StatusLine(httpResponse.protocol, httpResponse.code, httpResponse.message);
        body = httpResponse.body;
        try {
            int statusCodeFromStatusLine = statusLine.code;
            // A status of -1 throws IOException, and the finally block still closes the body
            // because hasBody is false at that point.
            if (statusCodeFromStatusLine == -1) {
                throw new IOException(StringDecryptor.decrypt(""));
            }
            // The body stream is handed to the caller only when the response can carry one.
            hasBody = (request.method != 4 && (statusCodeFromStatusLine < 100 || statusCodeFromStatusLine >= 200)
                    && statusCodeFromStatusLine != HttpURLConnection.HTTP_NO_CONTENT && statusCodeFromStatusLine != HttpURLConnection.HTTP_NOT_MODIFIED);
            // For example, status 200 with method code 0 exposes the body. Statuses 204, 304 and
            // 1xx, and any response to method code 4, do not.
            if (hasBody) {
                // The body's length is narrowed to int. The stream takes ownership of the body, so
                // closing it releases the response.
                response = new HttpStackResponse(statusCodeFromStatusLine, toHttpHeaders(httpResponse.headers), (int) body.contentLength(), new ResponseBodyStream(body));
            } else {
                response = new HttpStackResponse(statusCodeFromStatusLine, toHttpHeaders(httpResponse.headers));
            }
        } finally {
            // A response without a body is closed immediately. With a body, the caller must close
            // the ResponseBodyStream.
            if (!hasBody) {
                body.close();
            }
        }
        return response;
    }

    /**
     * Exposes the body's source as an InputStream.
     */
    static final class ResponseBodyStream extends FilterInputStream {

        private final ResponseBody body;

        ResponseBodyStream(ResponseBody body) {
            super(body == null ? null : body.source().inputStream());
            this.body = body;
        }

        /**
         * The wrapped stream is closed first, then the body, and any failure from closing the body
         * is ignored.
         */
        @Override
        public final void close() throws IOException {
            super.close();
            try {
                this.body.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
