package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.e.WorkerAction;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.g.DownloadChunk;

/** What a download's segment workers and writers report back to their task. */
public interface SegmentCoordinator {
    /** A response arrived; its status is kept on the record. */
    void setResponseInfo(DownloadResponseHead response);

    /** Restart the whole download (after checking the retry budget when asked). */
    void onError(BaseException error, boolean checkRetry);

    boolean canRetryError(BaseException error);

    /** Fail the download. */
    void removeTask(BaseException error);

    /** A segment failed; retry it in place where the error allows. */
    WorkerAction handleChunkError(BaseException error, long failedBytes);

    WorkerAction handleError(BaseException error, long failedBytes);

    /** Segments failed: restart as a single-chunk download. */
    void pauseTask(BaseException error);

    /** The next chunk (or part of one) for an idle worker, null when none is left. */
    DownloadChunk findSegment(int requesterIndex);

    void removeSegmentRunner(DownloadThread runner);

    /** Bytes were written; returns whether progress was reported (time to save offsets). */
    boolean onBytesRead(long bytes) throws InsufficientSpaceException;
}
