package com.elnorel.spycatsquad;

import android.content.Context;

import java.io.File;

/** Cache files: dir/name under the app's external cache dir (when asked and available) or its cache dir. */
public final class CacheFiles {
    public static File getFile(Context context, boolean external, String dir, String name) {
        File base = external && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File folder = new File(base, dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, name);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
