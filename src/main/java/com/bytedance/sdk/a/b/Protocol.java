package com.bytedance.sdk.a.b;

/** The protocol a connection speaks. */
public enum Protocol {
    ֏("http/1.0"),
    ؠ("http/1.1"),
    ހ("spdy/3.1"),
    ށ("h2");

    private final String protocol;

    Protocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol;
    }
}
