package com.elnorel.spycatsquad;

import org.json.JSONObject;

public interface ResultListener {
    void onFailure();

    void onSuccess(JSONObject jSONObject);
}
