package com.elnorel.spycatsquad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The applog engine (one per process): the device header, the session tracking, the event path and the fetch
 * tasks (device registration, remote settings, A/B config), run on one background thread.
 * {@link #start} begins it; events sent before that wait in {@link EventQueue}.
 */
public final class AppLogEngine implements Handler.Callback {
    private static final int MSG_EVENT = 1;
    private static final int MSG_FETCH = 2;
    private static final int MSG_SEND = 3;
    private static volatile AppLogEngine instance;

    public final Application context;
    final Config config;
    final JsonUtils header;
    final SessionManager session;
    final EventDatabase db;
    private final FetchTask[] tasks;
    private final Handler handler;

    private AppLogEngine(Application context, Config.InitConfig init) {
        this.context = context;
        this.config = new Config(context, init);
        this.header = new JsonUtils(context, config);
        this.session = new SessionManager(header, config);
        this.db = new EventDatabase(context, header, config);
        this.tasks = new FetchTask[]{new RegisterTask(context, header, session),
                new SettingsFetchTask(context, header, config), new AbConfigTask(context, header, config),
                new ReportTask2(context, header, db)};
        HandlerThread thread = new HandlerThread("applog");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    public static synchronized AppLogEngine start(Application context, Config.InitConfig init) {
        if (instance == null) {
            ApiClient.appId = init.getAid();
            instance = new AppLogEngine(context, init);
            OaidManager.init(context, instance.config.preferences);
            dispatch(SessionManager.nullSession);
            context.registerActivityLifecycleCallbacks(new PageWatch());
            instance.handler.sendEmptyMessage(MSG_FETCH);
            EventQueue.flush();
        }
        return instance;
    }

    public static AppLogEngine getInstance() {
        return instance;
    }

    static void dispatch(BaseEvent event) {
        AppLogEngine engine = instance;
        if (event == null) {
            return;
        }
        if (engine == null) {
            EventQueue.enqueue(event);
        } else {
            engine.handler.obtainMessage(MSG_EVENT, event).sendToTarget();
        }
    }

    public static void onEvent(String name, JSONObject params) {
        dispatch(new CustomEvent(name, params));
    }

    /** Hands queued events to the engine, then packs and sends the stored ones. */
    public static void flush() {
        EventQueue.flush();
        AppLogEngine engine = instance;
        if (engine != null) {
            engine.handler.sendEmptyMessage(MSG_SEND);
        }
    }

    static SessionManager getSessionManager() {
        AppLogEngine engine = instance;
        return engine == null ? null : engine.session;
    }

    /** The id of the current session. */
    static String getSessionId() {
        AppLogEngine engine = instance;
        return engine == null ? null : engine.session.sessionId;
    }

    /** Told of the sessions EventDatabase packs: nothing in the files makes one. */
    static Tracker getTracker() {
        return null;
    }

    public static JSONObject getHeader() {
        AppLogEngine engine = instance;
        return engine == null ? null : engine.header.getHeader();
    }

    public static JSONObject getAbConfig() {
        AppLogEngine engine = instance;
        return engine == null ? null : engine.header.getAbConfig();
    }

    public static String getAbVersions() {
        AppLogEngine engine = instance;
        return engine == null ? null : engine.header.getAbVersions();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_EVENT) {
            ArrayList<BaseEvent> events = new ArrayList<>();
            session.handleEvent((BaseEvent) msg.obj, events);
            db.insertEvents(events);
        } else if (msg.what == MSG_FETCH) {
            long next = Long.MAX_VALUE;
            for (FetchTask task : tasks) {
                next = Math.min(next, task.getNextDelay());
            }
            handler.sendEmptyMessageDelayed(MSG_FETCH, Math.max(next, 1000L));
        } else if (msg.what == MSG_SEND) {
            send();
        }
        return true;
    }

    /** Packs the stored events under the header and posts each pack; packs sent are removed, the others kept. */
    private void send() {
        JSONObject h = header.getHeader();
        if (h == null || header.getRegisterState() == 0) {
            return;
        }
        db.processSessions(h);
        ArrayList<LogEvent> sent = new ArrayList<>();
        ArrayList<LogEvent> failed = new ArrayList<>();
        for (LogEvent pack : db.loadEvents()) {
            (db.sendEvent(context, pack) ? sent : failed).add(pack);
        }
        db.processEvents(sent, failed);
    }

    /** Page events: a page's start (length -1) when an activity resumes, its end (length = time shown) on pause. */
    private static final class PageWatch implements Application.ActivityLifecycleCallbacks {
        private DownloadRecord page;

        @Override
        public void onActivityResumed(Activity activity) {
            page = new DownloadRecord();
            page.url = activity.getClass().getName();
            page.contentLength = -1;
            dispatch(page.copy());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (page != null) {
                DownloadRecord end = (DownloadRecord) page.copy();
                end.contentLength = System.currentTimeMillis() - page.id;
                dispatch(end);
                page = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public interface Tracker {
        void track(BaseEvent event);
    }
}
