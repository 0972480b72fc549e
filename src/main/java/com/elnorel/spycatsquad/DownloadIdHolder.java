package com.elnorel.spycatsquad;

/**
 * The id of a download once the engine has given it.
 */
public final class DownloadIdHolder {
    public volatile int id;
}
