/*
 * Marker interface with no methods and a single shared anonymous instance.
 */
package com.elnorel.spycatsquad;

public interface Empty {
    Empty INSTANCE = new Empty() {
    };
}
