package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.IAppParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkParamsBuilder {

    private static final String[] sourceKeys = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")};

    // Query parameter names, index-aligned with sourceKeys.
    private static final String[] targetKeys = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")};

    public static String buildUrl(Context context, JSONObject jsonObject, String url, IAppParam iAppParam) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        HashMap<String, String> params = new HashMap<>(sourceKeys.length + 10);

        for (int i = 0; i < sourceKeys.length; i++) {
            String value = jsonObject.optString(sourceKeys[i], null);
            if (!TextUtils.isEmpty(value)) {
                params.put(targetKeys[i], value);
            }
        }

        try {
            Map<String, String> ssids = iAppParam != null ? iAppParam.getAppSSIDs(context) : null;
            if (ConfigComparator.checkConfig(context) && ssids != null) {
                params.putAll(ssids);
            }
        } catch (Exception e) {
            DebugLogger.logFailure();
        }

        try {
            Map<String, String> map = AppLog.getExtraParams() == null ? null : AppLog.getExtraParams().getExtraParams();
            if (map != null) {
                params.putAll(map);
            }
        } catch (Exception e) {
            DebugLogger.logFailure();
        }

        if (AppLog.sCustomNetParams.size() > 0) {
            params.putAll(AppLog.sCustomNetParams);
        }

        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String networkType2 = NetworkUtils.getNetworkType2(context);
        if (!TextUtils.isEmpty(networkType2)) {
            params.put(StringDecryptor.decrypt(""), networkType2);
        }
        String headerValue = AppLog.getHeaderValue(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(headerValue)) {
            headerValue = AppLog.getHeaderValue(StringDecryptor.decrypt(""), "");
        }
        if (!TextUtils.isEmpty(headerValue)) {
            params.put(StringDecryptor.decrypt(""), headerValue);
        }

        String trimmedValue = jsonObject.optString(StringDecryptor.decrypt(""), null);

        if (trimmedValue != null && trimmedValue.length() > 10) {
            trimmedValue = trimmedValue.substring(0, 10);
        }
        params.put(StringDecryptor.decrypt(""), trimmedValue);
        params.put(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        int headerInt = AppLog.getHeaderValue(StringDecryptor.decrypt(""), -1).intValue();
        if (headerInt != -1) {
            params.put(StringDecryptor.decrypt(""), String.valueOf(headerInt));
        }
        int secondHeaderInt = AppLog.getHeaderValue(StringDecryptor.decrypt(""), -1).intValue();
        if (secondHeaderInt != -1) {
            params.put(StringDecryptor.decrypt(""), String.valueOf(secondHeaderInt));
        }
        int thirdHeaderInt = AppLog.getHeaderValue(StringDecryptor.decrypt(""), -1).intValue();
        if (thirdHeaderInt != -1) {
            params.put(StringDecryptor.decrypt(""), String.valueOf(thirdHeaderInt));
        }

        String nestedValue = OaidManager.parseOaid(jsonObject.optJSONObject(StringDecryptor.decrypt("")));
        if (!TextUtils.isEmpty(nestedValue)) {
            params.put(StringDecryptor.decrypt(""), nestedValue);
        }
        String extraValue = jsonObject.optString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(extraValue)) {
            params.put(StringDecryptor.decrypt(""), extraValue);
        }

        if (!url.endsWith(StringDecryptor.decrypt(""))) {
            url = url + StringDecryptor.decrypt("");
        }
        url = url + ((url.indexOf('?') >= 0) ? '&' : '?');

        return ConfigComparator.appendParams(url, params, StringDecryptor.decrypt(""));
    }

    public static String[] buildSendHeadersUrls(Context context, JSONObject jsonObject) {
        String[] sendHeadersUrls = new String[ApiClient.getConfig().getSendHeadersUris().length];
        String partialUrl = AppLog.getEncryptAndCompress() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        for (int i = 0; i < ApiClient.getConfig().getSendHeadersUris().length; i++) {
            sendHeadersUrls[i] = buildUrl(context, jsonObject, ApiClient.getConfig().getSendHeadersUris()[i] + partialUrl, AppLog.getIAppParam());
            sendHeadersUrls[i] = ApiClient.signUrl(sendHeadersUrls[i], ApiClient.secretKey);
        }
        return sendHeadersUrls;
    }

    public static String buildSuccRateUrl(Context context, JSONObject jSONObject) {
        return buildUrl(context, jSONObject, ApiClient.getConfig().getSuccRateUri() + (AppLog.getEncryptAndCompress() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")), AppLog.getIAppParam());
    }

}
