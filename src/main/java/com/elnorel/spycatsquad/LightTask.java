package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A connection opened ahead of its download, kept in {@link TaskCache} with the request headers
 * ({@link #items}) it was opened with; the download takes it once {@link #isReady()}.
 */
public final class LightTask implements DownloadResponse {
    final List<DownloadHeader> items;
    final long startTime = System.currentTimeMillis();
    private final Object lock = new Object();
    private DownloadResponse response;
    private boolean done;

    public LightTask(List<DownloadHeader> items) {
        this.items = items;
    }

    /** The opening finished, with a response or without (null). */
    public void setResponse(DownloadResponse response) {
        synchronized (lock) {
            this.response = response;
            this.done = true;
            lock.notifyAll();
        }
    }

    public void await() throws InterruptedException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
        }
    }

    public boolean isReady() {
        synchronized (lock) {
            return response != null;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return response.getInputStream();
    }

    @Override
    public String getHeader(String name) {
        return response != null ? response.getHeader(name) : null;
    }

    @Override
    public int getResponseCode() {
        return response != null ? response.getResponseCode() : 0;
    }

    @Override
    public void cancel() {
        if (response != null) {
            response.cancel();
        }
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }
}
