package com.elnorel.spycatsquad;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextWeakChecker implements ReadyCheck {

    private final WeakReference<Context> contextRef;

    public ContextWeakChecker(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public boolean check() {
        return SdkConfig.getInstance().isEnabled();
    }
}
