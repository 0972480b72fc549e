package com.elnorel.spycatsquad;

import android.os.Handler;

/** A task run on a handler that posts itself again, after {@link #timeoutMs} when that is set, until its work is done. */
public abstract class HandlerTask implements Runnable {
    protected final Handler handler;
    protected long timeoutMs;

    protected HandlerTask(Handler handler) {
        this.handler = handler;
    }
}
