package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.a;

public interface DownloadCallback {

  void onSuccess();

  void onFailure(a progressInfo);
}
