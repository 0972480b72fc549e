package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.WeakHashMap;

final class FileImageCache extends BitmapMemoryCache {
    private static String cacheDirPath;
    private final FileConsumer fileCleaner;
    private WeakHashMap<String, String> keyCache;

    FileImageCache() {
        this.keyCache = new WeakHashMap();
        this.fileCleaner = new SizeLimitedFileCleaner();
    }

    private static String getCacheDir() {
        if (TextUtils.isEmpty(cacheDirPath)) {
            File file = new File(AdManager.getCacheRoot(Services.getAppContext()), StringDecryptor.decrypt(""));
            file.mkdirs();
            cacheDirPath = file.getAbsolutePath();
        }
        return cacheDirPath;
    }

    @Override
    public final Bitmap get(String str) {
        Bitmap bitmap = super.get(str);
        if (bitmap == null) {
            File file = new File(getCacheDir(), str);
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, null);
                    if (bitmap != null) {
                        super.put(str, bitmap);
                    }
                } catch (Throwable e) {
                    StringDecryptor.decrypt("");
                    Logger6.error(StringDecryptor.decrypt(""), e);
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    public final void put(String str, Bitmap bitmap) {
        if (bitmap != null) {
            super.put(str, bitmap);
            File file = new File(getCacheDir(), str);
            if (!(file.exists() && file.isFile() && file.length() > 0)) {
                // Write to a temporary file first, then move it into place.
                File file2 = new File(file + StringDecryptor.decrypt(""));
                file2.delete();
                FileOutputStream fileOutputStream = null;
                try {
                    file2.createNewFile();
                    fileOutputStream = new FileOutputStream(file2);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    if (file2.exists() && file2.length() > 0) {
                        file2.renameTo(file);
                    }
                    this.fileCleaner.consume(file);
                } catch (Throwable th) {
                    StringDecryptor.decrypt("");
                    Logger6.error(StringDecryptor.decrypt(""), th);
                    file2.delete();
                    file.delete();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String getCacheKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String str2 = this.keyCache.get(str);
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        str2 = DigestUtils.hashString(str);
        this.keyCache.put(str, str2);
        return str2;
    }
}
