package com.elnorel.spycatsquad;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import okio.AsyncTimeout;
import okio.Buffer;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;
import okio.Timeout;

public final class Http2Stream {
    static final boolean assertionsOff;
    @Nullable
    ErrorCode errorCode;
    @Nullable
    IOException errorException;
    private boolean hasResponseHeaders;
    private final Deque<Headers> responseHeadersQueue = new ArrayDeque<>();
    final StreamTimeout readTimeout = new StreamTimeout();
    final StreamTimeout writeTimeout = new StreamTimeout();
    final int id;
    final Http2Connection connection;
    long writeBytesWindow;
    final StreamSource source;
    final StreamSink sink;

    Http2Stream(int id, Http2Connection connection, boolean sinkClosed, boolean sourceClosed, @Nullable Headers headers) {
        if (connection != null) {
            this.id = id;
            this.connection = connection;
            this.writeBytesWindow = connection.peerSettings.getInitialWindowSize();
            this.source = new StreamSource(connection.okHttpSettings.getInitialWindowSize());
            this.sink = new StreamSink();
            this.source.closed = sourceClosed;
            this.sink.closed = sinkClosed;
            if (headers != null)
                this.responseHeadersQueue.add(headers);
            if (isLocallyInitiated() && headers != null)
                throw new IllegalStateException(KeyedStringDecoder.decode("CwcMBQkVDEZDVg4cBgURHBFLWUwVDQ4JFlkGA0VNCwwBQxFZHQpcXUcACgUBHAcYCkECHA==", "ghodeyuk*8"));
            if (isLocallyInitiated() || headers != null)
                return;
            throw new IllegalStateException(KeyedStringDecoder.decode("FQ0CCxEcGRIHUQkBGw0EDRAPCksTGgoFCApVGEJXEgQLRA0YAw4KUAIJCwEXCg==", "ghodeyuk*8"));
        }
        throw new NullPointerException(KeyedStringDecoder.decode("BAcBCgAaAQJFVkdVUkQLDBkH", "ghodeyuk*8"));
    }

    private boolean closeInternal(ErrorCode code, @Nullable IOException exception) {
        if ((assertionsOff) || (!Thread.holdsLock(this))) {
            synchronized (this) {
                if (this.errorCode != null)
                    return false;
                if (this.source.closed && this.sink.closed)
                    return false;
                this.errorCode = code;
                this.errorException = exception;
                notifyAll();
            }
            this.connection.removeStream(this.id);
            return true;
        }
        AssertionError error = new AssertionError();
        throw error;
    }

    static {
        boolean isLoaded = false;
        
            isLoaded = Http2Stream.class.desiredAssertionStatus();
        
        assertionsOff = (boolean)(!(isLoaded));
    }

    final void addBytesToWriteWindow(long delta) {
        this.writeBytesWindow += delta;
        if (delta > 0L)
            notifyAll();
    }

    final void enqueueHeaders(Headers headers, boolean inFinished) {
        if ((assertionsOff) || (!Thread.holdsLock(this))) {
            boolean open;
            synchronized (this) {
                if (this.hasResponseHeaders && inFinished) {
                    this.source.pendingHeaders = headers;
                } else {
                    this.hasResponseHeaders = true;
                    this.responseHeadersQueue.add(headers);
                }
                if (inFinished)
                    this.source.closed = true;
                open = isOpen();
                notifyAll();
            }
            if (!open)
                this.connection.removeStream(this.id);
            return;
        }
        AssertionError error = new AssertionError();
        throw error;
    }

    public final void closeLater(ErrorCode code) {
        if (!closeInternal(code, null))
            return;
        this.connection.writeSynResetLater(this.id, code);
    }

    public final void close(ErrorCode code, @Nullable IOException exception) throws IOException {
        if (!closeInternal(code, exception))
            return;
        this.connection.writeSynReset(this.id, code);
    }

    public final synchronized boolean isOpen() {
        boolean bool;
        if (this.errorCode != null)
            bool = false;
        else if ((!this.source.closed) && (!this.source.finished))
            bool = true;
        else if ((!this.sink.closed) && (!this.sink.finished))
            bool = true;
        else
            bool = !this.hasResponseHeaders;
        return bool;
    }

    final synchronized void closeIfNotClosed(ErrorCode code) {
        if (this.errorCode == null) {
            this.errorCode = code;
            notifyAll();
        }
    }

    public final boolean isLocallyInitiated() {
        boolean odd = (this.id & 0x1) == 1;
        return this.connection.client == odd;
    }

    public final Headers takeResponseHeaders() {
        try {
            Headers headers;
            synchronized (this) {
                this.readTimeout.enter();
                try {
                    while (this.responseHeadersQueue.isEmpty()) {
                        if (this.errorCode == null) {
                            waitForIo();
                            continue;
                        }
                        break;
                    }
                } finally {
                    this.readTimeout.exitAndThrowIfTimedOut();
                }
                if (!this.responseHeadersQueue.isEmpty()) {
                    headers = (Headers)this.responseHeadersQueue.removeFirst();
                } else {
                    if (this.errorException != null)
                        throw this.errorException;
                    throw new StreamResetException(this.errorCode);
                }
            }
            return headers;
        } catch (Throwable undeclared$) {
            throw sneakyRethrow(undeclared$);
        }
    }

