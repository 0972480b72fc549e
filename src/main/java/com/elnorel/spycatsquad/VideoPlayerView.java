/*
 * Drives the on-screen side of a feed video ad. It picks a texture or surface render view, inserts
 * it into the root layout, finds the play button, progress bar, cover and end-card widgets, and
 * switches their visibility as playback is prepared, progresses, completes and resets. Surface
 * callbacks from the render view go to the ViewListener supplied through setViewListener, always
 * checked by hasPresenter; setting that listener also creates the MobileDataOverlay controller
 * once. The constructor ends with initPlayer, which builds the click handlers and, for ad type 4,
 * an EventHost driven by a zero-size overlay view. bindAd then fills the end card and wires its
 * clicks to those handlers, so it depends on initPlayer having run.
 */
package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.FeedVideoUi;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderSurfaceView;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.widget.RoundImageView;
import com.bytedance.sdk.openadsdk.core.widget.MobileDataOverlay;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 视频自定义播放器 包括各种状态ui的变化,自定义ui的设置
 * 负责管理多种UI状态
 */
public class VideoPlayerView implements FeedVideoUi, MobileDataOverlay.VideoUi, PlaybackListener, WeakHandler.MessageListener {

    /**
     * The constructor sets this to true again whatever the initializer says. It is passed to
     * updateLayout as the second argument and decides isEndCardAllowed.
     */
    boolean autoStart = true;

    /** Size of the feed slot the video sits in, and the end card's dimming layer. */
    int containerWidth;
    int containerHeight;
    View endCardMask;

    /**
     * Only stores the flag; nothing is redrawn. The new value first matters on the next bindAd,
     * resetUi or isEndCardAllowed call.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }


    /**
     * video width
     */
    int videoWidth;

    /**
     * video height
     */
    int videoHeight;

    int playState;
    /**
     * Holds the last value given to setRootVisibility. setRenderVisibility and refreshRenderView
     * make rootView visible without updating it.
     */
    int visibilityState;
    int scaleMode;
    /**
     * Set true when a surface texture is available or the holder surface is created. It is cleared
     * by onSurfaceLost and onPlayerRelease, and is set even when no presenter is attached.
     */
    boolean surfaceReady;
    public View rootView;
    /**
     * Created in bindViews as an SSRenderTextureView or SSRenderSurfaceView and cast to
     * RenderView. Surface-holder callbacks are only honoured for this view's own holder.
     */
    public RenderView videoView;
    ProgressBar progressBar;
     PlayerCallbacks playerCallback;
     ImageView playButton;
     /**
      * Built in initPlayer. It handles the action label and the ad title, and also the avatar or
      * initial unless isSpecialVideoType routes those to interceptClickHandler.
      */
     public AdVideoClickHandler clickHandler;
     AdRecord videoModel;
     ViewStub endCardStub;
     View endCardView;

    /**
     * Besides report gating, this flag picks which event-tag string initPlayer and its event
     * listener pass through StringDecryptor.
     */
    boolean soundEnabled = true;
    /**
     * When false, bindAd still fills the end card, then ends by making the container and the ad
     * info block INVISIBLE.
     */
    public boolean showEndCard = true;

    /**
     * Called from the constructor before initPlayer has created either handler, so the null checks
     * matter there; initPlayer then sets reportEnabled on each new handler from soundEnabled
     * itself.
     */
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;

