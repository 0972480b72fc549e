package com.elnorel.spycatsquad;

import java.util.LinkedList;

public final class EventQueue {
    private static final LinkedList<BaseEvent> events;
    private static final LinkedList<BaseEvent> deferredEvents;


    public static void flush() {
        LinkedList<BaseEvent> eventsCopy = new LinkedList();
        LinkedList<BaseEvent> deferredCopy = new LinkedList();
        synchronized (events) {
            eventsCopy.addAll(events);
            deferredCopy.addAll(deferredEvents);
            events.clear();
            deferredEvents.clear();
        }
        while (!eventsCopy.isEmpty()) {
            AppLogEngine.dispatch(eventsCopy.poll());
        }
        while (!deferredCopy.isEmpty()) {
            BaseEvent event2 = deferredCopy.poll();
            EventRecord result = null;
            if (event2 instanceof EventRecord) {
                result = (EventRecord) event2;
            } else if (event2 instanceof PageRecord) {
                PageRecord pageRecord = (PageRecord) event2;
                result = new EventRecord(pageRecord.urlPrefix + pageRecord.urlSuffix, StringDecryptor.decrypt(""), 1);
            } else if (event2 instanceof TrackedRecord) {
                result = new EventRecord(((TrackedRecord) event2).tag, StringDecryptor.decrypt(""), 1);
            }
            AppLogEngine.dispatch(result);
        }
    }

    static {
        events = new LinkedList();
        deferredEvents = new LinkedList();
    }

    public static void enqueue(BaseEvent event) {
        synchronized (events) {
            // Keep the queue bounded; the oldest event moves to the deferred list.
            if (events.size() > 200) {
                BaseEvent overflowEvent = events.poll();
                StringDecryptor.decrypt("");
                DebugLogger.logWarning();
                deferredEvents.add(overflowEvent);
            }
            events.add(event);
        }
    }
}
