package com.elnorel.spycatsquad;

/** Base of the dialog builders a {@link DialogBuilderFactory} hands out; {@link DialogBuilder} keeps no state to reset. */
public abstract class AbstractAlertDialogBuilder implements AlertDialogBuilder {
    @Override
    public AlertDialogBuilder reset() {
        return this;
    }
}
