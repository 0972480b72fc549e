package com.elnorel.spycatsquad;

import android.content.DialogInterface;

public interface AdView {

    AdView setMessage(String message);

    AdView setTitle(int titleId);

    AdView setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    AdView setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    AdView setOnCancelListener(DialogInterface.OnCancelListener listener);

    AdView reset();

    Dialog2 create();
}
