package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.embedapplog.AppLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SettingsFetchTask extends FetchTask {
    private static final Pattern junkPattern = Pattern.compile(StringDecryptor.decrypt(""));
    private final JsonUtils params;
    private int retryCount = 1;
    private final Config store;

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    String getTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    long computeDelay() {
        long nextTime = this.store.getLastFetchTime() + 21600000L;
        Long state = this.store.getDeviceInfoState();
        if (state != null) {
            if (state == 0L) {
                return 0L;
            }
            Long lastTime = this.store.getLastDeviceInfoTime();
            if (lastTime != null) {
                long j = lastTime + 1800000;
                return j < nextTime ? j : nextTime;
            }
        }
        return nextTime;
    }

    @Override
    long[] getBackoffSteps() {
        return RegisterTask.retryIntervals;
    }

    SettingsFetchTask(Context context, JsonUtils jsonUtils, Config config) {
        super(context);
        this.params = jsonUtils;
        this.store = config;
    }

    @Override
    public final boolean doFetch() throws JSONException {
        int i;
        String str;
        String str2;
        do {
            final JSONObject header = this.params.getHeader();
            if (this.params.getRegisterState() == 0 || header == null) {
                return false;
            }
            Long state = this.store.getDeviceInfoState();
            if (state != null) {
                if (state.longValue() != 0L) {
                    Long lastTime = this.store.getLastDeviceInfoTime();
                    if (lastTime != null && System.currentTimeMillis() >= lastTime + 1800000) {
                        str2 = NetworkUtils.getConnectionId(this.context);
                        if (str2 != null && !str2.equals(this.store.settingsPrefs.getString(StringDecryptor.decrypt(""), null))) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                    } else {
                        str2 = null;
                        i = 0;
                    }
                } else {
                    str2 = null;
                    i = 1;
                }
                if (i == 0) {
                    str = null;
                } else {
                    final JSONObject deviceInfo = this.collectDeviceInfo(str2);
                    if (deviceInfo != null && deviceInfo.length() != 0) {
                        str = encode(deviceInfo.toString());
                    } else {
                        str = null;
                    }
                    if (!TextUtils.isEmpty(str)) {
                        str2 = deviceInfo.optString(StringDecryptor.decrypt(""), null);
                    } else {
                        str2 = null;
                        i = 0;
                    }
                }
            } else {
                str = null;
                str2 = null;
                i = 0;
            }
            final long nextFetchTime = this.store.getLastFetchTime() + 21600000L;
            if (i != 0 || nextFetchTime <= System.currentTimeMillis()) {
                final JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                jSONObject2.put(StringDecryptor.decrypt(""), header);
                jSONObject2.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
                jSONObject2.put(StringDecryptor.decrypt(""), str);
                final JSONObject json = ApiClient.post(ApiClient.appendParams(NetworkParamsBuilder.buildUrl(this.context, this.params.getHeader(), ApiClient.getConfig().getSettingUri(), AppLog.getIAppParam()), ApiClient.settingsParams), jSONObject2);
                AppLog.getDataObserver().onRemoteConfigGet(!ConfigComparator.jsonEquals(json, this.store.settingsConfig), json);
                if (json == null) {
                    return false;
                }
                final int size = this.store.getEnabledFields().size();
                final Config store = this.store;
                if (DebugLogger.enabled) {
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(json.toString());
                    DebugLogger.logDebug();
                }
                store.settingsConfig = json;
                final long currentTimeMillis = System.currentTimeMillis();
                final SharedPreferences.Editor edit = store.settingsPrefs.edit();
                final int n = json.optInt(StringDecryptor.decrypt(""), 0);
                if (n > 0 && n <= 604800) {
                    edit.putLong(StringDecryptor.decrypt(""), n * 1000L);
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                }
                final int n2 = json.optInt(StringDecryptor.decrypt(""), 0);
                if (n2 > 0 && n2 <= 604800) {
                    edit.putLong(StringDecryptor.decrypt(""), n2 * 1000L);
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                }
                final int n3 = json.optInt(StringDecryptor.decrypt(""), 0);
                if (n3 > 0 && n3 <= 604800) {
                    edit.putInt(StringDecryptor.decrypt(""), n3);
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                }
                final int n4 = json.optInt(StringDecryptor.decrypt(""), 0);
                if (n4 > 20 && n4 <= 604800) {
                    edit.putLong(StringDecryptor.decrypt(""), n4 * 1000L);
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                }
                final boolean optBoolean = json.optBoolean(StringDecryptor.decrypt(""), true);
                if (optBoolean) {
                    edit.putBoolean(StringDecryptor.decrypt(""), true);
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                }
                DebugLogger.remoteEnabled = optBoolean;
                final boolean optBoolean2 = json.optBoolean(StringDecryptor.decrypt(""), false);
                if (optBoolean2) {
                    edit.putBoolean(StringDecryptor.decrypt(""), true);
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                }
                final JSONArray optJSONArray = json.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    edit.putString(StringDecryptor.decrypt(""), optJSONArray.toString());
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                }
                store.cachedConfigList = null;
                final int n5 = json.optInt(StringDecryptor.decrypt(""), 0);
                if (n5 > 0 && n5 <= 100) {
                    edit.putInt(StringDecryptor.decrypt(""), n5);
                    SessionLimiter.setEnabled(true);
                }
                else {
                    edit.remove(StringDecryptor.decrypt(""));
                    SessionLimiter.setEnabled(false);
                }
                if (i != 0) {
                    edit.putLong(StringDecryptor.decrypt(""), currentTimeMillis);
                }
                if (!TextUtils.isEmpty(str2)) {
                    edit.putString(StringDecryptor.decrypt(""), str2);
                    edit.putLong(StringDecryptor.decrypt(""), currentTimeMillis);
                }
                edit.putLong(StringDecryptor.decrypt(""), currentTimeMillis);
                edit.apply();
                if (this.store.getEnabledFields().size() <= size) {
                    return true;
                }
                int retryCount = this.retryCount;
                if (retryCount <= 0) {
                    break;
                }
                --retryCount;
                this.retryCount = retryCount;
            }
            else {
                return false;
            }
        } while (true);
        return true;
    }

    private static String applyPatterns(final String s, final List<Pair<Pattern, String>> list) {
        if (list.size() != 0 && !TextUtils.isEmpty(s)) {
            final String replaceAll = SettingsFetchTask.junkPattern.matcher(s).replaceAll("");
            for (final Pair<Pattern, String> pair : list) {
                final Matcher matcher = pair.first.matcher(replaceAll);
                if (matcher.matches()) {
                    return matcher.replaceAll(pair.second);
                }
            }
        }
        return null;
    }

    // 按字节异或后做 Base64 编码
    private static String encode(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            final byte[] bytes = s.getBytes(StringDecryptor.decrypt(""));
            for (int length = bytes.length, i = 0; i < length; ++i) {
                bytes[i] ^= 0xFFFFFF9D;
            }
            return Base64.encodeToString(bytes, 10);
        }
        catch (Exception e) {
            return null;
        }
    }
    private JSONObject collectDeviceInfo(final String str) {
        final JSONObject jsonObject = new JSONObject();
        final HashSet<Integer> fields = this.store.getEnabledFields();
        if (fields.isEmpty()) {
            return null;
        }
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) this.context.getSystemService(StringDecryptor.decrypt(""));
        }
        catch (Throwable t) {}
        if (telephonyManager == null) {
            return null;
        }
        if (fields.contains(1) && jsonObject.isNull(StringDecryptor.decrypt("")) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            try {
                final String primaryId = DeviceIds.getPrimaryId();
                String string;
                if (!TextUtils.isEmpty(primaryId)) {
                    final List<Pair<Pattern, String>> list = new ArrayList<>();
                    list.add(Pair.create(Pattern.compile(StringDecryptor.decrypt("")), StringDecryptor.decrypt("")));
                    if (!TextUtils.isEmpty(applyPatterns(primaryId, list))) {
                        string = CryptoUtils.digest(primaryId, StringDecryptor.decrypt(""));
                    }
                    else {
                        string = "";
                    }
                }
                else {
                    string = "";
                }
                if (string != null && string.length() > 0) {
                    jsonObject.put(StringDecryptor.decrypt(""), string);
                }
            }
            catch (Throwable t2) {
                try {
                    jsonObject.put(StringDecryptor.decrypt(""), t2.getClass().getName());
                }
                catch (Exception ex) {}
            }
            try {
                final String primaryId2 = DeviceIds.getPrimaryId();
                if (primaryId2.length() > 0) {
                    jsonObject.put(StringDecryptor.decrypt(""), primaryId2);
                }
                else {
                    jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
            catch (Throwable t3) {
                try {
                    jsonObject.put(StringDecryptor.decrypt(""), t3.getClass().getName());
                }
                catch (Exception ex2) {}
            }
        }
        boolean b2;
        if (fields.contains(2) && jsonObject.isNull(StringDecryptor.decrypt("")) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            b2 = true;
        }
        else {
            b2 = false;
        }
        if (b2) {
            try {
                final String telephonyId = DeviceIds.getTelephonyId(telephonyManager);
                if (telephonyId != null && telephonyId.length() > 0 && telephonyId.length() < 30) {
                    jsonObject.put(StringDecryptor.decrypt(""), telephonyId);
                }
            }
            catch (Throwable t4) {}
        }
        if (fields.contains(3) && jsonObject.isNull(StringDecryptor.decrypt("")) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            try {
                final String secondaryId = DeviceIds.getSecondaryId();
                if (secondaryId != null && secondaryId.length() > 0 && secondaryId.length() < 30) {
                    jsonObject.put(StringDecryptor.decrypt(""), secondaryId);
                }
            }
            catch (Throwable t5) {}
        }
        if (fields.contains(4) && jsonObject.isNull(StringDecryptor.decrypt("")) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            try {
                final String simOperator = telephonyManager.getSimOperator();
                if (simOperator != null && simOperator.length() > 0 && simOperator.length() < 30) {
                    jsonObject.put(StringDecryptor.decrypt(""), simOperator);
                }
            }
            catch (Throwable t6) {}
        }
        if (fields.contains(4) && jsonObject.isNull(StringDecryptor.decrypt("")) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            try {
                final String networkOperator = telephonyManager.getNetworkOperator();
                if (networkOperator != null && networkOperator.length() > 0 && networkOperator.length() < 30) {
                    jsonObject.put(StringDecryptor.decrypt(""), networkOperator);
                }
            }
            catch (Throwable t7) {}
        }
        if (fields.contains(4) && jsonObject.isNull(StringDecryptor.decrypt("")) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            try {
                jsonObject.put(StringDecryptor.decrypt(""), telephonyManager.getPhoneType());
            }
            catch (Exception ex3) {}
        }
        if (fields.contains(4) && jsonObject.isNull(StringDecryptor.decrypt("")) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            try {
                jsonObject.put(StringDecryptor.decrypt(""), telephonyManager.getNetworkType());
            }
            catch (Exception ex4) {}
        }
        if (fields.contains(6) && DeviceIds.isAllowed(StringDecryptor.decrypt(""))) {
            try {
                String connectionId = str;
                if (TextUtils.isEmpty(str)) {
                    connectionId = NetworkUtils.getConnectionId(this.context);
                }
                if (!TextUtils.isEmpty(connectionId)) {
                    jsonObject.put(StringDecryptor.decrypt(""), connectionId);
                }
            }
            catch (Exception ex5) {}
        }
        return jsonObject;
    }
}
