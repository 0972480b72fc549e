/*
 * Drives the control overlay of an inline ad video. It binds its widgets from the supplied root
 * view and routes button, seek-bar and touch input to the player presenter. It also switches the
 * root between its inline layout and a full-container layout. onViewGroupAdded saves the root's
 * and the container's layout parameters and the text styling before stretching the view, and
 * onViewGroupChanged writes those saved values back, so the two must run in that order for
 * restoration to hold. Time and progress updates feed two progress bars and two time labels, while
 * updateLayout, showControls and the end-card methods toggle visibility of the same widget fields.
 * A main-looper handler resets the layout two seconds after completion, and preparation cancels
 * that pending reset.
 */
package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.FeedVideoUi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

/**
 * A video player view control implementation for native video ads.
 */
public final class NativeVideoControlView extends VideoPlayerView {
    /**
     * Widgets looked up by id in bindViews; many methods below null-check them before use, while
     * others such as updatePosition and the listener setup dereference them directly.
     */
    private TextView positionText, durationText, backButton, titleText, subtitleText, clockText, countdownText;
    private ImageView muteButton, replayButton, skipButton, closeButton;
    /**
     * Interactive seek bar the user drags; its secondary progress also decides shouldIntercept,
     * and updateTime writes only to this bar.
     */
    private SeekBar progressBar2;
    View endView;
    private View topBar, bottomBar;
    /**
     * Handler bound to the main looper together with this view; onCompletion posts code 1 on it,
     * onPlayPrepared removes that code, and onMessage acts on the same code.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * True from a successful onViewGroupAdded until onViewGroupChanged; it selects swapped screen
     * dimensions in updateVideoSize, compact styling in applyLayoutMode and the extra bars in
     * showControls.
     */
    boolean isExpanded = false;
    private boolean isDetached = false;

    // Saved layout parameters for view restoration
    private int savedTopMargin = 0;
    private int savedLeftMargin = 0;
    private int savedWidth = 0;
    private int savedHeight = 0;
    /**
     * Container's RelativeLayout BELOW anchor id saved before expansion and re-applied on restore;
     * 0 means the container had no anchor.
     */
    private int savedRuleBelow = 0;
    /**
     * Container margins captured before they are zeroed for expansion and written back in
     * onViewGroupChanged.
     */
    private final Rect groupMargins = new Rect();
    /**
     * Subtitle margins captured by setCompactStyle so restoreStyle can put them back.
     */
    private final Rect subtitleMargins = new Rect();
    private int savedBarHeight = 0;
    /**
     * Screen size is read once in the constructor; updateVideoSize swaps the two in expanded mode,
     * treating the screen height as the available width.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private VideoProgressHelper progressHelper = null;
    /**
     * Set on every ACTION_UP by the seek-bar touch listener: true when the finger moved less than
     * 10 pixels horizontally between down and up.
     */
    boolean tapped = false;
    /**
     * Keeps a scrolling parent from stealing a seek drag: on MOVE the parent is told not to
     * intercept, and on CANCEL interception is allowed again. Only the horizontal coordinate is
     * tracked.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        private float downX;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down at x=100 and up at x=105 gives a distance of 5, so tapped is
                    // true; up at x=115 gives 15, so tapped is false. Vertical movement is
                    // ignored.
                    tapped = Math.abs(downX - event.getX()) < 10;
                    break;
            }
            // Return false so the SeekBar handles the event normally too
            return false;
        }
    };
    /**
     * Original margins saved by setCompactStyle; restoreStyle reads them back, so they are only
     * meaningful after at least one compact pass.
     */
    private final Rect positionMargins = new Rect();
    private final Rect durationMargins = new Rect();
    private final Rect muteMargins = new Rect();
    /**
     * getTextSize reports pixels, which is why restoreStyle re-applies these sizes with
     * COMPLEX_UNIT_PX instead of SP.
     */
    private float positionTextSize;
    private ColorStateList positionTextColors;
    private float positionTextAlpha;
    private float durationTextSize;
    private ColorStateList durationTextColors;
    private float durationTextAlpha;
    private boolean compactMode;
    private boolean pendingHide;
    private boolean hideAfterPending;

    private ColorStateList subtitleColors;
    private float subtitleAlpha;

