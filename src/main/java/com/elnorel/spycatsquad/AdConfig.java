package com.elnorel.spycatsquad;

/**
 * The app's ad settings: the splash's slot and the screen it goes on to.
 */
public final class AdConfig {
    public static volatile Class<?> mainActivityClass;
    public static volatile String unitId;
}
