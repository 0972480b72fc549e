package com.bytedance.sdk.openadsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.component.reward.top.TopLayout1;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayout1$1;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayout1$2;
import com.bytedance.sdk.openadsdk.component.reward.top.TopProxyLayout;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderSurfaceView;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.elnorel.spycatsquad.AdManager2;
import com.elnorel.spycatsquad.AppStateChecker;
import com.elnorel.spycatsquad.AppUtils;
import com.elnorel.spycatsquad.AdWhitelist;
import com.elnorel.spycatsquad.JsonModelParser;
import com.elnorel.spycatsquad.PendingAdHolder;
import com.elnorel.spycatsquad.PlaybackListener;
import com.elnorel.spycatsquad.RewardVideoAd;
import com.elnorel.spycatsquad.RewardVideoAdCallbackStub;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.TopLayoutCallback;
import com.elnorel.spycatsquad.TrackSelector;
import com.elnorel.spycatsquad.VideoRequest;
import com.elnorel.spycatsquad.WeakHandler;

import org.json.JSONObject;

/**
 * The reward and full-screen video screens: takes the ad handed over by {@link com.elnorel.spycatsquad.RewardVideoLoader},
 * builds the screen (video, top bar with countdown, app card), plays the video on {@link TrackSelector}, counts down,
 * and tells the app's listener what happened.
 */
