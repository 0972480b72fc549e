package com.bytedance.sdk.openadsdk.request;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A video cache file, opened on a {@link RandomAccessFile}. */
public final class VideoCacheFile {
    public final RandomAccessFile randomAccessFile;

    public VideoCacheFile(File file, String mode) throws CacheFileException {
        try {
            randomAccessFile = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    public void seek(int position) throws CacheFileException {
        try {
            randomAccessFile.seek(position);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    public int read(byte[] buffer) throws CacheFileException {
        try {
            return randomAccessFile.read(buffer);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    public void write(byte[] buffer, int count) throws CacheFileException {
        try {
            randomAccessFile.write(buffer, 0, count);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    /** The cache file could not be used. */
    public static final class CacheFileException extends Exception {
        public CacheFileException(Throwable cause) {
            super(cause);
        }
    }
}
