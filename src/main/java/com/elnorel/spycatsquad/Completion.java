package com.elnorel.spycatsquad;

public interface Completion {
    void onComplete();
}
