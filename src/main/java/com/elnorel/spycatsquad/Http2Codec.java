/*
 * Carries one HTTP request and response over a single stream of an Http2Connection.
 * writeRequestHeaders must run first: it turns the request into a header list with entries for
 * method, path, authority and scheme, opens the stream and sets its read and write timeouts from
 * the chain. The body sink, flush and finish calls then act on that stream. readResponseHeaders
 * builds a Response.Builder from the stream's header blocks, and openResponseBody wraps the
 * stream's source in a TrackingSource. That source reports the codec finished to streamConnector
 * once, on close or on a read IOException.
 */
package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.a.ByteString;
import com.bytedance.sdk.io.http.ShutdownException;
import com.bytedance.sdk.io.http.HttpIoException;
import com.bytedance.sdk.a.b.Protocol;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Stream;

public final class Http2Codec implements HttpStream {
    private static final ByteString CONNECTION_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    private static final ByteString HOST_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    private static final ByteString KEEP_ALIVE_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    private static final ByteString PROXY_CONNECTION_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    private static final ByteString TRANSFER_ENCODING_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    private static final ByteString TE_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    private static final ByteString UPGRADE_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    private static final ByteString ENCODING_NAME = ByteString.encodeUtf8(StringDecryptor.decrypt(""));
    /**
     * Request header names left out of the sent list, matched after lowercasing; the last four are
     * the names of the method, path, scheme and authority entries, so a request header can't
     * duplicate them.
     */
    private static final List<ByteString> HTTP_2_HEADER_NAMES = EmptyRequestBody.immutableList(new ByteString[]{
            CONNECTION_NAME, HOST_NAME, KEEP_ALIVE_NAME, PROXY_CONNECTION_NAME, TE_NAME, TRANSFER_ENCODING_NAME, UPGRADE_NAME, ENCODING_NAME, Http2Header.TARGET_METHOD, Http2Header.TARGET_PATH, Http2Header.TARGET_SCHEME, Http2Header.TARGET_AUTHORITY});
    /**
     * Response header names dropped when copying a received block; the status entry is handled
     * separately.
     */
    private static final List<ByteString> CONNECTION_HEADER_NAMES = EmptyRequestBody.immutableList(new ByteString[]{
            CONNECTION_NAME, HOST_NAME, KEEP_ALIVE_NAME, PROXY_CONNECTION_NAME, TE_NAME, TRANSFER_ENCODING_NAME, UPGRADE_NAME, ENCODING_NAME});
    private final HttpClient client;
    private final Interceptor.Chain timeouts;
    /**
     * Null until writeRequestHeaders opens it; only cancel checks for null, so the other stream
     * calls need writeRequestHeaders to have run.
     */
    private Http2Stream stream;
    final ConnectionAllocator streamConnector;
    private final Http2Connection http2Connection;

    public Http2Codec(
            HttpClient okHttpClient, Interceptor.Chain item, ConnectionAllocator streamConnector, Http2Connection connection
    ) {
        this.client = okHttpClient;
        this.timeouts = item;
        this.streamConnector = streamConnector;
        this.http2Connection = connection;
    }

    @Override
    public final Response.Builder readResponseHeaders(boolean bl) throws HttpIoException, ProtocolException {
        List<Http2Header> headerBlock = Http2Connection.takeHeaders(this.stream);
        Headers.Builder headers = new Headers.Builder();
        int n = headerBlock.size();
        StatusLine statusLine = null;
        // Trace: entries [status 100, null, status 200, content-type] reset at the null and finish
        // with status 200 and one header.
        for (int i = 0; i < n; i++) {
            Http2Header header = headerBlock.get(i);
            if (header == null) {
                // A null entry ends a header block; a 100 block is dropped.
                if (statusLine != null && statusLine.code == 100) {
                    headers = new Headers.Builder();
                    statusLine = null;
                }
            } else {
                ByteString name = header.name;
                String value = header.value.utf8();
                if (name.equals(Http2Header.RESPONSE_STATUS)) {
                    // The status value gets a fixed prefix so StatusLine.parse can read it as a
                    // status line.
                    statusLine = StatusLine.parse(StringDecryptor.decrypt("") + value);
                } else if (!CONNECTION_HEADER_NAMES.contains(name)) {
                    ConnectionInternals.instance.addLenient(headers, name.utf8(), value);
                }
            }
        }
        if (statusLine == null) {
            throw new ProtocolException(StringDecryptor.decrypt(""));
        }
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.protocol = Protocol.HTTP_2;
        responseBuilder.code = statusLine.code;
        responseBuilder.message = statusLine.reason;
        Response.Builder builder = responseBuilder.headers(headers.build());
        // When bl is true and the status is an interim 100, null is returned instead of the
        // builder.
        if (bl && ConnectionInternals.instance.informationalCode(builder) == 100) {
            return null;
        }

        return builder;
    }

