package com.elnorel.spycatsquad;

public final class SdkInfo {
    public static volatile long bootTime;

    public static void init() {
        try {
            bootTime = StorageUtils2.readBootTime(Services.getAppContext());
        } catch (Throwable ignored) {
        }
    }
}
