package com.elnorel.spycatsquad;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Local copies of the web template files: the file list (URL + expected digest) and the folder holding them.
 * Pages are served from it only once a list is held ({@link #ready}); the list comes from the ad server
 * ({@link ClientHandler#getModel()}).
 */
public final class CacheManager {
    private static final CacheManager instance = new CacheManager();
    static volatile JsonModel config;
    public volatile boolean ready;

    private static final AtomicBoolean requested = new AtomicBoolean();

    /** The first call asks the ad server for the file list, off the calling thread. */
    public static CacheManager getInstance() {
        if (Services.getAppContext() != null && !requested.getAndSet(true)) {
            new Thread("web-template-list") {
                @Override
                public void run() {
                    JsonModel model = Services.getLocalStore().getModel();
                    if (model != null) {
                        config = model;
                        instance.ready = true;
                    }
                }
            }.start();
        }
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
