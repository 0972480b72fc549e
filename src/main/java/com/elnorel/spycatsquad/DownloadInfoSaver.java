package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Writes a changed download record back to the engine's store.
 */
public final class DownloadInfoSaver {

    public static void save(DownloadInfo info) {
        DownloadDao dao = DownloadCenter.getDownloader();
        if (dao != null && info != null) {
            dao.updateDownloadInfo(info);
        }
    }
}