    /**
     * Constructs a new NativeVideoControlView.
     *
     * @param context The context used to bind the views
     * @param root The root view containing the control view layout
     * @param features Set of supported video player features
     * @param videoModel The ad data of the video
     * @param playerCallback Callback interface for player events
     */
    public NativeVideoControlView(Context context, View root, EnumSet<FeedVideoUi.Feature> features, AdRecord videoModel, PlayerCallbacks playerCallback) {
        // The application context replaces the passed context for later resource and image calls,
        // but bindViews below still receives the constructor parameter, since the parameter
        // shadows the field there.
        super(context, root, features, videoModel, playerCallback, false);
        this.context = Services.getAppContext().getApplicationContext();
        // Sound starts disabled; onBufferingStart only runs its mute and auto-play handling while
        // this flag is false.
        setSoundEnabled(false);
        rootView = root;
        // autoStart is set before the listeners are wired, so setupListeners already sees true:
        // the skip button starts GONE, and the back button is shown only when the feature ؠ is
        // present.
        autoStart = true;
        progressHelper = new VideoProgressHelper(this);
        progressHelper.enabled = autoStart;

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A null feature set becomes an empty one, so every later contains check just returns
        // false instead of failing.
        playerFeatures = features != null ? features : EnumSet.noneOf(FeedVideoUi.Feature.class);
        this.playerCallback = playerCallback;

        this.videoModel = videoModel;
        // The root starts hidden; going through setRootVisibility also clears hideAfterPending.
        setRootVisibility(View.GONE);

        // Order matters: the views must be bound before setupListeners attaches handlers to them,
        // and progressHelper must exist before setupListeners binds it to the root.
        bindViews(context, rootView);
        setupListeners();
        initPlayer();
    }

    // ============ Layout mode switching in place ============

    /**
     * Applies the appropriate layout mode based on expanded state.
     *
     * @param expanded Whether the view is in expanded/fullscreen mode
     */
    private void applyLayoutMode(boolean expanded) {
        if (expanded) {
            setCompactStyle();  // expanded styling
        } else {
            restoreStyle();     // original styling
        }
    }

