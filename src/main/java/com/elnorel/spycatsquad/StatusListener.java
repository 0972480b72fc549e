package com.elnorel.spycatsquad;

public interface StatusListener {
    void onError(Error error);

    void onStatusChanged(int status, AnchorInfo anchorInfo);
}
