package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public final class PendingUrlStore {

    static String join(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < urls.size(); i++) {
            sb.append(urls.get(i));
            if (i != urls.size() - 1) {
                sb.append(StringDecryptor.decrypt(""));
            }
        }
        return sb.toString().trim();
    }

    static List<String> split(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return null;
        }
        return Arrays.asList(joined.split(StringDecryptor.decrypt("")));
    }

    public static JSONArray loadPendingUrls(Context context) {
        try {
            PrefsStore prefs = PrefsStore.getInstance(context);
            String joined = prefs.getString(StringDecryptor.decrypt(""), null);
            if (!TextUtils.isEmpty(joined)) {
                List<String> urls = split(joined);
                return new JSONArray(urls);
            }
        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            Logger6.reportError();
        }
        return null;
    }
}
