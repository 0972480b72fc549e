package com.elnorel.spycatsquad;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/** A timeout that hands every call to another timeout, which can be swapped. */
public class ForwardingTimeout extends Timeout {
    public Timeout timeout;

    public ForwardingTimeout(Timeout timeout) {
        this.timeout = timeout;
    }

    @Override
    public long getTimeoutNanos() {
        return timeout.getTimeoutNanos();
    }

    @Override
    public boolean hasDeadline() {
        return timeout.hasDeadline();
    }

    @Override
    public long getDeadlineNanos() {
        return timeout.getDeadlineNanos();
    }

    @Override
    public Timeout clearTimeout() {
        return timeout.clearTimeout();
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        return this.timeout.timeout(timeout, unit);
    }

    @Override
    public Timeout deadline(long deadline) {
        return timeout.deadline(deadline);
    }

    @Override
    public Timeout clearDeadline() {
        return timeout.clearDeadline();
    }

    @Override
    public void throwIfReached() throws InterruptedIOException {
        timeout.throwIfReached();
    }
}
