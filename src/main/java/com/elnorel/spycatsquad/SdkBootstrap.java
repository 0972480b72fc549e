/*
 * Starts the SDK through SdkInitializer2 and returns a shared SdkCore, an AppLogBuilder created at
 * class load.
 */
package com.elnorel.spycatsquad;

import android.content.Context;

@Deprecated
public class SdkBootstrap {
    private static final SdkCore core = new AppLogBuilder();

    private SdkBootstrap() {
    }

    static SdkCore getCore() {
        return core;
    }

    /**
     * When ol is true, a flag is saved in ProviderPrefs and AppStateChecker is marked ready and
     * started before initialization.
     */
    public static SdkCore init(Context app, boolean ol) {
        if (ol) {
            ProviderPrefs.putBoolean(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Boolean.TRUE);
            AppStateChecker.ready = true;
            AppStateChecker.started = true;
        }
        SdkInitializer2.doInit(app);
        return core;
    }
}
