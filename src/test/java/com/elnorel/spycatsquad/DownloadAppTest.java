package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.g.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadAppTest {

    // Engine statuses reach the download listeners' callback of the same meaning (the notification item's too).
    @Test
    public void engineStatusesReachTheMatchingCallbacks() {
        final StringBuilder seen = new StringBuilder();
        SparseArray<DownloadStatusListener3> listeners = new SparseArray<>();
        listeners.put(1, new AbstractDownloadListener() {
            @Override public void onPrepare(c info) { seen.append("prepare "); }
            @Override public void onStart(c info) { seen.append("start "); }
            @Override public void onProgress(c info) { seen.append("progress "); }
            @Override public void onPause(c info) { seen.append("pause "); }
            @Override public void onSuccess(c info) { seen.append("success "); }
            @Override public void onFailed(c info, a error) { seen.append("failed:").append(error.a).append(' '); }
            @Override public void onCancel(c info) { seen.append("cancel "); }
        });
        c info = new c();
        for (int status : new int[]{1, 2, 4, -2, -3, -1, -4}) {
            DownloadEventDispatcher.dispatch(status, listeners, true, info, new a(1006, "no space"));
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
}
