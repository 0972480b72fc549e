package com.elnorel.spycatsquad;

/** A dialog made by a {@link DialogBuilder2}. */
public interface Dialog2 {
    void show();

    boolean isShowing();
}
