/*
 * Callback interface that receives a single boolean result.
 */
package com.elnorel.spycatsquad;

public interface BooleanCallback {
    void onResult(boolean result);
}
