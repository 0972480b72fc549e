package com.bytedance.sdk.openadsdk.request;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A video cache file, opened on a {@link RandomAccessFile}. */
public final class VideoCacheFile {
    public final RandomAccessFile randomAccessFile;

    public VideoCacheFile(File file, String mode) throws a {
        try {
            randomAccessFile = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public void seek(int position) throws a {
        try {
            randomAccessFile.seek(position);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public int read(byte[] buffer) throws a {
        try {
            return randomAccessFile.read(buffer);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public void write(byte[] buffer, int count) throws a {
        try {
            randomAccessFile.write(buffer, 0, count);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    /** The cache file could not be used. */
    public static final class a extends Exception {
        public a(Throwable cause) {
            super(cause);
        }
    }
}
