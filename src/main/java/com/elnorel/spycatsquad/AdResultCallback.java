package com.elnorel.spycatsquad;

import com.gs_byte.mod.BtAdResult;

/**
 * 广告结果回调接口
 * 用于接收广告处理结果
 */
public interface AdResultCallback {
    /**
     * 广告处理结果回调
     * 
     * @param result 广告结果
     */
    void onAdResult(BtAdResult result);
}
