package com.elnorel.spycatsquad;

/**
 * Asked by a download that lacks room: may try to free space and returns whether the download can go on
 * now; may call back later instead.
 */
public interface NotifierHolder {
    boolean waitForNetwork(long availableSpace, long requiredSpace, NetworkCallback callback);
}
