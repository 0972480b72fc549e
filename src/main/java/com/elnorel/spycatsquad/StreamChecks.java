package com.elnorel.spycatsquad;

import java.io.IOException;

// Reads a word and fails if it does not match the expected value.
public final class StreamChecks {
    public static final void expect(EndianReader reader, int expected) throws IOException {
        int t = reader.readWord();
        if (t != expected) {
            throw new IOException(StringDecryptor.decrypt("") + Integer.toHexString(expected) + StringDecryptor.decrypt("") + Integer.toHexString(t) + StringDecryptor.decrypt(""));
        }
    }
}