    public final Sink getSink() {
        synchronized (this) {
            if (this.hasResponseHeaders) {
                StreamSink streamSink = this.sink;
                return streamSink;
            }
            if (!isLocallyInitiated())
                throw new IllegalStateException(KeyedStringDecoder.decode("FQ0fCBxZFw5MVxUNTxYACAAOWUwOBghEEREQS1lRCQM=", "ghodeyuk*8"));
            StreamSink streamSink = this.sink;
            return streamSink;
        }
    }

    final void cancelStreamIfNecessary()
            throws IOException {
        if ((assertionsOff) || (!Thread.holdsLock(this))) {
            boolean cancel;
            boolean open;
            synchronized (this) {
                if ((!this.source.closed) && (this.source.finished) && ((this.sink.closed) || (this.sink.finished)))
                    cancel = true;
                else
                    cancel = false;
                open = isOpen();
            }
            if (cancel) {
                close(ErrorCode.CANCEL, null);
                return;
            }
            if (!open)
                this.connection.removeStream(this.id);
            return;
        }
        AssertionError error = new AssertionError();
        throw error;
    }

    final void checkOutNotClosed() {
        try {
            if (this.sink.finished)
                throw new IOException(KeyedStringDecoder.decode("FBwdAQQUVQhGVxQNCw==", "ghodeyuk*8"));
            if (this.sink.closed)
                throw new IOException(KeyedStringDecoder.decode("FBwdAQQUVQ1DVg4bBwEB", "ghodeyuk*8"));
            if (this.errorCode != null) {
                IOException exception = this.errorException;
                if (exception == null)
                    exception = new StreamResetException(this.errorCode);
                throw exception;
            }
        } catch (Throwable undeclared$) {
            throw sneakyRethrow(undeclared$);
        }
    }

