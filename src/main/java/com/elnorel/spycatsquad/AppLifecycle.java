package com.elnorel.spycatsquad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Tracks whether the app is in the foreground; tells listeners when the user leaves it and comes back. */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycle INSTANCE = new AppLifecycle();
    private final List<NetworkListener> listeners = new ArrayList<>();
    private int startedCount;
    private boolean registered;

    public interface NetworkListener {
        /** The app went to the background. */
        void onStart();

        /** The app came back to the foreground. */
        void onComplete();
    }

    public static AppLifecycle getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx) {
        if (registered || !(ctx instanceof Application)) {
            return;
        }
        ((Application) ctx).registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    public void addListener(NetworkListener l) {
        synchronized (listeners) {
            if (l != null && !listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public void removeListener(NetworkListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    private List<NetworkListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (NetworkListener l : snapshot()) {
                l.onComplete();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (NetworkListener l : snapshot()) {
                l.onStart();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
