package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends FetchTask {
    final static long[] retryIntervals = new long[]{
            10000L,
            10000L,
            20000L,
            20000L,
            60000L,
            6000L,
            180000L,
            180000L,
            540000L,
            540000L};
    final static long[] fastIntervals =
            new long[]{
                    60000L,
                    60000L,
                    60000L,

                    120000L,
                    120000L,
                    120000L,

                    180000L,
                    180000L
            };
    final static long[] slowIntervals =
            new long[]{
                    180000L,
                    180000L,
                    360000L,

                    360000L,
                    540000L,
                    540000L,
            };

    private JsonUtils appInfo;
    private SessionManager session;

    RegisterTask(Context context, JsonUtils appInfo, SessionManager session) {
        super(context);
        this.appInfo = appInfo;
        this.session = session;
    }

    @Override
    final boolean isReady() {
        return true;
    }

    @Override
    final long computeDelay() {
        long interval = session.isActive() ? 21600000
                : 43200000;
        return (appInfo.settings.optLong(StringDecryptor.decrypt(""), 0) + interval);
    }

    @Override
    final long[] getBackoffSteps() {
        long[] intervals;
        switch (appInfo.getMode()) {
            case 0:
                intervals = RegisterTask.retryIntervals;
                break;
            case 1:
                intervals = slowIntervals;
                break;
            case 2:
                intervals = fastIntervals;
                break;
            default:
                intervals = slowIntervals;
                DebugLogger.logFailure();
        }
        return intervals;
    }

    @Override
    final boolean doFetch() throws JSONException  {
        JSONObject gameData = new JSONObject();
        JSONObject header = appInfo.getHeader();
        if (header != null)  {
            gameData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            gameData.put(StringDecryptor.decrypt(""), header);
            gameData.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
            JSONObject rawResult = ApiClient.post(
                    NetworkParamsBuilder.buildUrl(
                            context, appInfo.getHeader(), ApiClient.getConfig().getRegisterUri(),
                            AppLog.getIAppParam()), gameData);
            if (rawResult != null)  {
                String deviceId = rawResult.optString(StringDecryptor.decrypt(""), "");
                String iid = rawResult.optString(StringDecryptor.decrypt(""), "");
                String ssIdString = rawResult.optString(StringDecryptor.decrypt(""), "");

                return appInfo.saveResult(
                        rawResult, deviceId, iid, ssIdString);
            }
        } else {
            DebugLogger.logFailure();
        }
        return false;
    }

    @Override
    final String getTag() {
        return StringDecryptor.decrypt("");
    }
}
