/*
 * Stand-in for the applog and crash servers (device registration, remote settings, A/B config, event packs,
 * crash reports). A small com.sun.net.httpserver server on 127.0.0.1, port 0; the app finds it through
 * ApiConfig.serverUrl. Every request is recorded (gzip bodies unpacked). POST /applog/register answers
 * a device id made from the request body (MD5 hex), under the key the app reads (a hidden string, read the
 * app's way), and from then on holds settings and an A/B config for that device (empty until a test puts
 * some in {@link #device}). /applog/settings and /applog/abconfig answer what it holds for the device whose
 * id the request carries (in its query or body); a request naming no device it registered gets 404.
 * Event packs (/applog/events) and crash reports (/crash) are stored and answered 200 with their size; any
 * other path gets 404.
 */
package com.elnorel.stubs;

import com.elnorel.spycatsquad.StringDecryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class AppLogServerStub {
    /** One request the stand-in received. */
    public static final class Received {
        public final String path;
        public final String query;
        public final String body;

        Received(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** What the server holds for one registered device. */
    public static final class Device {
        public final JSONObject settings = new JSONObject();
        public final JSONObject abConfig = new JSONObject();
    }

    private final HttpServer server;
    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    public AppLogServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Answers on another server (see {@link StandIns}). */
    AppLogServerStub(HttpServer shared) {
        server = shared;
    }

    /** What the server holds for a device it registered, or null. */
    public Device device(String deviceId) {
        return devices.get(deviceId);
    }

    /** The address to give the app (ApiConfig.serverUrl). */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received on a path. */
    public List<Received> on(String path) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            InputStream in = ex.getRequestBody();
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            String path = ex.getRequestURI().getPath();
            String body = bytes.toString("UTF-8");
            received.add(new Received(path, ex.getRequestURI().getRawQuery(), body));
            int status = 200;
            String answer;
            if (path.equals("/applog/register")) {
                String deviceId = md5(bytes.toByteArray());
                devices.putIfAbsent(deviceId, new Device());
                JSONObject reply = new JSONObject();
                reply.put(StringDecryptor.decrypt(""), deviceId);
                answer = reply.toString();
            } else if (path.equals("/applog/settings") || path.equals("/applog/abconfig")) {
                Device device = null;
                for (Map.Entry<String, Device> held : devices.entrySet()) {
                    String query = ex.getRequestURI().getRawQuery();
                    if (body.contains(held.getKey()) || (query != null && query.contains(held.getKey()))) {
                        device = held.getValue();
                    }
                }
                if (device == null) {
                    status = 404;
                    answer = "{}";
                } else {
                    answer = (path.endsWith("settings") ? device.settings : device.abConfig).toString();
                }
            } else if (path.equals("/applog/events") || path.equals("/crash")) {
                answer = "{\"stored\":" + bytes.size() + "}";
            } else {
                status = 404;
                answer = "{}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
