package com.elnorel.spycatsquad;

/**
 * Result of a settings screen opened for the user.
 */
public interface ActivityCallback {
    void onGranted();

    void onDenied();
}
