package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.e.g;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.g.b;

/** What a download's segment workers and writers report back to their task. */
public interface DownloadDispatcher2 {
    /** A response arrived; its status is kept on the record. */
    void setResponseInfo(Callback2 response);

    /** Restart the whole download (after checking the retry budget when asked). */
    void onError(a error, boolean checkRetry);

    boolean canRetryError(a error);

    /** Fail the download. */
    void removeTask(a error);

    /** A segment failed; retry it in place where the error allows. */
    g handleChunkError(a error, long failedBytes);

    g handleError(a error, long failedBytes);

    /** Segments failed: restart as a single-chunk download. */
    void pauseTask(a error);

    /** The next chunk (or part of one) for an idle worker, null when none is left. */
    b findSegment(int requesterIndex);

    void removeSegmentRunner(DownloadThread runner);

    /** Bytes were written; returns whether progress was reported (time to save offsets). */
    boolean onBytesRead(long bytes) throws InsufficientSpaceException;
}
