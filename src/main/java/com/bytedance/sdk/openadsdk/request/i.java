package com.bytedance.sdk.openadsdk.request;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's request to the local video proxy: ֏ request line, ؠ headers, ހ what it asks for
 * (decoded from the path that {@link #֏(String, String, List)} builds).
 */
public final class i {
    public final u780 ֏;
    public final List<u620> ؠ;
    public final u58f ހ;

    public i(u780 line, List<u620> headers, u58f target) {
        this.֏ = line;
        this.ؠ = headers;
        this.ހ = target;
    }

    /** Builds the proxy path for a video: its key, cache file name and source URLs; null when there is none. */
    public static String ֏(String key, String file, List<String> urls) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(file) || urls == null || urls.isEmpty()) {
            return null;
        }
        Uri.Builder b = new Uri.Builder().path("/video").appendQueryParameter("key", key).appendQueryParameter("file", file);
        for (String url : urls) {
            b.appendQueryParameter("url", url);
        }
        return b.build().toString();
    }

    @Override
    public String toString() {
        return ֏.֏ + " " + ހ.ހ + " " + ހ.ބ + " " + ހ.ށ + "-" + ހ.ނ;
    }

    /** A header line: ֏ name, ؠ value. */
    public static final class u620 {
        public final String ֏;
        public final String ؠ;

        public u620(String name, String value) {
            this.֏ = name;
            this.ؠ = value;
        }
    }

    /** The request line: ֏ method, ؠ path, ހ HTTP version. */
    public static final class u780 {
        public final String ֏;
        public final String ؠ;
        public final String ހ;

        public u780(String method, String path, String version) {
            this.֏ = method;
            this.ؠ = path;
            this.ހ = version;
        }
    }

    /** What a request asks for: ֏ cache type (1 = preload folder), ؠ key, ހ cache file name, ށ/ނ byte range, ބ source URLs. */
    public static final class u58f {
        public final int ֏;
        public final String ؠ;
        public final String ހ;
        public final int ށ;
        public final int ނ;
        public final List<String> ބ;

        u58f(int type, String key, String file, int from, int to, List<String> urls) {
            this.֏ = type;
            this.ؠ = key;
            this.ހ = file;
            this.ށ = from;
            this.ނ = to;
            this.ބ = urls;
        }

        public static u58f ֏(u780 line, List<u620> headers) throws d {
            Uri uri = Uri.parse(line.ؠ);
            String key = uri.getQueryParameter("key");
            String file = uri.getQueryParameter("file");
            List<String> urls = new ArrayList<>(uri.getQueryParameters("url"));
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(file) || urls.isEmpty()) {
                throw new d("not a proxy path: " + line.ؠ);
            }
            int type = "1".equals(uri.getQueryParameter("type")) ? 1 : 0;
            int from = 0;
            int to = -1;
            for (u620 h : headers) {
                if ("Range".equalsIgnoreCase(h.֏) && h.ؠ.startsWith("bytes=")) {
                    String[] range = h.ؠ.substring(6).split("-", -1);
                    try {
                        from = range[0].isEmpty() ? 0 : Integer.parseInt(range[0].trim());
                        to = range.length < 2 || range[1].trim().isEmpty() ? -1 : Integer.parseInt(range[1].trim());
                    } catch (NumberFormatException e) {
                        throw new d("bad range: " + h.ؠ);
                    }
                }
            }
            return new u58f(type, key, file, from, to, urls);
        }
    }

    /** The player's request could not be read. */
    public static final class d extends Exception {
        public d(String message) {
            super(message);
        }
    }
}
