package com.elnorel.spycatsquad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SDK's start sets up the cross-process parts: the provider-backed store and the live-activity set. */
@RunWith(RobolectricTestRunner.class)
public class CrossProcessTest {

    @Test
    public void sdkStartGivesTheProviderStoreItsContextAndTracksLiveActivitiesForTheAdPresenters() {
        assertSame(RuntimeEnvironment.getApplication(), ProviderPrefs.context);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Set<Integer> live = AdConfigManager.getInstance().sessionState.activityIds;
        assertTrue(live.contains(screen.get().hashCode()));
        screen.pause().stop().destroy();
        assertFalse(live.contains(screen.get().hashCode()));
    }
}
