package com.elnorel.spycatsquad;

/**
 * The app's own device id, when the app hands one to the SDK.
 */
public interface IdProvider {
    String getDeviceId();
}
