package com.elnorel.spycatsquad;

import java.io.File;

/** Callbacks of a file download ({@link ImageManager#download}). */
public interface DownloadCallbacks {
    interface Callback {
        /** Where the finished file belongs; an existing file there is the answer at once. */
        File getTargetFile();

        void onResponse(NetResponse<File> result);

        void onError(NetResponse<File> result);

        /** The file to write the download into (null: the target file itself). */
        File execute();

        /** Called with the finished file so the cache can be trimmed. */
        void onCleanup(File file);

        void onProgress(long current, long total);
    }
}
