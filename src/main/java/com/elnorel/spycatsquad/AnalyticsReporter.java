package com.elnorel.spycatsquad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsReporter {
    public static void reportEvent(Context context, AdRecord adRecord) {
        EventReporter.reportMapEventQuietly(context, adRecord, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), null);
    }

    public static void reportEventWithCode(Context context, AdRecord adRecord, int installStatus, String packageName) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put(StringDecryptor.decrypt(""), installStatus);
        mapParams.put(StringDecryptor.decrypt(""), packageName);
        EventReporter.reportMapEventQuietly(context, adRecord, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), mapParams);
    }
}
