/*
 * Base for intent providers that are bound to a context and an action. canResolve asks the package
 * manager whether any activity would handle the intent that the subclass builds.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;

public abstract class IntentChecker implements IntentProvider {
    protected final String action;
    protected final Context context;
    public IntentChecker(Context ctx, String action) {
        this.context = ctx;
        this.action = action;
    }
    public final boolean canResolve() {
        boolean result = false;
        // With a null context the answer is false. Any throwable during resolution is caught and
        // also gives false, including one caused by a null intent.
        if (this.context != null) {
            Intent intent = getIntent();
            try {
                if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                    result = true;
                }
            } catch (Throwable t) {
                if (Logger2.isEnabled()) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                }
            }
        }
        return result;
    }
}
