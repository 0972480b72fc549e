package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The advertising id read through Play services' ad-id client, when Play services is installed: loaded once in the
 * background; the listener hears of it.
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
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    if (info != null && info.getId() != null) {
                        result = new SdkOaidResult(info.getId(), info.isLimitAdTrackingEnabled());
                        OaidHelper.ResultCallback l = listener;
                        if (l != null) {
                            l.onResult(result);
                        }
                    }
                } catch (Throwable th) {
                    Logger4.logError("SdkOaidLoader", "no advertising id", th);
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
        final boolean limited;

        SdkOaidResult(String id, boolean limited) {
            this.id = id;
            this.limited = limited;
        }

        /** The id under the key the OAID readers use. */
        Map<String, String> getMap() {
            Map<String, String> map = new HashMap<>();
            map.put("limit_ad_tracking", String.valueOf(limited));
            map.put(StringDecryptor.decrypt(""), id);
            return map;
        }

        String describe() {
            return "id=" + id + " limited=" + limited;
        }
    }
}
