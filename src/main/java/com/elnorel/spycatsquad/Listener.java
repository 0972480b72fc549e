/*
 * Callback contract for start, stop, close, timed-wait and integer status events.
 */
package com.elnorel.spycatsquad;

public interface Listener {
    void onStart();
    void onStop2();
    void onClose();
    boolean onWait(long timeout, boolean connected);
    void onStatus(int status);
}
