package com.elnorel.spycatsquad;

public interface Call2 extends Cloneable {
    Response execute();
}
