package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bytedance.tea.crash.upload.CrashUploadService;
import com.elnorel.stubs.AppLogServerStub;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
// These parts alone, without the app's start running its own.
@org.robolectric.annotation.Config(application = Application.class)
public class AppLogTest {
    private AppLogServerStub server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AppLogServerStub();
        ApiConfig.serverUrl = server.address();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonUtils header() {
        return new JsonUtils(app, new Config(app, new Config.InitConfig("1234", "test")));
    }

    // RegisterTask.doFetch itself stops in NetworkUtils.getNetworkType2 (hidden system-service name), so the
    // request is made here the way doFetch makes it: the header to the register address, the answer to saveResult.
    @Test
    public void registrationKeepsTheDeviceIdTheServerGives() throws Exception {
        JsonUtils header = header();
        assertNotNull(header.getHeader());
        JSONObject answer = ApiClient.post(ApiClient.getConfig().getRegisterUri(), new JSONObject().put("header", header.getHeader()));
        String id = answer.optString(StringDecryptor.decrypt(""));

        assertTrue(header.saveResult(answer, id, id, id));

        assertEquals(1, server.on("/applog/register").size());
        assertEquals(id, header().getDeviceId());
        RegisterTask task = new RegisterTask(app, header, new SessionManager(header, header.config));
        assertTrue(task.computeDelay() > System.currentTimeMillis() + 11 * 3600000L);
        assertEquals(6000L, RegisterTask.retryIntervals[5]);
    }

    @Test
    public void fillerDeviceIdIsRefused() {
        JsonUtils header = header();

        assertFalse(header.saveResult(new JSONObject(), "0000-0000", null, null));
        assertEquals(0, header.getRegisterState());
        assertNull(header.getDeviceId());
    }

    // The crash is stored (under hidden keys only) and handed to the upload service; the upload stops at its network
    // check (NetworkUtils.isNetworkAvailable asks for a system service by a hidden name), so the report is kept. The
    // ANR watch it then starts stops at FileCloseObserver's own check: the trace folder's name is hidden.
    @Test
    public void uncaughtExceptionIsStoredAndHandedToTheUploadService() throws Exception {
        AppConfig.init(app);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        crashing.start();
        crashing.join();
        File[] reports = AppStorage.getDataFile(app).listFiles();
        assertEquals(1, reports.length);
        JSONObject report = CrashContextLogger.readRecord(reports[0].getPath()).json;
        assertEquals(1, report.length());
        assertTrue(report.has(StringDecryptor.decrypt("")));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CrashUploadService.class.getName(), started.getComponent().getClassName());

        new LogUploadTask(app).run();

        assertTrue(server.on("/crash").isEmpty());
        assertTrue(reports[0].exists());
        shadowOf(BackgroundHandler.getHandler().getLooper()).idle();
        assertNull(TaskRunner.reporter);
    }

    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
        }
        return done.call();
    }

    // A screen's resume is a page start that opens a session (its launch event carries the session's stamps); its
    // pause is the page's end, after which the session is no longer active. Storing the events stops at the hidden
    // table names (EventDatabase.DatabaseHelper).
    @Test
    public void aScreensLifecycleMakesPageEventsAndASession() throws Exception {
        AppLogEngine.start(app, new Config.InitConfig("1234", "test"));
        final SessionManager session = AppLogEngine.getSessionManager();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        assertTrue(waitFor(() -> session.isActive()));
        CacheRecord launch = session.getCurrentSession();
        assertEquals(AppLogEngine.getSessionId(), launch.sessionId);
        assertTrue(launch.sequence > 10000L);

        screen.pause();
        assertTrue(waitFor(() -> !session.isActive()));
        assertEquals(launch, session.getCurrentSession());
    }
}
