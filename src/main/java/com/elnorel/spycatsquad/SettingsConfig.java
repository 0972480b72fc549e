/*
 * Holds per-setting numeric defaults plus an optional whitelist. Callers fill it field by field.
 * The package-private constructor limits creation to this package.
 */
package com.elnorel.spycatsquad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class SettingsConfig {

    public String name;
    public List<String> whitelist;
    public int retryCount = 1;
    public int concurrency = 1;
    public int maxRedirects = 2;
    public int threadCount = 1;
    public int batchSize = 1;
    public int timeoutSec = 100;
    public int startDelay = 0;
    public int priority = 2;
    public int bufferSize = 1;
    public int maxSegments = 3;
    public int minSize = -1;
    public int maxSize = -1;
    public int quotaLimit = -1;
    public int reportLevel = 2;
    public int sampleRate = 1;
    public int cacheMode = 0;
    public int expireMs = 1500;
    public int logLevel = 2;
    public int mode = -1;
    public int pageSize = 20;
    public int maxAge = -1;
    public int flags = 0;
    public int extraFlags = 0;

    SettingsConfig() {
    }

    /**
     * Returns this for chaining. A null or empty array leaves whitelist unchanged, which is null
     * on a new object. Each element is stored through toString, and a failing read keeps the
     * elements added before it.
     */
    public final SettingsConfig setWhitelist(JSONArray list) {
        if (list != null && list.length() != 0) {
            this.whitelist = new ArrayList<>();
            try {
                for (int i = 0; i < list.length(); i++) {
                    this.whitelist.add(list.get(i).toString());
                }
            } catch (Exception e) {
            }
        }
        return this;
    }
}
