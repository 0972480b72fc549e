package com.elnorel.spycatsquad;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET to the SDK's server whose answer the subclass judges in {@link #handleResponse}.
 */
public abstract class BaseRequest implements Runnable {
    protected final Context context;
    protected final String appId;
    protected String url;

    protected BaseRequest(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public abstract boolean handleResponse(int responseCode, byte[] responseData);

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ApiConfig.resolve(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[1024];
                for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            handleResponse(code, out.toByteArray());
        } catch (Exception e) {
            handleResponse(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
