package com.elnorel.spycatsquad;

/** The download controllers: the one of this process, and the one of the separate download process. */
public final class DownloadDatabase {
    private static volatile DownloadController local;
    private static volatile DownloadController remote;

    private DownloadDatabase() {
    }

    public static DownloadController getController(boolean otherProcess) {
        if (otherProcess) {
            if (remote == null) {
                synchronized (DownloadDatabase.class) {
                    if (remote == null) {
                        remote = new DownloadServiceClient();
                    }
                }
            }
            return remote;
        }
        if (local == null) {
            synchronized (DownloadDatabase.class) {
                if (local == null) {
                    local = new DefaultDownloadController();
                }
            }
        }
        return local;
    }
}
