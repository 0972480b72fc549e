package com.elnorel.spycatsquad;

import org.json.JSONArray;

public interface JsonResultCallback {
    void onResult(boolean success, JSONArray response);
}
