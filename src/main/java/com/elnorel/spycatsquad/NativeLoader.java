package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Loads the native library; if the system load fails, hands the application
 * context to {@link NativeLibLoader}.
 */
public final class NativeLoader {

    static final String SECONDARY_NAME = StringDecryptor.decrypt("");
    static final String LIBRARY_NAME = StringDecryptor.decrypt("");

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void loadLibrary() {
        try {
            System.loadLibrary(LIBRARY_NAME);
        } catch (UnsatisfiedLinkError ignored) {
            NativeLibLoader.extractLibrary(getAppContext());
        }
    }

    /**
     * Resolves the application context reflectively and caches it.
     */
    private static Context getAppContext() {
        if (appContext == null) {
            try {
                Class<?> providerCls = Class.forName(
                        StringDecryptor.decrypt(""));
                appContext = (Context) providerCls
                        .getDeclaredMethod(StringDecryptor.decrypt(""))
                        .invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(
                        StringDecryptor.decrypt(""),
                        e);
            }
        }
        return appContext;
    }
}
