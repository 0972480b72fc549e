/*
 * Stand-in for the applog and crash servers (device registration, remote settings, A/B config, event packs,
 * crash reports). A small com.sun.net.httpserver server on 127.0.0.1, port 0; the app finds it through
 * ApiConfig.serverUrl. Every request is recorded (gzip bodies unpacked). POST /applog/register answers
 * a device id made from the request body (MD5 hex), under the key the app reads (a hidden string, read the
 * app's way); /applog/settings and /applog/abconfig answer an empty config; events and crashes get 200.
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

    private final HttpServer server;
    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    public AppLogServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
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

    private void handle(HttpExchange ex) throws IOException {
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
            String answer = "{}";
            if (path.equals("/applog/register")) {
                JSONObject reply = new JSONObject();
                reply.put(StringDecryptor.decrypt(""), md5(bytes.toByteArray()));
                answer = reply.toString();
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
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
