/*
 * Single-method contract that runs an adnet Request and returns its HttpResponse, or fails with
 * VAdError.
 */
package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

public interface RequestExecutor {

    HttpResponse execute(Request<?> request) throws VAdError;
}
