package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;
import com.bytedance.sdk.openadsdk.report.ReportManager;

public final class AdLandingRouter {

    private static boolean videoLandingDisabled;

    public static void disableVideoLanding() {
        videoLandingDisabled = true;
    }

    private static Intent buildIntent(Context context, String url, AdRecord adRecord, int variantIndex, AdTarget adTarget, ExpressAd expressAd, String channel, boolean allowPlayable) {
        Intent intent;
        String resolvedUrl = url;

        if (adRecord.loaded && (adTarget != null || expressAd != null)) {
            intent = new Intent(context, TTPlayableLandingPageActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), isPlayableAd(adRecord, allowPlayable));

            if (adRecord.rule != null && !TextUtils.isEmpty(adRecord.rule.url)) {
                String playableUrl = adRecord.rule.url;
                if (playableUrl.contains(StringDecryptor.decrypt(""))) {
                    resolvedUrl = playableUrl + StringDecryptor.decrypt("");
                } else {
                    resolvedUrl = playableUrl + StringDecryptor.decrypt("");
                }
            }
        } else if (adTarget instanceof MarkerInterface) {
            intent = new Intent(context, TTLandingPageActivity.class);
        } else if (adRecord.template == 5 && !videoLandingDisabled) {
            intent = new Intent(context, TTVideoLandingPageActivity.class);
        } else {
            intent = new Intent(context, TTLandingPageActivity.class);
        }

        intent.putExtra(StringDecryptor.decrypt(""), resolvedUrl);
        intent.putExtra(StringDecryptor.decrypt(""), adRecord.title);
        intent.putExtra(StringDecryptor.decrypt(""), 2976);
        intent.putExtra(StringDecryptor.decrypt(""), adRecord.uniqueId);
        intent.putExtra(StringDecryptor.decrypt(""), adRecord.requestId);

        String logoUrl = adRecord.icon == null ? null : adRecord.icon.url;
        intent.putExtra(StringDecryptor.decrypt(""), logoUrl);
        intent.putExtra(StringDecryptor.decrypt(""), channel);
        intent.putExtra(StringDecryptor.decrypt(""), variantIndex);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (AppStateChecker.isProviderEnabled()) {
            intent.putExtra(StringDecryptor.decrypt(""), adRecord.toJson().toString());
        } else {
            PendingAdHolder.getInstance().reset();
            PendingAdHolder.getInstance().adData = adRecord;
        }

        if (adRecord.template == 5) {
            UsageStats stats = null;
            if (adTarget != null) {
                if (adTarget instanceof UsageStats.Factory) {
                    stats = ((UsageStats.Factory) adTarget).create();
                }

                if (stats != null) {
                    intent.putExtra(StringDecryptor.decrypt(""), stats.toJson().toString());
                }
            }

            if (expressAd != null) {
                stats = expressAd.getUsageStats();
                if (stats != null) {
                    intent.putExtra(StringDecryptor.decrypt(""), stats.toJson().toString());
                }
            }

            if (stats != null) {
                intent.putExtra(StringDecryptor.decrypt(""), stats.flagFour);
                StringDecryptor.decrypt("");
                Logger6.debug(StringDecryptor.decrypt("") + stats.toJson().toString());
            }
        }

        return intent;
    }

    /**
     * 根据广告的模版将其分发至对应类型的落地页，并进行相应的上报
     */
    public static boolean openAd(Context context, AdRecord adRecord, int adIndex, AdTarget adTarget, ExpressAd expressAd, String channel, EventHost host, boolean allowPlayable) {
        if (context == null || adRecord == null || adIndex == -1) {
            return false;
        }

        String targetUrl;

        // 优先处理 Open URL
        ActionTarget endCard = adRecord.endCard;
        if (endCard != null) {
            targetUrl = endCard.url;
            if (!TextUtils.isEmpty(targetUrl)) {
                Uri uri = Uri.parse(endCard.url);
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(uri);
                if (AppUtils.canHandle(context, intent)) {
                    if (Services.getSessionManager().isActive()) {
                        AppUtils.recordOpen(adRecord, channel);
                    }

                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    ActivityLauncher.Callback errorCallback = new ActivityLauncher.Callback() {
                        @Override
                        public final void onError(Throwable e) {
                            if (!Services.getSessionManager().isActive()) {
                                startLanding(context, adRecord.name, adRecord, adIndex, channel, allowPlayable);
                                StringDecryptor.decrypt("");
                                Logger6.error(StringDecryptor.decrypt(""), e);
                            }
                        }
                    };
                    ActivityLauncher.start(context, intent, errorCallback);
                    EventReporter.reportMapEventSilently(context, adRecord, channel, StringDecryptor.decrypt(""), null);
                    ReportManager.getInstance().scheduleReport(adRecord, channel);
                    return true;
                }
            }

            if (endCard.kind == 2 && adRecord.template != 5 && adRecord.template != 15) {
                if (host != null) {
                    boolean isLoading = host.isClosed();
                    if (!isLoading) {
                        if (host.isLoaded()) {
                            boolean refreshResult = host.handleBackPress(allowPlayable);
                            if (refreshResult) {
                                isLoading = true;
                            }
                        }
                    }

                    if (!isLoading && host.isShowing()) {
                        isLoading = true;
                    }

                    EventReporter.reportMapEventSilently(context, adRecord, channel, StringDecryptor.decrypt(""), null);
                    return isLoading;
                }
            } else if (endCard.kind == 1) {
                targetUrl = endCard.target;
            } else {
                targetUrl = adRecord.name;
            }
            EventReporter.reportMapEventSilently(context, adRecord, channel, StringDecryptor.decrypt(""), null);
        } else {
            targetUrl = adRecord.name;
        }

        if (TextUtils.isEmpty(targetUrl)) {
            if (!adRecord.loaded) {
                return false;
            }
        }

        if (adRecord.adType == 2) {
            if (!NetworkUtils2.isValidNetworkName(targetUrl)) {
                return false;
            }

            Intent browserIntent = new Intent(StringDecryptor.decrypt(""));
            try {
                browserIntent.setData(Uri.parse(targetUrl));
            } catch (Exception e) {
                return false;
            }

            if (!(context instanceof Activity)) {
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ActivityLauncher.start(context, browserIntent, null);
        } else {
            Intent landingIntent = buildIntent(context, targetUrl, adRecord, adIndex, adTarget, expressAd, channel, allowPlayable);
            ActivityLauncher.start(context, landingIntent, null);
            videoLandingDisabled = false;
        }
        return true;
    }

    public static boolean startLanding(Context context, String url, AdRecord adRecord, int adIndex, String channel, boolean allowPlayable) {
        boolean success = false;
        try {
            Intent intent = buildIntent(context, url, adRecord, adIndex, null, null, channel, allowPlayable);
            context.startActivity(intent);
            success = true;
        } catch (Throwable e) {
            // ignored
        }
        return success;
    }

    private static boolean isPlayableAd(AdRecord adRecord, boolean allowPlayable) {
        if (!allowPlayable) {
            return false;
        }
        if (adRecord == null || adRecord.adType != 4) {
            return false;
        }
        return adRecord.loaded;
    }
}
