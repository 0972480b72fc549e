package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.a.f;

/** One HTTP/2 header field; names starting with ':' are the pseudo-headers of the request and status. */
public final class Http2Header {
    public static final f RESPONSE_STATUS = f.encodeUtf8(":status");
    public static final f TARGET_METHOD = f.encodeUtf8(":method");
    public static final f TARGET_PATH = f.encodeUtf8(":path");
    public static final f TARGET_SCHEME = f.encodeUtf8(":scheme");
    public static final f TARGET_AUTHORITY = f.encodeUtf8(":authority");

    public final f name;
    public final f value;

    public Http2Header(f name, f value) {
        this.name = name;
        this.value = value;
    }

    public Http2Header(f name, String value) {
        this(name, f.encodeUtf8(value));
    }

    public Http2Header(String name, String value) {
        this(f.encodeUtf8(name), f.encodeUtf8(value));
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
