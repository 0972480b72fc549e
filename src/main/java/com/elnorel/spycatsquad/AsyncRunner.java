package com.elnorel.spycatsquad;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncRunner {
    public final ThreadPoolExecutor executor;

    private AsyncRunner() {
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory2(AdEventTracker.class.getName() + StringDecryptor.decrypt("")));
    }

    public static AsyncRunner getInstance() {
        return SingletonHolder.instance;
    }

    public final void submit(Runnable runnable) {
        try {
            this.executor.submit(runnable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void runOnUiThread(Runnable runnable) {
        if (ActivityFinisher.isMainThread()) {
            submit(runnable);
        } else {
            runnable.run();
        }
    }

    static final class SingletonHolder {
        private static AsyncRunner instance = new AsyncRunner();
    }
}