abstract class VideoAdActivity extends TTBaseVideoActivity implements TopLayoutCallback.Listener {
    private static final int TICK = 1;
    RewardVideoAd.RewardVideoAdListener adListener;
    TrackSelector engine;
    private final WeakHandler.MessageListener engineListener = new WeakHandler.MessageListener() {
        @Override
        public void onMessage(Message msg) {
            onEngineMessage(msg);
        }
    };
    final WeakHandler engineHandler = new WeakHandler(Looper.getMainLooper(), engineListener);
    boolean muted;
    boolean rewarded;
    private boolean closed;
    private int videoSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!loadAd()) {
            finish();
            return;
        }
        this.adType = this instanceof TTRewardVideoActivity ? 7 : 8;
        this.sceneId = AppUtils.getEventCode(this.adData.requestId);
        this.orientation = this.adData.video != null && this.adData.video.width > this.adData.video.height ? 5 : 15;
        buildScreen();
        refreshTitleAndIcon();
        refreshBodyText();
        bindClickListeners();
        registerHomeWatcher(this);
        startVideo();
        notifyListener(1);
    }

    /** The ad: as JSON in the Intent when the SDK runs in several processes, else from {@link PendingAdHolder}. */
    private boolean loadAd() {
        Intent intent = getIntent();
        if (AppStateChecker.isForeground()) {
            try {
                this.adData = JsonModelParser.parseAdRecord(new JSONObject(intent.getStringExtra(StringDecryptor.decrypt(""))));
            } catch (Exception e) {
                this.adData = null;
            }
            this.pageKey = intent.getStringExtra(StringDecryptor.decrypt(""));
        } else {
            PendingAdHolder holder = PendingAdHolder.getInstance();
            this.adData = holder.adData;
            this.adListener = holder.listener;
            this.eventHost = holder.eventHost;
            holder.reset();
        }
        return this.adData != null;
    }

    /** Video with the top bar over it and the app card (icon, title, rating, call to action) at the bottom. */
    private void buildScreen() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        this.playerFrame = new FrameLayout(this);
        root.addView(this.playerFrame, new FrameLayout.LayoutParams(-1, -1));
        final SSRenderSurfaceView surface = new SSRenderSurfaceView(this);
        this.playerFrame.addView(surface, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        surface.setRenderCallback(new PlaybackListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture) {
            }

            @Override
            public boolean onPlayerRelease() {
                return true;
            }

            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                if (engine != null) {
                    engine.setSurfaceHolder(holder);
                }
            }

            @Override
            public void onSurfaceDestroyed(SurfaceHolder holder) {
            }

            @Override
            public void onSurfaceLost(SurfaceHolder holder) {
            }
        });

        TopLayout1 bar = new TopLayout1(this);
        bar.ށ = this instanceof TTRewardVideoActivity;
        bar.ނ = this.adData;
        bar.֏ = new TextView(this);
        bar.֏.setTextColor(Color.WHITE);
        bar.ؠ = new ImageView(this);
        bar.ؠ.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        bar.ހ = new TextView(this);
        bar.ހ.setTextColor(Color.WHITE);
        bar.ހ.setText("✕");
        bar.ހ.setVisibility(View.GONE);
        bar.addView(bar.ؠ, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(bar.֏, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        bar.addView(bar.ހ, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
        bar.ؠ.setOnClickListener(new TopLayout1$1(bar));
        bar.ހ.setOnClickListener(new TopLayout1$2(bar));
        bar.setListener(this);
        this.topLayout = new TopProxyLayout(this);
        this.topLayout.֏ = bar;
        root.addView(bar, new FrameLayout.LayoutParams(-1, dp(48), Gravity.TOP));

        this.adContainer = new RelativeLayout(this);
        this.adContainer.setBackgroundColor(0xCCFFFFFF);
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        this.appIcon = new TTRoundRectImageView(this);
        card.addView(this.appIcon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        this.titleView = new TextView(this);
        this.descView = new TextView(this);
        this.ratingBar = new TTRatingBar(this);
        this.ratingBar.setStarEmptyNum(1);
        this.ratingBar.setStarFillNum(4);
        this.ratingBar.setStarImageWidth(dp(14));
        this.ratingBar.setStarImageHeight(dp(14));
        this.ratingBar.setStarImagePadding(dp(4));
        this.ratingBar.֏();
        texts.addView(this.titleView);
        texts.addView(this.ratingBar);
        texts.addView(this.descView);
        card.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
        this.actionView = new TextView(this);
        this.actionView.setGravity(Gravity.CENTER);
        card.addView(this.actionView, new LinearLayout.LayoutParams(-2, -2));
        this.adContainer.addView(card, new RelativeLayout.LayoutParams(-1, -2));
        root.addView(this.adContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        this.bottomLayout = new LinearLayout(this);
        this.bottomLayout.setVisibility(View.GONE);
        this.bottomDesc = new TextView(this);
        this.bottomLayout.addView(this.bottomDesc);
        root.addView(this.bottomLayout, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(root);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void startVideo() {
        String url = this.adData.video != null ? this.adData.video.videoUrl : null;
        if (TextUtils.isEmpty(url) && this.adData.rule != null) {
            url = this.adData.rule.message;
        }
        this.engine = new TrackSelector(this.engineHandler);
        VideoRequest request = new VideoRequest();
        request.url = url;
        request.type = 1;
        if (this.adData.video != null) {
            request.duration = this.adData.video.duration;
        }
        this.engine.load(request);
        this.engine.setPlayWhenReady(true, this.playPosition, !this.muted);
    }

    /** Engine reports and the one-second countdown tick. */
    void onEngineMessage(Message msg) {
        switch (msg.what) {
            case 108:
                if (this.videoSeconds == 0 && msg.obj instanceof Long && (Long) msg.obj > 0L) {
                    this.videoSeconds = (int) Math.max(1L, (Long) msg.obj / 1000L);
                    this.totalSeconds = this.videoSeconds;
                    this.remainingSeconds = this.videoSeconds;
                    this.topLayout.setShowCountDown(true);
                    this.topLayout.֏(String.valueOf(this.remainingSeconds), null);
                    this.engineHandler.sendEmptyMessageDelayed(TICK, 1000L);
                }
                break;
            case TICK:
                if (this.engine != null && this.engine.isPlaying()) {
                    this.remainingSeconds--;
                    this.topLayout.֏(String.valueOf(Math.max(0L, this.remainingSeconds)), null);
                    int percent = (int) ((this.totalSeconds - this.remainingSeconds) * 100 / this.totalSeconds);
                    if (this instanceof TTRewardVideoActivity && percent >= AdWhitelist.getSkipPercent(String.valueOf(this.sceneId))) {
                        sendMessageDelayedLocal(10000);
                    }
                }
                if (this.remainingSeconds <= 0) {
                    this.topLayout.setShowCountDown(false);
                    sendMessageDelayedLocal(this instanceof TTRewardVideoActivity ? 10001 : 10002);
                } else {
                    this.engineHandler.sendEmptyMessageDelayed(TICK, 1000L);
                }
                break;
            case 302:
                this.playPosition = this.engine.getPosition();
                this.remainingSeconds = 0;
                notifyListener(4);
                onVideoComplete(StringDecryptor.decrypt(""));
                this.topLayout.setShowSkip(true);
                break;
            case 303:
            case 308:
                notifyListener(7);
                finishPlayback();
                this.topLayout.setShowSkip(true);
                break;
            default:
                break;
        }
    }

    @Override
    boolean checkRewardThresholdFlag(long position, boolean resume) {
        if (resume && this.engine != null) {
            this.engine.setPlayWhenReady(true, position, !this.muted);
            return true;
        }
        return false;
    }

    /** 10000 reward earned, 10001 reward video over, 10002 full-screen video over. */
    @Override
    void sendMessageDelayedLocal(int code) {
        if (code == 10000 || code == 10001) {
            if (!this.rewarded && this instanceof TTRewardVideoActivity) {
                this.rewarded = true;
                notifyListener(5);
                notifyListener(6);
            }
        }
        if (code == 10001 || code == 10002) {
            this.topLayout.setShowSkip(true);
        }
    }

    @Override
    void bindViews2() {
        this.topLayout.setShowCountDown(true);
    }

    @Override
    void onAdClicked() {
        notifyListener(2);
    }

    @Override
    void resetPlayerState() {
        notifyListener(2);
    }

    /** Tells the app: 1 show, 2 click, 3 close, 4 video complete, 5 reward verified, 6 reward, 7 error. */
    void notifyListener(int what) {
        if (AppStateChecker.isForeground()) {
            AdManager2 manager = obtainAdManager(0);
            try {
                if (manager != null) {
                    manager.notifyEvent(this.pageKey, StringDecryptor.decrypt(""), this.rewarded,
                            (int) getRewardAmount(), null);
                }
            } catch (Exception ignored) {
            }
            return;
        }
        RewardVideoAdCallbackStub.dispatch(this.adListener, what, true, (int) getRewardAmount(), null);
    }

    @Override
    public void onSkip(View view) {
        if (!this.closed) {
            this.closed = true;
            notifyListener(3);
        }
        finish();
    }

    @Override
    public void onMute(View view) {
        this.muted = !this.muted;
        if (this.engine != null) {
            this.engine.setMuted(this.muted);
        }
        sendSoundState(!this.muted);
    }

    @Override
    public void onDislike(View view) {
        showDislikeDialog();
    }

    @Override
    public void onHomePressed() {
        if (this.engine != null) {
            this.engine.pause();
        }
    }

    @Override
    public void onRecentAppsPressed() {
        onHomePressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.engine != null && this.engine.isPlaying()) {
            this.playPosition = this.engine.getPosition();
            this.engine.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.engine != null && this.engine.isPaused() && !this.endHandled.get()) {
            this.engine.setPlayWhenReady(true, this.playPosition, !this.muted);
        }
    }

    @Override
    protected void onDestroy() {
        this.engineHandler.removeCallbacksAndMessages(null);
        if (this.engine != null) {
            this.engine.release();
            this.engine = null;
        }
        if (!this.closed && this.adData != null) {
            this.closed = true;
            notifyListener(3);
        }
        super.onDestroy();
    }
}
