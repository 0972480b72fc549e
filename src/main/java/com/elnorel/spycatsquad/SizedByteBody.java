package com.elnorel.spycatsquad;

public abstract class SizedByteBody {
    public abstract MediaTypes contentType();

    public abstract void writeTo(BufferedSink bufferedSink2);

    public static SizedByteBody create(final MediaTypes contentType, final byte[] content, final int length) {
        if (content == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        EmptyRequestBody.checkBounds(content.length, length);
        return new BytesBody(contentType, length, content);
    }

    public long contentLength() {
        return -1;
    }

    static final class BytesBody extends SizedByteBody {
        final MediaTypes contentType;
        final int length;
        final byte[] content;
        final int offset;

        BytesBody(final MediaTypes contentType, final int length, final byte[] content) {
            this.contentType = contentType;
            this.length = length;
            this.content = content;
            this.offset = 0;
        }

        @Override
        public final MediaTypes contentType() {
            return this.contentType;
        }

        @Override
        public final long contentLength() {
            return (long) this.length;
        }

        @Override
        public final void writeTo(final BufferedSink sink) {
            sink.write(this.content, this.offset, this.length);
        }
    }
}
