package com.bytedance.sdk.openadsdk.request;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A video cache file: ֏(int) seeks, ֏(byte[]) reads, ֏(byte[], int) writes; field ֏ is the open file. */
public final class h {
    public final RandomAccessFile ֏;

    public h(File file, String mode) throws a {
        try {
            ֏ = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public void ֏(int position) throws a {
        try {
            ֏.seek(position);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public int ֏(byte[] buffer) throws a {
        try {
            return ֏.read(buffer);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public void ֏(byte[] buffer, int count) throws a {
        try {
            ֏.write(buffer, 0, count);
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
