/*
 * Contract for handing a request's parsed response or VAdError back to the caller; one overload
 * also takes a Runnable.
 */
package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

public interface ResponseDelivery {
	void postResponse(Request<?> request, NetResponse<?> response);

	void postResponse(Request<?> request, NetResponse<?> response, Runnable runnable);

	void postError(Request<?> request, VAdError error);
}
