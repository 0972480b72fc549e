package com.elnorel.spycatsquad;

public interface StringSupplier {
    String get();
}
