package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A row of filled and empty stars (the app's rating on the reward video's card). */
public class TTRatingBar extends LinearLayout {
    private int emptyNum;
    private int fillNum;
    private int starWidth;
    private int starHeight;
    private int starPadding;

    public TTRatingBar(Context context) {
        super(context);
    }

    public TTRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarEmptyNum(int num) {
        emptyNum = num;
    }

    public void setStarFillNum(int num) {
        fillNum = num;
    }

    public void setStarImageWidth(int width) {
        starWidth = width;
    }

    public void setStarImageHeight(int height) {
        starHeight = height;
    }

    public void setStarImagePadding(int padding) {
        starPadding = padding;
    }

    /** Builds the stars from the settings. */
    public void buildStars() {
        removeAllViews();
        for (int i = 0; i < fillNum + emptyNum; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < fillNum ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            params.rightMargin = starPadding;
            addView(star, params);
        }
    }
}
