package com.elnorel.spycatsquad;

import com.bytedance.sdk.openadsdk.request.VideoCacheFile;
import com.bytedance.sdk.openadsdk.request.ProxyRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Downloads a video into its cache file from where the file ends (up to maxBytes when set), trying the hosts in turn;
 * wakes waiters on {@link #lock} after each chunk and calls back when it ends.
 */
public final class CacheTask extends BaseNetworkRequest {
    public final Object lock = new Object();
    public volatile Throwable retryError;
    public volatile Throwable fileError;
    private final int maxBytes;
    private final CacheTaskCallback callback;

    private CacheTask(CacheTaskBuilder b) {
        super(b.fileProvider, b.cacheManager);
        this.method = b.method;
        this.url = b.url;
        this.spec = b.spec;
        this.requestHeaders = b.requestHeaders;
        this.client = b.client;
        this.callback = b.callback;
        this.maxBytes = b.maxBytes;
    }

    @Override
    public void run() {
        fileProvider.onStart(url);
        try {
            while (spec.hasNext() && !isDone()) {
                HostSelector.Host host = spec.next();
                try {
                    download(host);
                    retryError = null;
                    break;
                } catch (SocketTimeoutException e) {
                    host.markTimeout();
                    retryError = e;
                } catch (IOException e) {
                    retryError = e;
                }
            }
        } catch (VideoCacheFile.CacheFileException e) {
            fileError = e;
        } finally {
            fileProvider.onFinish(url);
            markCancelled();
            synchronized (lock) {
                lock.notifyAll();
            }
            if (callback != null) {
                callback.onComplete(this);
            }
        }
    }

    private void download(HostSelector.Host host) throws IOException, VideoCacheFile.CacheFileException {
        File file = fileProvider.getTempPath(url);
        int from = (int) file.length();
        int to = maxBytes > 0 ? maxBytes - 1 : -1;
        if (to >= 0 && from > to) {
            return;
        }
        SourceResponse response = fetch(host, from, to, method);
        if (response == null) {
            return;
        }
        VideoCacheFile rf = null;
        InputStream in = null;
        try {
            String err = HttpUtils.checkError(response, false, true);
            if (err != null) {
                throw new IOException(err);
            }
            HttpUtils.readToCache(response, options, url, getNetworkType());
            rf = new VideoCacheFile(file, "rw");
            rf.seek(from);
            in = response.openStream();
            byte[] buf = new byte[8192];
            int count;
            while (!isDone() && (count = in.read(buf)) >= 0) {
                rf.write(buf, count);
                progressCount.addAndGet(count);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        } finally {
            HttpUtils.closeQuietly(in);
            if (rf != null) {
                HttpUtils.closeQuietly(rf.randomAccessFile);
            }
        }
    }

    public interface CacheTaskCallback {
        void onComplete(CacheTask task);
    }

    public static final class CacheTaskBuilder {
        PathProvider fileProvider;
        CacheStore cacheManager;
        String method;
        String url;
        public HostSelector spec;
        public List<ProxyRequest.Header> requestHeaders;
        public ProxyRequest client;
        public CacheTaskCallback callback;
        public int maxBytes = -1;

        public CacheTaskBuilder fileProvider(PathProvider p) {
            this.fileProvider = p;
            return this;
        }

        public CacheTaskBuilder cacheManager(CacheStore c) {
            this.cacheManager = c;
            return this;
        }

        public CacheTaskBuilder method(String m) {
            this.method = m;
            return this;
        }

        public CacheTaskBuilder url(String u) {
            this.url = u;
            return this;
        }

        public CacheTask build() {
            if (fileProvider == null || cacheManager == null || url == null || spec == null) {
                throw new IllegalArgumentException("incomplete cache task");
            }
            return new CacheTask(this);
        }
    }
}
