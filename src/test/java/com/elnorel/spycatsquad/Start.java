package com.elnorel.spycatsquad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnorel.stubs.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's start (not part of the test run): {@code mvn -B -q test -Dtest=Start} opens the launcher that the
 * manifest names in Robolectric, with the stand-in ad server up, and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
public class Start {

    @Test
    public void start() throws Exception {
        AdServerStub server = new AdServerStub();
        ApiConfig.serverUrl = server.start();
        System.out.println("stand-in server: " + ApiConfig.serverUrl);
        final Activity splash = LaunchTest.launch();
        System.out.println("opened: " + splash.getClass().getName() + ", layout "
                + splash.getResources().getResourceEntryName(AdResources.Layout.activity_splash));
        final ViewGroup container = splash.findViewById(AdResources.Id.splash_container);
        LaunchTest.runUntil(() -> container.getChildCount() > 0 || splash.isFinishing(), 5000);
        System.out.println("splash_container shows: " + (container.getChildCount() > 0 ? texts(container) : "nothing"));
        LaunchTest.runUntil(splash::isFinishing, 10000);
        for (AdServerStub.Received request : server.received()) {
            System.out.println("stand-in got: " + request);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("went on with: " + next + ", splash finished: " + splash.isFinishing());
        server.stop();

        rewardVideo();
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
        AdServerStub rewardServer = new AdServerStub();
        ApiConfig.serverUrl = rewardServer.start();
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
        LaunchTest.runUntil(() -> false, 1000);
        for (AdServerStub.Received request : rewardServer.received()) {
            System.out.println("stand-in got: " + request);
        }
        rewardServer.stop();
    }
}
