package com.elnorel.spycatsquad;

/**
 * Takes the web page's back-key request (enabled or not) instead of the download controller.
 */
public interface ResultCallback2 {
    void handleBack(boolean enabled);
}
