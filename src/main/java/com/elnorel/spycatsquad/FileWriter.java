package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileWriter {
    public BufferedOutputStream outputStream;
    public RandomAccessFile randomAccessFile;
    private FileDescriptor fileDescriptor;

    public FileWriter(File file, int bufferSize) throws BaseException {
        try {
            this.randomAccessFile = new RandomAccessFile(file, StringDecryptor.decrypt("FR8="));
            this.fileDescriptor = this.randomAccessFile.getFD();
            if (bufferSize > 0) {
                // Clamp the requested buffer size to the range 8192..131072.
                int min = 131072;
                if (bufferSize < 8192) {
                    min = 8192;
                } else if (bufferSize <= 131072) {
                    min = bufferSize;
                }
                this.outputStream = new BufferedOutputStream(new FileOutputStream(this.randomAccessFile.getFD()), min);
                return;
            }
            this.outputStream = new BufferedOutputStream(new FileOutputStream(this.randomAccessFile.getFD()));
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    public final void flush() throws IOException {
        if (this.outputStream != null) {
            this.outputStream.flush();
        }
        if (this.fileDescriptor != null) {
            this.fileDescriptor.sync();
        }
    }

    public final void setLength(long newLength) {
        try {
            this.randomAccessFile.setLength(newLength);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void close() {
        try {
            if (this.randomAccessFile != null) {
                this.randomAccessFile.close();
            }
            this.outputStream.close();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
