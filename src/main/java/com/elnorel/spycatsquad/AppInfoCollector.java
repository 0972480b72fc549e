package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AppInfoCollector extends IdentityFileBase {
    private final Context context;
    private final Config config;

    AppInfoCollector(Context context, Config config) {
        super(false, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected final boolean collect(JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), 336);
        json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        json.put(StringDecryptor.decrypt(""), this.config.deviceInfo.getChannel());
        JsonUtils.put(json, StringDecryptor.decrypt(""), this.config.deviceInfo.getAid());
        JsonUtils.put(json, StringDecryptor.decrypt(""), this.config.deviceInfo.getReleaseBuild());
        JsonUtils.put(json, StringDecryptor.decrypt(""), this.config.deviceInfo.getRegion());
        JsonUtils.put(json, StringDecryptor.decrypt(""), this.config.deviceInfo.getLanguage());
        String preferenceValue = this.config.preferences.getString(StringDecryptor.decrypt(""), null);
        JsonUtils.put(json, StringDecryptor.decrypt(""), preferenceValue);
        String cachedValue = this.config.cachePreferences.getString(StringDecryptor.decrypt(""), "");
        JsonUtils.put(json, StringDecryptor.decrypt(""), cachedValue);
        JsonUtils.put(json, StringDecryptor.decrypt(""), this.config.getDeviceId());
        JsonUtils.put(json, StringDecryptor.decrypt(""), this.config.deviceInfo.getAliyunUdid());
        String googleAid = this.config.deviceInfo.getGoogleAid();
        if (TextUtils.isEmpty(googleAid)) {
            googleAid = AdvertisingIdProvider.get(this.context, this.config);
        }

        if (!TextUtils.isEmpty(googleAid)) {
            JsonUtils.put(json, StringDecryptor.decrypt(""), googleAid);
        }

        String extraJson = null;
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject extras = new JSONObject(extraJson);
                json.put(StringDecryptor.decrypt(""), extras);
            } catch (Throwable e) {
                DebugLogger.logFailure();
            }
        }

        String records = this.config.cachePreferences.getString(StringDecryptor.decrypt(""), null);
        boolean hasRecords = records != null && records.length() > 0;
        if (hasRecords) {
            JSONObject recordsJson = new JSONObject(records);
            json.put(StringDecryptor.decrypt(""), recordsJson);
        }

        String storedValue = this.config.cachePreferences.getString(StringDecryptor.decrypt(""), null);
        JsonUtils.put(json, StringDecryptor.decrypt(""), storedValue);
        return true;
    }
}
