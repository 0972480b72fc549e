/*
 * Returns a flag that stays false here, and the SdkCore held by SdkInitializer.
 */
package com.elnorel.spycatsquad;

public final class FeatureState {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static SdkCore getSettings() {
        return SdkInitializer.getCore();
    }
}
