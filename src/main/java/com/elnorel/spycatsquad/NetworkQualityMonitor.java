package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.i.NetworkQuality;

/**
 * Classifies the download bandwidth measured by {@link MessageLooper} into a network quality,
 * from an exponential moving average of the samples (kbit/s).
 */
public final class NetworkQualityMonitor {
    private static final NetworkQualityMonitor INSTANCE = new NetworkQualityMonitor();
    private double averageKbps = -1;

    public static NetworkQualityMonitor getInstance() {
        return INSTANCE;
    }

    /** Adds one sample: {@code bytes} received in {@code timeMs}. */
    public synchronized void addSample(long bytes, long timeMs) {
        if (bytes <= 0 || timeMs <= 0) {
            return;
        }
        double kbps = bytes * 8.0 / timeMs;
        averageKbps = averageKbps < 0 ? kbps : averageKbps * 0.8 + kbps * 0.2;
    }

    public synchronized NetworkQuality getCurrentQuality() {
        double kbps = averageKbps;
        if (kbps < 0) {
            return NetworkQuality.UNKNOWN;
        }
        if (kbps < 150) {
            return NetworkQuality.POOR;
        }
        if (kbps < 550) {
            return NetworkQuality.MODERATE;
        }
        if (kbps < 2000) {
            return NetworkQuality.GOOD;
        }
        return NetworkQuality.EXCELLENT;
    }
}
