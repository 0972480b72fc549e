package com.elnorel.spycatsquad;

/** Told when the user touches or clicks the ad's web page. */
public interface PageListener {
    void onPageTouched();

    void onPageClicked();
}
