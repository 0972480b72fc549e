package com.elnorel.spycatsquad;

import android.text.TextUtils;
import android.util.Base64;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reporter {
    private volatile static Reporter instance;

    private Reporter() {
    }

    public static Reporter getInstance() {
        if (instance == null) {
            synchronized (Reporter.class) {
                if (instance == null) {
                    instance = new Reporter();
                }
            }
        }
        return instance;
    }

    public static void report(ReportPayload reportPayload) {
        reportPayload.eventId = StringDecryptor.decrypt("");
        reportPayload.timestamp = System.currentTimeMillis() / 1000;
        Services.getAnalytics().onComplete(reportPayload);
    }

    public static void reportFlags(boolean state, String[] flags) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), state ? 1 : 0);
            if (flags != null && flags.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                int length = flags.length;
                for (int i = 0; i < length; i++) {
                    String str = flags[i];
                    if (!TextUtils.isEmpty(str)) {
                        stringBuilder.append(str).append(StringDecryptor.decrypt(""));
                    }
                }
                json.put(StringDecryptor.decrypt(""), stringBuilder.toString());
            }
        } catch (Throwable ignored) {
        }
        ReportPayload payload = new ReportPayload();
        payload.eventId = StringDecryptor.decrypt("");
        payload.timestamp = System.currentTimeMillis() / 1000;
        payload.networkType = json.toString();
        Services.getAnalytics().onComplete(payload);
    }

    public static void reportError(ReportPayload reportPayload) {
        boolean missing = true;
        if (reportPayload != null) {
            missing = false;
        }
        if (!missing) {
            reportPayload.eventId = StringDecryptor.decrypt("");
            Services.getAnalytics().onComplete(reportPayload);
        }
    }

    public static boolean isEnabled() {
        return false;
    }

    private static JSONObject buildReportJson(List<RequestRecord> list, AdRecord adRecord, JSONObject extra) {
        boolean empty = true;
        if (list == null) {
            empty = true;
        } else {
            empty = list.size() == 0;
        }
        if (empty || adRecord == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecryptor.decrypt(""), adRecord.requestId);
            body.put(StringDecryptor.decrypt(""), NetworkUtils2.getNetworkType3(Services.getAppContext()));
            body.put(StringDecryptor.decrypt(""), System.currentTimeMillis() / 1000);
            body.put(StringDecryptor.decrypt(""), adRecord.uniqueId);
            body.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            body.put(StringDecryptor.decrypt(""), SdkConfig.getInstance().getAppKey());
            body.put(StringDecryptor.decrypt(""), DeviceIdUtil.getDeviceId(Services.getAppContext()));
            FloatPoint location = LocationHelper.getLocation(Services.getAppContext());
            JSONObject locationJson = new JSONObject();
            if (location != null) {
                locationJson.put(StringDecryptor.decrypt(""), location.y);
                locationJson.put(StringDecryptor.decrypt(""), location.x);
            }
            body.put(StringDecryptor.decrypt(""), locationJson);
            JSONArray records = new JSONArray();
            for (RequestRecord requestRecord : list) {
                if (requestRecord != null) {
                    records.put(requestRecord.toJson());
                }
            }
            body.put(StringDecryptor.decrypt(""), records);
            if (extra != null) {
                body.put(StringDecryptor.decrypt(""), extra);
                // decoded value is not used
                StringDecryptor.decrypt("");
                Logger6.debug(StringDecryptor.decrypt("") + extra.toString());
            }
            String encrypt = CipherUtils.encrypt(AppUtils.gzipCompress(body.toString()), new String(Base64.decode(StringDecryptor.decrypt(""), 0)).substring(2));
            result.put(StringDecryptor.decrypt(""), encrypt);
            // decoded value is not used
            StringDecryptor.decrypt("");
            Logger6.info(StringDecryptor.decrypt("") + encrypt);
        } catch (Exception ex) {
        }
        return result;
    }

    public static void reportEvents() {
        AdConfigManager.getInstance().refresh();
        AdConfigManager.getInstance().refresh();
        AdConfigManager.getInstance().refresh();
        AdConfigManager.getInstance().refresh();
        AdConfigManager.getInstance().refresh();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), 1);
            json.put(StringDecryptor.decrypt(""), 1);
            json.put(StringDecryptor.decrypt(""), 1);
            json.put(StringDecryptor.decrypt(""), 1);
            json.put(StringDecryptor.decrypt(""), 1);
        } catch (Throwable ignored) {
        }
        ReportPayload reportPayload = new ReportPayload();
        reportPayload.eventId = StringDecryptor.decrypt("");
        reportPayload.networkType = json.toString();
        Services.getAnalytics().onError(reportPayload);
    }

    /** Hands the events stored while uploads were held back to the upload store again (after a settings sync). */
    public static void flushPending() {
        Services.getAnalytics().onStart();
    }

    public static void reportNow(ReportPayload reportPayload) {
        Services.getAnalytics().onComplete(reportPayload);
    }

    public final void reportAsync(final List<RequestRecord> list, final AdRecord adRecord, final JSONObject extra) {
        if (list != null && list.size() != 0 && adRecord != null) {
            TaskExecutor.getInstance().schedule(new Runnable() {
                public final void run() {
                    if (Services.getSessionManager().isActive() && NetworkUtils2.getNetworkType3(Services.getAppContext()) != 4) {
                        return;
                    }
                    JSONObject report = buildReportJson(list, adRecord, extra);
                    Services.getLocalStore().save(report);
                }
            }, 5);
        }
    }
}
