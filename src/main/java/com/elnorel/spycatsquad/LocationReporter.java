package com.elnorel.spycatsquad;

/** Supplies the device location the SDK settings send; the app sets one on {@link SettingsHolder}. */
public interface LocationReporter {
}
