package com.elnorel.spycatsquad;

import java.util.LinkedHashSet;
import java.util.Set;

final class FailedRoutes {
    private final Set<Route2> failedRoutes = new LinkedHashSet();

    public final synchronized void add(Route2 route2) {
        this.failedRoutes.add(route2);
    }

    public final synchronized void remove3(Route2 route2) {
        this.failedRoutes.remove(route2);
    }

    public final synchronized boolean contains2(Route2 route2) {
        return this.failedRoutes.contains(route2);
    }
}
