package com.elnorel.spycatsquad;

public interface StatusProvider2 {
    boolean isAvailable();
    String getStatus();
}
