package com.elnorel.spycatsquad;

import android.content.DialogInterface;

public interface AlertDialogBuilder {

    AlertDialogBuilder setMessage(String message);

    AlertDialogBuilder setTitle(int titleId);

    AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    AlertDialogBuilder reset();

    ShowableDialog create();
}
