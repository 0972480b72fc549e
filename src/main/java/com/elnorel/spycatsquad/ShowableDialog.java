package com.elnorel.spycatsquad;

/** A dialog made by a {@link AlertDialogBuilder}. */
public interface ShowableDialog {
    void show();

    boolean isShowing();
}
