package com.elnorel.spycatsquad;

/**
 * Result of opening a deep link, an app or a market page (see DeepLinkOpener): the outcome type and,
 * for failures, a reason code.
 */
public final class Size {
    public final int type;
    public final int code;

    public Size(int type) {
        this(type, 0);
    }

    public Size(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