        if(enabled){
            if (this.clickHandler != null) {
                this.clickHandler.reportEnabled = true;
            }
            if (this.interceptClickHandler != null) {
                this.interceptClickHandler.reportEnabled = true;
            }
        }else {
            if (this.clickHandler != null) {
                this.clickHandler.reportEnabled = false;
            }
            if (this.interceptClickHandler != null) {
                this.interceptClickHandler.reportEnabled = false;
            }
        }
    }

    /**
     * Inflated at most once by bindAd, and only for records that AppUtils.isEventType3Or4 accepts;
     * a non-null adInfoView marks that it has been inflated.
     */
    ViewStub adStub;
    private View adInfoView;
    private TextView adTitleView;
    private TextView adSubtitleView;


  
    /**
     * bindViews compares this against three model names; a match forces the surface view.
     */
    private   final String deviceModel = Build.MODEL;

    // video controller
    MobileDataOverlay mediaController;
    /**
     * Null until setViewListener runs; every call forwarded to it goes through hasPresenter first.
     */
    ViewListener videoPlayer;
    /**
     * Always the application context from Services, not the one handed to the constructor; that
     * one is used only by bindViews for resource and layout lookups.
     */
    Context context;
    ImageView coverImage;
    View coverLayout;
    View coverMaskView;

    View endCardContainer;
    RoundImageView endCardAvatar;

    TextView endCardInitial;
    TextView endCardTitle;
    TextView endCardAction;
    ImageView endCardImage;
    /**
     * Only created when the record's adType is 4; otherwise it stays null, and the overlay view
     * and click handlers null-check it before use.
     */
    EventHost adHandler;
    /**
     * Only created for records where isSpecialVideoType is true; it then also receives clicks and
     * touches on the whole rootView.
     */
    AdVideoClickHandler interceptClickHandler;
    /**
     * The constructor replaces null with an empty set, so isEndCardAllowed can call contains
     * without a null check.
     */
    EnumSet<FeedVideoUi.Feature> playerFeatures;

    public MarkerInterface.Marker eventCallback;

    /**
     * Example: displayMode 1 with template 15 gives true, while displayMode 2 with template 5
     * gives false. A true result sends the end card's avatar and initial clicks to
     * interceptClickHandler instead of clickHandler.
     */
    private boolean isSpecialVideoType() {
        return videoModel != null
                && videoModel.displayMode == 1
                && (videoModel.template == 5 || videoModel.template == 15);
    }


    /**
     * Adds an invisible child at index 0 of rootView whose window lifecycle drives adHandler.
     * Nothing happens when context or rootView is null, and the view is dropped unless rootView is
     * a ViewGroup. The 0x0 RelativeLayout params and the overridden onMeasure keep it from taking
     * space.
     */
    private void addTouchOverlay() {
        Context context;
        if ((context = this.context) != null) {
            if (rootView != null) {
                View view = new View(context) {
                    // Starts true, so the first attach or end of temporary detach calls start2,
                    // and each later call waits for a hide in between.
                    private final AtomicBoolean attachedState = new AtomicBoolean(true);

                    // getAndSet returns true only on the first show after a hide. If both
                    // onAttachedToWindow and onFinishTemporaryDetach fire, start2 still runs once.
                    private void onShown() {
                        // Atomically set the flag to false and check if the previous value was true.
                        if (attachedState.getAndSet(false) && adHandler != null) {
                            adHandler.start2();
                        }
                    }

                    // The mirror of onShown: resume runs only when the flag was false, that is,
                    // once after each show.
                    private void onHidden() {
                        // Atomically set the flag to true and check if the previous value was false.
                        if (!attachedState.getAndSet(true) && adHandler != null) {
                            adHandler.resume();
                        }
                    }


                    @Override
                    protected final void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        onShown();
                    }

                    @Override
                    protected final void onDetachedFromWindow() {
                        super.onDetachedFromWindow();
                        onHidden();
                    }

                    @Override
                    public final void onFinishTemporaryDetach() {
                        super.onFinishTemporaryDetach();
                        onShown();
                    }

                    @Override
                    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Both specs are 0, meaning UNSPECIFIED with size 0, so the default
                        // measurement falls back to the view's suggested minimum size whatever the
                        // parent offers.
                        super.onMeasure(0, 0);
                    }

                    @Override
                    public final void onStartTemporaryDetach() {
                        super.onStartTemporaryDetach();
                        onHidden();
                    }
                    @Override
                    public final void onWindowFocusChanged(boolean hasWindowFocus) {
                        super.onWindowFocusChanged(hasWindowFocus);
                        if (VideoPlayerView.this.adHandler != null) {
                            if (hasWindowFocus) {
                                VideoPlayerView.this.adHandler.stop();
                            } else {
                                VideoPlayerView.this.adHandler.pause();
                            }
                        }
                    }
                };
                View view2 = this.rootView;
                if (view2 instanceof ViewGroup) {
                    ((ViewGroup) view2).addView(view, 0, new RelativeLayout.LayoutParams(0, 0));
                }
            }
        }
    }


    /**
     * Same as the full constructor with sound enabled.
     */
    public VideoPlayerView( Context context, View view,
                                  EnumSet<FeedVideoUi.Feature> features, AdRecord rs,
                                  PlayerCallbacks callbacks) {
        this(context,view,features,rs,callbacks,true);

    }

    /**
     * The order is required. bindViews must create videoView and find playButton before
     * setupListeners uses them, and initPlayer reads videoModel.adType, so the record must be
     * non-null. A NativeVideoControlView subclass returns at once and leaves every field at its
     * default.
     */
    public VideoPlayerView( Context context, View view,
                           EnumSet<FeedVideoUi.Feature> features, AdRecord rs,
                           PlayerCallbacks callbacks,boolean soundEnabled) {
        if(this instanceof NativeVideoControlView){
            return;
        }
        // The stored context is the application context; the context argument reaches only
        // bindViews.
        this.context = Services.getAppContext().getApplicationContext();
        setSoundEnabled(soundEnabled);
        this.rootView = view;

        this.autoStart = true;

        this.playerFeatures = features;
        if (this.playerFeatures == null)
            this.playerFeatures = EnumSet.noneOf(FeedVideoUi.Feature.class);

        this.playerCallback = callbacks;
        this.videoModel = rs;
        // The root starts GONE; attachTo or setRenderVisibility make it visible later.
        this.setRootVisibility(View.GONE);


        this.bindViews(context, this.rootView);
        this.setupListeners();

        initPlayer();
    }

    /**
     * Runs only once a presenter exists and no overlay has been built yet. The inflate call
     * attaches to rootView, so findViewById searches the whole root for the overlay stub. If
     * context is null or rootView is not a ViewGroup, the overlay is still created and given its
     * callback and listener, but no rootView or stub.
     */
    private void initMediaControl() {

        if(videoPlayer!=null&&mediaController  == null){
            final long st = System.currentTimeMillis();

            this.mediaController = new MobileDataOverlay();
            Context context = this.context;
            View view = this.rootView;
            if (context != null && view instanceof ViewGroup) {
                this.mediaController.rootView = view;
                this.mediaController.context = Services.getAppContext().getApplicationContext();
                this.mediaController.overlayStub = (ViewStub) LayoutInflater.from(context)
                        .inflate(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")), (ViewGroup) view, true)
                        .findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
            }
            this.mediaController.callback = this;
            this.mediaController.listener = this.videoPlayer;

            StringDecryptor.decrypt("");
            // Logs how many milliseconds the overlay setup took.
            AdLogger.logInfo(StringDecryptor.decrypt("")+(System.currentTimeMillis()-st));
        }
    }

     /**
      * Registers this object as the render callback, so surface events arrive at
      * onSurfaceTextureAvailable, onSurfaceCreated, onSurfaceDestroyed and onSurfaceLost.
      */
     void setupListeners() {

        this.videoView.setRenderCallback(this);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Taps do nothing without a presenter, or while the end-card action label is
                // VISIBLE.
                if (VideoPlayerView.this.hasPresenter()) {
                    if (VideoPlayerView.this.endCardAction != null && VideoPlayerView.this.endCardAction.getVisibility() == View.VISIBLE) {
                        return;
                    }

                    VideoPlayerView.this.videoPlayer.togglePlayPause();
                }
            }
        });
     }


    /**
     * Makes the bar visible and passes the value through unchanged, so its scale depends on the
     * bar's max.
     */
    public void updateProgress(int sec) {
        StringDecryptor.decrypt("");
        AdLogger.logDebug(StringDecryptor.decrypt("") + sec);
        WebViewCaptureUtils.setViewVisibility(this.progressBar, View.VISIBLE);
        this.progressBar.setProgress(sec);
    }



    @Override
    public void onMessage(Message msg) {
    }

    public void updatePosition(long duration) {
    }

    public void updateTime(long currentPosition, long totalDuration) {
    }

    /**
     * Only stores the size; no layout is recomputed here.
     */
    public final void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void onPrepared() {
        // Shows the progress bar and hides the play button.
        this.updateLayout(true, false);
    }


    public void setTitle(String text) {
    }

    /**
     * Picks the render view. A TextureView is used only when the device model is not one of three
     * listed models, when the API-20 language check does not disable it, and when the texture
     * setting is on; otherwise a SurfaceView is used. Integer.valueOf throws NumberFormatException
     * if the language string is not a decimal integer.
     */
    void bindViews(Context context, View sr) {
        long s = System.currentTimeMillis();

        boolean yes = false;
        String language = AppUtils.getDeviceLanguage(context);
        int index = Integer.valueOf(language == null ? StringDecryptor.decrypt("") : language);
        int customSDKPlayerEnabled = 1;
        // Example: on API 20 with index 1000 the texture view is ruled out; on any other API level
        // this check never applies.
        if (Build.VERSION.SDK_INT == 20 && index < 1572864) {
            customSDKPlayerEnabled = 0;
        }
        // yes becomes true when deviceModel equals any one of the three decrypted names.
        if (!StringDecryptor.decrypt("").equals(this.deviceModel) &&  !StringDecryptor.decrypt("").equals(this.deviceModel) &&  !StringDecryptor.decrypt("").equals(this.deviceModel) ) {
            yes = false;
        } else {
            yes = true;
        }
        View surfaceView = null;
        String what = "";
        if (!yes && customSDKPlayerEnabled != 0) {
            AdWhitelist settings = Services.getSessionManager();
            // When AppStateChecker.isProviderEnabled is true, the flag comes from ProviderPrefs
            // with default false; otherwise it comes from the session manager's
            // textureViewEnabled. API 14 is the lowest level that has TextureView.
            if ((AppStateChecker.isProviderEnabled() ? ProviderPrefs.getBoolean(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false) : settings.textureViewEnabled)
                    && Build.VERSION.SDK_INT >= 14) {
                surfaceView = new SSRenderTextureView(this.context);
                StringDecryptor.decrypt("");
                what = "";
            }
        }
        // Fallback for every case the texture branch did not take.
        if (surfaceView == null) {
            surfaceView = new SSRenderSurfaceView(this.context);
            StringDecryptor.decrypt("");
            what = "";
        }

        AdLogger.logInfo(StringDecryptor.decrypt(what));
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT. Index 0 puts the render view beneath every
        // other child. A root that is not a RelativeLayout never gets the view attached.
        if (sr instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(13);
            ((RelativeLayout)sr).addView(surfaceView, 0, params);
        }

        // Kept hidden until setRenderVisibility or refreshRenderView shows it.
        WebViewCaptureUtils.setViewVisibility(surfaceView, View.GONE);
        this.videoView = (RenderView)surfaceView;
        // Missing ids leave these fields null; a null playButton makes setupListeners throw right
        // after.
        this.playButton = (ImageView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        this.progressBar = (ProgressBar)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        this.coverLayout = sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        this.coverMaskView = sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        this.coverImage = (ImageView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        this.endCardStub = (ViewStub)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        this.adStub = (ViewStub)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));

        StringDecryptor.decrypt("");
        AdLogger.logInfo(StringDecryptor.decrypt("")+(System.currentTimeMillis()-s));
    }


    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture s) {
        this.surfaceReady = true;
        if (this.hasPresenter()) {
            this.videoPlayer.onSurfaceTextureAvailable(s);
        }
    }
    @Override
    public final void onSurfaceCreated(SurfaceHolder h) {
        // Callbacks for any other holder are ignored.
        if (h == this.videoView.getHolder()) {
            this.surfaceReady = true;
            if (this.hasPresenter()) {
                this.videoPlayer.onSurfaceCreated(h);
            }
        }
    }
    


    /**
     * Inflates the end-card stub once. After inflate the stub has no parent, so later calls fail
     * the getParent check, and the endCardView null check also skips them. Views are looked up
     * from sr, not from the inflated view.
     */
    final void initEndCardViews(View sr, Context context) {
        
        if (sr != null && context != null && this.endCardStub != null && this.endCardStub.getParent() != null) {
            if (this.endCardView == null) {
                this.endCardView = this.endCardStub.inflate();
                this.endCardImage = (ImageView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
                this.endCardContainer = sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
                this.endCardAvatar = (RoundImageView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
                this.endCardInitial = (TextView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
                this.endCardTitle = (TextView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
                this.endCardAction = (TextView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
            }
            
        }
    }

    public void onViewGroupAdded(ViewGroup vg) {
    }



    /**
     * Throws ClassCastException unless the listener is a ViewListener, then builds the overlay now
     * that a presenter exists.
     */
    public final void setViewListener(BaseListener l) {
        this.videoPlayer = (ViewListener)l;
        this.initMediaControl();
    }


    /**
     * Fills and shows the end card. Title text comes from the ad argument, while images, icons and
     * type checks come from videoModel. For event types 3 and 4, the image-based ad info block is
     * shown and the end-card image is taken from a video frame; otherwise the container shows the
     * rule image. Then the avatar or initial, title, action label and click handlers are set, and
     * the card is hidden when showEndCard is false.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindAd(AdRecord ad) {

        if (ad == null)
            return;
        this.updateLayout(false, this.autoStart);
        this.initEndCardViews(this.rootView, Services.getAppContext());
        if (this.endCardView != null) {
            WebViewCaptureUtils.setViewVisibility(this.endCardView, View.VISIBLE);
        }

        if (this.endCardImage != null) {
            WebViewCaptureUtils.setViewVisibility(this.endCardImage, View.VISIBLE);
        }
        if (AppUtils.isEventType3Or4(this.videoModel)) {
            View sr = this.rootView;
            Context context = Services.getAppContext();
            // The adInfoView null check limits inflation to the first bindAd for this view.
            if (sr != null && context != null && this.adStub != null && this.adStub.getParent() != null && this.adInfoView == null) {
                this.adStub.inflate();
                this.adInfoView = sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
                this.adTitleView = (TextView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
                this.adSubtitleView = (TextView)sr.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
            }
            WebViewCaptureUtils.setViewVisibility(this.endCardContainer, View.GONE);
            WebViewCaptureUtils.setViewVisibility(this.endCardImage, View.VISIBLE);
            WebViewCaptureUtils.setViewVisibility(this.adInfoView, View.VISIBLE);
            WebViewCaptureUtils.setViewVisibility(this.adTitleView, View.VISIBLE);
            WebViewCaptureUtils.setViewVisibility(this.adSubtitleView, View.VISIBLE);
            // The subtitle is hidden when NetworkUtils2.getNetworkType3 returns 0.
            if (this.adSubtitleView != null && NetworkUtils2.getNetworkType3(Services.getAppContext()) == 0) {
                WebViewCaptureUtils.setViewVisibility(this.adSubtitleView, View.GONE);
            }

            if ( this.endCardView != null) {
                this.endCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Casts playerCallback to BaseListener, which throws if the callbacks
                        // object is not one.
                        if (VideoPlayerView.this.playerCallback != null) {
                            ((BaseListener) VideoPlayerView.this.playerCallback).onCoverClick();
                        }
                    }
                });
            }


            if ( this.endCardImage != null && this.videoModel != null
                    && this.videoModel.rule != null && this.videoModel.rule.name != null) {
                // The frame is taken at rule.timestamp from the video at rule.message; rule.name
                // is the fallback image.
                long time = this.videoModel.rule.timestamp;
                String url = this.videoModel.rule.message;
                VideoFrameUtils.FrameCallback im = new VideoFrameUtils.FrameCallback() {
                    @Override
                    public final void onFrameRetrieved(Bitmap bitmap) {
                        if (bitmap != null) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)VideoPlayerView.this.endCardImage.getLayoutParams();
                            // Only landscape frames are resized, to the screen width with height
                            // scaled in integer math. Example: 1280x720 on a 1080-wide screen
                            // gives 720*1080/1280 = 607. Portrait and square frames keep their
                            // current layout params.
                            if (bitmap.getWidth() > bitmap.getHeight()) {
                                float heightLimitScale = bitmap.getHeight() * WebViewCaptureUtils.getScreenWidth(Services.getAppContext()) / bitmap.getWidth();
                                params.width = WebViewCaptureUtils.getScreenWidth(Services.getAppContext());
                                params.height = (int)heightLimitScale;
                                params.addRule(13);
                                VideoPlayerView.this.endCardImage.setLayoutParams(params);
                            }

                            VideoPlayerView.this.endCardImage.setImageBitmap(bitmap);
                        } else {
                            // A null bitmap means no frame was retrieved, so the static rule image
                            // is loaded instead.
                            ImageManager.getInstance(VideoPlayerView.this.context).load(VideoPlayerView.this.videoModel.rule.name, VideoPlayerView.this.endCardImage);
                        }

                    }
                };
                new VideoFrameUtils.FrameRetrieveTask(im, time)
                        .execute(new String[]{url});
            }

        } else {
            WebViewCaptureUtils.setViewVisibility(this.endCardContainer, View.VISIBLE);
            if (this.endCardImage != null && this.videoModel != null
                    && this.videoModel.rule != null && this.videoModel.rule.name != null) {
                ImageManager.getInstance(this.context).load(this.videoModel.rule.name, this.endCardImage);
            }
        }

        // Precedence is slotId, then title, then content; all empty leaves an empty string.
        String title = "";
        if (!TextUtils.isEmpty(ad.slotId)) {
            title = ad.slotId;
        } else if (!TextUtils.isEmpty(ad.title)) {
            title = ad.title;
        } else if (!TextUtils.isEmpty(ad.content)) {
            title = ad.content;
        }


        // An icon URL shows the avatar and hides the initial. Without one, the first character of
        // the title is shown. With neither, both views keep their current visibility.
        if (this.endCardAvatar != null && this.videoModel != null
                && this.videoModel.icon != null && this.videoModel.icon.url != null) {

            WebViewCaptureUtils.setViewVisibility(this.endCardAvatar, View.VISIBLE);
            WebViewCaptureUtils.setViewVisibility(this.endCardInitial, View.INVISIBLE);

            ImageManager.getInstance(this.context).load(this.videoModel.icon.url, this.endCardAvatar);
            if (this.isSpecialVideoType()) {
                this.endCardAvatar.setOnClickListener(this.interceptClickHandler);
                this.endCardAvatar.setOnTouchListener(this.interceptClickHandler);
            } else {
                this.endCardAvatar.setOnClickListener(this.clickHandler);
                this.endCardAvatar.setOnTouchListener(this.clickHandler);
            }
        } else if (!TextUtils.isEmpty(title)) {

            WebViewCaptureUtils.setViewVisibility(this.endCardAvatar, View.INVISIBLE);
            WebViewCaptureUtils.setViewVisibility(this.endCardInitial, View.VISIBLE);

            if (this.endCardInitial != null) {
                // substring(0, 1) cannot fail here because the branch requires a non-empty title.
                this.endCardInitial.setText(title.substring(0, 1));
                if (this.isSpecialVideoType()) {
                    this.endCardInitial.setOnClickListener(this.interceptClickHandler);
                    this.endCardInitial.setOnTouchListener(this.interceptClickHandler);
                } else {
                    this.endCardInitial.setOnClickListener(this.clickHandler);
                    this.endCardInitial.setOnTouchListener(this.clickHandler);
                }
            }
        }

        if (this.endCardTitle != null && !TextUtils.isEmpty(title)) {
            this.endCardTitle.setText(title);
        }

        WebViewCaptureUtils.setViewVisibility(this.endCardTitle, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(this.endCardAction, View.VISIBLE);


        Context cx;
        String cj;
        // Selects the string resource name for the action label: ad type 4, ad type 5, or any
        // other value.
        switch (ad.adType) {
            case 4:
                cx = this.context;
                cj = "";
                break;
            case 5:
                cx = this.context;
                cj = "";
                break;
            default:
                cx = this.context;
                cj = "";
                break;
        }
        String actionText =  ResourceUtils.getStringId(cx, StringDecryptor.decrypt(cj));
        if (this.endCardAction != null) {
            this.endCardAction.setText(actionText);
            // The action label always uses clickHandler, even for records where isSpecialVideoType
            // is true.
            this.endCardAction.setOnClickListener(this.clickHandler);
            this.endCardAction.setOnTouchListener(this.clickHandler);
        }

        if (this.adTitleView != null) {
            this.adTitleView.setText(actionText);
            this.adTitleView.setOnClickListener(this.clickHandler);
            this.adTitleView.setOnTouchListener(this.clickHandler);
        }


        if(showEndCard==false){
            WebViewCaptureUtils.setViewVisibility(this.endCardContainer, View.INVISIBLE);
            WebViewCaptureUtils.setViewVisibility(this.adInfoView, View.INVISIBLE);
        }

    }



    /**
     * The progress bar is always shown. The play button is visible only when start is true and the
     * cover is not VISIBLE; for example, start false gives GONE. coverLayout must be non-null.
     */
    public void showControls(boolean start) {
        WebViewCaptureUtils.setViewVisibility(this.progressBar, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(this.playButton, !start||coverLayout.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * loading toggles the progress bar; the play button is hidden in either case.
     */
    public void updateLayout(boolean loading, boolean bufferingHint) {
        WebViewCaptureUtils.setViewVisibility(this.progressBar, loading ? View.VISIBLE : View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.playButton, View.GONE);
    }


    /**
     * With no overlay the answer is true; otherwise the overlay's show result decides.
     */
    public final boolean shouldAllow(Telemetry o) {
        return this.mediaController == null || this.mediaController.show(o);
    }



    public void updateVideoSize() {
    }

    /**
     * Only runs hasPresenter, which logs a warning when no presenter is set. surfaceReady and the
     * presenter are untouched, unlike in onSurfaceLost.
     */
    @Override
    public final void onSurfaceDestroyed(SurfaceHolder h) {
        if (h == this.videoView.getHolder()) {
            hasPresenter();
        }
    }

    public void onViewGroupChanged(ViewGroup vg) {
    }

    public void onMuteChanged(boolean mute) {
    }

    /**
     * Always false.
     */
    public boolean shouldIntercept(int type) {
        return false;
    }

    public void onCompletion() {
    }

    /**
     * Records the value in visibilityState before applying it, so it can be read back.
     */
    public void setRootVisibility(int visibilityRs) {
        this.visibilityState = visibilityRs;
        WebViewCaptureUtils.setViewVisibility(this.rootView, visibilityRs);
    }


    @Override
    public boolean isBuffering() {
        return false;
    }



    @Override
    public final void onSurfaceLost(SurfaceHolder h) {
        if (h == this.videoView.getHolder()) {
            this.surfaceReady = false;
            if (this.hasPresenter()) {
                this.videoPlayer.onSurfaceDestroyed();
            }
        }
    }

    /**
     * A view that still has a parent cannot be added elsewhere, so it is removed from its old
     * parent first; a null target is ignored. The root is made VISIBLE after the move.
     */
    public final void attachTo(ViewGroup vg) {
        if (vg != null) {
            if (this.rootView.getParent() != null) {
                ((ViewGroup)this.rootView.getParent())
                        .removeView(this.rootView);
            }

            vg.addView(this.rootView);
            this.setRootVisibility(View.VISIBLE);
        }
    }


    public void onPlayPrepared() {
    }
    /**
     * true and false each pick a different drawable; nothing changes when the button was not
     * found.
     */
    public final void setPlayIcon(boolean resumed) {
        if (this.playButton != null) {
            if (resumed) {
                this.playButton.setImageResource(ResourceUtils.getDrawableId(this.context, StringDecryptor.decrypt("")));
            } else {
                this.playButton.setImageResource(ResourceUtils.getDrawableId(this.context, StringDecryptor.decrypt("")));
            }

        }
    }

    /**
     * Forces the root visible first, so the render view's visibility is the only one that varies;
     * visibilityState is not updated.
     */
    public void setRenderVisibility(int visibilityRs) {
        WebViewCaptureUtils.setViewVisibility(this.rootView, View.VISIBLE);
        if (this.videoView != null) {
            this.videoView.setVisibility(visibilityRs);
        }

    }



    /**
     * Runs fadeIn on the cover and its mask, loads the rule image into the cover when one exists,
     * and hides a visible play button. playButton must be non-null.
     */
    public void hideCover() {


        WebViewCaptureUtils.fadeIn(this.coverLayout);
        WebViewCaptureUtils.fadeIn(this.coverMaskView);
        if (this.coverImage != null && this.videoModel!=null &&this.videoModel.rule != null && this.videoModel.rule.name != null) {
            WebViewCaptureUtils.fadeIn(this.coverImage);
            ImageManager.getInstance(this.context).load(this.videoModel.rule.name, this.coverImage);
        }

        if(this.playButton.getVisibility()==View.VISIBLE){



            WebViewCaptureUtils.setViewVisibility(this.playButton, View.GONE);
        }
    }

    /**
     * Hides the progress bar and play button, then every end-card part, including the action
     * label.
     */
    public void resetUi() {
        this.updateLayout(false, this.autoStart);

        this.hideEndCard();

    }

    /**
     * Zeroes both progress values, hides the root, hides the render view only when
     * isEndCardAllowed, clears the cover image, hides the end card and dismisses the overlay with
     * true. Unlike hideEndCard, the action label keeps its visibility, and the play button's tap
     * check reads that visibility.
     */
    public void resetPlayback() {


        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
        this.setRootVisibility(View.GONE);
        if (this.isEndCardAllowed()) {
            this.videoView.setVisibility(View.GONE);
        }

        if (this.coverImage != null) {
            this.coverImage.setImageDrawable(null);
        }

        this.setRootVisibility(View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardView, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardImage, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardContainer, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardAvatar, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardInitial, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardTitle, View.GONE);
        if (this.mediaController != null) {
            this.mediaController.dismiss(true);
        }

    }


    public boolean isAutoStart() {
        return this.autoStart;
    }




    public boolean isSurfaceReady() {
        return this.surfaceReady;
    }

    @Override
    public void onBufferingStart() {
         
    }

    @Override
    public void onBufferingEnd() {
         
    }

    @Override
    public boolean isControllerActive() {
        return this.mediaController != null && this.mediaController.isShowing();
    }





    /**
     * Picks the source name and type code: 6 for event types 3 or 4, 7 for type 7, 5 for type 8,
     * and 1 otherwise. It then creates adHandler for ad type 4, adds the overlay view and builds
     * the click handlers. videoModel must be non-null because adType is read without a check.
     */
    final void initPlayer() {


         String sourceName = StringDecryptor.decrypt(this.soundEnabled ?  "" :  "");
        int type;
        if (AppUtils.isEventType3Or4(this.videoModel)) {
            sourceName = StringDecryptor.decrypt(this.soundEnabled ?  "" :  "");
            type = 6;
        } else if(AppUtils.isEventType7(videoModel)) {
            sourceName =   StringDecryptor.decrypt("");
            type = 7;
        }else if(AppUtils.isEventType8(videoModel)) {
            sourceName =   StringDecryptor.decrypt("");
            type = 5;
        } else {
            type = 1;
        }


        if (this.videoModel.adType == 4) {
            this.adHandler = AdControllerFactory.create(this.context, this.videoModel, sourceName);
            this.adHandler.registerListener(2, new EventHost.Listener() {
                @Override
                public final boolean onEvent(int eventType, AdRecord adData, String eventTag, String eventKey) {
                    // For event type 2, missing data returns true, and each of the two recognised
                    // keys sends a report and returns false. Every other event returns true.
                    if (eventType == 2) {
                        if (adData == null || TextUtils.isEmpty(eventTag) || TextUtils.isEmpty(eventKey)) {
                            return true;
                        }
                        if (eventKey.equals(StringDecryptor.decrypt(""))) {
                            String tag = StringDecryptor.decrypt(VideoPlayerView.this.soundEnabled ?  "" :  "");
                            EventReporter.dispatchEvent(VideoPlayerView.this.context, VideoPlayerView.this.videoModel, eventTag, tag, (JSONObject) null);
                            return false;
                        } else if (eventKey.equals(StringDecryptor.decrypt(""))) {
                            // With sound enabled the report carries the ad source name; otherwise
                            // a fixed decrypted label is sent silently.
                            if (VideoPlayerView.this.soundEnabled) {
                                EventReporter.reportLabelledEvent(VideoPlayerView.this.context, VideoPlayerView.this.videoModel, eventTag, AppUtils.getAdSourceName(VideoPlayerView.this.videoModel), null);
                            } else {
                                EventReporter.reportMapEventSilently(VideoPlayerView.this.context, VideoPlayerView.this.videoModel, eventTag, StringDecryptor.decrypt(""), null);
                            }

                            return false;
                        }
                    }

                    return true;
                }
            });
        }


        this.addTouchOverlay();

        // Both handlers share the source name and type chosen above; reportEnabled mirrors
        // soundEnabled, as setSoundEnabled does later.
        this.clickHandler = new AdVideoClickHandler(this.context, this.videoModel, sourceName, type);
        this.clickHandler.forceReport = true;
        if(this.soundEnabled){
            this.clickHandler.reportEnabled=true;
        }else {
            this.clickHandler.reportEnabled = false;
        }

        this.clickHandler.setStrategy(this.playerCallback);
        this.clickHandler.markHandled();
        if (this.adHandler != null && this.clickHandler != null) {
            this.clickHandler.setTracker(this.adHandler);
        }

        // This handler's isSkipped is true while the overlay is showing or the play button is
        // visible. Its isPaused is true while any of four end-card views is VISIBLE.
        if (this.isSpecialVideoType()) {
            this.interceptClickHandler = new AdVideoClickHandler(this.context, this.videoModel, sourceName, type) {
                @Override
                public final boolean isSkipped() {


                     boolean yes  = false;
                    if(VideoPlayerView.this.mediaController!=null) {
                        yes = VideoPlayerView.this.mediaController.isShowing();
                    }

                    StringDecryptor.decrypt("");
                    AdLogger.logDebug(StringDecryptor.decrypt("")+yes+StringDecryptor.decrypt("")+(VideoPlayerView.this.playButton.getVisibility()==View.VISIBLE));
                    return yes || VideoPlayerView.this.playButton.getVisibility() == View.VISIBLE;
                }

                @Override
                public final boolean isPaused() {
                    return VideoPlayerView.this.endCardView != null && VideoPlayerView.this.endCardView.getVisibility() == View.VISIBLE || VideoPlayerView.this.endCardContainer != null && VideoPlayerView.this.endCardContainer.getVisibility() == View.VISIBLE || VideoPlayerView.this.endCardAvatar != null && VideoPlayerView.this.endCardAvatar.getVisibility() == View.VISIBLE || VideoPlayerView.this.endCardInitial != null && VideoPlayerView.this.endCardInitial.getVisibility() == View.VISIBLE;
                }
            };
            this.interceptClickHandler.forceReport = true;
            if(this.soundEnabled){
                this.interceptClickHandler.reportEnabled=true;
            }else {
                this.interceptClickHandler.reportEnabled = false;
            }
            this.interceptClickHandler.setStrategy(this.playerCallback);
            this.interceptClickHandler.markHandled();
            if (this.adHandler != null ) {
                this.interceptClickHandler.setTracker(this.adHandler);
            }

            // Clicks on the whole root go to this handler, so it sees taps that no child consumes.
            if (this.rootView != null) {
                this.rootView.setOnClickListener(this.interceptClickHandler);
                this.rootView.setOnTouchListener(this.interceptClickHandler);
            }
        }

    }


    /**
     * Dismisses with false, while resetPlayback passes true.
     */
    public final void hideMediaControl() {
        if (this.mediaController != null) {
            this.mediaController.dismiss(false);
        }

    }

    /**
     * Logs a warning and returns false when no ViewListener has been set.
     */
    final boolean hasPresenter() {
        if (this.videoPlayer == null) {
            StringDecryptor.decrypt("");
            AdLogger.logWarning(StringDecryptor.decrypt(""));
            return false;
        }

        return true;
    }

    /**
     * Does the same as hideCover without loading the cover image. playButton must be non-null.
     */
    public final void hideCoverViews() {
        WebViewCaptureUtils.fadeIn(this.coverLayout);
        WebViewCaptureUtils.fadeIn(this.coverMaskView);

        if(this.playButton.getVisibility()==View.VISIBLE){
            WebViewCaptureUtils.setViewVisibility(this.playButton, View.GONE);
        }
    }

    /**
     * For a TextureView, removing it and re-adding it at the same index keeps the sibling order
     * while making it detach and attach again. The GONE then VISIBLE toggle applies to either
     * render type.
     */
    @TargetApi(14)
    public final void refreshRenderView() {
        WebViewCaptureUtils.setViewVisibility(this.rootView, View.VISIBLE);
        if (this.videoView != null) {
            View v = this.videoView.getView();
            if (v instanceof TextureView) {
                ViewParent p = v.getParent();
                if (p instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup)p;
                    int index = parent.indexOfChild(v);
                    parent.removeView(v);
                    parent.addView(v, index);
                }
            }

            WebViewCaptureUtils.setViewVisibility(v, View.GONE);
            WebViewCaptureUtils.setViewVisibility(v, View.VISIBLE);
        }

    }
    /**
     * Hides all seven end-card views; null views are passed to setViewVisibility like the others.
     */
    final void hideEndCard() {
        WebViewCaptureUtils.setViewVisibility(this.endCardView, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardImage, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardContainer, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardAvatar, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardInitial, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardTitle, View.GONE);
        WebViewCaptureUtils.setViewVisibility(this.endCardAction, View.GONE);

    }

    /**
     * Runs fadeOutAndHide on the cover, its mask and, if found, the cover image.
     */
    public final void showCoverViews() {
        WebViewCaptureUtils.fadeOutAndHide(this.coverLayout);
        WebViewCaptureUtils.fadeOutAndHide(this.coverMaskView);
        if (this.coverImage != null) {
            WebViewCaptureUtils.fadeOutAndHide(this.coverImage);
        }

    }


    @Override
    public final boolean onPlayerRelease() {
        this.surfaceReady = false;
        if (this.hasPresenter()) {
            this.videoPlayer.onSurfaceReset();
        }

        return true;
    }


    /**
     * True unless the feature set contains ހ while autoStart is false. Example: features {ހ} with
     * autoStart false gives false, so resetPlayback leaves the render view's visibility alone.
     */
    final boolean isEndCardAllowed() {
        return !this.playerFeatures.contains(FeedVideoUi.Feature.ހ) || this.autoStart;
    }



}
