package com.elnorel.spycatsquad;

import android.text.TextUtils;

/** Default download id: a hash of url and save directory (0 when the url is empty). */
public final class DefaultSettingsProvider implements SettingsProvider {
    @Override
    public int resolve(String url, String savePath) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        int id = (url + "\n" + (savePath == null ? "" : savePath)).hashCode();
        return id == 0 ? 1 : id;
    }
}
