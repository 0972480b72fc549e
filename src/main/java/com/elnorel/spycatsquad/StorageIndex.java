package com.elnorel.spycatsquad;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's cache files: refresh() lists them, commit() deletes the listed ones to free space.
 */
public final class StorageIndex {
    private static final List<File> files = new ArrayList<>();

    public static synchronized void refresh() {
        files.clear();
        Context context = AdDownloadContext.getContext();
        if (context == null) {
            return;
        }
        collect(context.getCacheDir());
        collect(context.getExternalCacheDir());
    }

    private static void collect(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else {
                files.add(child);
            }
        }
    }

    public static synchronized void commit() {
        for (File file : files) {
            if (!file.delete()) {
                Logger2.debug("StorageIndex", "could not delete " + file);
            }
        }
        files.clear();
    }
}
