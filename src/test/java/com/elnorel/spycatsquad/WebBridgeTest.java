package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import com.elnorel.stubs.ConfigServerStub;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// These parts alone, without the app's start running its own.
@Config(application = Application.class)
public class WebBridgeTest {
    private final ConfigServerStub server = new ConfigServerStub();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric makes an Application per test while the SDK keeps the first it met: give it this test's
        java.lang.reflect.Field held = Services.class.getDeclaredField("appContext");
        held.setAccessible(true);
        held.set(null, app);
        ApiConfig.serverUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void configFetchTriesTheConfigHostsOnceAtATimeAndIsReleasedAfterTheLast() throws Exception {
        NetworkErrorMonitor.getInstance().init(app, true);
        final ConfigFetcher fetcher = ConfigFetcher.getInstance(app);
        assertSame(fetcher, AdManager.getUrlRewriter());
        assertEquals(ApiConfig.serverUrl, ConfigFetcher.getHosts()[0]);

        assertTrue(fetcher.startFetch(true));
        assertFalse("one fetch at a time", fetcher.startFetch(true));
        await(() -> !fetcher.requesting.get());
        // the request layer's HTTP method names are hidden strings, so the only host fails before sending
        assertTrue(server.received.isEmpty());
        assertFalse(fetcher.fetching);
        assertTrue("released after the last host", fetcher.startFetch(true));
    }

    @Test
    public void remoteConfigRewritesAnAddressByTheConfigServersHostMap() throws Exception {
        // ConfigPreloader's request stops in the bundled client; this is the answer it asks for
        String called = ApiConfig.serverUrl.replace("127.0.0.1", "localhost");
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(called + "/hosts").openStream())) {
            Services.getRemoteConfig().onSuccess(new org.json.JSONObject(in.useDelimiter("\\A").next()));
        }
        assertEquals(ApiConfig.serverUrl, Services.getRemoteConfig().resolve(called));
    }

    @Test
    public void confirmDialogAnswerTravelsBackThroughTheBinderPool() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BinderPoolService.class),
                Robolectric.setupService(BinderPoolService.class).onBind(null));
        final String[] result = new String[1];
        AppStateChecker.ready = true;
        try {
            DelayedCallbackRegistry.launch("ad-1", "Download?", "The app will be installed", new DelayedCallbackRegistry.DelayedCallback() {
                public void onSuccess() { result[0] = "confirmed"; }
                public void onFailure() { result[0] = "refused"; }
                public void onCancel() { result[0] = "cancelled"; }
            });
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(TTDelegateActivity.class.getName(), started.getComponent().getClassName());
            Robolectric.buildActivity(TTDelegateActivity.class, started).setup();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            await(() -> CallbackRegistry.listeners.containsKey("ad-1")); // registered through the pool
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> result[0] != null);
            assertEquals("confirmed", result[0]);
            assertFalse("one-shot", CallbackRegistry.listeners.containsKey("ad-1"));
        } finally {
            AppStateChecker.ready = false;
        }
    }

    @Test
    public void aClickedAdOpensItsLandingPageOnTheSdksWebPartsWithTheBridgeAsTheJsInterface() {
        AdRecord ad = new AdRecord();
        ad.uniqueId = "ad-7";
        ad.adType = 3;
        ad.name = ApiConfig.serverUrl + "/landing/ad-7"; // the landing URL, where the parser puts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AdLandingRouter.openAd(host, ad, 0, null, null, "feed", null, false));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TTLandingPageActivity.class.getName(), started.getComponent().getClassName());

        TTLandingPageActivity page = Robolectric.buildActivity(TTLandingPageActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) root.getChildAt(0);
        assertTrue(shadowOf(webView).getWebViewClient() instanceof JsBridgeWebViewClient);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, ad.name, null); // the client removes script interfaces as the page starts
        WebAdBridge bridge = (WebAdBridge) shadowOf(webView).getJavascriptInterface("adBridge");
        assertSame(ad, bridge.currentAd);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // an https page with the bridge attached loads no script over plain http
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // the router puts every extra under one hidden key, so the last (an int) wins and no URL arrives:
        // the page stops there and loads nothing in its place (not even the ad's own landing URL)
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
