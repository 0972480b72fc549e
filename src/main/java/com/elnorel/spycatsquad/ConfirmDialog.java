package com.elnorel.spycatsquad;

import android.app.AlertDialog;
import android.content.Context;

/** The "leave the ad?" confirmation of the reward video screen. */
public class ConfirmDialog extends AlertDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }
}
