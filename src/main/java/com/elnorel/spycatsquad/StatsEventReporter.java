package com.elnorel.spycatsquad;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Event sink: each payload is wrapped in a {@link PendingEvent} with a random id and
 * handed to the secondary store. {@link #onStart()} moves stored events into memory.
 */
public class StatsEventReporter implements TaskStateListener {

    private final List<PendingEvent> pendingEvents =
            Collections.synchronizedList(new LinkedList<PendingEvent>());
    private final EventStorage storage = EventStorage.getInstance();

    public static TaskStateListener getInstance() {
        return EventSinkProvider.provide();
    }

    @Override
    public final void onStart() {
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public final void run() {
                List<PendingEvent> pendingEventList = storage.loadAll();
                pendingEvents.addAll(pendingEventList);
                storage.clear();
            }
        }, 5);
    }

    @Override
    public final void onComplete(JsonSerializable labeled) {
        onError(labeled);
    }

    @Override
    public final void onError(final JsonSerializable labeled) {
        if (labeled == null) {
            return;
        }
        if (!ProcessStateGuard.isRunning()) {
            return;
        }
        PendingEvent pendingEvent = new PendingEvent(UUID.randomUUID().toString(), labeled.getJson());
        Services.getSecondaryPolicy().record(pendingEvent);
    }

    /**
     * Id and JSON payload pair, convertible to and from a JSON string.
     */
    public static final class PendingEvent implements Labeled {
        public final String id;
        public final JSONObject payload;

        public PendingEvent(String id, JSONObject payload) {
            this.id = id;
            this.payload = payload;
        }

        @Override
        public final String getLabel() {
            return id;
        }

        public final String toJson() {
            if (TextUtils.isEmpty(id) || payload == null) {
                return null;
            }
            JSONObject out = new JSONObject();
            try {
                out.put(StringDecryptor.decrypt(""), id);
                out.put(StringDecryptor.decrypt(""), payload);
            } catch (Throwable ignored) {
            }
            return out.toString();
        }

        public static PendingEvent fromJson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject o = new JSONObject(json);
                String id = o.optString(StringDecryptor.decrypt(""), null);
                JSONObject payload = o.optJSONObject(StringDecryptor.decrypt(""));
                if (TextUtils.isEmpty(id) || payload == null) {
                    return null;
                }
                return new PendingEvent(id, payload);
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
