package com.bytedance.sdk.openadsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnorel.spycatsquad.AdManager2;
import com.elnorel.spycatsquad.AppStateChecker;
import com.elnorel.spycatsquad.AppUtils;
import com.elnorel.spycatsquad.JsonModelParser;
import com.elnorel.spycatsquad.Logger6;
import com.elnorel.spycatsquad.PendingAdHolder;
import com.elnorel.spycatsquad.PlayerCallbacks;
import com.elnorel.spycatsquad.RewardVideoAd;
import com.elnorel.spycatsquad.RewardVideoAdCallbackStub;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.TaskExecutor;
import com.elnorel.spycatsquad.TopLayoutCallback;
import com.elnorel.spycatsquad.AdViewBase;

import org.json.JSONObject;

/**
 * What the reward and full-screen video screens share: the ad (from {@link PendingAdHolder}, or as JSON in the Intent
 * when the SDK runs in several processes), the base's screen, bridges and countdown, the player and the app's events.
 */
abstract class VideoScreenActivity extends TTBaseVideoActivity implements TopLayoutCallback.Listener {
    RewardVideoAd.RewardVideoAdListener adListener;
    boolean muted;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readAd(savedInstanceState)) {
            finish();
            return;
        }
        this.adType = this instanceof TTRewardVideoActivity ? 7 : 8;
        this.sceneId = AppUtils.getEventCode(this.adData.requestId);
        this.adUnitId = this.adData.slotId;
        this.orientation = this.adData.video != null && this.adData.video.width > this.adData.video.height ? 5 : 15;
        bindViews();
        if (this.topLayout != null) {
            this.topLayout.setListener(this);
        }
        adjustLayoutForOrientation();
        initBridges();
        prepareUrl();
        loadAdPage(null);
        refreshTitleAndIcon();
        refreshBodyText();
        refreshBottomCard();
        updateCountText();
        updateSkipVisibility();
        updateLoadingVisibility();
        applyBorderDecoration();
        bindClickListeners();
        registerHomeWatcher(this);
        startPlayer();
        notifyEvent(1);
    }

    /** The ad: as JSON in the saved state or the Intent (several processes), else from {@link PendingAdHolder}. */
    final boolean readAd(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String json = savedInstanceState != null ? savedInstanceState.getString(StringDecryptor.decrypt("")) : null;
        if (json == null && AppStateChecker.isForeground()) {
            json = intent.getStringExtra(StringDecryptor.decrypt(""));
            this.pageKey = intent.getStringExtra(StringDecryptor.decrypt(""));
        }
        if (json != null) {
            try {
                this.adData = JsonModelParser.parseAdRecord(new JSONObject(json));
            } catch (Exception e) {
                this.adData = null;
            }
        } else {
            PendingAdHolder holder = PendingAdHolder.getInstance();
            this.adData = holder.adData;
            this.adListener = holder.listener;
            this.eventHost = holder.eventHost;
            holder.reset();
        }
        return this.adData != null;
    }

    /** Plays the ad's video on the SDK's own player in the base's player frame. */
    final void startPlayer() {
        this.player = newPlayer();
        this.player.setBufferListener(new PlayerCallbacks.BufferListener() {
            @Override
            public void onBufferStart() {
                onPlayerComplete();
            }

            @Override
            public void onBufferEnd() {
                onPlayerError();
            }

            @Override
            public void onBufferError() {
                onPlayerError();
            }

            @Override
            public void onProgress(long position, long duration) {
                onPlayerProgress(position, duration);
            }
        });
        checkRewardThresholdFlag(this.playPosition, true);
    }

    /** Countdown in the top bar, from the player's progress. */
    void onPlayerProgress(long position, long duration) {
        this.playPosition = position;
        this.totalSeconds = duration / 1000L;
        this.remainingSeconds = Math.max(0L, (duration - position) / 1000L);
        this.countdownSeconds = (int) this.remainingSeconds;
        if (this.topLayout != null) {
            this.topLayout.setShowCountDown(true);
            this.topLayout.setCountDownText(String.valueOf(this.remainingSeconds), null);
        }
    }

    final void onPlayerComplete() {
        this.countdownSeconds = 0;
        notifyEvent(4);
        onVideoComplete(StringDecryptor.decrypt(""));
        sendMessageDelayedLocal(this instanceof TTRewardVideoActivity ? 10001 : 10002);
    }

    final void onPlayerError() {
        notifyEvent(7);
        finishPlayback();
    }

    /** Plays the video from {@code position} when {@code resume}; false when nothing (re)starts. */
    @Override
    boolean checkRewardThresholdFlag(long position, boolean resume) {
        if (!resume || this.player == null || this.adData.video == null) {
            return false;
        }
        return this.player.setDataSource(this.adData.video.videoUrl, this.adData.video.width, this.adData.video.height,
                position, this.muted);
    }

    @Override
    void bindViews2() {
        if (this.topLayout != null) {
            this.topLayout.setShowCountDown(true);
        }
    }

    @Override
    void onAdClicked() {
        notifyEvent(2);
    }

    @Override
    void resetPlayerState() {
        notifyEvent(2);
    }

    /**
     * Tells the app: 1 show, 2 click, 3 close, 4 video complete, 5 reward verified, 6 reward, 7 error. Across
     * processes the event goes through the binder pool, off the main thread (the pool's connection is delivered on it).
     */
    final void notifyEvent(final int what) {
        if (AppStateChecker.isForeground()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdManager2 manager = obtainAdManager(0);
                        if (manager != null) {
                            manager.notifyEvent(pageKey, StringDecryptor.decrypt(""), rewarded(), (int) getRewardAmount(), null);
                        }
                    } catch (Throwable e) {
                        Logger6.log(StringDecryptor.decrypt(""), e);
                    }
                }
            });
            return;
        }
        RewardVideoAdCallbackStub.dispatch(this.adListener, what, rewarded(), (int) getRewardAmount(), null);
    }

    @Override
    public void onSkip(View view) {
        if (!this.closed) {
            this.closed = true;
            notifyEvent(3);
        }
        finish();
    }

    @Override
    public void onMute(View view) {
        this.muted = !this.muted;
        if (this.player != null) {
            this.player.setLooping(this.muted);
        }
        sendSoundState(!this.muted);
    }

    @Override
    public void onDislike(View view) {
        showDislikeDialog();
    }

    @Override
    public void onHomePressed() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Override
    public void onRecentAppsPressed() {
        onHomePressed();
    }

    @Override
    protected void onDestroy() {
        if (!this.closed && this.adData != null) {
            this.closed = true;
            notifyEvent(3);
        }
        super.onDestroy();
    }

    /** The SDK's own player this screen plays on. */
    abstract AdViewBase newPlayer();

    /** Whether the app's reward was earned (told with each event). */
    abstract boolean rewarded();
}
