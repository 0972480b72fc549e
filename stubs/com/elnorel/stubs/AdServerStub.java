/*
 * Stand-in for the ad server (the SDK's ad requests, event/track uploads, dislike reports) and the hosts its ads
 * point at (images, videos, APKs, landing pages, tracking pixels). A small com.sun.net.httpserver server on
 * 127.0.0.1, port 0. Every answer is built from the request:
 * POST /ad/get {"slot_id","count","ad_type","width","height","package"} -> "count" ads for that slot. Ad n of an
 * answer (n = 1, 2, ...) takes the interaction kind KINDS[(n-1) % 5]: 1 browser (interaction_type 2), 2 landing
 * page (3), 3 deep link (3, target kind 1 with a stubapp:// link and the landing page as fallback), 4 download
 * (4, target kind 2, an app with GET /apk/<id>.apk), 5 installed app (like 4, for the package that asked).
 * The request's ad_type chooses the format: 7 reward video (with a reward amount), 8 full-screen video,
 * 9 feed video, and any ad type for a slot whose id contains "video"; these carry a video served by
 * GET /video/<id>.mp4 (template 5, or 15 when taller than wide) and click-area flags; other ad types get image ads.
 * Ads for a slot whose id contains "playable" carry a playable page (type 1: the page alone), GET /playable/<id>,
 * which loads the web template's files.
 * Each ad has an id (slot-r-n, r counting the requests), a number (request * 1000 + n), a title, a description, an image and an icon of the requested size (GET /img/...), its landing
 * page (GET /landing/<id>), filter words made from its id, slot and kind, and show/click tracking URLs
 * (GET /px/..., recorded and answered 200). Slots marked with noFill() get {"code":0,"ads":[]}.
 * GET /template answers the web template list (each file's URL on the host asked and the MD5 of its bytes),
 * GET /template/<file> serves a listed file.
 * POST /events (the batch under the key BatchReportRequest writes it with) is acknowledged with the number of
 * events it held; /track, /dislike and /image with the size of what they stored; any other path gets 404.
 */
package com.elnorel.stubs;

