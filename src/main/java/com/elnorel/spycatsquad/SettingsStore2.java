package com.elnorel.spycatsquad;

import android.content.Context;

public final class SettingsStore2 extends SqliteEventStore {

    public SettingsStore2(Context context) {
        super(context);
    }

    @Override
    public final void setLastIndex(int lastIndex) {
        store.putInt(StringDecryptor.decrypt(""), lastIndex);
    }

    @Override
    public final int getLastIndex() {
        return store.getInt(StringDecryptor.decrypt(""));
    }

    @Override
    public final String getTableName() {
        return StringDecryptor.decrypt("");
    }

    public static String getContext(){
        return StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("");
    }
}
