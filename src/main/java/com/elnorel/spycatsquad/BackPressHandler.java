package com.elnorel.spycatsquad;

/**
 * Takes the web page's back-key request (enabled or not) instead of the download controller.
 */
public interface BackPressHandler {
    void handleBack(boolean enabled);
}
