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
    protected final boolean fillDeviceInfo(JSONObject result) throws JSONException {
        result.put(StringDecryptor.decode(""), StringDecryptor.decode(""));
        result.put(StringDecryptor.decode(""), Build.VERSION.RELEASE); // android version
        result.put(StringDecryptor.decode(""), Build.VERSION.SDK_INT); // android sdk version
        result.put(StringDecryptor.decode(""), Build.MODEL);
        result.put(StringDecryptor.decode(""), Build.BRAND);
        result.put(StringDecryptor.decode(""), Build.MANUFACTURER);
        result.put(StringDecryptor.decode(""), Build.CPU_ABI);
        result.put(StringDecryptor.decode(""), Build.SERIAL);
        // Starting from 8.0 the serial is read through Build.getSerial()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result.put(StringDecryptor.decode(""), Build.getSerial());
        }

        return true;
    }
}
