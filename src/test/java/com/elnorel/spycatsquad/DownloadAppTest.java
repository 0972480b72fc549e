package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadAppTest {

    // Engine statuses reach the download listeners' callback of the same meaning (the notification item's too).
    @Test
    public void engineStatusesReachTheMatchingCallbacks() {
        final StringBuilder seen = new StringBuilder();
        SparseArray<DownloadLifecycleListener> listeners = new SparseArray<>();
        listeners.put(1, new AbstractDownloadListener() {
            @Override public void onPrepare(DownloadInfo info) { seen.append("prepare "); }
            @Override public void onStart(DownloadInfo info) { seen.append("start "); }
            @Override public void onProgress(DownloadInfo info) { seen.append("progress "); }
            @Override public void onPause(DownloadInfo info) { seen.append("pause "); }
            @Override public void onSuccess(DownloadInfo info) { seen.append("success "); }
            @Override public void onFailed(DownloadInfo info, BaseException error) { seen.append("failed:").append(error.errorCode).append(' '); }
            @Override public void onCancel(DownloadInfo info) { seen.append("cancel "); }
        });
        DownloadInfo info = new DownloadInfo();
        for (int status : new int[]{1, 2, 4, -2, -3, -1, -4}) {
            DownloadEventDispatcher.dispatch(status, listeners, true, info, new BaseException(1006, "no space"));
        }
        assertEquals("prepare start progress pause success failed:1006 cancel ", seen.toString());
        DownloadEventDispatcher.dispatch(-3, listeners, false, info, null);
        assertEquals("prepare start progress pause success failed:1006 cancel ", seen.toString());
    }

    // The download of an app that is already installed opens the app instead.
    @Test
    public void installedAppOpensAndMissingOneDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.game";
        main.activityInfo.name = "com.example.game.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), main);

        assertEquals(3, DeepLinkOpener.openPackageIntent(app, "com.example.game").type);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game", opened.getComponent().getPackageName());
        assertEquals(4, DeepLinkOpener.openPackageIntent(app, "com.example.absent").type);
    }

    // A download cut off by a process death (-5) is requested again with its record's flags: wifi-only stays
    // wifi-only and the independent-process flag reaches the new record, with the request's thread count as its
    // chunk count.
    @Test
    public void aCutOffDownloadIsRequestedAgainWithItsFlags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigBundle downloads = new ConfigBundle();
        downloads.context = app;
        // the download settings (all read under the one hidden key): retries allowed, no network needed
        downloads.jsonConfig = new JSONObject().put(StringDecryptor.decrypt(""), 5);
        DownloadCenter.configure(downloads);
        DownloadInfo cut = new DownloadInfo.Builder("http://127.0.0.1:9/app.apk").build();
        cut.savePath = app.getFilesDir().getAbsolutePath();
        cut.fileName = "app.apk";
        cut.id = DownloadCenter.resolvePath(cut.url, cut.savePath);
        cut.setStatus(-5);
        cut.onlyWifi = true;
        cut.independentProcess = true;
        new DownloadRetryHandler().processTasksNow(Collections.singletonList(cut));
        // Android starts the download service the request asked for; the engine's running request holds the new
        // record
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        DownloadInfo again = null;
        for (int i = 0; i < 200 && (again == null || again == cut); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            again = DownloadCenter.getFileStore().getTask(cut.id);
            Thread.sleep(10);
        }
        assertTrue(again != null && again != cut);
        assertTrue(again.onlyWifi);
        assertTrue(again.independentProcess);
        assertEquals(5, again.chunkCount);
    }

    // A storage clean-up before an ad's download is told to the ad's download events under the keys of the
    // download monitor's report (DownloadMonitorReporter.buildJson), all hidden: the event holds no key of its own.
    @Test
    public void aStorageCleanUpIsReportedAmongTheAdsDownloadEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadContext.setContext(app);
        DownloadCenter.init(app);
        DownloadInfo task = new DownloadInfo.Builder("http://127.0.0.1:9/clean.apk").build();
        DownloadCenter.getDownloader().updateDownloadInfo(task);
        // the task's clean-up settings (all read under the one hidden key): on, at most every 1 ms, a 1 ms wait
        SettingsStore.save(task.getId(), new JSONObject().put(StringDecryptor.decrypt(""), 1));
        AdDownloadRecord ad = new AdDownloadRecord(null, null, null, task.getId());
        ad.category = "ads";
        DownloadCacheHolder.getInstance().addRecord(ad);
        final List<AdEvent> events = new ArrayList<>();
        AdDownloadContext.handler = new Tracker() {
            @Override public void onStart(AdEvent event) { events.add(event); }
            @Override public void onFinish(AdEvent event) { events.add(event); }
        };
        StorageCleaner cleaner = new StorageCleaner();
        cleaner.count = task.getId();
        cleaner.waitForNetwork(1, Long.MAX_VALUE, null);
        AdDownloadContext.handler = null;
        assertEquals(1, events.size());
        assertEquals("ads", events.get(0).action);
        assertEquals(Collections.singletonList(""), keys(events.get(0).extra));
    }

    private static List<String> keys(JSONObject json) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    // A wifi-only download does not wait for wifi: DownloadFileUtils.isWifiConnected names the connectivity service
    // by a hidden name, so even with wifi up the engine refuses the task (1048) and it fails at once, no retry spent.
    @Test
    public void aWifiOnlyDownloadIsRefusedAtOnceEvenWithWifiUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AdDownloadContext.setContext(app);
        DownloadRequest request = new DownloadRequest(app, "http://127.0.0.1:9/wifi.apk");
        request.fileName = app.getFilesDir().getAbsolutePath();
        request.onlyWifi = true; // the wifi-only flag
        request.maxRetryCount = 3;
        // the failure's code and the retries spent
        final List<Integer> failed = new ArrayList<>();
        request.listener = new AbstractDownloadListener() {
            @Override public void onFailed(DownloadInfo info, BaseException error) { failed.addAll(Arrays.asList(error.errorCode, info.curRetryCount)); }
        };
        DownloadHelper.getInstance().startDownload(request);
        // the process's first download starts the download service
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null) {
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        }
        for (int i = 0; i < 250 && failed.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(1048, 0), failed);
        // as the test found it: the next download waits for the service's start
        DownloadCenter.getThreadPoolProvider().pause();
    }

    // The apps of two started ad downloads are both watched for their install (each under its own ad), and each
    // goes to the install check (DownloadResultHandler, message 200) when the system adds its package, not before.
    @Test
    public void watchedAppsGoToTheInstallCheckWhenTheirPackageIsAdded() {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadContext.setContext(app);
        for (String name : new String[]{"watched", "other"}) {
            AdDownloadModel.AdConfigBuilder ad = new AdDownloadModel.AdConfigBuilder();
            ad.startTime = name.length();
            ad.duration = "com.example." + name;
            DownloadCacheHolder.getInstance().addRecord(new AdDownloadRecord(ad.build(), null, null, 100 + name.length()));
            RecordStore.getInstance().install("com.example." + name);
        }
        assertTrue(isPending("com.example.watched") && isPending("com.example.other"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isPending("com.example.watched"));
        assertFalse(isPending("com.example.other"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.watched")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isPending("com.example.watched"));
    }

    private static boolean isPending(String packageName) {
        for (SessionRecord2 record : RecordStore.getInstance().pendingRecords) {
            if (packageName.equals(record.label)) {
                return true;
            }
        }
        return false;
    }
}
