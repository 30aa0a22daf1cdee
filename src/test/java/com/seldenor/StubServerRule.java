package com.seldenor;

import stubserver.StubServer;

/** Starts one server stand-in for the whole test run and points the app's hosts at it. */
public final class StubServerRule {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("seldenor.server", server.baseUrl());
        }
        return server;
    }

    private StubServerRule() {
    }
}
