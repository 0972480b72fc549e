package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadChunk;

import java.util.ArrayList;
import java.util.List;

/** Small engine switches read from the download settings, and chunk helpers. */
public final class TaskUtils {
    private TaskUtils() {
    }

    /** The download process watches its binder and rebinds when the remote process dies. */
    public static boolean isEnabledForDevice() {
        return SettingsStore.getDefault().getBoolean(StringDecryptor.decrypt(""), false);
    }

    /** Status changes of the download process are mirrored into the app's own records. */
    public static boolean isBackgroundAllowed() {
        return SettingsStore.getDefault().getBoolean(StringDecryptor.decrypt(""), false);
    }

    /** The chunks whose range is not written yet. */
    public static List<DownloadChunk> filterPending(List<DownloadChunk> segments) {
        List<DownloadChunk> pending = new ArrayList<>();
        for (DownloadChunk segment : segments) {
            if (segment != null && !segment.isComplete()) {
                pending.add(segment);
            }
        }
        return pending;
    }
}
