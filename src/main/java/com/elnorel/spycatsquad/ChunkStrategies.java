package com.elnorel.spycatsquad;

import android.net.Uri;

import com.ss.android.socialbase.downloader.i.h;

import org.json.JSONObject;

/**
 * Chunk counts of an ad's download from the download settings: by file size, per download host, and
 * adjusted to the network quality.
 */
public final class ChunkStrategies {
    public static LongToIntMapper defaultStrategy;

    /** Chunk count by file size: one chunk per "chunk size" bytes, at most "max chunks". */
    public static final class JsonChunkStrategy implements LongToIntMapper {
        private final int maxChunks;
        private final long chunkSize;

        public JsonChunkStrategy(JSONObject settings) {
            JSONObject json = settings == null ? null : settings.optJSONObject(StringDecryptor.decrypt(""));
            this.maxChunks = json == null ? 1 : Math.max(1, json.optInt("max_chunks", 1));
            this.chunkSize = json == null ? 0 : json.optLong("chunk_size", 0);
        }

        @Override
        public int calculate(long totalBytes) {
            if (chunkSize <= 0 || totalBytes <= 0) {
                return 1;
            }
            return (int) Math.max(1, Math.min(maxChunks, totalBytes / chunkSize));
        }
    }

    /** The base strategy, for hosts that serve ranges; one chunk for an url without a host. */
    public static final class UrlChunkStrategy implements LongToIntMapper {
        private final LongToIntMapper base;
        private final String host;

        public UrlChunkStrategy(LongToIntMapper base, String url) {
            this.base = base;
            this.host = url == null ? null : Uri.parse(url).getHost();
        }

        @Override
        public int calculate(long totalBytes) {
            return host == null || base == null ? 1 : base.calculate(totalBytes);
        }
    }

    /** Fewer chunks on a poor network: the count is cut to "poor network chunks" below the middle quality. */
    public static final class JsonChunkAdjuster implements StatusListener2 {
        private final int poorNetworkChunks;

        public JsonChunkAdjuster(JSONObject settings) {
            JSONObject json = settings == null ? null : settings.optJSONObject(StringDecryptor.decrypt(""));
            this.poorNetworkChunks = json == null ? 1 : Math.max(1, json.optInt("poor_network_chunks", 1));
        }

        @Override
        public int apply(int count, h quality) {
            return quality != null && quality.ordinal() < h.ހ.ordinal() ? Math.min(count, poorNetworkChunks) : count;
        }
    }
}
