package com.elnorel.spycatsquad;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared background pool. The int argument of each call is the task's thread priority (1..10). */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "task-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static TaskExecutor get() {
        return INSTANCE;
    }

    /** Runs the task on the main thread after delayMs. */
    public static void postDelayed(Runnable task, long delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    public Future<?> submit(final Runnable task, final int priority) {
        return pool.submit(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
                task.run();
            }
        });
    }

    public void execute(Runnable task) {
        submit(task, Thread.NORM_PRIORITY);
    }

    public void execute(Runnable task, int priority) {
        submit(task, priority);
    }

    public void post(Runnable task) {
        submit(task, Thread.NORM_PRIORITY);
    }

    public void post(Runnable task, int priority) {
        submit(task, priority);
    }

    public void schedule(Runnable task, int priority) {
        submit(task, priority);
    }

    public void enqueue(Runnable task, int priority) {
        submit(task, priority);
    }
}
