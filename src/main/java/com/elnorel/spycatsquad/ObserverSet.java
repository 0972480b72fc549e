package com.elnorel.spycatsquad;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps Route values in insertion order with duplicates ignored; each method synchronizes on the
 * instance, so calls never interleave.
 */
public final class ObserverSet {
    private final Set<Route> set = new LinkedHashSet<>();

    public final synchronized void add(Route route) {
        set.add(route);
    }

    public final synchronized void remove(Route route) {
        set.remove(route);
    }

    public final synchronized boolean contains(Route route) {
        return set.contains(route);
    }
}
