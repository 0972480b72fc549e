package com.elnorel.spycatsquad;

import java.util.HashSet;
import java.util.Set;

public final class SensitiveKeys {
    private static final Set<String> keys;

    public SensitiveKeys() {
    }

    public static Set<String> getKeys() {
        return keys;
    }

    static {
        HashSet keySet = new HashSet();
        keys = keySet;
        keySet.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
    }
}
