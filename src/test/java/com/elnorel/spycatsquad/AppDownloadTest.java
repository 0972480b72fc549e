package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An app ad's download, from its controller through the download front into the app layer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
public class AppDownloadTest {

    // The save path lies outside the app's data folder, so the app layer first asks for storage permission.
    @Test
    public void appAdDownloadAsksForStoragePermissionBeforeItStarts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRecord ad = new AdRecord();
        ad.uniqueId = "app-1";
        ad.requestId = "req-1";
        ad.adType = 4;
        ad.id = 42;
        ad.video = new AdSlot();
        ad.video.id = "http://127.0.0.1:9/app-1.apk";
        ad.video.label = "Spy app";
        ad.video.deepLinkUrl = "com.example.spy";
        EventHost controller = AdControllerFactory.create(host, ad, "embeded_ad");
        controller.start2();
        controller.destroy();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(TTDelegateActivity.class.getName(), next.getComponent().getClassName());
    }
}
