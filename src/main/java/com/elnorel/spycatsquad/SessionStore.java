/*
 * Reads and writes one string through AdManager's store under a key from StringDecryptor, and
 * swallows every exception.
 */
package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.d.NetLog;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionStore {

    /**
     * A lookup that throws leaves the result as an empty string.
     */
    public static String get() {
        String val = "";
        try {
            val = AdManager.getInstance().getString(StringDecryptor.decrypt(""), "");
        } catch (Exception ignored) {
        }
        // The instanceof check passes for any non-null value, and a null value becomes an empty
        // string.
        return val instanceof String ? String.valueOf(val) : "";
    }

    /**
     * The value goes into a one-entry map and is handed to store, and failures are ignored.
     */
    public static void set(String value) {
        try {
            Map property = new LinkedHashMap<>();
            property.put(StringDecryptor.decrypt(""), value);
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(value);
            NetLog.debug();
            AdManager.getInstance().store(property);
        } catch (Exception ignored) {
        }
    }
}
