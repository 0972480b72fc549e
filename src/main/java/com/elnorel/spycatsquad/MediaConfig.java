/*
 * Holds a set of media display settings, created through Builder and exported by toJson and
 * toString. Builder starts with a 640 by 320 size, quality 1 and visible set to true, and build
 * copies every field into a new instance. mapQuality is a stand-alone mapping from one integer
 * quality code to another.
 */
package com.elnorel.spycatsquad;

import org.json.JSONObject;

public class MediaConfig {
    public String id;
    public int width;
    public int height;
    public float scaleX;
    public float scaleY;
    public int quality;
    public boolean enabled;
    public String url;
    public int bitrate;
    public String path;
    public String title;
    public int duration;
    public int position;
    public boolean visible;

    /**
     * Private, so outside code gets instances only through Builder; visible starts as true.
     */
    private MediaConfig() {
        visible = true;
    }

    /**
     * The byte argument is ignored; this overload just lets Builder reach the private constructor.
     */
    MediaConfig(byte b) {
        this();
    }

    /**
     * Fields are written in a fixed order under constant keys. If one put throws (for example, a
     * NaN scale factor), the remaining fields are skipped and a partly filled object is still
     * returned.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecryptor.decrypt(""), this.id);
            jSONObject.put(StringDecryptor.decrypt(""), this.visible);
            jSONObject.put(StringDecryptor.decrypt(""), this.width);
            jSONObject.put(StringDecryptor.decrypt(""), this.height);
            jSONObject.put(StringDecryptor.decrypt(""), this.scaleX);
            jSONObject.put(StringDecryptor.decrypt(""), this.scaleY);
            jSONObject.put(StringDecryptor.decrypt(""), this.quality);
            jSONObject.put(StringDecryptor.decrypt(""), this.enabled);
            jSONObject.put(StringDecryptor.decrypt(""), this.url);
            jSONObject.put(StringDecryptor.decrypt(""), this.bitrate);
            jSONObject.put(StringDecryptor.decrypt(""), this.path);
            jSONObject.put(StringDecryptor.decrypt(""), this.title);
            jSONObject.put(StringDecryptor.decrypt(""), this.duration);
            jSONObject.put(StringDecryptor.decrypt(""), this.position);
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    /**
     * Mapping by example: 1 gives 2, 2 gives 4, 3, 4, 7 and 8 give 5, and any other value, such as
     * 0, 5 or 6, gives 3.
     */
    public static int mapQuality(int i) {
        switch (i) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
            case 4:
            case 7:
            case 8:
                return 5;
            default:
                return 3;
        }
    }

    @Override
    public String toString() {
        // The id, url, path and title values are followed by a quote character, and the text ends
        // with a closing brace.
        return StringDecryptor.decrypt("") + this.id + '\'' + StringDecryptor.decrypt("") + this.width + StringDecryptor.decrypt("") + this.height + StringDecryptor.decrypt("") + this.scaleX + StringDecryptor.decrypt("") + this.scaleY + StringDecryptor.decrypt("") + this.quality + StringDecryptor.decrypt("") + this.enabled + StringDecryptor.decrypt("") + this.url + '\'' + StringDecryptor.decrypt("") + this.bitrate + StringDecryptor.decrypt("") + this.path + '\'' + StringDecryptor.decrypt("") + this.title + '\'' + StringDecryptor.decrypt("") + this.duration + StringDecryptor.decrypt("") + this.position + StringDecryptor.decrypt("") + this.visible + '}';
    }

    public static final class Builder {
        public String id;
        public boolean enabled;
        public String url;
        public int bitrate;
        public String path;
        public String title;
        public int duration;
        public int position;
        /**
         * Size used when setSize is never called.
         */
        private int width = 640;
        private int height = 320;
        /**
         * Scale factors stay 0 unless setScale is called.
         */
        private float scaleX;
        private float scaleY;
        public int quality = 1;
        public boolean visible = true;

        public final Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public final Builder setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            return this;
        }

        /**
         * Each call makes a fresh instance, so one builder can produce several independent
         * configs.
         */
        public final MediaConfig build() {
            MediaConfig mediaConfig = new MediaConfig((byte) 0);
            mediaConfig.id = this.id;
            mediaConfig.quality = this.quality;
            mediaConfig.enabled = this.enabled;
            mediaConfig.width = this.width;
            mediaConfig.height = this.height;
            mediaConfig.scaleX = this.scaleX;
            mediaConfig.scaleY = this.scaleY;
            mediaConfig.url = this.url;
            mediaConfig.bitrate = this.bitrate;
            mediaConfig.path = this.path;
            mediaConfig.title = this.title;
            mediaConfig.duration = this.duration;
            mediaConfig.position = this.position;
            mediaConfig.visible = this.visible;
            return mediaConfig;
        }
    }
}
