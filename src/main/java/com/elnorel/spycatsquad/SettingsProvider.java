package com.elnorel.spycatsquad;

/** Gives the id of a download from its url and save directory. */
public interface SettingsProvider {
    int resolve(String url, String savePath);
}
