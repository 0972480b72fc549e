package com.elnorel.spycatsquad;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计信息，可转换为 JSON。
 */
public final class CacheStats {


    private final int retries;
    private final long elapsedTime;
    private final long totalTime;

    private final int[] limits;

    private final int[] sizes;

    private final int hits;
    private final int misses;
    private final int errors;
    private final int skips;
    private final int bypasses;
    private final int revalidations;

    private final int[] rangeB;

    private final int[] sizeA;

    private final int[] counts;

    /**
     * 按键保存的条目（可能为 null）。
     */
    private final SparseArray<KeyStats.Item> byKey;

    private final int statusCode;

    /**
     * 由 Builder 调用。
     *
     * @param builder Builder 实例
     */
    private CacheStats(Builder builder) {
        this.rangeB = builder.rangeB;
        this.sizes = builder.sizeA;
        this.sizeA = builder.sizeA;
        this.counts = builder.sizeB;
        this.limits = builder.rangeA;
        this.hits = builder.retryCount;
        this.misses = builder.errorCount;
        this.errors = builder.missCount;
        this.retries = builder.hitCount;
        this.totalTime = builder.ageEnd;
        this.elapsedTime = builder.ageStart;
        this.skips = builder.skipCount;
        this.bypasses = builder.bypassCount;
        this.revalidations = builder.revalidationCount;
        this.statusCode = builder.keyCount;
        this.byKey = builder.statusCodes;
    }

    /**
     * 转换为 JSON 格式输出，出错时返回已写入的部分。
     *
     * @return 封装统计信息的 JSON 对象
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // 数组仅在长度为 2 时写入
            if (rangeB != null && rangeB.length == 2) {
                json.putOpt(StringDecryptor.decrypt(""), rangeB[0])
                        .putOpt(StringDecryptor.decrypt(""), rangeB[1]);
            }
            if (sizes != null && sizes.length == 2) {
                json.putOpt(StringDecryptor.decrypt(""), sizes[0])
                        .putOpt(StringDecryptor.decrypt(""), sizes[1]);
            }
            if (limits != null && limits.length == 2) {
                json.putOpt(StringDecryptor.decrypt(""), limits[0])
                        .putOpt(StringDecryptor.decrypt(""), limits[1]);
            }
            if (counts != null && counts.length == 2) {
                json.putOpt(StringDecryptor.decrypt(""), counts[0])
                        .putOpt(StringDecryptor.decrypt(""), counts[1]);
            }

            JSONObject stateJson = new JSONObject();
            JSONArray valuesArray = new JSONArray();
            if (byKey != null) {
                for (int i = 0; i < byKey.size(); i++) {
                    final KeyStats.Item info = byKey.valueAt(i);
                    if (info != null) {
                        JSONObject item = new JSONObject();
                        item.putOpt(StringDecryptor.decrypt(""), info.key)
                                .putOpt(StringDecryptor.decrypt(""), info.value)
                                .putOpt(StringDecryptor.decrypt(""), info.errorCode)
                                .putOpt(StringDecryptor.decrypt(""), info.count)
                        ;
                        valuesArray.put(item);
                    }
                }
            }
            stateJson.putOpt(StringDecryptor.decrypt(""), statusCode)
                    .putOpt(StringDecryptor.decrypt(""), valuesArray);


            json.putOpt(StringDecryptor.decrypt(""), hits)
                    .putOpt(StringDecryptor.decrypt(""), misses)
                    .putOpt(StringDecryptor.decrypt(""), errors)
                    .putOpt(StringDecryptor.decrypt(""), retries)
                    .putOpt(StringDecryptor.decrypt(""), totalTime)
                    .putOpt(StringDecryptor.decrypt(""), elapsedTime)
                    .putOpt(StringDecryptor.decrypt(""), skips)
                    .putOpt(StringDecryptor.decrypt(""), bypasses)
                    .putOpt(StringDecryptor.decrypt(""), revalidations)
                    .putOpt(StringDecryptor.decrypt(""), stateJson);
        } catch (Exception ignore) {
        }

        return json;
    }

    /**
     * 用于构建 CacheStats 对象。
     */
    public static final class Builder {
        public int[] rangeB;
        public int[] sizeA;
        public int[] sizeB;
        public int[] rangeA;
        public int hitCount;
        public int missCount;
        public int errorCount;
        public int retryCount;
        public long ageEnd;
        public long ageStart;
        public int skipCount;
        public int bypassCount;
        public int revalidationCount;
        public int keyCount;
        public SparseArray<KeyStats.Item> statusCodes;

        /**
         * 构造并返回一个 {@link CacheStats} 实例。
         *
         * @return 新的 CacheStats 对象
         */
        public CacheStats build() {
            return new CacheStats(this);
        }
    }
}
