package com.elnorel.spycatsquad;

public interface ResultSupplier {
    Route get();
}
