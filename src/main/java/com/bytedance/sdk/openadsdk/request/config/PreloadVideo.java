package com.bytedance.sdk.openadsdk.request.config;

/** A video to pre-download: a = URL, b = bytes to fetch ahead, c = cache file name (may be empty). */
public final class PreloadVideo {
    public String a;
    public int b;
    public String c;
}
