package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

import java.io.IOException;
import java.util.Map;

/** Performs one HTTP exchange for a request. */
public interface HttpStack {
    HttpStackResponse performRequest(Request<?> request, Map<String, String> extraHeaders) throws IOException;
}
