package com.elnorel.spycatsquad;

import android.content.Context;

public final class SettingsStore2 extends SqliteEventStore {

    public SettingsStore2(Context context) {
        super(context);
    }

    @Override
    public final void setRetryCount(int lastIndex) {
        prefs.putInt(StringDecryptor.decrypt(""), lastIndex);
    }

    @Override
    public final int getRetryCount() {
        return prefs.getInt(StringDecryptor.decrypt(""));
    }

    @Override
    public final String getTableName() {
        return StringDecryptor.decrypt("");
    }

    public static String getContext(){
        return StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("");
    }
}
