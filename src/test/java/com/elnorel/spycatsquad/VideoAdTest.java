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
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;
import com.bytedance.sdk.openadsdk.component.reward.top.TopProxyLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        VideoProxyConfig.configure(new DiskCache(cacheDir), RuntimeEnvironment.getApplication());
        File preloaded = new File(VideoProxyConfig.getPreloader().directory, "video-1");
        assertTrue(preloaded.createNewFile());

        new PreloaderCleanup(VideoProxyConfig.getPreloader()).run();

        assertFalse(preloaded.exists());
        assertTrue(beside.exists());
    }

    /** The SDK's loader asks the server for a reward video, preloads the ad's video and hands the ad over; shown,
     * it opens the reward activity the manifest declares, which takes the ad and runs the screen's own set-up to
     * its action button, found by a hidden id (TTBaseVideoActivity.java:1273, used at :1795). */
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
        // the video cached is the shown ad's own
        assertTrue(servers.ads.received().toString().contains("GET /video/" + PendingAdHolder.getInstance().adData.uniqueId + ".mp4"));
        try {
            Robolectric.buildActivity(TTRewardVideoActivity.class, opened).create();
            fail("the reward screen's action button is found by a hidden id");
        } catch (NullPointerException expected) {
            assertTrue(java.util.Arrays.toString(expected.getStackTrace()), stopsAtTheActionButton(expected));
        }
        assertNull(PendingAdHolder.getInstance().adData);
    }

    /** The SDK's loader has ConnectivityQueue load a full-screen video (ad type 8), cache its video and hand the ad
     * over; shown, it opens the full-screen activity the manifest declares, which stops at the same line. At the
     * video's end the top bar keeps its skip/close shown (the way out). */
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
        ActivityController<TTFullScreenVideoActivity> screen = Robolectric.buildActivity(TTFullScreenVideoActivity.class, opened);
        try {
            screen.create();
            fail("the full-screen screen's action button is found by a hidden id");
        } catch (NullPointerException expected) {
            assertTrue(java.util.Arrays.toString(expected.getStackTrace()), stopsAtTheActionButton(expected));
        }
        assertNull(PendingAdHolder.getInstance().adData);

        // the player never starts (it comes after the stop): its end of video is called as the player would
        final List<Boolean> skipShown = new ArrayList<>();
        TopProxyLayout bar = new TopProxyLayout(screen.get());
        bar.delegate = (TopLayoutCallback) Proxy.newProxyInstance(TopLayoutCallback.class.getClassLoader(),
                new Class<?>[]{TopLayoutCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setShowSkip")) {
                        skipShown.add((Boolean) args[0]);
                    }
                    return null;
                });
        Field topLayout = TTBaseVideoActivity.class.getDeclaredField("topLayout");
        topLayout.setAccessible(true);
        topLayout.set(screen.get(), bar);
        Method videoEnd = TTFullScreenVideoActivity.class.getSuperclass().getDeclaredMethod("onPlayerComplete");
        videoEnd.setAccessible(true);
        videoEnd.invoke(screen.get());
        assertEquals(Boolean.TRUE, skipShown.get(skipShown.size() - 1));
    }

    /** Whether the screen stopped at its action button, which the screen finds by a hidden id. */
    private static boolean stopsAtTheActionButton(Throwable failure) {
        StackTraceElement frame = Start.firstOwnFrame(failure);
        return frame.getClassName().equals(TTBaseVideoActivity.class.getName())
                && frame.getMethodName().equals("bindClickListeners") && frame.getLineNumber() == 1796;
    }

    /** The reward dislike panel lists the words (not their ids), a word's sub-options when it has some, and reports
     * the chosen one to the ad server. */
    @Test
    public void rewardDislikePanelShowsTheWordsAndReportsTheChosenOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRecord ad = new AdRecord();
        ConfigEntry word = new ConfigEntry();
        word.name = "w1";
        word.value = "Not interested";
        ConfigEntry option = new ConfigEntry();
        option.name = "w1-loud";
        option.value = "Too loud";
        word.children = Collections.singletonList(option);
        ad.events = Collections.singletonList(word);
        RewardDislikeDialog dialog = new RewardDislikeDialog(host, ad);
        dialog.fillPanel();
        assertEquals(1, dialog.panel.getChildCount());
        assertEquals("Not interested", ((TextView) dialog.panel.getChildAt(0)).getText().toString());
        dialog.panel.getChildAt(0).performClick();
        assertEquals("Too loud", ((TextView) dialog.panel.getChildAt(0)).getText().toString());
        dialog.panel.getChildAt(0).performClick();
        assertTrue(LaunchTest.runUntil(() -> servers.ads.received().toString().contains("\"filter_words\":[\"w1-loud\"]"), 5000));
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

    /** After a playback error, a retry plays the video again from where it stopped. */
    @Test
    public void aRetryAfterAPlayerErrorGoesOnFromTheLastPosition() {
        VideoRequest request = new VideoRequest();
        request.url = "http://127.0.0.1/video/v.mp4";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(request.url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        TrackSelector player = new TrackSelector(new android.os.Handler(android.os.Looper.getMainLooper()));
        player.load(request);
        player.setPlayWhenReady(true, 0, true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        player.tick();
        shadowOf(player.getMediaPlayer()).invokeErrorListener(1, 0);
        player.retry();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3000L, player.getPosition());
    }
}
