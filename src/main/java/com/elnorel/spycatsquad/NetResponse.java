package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.err.VAdError;

import java.util.Map;

public final class NetResponse<T> {
    public final T result;
    public final Cache.Entry cacheEntry;
    public final VAdError error;
    public boolean intermediate = false; // 是否是中间响应
    public long softTtl = 0; // 软过期
    public long ttl = 0; // 硬过期
    public long serverDate = 0; // 响应数据发生时间对应的时间戳
    public Map<String, Object> headers; // 头信息

    public interface Listener<T> {
        void onResponse(NetResponse<T> response);

        void onFailure(NetResponse<T> response);
    }

    public static <T> NetResponse<T> success(T result, Cache.Entry cacheEntry) {
        return new NetResponse<T>(result, cacheEntry);
    }

    public static <T> NetResponse<T> error(VAdError error) {
        return new NetResponse<T>(error);
    }

    private NetResponse(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private NetResponse(VAdError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
        // 如果外部没有设置ServerDate，就取error里面的ServerDate
        if (0 == serverDate && null != error && null != error.networkResponse) {
            serverDate = error.networkResponse.serverDate;
        }
    }

    public final boolean isSuccess() {
        return error == null;
    }
}
