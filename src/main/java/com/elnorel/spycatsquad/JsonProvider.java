package com.elnorel.spycatsquad;

import org.json.JSONObject;

public interface JsonProvider {
    JSONObject getJson();
}
