/*
 * Creates non-daemon threads in the security manager's thread group, or in the current thread's
 * group when there is none. Each thread is named from a prefix plus a per-factory counter, and its
 * priority is chosen by a policy value.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by every factory, so each factory gets a distinct pool number in its prefix.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber;
    private final String namePrefix;
    private final int priority;

    NamedThreadFactory(int priorityPolicy, String customName) {
        this.threadNumber = new AtomicInteger(1);
        this.priority = priorityPolicy;
        SecurityManager sm;
        sm = System.getSecurityManager();
        if (sm != null) {
            this.group = sm.getThreadGroup();
        } else {
            this.group = Thread.currentThread().getThreadGroup();
        }

        String poolName;
        if (TextUtils.isEmpty(customName)) {
            poolName = StringDecryptor.decrypt("");
        } else {
            poolName = customName;
        }

        // The prefix is the pool name, the pool number and a separator; each thread appends its
        // own count, starting at 1.
        this.namePrefix = poolName + poolNumber.getAndIncrement() + StringDecryptor.decrypt("");

    }

    public final Thread newThread(Runnable task) {
        Thread thread;
        thread = new Thread(this.group, task,
                this.namePrefix + this.threadNumber.getAndIncrement(),
                0);

        // A new thread inherits daemon status from its creator, so it is cleared to keep the
        // thread non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        // 策略为1时使用最低优先级
        int newPriority = 1;
        // For any other policy, a thread whose inherited priority is already 5 gets 5 and any
        // other gets 3; for example, a thread created from a priority-7 thread is set to 3.
        if (priority != 1) {
            newPriority = 5;
            if (thread.getPriority() != 5) {
                thread.setPriority(3);
                return thread;
            }
        }

        thread.setPriority(newPriority);
        return thread;
    }

}
