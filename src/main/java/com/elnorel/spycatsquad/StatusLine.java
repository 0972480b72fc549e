package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.Protocol;

import java.net.ProtocolException;

public final class StatusLine {
    public final int code;
    public final String reason;
    public final Protocol protocol;

    public StatusLine(Protocol protocol, int code, String message) {
        this.protocol = protocol;
        this.code = code;
        this.reason = message;
    }

    public static StatusLine parse(String statusLine) {
        try {
            Protocol protocol;
            int codeStart;
            String reason;
            if (statusLine.startsWith(StringDecryptor.decrypt(""))) {
                codeStart = 9;
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException(StringDecryptor.decrypt("") + statusLine);
                }
                int i = statusLine.charAt(7) - 48;
                if (i == 0) {
                    protocol = Protocol.HTTP_1_0;
                } else if (i == 1) {
                    protocol = Protocol.HTTP_1_1;
                } else {
                    throw new ProtocolException(StringDecryptor.decrypt("") + statusLine);
                }
            } else if (statusLine.startsWith(StringDecryptor.decrypt(""))) {
                codeStart = 4;
                protocol = Protocol.HTTP_1_0;
            } else {
                throw new ProtocolException(StringDecryptor.decrypt("") + statusLine);
            }
            if (statusLine.length() < codeStart + 3) {
                throw new ProtocolException(StringDecryptor.decrypt("") + statusLine);
            }
            try {
                int code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
                if (statusLine.length() <= codeStart + 3) {
                    reason = "";
                } else if (statusLine.charAt(codeStart + 3) != ' ') {
                    throw new ProtocolException(StringDecryptor.decrypt("") + statusLine);
                } else {
                    reason = statusLine.substring(codeStart + 4);
                }
                return new StatusLine(protocol, code, reason);
            } catch (NumberFormatException e) {
                throw new ProtocolException(StringDecryptor.decrypt("") + statusLine);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append(this.protocol == Protocol.HTTP_1_0 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        result.append(' ');
        result.append(this.code);
        if (this.reason != null) {
            result.append(' ');
            result.append(this.reason);
        }
        return result.toString();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
