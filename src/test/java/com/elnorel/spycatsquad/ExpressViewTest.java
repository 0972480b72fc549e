package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.elnorel.stubs.AdServerStub;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The express ad kinds the loader wraps in the SDK's own views: interstitial and feed video. */
@RunWith(RobolectricTestRunner.class)
public class ExpressViewTest {
    private final AdServerStub server = new AdServerStub();
    private List<ExpressAd> ads;
    private String error;

    @Before
    public void setUp() throws Exception {
        ApiConfig.serverUrl = server.start();
        Services.initContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String slot, int adType) throws Exception {
        request(slot, adType);
        assertTrue("loaded: " + error, ads != null);
    }

    private void request(String slot, int adType) throws Exception {
        MediaConfig.Builder builder = new MediaConfig.Builder().setSize(640, 360);
        builder.id = slot;
        NativeExpressAdLoader.create(RuntimeEnvironment.getApplication()).load(builder.build(), adType,
                new AdLoadCallbacks.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        error = code + " " + message;
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<ExpressAd> list) {
                        ads = list;
                    }
                });
        Callable<Boolean> done = () -> ads != null || error != null;
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Whether the failure was thrown from the given class's method, at the given line. */
    private static boolean thrownAt(Throwable failure, Class<?> type, String method, int line) {
        for (StackTraceElement frame : failure.getStackTrace()) {
            if (frame.getClassName().equals(type.getName()) && frame.getMethodName().equals(method)) {
                return frame.getLineNumber() == line;
            }
        }
        return false;
    }

    @Test
    public void anInterstitialAdIsShownInItsDialogUpToTheDialogsHiddenLayout() throws Exception {
        load("interstitial", 2);
        assertEquals(InterstitialAdView.class, ads.get(0).getClass());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                () -> ads.get(0).show(activity));
        assertTrue(Arrays.toString(stop.getStackTrace()), thrownAt(stop, InterstitialAdView.class, "show", 222));
    }

    @Test
    public void aFeedVideoAdPlaysInTheFeedPlayerUpToThePlayersHiddenLayout() throws Exception {
        load("feed-video", 5);
        ExpressAd ad = ads.get(0);
        assertEquals(TemplateAdView.class, ad.getClass());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // shown, the video express view builds the feed player, which inflates its layout by a hidden name
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                () -> container.addView(ad.getView()));
        assertTrue(Arrays.toString(stop.getStackTrace()), thrownAt(stop, AdViewBase.class, "<init>", 139));
        assertTrue(thrownAt(stop, NativeVideoTsView.class, "<init>", 22));
    }

    @Test
    public void adsOfAKindTheLoaderHasNoViewForEndInTheNoAdsErrorNotInNullViews() throws Exception {
        request("interstitial", 3);
        assertEquals(null, ads);
        assertTrue(error, error.startsWith("103 "));
    }
}
