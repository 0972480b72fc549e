package com.elnorel.spycatsquad;

import org.json.JSONObject;

/** Per-request options sent along with an ad request. */
public final class RequestState {
    public int attempt;
    public int retryCount;
    public JSONObject payload;
}
