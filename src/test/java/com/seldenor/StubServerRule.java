package com.seldenor;

import stubserver.StubServer;

/** Runs the server stand-in for the tests and points the app's hosts at it; each test gets a fresh one. */
public final class StubServerRule {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            fresh();
        }
        return server;
    }

    /** Replaces the running stand-in with a new one that holds only its seeded state. */
    static synchronized void fresh() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        System.setProperty("seldenor.server", server.baseUrl());
    }

    private StubServerRule() {
    }
}
