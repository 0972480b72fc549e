package com.elnorel.spycatsquad;

/**
 * Told when a download that waited (for the network or for free space) may go on.
 */
public interface NetworkCallback {
    void onNetworkAvailable();
}
