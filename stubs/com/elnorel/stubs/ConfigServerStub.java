/*
 * Stand-in for the SDK's network-config and settings servers (ConfigFetcher's GET, ConfigPreloader's GET /hosts,
 * ConfigSyncTask's POST).
 * A small com.sun.net.httpserver server on 127.0.0.1, port 0; the app reaches it through ApiConfig.serverUrl.
 * GET /hosts (RemoteConfig's host map, ConfigPreloader): a list of one entry {"key": the address it was called on,
 * "ttl", "hosts": [the same server on 127.0.0.1]}, under the key that ItemGroup reads the list with.
 * Other GETs (config): answer the message "success", and data holding the hosts map {<the Host it was called on>:
 * "127.0.0.1"}, each key written with the hidden-string call ConfigFetcher reads it with (so, here, all under
 * one key, the last one written).
 * POST (settings): opens the body {"cypher":2,"message": key(32) + Base64(IV + AES-256-CBC(SHA-256(key)))}
 * (the app's AppUtils.encryptBody) and answers the settings a test has put in {@link #settings} (none by
 * default) as plain JSON; a POST body that does not open (such as the registration's) is refused with 403.
 */
package com.elnorel.stubs;

import com.elnorel.spycatsquad.StringDecryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigServerStub {
    /** "METHOD path?query" and the (opened) body of each request received. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** The settings the POST answers with (the SDK settings holder's keys, e.g. "show_policy"). */
    public final JSONObject settings = new JSONObject();
    private HttpServer server;

    /** Starts on 127.0.0.1 and a free port; returns the base URL ("http://127.0.0.1:port"). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ConfigServerStub.this.handle(ex);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers one exchange and closes it. */
    void handle(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        int status = 200;
        String answer;
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                String opened = open(body);
                if (opened.equals(body)) {
                    // not a settings request (the registration posts here too): refused
                    status = 403;
                    answer = "{}";
                } else {
                    body = opened;
                    answer = settings.toString();
                }
            } else if (ex.getRequestURI().getPath().equals("/hosts")) {
                // RemoteConfig's host map: the address it was called on leads to this server
                JSONObject item = new JSONObject().put("key", "http://" + ex.getRequestHeaders().getFirst("Host")).put("ttl", 3600)
                        .put("hosts", new JSONArray().put("http://127.0.0.1:" + ex.getLocalAddress().getPort()));
                answer = new JSONObject().put(StringDecryptor.decrypt("AwYc"), new JSONArray().put(item)).toString();
            } else {
                // the host map: the host it was called on leads to this server; keys as ConfigFetcher reads them
                JSONObject hosts = new JSONObject().put(String.valueOf(ex.getRequestHeaders().getFirst("Host")), "127.0.0.1");
                JSONObject data = new JSONObject().put(StringDecryptor.decrypt(""), hosts);
                JSONObject reply = new JSONObject();
                reply.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                reply.put(StringDecryptor.decrypt(""), data);
                answer = reply.toString();
            }
        } catch (JSONException e) {
            status = 500;
            answer = "{}";
        }
        received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** The plain text of an encrypted settings body, or the body as it came. */
    static String open(String body) {
        Matcher m = Pattern.compile("\"message\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
        if (!m.find() || m.group(1).length() <= 32) {
            return body;
        }
        try {
            String key = m.group(1).substring(0, 32);
            byte[] in = Base64.getDecoder().decode(m.group(1).substring(32).replace("\\/", "/"));
            byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return body;
        }
    }
}
