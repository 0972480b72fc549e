package com.elnorel.spycatsquad;

/**
 * Click target that always opens the plain landing page ({@link AdLandingRouter}).
 */
public interface MarkerInterface extends AdTarget {

    interface Marker {
    }
}
