package com.elnorel.spycatsquad;

/** Default retry back-off: 2 s doubled per attempt, at most 60 s; none once the attempts are used up. */
public final class DefaultNotificationHelper implements RetryDelayPolicy {
    @Override
    public long computeDelay(int current, int max) {
        if (current <= 0 || (max > 0 && current > max)) {
            return 0;
        }
        return Math.min(2000L << Math.min(current - 1, 5), 60000L);
    }
}
