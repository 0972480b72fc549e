package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
public class VideoAdTest extends AppWithStandIns {

    /** The video preload folder sits beside the disk cache under its own name, so clearing it (which deletes every
     * file in it) leaves the files beside the cache. PreloadManager's own start stops before this, at its cache folder's
     * hidden name (PreloadManager.java:81). */
    @Test
    public void clearingThePreloadFolderLeavesTheFilesBesideTheDiskCache() throws Exception {
        File parent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videos");
        File cacheDir = new File(parent, "cache");
        assertTrue(cacheDir.mkdirs());
        File beside = new File(parent, "other.dat");
        assertTrue(beside.createNewFile());
        AppConfig3.configure(new DiskCache(cacheDir), RuntimeEnvironment.getApplication());
        File preloaded = new File(AppConfig3.getPreloader().directory, "video-1");
        assertTrue(preloaded.createNewFile());

        new PreloaderCleanup(AppConfig3.getPreloader()).run();

        assertFalse(preloaded.exists());
        assertTrue(beside.exists());
    }

    /** The SDK's loader asks the server for a reward video, preloads the slot's video and hands the ad over; shown,
     * it opens the reward activity the manifest declares, which takes the ad and stops at its hidden layout name. */
    @Test
    public void rewardVideoLoadsThroughTheSdkLoaderAndOpensTheRewardActivity() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MediaConfig.Builder builder = new MediaConfig.Builder();
        builder.id = "reward";
        final List<RewardVideoAd> loaded = new ArrayList<>();
        FeatureState.getSettings().createAdLoader(game).loadRewardVideoAd(builder.setSize(1080, 1920).build(),
                new AdLoadCallbacks.RewardVideoAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        fail("load failed: " + code + " " + message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(RewardVideoAd ad) {
                        loaded.add(ad);
                    }
                });
        assertTrue(LaunchTest.runUntil(() -> !loaded.isEmpty(), 5000));
        assertTrue(LaunchTest.runUntil(() -> servers.ads.received().toString().contains("GET /video/"), 5000));

        loaded.get(0).show(game);
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TTRewardVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(game.getPackageManager().resolveActivity(opened, 0));
        assertNotNull(PendingAdHolder.getInstance().adData);
        try {
            Robolectric.buildActivity(TTRewardVideoActivity.class, opened).create();
            fail("the reward screen's layout is looked up by a hidden name");
        } catch (Resources.NotFoundException expected) {
            assertTrue(java.util.Arrays.toString(expected.getStackTrace()), stopsAtTheScreensLayout(expected));
        }
        assertNull(PendingAdHolder.getInstance().adData);
    }

    /** The SDK's loader has ConnectivityQueue load a full-screen video (ad type 8), cache its video and hand the ad
     * over; shown, it opens the full-screen activity the manifest declares, which stops at its hidden layout name. */
    @Test
    public void fullScreenVideoLoadsThroughTheSdkLoaderAndOpensTheFullScreenActivity() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MediaConfig.Builder builder = new MediaConfig.Builder();
        builder.id = "fullscreen";
        final List<LoadResult> loaded = new ArrayList<>();
        FeatureState.getSettings().createAdLoader(game).loadFullScreenVideoAd(builder.setSize(1080, 1920).build(),
                new NativeAdApi.NativeAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        fail("load failed: " + code + " " + message);
                    }

                    @Override
                    public void onAdLoaded(LoadResult result) {
                        loaded.add(result);
                    }
                });
        assertTrue(LaunchTest.runUntil(() -> !loaded.isEmpty(), 5000));
        assertTrue(servers.ads.received().toString().matches("(?s).*\"slot_id\"\\s*:\\s*\"fullscreen\"[^}]*\"ad_type\"\\s*:\\s*8\\b.*"));
        assertTrue(LaunchTest.runUntil(() -> servers.ads.received().toString().contains("GET /video/"), 5000));

        loaded.get(0).show(game);
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TTFullScreenVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(game.getPackageManager().resolveActivity(opened, 0));
        assertEquals(loaded.get(0).ad, PendingAdHolder.getInstance().adData);
        try {
            Robolectric.buildActivity(TTFullScreenVideoActivity.class, opened).create();
            fail("the full-screen screen's layout is looked up by a hidden name");
        } catch (Resources.NotFoundException expected) {
            assertTrue(java.util.Arrays.toString(expected.getStackTrace()), stopsAtTheScreensLayout(expected));
        }
        assertNull(PendingAdHolder.getInstance().adData);
    }

    /** Whether the screen stopped where the shared set-up looks its layout up (VideoScreenActivity.java:44). */
    private static boolean stopsAtTheScreensLayout(Throwable failure) {
        for (StackTraceElement frame : failure.getStackTrace()) {
            if (frame.getClassName().equals("com.bytedance.sdk.openadsdk.activity.VideoScreenActivity")
                    && frame.getMethodName().equals("onCreate")) {
                return frame.getLineNumber() == 44;
            }
        }
        return false;
    }

    @Test
    public void rewardDislikePanelShowsTheWordsNotTheirIds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRecord ad = new AdRecord();
        ConfigEntry word = new ConfigEntry();
        word.name = "w1";
        word.value = "Not interested";
        ad.events = Collections.singletonList(word);
        RewardDislikeDialog dialog = new RewardDislikeDialog(host, ad);
        dialog.ؠ();
        assertEquals(1, dialog.֏.getChildCount());
        assertEquals("Not interested", ((TextView) dialog.֏.getChildAt(0)).getText().toString());
    }

    @Test
    public void clickOpensTheAdsDeepLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRecord ad = new AdRecord();
        ad.uniqueId = "ad-2";
        ad.requestId = "{}";
        ad.adType = 2;
        ad.endCard = new ActionTarget();
        ad.endCard.url = "spycat://offer/7";
        Intent deepLink = new Intent(StringDecryptor.decrypt(""));
        deepLink.setData(android.net.Uri.parse(ad.endCard.url));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.offer";
        info.activityInfo.name = "OfferActivity";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(deepLink, info);

        TextView button = new TextView(host);
        AdVideoClickHandler handler = new AdVideoClickHandler(host, ad, "feed", 5);
        button.setOnClickListener(handler);
        button.performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("spycat://offer/7", opened.getDataString());
    }
}
