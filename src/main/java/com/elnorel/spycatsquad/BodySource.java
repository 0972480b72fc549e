/*
 * Supplies a ByteSink through byteSink().
 */
package com.elnorel.spycatsquad;

public interface BodySource {
    ByteSink byteSink();
}
