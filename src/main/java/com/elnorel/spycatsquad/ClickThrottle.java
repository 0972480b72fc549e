package com.elnorel.spycatsquad;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ClickThrottle {
    static final String key = ReflectNames.join(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    final Map<String, Long> timestamps = new HashMap();
    private int windowMillis = 120000;

    public ClickThrottle() {
        this.windowMillis = 32000;
    }

    public final boolean isWithinWindow() {
        synchronized (this.timestamps) {
            if (!TextUtils.isEmpty(key) && this.timestamps.containsKey(key)) {
                Long l = this.timestamps.get(key);
                if (l == null || l.longValue() == 0 || System.currentTimeMillis() - l.longValue() >= ((long) this.windowMillis)) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }
}
