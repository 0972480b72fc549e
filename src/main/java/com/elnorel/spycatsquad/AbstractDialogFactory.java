package com.elnorel.spycatsquad;

/** Base of the dialog builders an {@link AdProviderFactory} hands out; {@link DialogBuilder} keeps no state to reset. */
public abstract class AbstractDialogFactory implements AdView {
    @Override
    public AdView reset() {
        return this;
    }
}
