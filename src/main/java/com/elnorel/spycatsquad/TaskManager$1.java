package com.elnorel.spycatsquad;

import org.json.JSONException;
import org.json.JSONObject;

final class TaskManager$1 implements EventReporter3 {
    final TaskManager taskManager;
    final JSONObject adJson;

    TaskManager$1(TaskManager taskManager, JSONObject adJson) {
        this.taskManager = taskManager;
        this.adJson = adJson;
    }

    private void sendEvent(String... keyValuePairs) {
        if (keyValuePairs.length % 2 != 0) {
            return;
        }
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            eventData.put(StringDecryptor.decrypt(""), this.adJson);
            int i = 0;
            while (i < keyValuePairs.length) {
                eventData.put(keyValuePairs[i], keyValuePairs[i + 1]);
                i += 2;
            }
            this.taskManager.eventListener.onEvent(StringDecryptor.decrypt(""), eventData);
        } catch (JSONException e) {
            StringDecryptor.decrypt("");
            Logger6.logError(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public final void onStart() {
        sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public final void reportStart(long loaded, long total, String message, String extra) {
        sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(loaded), StringDecryptor.decrypt(""), String.valueOf(total));
    }

    @Override
    public final void reportError(long resultCode, String message, String extra) {
        sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(resultCode), StringDecryptor.decrypt(""), String.valueOf(resultCode));
    }

    @Override
    public final void reportInfo(String message, String extra) {
        sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public final void reportProgress(long loaded, long total, String message, String extra) {
        sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(loaded), StringDecryptor.decrypt(""), String.valueOf(total));
    }

    @Override
    public final void reportComplete(long loaded, long total, String message, String extra) {
        sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(loaded), StringDecryptor.decrypt(""), String.valueOf(total));
    }
}
