package com.elnorel.spycatsquad;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Samples the bytes this app receives once a second while downloads run ({@link #activeCount} above 0;
 * message 1 starts the sampling) and feeds {@link NetworkQualityMonitor}.
 */
public final class MessageLooper {
    public static final String TAG = "MessageLooper";
    private static final long INTERVAL_MS = 1000L;
    private static volatile MessageLooper instance;
    public final AtomicInteger activeCount = new AtomicInteger();
    public final Handler handler;
    public long startTime;
    private long lastBytes = -1;
    private long lastTime;

    private MessageLooper() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    sample();
                    sendEmptyMessageDelayed(1, INTERVAL_MS);
                }
            }
        };
    }

    public static MessageLooper getInstance() {
        if (instance == null) {
            synchronized (MessageLooper.class) {
                if (instance == null) {
                    instance = new MessageLooper();
                }
            }
        }
        return instance;
    }

    private void sample() {
        long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long now = SystemClock.uptimeMillis();
        if (bytes >= 0 && lastBytes >= 0) {
            NetworkQualityMonitor.getInstance().addSample(bytes - lastBytes, now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
    }

    /** One download ended; the sampling stops with the last one. */
    public void release() {
        if (activeCount.decrementAndGet() <= 0) {
            activeCount.set(0);
            handler.removeMessages(1);
            lastBytes = -1;
        }
    }
}
