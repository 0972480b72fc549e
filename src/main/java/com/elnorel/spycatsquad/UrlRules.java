package com.elnorel.spycatsquad;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;

/** Url conditions of the chunk rules: the url's host is one of the hosts listed in the engine settings. */
public final class UrlRules {
    private UrlRules() {
    }

    public static boolean matches(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        JSONArray hosts = SettingsStore.getDefault().getArray(StringDecryptor.decrypt(""));
        if (host == null || hosts == null) {
            return false;
        }
        for (int i = 0; i < hosts.length(); i++) {
            if (host.equalsIgnoreCase(hosts.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
