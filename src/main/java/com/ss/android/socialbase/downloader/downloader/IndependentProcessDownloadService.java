package com.ss.android.socialbase.downloader.downloader;

import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.DownloadServiceController;

/** The download service of the separate download process, bound over the download AIDL. */
public class IndependentProcessDownloadService extends DownloadService {
    @Override
    protected DownloadServiceController getController() {
        return DownloadCenter.getBackgroundPoolProvider();
    }
}
