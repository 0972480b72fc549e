package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.elnorel.stubs.AdServerStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// These parts alone, without the app's start running its own.
@Config(application = Application.class)
public class EventPipelineTest {
    private final AdServerStub server = new AdServerStub();
    private Context context;

    @Before
    public void setUp() throws Exception {
        ApiConfig.serverUrl = server.start();
        context = RuntimeEnvironment.getApplication();
        Services.initContext(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<AdServerStub.Received> received(String prefix) {
        List<AdServerStub.Received> out = new ArrayList<>();
        for (AdServerStub.Received r : server.received()) {
            if (r.path.startsWith(prefix)) {
                out.add(r);
            }
        }
        return out;
    }

    private static AdEventRecord event(String name) {
        return AdEventRecord.create(RuntimeEnvironment.getApplication(), "ad", name, "ad-1", new JSONObject());
    }

    /** Rows kept in memory: the event tables' SQL is hidden in the code, so the real stores keep nothing. */
    static final class MemoryStorage implements BatchStorage<AdEventRecord> {
        final List<AdEventRecord> rows = new ArrayList<>();
        int retries;
        boolean paused;

        public void saveItem(AdEventRecord item) { rows.add(item); }
        public List<AdEventRecord> load() { return new ArrayList<>(rows); }
        public void setRetryCount(int count) { retries = count; }
        public int getRetryCount() { return retries; }
        public void setPaused(boolean value) { paused = value; }
        public boolean isPaused() { return paused; }
        public void retain(List<AdEventRecord> failed, int maxRetries, long maxAgeMs) { }
        public void retain(int maxRetries, long maxAgeMs) { }
        public void persist(List<AdEventRecord> done) { rows.removeAll(done); }
    }

    private BatchUploadThread<AdEventRecord> channel(BatchStorage<AdEventRecord> storage, List<AdEventRecord> events) {
        BatchUploadThread<AdEventRecord> thread = new BatchUploadThread<>(storage, Services.getLocalStore(),
                BatchUploadThread.BatchConfig.createAggressive(), () -> true);
        BackgroundWorker<AdEventRecord> worker = new BackgroundWorker<>(thread);
        for (AdEventRecord e : events) {
            worker.record(e);
        }
        shadowOf(thread.getLooper()).idle();
        return thread;
    }

    @Test
    public void eventsAreQueuedAndUploadedAsOneBatch() throws Exception {
        channel(new EventStore(context), Arrays.asList(event("show"), event("click"), event("close")));

        List<AdServerStub.Received> uploads = received("/events");
        assertEquals(1, uploads.size());
        assertEquals(3, new JSONObject(uploads.get(0).body).getJSONArray(StringDecryptor.decrypt("")).length());
        assertEquals("click", new JSONObject(uploads.get(0).body).getJSONArray(StringDecryptor.decrypt("")).getJSONObject(1).getString("event"));
    }

    /** A stopped channel drops a later event: it does not start its finished thread again. */
    @Test
    public void aStoppedChannelTakesALaterEventWithoutRestartingItsThread() {
        BackgroundWorker<AdEventRecord> worker = new BackgroundWorker<>(new MemoryStorage(), Services.getLocalStore(),
                BatchUploadThread.BatchConfig.createAggressive(), () -> true);
        worker.record(event("show"));
        worker.stop();
        worker.record(event("click"));
    }

    @Test
    public void a509AnswerBacksTheUploaderOffUntilTheCooldownThenItRetries() throws Exception {
        server.failNext("/events", 509, 1);
        MemoryStorage storage = new MemoryStorage();
        BatchUploadThread<AdEventRecord> thread = channel(storage, Arrays.asList(event("a"), event("b"), event("c")));
        assertTrue(thread.paused);
        assertEquals(1, received("/events").size());

        shadowOf(thread.getLooper()).idleFor(Duration.ofSeconds(299));
        assertEquals(1, received("/events").size());
        shadowOf(thread.getLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, received("/events").size());
        assertEquals(3, new JSONObject(received("/events").get(1).body).getJSONArray(StringDecryptor.decrypt("")).length());
        assertFalse(thread.paused);
    }

    @Test
    public void trackingUrlsFireOnceAndAFailedOneIsRetried() throws Exception {
        server.failNext("/px/click", 500, 1);
        new TrackingSender(context, new SqliteTrackingEventStore(context)).store("device",
                Arrays.asList(ApiConfig.serverUrl + "/px/show", ApiConfig.serverUrl + "/px/click"), true);
        idleTracking(Duration.ZERO);
        assertEquals(1, received("/px/show").size());
        assertEquals(1, received("/px/click").size());

        idleTracking(Duration.ofMillis(TrackingSender.RETRY_DELAY_MS + 1000));
        assertEquals(1, received("/px/show").size());
        assertEquals(2, received("/px/click").size());
    }

    private static void idleTracking(Duration time) {
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l.getThread().getName().equals("tracking-sender") && l.getThread().isAlive()) {
                shadowOf(l).idleFor(time);
            }
        }
    }
}
