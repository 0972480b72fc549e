package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class DeviceIdStore
{

    public SharedPreferences preferences;

    public DeviceIdStore(Context context)
    {
        preferences = context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }

    public final String getDeviceId()
    {
        String s = AppConfig.getInstance().getDeviceId();
        if (TextUtils.isEmpty(s) || StringDecryptor.decrypt("").equals(s))
            s = preferences.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return s;
    }
}
