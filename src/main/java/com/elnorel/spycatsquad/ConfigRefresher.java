package com.elnorel.spycatsquad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the ads registered under their request-info key, for later template/config lookups. */
public final class ConfigRefresher {
    private static final ConfigRefresher INSTANCE = new ConfigRefresher();
    final Map<String, AdRecord> ads = new ConcurrentHashMap<>();

    public static ConfigRefresher getInstance() {
        return INSTANCE;
    }

    public void register(AdRecord ad) {
        if (ad != null && ad.requestInfo != null && ad.requestInfo.key != null) {
            ads.put(ad.requestInfo.key, ad);
        }
    }

    private static volatile boolean loaded;

    /** Loads the stored template records once. */
    public static void init() {
        if (!loaded) {
            loaded = true;
            RecordDatabase.getInstance().loadAll();
        }
    }

    public static StringBundle fetchJson(String key) {
        return RecordDatabase.getInstance().findByKey(key);
    }

    /** Keeps in memory only the template keys still in use. */
    public static void updateKeys(java.util.Set<String> keys) {
        RecordDatabase.getInstance().keys.retainAll(keys);
    }
}
