package com.elnorel.spycatsquad;

import android.os.Environment;

import java.io.File;

/** External storage checks for the video cache. */
public final class StorageUtils {
    public static final File externalDir = Environment.getExternalStorageDirectory();

    private StorageUtils() {
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File ensureDirectory(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
