package com.elnorel.spycatsquad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Hash codes of the app's live activities (created, not yet destroyed), filled from the activity lifecycle
 * (registered at SDK init): an ad presenter keeps its remote callbacks while its activity is among them.
 */
public final class AdSessionState implements Application.ActivityLifecycleCallbacks {
    public final Set<Integer> activityIds = Collections.synchronizedSet(new HashSet<Integer>());

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityIds.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityIds.remove(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
