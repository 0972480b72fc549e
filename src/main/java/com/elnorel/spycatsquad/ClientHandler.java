package com.elnorel.spycatsquad;

import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONObject;

public interface ClientHandler<T> {

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(ActionGroup actionGroup);
    }

    public interface Completion {
        void onCancel();

        void onComplete(StatsReporter.ConfigResult configResult);
    }

    boolean canHandle(JSONObject json);

    void fetch(JSONObject json, Completion completion);

    void handleEvents(AdRecord adRecord, List<ConfigEntry> entries);

    void handleImage(int type, String name, String path, Bitmap bitmap);

    JsonModel getModel();

    UploadOutcome handle(JSONObject json);

    UploadOutcome validate(List<T> list);

    boolean save(JSONObject report);

    void request(MediaConfig mediaConfig, RequestState requestState, int count, Callback callback);
}
