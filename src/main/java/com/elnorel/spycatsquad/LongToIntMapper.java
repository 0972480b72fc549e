package com.elnorel.spycatsquad;

public interface LongToIntMapper {
    int map(long value);
}
