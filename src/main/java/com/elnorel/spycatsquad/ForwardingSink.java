package com.elnorel.spycatsquad;

public abstract class ForwardingSink implements ByteSink {
    private final ByteSink delegate;

    public ForwardingSink(ByteSink delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public void write(Buffer source, long byteCount) {
        this.delegate.write(source, byteCount);
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + StringDecryptor.decrypt("") + this.delegate.toString() + StringDecryptor.decrypt("");
    }
}
