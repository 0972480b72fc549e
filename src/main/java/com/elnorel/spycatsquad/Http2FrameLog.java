package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.a.ByteString;

import java.io.IOException;

public final class Http2FrameLog {
    static final ByteString CONNECTION_PREFACE = ByteString.encodeUtf8(StringDecryptor.decrypt(""));

    private static final String[] frameNames;

    static {
        frameNames = new String[10];
        frameNames[0] = StringDecryptor.decrypt("");
        frameNames[1] = StringDecryptor.decrypt("");
        frameNames[2] = StringDecryptor.decrypt("");
        frameNames[3] = StringDecryptor.decrypt("");
        frameNames[4] = StringDecryptor.decrypt("");
        frameNames[5] = StringDecryptor.decrypt("");
        frameNames[6] = StringDecryptor.decrypt("");
        frameNames[7] = StringDecryptor.decrypt("");
        frameNames[8] = StringDecryptor.decrypt("");
        frameNames[9] = StringDecryptor.decrypt("");
    }

    static final String[] flagNames = new String[64];
    static final String[] binaryNames = new String[256];

    static {
        for (int i = 0; i < binaryNames.length; i++) {
            binaryNames[i] =
                    EmptyRequestBody.format(StringDecryptor.decrypt(""), Integer.toBinaryString(i)).replace(' ', '0');
        }
        flagNames[0] = "";
        flagNames[1] = StringDecryptor.decrypt("");
        int[] prefixFlags = new int[]{1};
        flagNames[8] = StringDecryptor.decrypt("");
        for (int prefixFlag : prefixFlags) {
            flagNames[prefixFlag | 8] = flagNames[prefixFlag] + StringDecryptor.decrypt("");
        }
        flagNames[4] = StringDecryptor.decrypt("");
        flagNames[32] = StringDecryptor.decrypt("");
        flagNames[36] = StringDecryptor.decrypt("");
        int[] frameFlags = new int[]{4, 32, 36};
        for (int frameFlag : frameFlags) {
            for (int prefixFlag : prefixFlags) {
                flagNames[prefixFlag | frameFlag] = flagNames[prefixFlag] + "|" + flagNames[frameFlag];
                flagNames[prefixFlag | frameFlag | 8] =
                        flagNames[prefixFlag] + "|" + flagNames[frameFlag] + StringDecryptor.decrypt("");
            }
        }
        for (int i = 0; i < flagNames.length; i++) { // Fill in holes.
            if (flagNames[i] == null) flagNames[i] = binaryNames[i];
        }
    }

    private Http2FrameLog() {
    }

    static IllegalArgumentException illegalArgument(String message, Object... args) {
        throw new IllegalArgumentException(EmptyRequestBody.format(message, args));
    }

    static String formatHeader(boolean reverse, int streamID, int length, byte type, byte flags) {
        String formattedType = type < frameNames.length
                ? frameNames[type]
                : EmptyRequestBody.format(StringDecryptor.decrypt(""), Byte.valueOf(type));
        String formattedFlags = formatFlags(type, flags);
        return EmptyRequestBody.format(StringDecryptor.decrypt(""),
                new Object[]{StringDecryptor.decrypt(reverse ? "" : ""), Integer.valueOf(streamID), Integer.valueOf(length), formattedType, formattedFlags});
    }

    /**
     * Looks up valid string representing flags from the table. Invalid
     * combinations are represented in binary.
     */
    static String formatFlags(byte type, byte flags) {
        if (flags == 0) return "";
        switch (type) { // Types without a flag table.
            case 4:
            case 6:
                return flags == 1 ? StringDecryptor.decrypt("") : binaryNames[flags];
            case 2:
            case 3:
            case 7:
            case 8:
                return binaryNames[flags];
        }
        String result =
                flags < flagNames.length
                        ? flagNames[flags]
                        : binaryNames[flags];
        if (type == 5 && (flags & 0x4) != 0) {
            return result.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else if (type == 0 && (flags & 0x20) != 0) {
            return result.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return result;
    }

    static IOException ioException(String message, Object... args) throws IOException {
        throw new IOException(EmptyRequestBody.format(message, args));
    }
}
