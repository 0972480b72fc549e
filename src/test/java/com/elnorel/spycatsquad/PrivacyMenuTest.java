package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.privacy.PrivacyPolicyActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy float menu as a game screen (not in the files) uses it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PrivacyMenuTest {
    @Test
    public void theMenusEntryOpensThePolicyTheManagerHolds() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AppPrivacyManager.getInstance().showMenu(game);
        AppPrivacyManager.getInstance().setMenuItems(new ArrayList<>(Arrays.asList("Privacy policy")));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(Start.texts(content).contains("\"Privacy policy\""));

        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), opened.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened).setup().get();
        assertTrue(Start.texts(policy.findViewById(android.R.id.content))
                .contains("\"" + AppPrivacyManager.getInstance().getPolicy() + "\""));
    }
}
