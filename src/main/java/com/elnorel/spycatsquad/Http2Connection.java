package com.elnorel.spycatsquad;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import com.bytedance.sdk.io.http.HttpIoException;
import com.bytedance.sdk.io.http.HttpResult;
import com.bytedance.sdk.io.http.ShutdownException;

import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.StreamResetException;
import okio.Okio;

/** An HTTP/2 connection, framed by okhttp's HTTP/2 implementation, with streams seen through the client's own IO types. */
public final class Http2Connection {
    final okhttp3.internal.http2.Http2Connection delegate;
    public final Writer writer = new Writer();

    public Http2Connection(Socket socket, String host) throws IOException {
        this.delegate = new okhttp3.internal.http2.Http2Connection.Builder(true)
                .socket(socket, host, Okio.buffer(Okio.source(socket)), Okio.buffer(Okio.sink(socket)))
                .build();
        this.delegate.start();
    }

    public final Http2Stream newStream(List<Http2Header> requestHeaders, boolean out) throws ShutdownException {
        List<Header> headers = new ArrayList<>(requestHeaders.size());
        for (Http2Header header : requestHeaders) {
            headers.add(new Header(header.name.utf8(), header.value.utf8()));
        }
        try {
            return delegate.newStream(headers, out);
        } catch (ConnectionShutdownException e) {
            throw new ShutdownException();
        } catch (IOException e) {
            throw StreamUtils2.sneakyThrow(e);
        }
    }

    /** The next header block of {@code stream}, pseudo-headers included. */
    public static List<Http2Header> takeHeaders(Http2Stream stream) throws HttpIoException {
        okhttp3.Headers headers;
        try {
            headers = stream.takeHeaders();
        } catch (StreamResetException e) {
            throw new HttpIoException(HttpResult.valueOf(e.errorCode.name()));
        } catch (IOException e) {
            throw StreamUtils2.sneakyThrow(e);
        }
        List<Http2Header> result = new ArrayList<>(headers.size());
        for (int i = 0; i < headers.size(); i++) {
            result.add(new Http2Header(headers.name(i), headers.value(i)));
        }
        return result;
    }

    /** The response body of {@code stream}. */
    public static ByteSource source(final Http2Stream stream) {
        return new ByteSource() {
            final okio.Buffer buffer = new okio.Buffer();

            @Override
            public long read(Buffer sink, long byteCount) {
                try {
                    long read = stream.getSource().read(buffer, Math.min(byteCount, 8192));
                    if (read > 0) sink.write(buffer.readByteArray(), 0, (int) read);
                    return read;
                } catch (IOException e) {
                    throw StreamUtils2.sneakyThrow(e);
                }
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
                try {
                    stream.getSource().close();
                } catch (IOException e) {
                    throw StreamUtils2.sneakyThrow(e);
                }
            }
        };
    }

    /** The request body of {@code stream}. */
    public static ByteSink sink(final Http2Stream stream) {
        return new ByteSink() {
            @Override
            public void write(Buffer source, long byteCount) {
                try {
                    okio.Buffer buffer = new okio.Buffer();
                    buffer.write(source.readByteArray(byteCount));
                    stream.getSink().write(buffer, byteCount);
                } catch (IOException e) {
                    throw StreamUtils2.sneakyThrow(e);
                }
            }

            @Override
            public void flush() {
                try {
                    stream.getSink().flush();
                } catch (IOException e) {
                    throw StreamUtils2.sneakyThrow(e);
                }
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
                try {
                    stream.getSink().close();
                } catch (IOException e) {
                    throw StreamUtils2.sneakyThrow(e);
                }
            }
        };
    }

    public final class Writer {
        public final void flush() {
            try {
                delegate.flush();
            } catch (IOException e) {
                throw StreamUtils2.sneakyThrow(e);
            }
        }
    }
}
