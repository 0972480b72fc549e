/*
 * Receives an AdEvent when it starts and again when it finishes.
 */
package com.elnorel.spycatsquad;

public interface Tracker {
    void onStart(AdEvent adEvent);
    void onFinish(AdEvent adEvent);
}
