package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoCollector extends IdentityFileBase {

    DeviceInfoCollector() {
        super(true, false);
    }

    @Override
    @SuppressLint("MissingPermission")
    protected final boolean collect(JSONObject result) throws JSONException {
        result.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        result.put(StringDecryptor.decrypt(""), Build.VERSION.RELEASE); // android version
        result.put(StringDecryptor.decrypt(""), Build.VERSION.SDK_INT); // android sdk version
        result.put(StringDecryptor.decrypt(""), Build.MODEL);
        result.put(StringDecryptor.decrypt(""), Build.BRAND);
        result.put(StringDecryptor.decrypt(""), Build.MANUFACTURER);
        result.put(StringDecryptor.decrypt(""), Build.CPU_ABI);
        result.put(StringDecryptor.decrypt(""), Build.SERIAL);
        // Starting from 8.0 the serial is read through Build.getSerial()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result.put(StringDecryptor.decrypt(""), Build.getSerial());
        }

        return true;
    }
}
