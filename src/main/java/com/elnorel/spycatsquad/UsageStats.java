package com.elnorel.spycatsquad;

import org.json.JSONObject;

/**
 * Value object holding four flags and three long values that
 * {@link #toJson()} writes into a {@link JSONObject}.
 */
public final class UsageStats {
    public boolean flagThree;
    public boolean flagTwo;
    public boolean flagOne;
    public long durationOne;
    public boolean flagFour;
    public long durationTwo;
    public long durationThree;

    /**
     * Factory interface for creating {@link UsageStats} instances.
     */
    public interface Factory {
        UsageStats create();
    }

    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(""), flagOne);
            obj.put(StringDecryptor.decrypt(""), flagTwo);
            obj.put(StringDecryptor.decrypt(""), flagThree);
            obj.put(StringDecryptor.decrypt(""), durationOne);
            obj.put(StringDecryptor.decrypt(""), durationTwo);
            obj.put(StringDecryptor.decrypt(""), durationThree);
            obj.put(StringDecryptor.decrypt(""), flagFour);
        } catch (Exception ignored) {
        }
        return obj;
    }
}
