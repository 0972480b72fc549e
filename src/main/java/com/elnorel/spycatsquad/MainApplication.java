package com.elnorel.spycatsquad;

import android.app.Application;

/**
 * The app's start: builds the app's ad settings (with the bundled HTTP client as the SDK's network stack) and
 * initialises the ad SDK before any screen opens.
 */
public class MainApplication extends Application {
    static final String APP_ID = "spycatsquad";
    static final String SPLASH_UNIT_ID = "splash";

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.unitId = SPLASH_UNIT_ID;
        AdRequestConfig config = new AdRequestConfig((byte) 0);
        config.appId = APP_ID;
        config.adUnitId = SPLASH_UNIT_ID;
        config.httpStack = new OkHttpStack();
        SdkInitializer.init(this, config);
    }
}
