package com.elnorel.spycatsquad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
// Its own class: the applog engine is one per process and keeps the Application it started with (AppLogTest).
@org.robolectric.annotation.Config(application = Application.class)
public class AdIdTest {
    // With Play services installed, the SDK's ad id is the one AdvertisingIdProvider reads: Play services' client
    // can't answer here, so it is the id the engine's preferences keep.
    @Test
    public void theSdkAdIdIsTheOneAdvertisingIdProviderReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = AppLogEngine.start(app, new Config.InitConfig("1234", "test")).config.preferences;
        prefs.edit().putString(StringDecryptor.decrypt(""), "ad-id-1").commit();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);

        boolean found = false;
        for (int i = 0; i < 100 && !found; i++) {
            Map<String, String> ids = OaidManager.getOaidMap(app, prefs);
            found = ids != null && "ad-id-1".equals(ids.get(StringDecryptor.decrypt("")));
        }
        assertTrue(found);
    }
}
