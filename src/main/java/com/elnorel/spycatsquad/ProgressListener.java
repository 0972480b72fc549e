package com.elnorel.spycatsquad;

public interface ProgressListener
{
    void onProgress(int i, int j);
}
