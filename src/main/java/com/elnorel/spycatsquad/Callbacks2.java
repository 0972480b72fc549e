package com.elnorel.spycatsquad;

public final class Callbacks2 extends ValueHolder {

    public interface Callback {
    }
}
