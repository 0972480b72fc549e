package com.elnorel.spycatsquad;

public final class Callbacks2 extends BaseHolder {

    public interface Callback {
    }
}
