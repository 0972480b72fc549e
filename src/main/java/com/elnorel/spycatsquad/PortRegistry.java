package com.elnorel.spycatsquad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Ports of this process's local servers, by name. */
public final class PortRegistry {
    private static final Map<String, Integer> PORTS = new ConcurrentHashMap<>();

    private PortRegistry() {
    }

    public static void register(String name, int port) {
        PORTS.put(name, port);
    }
}
