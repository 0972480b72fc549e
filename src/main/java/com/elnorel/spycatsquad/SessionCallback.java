/*
 * Registered with Callbacks for each loaded ad; it keeps the LoadCallback and the ad, and onDone
 * does nothing.
 */
package com.elnorel.spycatsquad;

final class SessionCallback implements Callbacks.Callback {

    final LoadCallback loadCallback;

    final AdRecord adRecord;

    SessionCallback(LoadCallback loadCallback, AdRecord adRecord) {
        this.loadCallback = loadCallback;
        this.adRecord = adRecord;
    }

    @Override
    public final void onDone() {
    }
}
