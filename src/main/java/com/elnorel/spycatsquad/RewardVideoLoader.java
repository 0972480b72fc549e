package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

final class RewardVideoLoader implements RewardVideoAd {
    private final MediaConfig adModel;
    String requestId;
    private final AdRecord adSlot;
    final Context context;
    private boolean showAutoClose = true; // Always show auto close
    boolean useCodeId;
    private String userId;
    String codeId;
    RewardVideoAdListener listener;
    AtomicBoolean launched = new AtomicBoolean(false);
    private EventHost bidProvider;

    RewardVideoLoader(Context context, AdRecord adSlot, MediaConfig mediaConfig) {
        this.context = context;
        this.adSlot = adSlot;
        this.adModel = mediaConfig;
        if ((adSlot == null ? -1 : adSlot.adType) == 4) {
            bidProvider = AdControllerFactory.create(this.context, this.adSlot, StringDecryptor.decrypt(""));
        }
        useCodeId = false;
        requestId = DigestUtils.hashString(this.adSlot.hashCode() + this.adSlot.toJson().toString());
    }

    @Override
    public final void show(final Activity activity) {
        // Activity is finishing
        if (activity != null && activity.isFinishing()) {
            StringDecryptor.decrypt("");
            Logger6.log(
                    StringDecryptor.decrypt("")
            );
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (!launched.get()) {
                launched.set(true);

                if (adSlot != null && adSlot.rule != null) {
                    Context context = activity == null ? this.context : activity;
                    if (context == null) {
                        context = Services.getAppContext();
                    }

                    Intent intent;
                    if (adSlot.requestInfo != null) {
                        intent = new Intent(context, TTRewardExpressVideoActivity.class);
                    } else {
                        intent = new Intent(context, TTRewardVideoActivity.class);
                    }

                    if (activity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    intent.putExtra(StringDecryptor.decrypt(""), adModel.url);
                    intent.putExtra(StringDecryptor.decrypt(""), adModel.bitrate);
                    intent.putExtra(StringDecryptor.decrypt(""), adModel.path);
                    intent.putExtra(StringDecryptor.decrypt(""), adModel.title);
                    intent.putExtra(StringDecryptor.decrypt(""), showAutoClose);
                    intent.putExtra(StringDecryptor.decrypt(""), adModel.duration);
                    if (!TextUtils.isEmpty(userId)) {
                        intent.putExtra(StringDecryptor.decrypt(""), userId);
                    }

                    if (useCodeId) {
                        intent.putExtra(StringDecryptor.decrypt(""), codeId);
                    }

                    if (AppStateChecker.isForeground()) {
                        intent.putExtra(
                                StringDecryptor.decrypt(""),
                                adSlot.toJson().toString()
                        );
                        intent.putExtra(StringDecryptor.decrypt(""), requestId);
                    } else {
                        PendingAdHolder.getInstance().reset();
                        PendingAdHolder.getInstance().adData = adSlot;
                        PendingAdHolder.getInstance().listener = listener;
                        PendingAdHolder.getInstance().eventHost = bidProvider;
                        listener = null;
                    }

                    ActivityLauncher.start(context, intent, new ActivityLauncher.Callback() {
                        @Override
                        public final void onError(Throwable th) {
                            StringDecryptor.decrypt("");
                            Logger6.error(StringDecryptor.decrypt(""), th);
                        }
                    });

                    if (!TextUtils.isEmpty(adSlot.requestId)) {
                        try {
                            String requestId = new JSONObject(adSlot.requestId).optString(StringDecryptor.decrypt(""), null);
                            MediaConfig config = MediaFileCache.getInstance(this.context).prefs.loadRecord(requestId);
                            MediaFileCache.getInstance(this.context).prefs.clearRecord(requestId);

                            if (config != null) {
                                if (useCodeId && !TextUtils.isEmpty(codeId)) {
                                    MediaFileCache.getInstance(this.context).prefs.saveBackupInfo(config);
                                    return;
                                }

                                MediaFileCache.getInstance(this.context).prefs.putView(config);
                            }
                        } catch (Throwable tr) {
                            // Silent catch
                        }
                    }
                }
            }
        } else {
            StringDecryptor.decrypt("");
            Logger6.log(
                    StringDecryptor.decrypt("")
            );
            throw new IllegalStateException(
                    StringDecryptor.decrypt("")
            );
        }
    }

    @Override
    public final void setListener(final RewardVideoAd.RewardVideoAdListener listener) {
        this.listener = listener;

        if (AppStateChecker.isForeground()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    BinderPoolConnector connector = BinderPoolConnector.getInstance(context);
                    int providerCode = 0;
                    if (providerCode == 0 && RewardVideoLoader.this.listener != null) {
                        StringDecryptor.decrypt("");
                        Logger6.info(
                                StringDecryptor.decrypt("")
                        );
                        RewardVideoAdCallbackStub callback = new RewardVideoAdCallbackStub(RewardVideoLoader.this.listener);
                        AdManager2 stub = CallbackManager.asInterface(connector.getBinder(0));
                        if (stub != null) {
                            try {
                                stub.register(requestId, callback);
                                StringDecryptor.decrypt("");
                                Logger6.info(
                                        StringDecryptor.decrypt("")
                                );
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void setEventReporter(AppDownloadListener reporter) {
        if (bidProvider != null) {
            bidProvider.setReporter(reporter);
        }
    }
}