import com.elnorel.spycatsquad.StringDecryptor;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
                AdServerStub.this.handle(exchange);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    /** Answers on another server (see {@link StandIns}) whose base URL its ads point at. */
    void serveAt(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Answers one exchange and closes it. */
    public void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            send(exchange, 400, "application/json", "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Forgets the requests received, the no-fill slots and the planned failures. */
    public void reset() {
        received.clear();
        noFillSlots.clear();
        planned.clear();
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

    private void answer(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().toString();
        String body = read(ex.getRequestBody());
        received.add(new Received(ex.getRequestMethod(), path, body));
        String status = plannedStatus(path);
        if (status != null) {
            send(ex, Integer.parseInt(status), "application/json", ("{\"code\":" + status + "}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[?.].*", "");
        if (path.startsWith("/img/")) {
            Matcher m = Pattern.compile("w=(\\d+)&h=(\\d+)").matcher(path);
            boolean sized = m.find();
            int w = sized ? Math.max(1, Integer.parseInt(m.group(1))) : 64;
            int h = sized ? Math.max(1, Integer.parseInt(m.group(2))) : 64;
            send(ex, 200, "image/png", png(w, h));
        } else if (path.startsWith("/video/")) {
            sendRange(ex, "video/mp4", video(name));
        } else if (path.startsWith("/apk/")) {
            sendRange(ex, "application/vnd.android.package-archive", apk(name));
        } else if (path.startsWith("/landing/")) {
            send(ex, 200, "text/html", ("<html><body><h1>Landing page of ad " + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/playable/")) {
            StringBuilder page = new StringBuilder("<html><head><title>Playable ad ").append(name).append("</title>");
            for (String file : TEMPLATE_FILES) {
                page.append(file.endsWith(".css") ? "<link rel=\"stylesheet\" href=\"/template/" + file + "\">" : file.endsWith(".js") ? "<script src=\"/template/" + file + "\"></script>" : "");
            }
            send(ex, 200, "text/html", page.append("</head><body></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/template")) {
            // the web template list, its files on the host the request was sent to
            send(ex, 200, "application/json", templates("http://" + ex.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/template/") && TEMPLATE_FILES.contains(path.substring(10))) {
            send(ex, 200, path.endsWith(".html") ? "text/html" : path.endsWith(".css") ? "text/css" : "application/javascript", templateFile(path.substring(10)));
        } else if (path.startsWith("/px/")) {
            send(ex, 200, "image/gif", new byte[0]);
        } else if (path.equals("/ad/get")) {
            send(ex, 200, "application/json", ads(body).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/events")) {
            // an event batch (under the key BatchReportRequest writes it with): acknowledged with the number it held
            JSONArray events = new JSONObject(body.isEmpty() ? "{}" : body).optJSONArray(StringDecryptor.decrypt(""));
            send(ex, 200, "application/json", ("{\"code\":0,\"received\":" + (events == null ? 0 : events.length()) + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/track") || path.equals("/dislike") || path.startsWith("/image?")) {
            // a tracking report, a dislike or an ad image: stored, acknowledged with its size
            send(ex, 200, "application/json", ("{\"code\":0,\"stored\":" + body.length() + "}").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/json", "{\"code\":404}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The interaction kinds, in the order the ads of one answer take them. */
    static final String[] KINDS = {"browser", "landing", "deeplink", "download", "installed"};

    private String ads(String request) {
        String slot = field(request, "slot_id", "");
        int count = Integer.parseInt(field(request, "count", "1"));
        int adType = Integer.parseInt(field(request, "ad_type", "5"));
        int width = Math.max(1, Integer.parseInt(field(request, "width", "640")));
        int height = Math.max(1, Integer.parseInt(field(request, "height", "320")));
        String requester = field(request, "package", "");
        boolean video = adType == 7 || adType == 8 || adType == 9 || slot.contains("video");
        int requestId = requestIds.incrementAndGet();
        StringBuilder sb = new StringBuilder("{\"code\":0,\"request_id\":\"req-" + requestId + "\",\"ads\":[");
        if (!slot.isEmpty() && !noFillSlots.contains(slot)) {
            for (int i = 0; i < count; i++) {
                String id = slot + "-" + requestId + "-" + (i + 1);
                String kind = KINDS[i % KINDS.length];
                String landing = baseUrl + "/landing/" + id;
                if (i > 0) {
                    sb.append(',');
                }
                sb.append("{\"id\":\"").append(id).append("\",\"number\":").append(requestId * 1000 + i + 1)
                        .append(",\"interaction_type\":").append(kind.equals("browser") ? 2 : kind.equals("download") || kind.equals("installed") ? 4 : 3)
                        .append(",\"title\":\"Ad ").append(i + 1).append(" for slot ").append(slot).append('"')
                        .append(",\"description\":\"A ").append(width).append('x').append(height).append(' ').append(kind).append(" ad\"")
                        .append(",\"images\":[{\"url\":\"").append(baseUrl).append("/img/").append(id)
                        .append(".png?w=").append(width).append("&h=").append(height)
                        .append("\",\"width\":").append(width).append(",\"height\":").append(height).append("}]")
                        .append(",\"icon\":{\"url\":\"").append(baseUrl).append("/img/").append(id).append("-icon.png?w=64&h=64\",\"width\":64,\"height\":64}")
                        .append(",\"landing_url\":\"").append(landing).append('"')
                        .append(",\"show_urls\":[\"").append(baseUrl).append("/px/show?ad=").append(id).append("\"]")
                        .append(",\"click_urls\":[\"").append(baseUrl).append("/px/click?ad=").append(id).append("\"]")
                        .append(",\"filter_words\":").append(filterWords(id, slot, kind));
                if (kind.equals("deeplink")) {
                    sb.append(",\"target\":{\"kind\":1,\"deep_link\":\"stubapp://ad/").append(id)
                            .append("\",\"fallback_url\":\"").append(landing).append("\"}");
                } else if (kind.equals("download") || kind.equals("installed")) {
                    // an installed-app ad names the app that asked for it, which the device has
                    String pkg = kind.equals("installed") && !requester.isEmpty() ? requester : "stub.app." + id.replaceAll("[^A-Za-z0-9]", "_");
                    sb.append(",\"target\":{\"kind\":2}")
                            .append(",\"app\":{\"download_url\":\"").append(baseUrl).append("/apk/").append(id).append(".apk\"")
                            .append(",\"name\":\"App of ad ").append(id).append("\",\"package\":\"").append(pkg).append("\"}");
                }
                if (video) {
                    int duration = 5 + i % 10;
                    sb.append(",\"template\":").append(height > width ? 15 : 5)
                            .append(",\"video\":{\"url\":\"").append(baseUrl).append("/video/").append(id).append(".mp4\"")
                            .append(",\"cover_url\":\"").append(baseUrl).append("/img/").append(id).append("-cover.png?w=").append(width).append("&h=").append(height).append('"')
                            .append(",\"file_name\":\"").append(id).append(".mp4\",\"duration\":").append(duration)
                            .append(",\"size\":").append(video(id).length).append(",\"width\":").append(width).append(",\"height\":").append(height)
                            .append(",\"play_count\":").append(1000 * (i + 1)).append('}')
                            .append(",\"clickable\":{\"button\":true,\"body\":true,\"frame\":true,\"start_frame\":true,\"end_frame\":true,\"tail_frame\":true}");
                }
                if (slot.contains("playable")) {
                    sb.append(",\"playable\":{\"url\":\"").append(baseUrl).append("/playable/").append(id).append("\",\"type\":1}");
                }
                if (adType == 7) {
                    sb.append(",\"reward\":{\"amount\":").append(10 * (i + 1)).append(",\"name\":\"reward of ").append(slot).append("\"}");
                }
                sb.append('}');
            }
        }
        return sb.append("]}").toString();
    }

    /** The web template's files. */
    static final List<String> TEMPLATE_FILES = java.util.Arrays.asList("index.html", "style.css", "bridge.js");

    /** The web template list: each file's URL on the given host and the MD5 of its bytes. */
    private static String templates(String host) {
        JSONArray items = new JSONArray();
        try {
            for (String file : TEMPLATE_FILES) {
                byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(templateFile(file));
                items.put(new JSONObject().put("url", host + "/template/" + file)
                        .put("md5", String.format("%032x", new java.math.BigInteger(1, md5))));
            }
            return new JSONObject().put("code", 0).put("items", items).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A template file's bytes, made from its name. */
    private static byte[] templateFile(String file) {
        return ("/* web template file " + file + " */").getBytes(StandardCharsets.UTF_8);
    }

    /** Filter words made for one ad: its kind and its slot, the second with one sub-option per other kind. */
    private static String filterWords(String id, String slot, String kind) {
        StringBuilder sb = new StringBuilder("[{\"id\":\"").append(id).append(":kind\",\"name\":\"No ").append(kind).append(" ads\"}")
                .append(",{\"id\":\"").append(id).append(":slot\",\"name\":\"Fewer ads in ").append(slot).append("\",\"options\":[");
        boolean first = true;
        for (String other : KINDS) {
            if (!other.equals(kind)) {
                sb.append(first ? "" : ",").append("{\"id\":\"").append(id).append(":slot:").append(other)
                        .append("\",\"name\":\"Fewer ").append(other).append(" ads in ").append(slot).append("\"}");
                first = false;
            }
        }
        return sb.append("]}]").toString();
    }

    /** MP4-like bytes for an ad: an ftyp box and an mdat box holding the ad's id. */
    static byte[] video(String id) {
        byte[] data = id.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        box(out, "mdat", data);
        return out.toByteArray();
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) {
        int size = 8 + payload.length;
        out.write(size >>> 24);
        out.write(size >>> 16);
        out.write(size >>> 8);
        out.write(size);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(payload, 0, payload.length);
    }

    /** APK-like bytes for an ad: a zip whose manifest entry names the ad's id. */
    static byte[] apk(String id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest package=\"stub.app." + id.replaceAll("[^A-Za-z0-9]", "_") + "\"/>").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(("ad " + id).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    /** Sends the bytes, or the part a "Range: bytes=a-b" header asks for (206). */
    private static void sendRange(HttpExchange ex, String type, byte[] all) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.find()) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            send(ex, 200, type, all);
            return;
        }
        int from = (int) Math.min(Long.parseLong(m.group(1)), all.length);
        int to = m.group(2).isEmpty() ? all.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), all.length - 1);
        byte[] part = java.util.Arrays.copyOfRange(all, from, Math.max(from, to + 1));
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        send(ex, 206, type, part);
    }

    /** The value of a top-level key of a flat JSON object (string or number). */
    private static String field(String json, String key, String def) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|(-?[0-9.]+))").matcher(json);
        if (!m.find()) {
            return def;
        }
        if (m.group(2) != null) {
            return m.group(2);
        }
        String v = m.group(3);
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
