package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Fetches the host map for {@link RemoteConfig} from the config server ({@link ApiConfig#serverUrl} + "/hosts")
 * through the SDK's request queue, one fetch at a time, and hands the reply to the listener (onFailure when there
 * is none).
 */
public final class ConfigPreloader {
    private static volatile ConfigPreloader instance;
    private final ResultListener listener;
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private ConfigPreloader(ResultListener listener) {
        this.listener = listener;
    }

    public static ConfigPreloader get(ResultListener listener) {
        if (instance == null) {
            synchronized (ConfigPreloader.class) {
                if (instance == null) {
                    instance = new ConfigPreloader(listener);
                }
            }
        }
        return instance;
    }

    public void preload() {
        if (Services.getAppContext() == null || loading.getAndSet(true)) {
            return;
        }
        Request<JSONObject> request = new JsonObjectRequest(0, ApiConfig.serverUrl + "/hosts", (JSONObject) null,
                new NetResponse.Listener<JSONObject>() {
                    @Override
                    public void onResponse(NetResponse<JSONObject> response) {
                        loading.set(false);
                        if (response.result != null) {
                            listener.onSuccess(response.result);
                        } else {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(NetResponse<JSONObject> response) {
                        loading.set(false);
                        listener.onFailure();
                    }
                });
        AdManager.getRequestQueue(Services.getAppContext()).add(request);
    }
}
