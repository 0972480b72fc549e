/*
 * Downloads byte ranges of a file on a background thread. runTask uses the response passed to the
 * constructor, or opens an HTTP connection with range headers, then checks the status code and
 * hands the response to a SegmentWriter that writes the data. On a BaseException it asks the
 * SegmentCoordinator whether to retry, pause or remove the task. run repeats runTask, asking the
 * coordinator through findSegment for another segment with the same chunk index, and always
 * deregisters itself when it ends. pause and cancel set volatile flags that runTask checks between
 * steps, and forward the request to the active writer.
 */
package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.os.Process;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.e.WorkerAction;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.io.IOException;
import java.util.List;

public class DownloadThread implements Runnable {
    /**
     * Rebuilt on every attempt in runTask; pause and cancel forward to whichever writer is
     * current, so a stop request can reach data transfer that is already running.
     */
    public SegmentWriter segmentWriter;
    private final SegmentCoordinator queue;
    private final TaskRegistry taskManager;
    private DownloadInfo config;
    private DownloadChunk initialTask;
    private DownloadChunk currentTask;
    private DownloadResponse response;
    private DownloadDao progressReporter;
    /**
     * True when a response was supplied up front, which skips opening a connection and the status
     * check; recomputed on each attempt.
     */
    private boolean hasResponse = false;
    /**
     * Written by pause and cancel from other threads and read by the worker, so both flags are
     * volatile.
     */
    private volatile boolean pauseRequested;
    private volatile boolean cancelRequested;

    private static final String TAG = "ई";

    /**
     * The task must be non-null because it is assigned this thread as owner; config stays null
     * when registry is null.
     */
    public DownloadThread(DownloadChunk task, TaskRegistry registry, SegmentCoordinator dispatcher) {
        this.initialTask = task;
        this.taskManager = registry;

        if (registry != null) {
            config = registry.downloadInfo;
        }

        this.queue = dispatcher;
        progressReporter = DownloadCenter.getDownloader();
        initialTask.assignOwner(this);
    }

    /**
     * The supplied response serves only the first attempt, since releaseResponse nulls it after
     * each pass and a retry then opens a fresh connection.
     */
    public DownloadThread(DownloadChunk task, TaskRegistry registry, DownloadResponse resp, SegmentCoordinator dispatcher) {
        this(task, registry, dispatcher);
        response = resp;
    }

    /**
     * Records progress for a host chunk through its first sub chunk; a first sub chunk also
     * updates the host's record via getHostChunkIndex. The else branch runs only for a host chunk
     * whose first sub chunk is null.
     */
    private void reportSegment(DownloadChunk task, long offset) {
        DownloadChunk parent = task.isHostChunk() ? task.getFirstSubChunk() : task;

        if (parent != null) {
            if (parent.isFirstSubChunk()) {
                progressReporter.updateChunk(parent.id, parent.getHostChunkIndex(), offset);
            }
            parent.setCurrentOffset(offset);
            progressReporter.updateTaskProgress(parent.id, parent.chunkIndex, parent.getHostChunkIndex(), offset);
        } else if (task.isHostChunk()) {
            progressReporter.updateChunk(task.id, task.chunkIndex, offset);
        }
    }

