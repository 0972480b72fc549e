package com.elnorel.spycatsquad;

public final class SdkState2 {
    public static String state = "";

    public static final void releaseState() {
    }

    public static final void initState() {
    }
}
