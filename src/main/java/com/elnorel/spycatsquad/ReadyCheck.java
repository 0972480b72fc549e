package com.elnorel.spycatsquad;

public interface ReadyCheck {
    boolean check();
}
