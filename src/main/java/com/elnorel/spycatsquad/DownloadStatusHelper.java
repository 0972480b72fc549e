package com.elnorel.spycatsquad;

/**
 * Download status groups: positive codes are running states (1 prepare .. 8), -1 failed, -2 paused,
 * -3 finished, -4 canceled, -5 waiting for a retry.
 */
public final class DownloadStatusHelper {

    // running: the task is being prepared or downloading
    public static boolean isSuccessStatus(int status) {
        return status > 0;
    }

    // over: failed, finished or canceled
    public static boolean isErrorStatus(int status) {
        return status == -1 || status == -3 || status == -4;
    }
}
