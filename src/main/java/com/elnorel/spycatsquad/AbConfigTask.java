package com.elnorel.spycatsquad;

import android.app.Application;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

final class AbConfigTask extends FetchTask {
    private long lastFetchTime;
    private final JsonUtils params;
    private final Config store;

    @Override
    String getTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    long computeDelay() {
        long j = this.store.settingsPrefs.getLong(StringDecryptor.decrypt(""), 0L);
        if (j < 600000) {
            j = 600000;
        }
        return this.lastFetchTime + j;
    }

    @Override
    long[] getBackoffSteps() {
        return RegisterTask.retryIntervals;
    }

    AbConfigTask(Application application, JsonUtils jsonUtils, Config config) {
        super(application);
        this.params = jsonUtils;
        this.store = config;
    }

    @Override
    boolean doFetch() throws JSONException {
        JSONObject header = this.params.getHeader();
        if (this.params.getRegisterState() == 0 || header == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(StringDecryptor.decrypt(""), this.params.getHeader());
        jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        jSONObject.put(StringDecryptor.decrypt(""), currentTimeMillis);
        JSONObject response = ApiClient.post(NetworkParamsBuilder.buildUrl(this.context, this.params.getHeader(), ApiClient.getConfig().getABConfigUri(), AppLog.getIAppParam()), jSONObject);
        if (response == null) {
            return false;
        }
        JSONObject abConfig = AppLog.getAbConfig();
        AppLog.getDataObserver().onRemoteAbConfigGet(!ConfigComparator.jsonEquals(abConfig, response), response);
        if (DebugLogger.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(response);
            DebugLogger.logDebug();
        }
        Config config = this.params.config;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecryptor.decrypt(""));
        sb2.append(response.toString());
        DebugLogger.logDebug();
        config.abConfigPrefs.edit().putString(StringDecryptor.decrypt(""), response.toString()).apply();
        config.cachedAbConfig = null;
        this.params.applyAbConfig(response);
        this.lastFetchTime = currentTimeMillis;
        return true;
    }
}