    @Override
    public final ResponseBody openResponseBody(Response response) {
        String contentType = response.header(StringDecryptor.decrypt(""));
        // The body length comes from the response headers, and the source is wrapped so closing or
        // failing the body releases the stream.
        return new CachedBody(contentType, HttpHeaders.getContentLength(response), StreamUtils2.buffer(new TrackingSource(Http2Connection.source(this.stream))));
    }

    @Override
    public final ByteSink createRequestBody(HttpRequest2 httpRequest2, long l) {
        // The expected length is ignored; the body is written straight to the stream's sink.
        return Http2Connection.sink(this.stream);
    }

    @Override
    public final void cancel() {
        if (this.stream != null) {
            this.stream.closeLater(ErrorCode.CANCEL);
        }
    }

    @Override
    public final void writeRequestHeaders(HttpRequest2 httpRequest2) throws ShutdownException {
        // A second call returns early, so one codec never opens a second stream.
        if (this.stream != null) {
            return;
        }
        SizedByteBody sizedByteBody = httpRequest2.body;
        boolean bl = sizedByteBody != null;
        Headers headerTable = httpRequest2.headers;
        // Capacity is one entry per header pair plus up to four fixed entries; e.g. namesAndValues
        // of length 6 gives 3 + 4 = 7.
        List<Http2Header> http2HeaderList = new ArrayList<>(headerTable.namesAndValues.length / 2 + 4);
        http2HeaderList.add(new Http2Header(Http2Header.TARGET_METHOD, httpRequest2.method));
        http2HeaderList.add(new Http2Header(Http2Header.TARGET_PATH, RequestLine.get(httpRequest2.url)));
        // The authority entry is added only when the request carries that header.
        String host = httpRequest2.header(StringDecryptor.decrypt(""));
        if (host != null) {
            http2HeaderList.add(new Http2Header(Http2Header.TARGET_AUTHORITY, host));
        }

        http2HeaderList.add(new Http2Header(Http2Header.TARGET_SCHEME, httpRequest2.url.scheme));
        int i = 0;
        int n = headerTable.namesAndValues.length / 2;
        while (i < n) {
            // Lowercasing in Locale.US avoids locale-specific case rules, so the excluded-name
            // check and the sent names are consistent.
            ByteString name = ByteString.encodeUtf8(headerTable.name(i).toLowerCase(Locale.US));
            if (!HTTP_2_HEADER_NAMES.contains(name)) {
                http2HeaderList.add(new Http2Header(name, headerTable.value(i)));
            }

            ++i;
        }

        // bl tells newStream whether a request body follows.
        this.stream = this.http2Connection.newStream(http2HeaderList, bl);
        this.stream.readTimeout().timeout(this.timeouts.readTimeoutMillis(), TimeUnit.MILLISECONDS);
        this.stream.writeTimeout().timeout(this.timeouts.writeTimeoutMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final void flushRequest() {
        this.http2Connection.writer.flush();
    }

    @Override
    public final void finishRequest() {
        Http2Connection.sink(this.stream).close();
    }

    /**
     * Counts body bytes read and releases the stream to streamConnector when the body is closed or
     * a read fails with an IOException.
     */
    final class TrackingSource extends ForwardingSource {
        boolean closed = false;
        long bytesRead = 0L;

        TrackingSource(ByteSource byteSource) {
            super(byteSource);
        }

        /**
         * The closed flag makes release happen once, even when close follows a failed read.
         */
        private void releaseStream() {
            if (this.closed) {
                return;
            }
            this.closed = true;
            Http2Codec.this.streamConnector.streamFinished(false, Http2Codec.this);
        }

        @Override
        public final void close() {
            // The delegate is closed before the stream is released.
            super.close();
            this.releaseStream();
        }

        @Override
        public final long read(Buffer buffer2, long l) {
            long l2;
            try {
                l2 = delegate.read(buffer2, l);
                // Zero and negative read results leave bytesRead unchanged.
                if (l2 > 0L) {
                    this.bytesRead += l2;
                }
                return l2;
            } catch (Throwable thrown) {
                // Only an IOException releases the stream; any other throwable propagates without
                // releasing it.
                if (thrown instanceof IOException) {
                    this.releaseStream();
                }
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
