package com.elnorel.spycatsquad;

import android.os.Build;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdDownloadEventReporter {
    private AdDownloadEventReporter() {
    }

    private static JSONObject buildTaskJson(DownloadTaskInfo pickInfo) {
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecryptor.decrypt(""), pickInfo.getTitle());
            result.put(StringDecryptor.decrypt(""), pickInfo.getUserAgent());
            result.put(StringDecryptor.decrypt(""), Build.VERSION.SDK_INT);
            result.put(StringDecryptor.decrypt(""), RootDetector.getManufacturer());
            result.put(StringDecryptor.decrypt(""), RootDetector.getDisplay());
            ActivityFinisher.putExtras(pickInfo.getExtras(), result);
            return result;
        } catch (Exception ignored) {
            return result;
        }
    }

    private static JSONObject buildAdJson(AdDownloadRecord adRecord) {
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecryptor.decrypt(""), adRecord.title);
            result.put(StringDecryptor.decrypt(""), adRecord.sourceName);
            result.put(StringDecryptor.decrypt(""), Build.VERSION.SDK_INT);
            result.put(StringDecryptor.decrypt(""), RootDetector.getManufacturer());
            result.put(StringDecryptor.decrypt(""), RootDetector.getDisplay());
            ActivityFinisher.putExtras(adRecord.extras, result);
            return result;
        } catch (Exception ignored) {
            return result;
        }
    }

    public static void report(long taskId, int value) {
        DownloadCacheHolder.TaskRecord record = DownloadCacheHolder.getInstance().getTaskRecord(taskId);
        if (record.isInvalid()) {
            ActivityFinisher.finish();
        } else if (record.device.isDebug()) {
            String userId;
            if (value == 1) {
                userId = record.device.getDeviceId();
            } else {
                userId = record.device.getChannel();
            }

            String eventName = ActivityFinisher.joinStrings(new String[]{record.device.getOpenUdid(), StringDecryptor.decrypt("")});
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.putOpt(StringDecryptor.decrypt(""), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            report(userId, eventName, dataJson, record.info, record.device);
        }
    }

    public static void report(long taskId, int progress, DownloadInfo segmentInfo) {
        DownloadCacheHolder.TaskRecord record = DownloadCacheHolder.getInstance().getTaskRecord(taskId);
        if (record.isInvalid()) {
            ActivityFinisher.finish();
        } else {
            String eventName = null;
            JSONObject dataJson = new JSONObject();
            switch (progress) {
                case 1:
                    eventName = ActivityFinisher.joinStrings(
                            new String[]{record.device.getManufacturer(), StringDecryptor.decrypt("")});
                    break;
                case 2:
                    eventName = ActivityFinisher.joinStrings(
                            new String[]{record.device.getUserId(), StringDecryptor.decrypt("")});
                    putTaskFields(segmentInfo, dataJson);
                    break;
                case 3:
                    eventName = ActivityFinisher.joinStrings(
                            new String[]{record.device.getSessionId(), StringDecryptor.decrypt("")});
                    break;
                case 4:
                    eventName = ActivityFinisher.joinStrings(
                            new String[]{record.device.getAbi(), StringDecryptor.decrypt("")});
                    break;
                case 5:
                    if (segmentInfo != null) {
                        try {
                            DownloadReporter.putTaskKey(dataJson, segmentInfo.getId());
                            DownloadReporter.putTaskDetails(dataJson, segmentInfo);
                        } catch (Throwable ignored) {
                        }
                    }

                    eventName = ActivityFinisher.joinStrings(
                            new String[]{record.device.getOsVersion(), StringDecryptor.decrypt("")});
            }

            report(record.device.getChannel(), eventName, dataJson, record.info.getDownloadedBytes(), 1, record.info,
                    record.device);
        }
    }

    public static void report(long taskId, boolean inProgress, int completed) {
        DownloadCacheHolder.TaskRecord record = DownloadCacheHolder.getInstance().getTaskRecord(taskId);
        if (record.isInvalid()) {
            ActivityFinisher.finish();
        } else if (record.info.getNetworkPolicy() != null) {
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.putOpt(StringDecryptor.decrypt(""), completed);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String eventName = StringDecryptor
                    .decrypt(!inProgress ? "Aw0KFAkQGwB1SRIBDA8ECQU0TFkOBAoA" : "Aw0KFAkQGwB1SRIBDA8ECQU0WU0ECwoXFg==");
            report(record.device.getChannel(), eventName, dataJson, record.info, record.device);
        }
    }

    private static void dispatchAdEvent(AdEvent event) {
        if (AdDownloadContext.handler != null) {
            if (event.enabled) {
                AdDownloadContext.handler.onFinish(event);
            } else {
                AdDownloadContext.handler.onStart(event);
            }
        }
    }

    public static void reportTaskCompleted(DownloadInfo taskInfo, BaseException downloadResult) {
        if (taskInfo != null) {
            AdDownloadRecord record = DownloadCacheHolder.getInstance().getAdRecord(taskInfo);
            if (record == null) {
                ActivityFinisher.finish();
            } else if (!record.consumed.get()) {
                JSONObject dataJson = new JSONObject();
                try {
                    dataJson.putOpt(StringDecryptor.decrypt(""), taskInfo.downloadTime);
                    if (downloadResult != null) {
                        dataJson.putOpt(StringDecryptor.decrypt(""), downloadResult.errorCode);
                        dataJson.putOpt(StringDecryptor.decrypt(""), downloadResult.errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DownloadReporter.putTaskDetails(dataJson, taskInfo, true);
                report(record.category, StringDecryptor.decrypt(""), dataJson,  record);
            }
        }
    }

    public static void putTaskFields(DownloadInfo taskInfo, JSONObject json) {
        if (taskInfo != null) {
            try {
                json.put(StringDecryptor.decrypt(""), taskInfo.totalBytes);
                json.put(StringDecryptor.decrypt(""), taskInfo.chunkCount);
                json.put(StringDecryptor.decrypt(""), taskInfo.getTitle());
                json.put(StringDecryptor.decrypt(""), taskInfo.networkQuality);
                json.put(StringDecryptor.decrypt(""), taskInfo.savePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void report(String category, long adId) {
        AdDownloadRecord adRecord = DownloadCacheHolder.getInstance().getAdRecord(adId);
        if (adRecord == null) {
            ActivityFinisher.finish();
        } else {
            report(adRecord.category, category, null, adRecord);
        }
    }

    public static void report(String category, DownloadCacheHolder.TaskRecord record) {
        report(record.device.getChannel(), category, record.info.getExtras(), record.info, record.device);
    }

    public static void report(String category, AdDownloadRecord record) {
        if (record == null) {
            ActivityFinisher.finish();
        } else {
            report(record.category, category, null, record);
        }
    }

    public static void reportAdEventWithCategory(String customCategory, String eventName, AdDownloadRecord adRecord) {
        if (adRecord == null) {
            ActivityFinisher.finish();
        } else {
            report(customCategory, eventName, null, adRecord);
        }
    }

    public static void report(String customCategory, String eventName, JSONObject localJson, long downloadedBytes, int type, DownloadTaskInfo task, DeviceInfoProvider deviceProvider) {
        try {
            AdEvent.Builder builder = new AdEvent.Builder();
            builder.url = ActivityFinisher
                    .joinStrings(new String[]{customCategory, StringDecryptor.decrypt("")});
            builder.eventName = eventName;
            builder.enabled = task.isPartialSupported();
            builder.sourceId = task.getTotalBytes();
            builder.placement = task.getReferer();
            builder.expireTime = downloadedBytes;
            builder.token = deviceProvider.getVersion();
            builder.mirrors = task.getMirrorUrls();
            builder.extras = ActivityFinisher.toJsonArray(new JSONObject[]{buildTaskJson(task), localJson});
            builder.extra = deviceProvider.getExtra();
            builder.type = type;
            builder.verified = deviceProvider.isLogin();
            dispatchAdEvent(builder.build());
        } catch (Exception e) {
            ActivityFinisher.logError(e);
        }
    }

    public static void report(String customCategory, String eventName, JSONObject localJson, DownloadTaskInfo task, DeviceInfoProvider deviceProvider) {
        report(customCategory, eventName,
                localJson, task.getDownloadedBytes(), 2, task, deviceProvider);
    }

    public final static class InstanceHolder {
        private static AdDownloadEventReporter instance = new AdDownloadEventReporter();

        public static AdDownloadEventReporter getInstance() {
            return instance;
        }

        // Gives the events a sink: the host's event pipeline, unless the host set its own.
        public static AdDownloadEventReporter init() {
            if (AdDownloadContext.handler == null && AdDownloadContext.getContext() != null) {
                AdDownloadContext.handler = new AdEventTracker2(AdDownloadContext.getContext());
            }
            return instance;
        }
    }

    public static void report(String customCategory, String eventName, JSONObject localJson, AdDownloadRecord adRecord) {
        try {
            AdEvent.Builder builder = new AdEvent.Builder();
            builder.url = ActivityFinisher
                    .joinStrings(new String[]{customCategory, StringDecryptor.decrypt("")});
            builder.eventName = eventName;
            builder.enabled = adRecord.enabled;
            builder.sourceId = adRecord.id;
            builder.placement = adRecord.placementId;
            builder.expireTime = adRecord.expireTime;
            builder.token = adRecord.token;
            builder.extras = ActivityFinisher.toJsonArray(new JSONObject[]{buildAdJson(adRecord), localJson});
            builder.type = 2;
            builder.verified = adRecord.verified;
            dispatchAdEvent(builder.build());
        } catch (Exception e) {
            ActivityFinisher.logError(e);
        }

    }

    public static void reportAdEventNamed(String adEventName, JSONObject eventJson, AdDownloadRecord adRecord) {
        if (adRecord == null) {
            ActivityFinisher.finish();
        } else {
            report(StringDecryptor.decrypt(""), adEventName, eventJson, adRecord);
        }
    }
}
