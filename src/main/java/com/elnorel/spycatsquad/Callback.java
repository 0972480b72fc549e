/*
 * Declares a single no-argument, no-result hook, onClose, for implementers.
 */
package com.elnorel.spycatsquad;

public interface Callback {
    void onClose();
}
