package com.elnorel.spycatsquad;

/** Told when the stored downloads have been loaded into the cache. */
public interface InitCallback {
    void onReady();
}
