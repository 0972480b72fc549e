package com.elnorel.spycatsquad;

public interface Labeled<T> {
    String getLabel();
}
