package com.elnorel.spycatsquad;

/**
 * Outcome of a permission request: granted, or denied with the permission that was refused.
 */
public interface PermissionResultCallback {
    void onSuccess();

    void onFailure(String permission);
}
