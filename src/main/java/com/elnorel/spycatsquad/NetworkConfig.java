package com.elnorel.spycatsquad;

import java.util.Map;

/**
 * Network config from the config server: the host map for rewriting, error thresholds that trigger a refetch,
 * the fetch interval and random delay (seconds), and the status codes not counted as failures.
 */
public final class NetworkConfig {
    public boolean verbose;
    public boolean logging;
    public Map<String, Integer> intParams;
    public Map<String, String> stringParams;
    public int maxRetries = 10;
    public int retryDelay = 2;
    public int connectTimeout = 2;
    public int readTimeout = 10;
    public int maxAttempts = 2;
    public int backoffSeconds = 2;
    public int cacheTtl = 900;
    public int sessionTimeout = 60;
    public String endpoint = "";

    @Override
    public String toString() {
        return "NetworkConfig{verbose=" + verbose + ", logging=" + logging + ", hosts=" + stringParams
                + ", errors=" + maxRetries + "/" + retryDelay + "/" + connectTimeout
                + ", failures=" + readTimeout + "/" + maxAttempts + "/" + backoffSeconds
                + ", interval=" + cacheTtl + ", delay=" + sessionTimeout + ", codes=" + endpoint + "}";
    }
}
