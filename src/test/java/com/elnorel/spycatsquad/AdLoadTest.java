package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.widget.webview.a.WebResourceType;
import com.elnorel.stubs.AdServerStub;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTest extends AppWithStandIns {
    private final AdServerStub server = servers.ads;
    private List<ExpressAd> ads;
    private String error;

    @Before
    public void setUp() {
        Services.initContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void forget() {
        server.reset();
    }

    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private void load(String slot) throws Exception {
        load(slot, 1);
    }

    private void load(String slot, int count) throws Exception {
        MediaConfig.Builder builder = new MediaConfig.Builder().setSize(1080, 1920);
        builder.id = slot;
        builder.quality = count;
        NativeExpressAdLoader.create(RuntimeEnvironment.getApplication()).load(builder.build(), 5,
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
        await(() -> ads != null || error != null);
    }

    private View show(ExpressAd ad, Activity activity) throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ad.getView());
        shadowOf(Looper.getMainLooper()).idle();
        return ad.getView();
    }

    @Test
    public void loadsAnAdFromTheServerAndShowsItsTitleAndImage() throws Exception {
        load("splash-1");
        assertTrue(server.received().toString().contains("\"slot_id\":\"splash-1\""));
        assertEquals(1, ads.size());
        View view = show(ads.get(0), Robolectric.buildActivity(Activity.class).setup().get());
        TextView title = view.findViewById(AdResources.Id.native_insert_ad_title);
        assertEquals("Ad 1 for slot splash-1", title.getText().toString());
        ImageView image = view.findViewById(AdResources.Id.native_insert_ad_img);
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void anAnswerWithoutAdsEndsInOnError() throws Exception {
        server.noFill("empty-slot");
        load("empty-slot");
        assertEquals("-3 " + StringTable.getMessage(-3), error);
    }

    @Test
    public void dislikeWithAFilterWordClosesTheAd() throws Exception {
        load("feed-7");
        ExpressAdView ad = (ExpressAdView) ads.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] closed = new boolean[1];
        ad.setInteractionListener(new ExpressAd.ExpressAdListener() {
            @Override
            public void onAdDismiss() {
                closed[0] = true;
            }

            @Override
            public void onAdShow(View view, int type) {
            }
        });
        final String[] chosen = new String[1];
        ad.setDislike(activity, (position, value) -> chosen[0] = value);
        View view = show(ad, activity);
        String word = ad.adSlot.events.get(0).value;
        ad.innerDislike.selectListener.onSelected(0, word);
        assertEquals(word, chosen[0]);
        assertTrue(closed[0]);
        assertEquals(View.GONE, view.getVisibility());
        await(() -> server.received().toString().contains("/dislike"));
        assertTrue(server.received().toString().contains("\"filter_words\":[\"" + ad.adSlot.events.get(0).name + "\"]"));
    }

    @Test
    public void aClickOnEachKindOfAdTakesItsRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes an Application per test while the SDK keeps the first it met: give it this test's
        Field held = Services.class.getDeclaredField("appContext");
        held.setAccessible(true);
        held.set(null, app);
        // the settings server's download policy: start app downloads without asking (the prompt's texts are hidden)
        Services.getSessionManager().onSuccess(new JSONObject("{\"show_policy\":0}"));
        load("kinds", 5);
        assertEquals(5, ads.size());
        // the device has an app for the deep link of the third ad
        String deepLinkUrl = ((ExpressAdView) ads.get(2)).adSlot.endCard.url;
        Intent deepLink = new Intent(StringDecryptor.decrypt("")).setData(Uri.parse(deepLinkUrl));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "stub.deeplink.handler";
        handler.activityInfo.name = "stub.deeplink.handler.Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(deepLink, handler);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent[] opened = new Intent[5];
        for (int i = 0; i < 5; i++) {
            View view = show(ads.get(i), activity);
            view.findViewById(AdResources.Id.native_insert_ad_root).performClick();
            for (int t = 0; t < 250 && opened[i] == null; t++) {
                shadowOf(Looper.getMainLooper()).idle();
                opened[i] = shadowOf(app).getNextStartedActivity();
                Thread.sleep(opened[i] == null ? 20 : 0);
            }
        }
        Services.getSessionManager().onSuccess(new JSONObject("{\"show_policy\":-1}"));
        // browser: the landing URL in a view intent
        assertEquals(ApiConfig.serverUrl + "/landing/" + ((ExpressAdView) ads.get(0)).adSlot.uniqueId, opened[0].getDataString());
        assertNull(opened[0].getComponent());
        // landing page
        assertEquals(TTLandingPageActivity.class.getName(), opened[1].getComponent().getClassName());
        // deep link
        assertEquals(deepLinkUrl, opened[2].getDataString());
        // download: the app layer first asks for storage permission
        assertEquals(TTDelegateActivity.class.getName(), opened[3].getComponent().getClassName());
        // installed app: the app is launched
        assertEquals(app.getPackageName(), opened[4].getComponent().getPackageName());
    }

    @Test
    public void aChosenSubReasonReachesTheServer() throws Exception {
        load("feed-8");
        ExpressAdView ad = (ExpressAdView) ads.get(0);
        ConfigEntry subReason = new ConfigEntry();
        subReason.name = "21";
        subReason.value = "Too loud";
        ad.adSlot.events.get(1).children = java.util.Collections.singletonList(subReason);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.setDislike(activity, (position, value) -> { });
        show(ad, activity);
        ad.innerDislike.selectListener.onSelected(0, "Too loud");
        await(() -> server.received().toString().contains("\"filter_words\":[\"21\"]"));
    }

    @Test
    public void theDislikeListKeepsItsWordsWhenUpdatedWithTheSameAdOrFirstMadeWithNone() {
        ConfigEntry word = new ConfigEntry();
        word.value = "Seen it";
        List<ConfigEntry> words = new java.util.ArrayList<>(java.util.Collections.singletonList(word));
        DislikeDialog.DislikeAdapter adapter = new DislikeDialog.DislikeAdapter(null, words);
        adapter.setItems(words); // DislikeDialog.updateData with the record the panel was made with
        assertEquals(1, adapter.getCount());
        DislikeDialog.DislikeAdapter madeWithNone = new DislikeDialog.DislikeAdapter(null, null);
        madeWithNone.setItems(words);
        assertEquals(1, madeWithNone.getCount());
    }

    /** The ad server client's answer to a request for count ads of the given type and size. */
    private List<AdRecord> request(String slot, int adType, int width, int height, int count) throws Exception {
        MediaConfig.Builder builder = new MediaConfig.Builder().setSize(width, height);
        builder.id = slot;
        builder.quality = count;
        final ActionGroup[] answer = new ActionGroup[1];
        Services.getLocalStore().request(builder.build(), null, adType, new ClientHandler.Callback() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(ActionGroup group) {
                answer[0] = group;
            }
        });
        await(() -> answer[0] != null);
        return answer[0].ads;
    }

    // A reward video answer, read the way the video screens read an ad: title in url, the video in rule and video.
    @Test
    public void aRewardVideoAdCarriesItsVideoRewardAndClickAreas() throws Exception {
        AdRecord ad = request("reward", 7, 1080, 1920, 1).get(0);
        assertEquals("Ad 1 for slot reward", ad.title);
        assertEquals(ApiConfig.serverUrl + "/landing/" + ad.uniqueId, ad.name);
        assertEquals(15, ad.template);
        assertEquals(ad.rule.message, ad.video.videoUrl);
        assertEquals(ad.uniqueId + ".mp4", ad.rule.url);
        assertTrue(ad.rule.ratio > 0);
        assertTrue(ad.video.duration > 0 && ad.metrics.buttonClickable);
        assertTrue(ad.events.get(1).hasChildren());
        InputStream video = new URL(ad.rule.message).openStream();
        assertTrue(new String(video.readAllBytes(), "ISO-8859-1").contains(ad.uniqueId));
        video.close();
    }

    // A click on a feed video ad's (ad type 5) video opens the video landing page. The feed player can't be built
    // (its layout's name is hidden, AdViewBase.java:139), so the click lands on a video view made without it.
    @Test
    public void aClickOnAFeedVideoAdsVideoOpensTheVideoLandingPage() throws Exception {
        AdRecord ad = request("feed-video", 5, 640, 360, 2).get(1); // the second ad of an answer opens a landing page
        // a click on a browser or deep-link ad leaves the router's video-landing switch on (AdVideoClickHandler.java:120)
        Field switchedOff = AdLandingRouter.class.getDeclaredField("videoLandingDisabled");
        switchedOff.setAccessible(true);
        switchedOff.set(null, false);
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        View video = (View) unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), NativeVideoTsView.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AdVideoClickHandler(host, ad, "feed", 5).onClick(video);
        assertEquals(TTVideoLandingPageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    // A click on a served playable ad opens the playable page. Its client's first request for a file of the page
    // (made here: the page reads its URL under a hidden key, TTLandingPageActivity.java:54, so the WebView loads none)
    // fetches the web template list; a listed file is looked up by its URL's digest, whose algorithm is hidden
    // (DigestUtils.java:15), and stops there (WebResourceCache.java:26).
    @Test
    public void aClickOnAPlayableAdOpensThePlayablePageWhoseClientFetchesTheTemplateList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field held = Services.class.getDeclaredField("appContext");
        held.setAccessible(true);
        held.set(null, app);
        load("playable", 2);
        ExpressAdView ad = (ExpressAdView) ads.get(1); // the landing kind
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        show(ad, host).findViewById(AdResources.Id.native_insert_ad_root).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TTPlayableLandingPageActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(TTPlayableLandingPageActivity.class, opened).setup().get();
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String url = ApiConfig.serverUrl + "/template/bridge.js";
        assertTrue(new String(new URL(ad.adSlot.rule.url).openStream().readAllBytes(), "UTF-8").contains("/template/bridge.js"));
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, url));
        await(() -> CacheManager.getInstance().ready);
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("/template")));
        assertEquals(ApiConfig.serverUrl + "/template/index.html", CacheManager.getConfig().getItems().get(0).url);
        NullPointerException stop = assertThrows(NullPointerException.class, () -> WebResourceCache.getResponse(url, WebResourceType.getResourceType(url)));
        StackTraceElement at = java.util.Arrays.stream(stop.getStackTrace())
                .filter(f -> f.getClassName().equals(WebResourceCache.class.getName())).findFirst().get();
        assertEquals(26, at.getLineNumber());
    }
}
