package com.elnorel.spycatsquad;

/** Something that shows a dislike choice to the user. */
public interface DislikeDialog3 {
    void show();
}
