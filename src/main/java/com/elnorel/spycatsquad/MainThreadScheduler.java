package com.elnorel.spycatsquad;

/** Takes work off the calling (main) thread: runs it on the shared pool at the given priority. */
public final class MainThreadScheduler {
    private static final MainThreadScheduler INSTANCE = new MainThreadScheduler();

    public static MainThreadScheduler getInstance() {
        return INSTANCE;
    }

    /** The scheduler (its pool starts on demand). */
    public static MainThreadScheduler start() {
        return INSTANCE;
    }

    public static void post(Runnable task) {
        INSTANCE.schedule(task, Thread.NORM_PRIORITY);
    }

    public void schedule(Runnable task, int priority) {
        TaskExecutor.getInstance().execute(task, priority);
    }
}
