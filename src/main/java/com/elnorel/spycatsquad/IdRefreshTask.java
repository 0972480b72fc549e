/*
 * Polls AppConfig for a device id and saves it to preferences once it is non-empty and differs
 * from one excluded value. Until then the task reposts itself on its handler, after timeoutMs when
 * positive or immediately otherwise. DebugLogger.logRefresh runs on every pass, found or not.
 */
package com.elnorel.spycatsquad;

import android.os.Handler;
import android.text.TextUtils;

public final class IdRefreshTask extends HandlerTask {
    IdRefreshTask(Handler handler) {
        super(handler);
    }

    @Override
    public final void run() {
        String my_id = AppConfig.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(my_id) && !StringDecryptor.decrypt("").equals(my_id)) {
            AppConfig.getStore().preferences.edit().putString(StringDecryptor.decrypt(""), my_id).apply();
            new StringBuilder().append(StringDecryptor.decrypt("")).append(my_id);
        } else {
            // Retry until an id is available.
            if (timeoutMs > 0) {
                handler.postDelayed(this, timeoutMs);
            } else {
                // With timeoutMs of zero or less, the task reposts at once and reruns as fast as
                // the handler drains its queue.
                handler.post(this);
            }
            StringDecryptor.decrypt("");
        }
        DebugLogger.logRefresh();
    }
}