    final void waitForIo() {
        try {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        } catch (Throwable undeclared$) {
            throw sneakyRethrow(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    long unacknowledgedBytesRead = 0L;

    final class StreamTimeout extends AsyncTimeout {
        private <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        @Override
        public final IOException newTimeoutException(IOException cause) {
            SocketTimeoutException timeoutException = new SocketTimeoutException(KeyedStringDecoder.decode("EwECAQoMAQ==", "ghodeyuk*8"));
            if (cause != null)
                timeoutException.initCause(cause);
            return timeoutException;
        }

        @Override
        public final void timedOut() {
            Http2Stream.this.closeLater(ErrorCode.CANCEL);
        }

        public final void exitAndThrowIfTimedOut() {
            try {
                if (exit())
                    throw newTimeoutException(null);
            } catch (Throwable undeclared$) {
                throw sneakyRethrow(undeclared$);
            }
        }
    }

    final class StreamSink implements Sink {
        private final Buffer sendBuffer = new Buffer();
        private Headers pendingHeaders;
        boolean finished;
        boolean closed;

        public final Timeout timeout() {
            return Http2Stream.this.writeTimeout;
        }

        public final void write(Buffer buffer, long byteCount)
                throws IOException {
            assert (!(Thread.holdsLock(Http2Stream.this)));
            this.sendBuffer.write(buffer, byteCount);
            while (this.sendBuffer.size() >= 16384L)
                emitFrame(false);
        }

        public final void flush()
                throws IOException {
            assert (!(Thread.holdsLock(Http2Stream.this)));
            synchronized (Http2Stream.this) {
                Http2Stream.this.checkOutNotClosed();
            }
            while (this.sendBuffer.size() > 0L) {
                emitFrame(false);
                Http2Stream.this.connection.writer.flush();
            }
        }

        public final void close()
                throws IOException {
            assert (!(Thread.holdsLock(Http2Stream.this)));
            synchronized (Http2Stream.this) {
                if (this.finished)
                    return;
            }
            if (!Http2Stream.this.sink.closed) {
                int i;
                if (this.sendBuffer.size() > 0L)
                    i = 1;
                else
                    i = 0;
                int j;
                if (this.pendingHeaders != null)
                    j = 1;
                else
                    j = 0;
                if (j != 0) {
                    while (this.sendBuffer.size() > 0L)
                        emitFrame(false);
                    Http2Connection streamConnection = Http2Stream.this.connection;
                    int streamId = Http2Stream.this.id;
                    List<HeaderField> headerBlock = ListUtils.headerBlock(this.pendingHeaders);
                    streamConnection.writer.synReply(true, streamId, headerBlock);
                } else if (i != 0) {
                    while (this.sendBuffer.size() > 0L)
                        emitFrame(true);
                } else {
                    Http2Stream.this.connection.writeData(Http2Stream.this.id, true, null, 0L);
                }
            }
            synchronized (Http2Stream.this) {
                this.finished = true;
            }
            Http2Stream.this.connection.writer.flush();
            Http2Stream.this.cancelStreamIfNecessary();
        }

        private void emitFrame(boolean outFinished)
                throws IOException {
            boolean bool;
            long l;
            synchronized (Http2Stream.this) {
                Http2Stream.this.writeTimeout.enter();
                try {
                    while ((Http2Stream.this.writeBytesWindow <= 0L) && (!this.closed) && (!this.finished) && (Http2Stream.this.errorCode == null))
                        Http2Stream.this.waitForIo();
                } finally {
                    Http2Stream.this.writeTimeout.exitAndThrowIfTimedOut();
                }
                Http2Stream.this.checkOutNotClosed();
                l = Math.min(Http2Stream.this.writeBytesWindow, this.sendBuffer.size());
                Http2Stream.this.writeBytesWindow -= l;
            }
            Http2Stream.this.writeTimeout.enter();
            try {
                if ((outFinished) && (l == this.sendBuffer.size()))
                    bool = true;
                else
                    bool = false;
                Http2Stream.this.connection.writeData(Http2Stream.this.id, bool, this.sendBuffer, l);
                return;
            } finally {
                Http2Stream.this.writeTimeout.exitAndThrowIfTimedOut();
            }
        }
    }

    final class StreamSource implements Source {
        private final Buffer readBuffer = new Buffer();

        private final Buffer receiveBuffer = new Buffer();
        private final long maxByteCount;
        private Headers pendingHeaders;
        boolean finished;
        boolean closed;

        StreamSource(long maxByteCount) {
            this.maxByteCount = maxByteCount;
        }

        public final Timeout timeout() {
            return Http2Stream.this.readTimeout;
        }

        public final long read(Buffer buffer, long byteCount) {
            try {
                if (byteCount >= 0L) {
                    while (true) {
                        IOException finalCause = null;

                        long read;
                        synchronized (Http2Stream.this) {
                            Http2Stream.this.readTimeout.enter();
                            try {
                                if (Http2Stream.this.errorCode != null)
                                    finalCause = Http2Stream.this.errorException != null ? Http2Stream.this.errorException : new StreamResetException(Http2Stream.this.errorCode);

                                if (this.finished)
                                    throw new IOException(KeyedStringDecoder.decode("FBwdAQQUVQhGVxQNCw==", "ghodeyuk*8"));
                                if (this.receiveBuffer.size() > 0L) {
                                    read = this.receiveBuffer.read(buffer, Math.min(byteCount, this.receiveBuffer.size()));

                                    Http2Stream.this.unacknowledgedBytesRead += read;
                                    if ((finalCause == null) && (Http2Stream.this.unacknowledgedBytesRead >= Http2Stream.this.connection.okHttpSettings.getInitialWindowSize() / 2)) {
                                        Http2Stream.this.connection.writeWindowUpdateLater(Http2Stream.this.id, Http2Stream.this.unacknowledgedBytesRead);
                                        Http2Stream.this.unacknowledgedBytesRead = 0L;
                                    }
                                } else if (this.closed || finalCause != null) {
                                    read = -1L;
                                } else {
                                    Http2Stream.this.waitForIo();
                                    continue;
                                }
                            } finally {
                                Http2Stream.this.readTimeout.exitAndThrowIfTimedOut();
                            }
                        }
                        if (read != -1L) {
                            returnConnectionBytes(read);
                            return read;
                        }
                        if (finalCause != null) {
                            throw finalCause;
                        }

                        return -1;
                    }
                }

                throw new IllegalArgumentException(KeyedStringDecoder.decode("BREbASYWAAVeGFtIX15F", "ghodeyuk*8") + byteCount);
            } catch (Throwable                      undeclared$) {
                throw sneakyRethrow(undeclared$);
            }
        }

        private void returnConnectionBytes(long read) {
            assert (!(Thread.holdsLock(Http2Stream.this)));
            Http2Stream.this.connection.windowUpdate(read);
        }

        public final void close()
                throws IOException {
            long l;
            synchronized (Http2Stream.this) {
                this.finished = true;
                l = this.receiveBuffer.size();
                this.receiveBuffer.clear();
                Http2Stream.this.notifyAll();
            }
            if (l > 0L)
                returnConnectionBytes(l);
            Http2Stream.this.cancelStreamIfNecessary();
        }

        void receive(BufferedSource in, long length)
                throws IOException {
            assert (!(Thread.holdsLock(Http2Stream.this)));
            while (length > 0L) {
                boolean withinWindow = true;

                boolean finished = false;

                long read;
                synchronized (Http2Stream.this) {
                    finished = this.closed;

                    long byteCount = this.receiveBuffer.size() + length;
                    withinWindow = byteCount <= this.maxByteCount;
                }
                if (!withinWindow) {
                    in.skip(length);
                    Http2Stream.this.closeLater(ErrorCode.FLOW_CONTROL_ERROR);
                    return;
                }
                if (finished) {
                    in.skip(length);
                    return;
                }
                read = in.read(this.readBuffer, length);
                if (read == -1L) {
                    throw new EOFException();
                }
                length -= read;
                synchronized (Http2Stream.this) {
                    boolean wasEmpty = this.receiveBuffer.size() == 0L;
                    this.receiveBuffer.writeAll(this.readBuffer);
                    if (wasEmpty)
                        Http2Stream.this.notifyAll();
                }
            }
        }
        private <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
