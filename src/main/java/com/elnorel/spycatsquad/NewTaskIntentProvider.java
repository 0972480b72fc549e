package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;

public final class NewTaskIntentProvider extends IntentChecker {
    public NewTaskIntentProvider(Context context) {
        super(context, null);
    }

    @Override
    public final Intent getIntent() {
        Intent res = new Intent(StringDecryptor.decrypt(""));
        res.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        res.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        res.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return res;
    }
}
