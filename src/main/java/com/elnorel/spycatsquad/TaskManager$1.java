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
            eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventData.put(StringDecoder.decode(""), this.adJson);
            int i = 0;
            while (i < keyValuePairs.length) {
                eventData.put(keyValuePairs[i], keyValuePairs[i + 1]);
                i += 2;
            }
            this.taskManager.eventListener.onEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            StringDecoder.decode("");
            Logger6.logError(StringDecoder.decode(""));
        }
    }

    @Override
    public final void onStart() {
        sendEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final void onLoading(long loaded, long total, String message, String extra) {
        sendEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(loaded), StringDecoder.decode(""), String.valueOf(total));
    }

    @Override
    public final void onFailure(long resultCode, String message, String extra) {
        sendEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(resultCode), StringDecoder.decode(""), String.valueOf(resultCode));
    }

    @Override
    public final void onClose(String message, String extra) {
        sendEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final void reportProgress(long loaded, long total, String message, String extra) {
        sendEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(loaded), StringDecoder.decode(""), String.valueOf(total));
    }

    @Override
    public final void reportComplete(long loaded, long total, String message, String extra) {
        sendEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(loaded), StringDecoder.decode(""), String.valueOf(total));
    }
}
