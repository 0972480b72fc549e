package com.elnorel.spycatsquad;

import org.json.JSONObject;

public final class ConfigParser {

    public static MediaConfig fromJson(String jsonString) {
        MediaConfig config = null;
        try {
            config = parse(new JSONObject(jsonString));
        } catch (Exception e) {

        }
        return config;
    }


    private static MediaConfig parse(JSONObject json) {
        MediaConfig.Builder builder = new MediaConfig.Builder();
        try {
            int width = json.optInt(StringDecryptor.decrypt(""), 640);
            int height = json.optInt(StringDecryptor.decrypt(""), 320);
            double scaleX = json.optDouble(StringDecryptor.decrypt(""), 0);
            double scaleY = json.optDouble(StringDecryptor.decrypt(""), 0);
            builder.quality = json.optInt(StringDecryptor.decrypt(""), 1);
            builder.id = json.optString(StringDecryptor.decrypt(""), null);
            builder.setSize(width, height);
            builder.path = json.optString(StringDecryptor.decrypt(""), null);
            builder.bitrate = json.optInt(StringDecryptor.decrypt(""));
            builder.duration = json.optInt(StringDecryptor.decrypt(""));
            builder.position = json.optInt(StringDecryptor.decrypt(""));
            builder.url = json.optString(StringDecryptor.decrypt(""), null);
            builder.enabled = json.optBoolean(StringDecryptor.decrypt(""), false);
            builder.title = json.optString(StringDecryptor.decrypt(""), null);
            builder.visible = json.optBoolean(StringDecryptor.decrypt(""), true);
            builder.setScale(Double.valueOf(scaleX).floatValue(), Double.valueOf(scaleY).floatValue());
        } catch (Exception e) {

        }
        return builder.build();
    }
    public static String toJson(MediaConfig config) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), config.quality);
            json.put(StringDecryptor.decrypt(""), config.id);
            json.put(StringDecryptor.decrypt(""), config.width);
            json.put(StringDecryptor.decrypt(""), config.height);
            json.put(StringDecryptor.decrypt(""), config.path);
            json.put(StringDecryptor.decrypt(""), config.position);
            json.put(StringDecryptor.decrypt(""), config.duration);
            json.put(StringDecryptor.decrypt(""), config.bitrate);
            json.put(StringDecryptor.decrypt(""), config.url);
            json.put(StringDecryptor.decrypt(""), config.enabled);
            json.put(StringDecryptor.decrypt(""), config.title);
            json.put(StringDecryptor.decrypt(""), config.scaleX);
            json.put(StringDecryptor.decrypt(""), config.scaleY);
            json.put(StringDecryptor.decrypt(""), config.visible);
        } catch (Exception e) {


        }
        return json.toString();
    }
}
