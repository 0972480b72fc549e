package com.elnorel.spycatsquad;

/** A source that hands every call to another source. */
public abstract class ForwardingSource implements ByteSource {
    protected final ByteSource delegate;

    public ForwardingSource(ByteSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
