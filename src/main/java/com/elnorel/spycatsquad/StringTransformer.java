/*
 * Contract mapping one input string to an output string, where each implementation defines the
 * mapping.
 */
package com.elnorel.spycatsquad;

public interface StringTransformer {

    String transform(String input);
}
