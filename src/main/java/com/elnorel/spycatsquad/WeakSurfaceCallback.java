/*
 * Forwards SurfaceHolder callbacks to a delegate held only through a weak reference, so
 * registering this with a holder does not keep the delegate reachable. After the delegate is
 * collected, all three callbacks do nothing.
 */
package com.elnorel.spycatsquad;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public final class WeakSurfaceCallback implements SurfaceHolder.Callback {
    public final WeakReference<SurfaceHolder.Callback> callbackRef;

    public WeakSurfaceCallback(SurfaceHolder.Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The reference is read once into a local, so the delegate cannot be cleared between the
        // null check and the call; the other two callbacks do the same.
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
