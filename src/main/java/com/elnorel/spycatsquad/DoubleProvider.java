package com.elnorel.spycatsquad;

public interface DoubleProvider extends AdTarget {
    double getDouble();
}
