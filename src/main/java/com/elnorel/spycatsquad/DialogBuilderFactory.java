package com.elnorel.spycatsquad;

import android.content.Context;

public interface DialogBuilderFactory {
    AlertDialogBuilder createBuilder(Context context);
}
