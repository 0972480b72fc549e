package com.bytedance.sdk.openadsdk.request.config;

/** A video to pre-download: its URL, the bytes to fetch ahead and the cache file name (may be empty). */
public final class PreloadVideo {
    public String url;
    public int preloadSize;
    public String fileName;
}
