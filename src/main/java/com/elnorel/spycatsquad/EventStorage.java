package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Stats events kept on disk between runs; {@link EventReporter2#onStart()} takes them back into the queue. */
public final class EventStorage {
    private static volatile EventStorage instance;

    public static EventStorage getInstance() {
        if (instance == null) {
            synchronized (EventStorage.class) {
                if (instance == null) {
                    instance = new EventStorage();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = Services.getAppContext();
        return context == null ? null : context.getSharedPreferences("event_storage", Context.MODE_PRIVATE);
    }

    public synchronized List<EventReporter2.PendingEvent> loadAll() {
        List<EventReporter2.PendingEvent> events = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Object value : prefs.getAll().values()) {
                EventReporter2.PendingEvent event = EventReporter2.PendingEvent.fromJson(String.valueOf(value));
                if (event != null) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    public synchronized void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
