package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

final class TaskManager$3 implements EventHost.Listener {
    final TaskManager taskManager;
    final boolean enabled;
    final Context context;
    final AdRecord ad;

    TaskManager$3(TaskManager taskManager, boolean enabled, Context context, AdRecord ad) {
        this.taskManager = taskManager;
        this.enabled = enabled;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public final boolean onEvent(int eventCode, AdRecord ad, String key, String eventType) {
        int index = 3;
        if (eventCode != 3) {
            return true;
        }
        if (ad != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(eventType)) {
            boolean blocked = false;
            if (!this.enabled) {
                switch (eventType.hashCode()) {
                    case -1297985154:
                        if (eventType.equals(StringDecryptor.decrypt(""))) {
                            break;
                        }
                        index = -1;
                        break;
                    case -777040223:
                        if (eventType.equals(StringDecryptor.decrypt(""))) {
                            index = 4;
                            break;
                        }
                        index = -1;
                        break;
                    case 565370917:
                        if (eventType.equals(StringDecryptor.decrypt(""))) {
                            index = 0;
                            break;
                        }
                        index = -1;
                        break;
                    case 1682049151:
                        if (eventType.equals(StringDecryptor.decrypt(""))) {
                            index = 2;
                            break;
                        }
                        index = -1;
                        break;
                    case 1685366507:
                        if (eventType.equals(StringDecryptor.decrypt(""))) {
                            index = 1;
                            break;
                        }
                        index = -1;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        break;
                    default:
                        blocked = true;
                        break;
                }
                return blocked;
            }
            if (eventType.equals(StringDecryptor.decrypt(""))) {
                EventReporter.dispatchEvent(this.context, this.ad, key, StringDecryptor.decrypt(""), (JSONObject) null);
                return false;
            }
        }
        return true;
    }
}
