package com.elnorel.spycatsquad;

import java.io.File;

/**
 * Local copies of the web template files: the file list (URL + expected digest) and the folder holding them.
 * Pages are served from it only once a list is held ({@link #ready}).
 */
public final class CacheManager {
    private static final CacheManager instance = new CacheManager();
    static volatile JsonModel config;
    public volatile boolean ready;

    public static CacheManager getInstance() {
        return instance;
    }

    public static JsonModel getConfig() {
        JsonModel model = config;
        return model != null ? model : new JsonModel();
    }

    public static File getCacheDir2() {
        return new File(new File(Services.getAppContext().getCacheDir(), "web_template"), "files");
    }
}
