package com.elnorel.spycatsquad;

import android.content.Context;
import android.net.Uri;

public abstract interface UriHandler
{
    public abstract boolean handle(Context paramContext, Uri paramUri, DownloadTaskInfo paramDownloadTaskInfo);
}
