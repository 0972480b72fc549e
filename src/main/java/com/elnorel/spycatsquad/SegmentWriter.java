package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Streams one response body into the download's partial file at the chunk's offsets, reports the
 * bytes to the task and saves the chunk offset whenever the task reports progress.
 */
public class SegmentWriter {
    private final DownloadInfo info;
    private final DownloadResponse response;
    private final DownloadChunk chunk;
    private final SegmentCoordinator task;
    public long currentOffset;
    public long startOffset;
    public long endOffset;
    public long contentLength;
    public long flushedOffset;
    private volatile boolean paused;
    private volatile boolean canceled;

    public SegmentWriter(DownloadInfo info, DownloadResponse response, DownloadChunk chunk, SegmentCoordinator task) {
        this.info = info;
        this.response = response;
        this.chunk = chunk;
        this.task = task;
        if (chunk != null) {
            currentOffset = chunk.getCurrentOffset();
            startOffset = chunk.startOffset;
            endOffset = chunk.endOffset;
            contentLength = chunk.contentLength;
        }
        flushedOffset = currentOffset;
    }

    public void start() throws BaseException {
        if (paused || canceled) {
            return;
        }
        FileWriter out = null;
        InputStream in = null;
        DownloadDao dao = DownloadCenter.getDownloader();
        try {
            out = DownloadFileUtils.createFileWriter(info.getTempPath(), DownloadFileUtils.wrapInQuotes(info.fileName), DownloadCenter.getBufferSize());
            out.randomAccessFile.seek(currentOffset);
            in = response.getInputStream();
            byte[] buffer = new byte[DownloadCenter.getBufferSize()];
            while (!paused && !canceled) {
                int max = buffer.length;
                if (endOffset > 0) {
                    long left = endOffset - currentOffset + 1;
                    if (left <= 0) {
                        break;
                    }
                    max = (int) Math.min(max, left);
                }
                int n = in.read(buffer, 0, max);
                if (n == -1) {
                    break;
                }
                out.outputStream.write(buffer, 0, n);
                currentOffset += n;
                if (task.onBytesRead(n)) {
                    out.flush();
                    saveOffset(dao);
                }
            }
            out.flush();
            saveOffset(dao);
            if (!paused && !canceled && endOffset > 0 && currentOffset <= endOffset) {
                throw new IOException("stream ended at " + currentOffset + " before " + endOffset);
            }
        } catch (Throwable t) {
            if (paused || canceled) {
                return;
            }
            DownloadFileUtils.handleError(t, "");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
            response.close();
        }
    }

    private void saveOffset(DownloadDao dao) {
        flushedOffset = currentOffset;
        chunk.setCurrentOffset(currentOffset);
        if (chunk.isHostChunk()) {
            dao.updateChunk(chunk.id, chunk.chunkIndex, currentOffset);
        } else {
            dao.updateTaskProgress(chunk.id, chunk.chunkIndex, chunk.getHostChunkIndex(), currentOffset);
        }
        dao.updateDownloadInfo(info);
    }

    public void pause() {
        paused = true;
        response.cancel();
    }

    public void cancel() {
        canceled = true;
        response.cancel();
    }
}
