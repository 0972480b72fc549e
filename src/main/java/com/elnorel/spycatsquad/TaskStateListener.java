package com.elnorel.spycatsquad;

public interface TaskStateListener {
    void onStart();

    void onComplete(JsonSerializable result);

    void onError(JsonSerializable result);
}
