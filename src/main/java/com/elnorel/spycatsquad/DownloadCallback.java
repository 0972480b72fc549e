/*
 * Reports a download's outcome, either plain success or failure carrying the BaseException.
 */
package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;

public interface DownloadCallback {

  void onSuccess();

  void onFailure(BaseException progressInfo);
}
