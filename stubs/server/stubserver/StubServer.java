/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that keeps
 * real state in memory (see State) and answers the paths the app calls. Paths are matched on their
 * ending, so any prefix in the app's base URL ("/api/signup/login.php") is accepted. Each area's
 * paths are registered by its own class (SignupPaths, InitPaths, FilePaths, AiPaths, ProfilePaths,
 * ChatPaths, LobbyPaths).
 * Start: java -cp gson.jar:classes stubserver.StubServer [port]  (default 8480, or the system
 * property seldenor.server.port).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Answers one request; runs while holding the state's lock. */
    interface Handler {
        Reply handle(Call call);
    }

    private final State state = new State();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService workers;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(workers);
        server.createContext("/", this::dispatch);
        SignupPaths.register(this);
        InitPaths.register(this);
        FilePaths.register(this);
        AiPaths.register(this);
        ProfilePaths.register(this);
        LobbyPaths.register(this);
        ChatPaths.register(this);
    }

    /** Starts a server on the port (0 = any free port) with the demo account seeded. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            s.state.seed(s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    /** The last SMS code sent to this national number (any country), or null; for tests. */
    public String lastCode(String mobile) {
        synchronized (state) {
            return state.lastCode(mobile);
        }
    }

    /**
     * Registers a path ending such as "signup/login.php". An ending with a trailing "/" such as
     * "files/" matches every path that has that segment.
     */
    void on(String ending, Handler handler) {
        routes.put(ending, handler);
    }

    private Handler find(String path) {
        Handler found = null;
        int longest = -1;
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            boolean match = key.endsWith("/") ? path.contains("/" + key) : path.endsWith("/" + key);
            if (match && key.length() > longest) {
                found = route.getValue();
                longest = key.length();
            }
        }
        return found;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Handler handler = find(path);
            Reply reply;
            try {
                if (handler == null) {
                    reply = Reply.notFound(path);
                } else {
                    Call call = new Call(exchange, state, baseUrl());
                    synchronized (state) {
                        reply = handler.handle(call);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.error(-1, "Server error: " + e);
            }
            System.out.println("[stubserver] " + exchange.getRequestMethod() + " " + path + " -> " + reply.returncode);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    public static void main(String[] args) {
        String port = args.length > 0 ? args[0] : System.getProperty("seldenor.server.port", "8480");
        StubServer s = start(Integer.parseInt(port));
        System.out.println("Stand-in server for the app running at " + s.baseUrl());
        System.out.println("Demo account: mobile " + State.DEMO_MOBILE + ", country code +" + State.DEMO_COUNTRY
            + " (TW), password " + State.DEMO_PASSWORD + ", nickname Demo, sex F");
    }
}
