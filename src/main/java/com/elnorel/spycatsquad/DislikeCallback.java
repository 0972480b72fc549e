package com.elnorel.spycatsquad;

/** A filter word the user chose to dislike an ad. */
public interface DislikeCallback {
    void onSelected(int position, String value);
}
