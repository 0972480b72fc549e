package com.elnorel.spycatsquad;

import android.content.ContentResolver;
import android.net.Uri;

/** The stats sink of a process that does not upload: hands each call to the main process's provider ({@link AppContext}). */
public final class EventSinkProvider implements TaskStateListener {
    private static final EventSinkProvider INSTANCE = new EventSinkProvider();

    public static TaskStateListener provide() {
        return INSTANCE;
    }

    private static void send(String path) {
        try {
            ContentResolver resolver = AppContext.getResolver();
            if (resolver != null) {
                resolver.getType(Uri.parse(AppContext.getBaseUri() + StringDecryptor.decrypt("") + path));
            }
        } catch (Throwable t) {
            Logger6.error("provider call failed", t);
        }
    }

    @Override
    public void onStart() {
        send(StringDecryptor.decrypt(""));
    }

    @Override
    public void onComplete(JsonSerializable result) {
        onError(result);
    }

    @Override
    public void onError(JsonSerializable result) {
        if (result != null && result.getJson() != null) {
            send(StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                    + ParamCodec.encode(result.getJson().toString()));
        }
    }
}
