package com.elnorel.spycatsquad;

import java.io.IOException;

import javax.annotation.Nullable;

import okio.BufferedSink;

public abstract class ByteArrayBody {
    @Nullable
    public abstract ContentType contentType();

    public abstract void writeTo(BufferedSink bufferedSink) throws IOException;

    public long contentLength() {
        return -1;
    }

    public static final class BytesBody extends ByteArrayBody {
        final ContentType contentType;
        final int length;
        final byte[] content;
        final int offset;

        public BytesBody(int length, byte[] content) {
            this.contentType = null;
            this.length = length;
            this.content = content;
            this.offset = 0;
        }

        @Override
        @Nullable
        public final ContentType contentType() {
            return this.contentType;
        }

        @Override
        public final long contentLength() {
            return (long) this.length;
        }

        @Override
        public final void writeTo(BufferedSink sink) throws IOException {
            sink.write(this.content, this.offset, this.length);
        }
    }
}
