package com.elnorel.spycatsquad;

/** Stats sink for when stats events are not recorded in this process. */
public final class NoopTaskStateListener implements TaskStateListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(JsonSerializable result) {
    }

    @Override
    public void onError(JsonSerializable result) {
    }
}
