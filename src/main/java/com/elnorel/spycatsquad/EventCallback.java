package com.elnorel.spycatsquad;

public interface EventCallback {
    void onEvent(int code, AnchorInfo anchorInfo);
}
