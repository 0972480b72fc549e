package com.elnorel.spycatsquad;

/** A dialog made by a {@link AdView}. */
public interface Dialog2 {
    void show();

    boolean isShowing();
}
