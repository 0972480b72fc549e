package com.elnorel.spycatsquad;

import org.json.JSONObject;

/**
 * The extra text an ad's download carries in the engine (the ad id, its log data, whether a toast is shown
 * and the model type), read back by the download reports.
 */
public final class RequestTagBuilder {

    public static String build(String adId, String logExtra, boolean showToast, String modelType) {
        JSONObject json = new JSONObject();
        try {
            json.put("ad_id", adId).put("log_extra", logExtra).put("show_toast", showToast).put("model_type", modelType);
        } catch (Exception e) {
            ActivityFinisher.logError(e);
        }
        return json.toString();
    }
}
