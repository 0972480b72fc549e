package com.elnorel.spycatsquad;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

public final class DownloadEventDispatcher {
    public static void dispatch(int status, SparseArray<DownloadLifecycleListener> sparseArray,
                                boolean exclusive, DownloadInfo downloadInfo,
                                BaseException baseException) {
        try {
            if (!exclusive || sparseArray == null || sparseArray.size() <= 0) {
                return;
            }
            SparseArray<DownloadLifecycleListener> listeners;
            synchronized (sparseArray) {
                listeners = sparseArray.clone();
            }
            for (int i = 0; i < listeners.size(); i++) {
                DownloadLifecycleListener listener = listeners.get(listeners.keyAt(i));
                if (listener != null) {
                    switch (status) {
                        case -7:
                            if (listener instanceof AbstractDownloadListener) {
                                ((AbstractDownloadListener) listener).onDelete(downloadInfo);
                                break;
                            }
                            break;
                        case -6:
                            listener.onRetry(downloadInfo);
                            break;
                        case -5:
                        case -2:
                            listener.onPause(downloadInfo);
                            break;
                        case -4:
                            listener.onCancel(downloadInfo);
                            break;
                        case -3:
                            listener.onSuccess(downloadInfo);
                            break;
                        case -1:
                            listener.onFailed(downloadInfo, baseException);
                            break;
                        case 1:
                            listener.onPrepare(downloadInfo);
                            break;
                        case 2:
                            listener.onStart(downloadInfo);
                            break;
                        case 4:
                            listener.onProgress(downloadInfo);
                            break;
                        case 5:
                            listener.onPauseError(downloadInfo, baseException);
                            break;
                        case 6:
                            listener.onFailed(downloadInfo);
                            break;
                        case 7:
                            listener.onResumeError(downloadInfo, baseException);
                            break;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
