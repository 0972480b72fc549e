package com.elnorel.spycatsquad;

public abstract class SizedByteBody {
    public abstract MediaTypes contentType();

    public abstract void writeTo(BufferedSink2 bufferedSink2);

    public static SizedByteBody create(final MediaTypes contentType, final byte[] content, final int length) {
        if (content == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        EmptyRequestBody.checkBounds(content.length, length);
        return new SizedByteBody$1(contentType, length, content);
    }

    public long contentLength() {
        return -1;
    }
}
