package com.elnorel.spycatsquad;

public interface LongToIntMapper {
    int calculate(long value);
}
