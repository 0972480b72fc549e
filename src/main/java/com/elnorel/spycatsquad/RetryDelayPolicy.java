package com.elnorel.spycatsquad;

/**
 * 重试 Backoff 策略
 */
public interface RetryDelayPolicy {

    /**
     * 计算延时时长
     */
    long computeDelay(int current, int max);
}
