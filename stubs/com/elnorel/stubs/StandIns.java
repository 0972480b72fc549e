/*
 * All the servers the program calls, at one address (the one ApiConfig.serverUrl holds): a com.sun.net.httpserver
 * server on 127.0.0.1, port 0, that hands each request to the stand-in for its server. /applog/... and /crash go to
 * the applog and crash stand-in (AppLogServerStub); /hosts and the root path "/" (where the hidden config, settings
 * and registration paths lead) to the network-config and settings stand-in (ConfigServerStub); every other path to
 * the ad server stand-in (AdServerStub), which also serves what its ads point at (images, videos, APKs, landing
 * pages, tracking URLs).
 */
package com.elnorel.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class StandIns {
    public final AdServerStub ads = new AdServerStub();
    public final ConfigServerStub config = new ConfigServerStub();
    public AppLogServerStub applog;
    private HttpServer server;

    /** Starts the server; returns its address ("http://127.0.0.1:port"). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        applog = new AppLogServerStub(server);
        ads.serveAt(address);
        server.createContext("/applog/", applog::handle);
        server.createContext("/crash", applog::handle);
        server.createContext("/hosts", config::handle);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/")) {
                config.handle(ex);
            } else {
                ads.handle(ex);
            }
        });
        server.start();
        return address;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
