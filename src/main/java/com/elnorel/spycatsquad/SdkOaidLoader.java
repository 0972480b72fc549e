package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The advertising id, when Play services is installed, as {@link AdvertisingIdProvider} reads it for the applog
 * engine's preferences: loaded once in the background; the listener hears of it.
 */
final class SdkOaidLoader {
    private static volatile SdkOaidLoader instance;
    volatile SdkOaidResult result;
    volatile OaidHelper.ResultCallback listener;

    private SdkOaidLoader(final Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ThreadUtils.execute(null, new Runnable() {
            @Override
            public void run() {
                AppLogEngine engine = AppLogEngine.getInstance();
                String id = engine == null ? null : AdvertisingIdProvider.get(appContext, engine.config);
                if (id != null) {
                    result = new SdkOaidResult(id);
                    OaidHelper.ResultCallback l = listener;
                    if (l != null) {
                        l.onResult(result);
                    }
                }
            }
        });
    }

    static void init(Context context, SharedPreferences sp) {
        if (isAvailable(context)) {
            getInstance(context, sp);
        }
    }

    static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static SdkOaidLoader getInstance(Context context, SharedPreferences sp) {
        if (instance == null) {
            synchronized (SdkOaidLoader.class) {
                if (instance == null) {
                    instance = new SdkOaidLoader(context);
                }
            }
        }
        return instance;
    }

    static final class SdkOaidResult {
        final String id;

        SdkOaidResult(String id) {
            this.id = id;
        }

        /** The id under the key the OAID readers use. */
        Map<String, String> getMap() {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecryptor.decrypt(""), id);
            return map;
        }

        String describe() {
            return id;
        }
    }
}
