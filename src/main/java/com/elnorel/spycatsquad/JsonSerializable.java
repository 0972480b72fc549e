package com.elnorel.spycatsquad;

import org.json.JSONObject;

public interface JsonSerializable {
    public JSONObject getJson();
}
