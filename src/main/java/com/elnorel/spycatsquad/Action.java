package com.elnorel.spycatsquad;

public interface Action {
    void perform();
}
