package com.elnorel.spycatsquad;

import android.content.DialogInterface;

/** The download layer's confirm dialogs: what a dialog tells its owner when a button is pressed or it is cancelled. */
public final class DialogHelper {
    public interface Callback {
        void onConfirm(DialogInterface dialog);

        void onNeutral(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
