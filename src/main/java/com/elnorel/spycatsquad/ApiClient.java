package com.elnorel.spycatsquad;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The applog and crash server's client. The server address is the project's one setting
 * {@link ApiConfig#serverUrl}; every request address is made from it through {@link #getServerAddress()}.
 */
public final class ApiClient {
    public static volatile String appId;
    public static volatile String secretKey;
    public static final Map<String, String> settingsParams = new ConcurrentHashMap<>();
    private static final UriConfig config = new UriConfig();

    public static String getServerAddress() {
        return ApiConfig.serverUrl;
    }

    public static UriConfig getConfig() {
        return config;
    }

    /** POSTs JSON; the JSON answer, or null on failure or a non-200 answer. */
    public static JSONObject post(String url, JSONObject body) {
        try {
            Response response = send(url, body.toString().getBytes("UTF-8"), "application/json");
            return response != null && response.code == 200 ? new JSONObject(response.body) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** POSTs bytes to each URL in turn until one answers; its HTTP status, or -1. */
    public static int post(String[] urls, byte[] body) {
        for (String url : urls) {
            Response response = send(url, body, "application/octet-stream");
            if (response != null) {
                return response.code;
            }
        }
        return -1;
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        return ConfigComparator.appendParams(url + (url.indexOf('?') >= 0 ? "&" : "?"), params, "UTF-8");
    }

    /** Adds {@code sig}: MD5 (hex) of the URL and the secret key. */
    public static String signUrl(String url, String key) {
        if (url == null || key == null) {
            return url;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((url + key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return url + (url.indexOf('?') >= 0 ? "&" : "?") + "sig=" + sb;
        } catch (Exception e) {
            return url;
        }
    }

    private static Response send(String url, byte[] body, String type) {
        if (url == null || !url.startsWith("http")) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", type);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            Response response = new Response();
            response.code = conn.getResponseCode();
            InputStream in = response.code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            response.body = bytes.toString("UTF-8");
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static final class Response {
        int code;
        String body;
    }

    /** The applog request addresses, under {@link ApiConfig#serverUrl}. */
    public static final class UriConfig {
        private static String at(String path) {
            String base = getServerAddress();
            return base == null ? null : base + path;
        }

        public String getRegisterUri() {
            return at("/applog/register");
        }

        public String getSettingUri() {
            return at("/applog/settings");
        }

        public String getABConfigUri() {
            return at("/applog/abconfig");
        }

        public String[] getSendHeadersUris() {
            return new String[]{at("/applog/events")};
        }

        public String getSuccRateUri() {
            return at("/applog/events");
        }
    }
}
