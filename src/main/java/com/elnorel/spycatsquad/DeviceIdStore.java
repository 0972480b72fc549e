package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class DeviceIdStore
{

    public SharedPreferences preferences;

    public DeviceIdStore(Context context)
    {
        preferences = context.getSharedPreferences(StringDecryptor.decode(""), 0);
    }

    public final String getDeviceId()
    {
        String s = AppConfig.getInstance().getDeviceId();
        if (TextUtils.isEmpty(s) || StringDecryptor.decode("").equals(s))
            s = preferences.getString(StringDecryptor.decode(""), StringDecryptor.decode(""));
        return s;
    }
}
