package com.elnorel.spycatsquad;

public interface StatusProvider2 {
    boolean isEnabled();
    String getLabel();
}
