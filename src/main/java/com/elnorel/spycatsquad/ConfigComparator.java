package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON comparison and merge, and query-string building for applog URLs.
 */
public final class ConfigComparator {
    public static boolean jsonEquals(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }

    /** Whether the app's own ids may go on the URL: only from the app's main process. */
    public static boolean checkConfig(Context context) {
        return ProcessInfoUtils.isMainProcess(context);
    }

    /** Appends {@code key=value&...} (values encoded with {@code charset}; pairs that can't be encoded are left out). */
    public static String appendParams(String url, Map<String, String> params, String charset) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (TextUtils.isEmpty(e.getKey()) || e.getValue() == null) {
                continue;
            }
            try {
                String pair = URLEncoder.encode(e.getKey(), charset) + "=" + URLEncoder.encode(e.getValue(), charset);
                sb.append(first ? "" : "&").append(pair);
                first = false;
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    /** Copies every key of {@code src} into {@code dst}. */
    public static void merge(JSONObject dst, JSONObject src) {
        if (dst == null || src == null) {
            return;
        }
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                dst.put(key, src.opt(key));
            } catch (Exception ignored) {
            }
        }
    }
}
