package com.elnorel.spycatsquad;

public interface ResultCallback {
    void onResult(int status);
}
