package com.elnorel.spycatsquad;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class EndianReader {
    private boolean bigEndian;
    private int bytesRead;
    InputStream stream;

    public EndianReader() {
    }

    public EndianReader(InputStream stream) {
        setStream(stream);
    }

    private void readWordsInto(int[] array, int start, int len) throws IOException {
        for (int i = start; i < start + len; i++) {
            array[i] = readWord();
        }
    }

    public final int read() throws IOException {
        return readWord();
    }

    final void setStream(InputStream stream) {
        this.stream = stream;
        this.bigEndian = false;
        this.bytesRead = 0;
    }

    public final int[] readWords(int num) throws IOException {
        int[] words = new int[num];
        readWordsInto(words, 0, num);
        return words;
    }

    /** Reads a 32-bit word, byte by byte, in the current byte order. */
    public final int readWord() throws IOException {
        int i;
        int b;
        int numRead = 0;
        if (this.bigEndian) {
            for (int shift = 24; shift >= 0; shift -= 8) {
                b = this.stream.read();
                if (b == -1) {
                    throw new EOFException();
                }
                this.bytesRead++;
                numRead |= b << shift;
            }
        } else {
            i = 0;
            while (i != 32) {
                b = this.stream.read();
                if (b == -1) {
                    throw new EOFException();
                }
                this.bytesRead++;
                numRead |= b << i;
                i += 8;
            }
        }
        return numRead;
    }

    public final void skipInt() throws IOException {
        long remaining = 4;
        while (remaining > 0) {
            long skipBytes = this.stream.skip(remaining);
            if (skipBytes <= 0) {
                if (this.stream.read() == -1) {
                    throw new EOFException();
                }
                skipBytes = 1;
            }
            this.bytesRead = (int) (((long) this.bytesRead) + skipBytes);
            remaining -= skipBytes;
        }
    }
}
