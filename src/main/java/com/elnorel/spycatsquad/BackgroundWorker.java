package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Front of one upload channel: hands items to its {@link BatchUploadThread}, starting the thread
 * (and its restore from storage) on first use. Subclasses forward items elsewhere instead.
 */
public class BackgroundWorker<T extends Labeled> {
    private final BatchUploadThread<T> thread;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private volatile Handler handler;

    protected BackgroundWorker() {
        this.thread = null;
    }

    public BackgroundWorker(BatchUploadThread<T> thread) {
        this.thread = thread;
    }

    public BackgroundWorker(BatchStorage<T> storage, ClientHandler<T> client,
                            BatchUploadThread.BatchConfig config, BatchUploadThread.NetworkChecker checker) {
        this(new BatchUploadThread<T>(storage, client, config, checker));
    }

    public void start() {
        if (thread == null || running.getAndSet(true)) {
            return;
        }
        thread.start();
        handler = new Handler(thread.getLooper(), thread);
        send(5, null);
    }

    /** Ends the channel for good (its thread cannot start again): later items are dropped. */
    public void stop() {
        if (thread != null && running.get()) {
            thread.quitSafely();
        }
    }

    public final void record(T item) {
        if (item == null) {
            return;
        }
        start();
        onEvent(item);
    }

    public void onEvent(Labeled item) {
        send(1, item);
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }

    /** The channel used where this process must not upload: drops what it gets. */
    public static final class DisabledWorker extends BackgroundWorker {
        private static final DisabledWorker INSTANCE = new DisabledWorker();

        @SuppressWarnings("unchecked")
        public static <E extends Labeled> BackgroundWorker<E> getInstance() {
            return INSTANCE;
        }

        @Override
        public void start() {
        }

        @Override
        public void onEvent(Labeled item) {
        }
    }
}
