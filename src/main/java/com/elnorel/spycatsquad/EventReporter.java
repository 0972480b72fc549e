package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {

    public static void reportBasicEvent(Context context, AdRecord adRecord, String category, String event) {
        JSONObject payload = new JSONObject();

        try {
            payload.putOpt(StringDecryptor.decrypt(""), adRecord.requestId);
        } catch (JSONException e) {
        }

        AdEventRecord record = AdEventRecord.create(context, category, event, adRecord.uniqueId, payload);
        Services.getDataCache().record(record);
        if (AdLogger.isDebug()) {
            // result unused
            StringDecryptor.decrypt("");
            AdLogger.log(StringDecryptor.decrypt("") + category + StringDecryptor.decrypt("")
                    + event + " " + adRecord.uniqueId);
        }

    }

    public static void sendEventWithCode(Context context, AdRecord adRecord, String category, String event, int intValue, String stringValue, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();

        try {
            payload.put(StringDecryptor.decrypt(""), intValue);
            payload.put(StringDecryptor.decrypt(""), stringValue);
            JSONObject details = new JSONObject();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                details.put(entry.getKey(), entry.getValue());
            }
            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void sendEventWithValue(Context context, AdRecord adRecord, String category, String event, int intValue, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();

        try {
            payload.put(StringDecryptor.decrypt(""), intValue);
            JSONObject details = new JSONObject();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                details.put(entry.getKey(), entry.getValue());
            }
            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportProgressEvent(Context context, AdRecord adRecord, String category, String event, long longValue, int intValue, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();
        JSONObject details = new JSONObject();

        try {
            payload.put(StringDecryptor.decrypt(""), longValue);
            payload.put(StringDecryptor.decrypt(""), intValue);
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportMapEvent(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();
        if (extras != null && extras.size() > 0) {
            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }
    }

    public static void reportEventJson(Context context, AdRecord adRecord, String category, String event, JSONObject details) {
        if (details != null) {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }
    }

    public static void reportDeviceMapEvent(Context context, AdRecord adRecord, String category, Map<String, Object> extras) {
        Context eventContext;
        if (context == null) {
            eventContext = Services.getAppContext();
        } else {
            eventContext = context;
        }

        JSONObject payload = new JSONObject();

        try {
            JSONObject details = new JSONObject();
            details.put(StringDecryptor.decrypt(""), DeviceInfoUtils.collectDeviceInfo(eventContext).toString());
            details.put(StringDecryptor.decrypt(""), adRecord.muted ? 1 : 0);
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
            payload.putOpt(StringDecryptor.decrypt(""), adRecord.requestId);
            double now = System.currentTimeMillis() / 1000L;
            double start = AppUtils.parseJson(adRecord.requestId);
            float elapsed = Double.valueOf(now - start).floatValue();
            // clamped at zero
            payload.putOpt(StringDecryptor.decrypt(""), !(elapsed > 0.0F) ? 0.0F : elapsed);
        } catch (JSONException e) {
        }

        AdEventRecord record = AdEventRecord.create(eventContext, category, StringDecryptor.decrypt(""), adRecord.uniqueId, payload);
        Services.getDataCache().record(record);
        String deviceId = DeviceIdUtil.getDeviceId(Services.getAppContext());
        if (!TextUtils.isEmpty(deviceId)) {
            List<String> urls = adRecord.impressionUrls;
            Services.getNetworkClient().store(deviceId, urls, true);
        }

        if (AdLogger.isDebug()) {
            // result unused
            StringDecryptor.decrypt("");
            AdLogger.log(StringDecryptor.decrypt("") + adRecord.uniqueId);
        }

        if (!TextUtils.isEmpty(DeviceIdUtil.getDeviceId(eventContext))) {
            DeviceIdHolder holder = DeviceIdHolder.getInstance(DeviceIdUtil.getDeviceId(eventContext));
            String reportKey = StringDecryptor.decrypt("");
            if (DeviceIdHolder.crashReporter != null) {
                CrashReporter crashReporter = DeviceIdHolder.crashReporter;
                if (!crashReporter.reported) {
                    crashReporter.reporter.reportNow(reportKey);
                    crashReporter.reported = true;
                }
            }

            if (!holder.initialized && DeviceIdHolder.getConfig() != null) {
                DeviceIdHolder.getConfig();
                holder.initialized = true;
            }
        }

    }

    public static void reportAdSessionEvent(Context context, String event, AdRecord adRecord, CacheStats stats, String category, boolean flag, Map<String, Object> extras) {
        if (context == null) {
            context = Services.getAppContext();
        }

        JSONObject payload = new JSONObject();

        try {
            if (stats != null) {
                JSONObject details = stats.toJson();
                details.put(StringDecryptor.decrypt(""), DeviceInfoUtils.collectDeviceInfo(context).toString());
                details.put(StringDecryptor.decrypt(""), flag);
                if (extras != null) {
                    for (Map.Entry<String, Object> entry : extras.entrySet()) {
                        details.put(entry.getKey(), entry.getValue());
                    }
                }

                payload.put(StringDecryptor.decrypt(""), details.toString());
            }

            payload.putOpt(StringDecryptor.decrypt(""), adRecord.requestId);
            double now = System.currentTimeMillis() / 1000L;
            double start = AppUtils.parseJson(adRecord.requestId);
            float elapsed = Double.valueOf(now - start).floatValue();
            // clamped at zero
            payload.putOpt(StringDecryptor.decrypt(""), !(elapsed > 0.0F) ? 0.0F : elapsed);
        } catch (JSONException e) {
        }

        AdEventRecord record = AdEventRecord.create(context, category, event, adRecord.uniqueId, payload);
        Services.getDataCache().record(record);
        String deviceId = DeviceIdUtil.getDeviceId(Services.getAppContext());
        if (!TextUtils.isEmpty(deviceId) && StringDecryptor.decrypt("").equals(event)) {
            List<String> urls = adRecord.clickUrls;
            Services.getNetworkClient().store(deviceId, urls, true);
        }

        if (AdLogger.isDebug()) {
            // result unused
            StringDecryptor.decrypt("");
            AdLogger.log(event + " " + adRecord.uniqueId);
        }

    }

    public static void reportRemovedValueEvent(AdRecord adRecord, String category, Map<String, Object> extras) {
        Context context = Services.getAppContext();
        JSONObject payload = new JSONObject();
        if (extras.size() > 0) {
            try {
                JSONObject details = new JSONObject();
                details.put(StringDecryptor.decrypt(""), DeviceInfoUtils.collectDeviceInfo(context).toString());
                Object removedValue = extras.remove(StringDecryptor.decrypt(""));
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }

                if (removedValue instanceof Long) {
                    payload.put(StringDecryptor.decrypt(""), removedValue);
                } else {
                    payload.put(StringDecryptor.decrypt(""), 0);
                }

                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, StringDecryptor.decrypt(""), payload);
        } else {
            reportBasicEvent(context, adRecord, category, StringDecryptor.decrypt(""));
        }

    }

    public static void reportOptionalMapEvent(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();
        if (extras.size() > 0) {
            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }

    }

    public static void reportOptionalJsonEvent(Context context, AdRecord adRecord, String category, String event, JSONObject payload) {
        if (payload == null) {
            payload = new JSONObject();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportMapEventByKey(Context context, AdRecord adRecord, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();
        if (extras.size() > 0) {
            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, StringDecryptor.decrypt(""), event, payload);
        } else {
            reportBasicEvent(context, adRecord, StringDecryptor.decrypt(""), event);
        }

    }

    public static void dispatchMapEvent(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();
        if (extras.size() > 0) {
            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }

    }

    public static void dispatchEvent(Context context, AdRecord adRecord, String category, String event, JSONObject payload) {
        if (adRecord != null) {
            if (payload != null) {
                try {
                    payload.putOpt(StringDecryptor.decrypt(""), adRecord.requestId);
                } catch (JSONException e) {
                }
            }

            AdEventRecord record = AdEventRecord.create(context, category, event, adRecord.uniqueId, payload);
            Services.getDataCache().record(record);
            if (AdLogger.isDebug()) {
                // result unused
                StringDecryptor.decrypt("");
                AdLogger.log(StringDecryptor.decrypt("") + category + StringDecryptor.decrypt("")
                        + event + " " + adRecord.uniqueId);
            }

        }
    }

    public static void reportNonEmptyMapEvent(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        if (extras.size() > 0) {
            JSONObject payload = new JSONObject();

            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }
    }

    public static void reportNonEmptyMapEventAlt(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        if (extras.size() > 0) {
            JSONObject payload = new JSONObject();

            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }

    }

    public static void reportNonEmptyMapEventThird(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        if (extras.size() > 0) {
            JSONObject payload = new JSONObject();

            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }

    }

    public static void reportNonEmptyMapEventFourth(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        if (extras.size() > 0) {
            JSONObject payload = new JSONObject();

            try {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
                payload.put(StringDecryptor.decrypt(""), details.toString());
            } catch (Exception e) {
            }

            dispatchEvent(context, adRecord, category, event, payload);
        } else {
            reportBasicEvent(context, adRecord, category, event);
        }

    }

    public static void reportConstantLabelEvent(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();

        try {
            JSONObject details = new JSONObject();
            details.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (extras.size() > 0) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportWrappedMapEvent(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject details = new JSONObject();
        JSONObject payload = new JSONObject();

        try {
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (Throwable e) {
            AdLogger.logStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportWrappedMapEventAlt(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject details = new JSONObject();
        JSONObject payload = new JSONObject();

        try {
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (Throwable e) {
            AdLogger.logStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportWrappedMapEventThird(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject details = new JSONObject();
        JSONObject payload = new JSONObject();

        try {
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (Throwable e) {
            AdLogger.logStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportNestedMapEvent(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();
        JSONObject details = new JSONObject();

        try {
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportNestedMapEventAlt(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();
        JSONObject details = new JSONObject();

        try {
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportMapEventSilently(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();

        try {
            JSONObject details = new JSONObject();
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (Exception e) {
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

    public static void reportLabelledEvent(Context context, AdRecord adRecord, String category, String label, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();

        try {
            JSONObject details = new JSONObject();
            details.put(StringDecryptor.decrypt(""), label);
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (Throwable e) {
        }

        dispatchEvent(context, adRecord, category, StringDecryptor.decrypt(""), payload);
    }

    public static void reportMapEventQuietly(Context context, AdRecord adRecord, String category, String event, Map<String, Object> extras) {
        JSONObject payload = new JSONObject();

        try {
            JSONObject details = new JSONObject();
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    details.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put(StringDecryptor.decrypt(""), details.toString());
        } catch (Exception e) {
        }

        dispatchEvent(context, adRecord, category, event, payload);
    }

}
