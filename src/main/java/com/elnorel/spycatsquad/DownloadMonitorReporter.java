package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadMonitorReporter
{
    static JSONObject buildJson(final String s, final DownloadInfo info, final BaseException error, final int n) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            final AppInfo statusLogger = DownloadCenter.getStatusLogger();
            String channel = "";
            String channelBucket = "";
            String appId = "";
            int versionCode;
            if (statusLogger != null) {
                channel = statusLogger.getChannel();
                try {
                    if (TextUtils.isDigitsOnly(channel)) {
                        channelBucket = String.valueOf(Long.valueOf(channel) % 100L);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                appId = statusLogger.getAppId();
                versionCode = statusLogger.getVersionCode();
            }
            else {
                versionCode = 0;
            }
            jsonObject.put(StringDecryptor.decrypt(""), s);
            jsonObject.put(StringDecryptor.decrypt(""), appId);
            jsonObject.put(StringDecryptor.decrypt(""), channel);
            jsonObject.put(StringDecryptor.decrypt(""), channelBucket);
            jsonObject.put(StringDecryptor.decrypt(""), versionCode);
            jsonObject.put(StringDecryptor.decrypt(""), n);
            if (info != null) {
                jsonObject.put(StringDecryptor.decrypt(""), info.getId());
                jsonObject.put(StringDecryptor.decrypt(""), info.fileName);
                jsonObject.put(StringDecryptor.decrypt(""), info.url);
                jsonObject.put(StringDecryptor.decrypt(""), info.downloadTime);
                jsonObject.put(StringDecryptor.decrypt(""), info.getCurBytes());
                jsonObject.put(StringDecryptor.decrypt(""), info.totalBytes);
                jsonObject.put(StringDecryptor.decrypt(""), info.networkQuality);
                jsonObject.put(StringDecryptor.decrypt(""), info.onlyWifi ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.httpsToHttpRetry ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.httpsToHttpRetryUsed ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.md5);
                jsonObject.put(StringDecryptor.decrypt(""), info.chunkCount);
                jsonObject.put(StringDecryptor.decrypt(""), info.forceDownload ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.maxRetryCount);
                jsonObject.put(StringDecryptor.decrypt(""), info.curRetryCount);
                jsonObject.put(StringDecryptor.decrypt(""), info.retryDelayEnabled ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.autoResumed ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.httpServiceFallback ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.retryDelayStatus.ordinal());
                jsonObject.put(StringDecryptor.decrypt(""), info.headConnectionUsed ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.asyncHandleStatus.ordinal());
                jsonObject.put(StringDecryptor.decrypt(""), info.bytesCheckStatus.ordinal());
                jsonObject.put(StringDecryptor.decrypt(""), info.independentProcess ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), (info.lastErrorMessage != null) ? info.lastErrorMessage : "");
                jsonObject.put(StringDecryptor.decrypt(""), (info.extra != null) ? info.extra : "");
                jsonObject.put(StringDecryptor.decrypt(""), info.retriedFromStart ? 1 : 0);
                if (info.backupUrls != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), info.backupUrls.size());
                    jsonObject.put(StringDecryptor.decrypt(""), info.curBackupUrlIndex);
                }
                if (info.timingDetails != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), info.timingDetails.toString());
                }
            }
            if (error != null) {
                jsonObject.put(StringDecryptor.decrypt(""), error.errorCode);
                jsonObject.put(StringDecryptor.decrypt(""), error.errorMessage);
            }
        }
        catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        return jsonObject;
    }
    
    public static void report(final MonitorReportListener downloadListener2, final DownloadInfo info, final BaseException error, final int n) {
        if (downloadListener2 == null) {
            return;
        }
        try {
            JSONObject jsonObject;
            final JSONObject json = jsonObject = buildJson(downloadListener2.getUrl(), info, error, n);
            if (json == null) {
                jsonObject = new JSONObject();
            }
            downloadListener2.onReport(jsonObject);
        }
        catch (Throwable t) {}
    }
}
