package com.elnorel.spycatsquad;

import org.json.JSONObject;

/** Makes the download model ({@link AdDownloadModel}) of an app ad, tagged with where the ad is shown. */
public final class AnalyticsEventBuilder {

    public static AdDownloadModel.AdConfigBuilder create(String tag, AdRecord ad) {
        AdDownloadModel.AdConfigBuilder builder = new AdDownloadModel.AdConfigBuilder();
        if (ad == null) {
            return builder;
        }
        builder.startTime = ad.id;
        builder.trackingId = ad.requestId;
        builder.sessionId = ad.sessionId;
        builder.landingUrl = ad.name;
        builder.clickUrl = ad.endCard == null ? null : ad.endCard.url;
        if (ad.video != null) {
            builder.url = ad.video.id;
            builder.title = ad.video.label;
            // the app's package (AdPresenter launches it from the same field); the model reads it as getPackageName()
            builder.duration = ad.video.deepLinkUrl;
        }
        JSONObject config = new JSONObject();
        try {
            config.put(StringDecryptor.decrypt(""), tag);
            config.put(StringDecryptor.decrypt(""), ad.uniqueId);
        } catch (Exception ignored) {
        }
        builder.config = config;
        return builder;
    }
}
