/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps that place. A
 * background thread re-registers at random short intervals, collecting any handler that replaced
 * it. On a crash it ignores repeats within 20 seconds of uptime, applies the configured filter,
 * and passes the throwable to each extra reporter and to the listener. It then always forwards the
 * crash to the collected handlers and to the handler it first displaced. One instance is created
 * lazily by getInstance.
 */
package com.elnorel.spycatsquad;

import android.os.SystemClock;

import com.bytedance.tea.crash.CrashType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 单例实例。
     */
    private static CrashHandler instance;
    /**
     * 在本类之后被设置为默认处理器的其他异常处理器集合。
     */
    private HashSet<Thread.UncaughtExceptionHandler> handlers = new HashSet<>();
    /**
     * 首次注册时原有的默认异常处理器。
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * 崩溃监听回调。
     */
    public CrashListener listener;
    /**
     * 上一次处理崩溃时的开机时长（毫秒），20 秒内的重复崩溃不再处理。
     */
    private long lastCrashTime = -1L;

    private CrashHandler() {
        // Registers once right away, before the watcher thread starts, so the handler is active
        // even if the thread cannot be created.
        registerHandler();
        try {
            new Thread() {
                @Override
                public final void run() {
                    super.run();
                    try {
                        Random random = new Random();
                        // The loop has no exit, so the thread lives for the whole process unless
                        // something throws.
                        while (true) {
                            // The wait is the remainder of a random long divided by 5000, so each
                            // check is under five seconds apart.
                            SystemClock.sleep(Math.abs(random.nextLong()) % 5000);
                            CrashHandler.this.registerHandler();
                        }
                    } catch (Throwable th) {
                    }
                }
            }.start();
        } catch (Throwable th) {
        }
    }

    public static CrashHandler getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 分派异常到所有已记录的其他处理器，最后交给原有的默认处理器。
     */
    private void dispatchToHandlers(Thread thread, Throwable th) {
        try {
            Iterator<Thread.UncaughtExceptionHandler> it = this.handlers.iterator();
            while (it.hasNext()) {
                // Each handler is called on its own, so one that throws does not stop the rest;
                // the set runs them in no fixed order and holds each handler once.
                Thread.UncaughtExceptionHandler ex = it.next();
                try {
                    ex.uncaughtException(thread, th);
                } catch (Throwable th2) {
                }
            }
            // If no default handler existed at first registration, this field is null; the
            // resulting exception is caught below.
            this.defaultHandler.uncaughtException(thread, th);
        } catch (Throwable th3) {
        }
    }

    /**
     * 判断异常是否应该上报（通过过滤器校验）。
     */
    private static boolean shouldReport(Throwable th) {
        ThrowableFilter filter = AppConfig.getInstance().throwableFilter;
        if (filter != null) {
            try {
                // Only a filter that returns false blocks the report; a filter that throws lets it
                // through.
                if (!filter.filter(th)) {
                    return false;
                }
            } catch (Throwable th2) {
            }
        }
        return true;
    }

    /**
     * 注册（或重新注册）UncaughtExceptionHandler。若当前默认 handler 不是本类，则把本类设为默认，
     * 并保存被替换的 handler。
     */
    private void registerHandler() {
        Thread.UncaughtExceptionHandler newDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (newDefaultHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
            // The first non-null handler found is kept as the final fallback, and later
            // replacements join the set.
            if (this.defaultHandler == null) {
                this.defaultHandler = newDefaultHandler;
            } else {
                this.handlers.add(newDefaultHandler);
            }
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // For example, with lastCrashTime at 10000 ms, a crash at 25000 ms uptime returns here.
        // This return is outside the try, so other handlers are not called either; the initial -1
        // lets the first crash through.
        if (SystemClock.uptimeMillis() - this.lastCrashTime < 20000) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Set before filtering, so a crash the filter rejects still opens a new 20-second
            // window.
            this.lastCrashTime = SystemClock.uptimeMillis();
            boolean shouldReport = shouldReport(th);
            if (!shouldReport) {
                // Returning inside the try still runs the finally block, so filtered crashes still
                // reach the other handlers.
                return;
            }
            CrashType valueOf = CrashType.JAVA;
            List<Object> list = AppConfig.getInstance().extraHandlers;
            CrashType valueOf2 = CrashType.JAVA;
            for (Object obj : list) {
                try {
                    ((ExceptionReporter) obj).report(th);
                } catch (Throwable th3) {
                    DebugLogger.logReset();
                }
            }
            if (shouldReport) {
                CrashListener crashListener = this.listener;
                if (crashListener != null) {
                    // The listener gets wall-clock time captured on entry, not the uptime used for
                    // throttling.
                    crashListener.onCrash(currentTimeMillis, thread, th);
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(th);
                }
            }
        } catch (Throwable th2) {
            DebugLogger.logInitDetailed();
            return;
        } finally {
            // Runs on every path that enters the try, so the other handlers see the crash even
            // when reporting fails.
            dispatchToHandlers(thread, th);
        }
    }
}
