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
}
