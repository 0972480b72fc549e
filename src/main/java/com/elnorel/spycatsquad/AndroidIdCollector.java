package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

final class AndroidIdCollector extends IdentityFileBase {
    private final Context context;

    AndroidIdCollector(Context context) {
        super(false, false);
        this.context = context;
    }

    @Override
    protected final boolean collect(JSONObject rootObj) throws JSONException {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(this.context.getContentResolver(), StringDecryptor.decrypt(""));
        } catch (Exception e) {
            DebugLogger.logStop();
        }
        if (!JsonUtils.isNotEmpty(androidId) || StringDecryptor.decrypt("").equals(androidId)) {
            SharedPreferences prefs = this.context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
            androidId = prefs.getString(StringDecryptor.decrypt(""), null);
            if (!JsonUtils.isNotEmpty(androidId)) {
                String hexStr = new BigInteger(64, new SecureRandom()).toString(16);
                if (hexStr.charAt(0) == '-') {
                    hexStr = hexStr.substring(1);
                }
                int extra = 13 - hexStr.length();
                if (extra > 0) {
                    StringBuilder padded = new StringBuilder();
                    int i = extra;
                    while (i > 0) {
                        padded.append('F');
                        i--;
                    }
                    padded.append(hexStr);
                    hexStr = padded.toString();
                }
                androidId = resolveStoredValue(StringDecryptor.decrypt(""), hexStr);
                SharedPreferences.Editor sp = prefs.edit();
                sp.putString(StringDecryptor.decrypt(""), androidId);
                sp.apply();
            }
        }
        rootObj.put(StringDecryptor.decrypt(""), androidId);
        return true;
    }
}
