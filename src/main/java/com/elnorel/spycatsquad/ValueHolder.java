package com.elnorel.spycatsquad;

public final class ValueHolder {
    public String value;
}
