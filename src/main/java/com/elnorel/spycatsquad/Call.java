package com.elnorel.spycatsquad;

public interface Call extends Cloneable {
    Response execute();
}
