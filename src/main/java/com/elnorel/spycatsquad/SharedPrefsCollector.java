package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SharedPrefsCollector extends IdentityFileBase {
    private final Context context;
    private final Config config;

    SharedPrefsCollector(Context context, Config config) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected final boolean collect(JSONObject myJson) throws JSONException {
        SharedPreferences sp = this.config.preferences;
        Map<String, String> oaidMap = OaidManager.getOaidMap(this.context, sp);
        if (oaidMap != null) {
            JSONObject oaidJson = new JSONObject(oaidMap);
            myJson.put(StringDecryptor.decrypt(""), oaidJson);
            return true;
        } else {
            return false;
        }
    }
}
