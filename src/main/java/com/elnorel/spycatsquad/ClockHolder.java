package com.elnorel.spycatsquad;

/**
 * Host hook handed with a download request to the engine (TaskRegistry.tracker, DownloadCenter's monitor).
 */
public interface ClockHolder {
}
