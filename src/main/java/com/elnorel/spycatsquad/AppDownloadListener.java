package com.elnorel.spycatsquad;

public interface AppDownloadListener {

    void onStart();
    
    void reportStart(long position, long total, String name, String stackTrace);

    void reportError(long position, String name, String stackTrace);

    void reportInfo(String name, String stackTrace);

    void reportProgress(long position, long total, String name, String stackTrace);

    void reportComplete(long position, long total, String name, String stackTrace);

}
