package com.elnorel.spycatsquad;

import java.util.LinkedHashMap;
import java.util.Map;

/** A TLS cipher suite, one instance per Java name. */
public final class CipherSuite {
    private static final Map<String, CipherSuite> INSTANCES = new LinkedHashMap<>();

    public final String javaName;

    private CipherSuite(String javaName) {
        this.javaName = javaName;
    }

    public static synchronized CipherSuite forJavaName(String javaName) {
        CipherSuite result = INSTANCES.get(javaName);
        if (result == null) {
            result = new CipherSuite(javaName);
            INSTANCES.put(javaName, result);
        }
        return result;
    }

    @Override
    public final String toString() {
        return javaName;
    }
}
