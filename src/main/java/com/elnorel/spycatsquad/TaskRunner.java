package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Handler;

/**
 * After the stored reports are sent: starts, once, the ANR watch (a {@link FileCloseObserver} on the ANR trace
 * folder feeding an {@link AnrReporter}). The folder's name is hidden, as the trace path the observer builds from it.
 */
public final class TaskRunner implements Runnable {
    static volatile AnrReporter reporter;
    private final Handler handler;

    private TaskRunner(Handler handler) {
        this.handler = handler;
    }

    public static TaskRunner create(Handler handler) {
        return new TaskRunner(handler);
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        Context context = AppConfig.getContext();
        if (reporter != null || context == null) {
            return;
        }
        try {
            AnrReporter anr = new AnrReporter(context.getApplicationContext());
            anr.closeObserver = new FileCloseObserver(anr, StringDecryptor.decrypt(""));
            anr.closeObserver.startWatching();
            anr.running = true;
            reporter = anr;
        } catch (Throwable ignored) {
        }
    }
}
