/*
 * Single-method test that accepts or rejects a given Throwable.
 */
package com.elnorel.spycatsquad;

public interface ThrowableFilter {
    boolean filter(Throwable th);
}
