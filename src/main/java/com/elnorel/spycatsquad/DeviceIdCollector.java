package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceIdCollector extends IdentityFileBase {
    private final Context context;

    DeviceIdCollector(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    protected final boolean collect(JSONObject json) throws JSONException {
        String networkAccessType = NetworkUtils.getNetworkType2(this.context);
        JsonUtils.put(json, StringDecryptor.decrypt("BgsMARYK"), networkAccessType);
        return true;
    }
}
