package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/** The video disk cache: one file per video in a folder, trimmed (oldest first) to capacity bytes. */
public final class DiskCache extends PathProvider {
    public final File directory;
    public volatile long capacity = 104857600L;
    public final Handler handler;
    private final Set<String> inUse = new HashSet<>();
    public final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            trim();
        }
    };

    public DiskCache(File directory) throws IOException {
        if (directory == null || !directory.isDirectory() || !directory.canWrite()) {
            throw new IOException("cache folder not writable: " + directory);
        }
        this.directory = directory;
        HandlerThread thread = new HandlerThread("video-disk-cache");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Trims the folder once now. */
    public void init() {
        handler.post(cleanupTask);
    }

    @Override
    public File getSavePath(String name) {
        return new File(directory, name);
    }

    @Override
    public File getTempPath(String name) {
        return new File(directory, name);
    }

    @Override
    public void onStart(String name) {
        synchronized (inUse) {
            inUse.add(name);
        }
    }

    @Override
    public void onFinish(String name) {
        synchronized (inUse) {
            inUse.remove(name);
        }
        handler.removeCallbacks(cleanupTask);
        handler.postDelayed(cleanupTask, 10000);
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= capacity) {
                break;
            }
            synchronized (inUse) {
                if (inUse.contains(f.getName())) {
                    continue;
                }
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }

    /** Deletes every cached file not in use. */
    void clear() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            synchronized (inUse) {
                if (inUse.contains(f.getName())) {
                    continue;
                }
            }
            f.delete();
        }
    }

    /** Empties a video disk cache (run on the shared pool). */
    public static final class ClearTask implements Runnable {
        private final DiskCache cache;

        public ClearTask(DiskCache cache) {
            this.cache = cache;
        }

        @Override
        public void run() {
            cache.clear();
        }
    }
}
