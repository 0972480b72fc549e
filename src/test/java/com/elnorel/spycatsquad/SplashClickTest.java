package com.elnorel.spycatsquad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bt.mad.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The launch when its ad is clicked: the landing page covers the splash, which goes on only on the return. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
public class SplashClickTest extends AppWithStandIns {

    @Test
    public void aClickedAdsTimeDoesNotJumpOverItsLandingPage() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        final SplashActivity splash = controller.get();
        final ViewGroup container = splash.findViewById(AdResources.Id.splash_container);
        assertTrue(LaunchTest.runUntil(() -> container.getChildCount() > 0, 5000));
        container.findViewById(AdResources.Id.native_insert_ad_root).performClick();
        controller.pause().stop();

        assertFalse(LaunchTest.runUntil(() -> splash.isFinishing(), 4000));
        controller.restart().start().resume();
        assertTrue(splash.isFinishing());
    }
}
