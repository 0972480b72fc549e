package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdProvider {

    private static volatile String advertisingId;

    public static String get(final Context context, final Config config) {
        if (TextUtils.isEmpty(advertisingId)) {
            synchronized (AdvertisingIdProvider.class) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    return advertisingId;
                }
                String gaid = null;
                try {
                    final AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (idInfo != null) {
                        gaid = idInfo.getId();
                    }
                } catch (Throwable throwable) {
                    if (!((throwable instanceof ClassNotFoundException) || (throwable instanceof NoClassDefFoundError))) {
                        throwable.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(gaid)) {
                    gaid = config.preferences.getString(StringDecryptor.decrypt(""), null);
                } else {
                    final String preGaid = config.preferences.getString(StringDecryptor.decrypt(""), null);
                    if (!TextUtils.equals(preGaid, gaid) && !TextUtils.isEmpty(gaid)) {
                        if (context != null) {
                            config.preferences.edit().putString(StringDecryptor.decrypt(""), gaid).apply();
                        }
                    }
                }
                advertisingId = gaid;
            }
        }
        return advertisingId;
    }
}
