package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.a.ByteString;

/** One HTTP/2 header field; names starting with ':' are the pseudo-headers of the request and status. */
public final class Http2Header {
    public static final ByteString RESPONSE_STATUS = ByteString.encodeUtf8(":status");
    public static final ByteString TARGET_METHOD = ByteString.encodeUtf8(":method");
    public static final ByteString TARGET_PATH = ByteString.encodeUtf8(":path");
    public static final ByteString TARGET_SCHEME = ByteString.encodeUtf8(":scheme");
    public static final ByteString TARGET_AUTHORITY = ByteString.encodeUtf8(":authority");

    public final ByteString name;
    public final ByteString value;

    public Http2Header(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
    }

    public Http2Header(ByteString name, String value) {
        this(name, ByteString.encodeUtf8(value));
    }

    public Http2Header(String name, String value) {
        this(ByteString.encodeUtf8(name), ByteString.encodeUtf8(value));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Http2Header && ((Http2Header) other).name.equals(name) && ((Http2Header) other).value.equals(value);
    }

    @Override
    public final int hashCode() {
        return (527 + name.hashCode()) * 31 + value.hashCode();
    }

    @Override
    public final String toString() {
        return name.utf8() + ": " + value.utf8();
    }
}
