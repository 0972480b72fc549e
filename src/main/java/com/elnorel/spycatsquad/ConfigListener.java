package com.elnorel.spycatsquad;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.Map;

interface ConfigListener {
    @AnyThread
    void onConfig(@NonNull Map<String, String> remoteConfig);
}
