package com.elnorel.spycatsquad;

import android.net.Uri;

/**
 * Host hook that supplies the content URI of a finished APK.
 */
public interface TaskQueue {
    Uri getUri();
}
