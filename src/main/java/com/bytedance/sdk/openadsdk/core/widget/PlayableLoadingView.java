package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Loading screen of a playable ad: load progress and a "play now" button. */
public class PlayableLoadingView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView playView;

    public PlayableLoadingView(Context context) {
        super(context);
        init(context);
    }

    public PlayableLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playView = new TextView(context);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public View getPlayView() {
        return playView;
    }
}
