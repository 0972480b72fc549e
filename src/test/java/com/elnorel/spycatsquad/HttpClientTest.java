package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.a.b.HttpUrl;
import com.bytedance.sdk.a.b.Protocol;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private static HttpClient directClient() {
        return new HttpClient.OkHttpClientBuilder().proxy(Proxy.NO_PROXY).build();
    }

    private static String get(HttpClient client, String url) throws Exception {
        HttpRequest2 request = new HttpRequest2.HttpUrlBuilder().url(new URL(url)).build();
        Response response = CallFactory.newCall(client, request, false).execute();
        return response.code + " " + readAll(response.body.source().inputStream());
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) out.write(b);
        return out.toString("UTF-8");
    }

    @Test
    public void videoProxyRequestGoesThroughTheAppsOkHttpStackAndStopsWhereTheAddressSchemeIsHidden() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            // MainApplication hands the SDK the bundled client's OkHttpStack; the video proxy's adapter uses it.
            HttpRequest request = new HttpRequest();
            request.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/video";
            request.methodType = 4;
            request.headers = new HashMap<>();
            request.readTimeout = 2000;
            new HttpStackAdapter().performRequest(request);
            fail();
        } catch (IllegalArgumentException expected) {
            // Address gets its scheme from a hidden string, so the proxy selector refuses its URI.
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anErrorInARequestIsDeliveredAsItsErrorAndTheQueueGoesOn() throws Exception {
        // Every body read fails with an Error (as ByteUtils' failed class load does): more requests than dispatchers.
        RequestQueue queue = new RequestQueue(new Cache.MemoryCache(), r -> {
            throw new NoClassDefFoundError("ByteUtils");
        }, (byte) 0);
        queue.start();
        final List<VAdError> errors = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Request<String> request = new Request<String>(0, "http://h/" + i, new NetResponse.Listener<String>() {
                public void onResponse(NetResponse<String> response) { }
                public void onFailure(NetResponse<String> response) { errors.add(response.error); }
            }) {
                @Override
                public NetResponse<String> parseResponse(HttpResponse response) {
                    return null;
                }
            };
            request.shouldCache = false;
            queue.add(request);
        }
        for (int waited = 0; errors.size() < 6 && waited < 5000; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, errors.size());
        assertTrue(errors.get(5).getCause() instanceof NoClassDefFoundError);
    }

    @Test
    public void exchangeWithHttpServerReadsStatusAndBodyUntilClose() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            // The request line's version is a hidden string, so the server refuses it: a real 400 exchange.
            assertEquals("400 <h1>400 Bad Request</h1>Bad request line",
                    get(directClient(), "http://127.0.0.1:" + server.getAddress().getPort() + "/ad"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aCacheableAnswerIsStoredUnderItsRequestButTheNextCallStillGoesToTheNetwork() throws Exception {
        final ServerSocket server = new ServerSocket(0, 2, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            for (String body : new String[]{"first", "second"}) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    for (int last4 = 0, b; last4 != 0x0d0a0d0a && (b = in.read()) != -1; ) last4 = last4 << 8 | b;
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                }
            }
        }).start();
        try {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/cached";
            HttpRequest2 request = new HttpRequest2.HttpUrlBuilder().url(new URL(url)).build();
            // as OkHttpStack builds the client of each request
            HttpClient client = new HttpClient.OkHttpClientBuilder(directClient()).cache(new ResponseStore(request)).build();
            assertEquals("200 first", get(client, url));
            assertEquals("first", readAll(new ResponseStore(request).get().body.source().inputStream()));
            // the stored answer is found, but its date, age and cache-control header names are hidden: never fresh
            assertEquals("200 second", get(client, url));
        } finally {
            server.close();
        }
    }

    @Test
    public void aGzipBodyIsNotInflatedAsItsEncodingHeaderIsReadUnderAHiddenName() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    for (int last4 = 0, b; last4 != 0x0d0a0d0a && (b = in.read()) != -1; ) last4 = last4 << 8 | b;
                    ByteArrayOutputStream gzip = new ByteArrayOutputStream();
                    try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
                        out.write("hello, gzip".getBytes(StandardCharsets.UTF_8));
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    out.write(gzip.toByteArray());
                } catch (Exception ignored) {
                }
            }
        }.start();
        try {
            HttpRequest2 request = new HttpRequest2.HttpUrlBuilder().url(new URL("http://127.0.0.1:" + server.getLocalPort() + "/")).build();
            Response response = CallFactory.newCall(directClient(), request, false).execute();
            assertEquals("gzip", response.header("Content-Encoding"));
            byte[] magic = response.body.source().readByteArray(2);
            assertEquals(0x1f8b, (magic[0] & 0xff) << 8 | magic[1] & 0xff);
        } finally {
            server.close();
        }
    }

    @Test
    public void chunkedBodyIsDecoded() throws Exception {
        Buffer wire = new Buffer().writeUtf8("5\r\nhello\r\nB\r\n, chunked!!\r\n0\r\n\r\n");
        Http1Codec codec = new Http1Codec(directClient(), null, StreamUtils2.buffer((ByteSource) wire), null);
        codec.state = 5;
        BufferedSource body = StreamUtils2.buffer(codec.new ChunkedSource(HttpUrl.get(new URL("http://h/"))));
        assertEquals("hello, chunked!!", new String(body.readByteArray(16), StandardCharsets.UTF_8));
        assertTrue(body.exhausted());
        assertEquals(6, codec.state);
    }

    @Test
    public void cacheStrategyCachesByStatus() throws Exception {
        HttpRequest2 request = new HttpRequest2.HttpUrlBuilder().url(new URL("http://h/")).build();
        Response.Builder builder = new Response.Builder();
        builder.request = request;
        builder.protocol = Protocol.HTTP_1_1;
        builder.message = "";
        builder.code = 200;
        assertTrue(CacheStrategy.isCacheable(builder.build(), request));
        builder.code = 302;
        assertFalse(CacheStrategy.isCacheable(builder.build(), request));
        builder.code = 500;
        assertFalse(CacheStrategy.isCacheable(builder.build(), request));
    }
}
