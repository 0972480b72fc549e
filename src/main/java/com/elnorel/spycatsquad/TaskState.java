package com.elnorel.spycatsquad;

public interface TaskState
{
    int getCode();
    
    int getStatus();
    
    boolean isCompleted();
    
    boolean isPaused();
}
