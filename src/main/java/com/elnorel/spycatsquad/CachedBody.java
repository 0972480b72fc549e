package com.elnorel.spycatsquad;

/** A response body over a buffered source, with the Content-Type and length the headers gave. */
public final class CachedBody extends ResponseBody {
    private final String contentType;
    private final long contentLength;
    private final BufferedSource source;

    public CachedBody(String contentType, long contentLength, BufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    public final String contentType() {
        return contentType;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
