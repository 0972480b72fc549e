package com.elnorel.spycatsquad;

public final class FloatPoint {
    public final float x;
    public final float y;

    FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
