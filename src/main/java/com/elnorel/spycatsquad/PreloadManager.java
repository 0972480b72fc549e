/*
 * Builds one process-wide preload service on first use. The constructor creates a capped disk
 * cache, starts the shared SocketServer's accept loop and a PreloadThread worker, and configures
 * VideoPreloader. resolvePath maps a PreloadVideo to a local proxy address on the server's port,
 * or returns the source URL when the server or proxy path is unavailable. Work reaches the worker
 * as Task objects through enqueue; the worker fills them from their source, runs them by type and
 * recycles them into pool.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.request.VideoPreloader;
import com.bytedance.sdk.openadsdk.h.CancelPreloadTask;
import com.bytedance.sdk.openadsdk.request.config.PreloadVideo;
import com.bytedance.sdk.openadsdk.request.ProxyRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class PreloadManager {
    private HashMap<String, Boolean> preloaded = new HashMap<>();
    /**
     * Read once, when the class is initialised.
     */
    public static final boolean DEBUG = Logger6.isEnabled();
    public PreloadThread thread;
    public static String resolvePath(PreloadVideo source) {
        // A non-empty fileName is the cache key and is used as-is, while a URL key is hashed with
        // HexDigest.hash before building the proxy path.
        boolean fixed = !TextUtils.isEmpty(source.fileName);
        String start = fixed ? source.fileName : source.url;
        SocketServer socketServer = SocketServer.getInstance();
        String[] urls = { source.url };
        // Every guard below returns the original URL unchanged, so callers always get a usable
        // address even when the proxy is unavailable.
        if (TextUtils.isEmpty(start)) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            return urls[0];
        }
        if (socketServer.connectionHandler == null) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            return urls[0];
        }
        if (socketServer.connectionListener == null) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            return urls[0];
        }
        int state = socketServer.state.get();
        // Only state 1 lets resolution continue; for any other value the source URL is returned.
        if (state != 1) {
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(state);
            return urls[0];
        }
        List<String> lines = HttpUtils.filterUrls(urls);
        if (lines == null) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            return urls[0];
        }
        // A null proxy path also falls back to the source URL.
        String file = ProxyRequest.buildProxyPath(start, fixed ? start : HexDigest.hash(start), lines);
        if (file == null) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            return urls[0];
        }
        // Joins a constant prefix, the server's port, a constant separator and the proxy path into
        // the address handed to the player.
        return StringDecryptor.decrypt("") + socketServer.port + StringDecryptor.decrypt("") + file;
    }
    /**
     * Runs inside InstanceHolder's static initializer, so start3 runs once, on the first
     * getInstance call; if no cache can be made, thread stays null and a later start3 call tries
     * again.
     */
    private PreloadManager() {
        start3();
    }
    /**
     * Returns null when external storage is not writable or no cache folder can be chosen, and
     * start3 treats null as a failed start.
     */
    private static DiskCache createCache() {
        boolean isExternal = StorageUtils.isExternalStorageWritable();
        DiskCache diskCache = null;
        if (isExternal) {
            File parent;
            boolean isExternalReadable = StorageUtils.isExternalStorageReadable();
            if (isExternalReadable && StorageUtils.isExternalStorageWritable()) {
                File externalDirectory = StorageUtils.ensureDirectory(StorageUtils.externalDir);
                String dirName = StringDecryptor.decrypt("");
                parent = new File(externalDirectory, dirName);
                StorageUtils.ensureDirectory(parent);
            } else {
                parent = null;
            }
            String external = StringDecryptor.decrypt("");
            File child;
            boolean isExternalReadable2 = StorageUtils.isExternalStorageReadable();
            if (isExternalReadable2 && StorageUtils.isExternalStorageWritable() && !TextUtils.isEmpty(external)) {
                // Without the first folder, the cache folder is placed directly under the external
                // root.
                File base = parent == null ? StorageUtils.ensureDirectory(StorageUtils.externalDir) : parent;
                child = new File(base, external);
                StorageUtils.ensureDirectory(child);
            } else {
                child = null;
            }
            if (child == null) return null; String path = child.getPath();
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            try {
                diskCache = new DiskCache(directory);
                // The capacity is 104857600 bytes (100 × 1024 × 1024), set before init.
                diskCache.capacity = 104857600L;
                diskCache.init();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return diskCache;
    }
    public final boolean start3() {
        // Once a worker exists, later calls return true at once, without touching the cache or the
        // server.
        if (this.thread != null) {
            return true;
        }
        DiskCache diskCache = createCache();
        if (diskCache == null) {
            return false;
        }
        VideoProxyConfig.initConfig();
        VideoProxyConfig.initServices();
        VideoProxyConfig.initLogging();
        SocketServer socket2 = SocketServer.getInstance();
        // compareAndSet lets only the first caller start the accept-loop thread, however often
        // start3 runs.
        if (socket2.started.compareAndSet(false, true)) {
            new Thread(socket2.acceptLoop).start();
        }
        try {
            // thread is assigned before configuration, so if an exception here returns false,
            // later start3 calls still see a worker and return true.
            this.thread = new PreloadThread();
            this.thread.start();
            VideoProxyConfig.configure(diskCache, Services.getAppContext());
            VideoPreloader.getInstance();
        } catch (Exception e) {
            return false;
        }
        // The default preload size is 10485759 bytes, one byte less than 10 MiB (10485760).
        VideoPreloader.getInstance().defaultPreloadSize = 10485759;
        if (VideoProxyConfig.logEnabled) {
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(10485759);
        }
        return true;
    }
    public static PreloadManager getInstance() {
        // The JVM initialises InstanceHolder, and so builds the manager, on the first call, and
        // its class-initialisation lock runs that once even when several threads call at the same
        // time.
        return InstanceHolder.instance;
    }
    static final class InstanceHolder {
        private static final PreloadManager instance = new PreloadManager();
    }

    public final class PreloadThread extends Thread {
        /**
         * Finished Tasks are kept here for reuse, up to 10; when it is full, offer returns false
         * and the task is dropped.
         */
        public final Queue<Task> pool = new ArrayBlockingQueue<>(10);
        /**
         * incoming holds tasks as enqueued; ready holds tasks whose fields have been filled from
         * their source. Both queues are unbounded.
         */
        private Queue<Task> incoming;
        private Queue<Task> ready;
        private boolean isRunning = true;

        /**
         * type selects the action in run: 0 preloads, 1 cancels one target, 2 cancels all, 3
         * cancels all and clears caches, 4 cancels all and stops the loop.
         */
        public final class Task {
            public String target;
            public String[] paths;
            public int type;
            public PreloadVideo source;
            public int code;
            public String extra;
        }
        public PreloadThread() {
            this.incoming = new LinkedBlockingQueue<>();
            this.ready = new LinkedBlockingQueue<>();
        }
        /**
         * run holds the same monitor from its queue checks until wait releases it, so a task added
         * here is either seen in the current pass or its notify wakes the next one.
         */
        public final synchronized void enqueue(Task task) {
            this.incoming.add(task);
            notify();
        }
        @Override
        public final void run() {
            // isRunning is cleared only by a type-4 task and is checked again only after wait
            // returns.
            while (this.isRunning) {
                synchronized (this) {
                    if (!this.incoming.isEmpty()) {
                        while (true) {
                            Task task = this.incoming.poll();
                            if (task == null) {
                                break;
                            }
                            // Each task taken here must have a non-null source. Its URL,
                            // preloadSize and fileName are copied in, and a non-empty fileName
                            // replaces the URL as target, the same key choice resolvePath makes.
                            task.target = task.source.url;
                            task.paths = new String[]{task.source.url};
                            task.code = task.source.preloadSize;
                            task.extra = task.source.fileName;
                            if (!TextUtils.isEmpty(task.source.fileName)) {
                                task.target = task.source.fileName;
                            }
                            task.source = null;
                            if (task != null) {
                                this.ready.offer(task);
                                notify();
                            }
                        }
                    }
                    // Ready tasks run in arrival order while the monitor is held, so enqueue
                    // callers block until this pass reaches wait.
                    while (!this.ready.isEmpty()) {
                        Task task = this.ready.poll();
                        if (task != null) {
                            switch (task.type) {
                                case 0:
                                    String[] strArr = task.paths;
                                    // Only paths accepted by HttpUtils.isSupportedUrl are passed
                                    // on, and preload still runs with an empty array if none pass;
                                    // ignoreOld is true when the source had a fileName.
                                    if (strArr != null && strArr.length > 0) {
                                        ArrayList<String> validPaths = new ArrayList<>();
                                        for (String s : strArr) {
                                            if (HttpUtils.isSupportedUrl(s)) {
                                                validPaths.add(s);
                                            }
                                        }
                                        String[] preloadPaths = validPaths.toArray(new String[validPaths.size()]);
                                        boolean ignoreOld = !TextUtils.isEmpty(task.extra);
                                        VideoPreloader downloader = VideoPreloader.getInstance();
                                        int maxSize = task.code;
                                        String target = task.target;
                                        downloader.preload(ignoreOld, maxSize, target, preloadPaths);
                                    }
                                    break;
                                case 1: {
                                    VideoPreloader downloader = VideoPreloader.getInstance();
                                    String target = task.target;
                                    if (!TextUtils.isEmpty(target)) {
                                        // Cancelling one target is posted to the main thread; an
                                        // empty target does nothing.
                                        CancelPreloadTask task2 = new CancelPreloadTask(downloader, target);
                                        HttpUtils.runOnMainThread(task2);
                                    }
                                    break;
                                }
                                case 2:
                                    VideoPreloader downloader2 = VideoPreloader.getInstance();
                                    downloader2.cancelAll();
                                    break;
                                // Besides cancelling, this posts preloader cleanup to the main
                                // thread, clears level 0 of the CacheStore, removes the pending
                                // disk cleanupTask and queues a ClearTask on TaskExecutor.
                                case 3:
                                    VideoPreloader downloader3 = VideoPreloader.getInstance();
                                    downloader3.cancelAll();
                                    if (VideoProxyConfig.getPreloader() != null) {
                                        Preloader preloader = VideoProxyConfig.getPreloader();
                                        PreloaderCleanup task2 = new PreloaderCleanup(preloader);
                                        HttpUtils.runOnMainThread(task2);
                                    }
                                    if (VideoProxyConfig.getDiskCache() != null) {
                                        DiskCache diskCache = VideoProxyConfig.getDiskCache();
                                        VideoPreloader.getInstance().cancelAll();
                                        Context context = VideoProxyConfig.getContext();
                                        if (context != null) {
                                            CacheStore.getInstance(context).clearByLevel(0);
                                        }
                                        diskCache.handler.removeCallbacks(diskCache.cleanupTask);
                                        TaskExecutor.getInstance().execute(new DiskCache.ClearTask(diskCache), 1);
                                    }
                                    break;
                                case 4:
                                    VideoPreloader downloader4 = VideoPreloader.getInstance();
                                    downloader4.cancelAll();
                                    this.isRunning = false;
                                    break;
                            }
                            // The task is reset to type -1 and offered back to pool; code and
                            // extra keep their old values until the next fill overwrites them.
                            task.paths = null;
                            task.target = null;
                            task.type = -1;
                            task.source = null;
                            this.pool.offer(task);
                        }
                    }
                    try {
                        // Waits with the monitor released until enqueue notifies; an interrupt is
                        // printed and the loop goes on.
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
