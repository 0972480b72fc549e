package com.elnorel.spycatsquad;

import android.content.DialogInterface;

public interface AdView {

    AdView setTitle(String title);

    AdView setMessageId(int messageId);

    AdView setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    AdView setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    AdView setOnCancelListener(DialogInterface.OnCancelListener listener);

    AdView reset();

    Dialog2 create();
}
