package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the download-scheme links a web ad page loads (app store / app pages) with whatever app views them.
 */
public final class DownloadLinkHandler implements UriHandler {
    private static final DownloadLinkHandler instance = new DownloadLinkHandler();

    public static DownloadLinkHandler getInstance() {
        return instance;
    }

    @Override
    public boolean handle(Context context, Uri uri, DownloadTaskInfo info) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
