/*
 * Stand-in for the ad server (the SDK's ad requests, event/track uploads, dislike reports).
 * A small com.sun.net.httpserver server on 127.0.0.1, port 0. Every answer is built from the request:
 * POST /ad/get {"slot_id","count","width","height","ad_type"} -> "count" ads for that slot, each with a
 * title, description, an image of the requested size served by GET /img/..., filter words, and show/click
 * tracking URLs on this server (GET /px/..., recorded and answered 200);
 * slots marked with noFill() get {"code":0,"ads":[]}. Other POSTs are recorded and acknowledged.
 */
package com.elnorel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class AdServerStub {
    /** One request the stand-in received. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Set<String> noFillSlots = Collections.synchronizedSet(new HashSet<String>());
    private final AtomicInteger requestIds = new AtomicInteger();
    private final List<String[]> planned = Collections.synchronizedList(new ArrayList<String[]>());
    private HttpServer server;
    private String baseUrl;

    /** Starts on 127.0.0.1 and a free port; returns the base URL ("http://127.0.0.1:port"). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The slot gets answers without ads from now on. */
    public void noFill(String slotId) {
        noFillSlots.add(slotId);
    }

    /** The next count requests whose path starts with prefix get this status instead (e.g. 509 = back off). */
    public void failNext(String prefix, int status, int count) {
        for (int i = 0; i < count; i++) {
            planned.add(new String[] {prefix, String.valueOf(status)});
        }
    }

    private String plannedStatus(String path) {
        synchronized (planned) {
            for (String[] plan : planned) {
                if (path.startsWith(plan[0])) {
                    planned.remove(plan);
                    return plan[1];
                }
            }
        }
        return null;
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().toString();
        String body = read(ex.getRequestBody());
        received.add(new Received(ex.getRequestMethod(), path, body));
        String status = plannedStatus(path);
        if (status != null) {
            send(ex, Integer.parseInt(status), "application/json", ("{\"code\":" + status + "}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/img/")) {
            Matcher m = Pattern.compile("w=(\\d+)&h=(\\d+)").matcher(path);
            boolean sized = m.find();
            int w = sized ? Math.max(1, Integer.parseInt(m.group(1))) : 64;
            int h = sized ? Math.max(1, Integer.parseInt(m.group(2))) : 64;
            send(ex, 200, "image/png", png(w, h));
        } else if (path.equals("/ad/get")) {
            send(ex, 200, "application/json", ads(body).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String ads(String request) {
        String slot = field(request, "slot_id", "");
        int count = Integer.parseInt(field(request, "count", "1"));
        int width = Math.max(1, Integer.parseInt(field(request, "width", "640")));
        int height = Math.max(1, Integer.parseInt(field(request, "height", "320")));
        StringBuilder sb = new StringBuilder("{\"code\":0,\"request_id\":\"req-" + requestIds.incrementAndGet() + "\",\"ads\":[");
        if (!slot.isEmpty() && !noFillSlots.contains(slot)) {
            for (int i = 0; i < count; i++) {
                String id = slot + "-" + (i + 1);
                if (i > 0) {
                    sb.append(',');
                }
                sb.append("{\"id\":\"").append(id).append("\",\"interaction_type\":2")
                        .append(",\"title\":\"Ad ").append(i + 1).append(" for slot ").append(slot)
                        .append("\",\"description\":\"A ").append(width).append('x').append(height).append(" ad\"")
                        .append(",\"images\":[{\"url\":\"").append(baseUrl).append("/img/").append(id)
                        .append(".png?w=").append(width).append("&h=").append(height)
                        .append("\",\"width\":").append(width).append(",\"height\":").append(height).append("}]")
                        .append(",\"landing_url\":\"").append(baseUrl).append("/landing/").append(id).append('"')
                        .append(",\"show_urls\":[\"").append(baseUrl).append("/px/show?ad=").append(id).append("\"]")
                        .append(",\"click_urls\":[\"").append(baseUrl).append("/px/click?ad=").append(id).append("\"]")
                        .append(",\"filter_words\":[{\"id\":\"1\",\"name\":\"Not interested\"},{\"id\":\"2\",\"name\":\"Seen too often\"}]}");
            }
        }
        return sb.append("]}").toString();
    }

    /** The value of a top-level key of a flat JSON object (string or number). */
    private static String field(String json, String key, String def) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|(-?[0-9.]+))").matcher(json);
        if (!m.find()) {
            return def;
        }
        String v = m.group(2) != null ? m.group(2) : m.group(3);
        return v.contains(".") ? v.substring(0, v.indexOf('.')) : v;
    }

    private static byte[] png(int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(Math.min(w, 2000), Math.min(h, 2000), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(w % 256, 128, h % 256));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        AdServerStub stub = new AdServerStub();
        System.out.println("ad server stand-in at " + stub.start());
    }
}
