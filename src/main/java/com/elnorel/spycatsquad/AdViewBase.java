/*
 * Runs video playback for one ad record. It inflates a VideoPlayerView, creates a TrackSelector
 * player the first time setDataSource runs, and queues the start of playback until a render
 * surface exists. Player events arrive as numbered messages through a WeakHandler on the main
 * looper; onMessage uses them to update duration and position, show or hide cover views, arm a
 * buffering timeout that reports onBufferError, and resize the render view to the video's shape.
 * Subclasses supply the lifecycle hooks and the player state that picks the timeout. release()
 * drops the player and clears every pending handler callback and message.
 */
package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.FeedVideoUi;
import com.bytedance.sdk.openadsdk.core.widget.MobileDataOverlay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The view, the handler and the player all call back into this one object, so the fields below are
 * shared state between those callbacks; the handler delivers its messages and runnables on the
 * main looper.
 */
public abstract class AdViewBase implements ViewListener, WeakHandler.MessageListener, PlayerCallbacks {
    /**
     * Held weakly. isContextAlive, getRenderView and onMessage stop early once the context has
     * been collected.
     */
    public final WeakReference<Context> contextRef;
    public final AdRecord videoModel;
    private final ViewGroup container;
    protected TrackSelector player;
    private final boolean isApi17Plus;
    /**
     * Built with this object as its MessageListener, so player messages reach onMessage; the same
     * handler also runs the timeout, refresh and tick runnables.
     */
    final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    VideoPlayerView videoView;
    /**
     * The full-screen callback is held weakly, and toggleFullScreen notifies it only if it is
     * still reachable.
     */
    private WeakReference<BooleanCallback> weakListener;
    PlayerCallbacks.BufferListener listener;
    /**
     * Wall-clock start time. It is set when a source is loaded and again when playback starts; the
     * prepared message (302) subtracts it to get prepareCost.
     */
    long startTime = 0L;
    private long prepareCost = 0L;
    /**
     * maxPosition tracks the highest position reached, and getErrorCode turns it into a percentage
     * of duration. Every place that sets currentPosition raises maxPosition with the same max
     * step.
     */
    long currentPosition = 0L;
    private long maxPosition = 0L;
    public long duration;
    private boolean renderStarted = false;
    /**
     * Set by the surface callbacks. Together with videoView.isSurfaceReady(), it decides whether
     * setDataSource starts playback at once or queues the start.
     */
    private boolean surfaceReady;
    /**
     * Becomes true on the first prepared message. pause, stop and onPlayerStopped call their
     * subclass hooks only while it is still false and rendering has already started.
     */
    private boolean initialized = false;
    private boolean autoPlay = true;
    boolean muted = false;
    public long savedPosition;
    /**
     * Set by setMinBuffer. It is added to the values returned by getTotalBytes and getBitrate.
     */
    private long timeOffset = 0L;
    /**
     * waitingForNetwork is set when a network change pauses playback, and isPlaying reports it.
     * networkLost is set by an overlay event and makes the network receiver skip its handling.
     */
    private boolean waitingForNetwork = false;
    private boolean networkLost = false;
    private boolean ready = false;
    /**
     * Computed by seekTo and applied to the player only in onStateChanged, so a drag stores a
     * target without seeking.
     */
    private long seekPosition;
    protected Map<String, Object> extraInfo = null;
    /**
     * Derived from the record's requestId. It selects the buffering timeout when the player state
     * is 3.
     */
    private int eventCode;
    /**
     * loadStartTime is stamped by message 314. renderCost is the elapsed time from that stamp to
     * the first render signal, and buildPlayerInfo passes it on.
     */
    protected long loadStartTime = 0L;
    protected long renderCost = 0L;
    protected boolean isNetworkUrl = false;
    /**
     * True from a buffering-start info (701) until info 3 or 702 arrives; isSeekable returns it.
     */
    private boolean buffering = false;
    private boolean resumeAllowed = true;
    /**
     * Posted once, 100 ms after playback starts, to make the player refresh.
     */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            if (player != null) {
                player.refresh();
            }
        }
    };
    /**
     * Buffering timeout. It is posted when buffering begins and cancelled by most later player
     * messages; if it fires first, the buffer listener gets onBufferError.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public final void run() {
            if (listener != null) {
                listener.onBufferError();
            }
        }
    };
    /**
     * Reposts itself every 200 ms until stopProgressUpdates or release removes it. While duration
     * is still unknown (zero or less), it also asks the player to refresh before each tick.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            if (player != null) {
                if (duration <= 0L) {
                    player.refresh();
                }
                player.tick();
            }
            // The repost sits outside the player null check, so the chain keeps running after the
            // player is gone until it is removed explicitly.
            handler.postDelayed(this, 200L);
        }
    };
    /**
     * Start actions that wait for a surface. runPendingActions runs them and then clears the list.
     */
    private ArrayList<Runnable> pendingActions;
    private boolean fullScreen = false;
    /**
     * When the action matches the first name, playback pauses. When it matches the second name and
     * the context is alive, it reacts only to a change of network type.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringDecryptor.decrypt("").equals(action)) {
                pause();
            } else if (StringDecryptor.decrypt("").equals(action)
                    && isContextAlive()) {
                int type = NetworkUtils2.getNetworkType3(context);
                if (networkType != type) {
                    // Skipped once the overlay has set networkLost. App network type 4 clears the
                    // waiting flag and hides controls; any other type except 0 pauses, sets
                    // waitingForNetwork and hands the record's rule to the view.
                    if (!networkLost) {
                        int appNetworkType = NetworkUtils2.getNetworkType3(Services.getAppContext());
                        if (appNetworkType != 4 && appNetworkType != 0) {
                            pause();
                            waitingForNetwork = true;
                            networkLost = false;
                            if (videoView != null && videoModel != null) {
                                videoView.shouldAllow(videoModel.rule);
                            }
                        } else if (appNetworkType == 4) {
                            waitingForNetwork = false;
                            if (videoView != null) {
                                videoView.hideMediaControl();
                            }
                        }
                    }
                    // Storing the new type means repeated broadcasts with the same type do
                    // nothing.
                    networkType = type;
                }
            }
        }
    };
    /**
     * Replaced in the constructor by the network type read at creation.
     */
    private int networkType = 1;
    private boolean released = false;

    /**
     * The network type is read first, so the receiver compares against the type at creation. The
     * view and its layout are built from the application context, while the caller's context is
     * kept only weakly. Two feature flags are passed to the view.
     */
    protected AdViewBase(Context context, ViewGroup group, AdRecord record) {
        networkType = NetworkUtils2.getNetworkType3(context);
        container = group;
        contextRef = new WeakReference<>(context);
        videoModel = record;
        EnumSet<FeedVideoUi.Feature> set = EnumSet.noneOf(FeedVideoUi.Feature.class);
        set.add(FeedVideoUi.Feature.֏);
        set.add(FeedVideoUi.Feature.ނ);
        videoView = new VideoPlayerView(context.getApplicationContext(),
                LayoutInflater.from(context.getApplicationContext())
                        .inflate(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")), null, false), set, videoModel,
                this);
        videoView.setViewListener(this);
        eventCode = AppUtils.getEventCode(videoModel.requestId);
        // Chooses the render-start signal: info 3 on API 17 and later, message 305 below that.
        isApi17Plus = Build.VERSION.SDK_INT >= 17;
    }

    /**
     * Applies only when the video's shape is opposite to the layout. vertical needs width at least
     * height: screen 1080 wide, video 1920x1080 gives 1080 x 607. Otherwise it needs height at
     * least width: screen 1080 high, video 720x1280 gives 607 x 1080. Rule 13 is
     * RelativeLayout.CENTER_IN_PARENT. Any Throwable is logged and swallowed.
     */
    private void applyVideoLayout(float screenWidth, float screenHeight, float videoWidth, float videoHeight, boolean vertical) {
        try {
            StringDecryptor.decrypt("");
            Logger6.debug(StringDecryptor.decrypt("") + screenWidth + StringDecryptor.decrypt("") + screenHeight);
            StringDecryptor.decrypt("");
            Logger6.debug(StringDecryptor.decrypt("") + videoHeight + StringDecryptor.decrypt("") + videoWidth);
            // If the player reports no size, the record's stored video dimensions are used
            // instead.
            if (videoWidth <= 0.0F || videoHeight <= 0.0F) {
                videoWidth = videoModel.video.width;
                videoHeight = videoModel.video.height;
            }
            // If the size is still zero or negative, nothing is applied.
            if (!(videoHeight <= 0.0F) && !(videoWidth <= 0.0F)) {
                RelativeLayout.LayoutParams params;
                if (vertical) {
                    if (videoWidth < videoHeight) {
                        return;
                    }

                    StringDecryptor.decrypt("");
                    Logger6.debug(StringDecryptor.decrypt(""));
                    params = new RelativeLayout.LayoutParams((int) screenWidth, (int) (videoHeight * screenWidth / videoWidth));
                    params.addRule(13);
                } else {
                    if (videoWidth > videoHeight) {
                        return;
                    }

                    StringDecryptor.decrypt("");
                    Logger6.debug(StringDecryptor.decrypt(""));
                    params = new RelativeLayout.LayoutParams((int) (videoWidth * screenHeight / videoHeight), (int) screenHeight);
                    params.addRule(13);
                }

                // Only TextureView and SurfaceView render views receive the new layout params.
                if (getRenderView() != null) {
                    if (getRenderView() instanceof TextureView) {
                        ((TextureView) getRenderView()).setLayoutParams(params);
                    } else {
                        if (getRenderView() instanceof SurfaceView) {
                            ((SurfaceView) getRenderView()).setLayoutParams(params);
                            return;
                        }
                    }
                }
            }

            return;
        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            Logger6.error();
        }
    }

    /**
     * Stores the position and duration, then pushes time text and a percentage from
     * UiUtils.getProgress to the view. Listener exceptions are logged so they cannot escape into
     * message handling.
     */
    private void updateProgress(long position, long total) {
        currentPosition = position;
        duration = total;
        videoView.updateTime(position, total);
        int percent = UiUtils.getProgress(position, total);
        videoView.updateProgress(percent);

        try {
            if (listener != null) {
                listener.onProgress(position, total);
            }
        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            Logger6.error(StringDecryptor.decrypt(""), e);
        }

    }

    /**
     * Does nothing unless the context is alive and is an Activity. Any Throwable from the
     * orientation request is ignored, but the fullscreen window flag is still set for the two
     * landscape values and cleared for all others.
     */
    private void setOrientation(int orientation) {
        if (isContextAlive()) {
            boolean landscape;
            if (orientation != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                landscape = false;
            } else {
                landscape = true;
            }

            Context context = contextRef.get();
            if (!(context instanceof Activity)) {
                return;
            }

            Activity activity = (Activity) context;

            try {
                activity.setRequestedOrientation(orientation);
            } catch (Throwable ignored) {
            }

            if (landscape) {
                activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }
    }

    /**
     * Moves the position, raises maxPosition, resets the view UI, restarts the player at that
     * position (with sound unless muted) and restarts ticking. The player steps are skipped once
     * it has been released.
     */
    private void seekInternal(long position) {
        currentPosition = position;
        maxPosition = maxPosition <= currentPosition ? currentPosition : maxPosition;
        if (videoView != null) {
            videoView.resetUi();
        }

        if (player != null) {
            player.setPlayWhenReady(true, currentPosition, !muted);
            startProgressUpdates();
        }

    }

    /**
     * Removes only the tick chain; the timeout and refresh runnables are left in place.
     */
    private void stopProgressUpdates() {
        handler.removeCallbacks(tickRunnable);
    }

    private boolean isContextAlive() {
        return contextRef != null && contextRef.get() != null;
    }

    /**
     * Loops over a copy so an action that changes the list cannot break the iteration. Anything
     * added during the loop is cleared with the rest.
     */
    private void runPendingActions() {
        if (pendingActions != null && !pendingActions.isEmpty()) {
            Iterator<Runnable> iterator = new ArrayList<>(pendingActions).iterator();

            while (iterator.hasNext()) {
                iterator.next().run();
            }

            pendingActions.clear();
        }

    }

    /**
     * Returns null once the context is collected, so the layout code leaves the render view alone.
     */
    private RenderView getRenderView() {
        if (contextRef != null && contextRef.get() != null) {
            return videoView != null ? videoView.videoView : null;
        } else {
            return null;
        }
    }

    /**
     * Drives the buffering timeout: states 1 and 2 use the session read timeout, state 3 uses the
     * whitelist limit for eventCode, and any other state keeps the 5 ms default.
     */
    protected abstract int getPlayerState();

    /**
     * Restarts ticking, lets the view refresh its UI if it intercepts this state, then seeks the
     * player to the target last stored by seekTo (0 if none).
     */
    @Override
    public final void onStateChanged(int state) {
        if (player == null) {
            return;
        }

        startProgressUpdates();
        long position = seekPosition;
        if (videoView.shouldIntercept(state) && player != null && videoView != null) {
            videoView.setRootVisibility(View.VISIBLE);
            videoView.updateLayout(false, false);
            videoView.onMuteChanged(false);
            videoView.onCompletion();
            videoView.hideCover();
        }

        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Called with the message's two args for message 303, and with (308, 0) for message 308.
     */
    protected abstract void onVideoSizeChanged(int what, int extra);

    @Override
    public final void setCurrentTime(long position) {
        currentPosition = position;
        maxPosition = maxPosition <= currentPosition ? currentPosition : maxPosition;
    }

    /**
     * The surface flag is set even without a player, but queued start actions run only if a player
     * exists; otherwise they wait for a later surface callback.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture) {
        surfaceReady = true;
        if (player == null) {
            return;
        }

        player.setSurfaceTexture(texture);
        runPendingActions();
    }

    /**
     * Messages are dropped once the view or the context is gone. Codes 108 and 109 carry the
     * duration and position as Long in obj; the others use arg1/arg2 or nothing.
     */
    @Override
    public final void onMessage(Message message) {
        if (videoView != null && message != null) {
            if (contextRef != null && contextRef.get() != null) {
                switch (message.what) {
                    case 108:
                        // A non-positive duration is ignored, so an earlier valid value is kept.
                        if (message.obj instanceof Long && (Long) message.obj > 0L) {
                            duration = (Long) message.obj;
                        }
                        break;
                    case 109:
                        if (message.obj instanceof Long) {
                            currentPosition = (Long) message.obj;
                            maxPosition = maxPosition <= currentPosition ? currentPosition : maxPosition;
                            updateProgress(currentPosition, duration);
                        }
                        break;
                    // Prepared. This cancels the timeout, records prepareCost, notifies
                    // onBufferStart and binds the ad for event types 3 and 4.
                    case 302:
                        if (isContextAlive() && videoView != null) {
                            handler.removeCallbacks(retryRunnable);
                            videoView.showCoverViews();
                            prepareCost = System.currentTimeMillis() - startTime;
                            PlayerCallbacks.BufferListener bufferListener = listener;
                            if (bufferListener != null) {
                                UiUtils.getProgress(currentPosition, duration);
                                bufferListener.onBufferStart();
                            }

                            if (AppUtils.isEventType3Or4(videoModel)) {
                                videoView.bindAd(videoModel);
                            }

                            // First time only: onPrepare runs, and the position is set to the
                            // duration and reported as complete. For a duration of 15000,
                            // updateProgress(15000, 15000) sends 100 percent.
                            if (!initialized) {
                                onPrepare();
                                initialized = true;
                                long total = duration;
                                updateProgress(total, total);
                                currentPosition = duration;
                                maxPosition = currentPosition;
                            }

                            ready = true;
                        }
                        break;
                    case 303: {
                        onVideoSizeChanged(message.arg1, message.arg2);
                        handler.removeCallbacks(retryRunnable);
                        if (videoView != null) {
                            videoView.showCoverViews();
                        }

                        PlayerCallbacks.BufferListener bufferListener = listener;
                        if (bufferListener != null) {
                            UiUtils.getProgress(currentPosition, duration);
                            bufferListener.onBufferEnd();
                        }
                        break;
                    }
                    case 304: {
                        int info = message.arg1;
                        if (videoView != null) {
                            // Info 3 and 702 end buffering; 701 starts it. Any other value changes
                            // no UI here.
                            if (info != 3 && info != 702) {
                                if (info == 701) {
                                    videoView.hideCoverViews();
                                    // Timeout in ms for postDelayed. For example, state 1 with a
                                    // session readTimeoutSec of 10 posts the error runnable after
                                    // 10000 ms.
                                    int timeout = 5;
                                    int state = getPlayerState();
                                    if (state != 2 && state != 1) {
                                        if (state == 3) {
                                            Services.getSessionManager();
                                            timeout = AdWhitelist.getPayloadLimit(String.valueOf(eventCode));
                                        }
                                    } else {
                                        timeout = Services.getSessionManager().readTimeoutSec * 1000;
                                    }

                                    // The old timeout is removed first, so repeated buffering
                                    // starts keep only one pending error.
                                    handler.removeCallbacks(retryRunnable);
                                    handler.postDelayed(retryRunnable, timeout);
                                    buffering = true;
                                }
                            } else {
                                videoView.showCoverViews();
                                handler.removeCallbacks(retryRunnable);
                                buffering = false;
                            }
                        }

                        // On API 17 and later, the first info 3 records renderCost and calls
                        // onStart exactly once.
                        if (isApi17Plus && info == 3 && !renderStarted) {
                            renderCost = SystemClock.elapsedRealtime() - loadStartTime;
                            onStart();
                            renderStarted = true;
                        }
                        break;
                    }
                    case 305:
                        if (handler != null) {
                            handler.removeCallbacks(retryRunnable);
                        }

                        // Below API 17, the first 305 records renderCost instead and calls onStop
                        // once.
                        if (!isApi17Plus && !renderStarted) {
                            renderCost = SystemClock.elapsedRealtime() - loadStartTime;
                            onStop();
                            renderStarted = true;
                        }

                        if (videoView != null) {
                            videoView.showCoverViews();
                        }
                        break;
                    case 306:
                        handler.removeCallbacks(retryRunnable);
                        if (videoView != null) {
                            videoView.showCoverViews();
                        }
                        break;
                    case 308:
                        onVideoSizeChanged(308, 0);
                        break;
                    case 311: {
                        // displayMode 0 uses applyVideoLayout only; template 15 selects its
                        // vertical branch. Errors are logged and the handler returns.
                        if (videoModel != null && videoModel.displayMode == 0) {
                            try {
                                if (contextRef != null && contextRef.get() != null && getRenderView() != null && player != null
                                        && player.getMediaPlayer() != null && videoModel != null) {
                                    boolean vertical = videoModel.template == 15;
                                    int[] screenSize = WebViewCaptureUtils.getScreenSize(Services.getAppContext());
                                    float screenWidth = screenSize[0];
                                    float screenHeight = screenSize[1];
                                    MediaPlayer mediaPlayer = player.getMediaPlayer();
                                    applyVideoLayout(screenWidth, screenHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), vertical);
                                    StringDecryptor.decrypt("");
                                    Logger6.debug(StringDecryptor.decrypt(""));
                                }
                            } catch (Throwable e) {
                                StringDecryptor.decrypt("");
                                StringDecryptor.decrypt("");
                                Logger6.error();
                            }
                            return;
                        }

                        try {
                            StringDecryptor.decrypt("");
                            Logger6.info(StringDecryptor.decrypt("") + videoModel.appInfo);
                            // The fit path needs a live context, render view, player and
                            // MediaPlayer, a null requestInfo and a sequence other than 1;
                            // otherwise it returns without changes.
                            if (!(contextRef != null && contextRef.get() != null && getRenderView() != null && player != null
                                    && player.getMediaPlayer() != null && videoModel != null && videoModel.requestInfo == null
                                    && videoModel.sequence != 1)) {
                                return;
                            }

                            StringDecryptor.decrypt("");
                            Logger6.info(StringDecryptor.decrypt(""));
                            int[] screenSize = WebViewCaptureUtils.getScreenSize(Services.getAppContext());
                            MediaPlayer mediaPlayer = player.getMediaPlayer();
                            boolean vertical = videoModel.template == 15;
                            float screenWidth = screenSize[0];
                            float screenHeight = screenSize[1];
                            float videoWidth = mediaPlayer.getVideoWidth();
                            float videoHeight = mediaPlayer.getVideoHeight();
                            // A video whose shape is opposite to the layout goes to
                            // applyVideoLayout, and the ratio fitting below is skipped.
                            if (vertical) {
                                if (videoWidth > videoHeight) {
                                    StringDecryptor.decrypt("");
                                    Logger6.debug(StringDecryptor.decrypt(""));
                                    applyVideoLayout(screenWidth, screenHeight, videoWidth, videoHeight, true);
                                    return;
                                }
                            } else if (videoWidth < videoHeight) {
                                StringDecryptor.decrypt("");
                                Logger6.debug(StringDecryptor.decrypt(""));
                                applyVideoLayout(screenWidth, screenHeight, videoWidth, videoHeight, false);
                                return;
                            }

                            float videoRatio = videoWidth / videoHeight;
                            float screenRatio = screenWidth / screenHeight;
                            StringDecryptor.decrypt("");
                            Logger6.debug(StringDecryptor.decrypt("") + screenHeight + StringDecryptor.decrypt("") + screenWidth);
                            StringDecryptor.decrypt("");
                            Logger6.debug(StringDecryptor.decrypt("") + videoHeight + StringDecryptor.decrypt("") + videoWidth);
                            StringDecryptor.decrypt("");
                            Logger6.debug(StringDecryptor.decrypt("") + videoRatio
                                    + StringDecryptor.decrypt("") + screenRatio
                                    + StringDecryptor.decrypt("") + 0.5625F
                                    + StringDecryptor.decrypt("") + 1.7777778F);
                            // A 9:16 or 16:9 video on a taller or wider screen keeps its ratio; otherwise it fills the screen
                            boolean fitted = true;
                            if (vertical) {
                                // Exact float comparison. A 720x1280 video gives exactly 0.5625,
                                // so on a 1080x2400 screen (ratio 0.45) the size becomes 1350 x
                                // 2400.
                                if (screenRatio < 0.5625F && videoRatio == 0.5625F) {
                                    videoWidth = 9.0F * screenHeight / 16.0F;
                                    videoHeight = screenHeight;
                                } else {
                                    fitted = false;
                                }
                            } else if (screenRatio > 1.7777778F && videoRatio == 1.7777778F) {
                                videoHeight = 9.0F * screenWidth / 16.0F;
                                videoWidth = screenWidth;
                            } else {
                                fitted = false;
                            }

                            StringDecryptor.decrypt("");
                            Logger6.info(StringDecryptor.decrypt("") + videoHeight + StringDecryptor.decrypt("") + videoWidth);
                            // Unfitted: width stays the screen width and height becomes the screen
                            // height. Fitted: the computed video width replaces the screen width,
                            // so width and height below always come from these two variables.
                            if (!fitted) {
                                StringDecryptor.decrypt("");
                                Logger6.info(StringDecryptor.decrypt("") + screenHeight + StringDecryptor.decrypt("") + screenWidth);
                                videoHeight = screenHeight;
                            } else {
                                screenWidth = videoWidth;
                            }

                            int width = (int) screenWidth;
                            int height = (int) videoHeight;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                            params.addRule(13);
                            if (getRenderView() != null) {
                                if (getRenderView() instanceof TextureView) {
                                    ((TextureView) getRenderView()).setLayoutParams(params);
                                } else if (getRenderView() instanceof SurfaceView) {
                                    ((SurfaceView) getRenderView()).setLayoutParams(params);
                                }

                                // The container is resized to the same width and height as the
                                // render view, so the two stay in step.
                                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                                if (containerParams != null) {
                                    containerParams.height = height;
                                    containerParams.width = width;
                                    container.setLayoutParams(containerParams);
                                }
                            }

                            StringDecryptor.decrypt("");
                            Logger6.debug(StringDecryptor.decrypt(""));
                            return;
                        } catch (Throwable e) {
                            StringDecryptor.decrypt("");
                            Logger6.error(StringDecryptor.decrypt(""), e);
                            return;
                        }
                    }
                    case 314:
                        try {
                            ((Boolean) message.obj).booleanValue();
                        } catch (Throwable ignored) {
                        }

                        // Start of the render timing that info 3 or message 305 completes.
                        loadStartTime = SystemClock.elapsedRealtime();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Same as the texture path: mark the surface ready, attach the holder, and flush queued starts
     * only if a player exists.
     */
    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (player == null) {
            return;
        }

        player.setSurfaceHolder(holder);
        runPendingActions();
    }

    @Override
    public final void setExtraInfo(Map<String, Object> info) {
        extraInfo = info;
    }

    /**
     * Maps three overlay events to release, pause, and stop.
     */
    @Override
    public final void onEvent(MobileDataOverlay.Event event) {
        switch (event) {
            case ؠ:
                release();
                break;
            case ֏:
                pause();
                break;
            case ހ:
                stop();
                waitingForNetwork = false;
                // From here on, the network receiver skips its pause and resume handling on later
                // type changes.
                networkLost = true;
                break;
            default:
                break;
        }

    }

    @Override
    public final void setFullScreenListener(BooleanCallback callback) {
        weakListener = new WeakReference<>(callback);
    }

    @Override
    public final void setBufferListener(PlayerCallbacks.BufferListener bufferListener) {
        listener = bufferListener;
    }

    @Override
    public final void setSizeListener(PlayerCallbacks.SizeListener sizeListener) {
    }

    /**
     * Also forwards the flag to the view's sound setting.
     */
    @Override
    public final void setAutoPlay(boolean enabled) {
        autoPlay = enabled;
        videoView.setSoundEnabled(enabled);
    }

    /**
     * Returns false for an empty url or if loading throws; otherwise it returns true, even when
     * the start is only queued. The url prefix sets isNetworkUrl.
     */
    @Override
    public final boolean setDataSource(String url, int width, int height, long position, boolean mute) {
        StringDecryptor.decrypt("");
        Logger6.debug(StringDecryptor.decrypt("") + url);
        if (TextUtils.isEmpty(url)) {
            StringDecryptor.decrypt("");
            Logger6.warn(StringDecryptor.decrypt(""));
            return false;
        } else {
            if (url.startsWith(StringDecryptor.decrypt(""))) {
                isNetworkUrl = false;
            } else {
                isNetworkUrl = true;
            }

            muted = mute;
            // A positive position makes playback resume there; zero or less keeps the current
            // position.
            if (position > 0L) {
                currentPosition = position;
                maxPosition = maxPosition <= currentPosition ? currentPosition : maxPosition;
            }

            if (videoView != null) {
                videoView.resetUi();
                videoView.hideCover();
                videoView.setVideoSize(width, height);
                videoView.attachTo(container);
            }

            // One player is reused across calls and is recreated only after release has nulled it.
            if (player == null) {
                player = new TrackSelector(handler);
            }

            prepareCost = 0L;
            try {
                if (player != null) {
                    // The request carries the url, the record's stored duration, the event code
                    // and type 1.
                    VideoRequest request = new VideoRequest();
                    request.url = url;
                    if (videoModel != null) {
                        if (videoModel.video != null) {
                            request.duration = videoModel.video.duration;
                        }

                        request.eventCode = String.valueOf(AppUtils.getEventCode(videoModel.requestId));
                    }

                    request.type = 1;
                    player.load(request);
                }

                startTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(url)) {
                    videoView.setRenderVisibility(View.GONE);
                    videoView.setRenderVisibility(View.VISIBLE);
                    // Restarts the wall clock, starts the player at 0 or at the stored position,
                    // schedules a single refresh after 100 ms, and starts the tick chain.
                    Runnable startAction = new Runnable() {
                        @Override
                        public final void run() {
                            startTime = System.currentTimeMillis();
                            videoView.setRootVisibility(View.VISIBLE);
                            if (player != null && currentPosition == 0L) {
                                player.setPlayWhenReady(true, 0L, !muted);
                            } else if (player != null) {
                                player.setPlayWhenReady(true, currentPosition, !muted);
                            }

                            if (handler != null) {
                                handler.postDelayed(progressRunnable, 100L);
                            }

                            startProgressUpdates();
                        }
                    };
                    // Start now if the surface exists, otherwise once it is created
                    if (videoView.isSurfaceReady() && surfaceReady) {
                        startAction.run();
                    } else {
                        if (pendingActions == null) {
                            pendingActions = new ArrayList<>();
                        }

                        pendingActions.add(startAction);
                    }
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    protected abstract void onPrepare();

    /**
     * Maps a bar value to a time using an integer from a resource as the bar's maximum. For
     * example, 50 of 100 on a 20000 ms video gives 10000. Only the target and the view change
     * here; onStateChanged performs the seek.
     */
    @Override
    public final void seekTo(int progress) {
        if (!isContextAlive()) {
            return;
        }

        Context context = contextRef.get();
        long target = (long) (progress * duration * 1.0F / ResourceUtils.getInteger2(context, StringDecryptor.decrypt("")));
        // With an unknown duration, the target falls back to 0.
        if (duration > 0L) {
            seekPosition = (int) target;
        } else {
            seekPosition = 0L;
        }

        if (videoView != null) {
            videoView.updatePosition(seekPosition);
        }
    }

    @Override
    public final void setMinBuffer(long offset) {
        timeOffset = offset;
    }

    /**
     * Stores the value in muted and forwards it to the player's mute setting.
     */
    @Override
    public final void setLooping(boolean value) {
        muted = value;
        if (player != null) {
            player.setMuted(value);
        }
    }

    protected abstract void onRelease();

    /**
     * Overwrites the duration that progress and percentages use.
     */
    @Override
    public final void setMaxBuffer(long value) {
        duration = value;
    }

    /**
     * Stores the value in ready, which isLive returns and the prepared message also sets.
     */
    @Override
    public final void setMuted(boolean value) {
        ready = value;
    }

    protected abstract void onPause();

    @Override
    public final void setFullscreen(boolean value) {
    }

    protected abstract void onStart();

    @Override
    public final void setAutoRetry(boolean value) {
        resumeAllowed = value;
    }

    protected abstract void onStop();

    /**
     * Releases the player and view state.
     */
    @Override
    public final void setDebug(boolean value) {
        release();
    }

    @Override
    public final TrackSelector getTrackSelector() {
        return player;
    }

    /**
     * With autoPlay on, playback pauses. With it off and no ready player, the view gets the play
     * icon and the value. onPlayPrepared always runs, and onCompletion runs too while the player
     * is playing.
     */
    @Override
    public final void onAutoPlayRequested(boolean value) {
        if (autoPlay) {
            pause();
        }

        if (!autoPlay && (player == null || !player.isReady())) {
            videoView.setPlayIcon(!isPlayerActive());
            videoView.setAutoStart(value);
        }

        if (player == null || !player.isPlaying()) {
            videoView.onPlayPrepared();
        } else {
            videoView.onPlayPrepared();
            videoView.onCompletion();
        }

    }

    @Override
    public final VideoPlayerView getLoadControl() {
        return videoView;
    }

    @Override
    public final long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns waitingForNetwork, which is true after a network change has paused playback.
     */
    @Override
    public final boolean isPlaying() {
        return waitingForNetwork;
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @Override
    public final long getBufferedPosition() {
        return player == null ? 0L : player.bufferedPosition;
    }

    /**
     * The player's position plus the offset from setMinBuffer, or 0 without a player.
     */
    @Override
    public final long getTotalBytes() {
        return player == null ? 0L : player.getPosition() + timeOffset;
    }

    /**
     * Folds the time since lastStartTime into playedTime and restarts that clock, so repeated
     * calls do not count the same interval twice. For example, playedTime 4000, 1000 ms since the
     * last start and offset 500 returns 5500.
     */
    @Override
    public final long getBitrate() {
        TrackSelector trackSelector = player;
        if (trackSelector == null) {
            return 0L;
        } else {
            if (trackSelector.lastStartTime > 0L) {
                trackSelector.playedTime += System.currentTimeMillis() - trackSelector.lastStartTime;
                trackSelector.lastStartTime = System.currentTimeMillis();
            }

            return trackSelector.playedTime + timeOffset;
        }
    }

    @Override
    public final boolean isLive() {
        return ready;
    }

    @Override
    public final boolean isSeekable() {
        return buffering;
    }

    /**
     * Percentage of the furthest position reached relative to the duration.
     */
    @Override
    public final int getErrorCode() {
        return UiUtils.getProgress(maxPosition, duration);
    }

    /**
     * Removing first keeps a single tick chain: the first tick comes after 800 ms, then every 200
     * ms.
     */
    final void startProgressUpdates() {
        stopProgressUpdates();
        handler.postDelayed(tickRunnable, 800L);
    }

    @Override
    public final void pause() {
        // The position is saved before the player pauses, so it reflects where playback stopped.
        savedPosition = getTotalBytes();
        if (player != null) {
            player.pause();
        }

        // The release hook fires only when rendering started but the prepared message never
        // arrived.
        if (!initialized && renderStarted) {
            onRelease();
        }

    }

    /**
     * Resets the view, tells the player not to play at the current position while keeping the tick
     * chain alive, and calls onPause under the same prepared/render condition as pause.
     */
    @Override
    public final void stop() {
        if (videoView != null) {
            videoView.resetUi();
            videoView.hideMediaControl();
            videoView.refreshRenderView();
        }

        if (player != null) {
            player.setPlayWhenReady(false, currentPosition, !muted);
            startProgressUpdates();
        }

        if (!initialized && renderStarted) {
            onPause();
        }

    }

    public final void onPlayerStopped() {
        if (!initialized && renderStarted) {
            onPause();
        }

    }

    /**
     * After the player is nulled, every player step elsewhere is skipped until setDataSource
     * creates a new one. removeCallbacksAndMessages(null) also drops queued player messages, and
     * the listener is cleared so no buffer callbacks follow.
     */
    @Override
    public final void release() {
        if (player != null) {
            player.release();
            player = null;
        }

        if (videoView != null) {
            videoView.resetPlayback();
        }

        if (handler != null) {
            handler.removeCallbacks(retryRunnable);
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacksAndMessages(null);
            stopProgressUpdates();
        }

        listener = null;
    }

    @Override
    public final void reset() {
        release();
    }

    /**
     * Three cases: playing pauses and shows the play icon; a player without error reattaches and
     * resumes at the current position; a player with an error is stopped.
     */
    @Override
    public final void togglePlayPause() {
        if (player != null && isContextAlive()) {
            if (player.isPlaying()) {
                pause();
                videoView.setPlayIcon(true);
                videoView.onPlayPrepared();
            } else if (!player.hasError()) {
                if (videoView != null) {
                    videoView.attachTo(container);
                }

                seekInternal(currentPosition);
                if (videoView != null) {
                    videoView.setPlayIcon(false);
                }
            } else {
                stop();
                if (videoView != null) {
                    videoView.setPlayIcon(false);
                }
            }

        }
    }

    @Override
    public final void onDetach() {
        if (player != null) {
            stopProgressUpdates();
        }

        if (videoView != null) {
            videoView.onPlayPrepared();
        }
    }

    /**
     * The flag flips even when the context is not an Activity; in that case it only logs, with no
     * orientation change and no callback.
     */
    @Override
    public final void toggleFullScreen() {
        if (isContextAlive()) {
            fullScreen = !fullScreen;
            if (!(contextRef.get() instanceof Activity)) {
                StringDecryptor.decrypt("");
                Logger6.debug(StringDecryptor.decrypt(""));
            } else {
                BooleanCallback callback;
                if (fullScreen) {
                    setOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (videoView != null) {
                        videoView.onViewGroupAdded(container);
                        videoView.onMuteChanged(false);
                    }
                } else {
                    setOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (videoView != null) {
                        videoView.onViewGroupChanged(container);
                        videoView.onMuteChanged(false);
                    }
                }

                if (weakListener != null) {
                    callback = weakListener.get();
                } else {
                    callback = null;
                }

                if (callback != null) {
                    callback.onResult(fullScreen);
                }

            }
        }
    }

    @Override
    public final void onWindowDetached() {
        if (videoView != null) {
            videoView.resetPlayback();
        }

        release();
    }

    /**
     * In full screen this returns to portrait and the inline container; otherwise it releases
     * playback entirely.
     */
    @Override
    public final void restoreFromFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            if (videoView != null) {
                videoView.onViewGroupChanged(container);
            }

            setOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            release();
        }

    }

    @Override
    public final void onCoverClick() {
    }

    /**
     * Only clears the flag, so the next setDataSource queues its start until a surface callback
     * arrives.
     */
    @Override
    public final void onSurfaceDestroyed() {
        surfaceReady = false;
    }

    @Override
    public final void onSurfaceReset() {
        surfaceReady = false;
    }

    /**
     * seekInternal(-1) sets the position to -1 and passes it to the player, leaving maxPosition
     * unchanged. The played-time counter used by getBitrate is then restarted from now.
     */
    @Override
    public final void onConfigurationChanged() {
        if (videoView != null) {
            videoView.onCompletion();
            videoView.resetUi();
        }

        if (videoView != null) {
            videoView.refreshRenderView();
        }

        seekInternal(-1L);
        if (player != null) {
            player.playedTime = 0L;
            player.lastStartTime = System.currentTimeMillis();
        }

    }

    public final boolean isPlayerActive() {
        return player != null && player.isPlaying();
    }

    @Override
    public final void prepare() {
        if (player != null) {
            player.retry();
        }

    }

    /**
     * extraInfo is copied first, so values from AppUtils.buildPlayerParams win on any shared key.
     */
    protected final Map<String, Object> buildPlayerInfo() {
        Map info = new HashMap<>();
        if (extraInfo != null) {
            for (Map.Entry entry : extraInfo.entrySet()) {
                info.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry entry : AppUtils.buildPlayerParams(renderCost, videoModel, player).entrySet()) {
            info.put(entry.getKey(), entry.getValue());
        }

        return info;
    }

    /**
     * Here the order is reversed: extraInfo is copied last and overrides the stats values on any
     * shared key.
     */
    protected final Map<String, Object> buildStatsInfo() {
        Map info = new HashMap<>();
        for (Map.Entry entry : AppUtils.buildStatsParams(videoModel, getBufferedPosition(), player).entrySet()) {
            info.put(entry.getKey(), entry.getValue());
        }

        if (extraInfo != null) {
            for (Map.Entry entry : extraInfo.entrySet()) {
                info.put(entry.getKey(), entry.getValue());
            }
        }

        return info;
    }
}
