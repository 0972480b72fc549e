package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public final class AppStorage {
    public static File getDataFile(Context context) {
        return new File(getFilesDirPath(context), StringDecryptor.decrypt(""));
    }

    public static File getCacheFile(Context context) {
        return new File(getFilesDirPath(context), StringDecryptor.decrypt(""));
    }

    @SuppressLint("SdCardPath")
    private static String getFilesDirPath(Context context) {
        try {
            String gibImgDir = null;
            File filesDir = null;
            if (context.getFilesDir() != null) {
                filesDir = context.getFilesDir();
                gibImgDir = filesDir.getPath();
            } else {
                filesDir = context.getDir(StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                if (filesDir == null) {
                    gibImgDir = null;
                } else {
                    gibImgDir = filesDir.getPath();
                }
            }
            if (gibImgDir != null) {
                return gibImgDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecryptor.decrypt("");
    }
}
