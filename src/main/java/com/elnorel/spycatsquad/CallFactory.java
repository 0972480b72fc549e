package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;
import com.bytedance.sdk.net.client.io.wrapper.WrappedIoException;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/** One call of the bundled client: runs a request through retry, bridge, cache, connect and exchange steps. */
public final class CallFactory implements Call {
    private static final int MAX_FOLLOW_UPS = 20;

    final HttpClient client;
    final HttpRequest2 originalRequest;
    private boolean executed;

    private CallFactory(HttpClient client, HttpRequest2 request) {
        this.client = client;
        this.originalRequest = request;
    }

    public static Call newCall(HttpClient client, HttpRequest2 request, boolean forWebSocket) {
        return new CallFactory(client, request);
    }

    @Override
    public final Response execute() {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new RetryAndFollowUp());
        interceptors.add(new Bridge());
        interceptors.add(new CacheInterceptor(client.cache));
        interceptors.add(new RequestInterceptor(client));
        interceptors.add(new CallServer());
        return new RealChain(interceptors, null, null, null, 0, originalRequest,
                client.connectTimeout, client.readTimeout, client.writeTimeout).proceed(originalRequest);
    }

    private Address createAddress(HttpUrl url) {
        SSLSocketFactory sslSocketFactory = null;
        HostnameVerifier hostnameVerifier = null;
        CertificatePinner certificatePinner = null;
        if (url.isHttps()) {
            sslSocketFactory = client.sslSocketFactory;
            hostnameVerifier = client.hostnameVerifier;
            certificatePinner = client.certificatePinner;
        }
        return new Address(url.hostName, url.port, client.dns, client.socketFactory, sslSocketFactory, hostnameVerifier,
                certificatePinner, client.proxyAuthenticator, client.proxy, client.protocols, client.connectionSpecs,
                client.proxySelector);
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Retries after connection failures while routes are left, and follows redirects. */
    final class RetryAndFollowUp implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) {
            RealChain realChain = (RealChain) chain;
            HttpRequest2 request = realChain.request;
            ConnectionAllocator allocator = new ConnectionAllocator(client.connectionPool, createAddress(request.url),
                    CallFactory.this, EventListener.NONE, null);
            Response priorResponse = null;
            int followUpCount = 0;
            while (true) {
                Response response;
                try {
                    response = realChain.proceed(request, allocator, null, null);
                } catch (Throwable t) {
                    IOException e = t instanceof WrappedIoException ? ((WrappedIoException) t).cause
                            : t instanceof IOException ? (IOException) t : null;
                    if (e != null && recover(allocator, e) && (t instanceof WrappedIoException || request.body == null)) continue;
                    allocator.streamFailed(null);
                    allocator.noNewStreams();
                    throw sneakyThrow(e != null ? e : t);
                }
                if (priorResponse != null) {
                    Response.Builder builder = response.newBuilder();
                    Response.Builder prior = priorResponse.newBuilder();
                    prior.body = null;
                    response = builder.priorResponse(prior.build()).build();
                }
                HttpRequest2 followUp = followUpRequest(response);
                if (followUp == null) {
                    allocator.noNewStreams();
                    return response;
                }
                EmptyRequestBody.closeQuietly(response.body);
                if (++followUpCount > MAX_FOLLOW_UPS) {
                    allocator.noNewStreams();
                    throw sneakyThrow(new ProtocolException("Too many follow-up requests: " + followUpCount));
                }
                if (!sameConnection(response, followUp.url)) {
                    allocator.noNewStreams();
                    allocator = new ConnectionAllocator(client.connectionPool, createAddress(followUp.url),
                            CallFactory.this, EventListener.NONE, null);
                }
                request = followUp;
                priorResponse = response;
            }
        }

        /** Whether the call may try again after {@code e}: retries allowed, routes left (a request with a body, its
         * caller asks too, only after a failure in connecting). */
        private boolean recover(ConnectionAllocator allocator, IOException e) {
            allocator.streamFailed(e);
            if (!client.retryOnConnectionFailure) return false;
            if (e instanceof ProtocolException || e instanceof java.io.InterruptedIOException
                    || e instanceof javax.net.ssl.SSLPeerUnverifiedException) return false;
            return allocator.hasMoreRoutes();
        }

        private boolean sameConnection(Response response, HttpUrl followUp) {
            HttpUrl url = response.request.url;
            return url.hostName.equals(followUp.hostName) && url.port == followUp.port && url.scheme.equals(followUp.scheme);
        }

        /** The request that follows a redirect in {@code response}, or null. */
        private HttpRequest2 followUpRequest(Response response) {
            int code = response.code;
            if (code != 300 && code != 301 && code != 302 && code != 303 && code != 307 && code != 308) return null;
            String method = response.request.method;
            if ((code == 307 || code == 308) && !method.equals("GET") && !method.equals("HEAD")) return null;
            if (!client.followRedirects) return null;
            String location = response.header("Location");
            if (location == null) return null;
            HttpUrl url;
            try {
                url = HttpUrl.get(new URL(new URL(response.request.url.toString()), location));
            } catch (IOException e) {
                return null;
            }
            if (!url.scheme.equals(response.request.url.scheme) && !client.followSslRedirects) return null;
            HttpRequest2.HttpUrlBuilder builder = response.request.newBuilder().url(url);
            if (!method.equals("GET") && !method.equals("HEAD") && code != 307 && code != 308) {
                builder.method("GET", null);
                builder.removeHeader(StringDecryptor.decrypt("")).removeHeader(StringDecryptor.decrypt("")).removeHeader("Content-Type");
            }
            if (!sameConnection(response, url)) builder.removeHeader("Authorization");
            return builder.build();
        }
    }

    /** Adds the headers HTTP needs (Host, Connection, Accept-Encoding, body length) and un-gzips responses. */
    final class Bridge implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) {
            HttpRequest2 userRequest = chain.request();
            HttpRequest2.HttpUrlBuilder builder = userRequest.newBuilder();
            SizedByteBody body = userRequest.body;
            if (body != null) {
                if (body.contentType() != null) builder.header("Content-Type", body.contentType().toString());
                long contentLength = body.contentLength();
                if (contentLength != -1) {
                    builder.header(StringDecryptor.decrypt(""), Long.toString(contentLength)).removeHeader(StringDecryptor.decrypt(""));
                } else {
                    builder.header(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).removeHeader(StringDecryptor.decrypt(""));
                }
            }
            if (userRequest.header("Host") == null) {
                HttpUrl url = userRequest.url;
                builder.header("Host", url.port == (url.isHttps() ? 443 : 80) ? url.hostName : url.hostName + ":" + url.port);
            }
            if (userRequest.header("Connection") == null) builder.header("Connection", "Keep-Alive");
            boolean transparentGzip = false;
            if (userRequest.header("Accept-Encoding") == null && userRequest.header("Range") == null) {
                transparentGzip = true;
                builder.header("Accept-Encoding", "gzip");
            }
            Response networkResponse = chain.proceed(builder.build());
            HttpHeaders.syncCookies(client.cookieJar, userRequest.url, networkResponse.headers);
            Response.Builder responseBuilder = networkResponse.newBuilder();
            responseBuilder.request = userRequest;
            if (transparentGzip && "gzip".equalsIgnoreCase(networkResponse.header(StringDecryptor.decrypt("")))
                    && HttpHeaders.hasResponseBody(networkResponse)) {
                GzipSource gzipSource = new GzipSource(networkResponse.body.source());
                responseBuilder.headers(networkResponse.headers.newBuilder().removeAll(StringDecryptor.decrypt(""))
                        .removeAll(StringDecryptor.decrypt("")).build());
                responseBuilder.body = new CachedBody(networkResponse.header("Content-Type"), -1L, StreamUtils2.buffer(gzipSource));
            }
            return responseBuilder.build();
        }
    }

    /** Writes the request to the connection and reads the response. */
    static final class CallServer implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) {
            try {
                RealChain realChain = (RealChain) chain;
                HttpStream stream = realChain.stream;
                ConnectionAllocator allocator = realChain.connector;
                HttpRequest2 request = realChain.request;
                long sentRequestMillis = System.currentTimeMillis();
                stream.writeRequestHeaders(request);
                Response.Builder responseBuilder = null;
                if (request.body != null && !request.method.equals("GET") && !request.method.equals("HEAD")) {
                    if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                        stream.flushRequest();
                        responseBuilder = stream.readResponseHeaders(true);
                    }
                    if (responseBuilder == null) {
                        BufferedSink requestBodyOut = StreamUtils2.buffer(stream.createRequestBody(request, request.body.contentLength()));
                        request.body.writeTo(requestBodyOut);
                        requestBodyOut.close();
                    } else if (!realChain.connection.isMultiplexed()) {
                        allocator.cancel();
                    }
                }
                stream.finishRequest();
                if (responseBuilder == null) responseBuilder = stream.readResponseHeaders(false);
                Response response = complete(responseBuilder, request, allocator, sentRequestMillis);
                if (response.code == 100) {
                    response = complete(stream.readResponseHeaders(false), request, allocator, sentRequestMillis);
                }
                Response.Builder withBody = response.newBuilder();
                withBody.body = stream.openResponseBody(response);
                response = withBody.build();
                if ("close".equalsIgnoreCase(request.header("Connection")) || "close".equalsIgnoreCase(response.header("Connection"))) {
                    allocator.cancel();
                }
                if ((response.code == 204 || response.code == 205) && response.body.contentLength() > 0) {
                    throw new ProtocolException("HTTP " + response.code + " had non-zero Content-Length: " + response.body.contentLength());
                }
                return response;
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        private static Response complete(Response.Builder builder, HttpRequest2 request, ConnectionAllocator allocator, long sentRequestMillis) {
            builder.request = request;
            builder.handshake = allocator.connection().handshake;
            builder.sentRequestMillis = sentRequestMillis;
            builder.receivedResponseMillis = System.currentTimeMillis();
            return builder.build();
        }
    }
}
