package com.elnorel.spycatsquad;

import android.os.Build;
import android.text.TextUtils;

/**
 * Description string built once from the {@link Build} fields.
 */
public final class DeviceInfo {
    public static final String DEVICE_INFO;

    static {
        StringBuilder sb = new StringBuilder();
        boolean hasRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean hasId = !TextUtils.isEmpty(Build.ID);
        boolean hasModel = StringDecryptor.decrypt("").equals(Build.VERSION.CODENAME)
                && !TextUtils.isEmpty(Build.MODEL);
        sb.append(StringDecryptor.decrypt(""));
        if (hasRelease) {
            sb.append(StringDecryptor.decrypt(""));
            sb.append(Build.VERSION.RELEASE);
        }
        sb.append(StringDecryptor.decrypt(""));
        if (hasRelease) {
            sb.append(" ");
            sb.append(Build.VERSION.RELEASE);
        }
        if (hasModel || hasId) {
            sb.append(StringDecryptor.decrypt(""));
            if (hasModel) {
                sb.append(" ");
                sb.append(Build.MODEL);
            }
            if (hasId) {
                sb.append(StringDecryptor.decrypt(""))
                        .append(Build.ID);
            }
        }
        DEVICE_INFO = sb.append(StringDecryptor.decrypt("")).toString();
    }
}
