package com.elnorel.spycatsquad;

public interface TaskState
{
    int getKind();
    
    int getStatus();
    
    boolean isCompleted();
    
    boolean isPaused();
}
