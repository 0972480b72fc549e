package com.elnorel.spycatsquad;

public interface TaskStateListener {
    void onStart();

    void onComplete(JsonProvider result);

    void onError(JsonProvider result);
}
