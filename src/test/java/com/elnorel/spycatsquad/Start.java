package com.elnorel.spycatsquad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnorel.stubs.AdServerStub;
import com.elnorel.stubs.AppLogServerStub;
import com.elnorel.stubs.StandIns;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's start (not part of the test run): {@code mvn -B -q test -Dtest=Start} starts the stand-in servers
 * at one address, gives it to the app before its Application starts, opens the launcher that the manifest names in
 * Robolectric, clicks the launch ad and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
public class Start {
    private static final StandIns servers = new StandIns();

    @BeforeClass
    public static void startServers() throws Exception {
        ApiConfig.serverUrl = servers.start();
        System.out.println("stand-in servers: " + ApiConfig.serverUrl);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void start() throws Exception {
        final Activity splash = LaunchTest.launch();
        System.out.println("opened: " + splash.getClass().getName() + ", layout "
                + splash.getResources().getResourceEntryName(AdResources.Layout.activity_splash));
        final ViewGroup container = splash.findViewById(AdResources.Id.splash_container);
        LaunchTest.runUntil(() -> container.getChildCount() > 0 || splash.isFinishing(), 5000);
        System.out.println("splash_container shows: " + (container.getChildCount() > 0 ? texts(container) : "nothing"));
        if (container.getChildCount() > 0) {
            container.findViewById(AdResources.Id.native_insert_ad_root).performClick();
            Intent click = shadowOf(splash).getNextStartedActivity();
            System.out.println("a click on the ad opened: " + (click == null ? "nothing" : click.getDataString() + " (" + click + ")"));
        }
        LaunchTest.runUntil(splash::isFinishing, 10000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("went on with: " + next + ", splash finished: " + splash.isFinishing());
        rewardVideo();
        fullScreenVideo();

        // the game's screen (not in the files) shows the privacy float menu; its entry opens the policy screen
        Activity game = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        AppPrivacyManager.getInstance().showMenu(game);
        AppPrivacyManager.getInstance().setMenuItems(new java.util.ArrayList<>(java.util.Arrays.asList("Privacy policy")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup menu = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("privacy menu shows: " + texts(menu));
        menu.getChildAt(0).performClick();
        Intent policy = shadowOf(game).getNextStartedActivity();
        System.out.println("its entry opens: " + policy.getComponent().getClassName() + ", showing: " + texts(
                org.robolectric.Robolectric.buildActivity(com.game.privacy.PrivacyPolicyActivity.class, policy).setup().get().findViewById(android.R.id.content)));
        LaunchTest.runUntil(() -> false, 2000);
        for (AdServerStub.Received request : servers.ads.received()) {
            System.out.println("ad server stand-in got: " + request);
        }
        for (AppLogServerStub.Received request : servers.applog.received) {
            System.out.println("applog stand-in got: " + request.path + (request.query == null ? "" : "?" + request.query));
        }
        for (String request : servers.config.received) {
            System.out.println("config stand-in got: " + request);
        }
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return "\"" + ((TextView) view).getText() + "\" ";
        }
        StringBuilder sb = new StringBuilder(view instanceof ViewGroup ? "" : view.getClass().getSimpleName() + " ");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    static StackTraceElement firstOwnFrame(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("com.bytedance.") || frame.getClassName().startsWith("com.elnorel.spycatsquad.")) {
                return frame;
            }
        }
        return null;
    }

    /** The game screen's part (its screen is not in the files): a reward video through the SDK's loader, shown. */
    static void rewardVideo() throws Exception {
        Activity game = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        MediaConfig.Builder reward = new MediaConfig.Builder();
        reward.id = "reward";
        final java.util.List<Object> loaded = new java.util.ArrayList<>();
        FeatureState.getSettings().createAdLoader(game).loadRewardVideoAd(reward.setSize(1080, 1920).build(),
                new AdLoadCallbacks.RewardVideoAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        loaded.add("error " + code + " " + message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(RewardVideoAd ad) {
                        loaded.add(ad);
                    }
                });
        LaunchTest.runUntil(() -> !loaded.isEmpty(), 5000);
        System.out.println("reward video load: " + loaded);
        if (!loaded.isEmpty() && loaded.get(0) instanceof RewardVideoAd) {
            RewardVideoAd ad = (RewardVideoAd) loaded.get(0);
            ad.setListener((RewardVideoAd.RewardVideoAdListener) java.lang.reflect.Proxy.newProxyInstance(
                    Start.class.getClassLoader(), new Class<?>[]{RewardVideoAd.RewardVideoAdListener.class},
                    (proxy, method, args) -> {
                        System.out.println("reward listener: " + method.getName());
                        return null;
                    }));
            ad.show(game);
            Intent shown = shadowOf(game).getNextStartedActivity();
            System.out.println("show started: " + shown);
            if (shown != null) {
                android.content.pm.ResolveInfo info = game.getPackageManager().resolveActivity(shown, 0);
                System.out.println("manifest resolves it to: " + (info == null ? null : info.activityInfo.name));
                try {
                    org.robolectric.Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName())
                            .asSubclass(Activity.class), shown).setup();
                    System.out.println("reward screen opened");
                } catch (RuntimeException e) {
                    System.out.println("reward screen stops: " + e + " at " + firstOwnFrame(e));
                }
            }
        }
    }

    /** The game screen's part: a full-screen video through the SDK's loader, shown. */
    static void fullScreenVideo() throws Exception {
        Activity game = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        MediaConfig.Builder slot = new MediaConfig.Builder();
        slot.id = "fullscreen";
        final java.util.List<Object> loaded = new java.util.ArrayList<>();
        FeatureState.getSettings().createAdLoader(game).loadFullScreenVideoAd(slot.setSize(1080, 1920).build(),
                new NativeAdApi.NativeAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        loaded.add("error " + code + " " + message);
                    }

                    @Override
                    public void onAdLoaded(LoadResult result) {
                        loaded.add(result);
                    }
                });
        LaunchTest.runUntil(() -> !loaded.isEmpty(), 5000);
        System.out.println("full-screen video load: " + loaded);
        if (!loaded.isEmpty() && loaded.get(0) instanceof LoadResult) {
            ((LoadResult) loaded.get(0)).show(game);
            Intent shown = shadowOf(game).getNextStartedActivity();
            System.out.println("show started: " + shown);
            try {
                org.robolectric.Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName())
                        .asSubclass(Activity.class), shown).setup();
                System.out.println("full-screen screen opened");
            } catch (RuntimeException e) {
                System.out.println("full-screen screen stops: " + e + " at " + firstOwnFrame(e));
            }
        }
    }
}