    /**
     * Applies the style used in expanded mode.
     * Saves and then adjusts text sizes, colors, margins, and icons.
     */
    private void setCompactStyle() {
        // Saves the current size, colors, alpha and margins into fields before overwriting them,
        // so calling this twice without restoreStyle in between would replace the saved originals
        // with compact values.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Position time text
        if (positionText != null) {
            // Saved in pixels, then replaced with 14sp; for example at density 3 a 36px original
            // is kept as 36 while the new size becomes 42px.
            positionTextSize = positionText.getTextSize();
            positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            positionTextColors = positionText.getTextColors();
            if(positionTextColors != null) {
                // Colors are only replaced when the current text colors were available, which
                // mirrors the null check in restoreStyle.
                positionText.setTextColor(ResourceUtils.getColor2(context, StringDecryptor.decrypt("")));
            }
            positionTextAlpha = positionText.getAlpha();
            positionText.setAlpha(0.85f);
            positionText.setShadowLayer(0, WebViewCaptureUtils.dpToPx(context, .5f), WebViewCaptureUtils.dpToPx(context, .5f), ResourceUtils.getColor2(context, StringDecryptor.decrypt("")));
            ViewGroup.LayoutParams positionParams = positionText.getLayoutParams();
            if (positionParams instanceof ViewGroup.MarginLayoutParams mlp) {
                positionMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                // applyDimension turns dp into pixels and the cast truncates; at density 2.0, 16dp
                // becomes 32px on the left and 14dp becomes 28px on the right, while top and
                // bottom keep their saved values.
                int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, metrics);
                WebViewCaptureUtils.setMargins(positionText, leftPx, positionMargins.top, rightPx, positionMargins.bottom);
            }
        }
        // Duration text
        if (durationText != null) {
            durationTextSize = durationText.getTextSize();
            durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // Preserve existing text colors/alpha
            durationTextColors = durationText.getTextColors();
            if(durationTextColors != null) {
                durationText.setTextColor(ResourceUtils.getColor2(context, StringDecryptor.decrypt("")));
            }
            durationTextAlpha = durationText.getAlpha();
            durationText.setAlpha(0.85f);
            durationText.setShadowLayer(0, WebViewCaptureUtils.dpToPx(context, .5f), WebViewCaptureUtils.dpToPx(context, .5f), ResourceUtils.getColor2(context, StringDecryptor.decrypt("")));
            ViewGroup.LayoutParams durationParams = durationText.getLayoutParams();
            if (durationParams instanceof ViewGroup.MarginLayoutParams mlp) {
                durationMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, metrics);
                // The 14dp value goes into the left margin; the saved top, right and bottom
                // margins are kept.
                WebViewCaptureUtils.setMargins(durationText, rightPx, durationMargins.top, durationMargins.right, durationMargins.bottom);
            }
        }

        // Mute button margins
        if (muteButton != null) {
            ViewGroup.LayoutParams muteParams = muteButton.getLayoutParams();
            if (muteParams instanceof ViewGroup.MarginLayoutParams mlp) {
                muteMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                // Only the right margin changes, to 16dp; the other three sides keep their saved
                // values.
                WebViewCaptureUtils.setMargins(muteButton, muteMargins.left, muteMargins.top, rightPx, muteMargins.bottom);
            }
        }
        // Mute icon drawable
        if (muteButton != null) {
            muteButton.setImageDrawable(ResourceUtils.getDrawable2(context, StringDecryptor.decrypt("")));
        }
        // Subtitle compact style
        if (subtitleText != null) {
            subtitleColors = subtitleText.getTextColors();
            if(subtitleColors != null) {
                subtitleText.setTextColor(ResourceUtils.getColor2(context, StringDecryptor.decrypt("")));
            }
            subtitleAlpha = subtitleText.getAlpha();
            subtitleText.setAlpha(0.85f);

            ViewGroup.LayoutParams subtitleParams = subtitleText.getLayoutParams();
            if (subtitleParams instanceof ViewGroup.MarginLayoutParams mlp) {
                subtitleMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                // The subtitle gets a 1dp left margin while its other sides keep their saved
                // values.
                int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
                WebViewCaptureUtils.setMargins(subtitleText, leftPx, subtitleMargins.top, subtitleMargins.right, subtitleMargins.bottom);
            }
        }

        // Bottom bar height and background
        if (bottomBar != null) {
            ViewGroup.LayoutParams barParams = bottomBar.getLayoutParams();
            // The raw layout height is saved, so MATCH_PARENT or WRAP_CONTENT constants come back
            // unchanged in restoreStyle.
            savedBarHeight = barParams.height;
            // The bar is fixed at 49dp, for example 147px at density 3.
            int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, metrics);
            barParams.height = heightPx;
            bottomBar.setLayoutParams(barParams);
            bottomBar.setBackgroundResource(ResourceUtils.getDrawableId(context, StringDecryptor.decrypt("")));
        }
        setPlayIcon(compactMode);
    }


    /**
     * Restores the original style saved by {@link #setCompactStyle()}.
     * Resets text sizes, colors, margins, and icons.
     */
    private void restoreStyle() {
        if (positionText != null) {
            // The saved size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, positionTextSize);
            if (positionTextColors != null) positionText.setTextColor(positionTextColors);
            positionText.setAlpha(positionTextAlpha);
            // The inline look uses a shadow with a 1dp radius and no offset, unlike the offset
            // shadow set in setCompactStyle.
            positionText.setShadowLayer(WebViewCaptureUtils.dpToPx(context, 1), 0, 0, ResourceUtils.getColor2(context, StringDecryptor.decrypt("")));
            WebViewCaptureUtils.setMargins(positionText, positionMargins.left, positionMargins.top, positionMargins.right, positionMargins.bottom);
        }
        if (durationText != null) {
            durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, durationTextSize);
            if (durationTextColors != null) durationText.setTextColor(durationTextColors);
            durationText.setAlpha(durationTextAlpha);
            durationText.setShadowLayer(WebViewCaptureUtils.dpToPx(context, 1), 0, 0, ResourceUtils.getColor2(context, StringDecryptor.decrypt("")));
            WebViewCaptureUtils.setMargins(durationText, durationMargins.left, durationMargins.top, durationMargins.right, durationMargins.bottom);
        }
        if (muteButton != null) {
            WebViewCaptureUtils.setMargins(muteButton, muteMargins.left, muteMargins.top, muteMargins.right, muteMargins.bottom);
        }
        if (muteButton != null) {
            muteButton.setImageDrawable(ResourceUtils.getDrawable2(context, StringDecryptor.decrypt("")));
        }
        if (subtitleText != null) {
            if (subtitleColors != null) subtitleText.setTextColor(subtitleColors);
            subtitleText.setAlpha(subtitleAlpha);
            WebViewCaptureUtils.setMargins(subtitleText, subtitleMargins.left, subtitleMargins.top, subtitleMargins.right, subtitleMargins.bottom);
        }
        if (bottomBar != null) {
            ViewGroup.LayoutParams barParams = bottomBar.getLayoutParams();
            // Puts back the exact height value saved by setCompactStyle, including negative layout
            // constants.
            barParams.height = savedBarHeight;
            bottomBar.setLayoutParams(barParams);
            bottomBar.setBackgroundResource(ResourceUtils.getDrawableId(context, StringDecryptor.decrypt("")));
        }
        setPlayIcon(compactMode);
    }


    /**
     * Sets up all event listeners for the control buttons and interactive elements.
     * Configures click listeners, seek bar listeners, and touch handling.
     */
    @Override
    protected void setupListeners() {
        // The superclass wires its own listeners first; progressHelper then attaches to the same
        // root view.
        super.setupListeners();
        progressHelper.bind(rootView);

        // Skip is visible only when autoStart is false and the feature ֏ is absent.
        WebViewCaptureUtils.setViewVisibility(skipButton, !autoStart && !playerFeatures.contains(FeedVideoUi.Feature.֏) ? View.VISIBLE : View.GONE);
        // Like back, replay and mute, this button forwards to the presenter only when hasPresenter
        // reports one; otherwise the click does nothing.
        skipButton.setOnClickListener(v -> {
            if (hasPresenter()) {
                videoPlayer.onWindowDetached();
            }
        });

        WebViewCaptureUtils.setViewVisibility(backButton, !autoStart || playerFeatures.contains(FeedVideoUi.Feature.ؠ) ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(v -> {
            if (hasPresenter()) {
                videoPlayer.restoreFromFullScreen();
            }
        });

        replayButton.setOnClickListener(v -> {
            if (hasPresenter()) {
                videoPlayer.onConfigurationChanged();
            }
        });

        // Unlike the other buttons, close works without a presenter: it resets the play icon,
        // fades out the cover and end view, then runs hideCover to bring the cover image back.
        closeButton.setOnClickListener(v -> {
          setPlayIcon(false);
          WebViewCaptureUtils.fadeOutAndHide(coverLayout);
          WebViewCaptureUtils.fadeOutAndHide(endView);
          hideCover();
          hasPresenter();
        });

        muteButton.setOnClickListener(v -> {
            if (hasPresenter()) {
                videoPlayer.toggleFullScreen();
            }
        });

        progressBar2.setThumbOffset(0);
        // fromUser is not checked, so programmatic setProgress calls from updateProgress,
        // updateTime and resetPlayback also reach seekTo whenever they change the value.
        progressBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (hasPresenter()) {
                    videoPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The thumb drawable is swapped only in inline mode; the expanded thumb set in
                // onViewGroupAdded is left in place.
                if(!isExpanded && context != null) {
                    seekBar.setThumb(ResourceUtils.getDrawable2(Services.getAppContext(), StringDecryptor.decrypt("")));
                }
                if (hasPresenter()) {
                    seekBar.setThumbOffset(0);
                    seekBar.getProgress();
                    videoPlayer.onDetach();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!isExpanded && context != null) {
                    seekBar.setThumb(ResourceUtils.getDrawable2(Services.getAppContext(), StringDecryptor.decrypt("")));
                }
                if (hasPresenter()) {
                    seekBar.setThumbOffset(0);
                    // The final position is passed to the presenter when the finger lifts, after
                    // the drag began with onDetach in onStartTrackingTouch.
                    videoPlayer.onStateChanged(seekBar.getProgress());
                }
            }
        });
        // The listener returns false, so the seek bar still gets every event after the intercept
        // and tap bookkeeping.
        progressBar2.setOnTouchListener(touchListener);
    }

    /**
     * Updates the progress bars with the current playback percentage.
     *
     * @param percent The playback progress percentage
     */
    @Override
    public void updateProgress(int percent) {
        // While the top bar is visible the thin bar is hidden and the early return skips updating
        // both bars, so progress made then appears only with the next call after the top bar
        // hides.
        if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
            WebViewCaptureUtils.setViewVisibility(progressBar, View.GONE);
            return;
        }
        WebViewCaptureUtils.setViewVisibility(progressBar, View.VISIBLE);
        progressBar2.setProgress(percent);
        progressBar.setProgress(percent);
    }

    /**
     * Updates the playback position display.
     *
     * @param position Current playback position in milliseconds
     */
    @Override
    public void updatePosition(long position) {
        positionText.setText(UiUtils.formatTime(position));
    }

    /**
     * Updates both duration and position displays simultaneously.
     *
     * @param position Current playback position in milliseconds
     * @param duration The total duration in milliseconds
     */
    @Override
    public void updateTime(long position, long duration) {
        // Unlike updateProgress, this updates only progressBar2, using the percentage that
        // UiUtils.getProgress computes from the position and the duration.
        durationText.setText(UiUtils.formatTime(duration));
        positionText.setText(UiUtils.formatTime(position));
        int percent = UiUtils.getProgress(position, duration);
        progressBar2.setProgress(percent);
    }

    /**
     * Binds all UI views from the inflated layout to their corresponding instance variables.
     * Maps the control view elements to their Java references.
     */
    @Override
    protected void bindViews(Context context, View rootView) {
        // The superclass binds its inherited views first, such as the cover, play button and
        // progress bar that later methods use.
        super.bindViews(context, rootView);

        backButton = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        skipButton = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        bottomBar = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        replayButton = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        titleText = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        subtitleText = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        clockText = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        endView = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        closeButton = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        countdownText = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));

        progressBar2 = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        durationText = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        positionText = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        topBar = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        muteButton = rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        // The end-card stub is only looked up here; bindAd fills the end-card views later through
        // initEndCardViews.
        endCardStub = (ViewStub) rootView.findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));

    }

    @Override
    public void onMessage(Message msg) {
        // Code 1 comes only from onCompletion; two seconds after completion the layout returns to
        // the playing state with the thin progress bar shown.
        if (msg.what == 1) {
            updateLayout(true, false);
        }
    }

    @Override
    public void onViewGroupAdded(ViewGroup viewContainer) {
        // Nothing changes, and isExpanded stays false, when there is no container or when the
        // root's parameters carry no margins.
        if (viewContainer == null) return;
        if (!(rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        isExpanded = true;
        ViewGroup.MarginLayoutParams videoViewParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // The inline size and margins are stored before being overwritten, so onViewGroupChanged
        // can restore them.
        savedLeftMargin = videoViewParams.leftMargin;
        savedTopMargin = videoViewParams.topMargin;
        savedWidth = videoViewParams.width;
        savedHeight = videoViewParams.height;
        videoViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoViewParams.topMargin = 0;
        videoViewParams.leftMargin = 0;
        rootView.setLayoutParams(videoViewParams);

        ViewGroup.LayoutParams groupParams = viewContainer.getLayoutParams();
        if (groupParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) groupParams;

            int[] rules = relativeParams.getRules();
            // getRules is indexed by the rule verb; the current BELOW anchor is saved, then
            // addRule with 0 clears it so the container can sit at the top.
            savedRuleBelow = rules.length > 0 ? rules[RelativeLayout.BELOW] : 0;
            relativeParams.addRule(RelativeLayout.BELOW, 0);

            viewContainer.setLayoutParams(relativeParams);
        }

        if (groupParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) groupParams;
            // The container margins are saved and then zeroed, so the stretched root fills the
            // container's whole area.
            groupMargins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
            WebViewCaptureUtils.setMargins(viewContainer, 0, 0, 0, 0);
        }

        // Runs after isExpanded is set, so the video size is computed from the swapped screen
        // dimensions.
        updateVideoSize();
        muteButton.setImageDrawable(ResourceUtils.getDrawable2(context, StringDecryptor.decrypt("")));
        progressBar2.setThumb(ResourceUtils.getDrawable2(context, StringDecryptor.decrypt("")));
        progressBar2.setThumbOffset(0);
        UiUtils.setFullscreen(rootView, false);
        // With isExpanded true this goes through setCompactStyle, which saves the inline styling
        // before changing it.
        applyLayoutMode(isExpanded);
        // The bottom bar stays hidden until showControls reveals it, which it only does in
        // expanded mode.
        WebViewCaptureUtils.setViewVisibility(bottomBar, View.GONE);
        if (!autoStart) {
            WebViewCaptureUtils.setViewVisibility(skipButton, View.GONE);
            WebViewCaptureUtils.setViewVisibility(backButton, View.GONE);
        } else {
            if (playerFeatures.contains(FeedVideoUi.Feature.֏)) {
                WebViewCaptureUtils.setViewVisibility(skipButton, View.GONE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindAd(AdRecord videoModel) {
        // A null ad leaves the end card untouched. The image and icon are read from the videoModel
        // field set in the constructor, while the title comes from this parameter.
        if (videoModel == null) return;

        initEndCardViews(rootView, Services.getAppContext());

        // With autoStart true, completed is true here, so the skip and back buttons end up hidden.
        updateLayout(false, autoStart);
        WebViewCaptureUtils.setViewVisibility(endCardView, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(endCardImage, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(endCardMask, View.VISIBLE);

        if (endCardImage != null && this.videoModel != null && this.videoModel.rule != null && this.videoModel.rule.name != null) {
            ImageManager.getInstance(context).load(this.videoModel.rule.name, endCardImage);
        }

        // Title priority is slotId, then title, then content; for example an empty slotId and a
        // title of "Foo" gives "Foo". If all three are empty the title stays empty.
        String title = "";
        if (!TextUtils.isEmpty(videoModel.slotId)) {
            title = videoModel.slotId;
        } else if (!TextUtils.isEmpty(videoModel.title)) {
            title = videoModel.title;
        } else if (!TextUtils.isEmpty(videoModel.content)) {
            title = videoModel.content;
        }

        // With an icon URL the avatar image is shown; otherwise a non-empty title shows its first
        // character, for example "F" for "Foo". If neither applies, both views keep their current
        // visibility.
        if (this.videoModel != null && this.videoModel.icon != null && this.videoModel.icon.url != null) {
            WebViewCaptureUtils.setViewVisibility(endCardAvatar, View.VISIBLE);
            WebViewCaptureUtils.setViewVisibility(endCardInitial, View.INVISIBLE);
            if (endCardAvatar != null) {
                ImageManager.getInstance(context).load(this.videoModel.icon.url, endCardAvatar);
                endCardAvatar.setOnClickListener(clickHandler);
                endCardAvatar.setOnTouchListener(clickHandler);
            }
        } else if (!TextUtils.isEmpty(title)) {
            WebViewCaptureUtils.setViewVisibility(endCardAvatar, View.INVISIBLE);
            WebViewCaptureUtils.setViewVisibility(endCardInitial, View.VISIBLE);
            if (endCardInitial != null) {
                endCardInitial.setText(title.substring(0, 1));
                endCardInitial.setOnClickListener(clickHandler);
                endCardInitial.setOnTouchListener(clickHandler);
            }
        }
        if (endCardTitle != null && !TextUtils.isEmpty(title)) {
            endCardTitle.setText(title);
        }
        WebViewCaptureUtils.setViewVisibility(endCardTitle, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(endCardAction, View.VISIBLE);
        String labelKey;
        // The label key is chosen from the ad type, with separate keys for types 4 and 5 and a
        // shared key for every other type.
        switch (videoModel.adType) {
            case 4:
                labelKey = "";
                break;
            case 5:
                labelKey = "";
                break;
            default:
                labelKey = "";
                break;
        }
        String actionLabel = ResourceUtils.getStringId(context, StringDecryptor.decrypt(labelKey));
        if (endCardAction != null) {
            endCardAction.setText(actionLabel);
            endCardAction.setOnClickListener(clickHandler);
            endCardAction.setOnTouchListener(clickHandler);
        }
    }

    @Override
    public void setTitle(String title) {
        // The same text goes to both the title and the subtitle view.
        if (titleText != null) {
            titleText.setText(title);
        }
        if (subtitleText != null) {
            subtitleText.setText(title);
        }
    }


    @Override
    public void showControls(boolean showControls) {
        // The top bar and thin progress bar are shown in every mode; the bottom bar and subtitle
        // only while expanded.
        WebViewCaptureUtils.setViewVisibility(topBar, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(progressBar, View.VISIBLE);

        if (isExpanded) {
            WebViewCaptureUtils.setViewVisibility(bottomBar, View.VISIBLE);
            WebViewCaptureUtils.setViewVisibility(subtitleText, View.VISIBLE);
        }
        // The play button needs both a request and a hidden cover; for example showControls(true)
        // with the cover visible still leaves the play button GONE.
        boolean visible = showControls && coverLayout.getVisibility() != View.VISIBLE;
        WebViewCaptureUtils.setViewVisibility(playButton, visible ? View.VISIBLE : View.GONE);
        if (!autoStart && !isExpanded) {
            if (!playerFeatures.contains(FeedVideoUi.Feature.֏)) {
                WebViewCaptureUtils.setViewVisibility(skipButton, View.VISIBLE);
            }
            WebViewCaptureUtils.setViewVisibility(backButton, View.VISIBLE);
        }
        WebViewCaptureUtils.setViewVisibility(durationText, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(positionText, View.VISIBLE);
        WebViewCaptureUtils.setViewVisibility(progressBar2, View.VISIBLE);
    }

    @Override
    public void updateLayout(boolean playing, boolean completed) {
        // Resets the overlay: the bars and play button are hidden and the thin progress bar is
        // shown only while playing. The skip and back rules depend on autoStart, expansion and
        // features.
        WebViewCaptureUtils.setViewVisibility(topBar, View.GONE);
        WebViewCaptureUtils.setViewVisibility(bottomBar, View.GONE);
        WebViewCaptureUtils.setViewVisibility(progressBar, playing ? View.VISIBLE : View.GONE);
        WebViewCaptureUtils.setViewVisibility(playButton, View.GONE);
        if (!autoStart && !isExpanded) {
            WebViewCaptureUtils.setViewVisibility(skipButton, View.GONE);
            // Back is hidden only when the feature ؠ is absent, which matches the visibility rule
            // set in setupListeners.
            if (!playerFeatures.contains(FeedVideoUi.Feature.ؠ)) {
                WebViewCaptureUtils.setViewVisibility(backButton, View.GONE);
            }
        } else {
            if (playerFeatures.contains(FeedVideoUi.Feature.֏)) {
                WebViewCaptureUtils.setViewVisibility(skipButton, View.GONE);
            }
        }
        // Completion hides skip and back in every mode, overriding the branches above.
        if (completed) {
            WebViewCaptureUtils.setViewVisibility(skipButton, View.GONE);
            WebViewCaptureUtils.setViewVisibility(backButton, View.GONE);
        }
        // With autoStart true, onMuteChanged hides the title whatever flag it receives.
        onMuteChanged(false);

    }

    @Override
    public void onCompletion() {
        // Any earlier pending reset is removed first, so repeated completions leave a single
        // message that fires 2000 ms after the last one.
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 2000L);
    }

    @Override
    public void onViewGroupChanged(ViewGroup viewContainer) {
        StringDecryptor.decrypt("");
        // The log call runs before the guards, so it happens even when nothing is restored.
        AdLogger.log(StringDecryptor.decrypt(""));

        if (viewContainer == null) return;
        if (rootView == null) return;
        if (!(rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        // isExpanded is cleared before updateVideoSize and applyLayoutMode, so the inline
        // dimensions and restoreStyle are used.
        isExpanded = false;
        ViewGroup.MarginLayoutParams videoViewParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // Relies on the values saved by onViewGroupAdded; without a prior successful call those
        // fields are still 0.
        videoViewParams.width = savedWidth;
        videoViewParams.height = savedHeight;
        videoViewParams.leftMargin = savedLeftMargin;
        videoViewParams.topMargin = savedTopMargin;
        rootView.setLayoutParams(videoViewParams);

        ViewGroup.LayoutParams containerParams = viewContainer.getLayoutParams();
        if (containerParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) containerParams;
            // Re-applies the saved BELOW anchor; a saved 0 leaves the container unanchored.
            relativeParams.addRule(RelativeLayout.BELOW, savedRuleBelow);
            viewContainer.setLayoutParams(relativeParams);
        }

        if (containerParams instanceof ViewGroup.MarginLayoutParams) {
            WebViewCaptureUtils.setMargins(viewContainer, groupMargins.left, groupMargins.top, groupMargins.right, groupMargins.bottom);
        }
        updateVideoSize();
        muteButton.setImageDrawable(ResourceUtils.getDrawable2(context, StringDecryptor.decrypt("")));
        progressBar2.setThumb(ResourceUtils.getDrawable2(context, StringDecryptor.decrypt("")));
        progressBar2.setThumbOffset(0);
        UiUtils.setFullscreen(rootView, true);
        applyLayoutMode(isExpanded);
        WebViewCaptureUtils.setViewVisibility(bottomBar, View.GONE);
        // Back is re-shown after leaving expanded mode only when the feature ؠ is present.
        if (playerFeatures.contains(FeedVideoUi.Feature.ؠ)) {
            WebViewCaptureUtils.setViewVisibility(backButton, View.VISIBLE);
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        if (titleText != null) {
            // With autoStart the title is always hidden; otherwise it is shown only when muted is
            // true.
            WebViewCaptureUtils.setViewVisibility(titleText, autoStart ? View.GONE : muted ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean shouldIntercept(int progress) {
        // Intercepts only past the secondary progress: with a secondary value of 40, progress 55
        // gives true and 30 gives false. A missing bar gives false.
        return progressBar2 != null && progress > progressBar2.getSecondaryProgress();
    }

    @Override
    public void onPlayPrepared() {
        // Cancels the layout reset that onCompletion scheduled, so a new playback is not flipped
        // back two seconds later.
        handler.removeMessages(1);
    }

    @Override
    public void setRootVisibility(int visibility) {
        // The requested visibility is stored before it is applied. Hiding clears hideAfterPending,
        // while showing sets it only when pendingHide is set.
        this.visibilityState = visibility;
        WebViewCaptureUtils.setViewVisibility(rootView, visibility);
        if (visibility != View.VISIBLE) {
            hideAfterPending = false;
        } else if (pendingHide) {
            hideAfterPending = true;
        }
    }

    @Override
    public void updateVideoSize() {
        // Expanded mode swaps the screen sides; for example a 1080x1920 screen gives a 1920x1080
        // target, while inline mode uses the container size.
        int targetWidth = isExpanded ? screenHeight : containerWidth;
        int targetHeight = isExpanded ? screenWidth : containerHeight;
        // Nothing is resized until the video's own size is known and the target width is positive.
        if (videoHeight <= 0 || videoWidth <= 0) {
            return;
        }
        if (targetWidth <= 0) {
            return;
        }
        // When not auto-started, not expanded and the feature ށ is absent, the height limit comes
        // from a fixed dimension resource instead of the container.
        if (!autoStart && !isExpanded && !playerFeatures.contains(FeedVideoUi.Feature.ށ)) {
            targetHeight = context.getResources().getDimensionPixelSize(ResourceUtils.getAnimId(context, StringDecryptor.decrypt("")));
        }
        // Fit the video into the target area keeping its aspect ratio
        float widthRatio = 1f * targetWidth / videoWidth;
        // Fits width first, then falls back to height. For example a 1280x720 video in a 1080x600
        // area: the ratio 0.84375 gives height 607, which exceeds 600, so the result is 1066x600.
        // In a 1920x1080 area the ratio 1.5 gives exactly 1920x1080.
        int candidateHeight = (int) (videoHeight * widthRatio);
        int newWidth, newHeight;
        if (candidateHeight > targetHeight) {
            float heightRatio = 1f * targetHeight / videoHeight;
            newWidth = (int) (videoWidth * heightRatio);
            newHeight = targetHeight;
        } else {
            newWidth = targetWidth;
            newHeight = candidateHeight;
        }
        videoView.setVideoSize(newWidth, newHeight);
    }

    @Override
    public void hideCover() {
        // Fades the cover and its mask in, hides the end view, reloads the cover image when the ad
        // names one, and hides a visible play button.
        WebViewCaptureUtils.fadeIn(coverLayout);
        WebViewCaptureUtils.fadeIn(coverMaskView);
        WebViewCaptureUtils.fadeOutAndHide(endView);
        if (coverImage != null && videoModel != null && videoModel.rule != null && videoModel.rule.name != null) {
            WebViewCaptureUtils.fadeIn(coverImage);
            ImageManager.getInstance(context).load(videoModel.rule.name, coverImage);
        }
        if (playButton.getVisibility() == View.VISIBLE) {
            WebViewCaptureUtils.setViewVisibility(playButton, View.GONE);
        }
    }

    @Override
    public void resetUi() {
        // With autoStart true, updateLayout treats this as completed and hides skip and back, then
        // the end card is removed.
        updateLayout(false, autoStart);
        hideEndCard();
    }

    @Override
    public void resetPlayback() {
        // Both bars are zeroed on primary and secondary progress, so shouldIntercept sees a fresh
        // secondary value of 0.
        progressBar2.setProgress(0);
        progressBar2.setSecondaryProgress(0);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        durationText.setText(ResourceUtils.getStringId(context, StringDecryptor.decrypt("")));
        positionText.setText(ResourceUtils.getStringId(context, StringDecryptor.decrypt("")));
        setRootVisibility(View.GONE);
        // The video surface is hidden only when isEndCardAllowed reports true; the cover image
        // drawable is cleared in every case.
        if (isEndCardAllowed()) {
            videoView.setVisibility(View.GONE);
        }
        if (coverImage != null) {
            coverImage.setImageDrawable(null);
        }
        setRootVisibility(View.GONE);
        WebViewCaptureUtils.setViewVisibility(topBar, View.GONE);
        WebViewCaptureUtils.setViewVisibility(endCardView, View.GONE);
        WebViewCaptureUtils.setViewVisibility(endCardImage, View.GONE);
        WebViewCaptureUtils.setViewVisibility(endCardMask, View.GONE);
        WebViewCaptureUtils.setViewVisibility(endCardAvatar, View.GONE);
        WebViewCaptureUtils.setViewVisibility(endCardInitial, View.GONE);
        WebViewCaptureUtils.setViewVisibility(endCardTitle, View.GONE);
        // An open media controller is dismissed as part of the reset.
        if (mediaController != null) {
            mediaController.dismiss(true);
        }
    }


    @Override
    public boolean isBuffering() {
        return isExpanded;
    }

    @Override
    public boolean isAutoStart() {
        return autoStart;
    }

    @Override
    public void onPrepared() {
        updateLayout(true, false);
    }

    @Override
    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    @Override
    public void onBufferingStart() {
        if (isExpanded) {
            // In expanded mode the clock shows the current wall time, formatted with the default
            // locale, and the ad title is set when it is non-empty. Inline mode clears both.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
            String currentTime = sdf.format(new Date());
            if (videoModel != null && !TextUtils.isEmpty(videoModel.title)) {
                setTitle(videoModel.title);
            }
            clockText.setText(currentTime);
        } else {
            setTitle("");
            clockText.setText("");
        }
        // Only while sound is disabled: the title follows autoStart and inline mode, and the
        // presenter learns whether the cover is currently hidden.
        if (!soundEnabled) {
            onMuteChanged(autoStart && !isExpanded);
            if (hasPresenter()) {
                videoPlayer.onAutoPlayRequested(coverLayout.getVisibility() != View.VISIBLE);
            }
        }
    }

    @Override
    public void onBufferingEnd() {
        // Buffering end restores the playing layout and hides the title.
        updateLayout(true, false);
        onMuteChanged(false);
    }

    @Override
    public boolean isControllerActive() {
        // True only when a media controller exists and reports that it is showing.
        return mediaController != null && mediaController.isShowing();
    }
}
