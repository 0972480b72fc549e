package com.elnorel.spycatsquad;

public final class SdkInfo {
    public static volatile long bootTime;

    public static void init() {
        try {
            bootTime = StorageUtils2.readBootTime(MiscInitializer.context);
        } catch (Throwable ignored) {
        }
    }
}
