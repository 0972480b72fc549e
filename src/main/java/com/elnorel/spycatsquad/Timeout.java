package com.elnorel.spycatsquad;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public static final Timeout NONE = new Timeout() {
        @Override
        public final Timeout deadline(long deadline) {
            return this;
        }

        @Override
        public final Timeout timeout(long timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public final void throwIfReached() {
        }
    };
    private boolean hasDeadline;
    private long deadlineNanos;
    private long timeoutNanos;

    public Timeout() {
    }

    public long getTimeoutNanos() {
        return this.timeoutNanos;
    }

    public boolean hasDeadline() {
        return this.hasDeadline;
    }

    public long getDeadlineNanos() {
        if (!this.hasDeadline) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else {
            return this.deadlineNanos;
        }
    }

    public Timeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    public Timeout timeout(long timeout, TimeUnit unit) {
        if (timeout < 0L) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + timeout);
        } else if (unit == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            this.timeoutNanos = unit.toNanos(timeout);
            return this;
        }
    }

    public Timeout deadline(long deadline) {
        this.hasDeadline = true;
        this.deadlineNanos = deadline;
        return this;
    }

    public Timeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(StringDecryptor.decrypt(""));
        } else if (this.hasDeadline && this.deadlineNanos - System.nanoTime() <= 0L) {
            throw new InterruptedIOException(StringDecryptor.decrypt(""));
        }
    }
}
