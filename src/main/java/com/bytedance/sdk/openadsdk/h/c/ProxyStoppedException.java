package com.bytedance.sdk.openadsdk.h.c;

/** The video proxy's request was stopped. */
public final class ProxyStoppedException extends Exception {
}
