package com.elnorel.spycatsquad;

/** Base of the dialog builders an {@link AdProviderFactory} hands out. */
public abstract class AbstractDialogFactory implements DialogBuilder2 {
}
