package com.galmenex.rephoto;

import java.net.URI;

import prefs.SpUtils;
import stubserver.StubServer;

/**
 * Starts the stand-in backend (stubs/backend) once per test JVM, on the port of the app's configured base URL.
 * A Robolectric sandbox of another configuration has its own copy of this class: there the port is already
 * served by the first sandbox's server, and start() returns null.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() throws java.io.IOException {
        if (server == null) {
            try {
                server = StubServer.start(URI.create(SpUtils.getString("BASEURL")).getPort());
            } catch (java.net.BindException alreadyServed) {
                return null;
            }
        }
        return server;
    }
}
