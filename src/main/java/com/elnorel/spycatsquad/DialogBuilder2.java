package com.elnorel.spycatsquad;

import android.content.DialogInterface;

/** Builds the SDK's confirm dialogs ({@link DialogBuilder} over the platform AlertDialog); setters chain. */
public interface DialogBuilder2 {
    DialogBuilder2 setTitle(int titleId);

    DialogBuilder2 setMessage(String message);

    DialogBuilder2 setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder2 setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder2 setOnCancelListener(DialogInterface.OnCancelListener listener);

    Dialog2 create();
}
