package com.elnorel.spycatsquad;

import android.content.Context;

public class NullDialogBuilderFactory implements DialogBuilderFactory {
    @Override
    public AlertDialogBuilder createBuilder(Context context) {
        return null;
    }
}
