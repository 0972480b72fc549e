package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class InstallIdCollector extends IdentityFileBase {
    private final Context context;

    InstallIdCollector(Context context) {
        super(false, false);
        this.context = context;
    }

    @Override
    protected final boolean collect(JSONObject myJson) throws JSONException {
        SharedPreferences settings = this.context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
        String storedId = settings.getString(StringDecryptor.decrypt(""), null);
        boolean hasStoredId = JsonUtils.isValid(storedId);
        if (!hasStoredId) {
            try {
                storedId = UUID.randomUUID().toString();
                storedId = resolveStoredValue(StringDecryptor.decrypt(""), storedId);
            } catch (Exception e) {

            }

            SharedPreferences.Editor edit = settings.edit();
            edit.putString(StringDecryptor.decrypt(""), storedId);
            edit.apply();
        }

        myJson.put(StringDecryptor.decrypt(""), storedId);
        return true;
    }
}
