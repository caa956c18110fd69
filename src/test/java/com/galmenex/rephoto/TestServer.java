package com.galmenex.rephoto;

import java.net.URI;

import prefs.SpUtils;
import stubserver.StubServer;

/** Starts the stand-in backend (stubs/backend) once per test JVM, on the port of the app's configured base URL. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() throws java.io.IOException {
        if (server == null) {
            server = StubServer.start(URI.create(SpUtils.getString("BASEURL")).getPort());
        }
        return server;
    }
}
