package com.elnorel.spycatsquad;

import android.os.Handler;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Moves a download through its statuses: keeps the record, saves it, and tells the request's
 * listeners (on the given handler's thread when there is one).
 */
public class TaskDispatcher {
    public static final String TAG = "TaskDispatcher";
    public final DownloadInfo info;
    public final DownloadDao dao;
    public final TaskRegistry holder;
    public MonitorReportListener defaultListener;
    public final AtomicLong unreportedBytes = new AtomicLong();
    public boolean progressStarted;
    public long lastReportTime;
    public long reportBytesThreshold;
    public final long reportIntervalMs;
    private final int progressCount;
    private final Handler handler;

    public TaskDispatcher(TaskRegistry request, Handler handler) {
        this.holder = request;
        this.info = request != null ? request.downloadInfo : null;
        this.handler = handler;
        this.dao = DownloadCenter.getDownloader();
        // the request's pace of progress reports: at most one a progressInterval ms, unless a progressCount-th of
        // the file came in since the last (DownloadHelper copies them from the request)
        DownloadInfo.Builder options = request != null ? request.statsHolder : new DownloadInfo.Builder();
        this.reportIntervalMs = options.progressInterval;
        this.progressCount = options.progressCount;
    }

    public void notifyStatus(int status) {
        info.setStatus(status);
        dispatchStatus(status, null, true);
    }

    public void notifyError(BaseException error) {
        info.setStatus(-1);
        if (error != null) {
            info.lastErrorMessage = error.errorMessage;
        }
        dispatchStatus(-1, error, true);
    }

    public void notifyPause() {
        info.setStatus(-2);
        dispatchStatus(-2, null, true);
    }

    public void notifyCancel() {
        info.setStatus(-4);
        dao.removeAllChunks(info.getId());
        DownloadFileUtils.deleteTaskFiles(info);
        dispatchStatus(-4, null, true);
    }

    public void notifyRetry(BaseException error, boolean delayed) {
        info.firstDownload = false;
        unreportedBytes.set(0L);
        dao.onRetry(info.getId());
        dispatchStatus(delayed ? 10 : 9, error, true);
    }

    public void notifyWaitingAsync() {
        info.setStatus(8);
        dispatchStatus(8, null, true);
    }

    /** The first response told the length, ETag and file name. */
    public void handleFirstResponse(long totalBytes, String eTag, String fileName) {
        info.totalBytes = totalBytes;
        info.chunked = totalBytes < 0;
        info.eTag = eTag;
        if (progressCount > 0) {
            reportBytesThreshold = totalBytes / progressCount;
        }
        if (TextUtils.isEmpty(info.fileName) && !TextUtils.isEmpty(fileName)) {
            info.fileName = fileName;
        }
        notifyStatus(3);
    }

    /** Bytes came in; returns whether they were reported this time. */
    public boolean onProgress(boolean report) {
        if (!report) {
            return false;
        }
        info.setStatus(4);
        dispatchStatus(4, null, false);
        return true;
    }

    public void dispatchStatus(final int status, final BaseException error, boolean save) {
        if (save) {
            dao.updateDownloadInfo(info);
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (holder == null) {
                    return;
                }
                DownloadEventDispatcher.dispatch(status, holder.subListeners, true, info, error);
                DownloadEventDispatcher.dispatch(status, holder.notificationListeners, true, info, error);
                DownloadEventListener events = holder.statusCallback;
                if (events != null) {
                    events.onEvent(status, info, null, error != null ? error.errorMessage : null);
                }
            }
        };
        if (handler != null) {
            handler.post(call);
        } else {
            call.run();
        }
    }
}
