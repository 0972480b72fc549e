package com.elnorel.spycatsquad;

public interface StateCheck {
    boolean check();
}
