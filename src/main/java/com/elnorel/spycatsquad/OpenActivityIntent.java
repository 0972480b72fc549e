package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;

public final class OpenActivityIntent extends IntentChecker {
    public OpenActivityIntent(Context context, String url) {
        super(context, url);
    }

    @Override
    public final Intent getIntent() {
        Intent intent = new Intent(
                StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), action);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }
}
