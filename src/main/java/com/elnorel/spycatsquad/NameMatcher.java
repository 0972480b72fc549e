package com.elnorel.spycatsquad;

public final class NameMatcher {
    public static boolean isBasicName(String name) {
        return name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt(""));
    }

    public static boolean isExtendedName(String name) {
        return isBasicName(name) || name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt(""));
    }
}
