package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.g.c;

@Deprecated
public interface DownloadStatusListener2 {
  void onEvent(c downloadInfo, a baseException, int status);
}
