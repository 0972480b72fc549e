package com.elnorel.spycatsquad;

/**
 * A view or ad object that a click is routed for ({@link AdLandingRouter}); implementations may also
 * be a {@link UsageStats.Factory} or a {@link MarkerInterface}.
 */
public interface AdTarget {
}
