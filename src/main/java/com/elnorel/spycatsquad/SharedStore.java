package com.elnorel.spycatsquad;

/**
 * 单例持有者。
 */
public class SharedStore {

    private static volatile SharedStore instance = null;

    public final ClientHandler<AdEventRecord> handler;

    private SharedStore() {
        this.handler = Services.getLocalStore();
    }

    public static SharedStore getInstance() {
        if (instance == null) {
            synchronized (SharedStore.class) {
                if (instance == null) {
                    instance = new SharedStore();
                }
            }
        }
        return instance;
    }
}
