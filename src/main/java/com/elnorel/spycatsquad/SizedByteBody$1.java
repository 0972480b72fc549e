package com.elnorel.spycatsquad;

final class SizedByteBody$1 extends SizedByteBody {
    final MediaTypes contentType;
    final int length;
    final byte[] content;
    final int offset;

    SizedByteBody$1(final MediaTypes contentType, final int length, final byte[] content) {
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
    public final void writeTo(final BufferedSink2 sink) {
        sink.write(this.content, this.offset, this.length);
    }
}
