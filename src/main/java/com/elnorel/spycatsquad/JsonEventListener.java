package com.elnorel.spycatsquad;

import org.json.JSONObject;

public interface JsonEventListener {
    void onEvent(String eventName, JSONObject eventDetails);
}
