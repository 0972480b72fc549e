package com.elnorel.spycatsquad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Fetches the host map for {@link RemoteConfig} from the config server ({@link ApiConfig#serverUrl} + "/hosts"),
 * one fetch at a time, and hands the reply to the listener (onFailure when there is none).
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
        if (loading.getAndSet(true)) {
            return;
        }
        new Thread("host-config") {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.serverUrl + "/hosts").openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == 200) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        InputStream in = connection.getInputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        reply = new JSONObject(out.toString("UTF-8"));
                    }
                    connection.disconnect();
                } catch (Throwable t) {
                    Logger6.error("host config fetch failed", t);
                }
                if (reply != null) {
                    listener.onSuccess(reply);
                } else {
                    listener.onFailure();
                }
                loading.set(false);
            }
        }.start();
    }
}
