package com.elnorel.spycatsquad;

import android.content.Context;

public final class SettingsStore2 extends SqliteEventStore {

    public SettingsStore2(Context context) {
        super(context);
    }

    @Override
    public final void setLastIndex(int lastIndex) {
        store.putInt(StringDecryptor.decode(""), lastIndex);
    }

    @Override
    public final int getLastIndex() {
        return store.getInt(StringDecryptor.decode(""));
    }

    @Override
    public final String getTableName() {
        return StringDecryptor.decode("");
    }

    public static String getContext(){
        return StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("")+StringDecryptor.decode("");
    }
}
