package com.elnorel.spycatsquad;

public interface StatusListener {
    void onPlayerResult(PlayerResult result);

    void onAnchorResult(int status, AnchorInfo anchorInfo);
}
