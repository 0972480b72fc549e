package com.elnorel.spycatsquad;

/**
 * 重试退避策略。
 *
 * <p>基于线性退避，根据当前尝试次数计算下一次重试的延迟时间，
 * 并对结果进行上限截断以防止等待时间过长。</p>
 */
public final class BackoffPolicy {
    /** 基础延迟时间（毫秒），首次重试时使用。 */
    private long baseDelay;
    /** 每次递增的步长（毫秒）。 */
    private long step;
    /** 最大延迟上限（毫秒），防止退避时间无限增长。 */
    private long maxDelay;

    /**
     * 计算指定尝试次数对应的延迟时间。
     *
     * @param attempt 当前尝试次数（不大于 0 时返回基础延迟）
     * @return 下一次重试应等待的毫秒数
     */
    public final long delayFor(int attempt) {
        if (attempt <= 0) {
            return baseDelay;
        }
        return Math.min(baseDelay + (step * attempt), maxDelay);
    }
}
