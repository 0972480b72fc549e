package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.g.c;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadReporter2
{
    static JSONObject buildJson(final String s, final c info, final a error, final int n) {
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
                jsonObject.put(StringDecryptor.decrypt(""), info.ނ());
                jsonObject.put(StringDecryptor.decrypt(""), info.ؠ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ށ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޱ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ގ());
                jsonObject.put(StringDecryptor.decrypt(""), info.ޣ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޟ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ބ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ސ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ࢣ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޒ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޢ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ފ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ވ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޘ);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޓ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޚ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޕ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ޙ.ordinal());
                jsonObject.put(StringDecryptor.decrypt(""), info.ࢢ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), info.ࢪ.ordinal());
                jsonObject.put(StringDecryptor.decrypt(""), info.ޛ.ordinal());
                jsonObject.put(StringDecryptor.decrypt(""), info.ࢫ ? 1 : 0);
                jsonObject.put(StringDecryptor.decrypt(""), (info.ೱ != null) ? info.ೱ : "");
                jsonObject.put(StringDecryptor.decrypt(""), (info.ޅ != null) ? info.ޅ : "");
                jsonObject.put(StringDecryptor.decrypt(""), info.ໟ ? 1 : 0);
                if (info.ލ != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), info.ލ.size());
                    jsonObject.put(StringDecryptor.decrypt(""), info.ޠ);
                }
                if (info.ࢩ != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), info.ࢩ.toString());
                }
            }
            if (error != null) {
                jsonObject.put(StringDecryptor.decrypt(""), error.a);
                jsonObject.put(StringDecryptor.decrypt(""), error.b);
            }
        }
        catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        return jsonObject;
    }
    
    public static void report(final DownloadListener2 downloadListener2, final c info, final a error, final int n) {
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
