package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsIntent extends IntentChecker {
    public AppSettingsIntent(Context ctx) {
        super(ctx, null);
    }

    @Override
    public final Intent getIntent() {
        Intent intent = new Intent(StringDecryptor.decrypt(""),
                Uri.parse(StringDecryptor.decrypt("") + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }
}
