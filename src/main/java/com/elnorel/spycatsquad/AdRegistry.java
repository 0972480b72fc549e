package com.elnorel.spycatsquad;

/** Counts ad request-info updates so that holders of cached ad state can tell it changed. */
public final class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();
    private volatile int generation;

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        generation++;
    }

    public int getGeneration() {
        return generation;
    }
}
