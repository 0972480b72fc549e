package com.elnorel.spycatsquad;

/** Timeout and retry count of a request. */
public final class RequestConfig {
    public int timeoutMs = 2500;
    public int maxRetries = 1;
}
