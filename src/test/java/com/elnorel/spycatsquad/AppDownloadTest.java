package com.elnorel.spycatsquad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elnorel.stubs.AdServerStub;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An app ad's download, from a click on the ad the server sent through the app layer to its storage check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
public class AppDownloadTest {
    private final AdServerStub server = new AdServerStub();

    @After
    public void tearDown() {
        server.stop();
    }

    // The ad carries no save path, so the app layer asks for storage permission under its (hidden) name, which
    // the system refuses: the download never starts.
    @Test
    public void aClickOnADownloadAdAsksForStoragePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiConfig.serverUrl = server.start();
        // Robolectric makes an Application per test while the SDK keeps the first it met: give it this test's
        Field held = Services.class.getDeclaredField("appContext");
        held.setAccessible(true);
        held.set(null, app);
        Services.initContext(app);
        // the settings server's download policy: start app downloads without asking (the prompt's texts are hidden)
        Services.getSessionManager().onSuccess(new JSONObject("{\"show_policy\":0}"));
        final List<ExpressAd>[] ads = new List[1];
        MediaConfig.Builder builder = new MediaConfig.Builder().setSize(1080, 1920);
        builder.id = "apps";
        builder.quality = 4;
        NativeExpressAdLoader.create(app).load(builder.build(), 5, new AdLoadCallbacks.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<ExpressAd> list) {
                ads[0] = list;
            }
        });
        for (int i = 0; i < 500 && ads[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the fourth ad of an answer is a download ad
        ExpressAd ad = ads[0].get(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        container.addView(ad.getView());
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the SDK's start asked for
        }
        ad.getView().findViewById(AdResources.Id.native_insert_ad_root).performClick();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(next == null ? 20 : 0);
        }
        Services.getSessionManager().onSuccess(new JSONObject("{\"show_policy\":-1}"));
        assertNotNull(next);
        assertEquals(TTDelegateActivity.class.getName(), next.getComponent().getClassName());
        TTDelegateActivity delegate = Robolectric.buildActivity(TTDelegateActivity.class, next).setup().get();
        String[] asked = shadowOf(delegate).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{StringDecryptor.decrypt("")}, asked);
        delegate.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(delegate.isFinishing());
        // refused: the download service is never asked to start
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(app).getNextStartedService());
    }

    // The host's permission handler (set at SDK start): two requests asked at once are each answered.
    @Test
    public void twoPermissionRequestsAtOnceAreEachAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        RequestHandler handler = AppContext2.getPermissionChecker();
        for (String permission : new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}) {
            handler.requestPermissions(host, new String[]{permission}, new ResultCallback3() {
                public void onSuccess() { answers.add(permission + " granted"); }
                public void onFailure(String refused) { answers.add(refused + " refused"); }
            });
        }
        Intent[] asked = {shadowOf(app).getNextStartedActivity(), shadowOf(app).getNextStartedActivity()};
        for (Intent request : asked) {
            String[] permissions = request.getStringArrayExtra("texts");
            // asked under the key the handler made of its permissions, not the time (which two requests can share)
            assertEquals(String.valueOf((long) handler.hashCode() + permissions[0].hashCode()), request.getStringExtra("key"));
            int answer = permissions[0].endsWith("CAMERA") ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            Robolectric.buildActivity(TTDelegateActivity.class, request).setup().get().onRequestPermissionsResult(1, permissions, new int[]{answer});
        }
        shadowOf(Looper.getMainLooper()).idle();
        answers.sort(null);
        assertEquals(Arrays.asList("android.permission.CAMERA refused", "android.permission.RECORD_AUDIO granted"), answers);
    }
}
