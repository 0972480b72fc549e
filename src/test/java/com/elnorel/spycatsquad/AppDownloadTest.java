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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.elnorel.stubs.AdServerStub;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An app ad's download, from a click on the ad the server sent: the download library's services at SDK start, the
 * storage check, the download, and the install tracking of its app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSleep.class)
// The SDK starts once a process, with the first test's Application: the click test, which checks that start, runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppDownloadTest {
    private final AdServerStub server = new AdServerStub();

    @After
    public void tearDown() {
        server.stop();
    }

    // The ad carries no save path, so the app layer asks for storage permission under its (hidden) name: refused,
    // the download never starts; granted, it starts. Once finished, a click asks for its install and the app is
    // watched until the system adds it, when its install is reported for the ad.
    @Test
    public void aClickOnADownloadAdRunsItsDownloadAndWatchesItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiConfig.serverUrl = server.start();
        // Robolectric makes an Application per test while the SDK keeps the first it met: give it this test's
        Field held = Services.class.getDeclaredField("appContext");
        held.setAccessible(true);
        held.set(null, app);
        Services.initContext(app);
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
        // the SDK's start started the download library's handle service and bound the download process's service
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(DownloadHandleService.class.getName()));
        assertTrue(DownloadCenter.isServiceStarted());
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(DownloadCenter.getBackgroundPoolProvider()));
        View root = ad.getView().findViewById(AdResources.Id.native_insert_ad_root);
        TTDelegateActivity delegate = clickAndAskStorage(app, root);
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

        // granted on a second click: the ad's download starts (and fails at its hidden header name), its record
        // holds the ad and the download ids
        delegate = clickAndAskStorage(app, root);
        delegate.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        AdDownloadRecord download = null;
        for (int i = 0; i < 250 && download == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (AdDownloadRecord record : DownloadCacheHolder.getInstance().adRecords.values()) {
                download = record.downloadId != 0 ? record : download;
            }
            Thread.sleep(download == null ? 20 : 0);
        }
        assertNotNull(download);
        // Android starts the download service the request asked for
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        DownloadInfo info = null;
        for (int i = 0; i < 500 && (info == null || info.getStatus() != -1); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = DownloadCenter.getDownloader().queryTaskById(download.downloadId);
            Thread.sleep(20);
        }
        assertEquals(-1, info.getStatus());

        // the ad's download manager, bound at the ad's show (AdPresenter.java:348), follows its download
        Field downloads = AdEventTracker.class.getDeclaredField("downloads");
        downloads.setAccessible(true);
        DownloadTaskManager manager = (DownloadTaskManager) ((Map) downloads.get(DownloadInitializer.getDownloader())).get(download.url);
        for (int i = 0; i < 250 && manager.downloadInfo == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(download.downloadId, manager.downloadInfo.id);
        // had its file come (the header name is hidden), it would be finished: a click on it asks for the install,
        // and the app is watched with the download's ad and id
        manager.downloadInfo.setStatus(-3);
        root.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SessionRecord2 watched = RecordStore.getInstance().pendingRecords.get(0);
        assertEquals(download.sourceName, watched.label);
        assertEquals(download.id, watched.endTime);
        assertEquals(download.downloadId, watched.startTime);
        // the system adds the app: its install is reported for the ad (the SDK start's switch lets it through)
        final List<Long> reported = new ArrayList<>();
        AdDownloadContext.handler = new Tracker() {
            @Override
            public void onStart(AdEvent event) {
                reported.add(event.sourceId);
            }

            @Override
            public void onFinish(AdEvent event) {
                reported.add(event.sourceId);
            }
        };
        PackageInfo installed = new PackageInfo();
        installed.packageName = download.sourceName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + download.sourceName)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecordStore.getInstance().pendingRecords.isEmpty());
        assertEquals(Collections.singletonList(download.id), reported);
    }

    private static TTDelegateActivity clickAndAskStorage(Application app, View root) throws Exception {
        // the settings server's download policy: start app downloads without asking (the prompt's texts are hidden)
        Services.getSessionManager().onSuccess(new JSONObject("{\"show_policy\":0}"));
        root.performClick();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(next == null ? 20 : 0);
        }
        Services.getSessionManager().onSuccess(new JSONObject("{\"show_policy\":-1}"));
        assertNotNull(next);
        assertEquals(TTDelegateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TTDelegateActivity.class, next).setup().get();
    }

    // The host's permission handler (set at SDK start): two requests asked at once are each answered.
    @Test
    public void twoPermissionRequestsAtOnceAreEachAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field held = Services.class.getDeclaredField("appContext");
        held.setAccessible(true);
        held.set(null, app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        RequestHandler handler = AdDownloadContext.getPermissionChecker();
        for (String permission : new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}) {
            handler.requestPermissions(host, new String[]{permission}, new PermissionResultCallback() {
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
