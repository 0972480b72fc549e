package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

@Deprecated
public interface DownloadStatusListener2 {
  void onEvent(DownloadInfo downloadInfo, BaseException baseException, int status);
}
