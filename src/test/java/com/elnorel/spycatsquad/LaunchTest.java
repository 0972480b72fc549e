package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.elnorel.stubs.AdServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The app's start as Android does it: the launcher found from the manifest, the ad server a stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
public class LaunchTest extends AppWithStandIns {
    private final AdServerStub server = servers.ads;

    @After
    public void forget() {
        server.reset();
    }

    /** Opens the launcher activity the manifest names, as the home screen would. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper at half the real clock's speed (room for slow machines' network and decoding within the
     * app's timers) until {@code done} holds or {@code millis} of the app's time pass.
     */
    static boolean runUntil(Callable<Boolean> done, long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 10) {
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return done.call();
    }

    @Test
    public void splashShowsTheServersAdUntilItsTimeIsUpThenGoesOnToTheMainScreen() throws Exception {
        final Activity splash = launch();
        final ViewGroup container = splash.findViewById(AdResources.Id.splash_container);
        assertTrue(runUntil(() -> container.getChildCount() > 0, 5000));
        assertTrue(Start.texts(container).contains("\"Ad 1 for slot " + MainApplication.SPLASH_UNIT_ID + "\""));
        assertTrue(server.received().toString().matches("(?s).*/img/" + MainApplication.SPLASH_UNIT_ID + "-\\d+-1\\.png.*"));
        assertFalse(splash.isFinishing());
        container.findViewById(AdResources.Id.native_insert_ad_root).performClick();
        // the click opens the ad's landing URL
        Intent click = shadowOf(splash).getNextStartedActivity();
        assertTrue(click.getDataString().matches(ApiConfig.serverUrl + "/landing/" + MainApplication.SPLASH_UNIT_ID + "-\\d+-1"));
        assertTrue(runUntil(() -> splash.isFinishing(), 5000));
        assertJumpedToTheMainScreen(splash);
        // the ad's show and click tracking URLs reach the server through the tracking sender
        assertTrue(runUntil(() -> server.received().toString().contains("/px/show?ad="), 20000));
        assertTrue(runUntil(() -> server.received().toString().contains("/px/click?ad="), 20000));
    }

    @Test
    public void splashWithNoAdGoesOnToTheMainScreen() throws Exception {
        server.noFill(MainApplication.SPLASH_UNIT_ID);
        final Activity splash = launch();
        assertNotNull(splash.findViewById(AdResources.Id.splash_container));
        assertTrue(runUntil(() -> splash.isFinishing(), 5000));
        assertTrue(server.received().toString().contains(MainApplication.SPLASH_UNIT_ID));
        assertJumpedToTheMainScreen(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The splash's jump: the main screen's (hidden) action, no component and no data. */
    static void assertJumpedToTheMainScreen(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(XorDecoder.decode(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), next.getAction());
        assertNull(next.getComponent());
        assertNull(next.getData());
    }
}
