package com.elnorel.spycatsquad;

import org.json.JSONObject;

/**
 * Value object serialised to a {@link JSONObject} by {@link #toJson()}.
 */
public final class Telemetry {

    public String url;
    public String name;
    public String type;
    public String packageName;
    public String message;
    public int retryCount;
    public int code;
    public String token;
    public long timestamp;
    public double ratio;
    public int attempts = 0;
    public int status = 0;

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt(""), code);
            object.put(StringDecryptor.decrypt(""), type);
            object.put(StringDecryptor.decrypt(""), retryCount);
            object.put(StringDecryptor.decrypt(""), packageName);
            object.put(StringDecryptor.decrypt(""), url);
            object.put(StringDecryptor.decrypt(""), name);
            object.put(StringDecryptor.decrypt(""), timestamp);
            object.put(StringDecryptor.decrypt(""), ratio);
            object.put(StringDecryptor.decrypt(""), message);
            object.put(StringDecryptor.decrypt(""), token);
            object.put(StringDecryptor.decrypt(""), attempts);
            object.put(StringDecryptor.decrypt(""), status);
        } catch (Exception ignored) {
        }
        return object;
    }
}
