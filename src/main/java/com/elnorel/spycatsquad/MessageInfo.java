/*
 * Carries five message fields and converts them to and from JSON. parse reads them from a JSON
 * string, fillJson writes them into an object supplied by the caller, and toString renders them as
 * text. The code travels as a decimal string in JSON and as an int here, where -1 means absent.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

import org.json.JSONObject;

public final class MessageInfo {
    public String name;
    public int code = -1;
    public String path;
    public String hash;
    public String uri;

    public static MessageInfo parse(String data) {
        // Null or empty input returns null, but malformed JSON still returns an instance, with
        // null fields and code -1, because the exception is caught.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        MessageInfo messageInfo = new MessageInfo();
        try {
            JSONObject obj = new JSONObject(data);
            messageInfo.uri = obj.optString(StringDecryptor.decrypt(""), null);
            messageInfo.hash = obj.optString(StringDecryptor.decrypt(""), null);
            messageInfo.path = obj.optString(StringDecryptor.decrypt(""), null);
            messageInfo.name = obj.optString(StringDecryptor.decrypt(""), null);
            // optString without a fallback gives an empty string for a missing key, which maps to
            // -1; a non-numeric value makes parseInt throw after the four string fields are
            // already set, so code stays -1.
            String code = obj.optString(StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(code)) {
                messageInfo.code = -1;
            } else {
                messageInfo.code = Integer.parseInt(code);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return messageInfo;
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("") + this.name + '\'' + StringDecryptor.decrypt("") + this.code + StringDecryptor.decrypt("") + this.path + '\'' + StringDecryptor.decrypt("") + this.hash + '\'' + StringDecryptor.decrypt("") + this.uri + '\'' + '}';
    }

    public final void fillJson(JSONObject obj) {
        // A null target is ignored; if a put fails, the fields after it are not written and no
        // error is reported.
        if (obj == null) {
            return;
        }
        try {
            obj.put(StringDecryptor.decrypt(""), this.name);
            // Written as a decimal string so that parse can read it back; -1 round-trips as "-1".
            obj.put(StringDecryptor.decrypt(""), String.valueOf(this.code));
            obj.put(StringDecryptor.decrypt(""), this.path);
            obj.put(StringDecryptor.decrypt(""), this.hash);
            obj.put(StringDecryptor.decrypt(""), this.uri);
        } catch (Throwable ignored) {
        }
    }
}
