/*
 * Mutable holder for one string, read and written directly.
 */
package com.elnorel.spycatsquad;

public class ValueHolder {
    public String value;
}