    private boolean runTask(DownloadChunk task) {
        while (true) {
            // A sub task that shares its index with its parent continues the parent's range
            DownloadChunk parentTask;
            // Keeps the first sub chunk only for a host chunk that has sub chunks and whose first
            // sub chunk has the same chunkIndex.
            if (!task.isHostChunk() || !task.hasSubChunks() || (parentTask = task.getFirstSubChunk()) == null || parentTask.chunkIndex != task.chunkIndex) {
                parentTask = null;
            }
            // Nothing is left to fetch, so it returns true and run moves on to the next segment.
            if (parentTask != null && parentTask.isComplete()) {
                return true;
            }

            // The range defaults to the task's own offsets and is replaced by the sub chunk's when
            // one applies; these feed the range headers and the retry offset.
            long taskDownloadedBytes = task.getCurrentOffset();
            long taskEndByte = task.endOffset;
            long taskStartOffset = task.getCurrentOffset();

            if (parentTask != null) {
                taskStartOffset = parentTask.getCurrentOffset();
                taskDownloadedBytes = parentTask.getCurrentOffset();
                taskEndByte = parentTask.endOffset;
            }

            // Separates failures before writing from failures during it, so the error path knows
            // whether bytes may have been written.
            boolean writerStarted = false;
            try {
                try {
                    if (this.isStopped()) {
                        return false;
                    }

                    String downloadUrl = this.config.getCurrentUrl();
                    hasResponse = this.response != null;
                    task.hasResponse = hasResponse;

                    try {
                        if (!hasResponse) {
                            try {
                                List<DownloadHeader> requestHeaders = DownloadFileUtils.buildHeaders(this.config.requestHeaders, this.config.eTag, taskDownloadedBytes, taskEndByte);
                                // Adds one more header whose value is the chunk index.
                                requestHeaders.add(new DownloadHeader(StringDecryptor.decrypt(""), String.valueOf(task.chunkIndex)));
                                this.response = DownloadCenter.openConnection(this.config.httpServiceFallback, downloadUrl, requestHeaders);
                            } catch (BaseException error) {
                                throw error;
                            } catch (Throwable failure) {
                                // If handleError returns without throwing, response stays null and
                                // the null check below raises error 1022.
                                DownloadFileUtils.handleError(failure, StringDecryptor.decrypt(""));
                            }
                        }
                    } finally {
                        // Runs even when opening failed. Any non-2xx status is recorded with the
                        // coordinator, and errors while reading the code are only printed.
                        if (this.response != null && this.queue != null) {
                            try {
                                int statusCode = this.response.getResponseCode();
                                if (statusCode < 200 || statusCode >= 300) {
                                    this.queue.setResponseInfo(this.response);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Checks again, since opening the connection can take long enough for a pause
                    // or cancel to arrive.
                    if (this.isStopped()) {
                        return false;
                    }

                    if (this.response == null) {
                        throw new BaseException(1022, new IOException(StringDecryptor.decrypt("")));
                    }

                    // Status validation applies only to connections opened here, not to a supplied
                    // response.
                    if (!hasResponse) {
                        try {
                            int httpCode = this.response.getResponseCode();
                            if (!DownloadFileUtils.isPartialOrOk(httpCode)) {
                                throw new BaseException(1002, String.format(StringDecryptor.decrypt(""), String.valueOf(httpCode)));
                            }
                        } catch (BaseException error) {
                            throw error;
                        } catch (Throwable failure) {
                            DownloadFileUtils.handleError(failure, StringDecryptor.decrypt(""));
                        }
                    }

                    this.segmentWriter = new SegmentWriter(this.config, this.response, task, this.queue);

                    // Points the writer at the sub chunk's range. The length is inclusive: current
                    // 1000 and end 1999 give 1000 bytes. An end of 0, or an end below the current
                    // offset, falls back to getRemainingBytes(false).
                    if (parentTask != null) {
                        long actualDataLength = parentTask.getRemainingBytes(false);

                        if (taskEndByte != 0L && taskEndByte >= taskDownloadedBytes) {
                            actualDataLength = taskEndByte - taskDownloadedBytes + 1L;
                        }

                        SegmentWriter writer = this.segmentWriter;
                        long startOffset = parentTask.getCurrentOffset();
                        long endOffset = parentTask.endOffset;
                        writer.currentOffset = startOffset;
                        writer.startOffset = startOffset;
                        writer.endOffset = endOffset;
                        writer.contentLength = actualDataLength;
                    }

                    writerStarted = true;
                    // Returns true once start returns without throwing.
                    this.segmentWriter.start();
                    return true;
                } catch (BaseException storeError) {
                    // A stop during an error counts as success; run then sees isStopped and exits
                    // without asking for more work.
                    if (this.isStopped()) {
                        return true;
                    }

                    // A cancellation error is reported with false and is never retried.
                    if (DownloadFileUtils.isCanceledError(storeError)) {
                        this.queue.onError(storeError, false);
                        return false;
                    }

                    if (this.queue.canRetryError(storeError)) {
                        if (DownloadFileUtils.isRangeNotSatisfiable(storeError)) {
                            this.queue.onError(storeError, true);
                            return false;
                        }

                        long expectedPutOffset;
                        // Computes how many written bytes to hand back. With flag 32 it is the
                        // unflushed part: current 5000 and flushed 4096 give 904, progress is set
                        // to 4096, and a negative value becomes 0. Otherwise it is everything
                        // since the start: current 5000 and start 1000 give 4000, and progress
                        // resets to 1000. Before the writer starts it is 0.
                        if (writerStarted) {
                            if (segmentWriter == null) {
                                this.queue.removeTask(storeError);
                                return false;
                            }

                            if (BitFlags.isFlagSet(32)) {
                                expectedPutOffset = segmentWriter.currentOffset - segmentWriter.flushedOffset;
                                if (expectedPutOffset > 0L) {
                                    reportSegment(task, segmentWriter.flushedOffset);
                                } else if (expectedPutOffset < 0L) {
                                    expectedPutOffset = 0L;
                                }
                            } else {
                                expectedPutOffset = segmentWriter.currentOffset - taskStartOffset;
                                reportSegment(task, taskStartOffset);
                            }
                        } else {
                            expectedPutOffset = 0L;
                        }

                        // Flag 16 picks the chunk-level handler; only a RETURN action ends the
                        // attempt.
                        WorkerAction retryStatus = BitFlags.isFlagSet(16)
                                ? this.queue.handleChunkError(storeError, expectedPutOffset)
                                : this.queue.handleError(storeError, expectedPutOffset);

                        if (retryStatus == WorkerAction.RETURN) {
                            return false;
                        }

                        // To retry, it drops the response and loops; the top of the loop rereads
                        // offsets that reportSegment may have moved back, then reconnects.
                        task.hasResponse = false;
                        this.releaseResponse();
                        continue;
                    }

                    // Pauses instead of failing when chunk downgrade retry is enabled and unused,
                    // there is more than one chunk, and canRetry accepts the error.
                    if (this.config.chunkDowngradeRetry && !this.config.chunkDowngradeRetryUsed && this.config.chunkCount > 1 && DownloadFileUtils.canRetry(storeError, this.config)) {
                        this.queue.pauseTask(storeError);
                        return false;
                    }

                    this.queue.removeTask(storeError);
                    return false;
                } catch (Throwable failure) {
                    if (this.isStopped()) {
                        return true;
                    }

                    // The task is removed only if handleError throws a BaseException; either way
                    // the thread stops.
                    try {
                        DownloadFileUtils.handleError(failure, StringDecryptor.decrypt(""));
                    } catch (BaseException error) {
                        this.queue.removeTask(error);
                    }
                    return false;
                }
            } finally {
                // Releases the response on every exit from the body, including the continue path;
                // a second release is harmless because the field is nulled.
                this.releaseResponse();
            }
        }
    }

    /**
     * Idempotent: closes at most once and nulls the field so later calls do nothing.
     */
    private void releaseResponse() {
        if (this.response != null) {
            this.response.close();
            this.response = null;
        }
    }

    private boolean isStopped() {
        return pauseRequested || cancelRequested;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        currentTask = initialTask;
        try {
            while (true) {
                // Reassigned on each pass because findSegment can return a different chunk object.
                currentTask.assignOwner(this);
                boolean result = runTask(currentTask);
                // Cleared after every attempt, whatever the result, before deciding whether to
                // continue.
                currentTask.setDownloading(false);

                if (!result) {
                    return;
                }

                if (isStopped()) {
                    return;
                }
                // A null result means no segment is left for this chunk index, which ends the
                // thread.
                currentTask = queue.findSegment(currentTask.chunkIndex);
                if (isStopped() || currentTask == null) {
                    return;
                }

                try {
                    // Waits 50 ms between segments; an interruption is printed and the loop
                    // carries on.
                    Thread.sleep(50);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Runs on every exit, including exceptions, so the coordinator always loses track of
            // this runner.
            if (currentTask != null) {
                currentTask.setDownloading(false);
            }
            releaseResponse();
            queue.removeSegmentRunner(this);
        }
    }

    public final void pause() {
        // The flag is set before the writer is told, so failures the writer raises while stopping
        // meet isStopped and are treated as a stop.
        pauseRequested = true;
        if (segmentWriter != null) {
            segmentWriter.pause();
        }
    }

    public final void cancel() {
        // Same order as pause: flag first, then the writer, so the error paths see the stop.
        cancelRequested = true;
        if (segmentWriter != null) {
            segmentWriter.cancel();
        }
    }
}
