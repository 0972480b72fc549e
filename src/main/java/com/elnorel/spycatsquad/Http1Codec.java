package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public final class Http1Codec implements HttpStream {
    final HttpClient client;

    final BufferedSource source;

    final BufferedSink sink;

    final ConnectionAllocator streamAllocation;

    int state = 0;

    private long headerLimit = 262144;

    public Http1Codec(HttpClient httpClient, ConnectionAllocator streamAllocation, BufferedSource source, BufferedSink sink) {
        this.client = httpClient;
        this.streamAllocation = streamAllocation;
        this.source = source;
        this.sink = sink;
    }

    static void detachTimeout(ForwardingTimeout timeout) {
        Timeout oldDelegate = timeout.timeout;
        Timeout timeout2 = Timeout.NONE;
        if (timeout2 == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        timeout.timeout = timeout2;
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();
    }

    private String readHeaderLine() {
        String line = this.source.readUtf8LineStrict(this.headerLimit);
        this.headerLimit -= (long) line.length();
        return line;
    }

    public final ByteSource newFixedLengthSource(long j) {
        if (this.state != 4) {
            throw new IllegalStateException(StringDecryptor.decrypt("") + this.state);
        }
        this.state = 5;
        return new FixedLengthSource(j);
    }

    @Override
    public final Response.Builder readResponseHeaders(boolean z) {
        try {
            int i = this.state;
            if (i == 1 || i == 3) {
                try {
                    // Lets the checked exception be caught below.
                    if (false) {
                        throw (EOFException) null;
                    }
                    StatusLine statusLine = StatusLine.parse(readHeaderLine());
                    Response.Builder builder = new Response.Builder();
                    builder.protocol = statusLine.protocol;
                    builder.code = statusLine.code;
                    builder.message = statusLine.reason;
                    Response.Builder headers = builder.headers(readHeaders());
                    if (z && statusLine.code == 100) {
                        return null;
                    }
                    this.state = statusLine.code == 100 ? 3 : 4;
                    return headers;
                } catch (EOFException e) {
                    IOException e1 = new IOException(StringDecryptor.decrypt("") + this.streamAllocation);
                    e1.initCause(e);
                    throw e1;
                }
            } else {
                throw new IllegalStateException(StringDecryptor.decrypt("") + this.state);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final ResponseBody openResponseBody(Response response) {
        String header = response.header(StringDecryptor.decrypt(""));
        if (!HttpHeaders.hasResponseBody(response)) {
            return new CachedBody(header, 0, StreamUtils2.buffer(newFixedLengthSource(0)));
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(response.header(StringDecryptor.decrypt("")))) {
            HttpUrl url = response.request.url;
            if (this.state != 4) {
                throw new IllegalStateException(StringDecryptor.decrypt("") + this.state);
            }
            this.state = 5;
            return new CachedBody(header, -1, StreamUtils2.buffer(new ChunkedSource(url)));
        }
        long contentLength = HttpHeaders.getContentLength(response);
        if (contentLength != -1) {
            return new CachedBody(header, contentLength, StreamUtils2.buffer(newFixedLengthSource(contentLength)));
        }
        if (this.state != 4) {
            throw new IllegalStateException(StringDecryptor.decrypt("") + this.state);
        } else if (this.streamAllocation != null) {
            this.state = 5;
            this.streamAllocation.cancel();
            return new CachedBody(header, -1, StreamUtils2.buffer(new UnknownLengthSource()));
        } else {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public final ByteSink createRequestBody(HttpRequest2 httpRequest, long j) {
        if (StringDecryptor.decrypt("").equalsIgnoreCase(httpRequest.header(StringDecryptor.decrypt("")))) {
            if (this.state != 1) {
                throw new IllegalStateException(StringDecryptor.decrypt("") + this.state);
            }
            this.state = 2;
            return new ChunkedSink();
        } else if (j == -1) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (this.state == 1) {
            this.state = 2;
            return new FixedLengthSink(j);
        } else {
            throw new IllegalStateException(StringDecryptor.decrypt("") + this.state);
        }
    }

    @Override
    public final void flushRequest() {
        this.sink.flush();
    }

    public final void writeRequest(Headers headers, String requestLine) {
        if (this.state != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt("") + this.state);
        }
        this.sink.writeUtf8(requestLine).writeUtf8("\r\n");
        int size = headers.namesAndValues.length / 2;
        for (int i = 0; i < size; i++) {
            this.sink.writeUtf8(headers.name(i)).writeUtf8(StringDecryptor.decrypt("")).writeUtf8(headers.value(i)).writeUtf8("\r\n");
        }
        this.sink.writeUtf8("\r\n");
        this.state = 1;
    }

    @Override
    public final void writeRequestHeaders(HttpRequest2 httpRequest) {
        Proxy.Type type = this.streamAllocation.connection().route.proxy.type();
        StringBuilder sb = new StringBuilder();
        sb.append(httpRequest.method);
        sb.append(' ');
        if ((!httpRequest.url.isHttps() && type == Proxy.Type.HTTP ? 1 : 0) != 0) {
            sb.append(httpRequest.url);
        } else {
            sb.append(RequestLine.get(httpRequest.url));
        }
        sb.append(StringDecryptor.decrypt(""));
        writeRequest(httpRequest.headers, sb.toString());
    }

    @Override
    public final void finishRequest() {
        this.sink.flush();
    }

    @Override
    public final void cancel() {
        Connection connection = this.streamAllocation.connection();
        if (connection != null) {
            connection.cancel();
        }
    }

    public final Headers readHeaders() {
        Headers.Builder builder = new Headers.Builder();
        while (true) {
            String readHeaderLine = readHeaderLine();
            if (readHeaderLine.length() == 0) {
                return builder.build();
            }
            ConnectionInternals.instance.addLenient(builder, readHeaderLine);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    final class ChunkedSink implements ByteSink {
        private boolean closed;
        private final ForwardingTimeout timeout = new ForwardingTimeout(Http1Codec.this.sink.timeout());

        ChunkedSink() {
        }

        @Override
        public final void write(Buffer buffer2, long j) {
            if (this.closed) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            } else if (j != 0) {
                Http1Codec.this.sink.writeHex(j);
                Http1Codec.this.sink.writeUtf8("\r\n");
                Http1Codec.this.sink.write(buffer2, j);
                Http1Codec.this.sink.writeUtf8("\r\n");
            }
        }

        @Override
        public final synchronized void flush() {
            if (!this.closed) {
                Http1Codec.this.sink.flush();
            }
        }

        @Override
        public final Timeout timeout() {
            return this.timeout;
        }

        @Override
        public final synchronized void close() {
            if (!this.closed) {
                this.closed = true;
                Http1Codec.this.sink.writeUtf8(StringDecryptor.decrypt(""));
                Http1Codec.detachTimeout(this.timeout);
                Http1Codec.this.state = 3;
            }
        }
    }

    final class FixedLengthSink implements ByteSink {
        private boolean closed;
        private final ForwardingTimeout timeout = new ForwardingTimeout(Http1Codec.this.sink.timeout());
        private long bytesRemaining;

        FixedLengthSink(long j) {
            this.bytesRemaining = j;
        }

        @Override
        public final void write(Buffer buffer2, long j) {
            try {
                if (this.closed) {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }
                EmptyRequestBody.checkBounds(buffer2.size, j);
                if (j <= this.bytesRemaining) {
                    Http1Codec.this.sink.write(buffer2, j);
                    this.bytesRemaining -= j;
                    return;
                }
                throw new ProtocolException(StringDecryptor.decrypt("") + this.bytesRemaining + StringDecryptor.decrypt("") + j);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        @Override
        public final void flush() {
            if (!this.closed) {
                Http1Codec.this.sink.flush();
            }
        }

        @Override
        public final Timeout timeout() {
            return this.timeout;
        }

        @Override
        public final void close() {
            try {
                if (!this.closed) {
                    this.closed = true;
                    if (this.bytesRemaining <= 0) {
                        Http1Codec.detachTimeout(this.timeout);
                        Http1Codec.this.state = 3;
                        return;
                    }
                    throw new ProtocolException(StringDecryptor.decrypt(""));
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    final class UnknownLengthSource extends AbstractSource {
        private boolean inputDone;

        UnknownLengthSource() {
            super((byte) 0);
        }

        @Override
        public final long read(Buffer buffer2, long j) {
            if (j < 0) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + j);
            } else if (!this.closed) {
                if (this.inputDone) {
                    return -1;
                }
                long read = super.read(buffer2, j);
                if (read != -1) {
                    return read;
                }
                this.inputDone = true;
                endOfInput(true);
                return -1;
            } else {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
        }

        @Override
        public final void close() {
            if (!this.closed) {
                if (!this.inputDone) {
                    endOfInput(false);
                }
                this.closed = true;
            }
        }
    }

    final class ChunkedSource extends AbstractSource {
        private final HttpUrl url;
        private long bytesRemainingInChunk = -1;
        private boolean hasMoreChunks = true;

        ChunkedSource(HttpUrl url) {
            super((byte) 0);
            this.url = url;
        }

        @Override
        public final long read(Buffer buffer2, long j) {
            try {
                if (j < 0) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("") + j);
                } else if (!this.closed) {
                    if (!this.hasMoreChunks) {
                        return -1;
                    }
                    long j2 = this.bytesRemainingInChunk;
                    if (j2 == 0 || j2 == -1) {
                        if (this.bytesRemainingInChunk != -1) {
                            Http1Codec.this.source.readUtf8Line();
                        }
                        try {
                            this.bytesRemainingInChunk = Http1Codec.this.source.readHexadecimalUnsignedLong();
                            String trim = Http1Codec.this.source.readUtf8Line().trim();
                            if (this.bytesRemainingInChunk < 0 || (!trim.isEmpty() && !trim.startsWith(StringDecryptor.decrypt("")))) {
                                throw new ProtocolException(StringDecryptor.decrypt("") + this.bytesRemainingInChunk + trim + StringDecryptor.decrypt(""));
                            }
                        } catch (NumberFormatException e) {
                            throw new ProtocolException(e.getMessage());
                        }
                        if (this.bytesRemainingInChunk == 0) {
                            this.hasMoreChunks = false;
                            HttpHeaders.syncCookies(Http1Codec.this.client.cookieJar, this.url, Http1Codec.this.readHeaders());
                            endOfInput(true);
                        }
                        if (!this.hasMoreChunks) {
                            return -1;
                        }
                    }
                    long read = super.read(buffer2, Math.min(j, this.bytesRemainingInChunk));
                    if (read != -1) {
                        this.bytesRemainingInChunk -= read;
                        return read;
                    }
                    ProtocolException protocolException = new ProtocolException(StringDecryptor.decrypt(""));
                    endOfInput(false);
                    throw protocolException;
                } else {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        @Override
        public final void close() {
            if (!this.closed) {
                if (this.hasMoreChunks && !EmptyRequestBody.discard(this, TimeUnit.MILLISECONDS)) {
                    endOfInput(false);
                }
                this.closed = true;
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    final class FixedLengthSource extends AbstractSource {
        private long bytesRemaining;

        FixedLengthSource(long j) {
            super((byte) 0);
            this.bytesRemaining = j;
            if (this.bytesRemaining == 0) {
                endOfInput(true);
            }
        }

        @Override
        public final long read(Buffer buffer2, long j) {
            try {
                if (j < 0) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("") + j);
                } else if (!this.closed) {
                    long j2 = this.bytesRemaining;
                    if (j2 == 0) {
                        return -1;
                    }
                    long read = super.read(buffer2, Math.min(j2, j));
                    if (read != -1) {
                        this.bytesRemaining -= read;
                        if (this.bytesRemaining == 0) {
                            endOfInput(true);
                        }
                        return read;
                    }
                    ProtocolException protocolException = new ProtocolException(StringDecryptor.decrypt(""));
                    endOfInput(false);
                    throw protocolException;
                } else {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        @Override
        public final void close() {
            if (!this.closed) {
                if (this.bytesRemaining != 0 && !EmptyRequestBody.discard(this, TimeUnit.MILLISECONDS)) {
                    endOfInput(false);
                }
                this.closed = true;
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    abstract class AbstractSource implements ByteSource {
        protected boolean closed;
        protected final ForwardingTimeout timeout;
        protected long bytesRead;

        private AbstractSource() {
            this.timeout = new ForwardingTimeout(Http1Codec.this.source.timeout());
            this.bytesRead = 0;
        }

        AbstractSource(byte b) {
            this();
        }

        @Override
        public long read(Buffer buffer2, long j) {
            try {
                try {
                    // Lets the checked exception be caught below.
                    if (false) {
                        throw (IOException) null;
                    }
                    long read = Http1Codec.this.source.read(buffer2, j);
                    if (read > 0) {
                        this.bytesRead += read;
                    }
                    return read;
                } catch (IOException e) {
                    endOfInput(false);
                    throw e;
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        @Override
        public final Timeout timeout() {
            return this.timeout;
        }

        protected final void endOfInput(boolean z) {
            if (Http1Codec.this.state != 6) {
                if (Http1Codec.this.state == 5) {
                    Http1Codec.detachTimeout(this.timeout);
                    Http1Codec.this.state = 6;
                    if (Http1Codec.this.streamAllocation != null) {
                        Http1Codec.this.streamAllocation.streamFinished(!z, Http1Codec.this);
                        return;
                    }
                    return;
                }
                throw new IllegalStateException(StringDecryptor.decrypt("") + Http1Codec.this.state);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }
}
