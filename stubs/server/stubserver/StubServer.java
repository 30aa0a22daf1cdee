/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that keeps
 * real state in memory (see State) and answers the paths the app calls. Paths are matched on their
 * ending, so any prefix in the app's base URL ("/api/signup/login.php") is accepted. Each area's
 * paths are registered by its own class (SignupPaths, InitPaths, FilePaths, AiPaths, ProfilePaths,
 * ChatPaths, LobbyPaths, DynamicPaths, CallPaths, OtherPaths, DecorPaths).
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Answers one request; runs while holding the state's lock. */
    interface Handler {
        Reply handle(Call call);
    }

    private final State state;
    /** The paths answered so far, in order. */
    private final List<String> served = new CopyOnWriteArrayList<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService workers;

    private StubServer(int port, State state) throws IOException {
        this.state = state;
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
        OtherPaths.register(this);
        GiftPaths.register(this);
        DynamicPaths.register(this);
        CallPaths.register(this);
        DecorPaths.register(this);
    }

    /** Starts a server on the port (0 = any free port) with the demo account seeded. */
    public static StubServer start(int port) {
        StubServer s = listen(port, new State());
        s.state.seed(s.baseUrl());
        return s;
    }

    /** Starts another host on the port (0 = any free port), such as a chat node, on this server's state. For tests. */
    public StubServer node(int port) {
        return listen(port, state);
    }

    private static StubServer listen(int port, State state) {
        try {
            StubServer s = new StubServer(port, state);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen on port " + port, e);
        }
    }

    /** The paths this server has answered, in order. For tests. */
    public List<String> served() {
        return served;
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

    /** Releases a newer app version (null: none), whose update older apps must take when forced. For tests. */
    public void release(String version, boolean forced) {
        synchronized (state) {
            state.releasedVersion = version;
            state.releaseForced = forced;
        }
    }

    /** Registers an account on the Taiwan number with a password and nickname; its user number. For tests. */
    public String addAccount(String mobile, String password, String nickname, String sex) {
        synchronized (state) {
            State.Account a = state.newAccount();
            a.phone = state.phoneKey(State.DEMO_COUNTRY, mobile);
            a.password = password;
            a.nickname = nickname;
            a.sex = sex;
            a.birthday = "1995/01/01";
            return a.userNO;
        }
    }

    /** Registers a third-party account (Firebase uid) with no phone yet; its user number. For tests. */
    public String addThirdAccount(String uuid, String nickname, String sex) {
        synchronized (state) {
            State.Account a = state.newAccount();
            a.firebaseUuid = uuid;
            a.nickname = nickname;
            a.sex = sex;
            a.birthday = "1995/01/01";
            return a.userNO;
        }
    }

    /** The phone bound to an account ("886-912345678"), or null; for tests. */
    public String phone(String userNO) {
        synchronized (state) {
            return state.accounts.get(userNO).phone;
        }
    }

    /** The boom messages an account has sent, each {boomMsgType, boomMsgNO, target}; for tests. */
    public java.util.List<String[]> boomMessagesSent(String userNO) {
        synchronized (state) {
            LobbyPaths.Lobby l = LobbyPaths.of(state.accounts.get(userNO));
            synchronized (l) {
                return new java.util.ArrayList<>(l.sent);
            }
        }
    }

    /** The greeting {boomMsgType, boomMsgNO} an account sent to a user it liked, or null; for tests. */
    public String[] likeMessage(String userNO, String likedNO) {
        synchronized (state) {
            LobbyPaths.Lobby l = LobbyPaths.of(state.accounts.get(userNO));
            synchronized (l) {
                return l.likeMessages.get(likedNO);
            }
        }
    }

    /** Whether one account follows (liked) another; for tests. */
    public boolean follows(String userNO, String otherNO) {
        synchronized (state) {
            return ProfilePaths.of(state, state.accounts.get(userNO)).attention.contains(otherNO);
        }
    }

    /** Answers the call ringing for an account, as if its app had; the call's number, or null. For tests. */
    public String answerCall(String userNO) {
        synchronized (state) {
            CallPaths.Talk t = CallPaths.ringing(userNO);
            if (t == null) {
                return null;
            }
            CallPaths.answer(state, t);
            return t.no;
        }
    }

    /** The rating (likeStatus) given after a call, or null; for tests. */
    public Integer callRating(String callNO) {
        return CallPaths.rating(callNO);
    }

    /** A text message from one account to another, as if its app had sent it; for tests. */
    public void sendMessage(String from, String to, String text) {
        synchronized (state) {
            ChatPaths.post(state, from, to, 1, text);
        }
    }

    /** Sets an account's honey, as a purchase would; for tests. */
    public void setHoney(String userNO, int honey) {
        synchronized (state) {
            state.accounts.get(userNO).honey = honey;
        }
    }

    /** An account's honey; for tests. */
    public int honey(String userNO) {
        synchronized (state) {
            return state.accounts.get(userNO).honey;
        }
    }

    /** Counts an account's free boosts as used, as earlier boosts would; for tests. */
    public void useFreeBoosts(String userNO) {
        synchronized (state) {
            LobbyPaths.Lobby l = LobbyPaths.of(state.accounts.get(userNO));
            synchronized (l) {
                l.boostsUsed = LobbyPaths.BOOST_LIMIT;
            }
        }
    }

    /** Makes one account follow another, as its like would; for tests. */
    public void follow(String userNO, String otherNO) {
        synchronized (state) {
            ProfilePaths.of(state, state.accounts.get(userNO)).attention.add(otherNO);
        }
    }

    /** Makes an account chat VIP until the day given (yyyy/MM/dd), as a paid subscription would; for tests. */
    public void setVip(String userNO, String until) {
        synchronized (state) {
            OtherPaths.of(state, state.accounts.get(userNO)).vipUntil = until;
        }
    }

    /** The day an account's chat VIP ends, or null; for tests. */
    public String vipUntil(String userNO) {
        synchronized (state) {
            return OtherPaths.of(state, state.accounts.get(userNO)).vipUntil;
        }
    }

    /** Gives an account a voice intro of these bytes, as its recording upload would; for tests. */
    public void setVoiceIntro(String userNO, byte[] voice, int seconds) {
        synchronized (state) {
            ProfilePaths.Profile p = ProfilePaths.of(state, state.accounts.get(userNO));
            p.voicePath = baseUrl() + "/files/" + state.putUpload(voice);
            p.voiceSec = seconds;
        }
    }

    /** The voice boom message an account uploaded last, or null; for tests. */
    public byte[] boomVoice(String userNO) {
        synchronized (state) {
            LobbyPaths.Lobby l = LobbyPaths.of(state.accounts.get(userNO));
            synchronized (l) {
                return l.voice;
            }
        }
    }

    /** The push token the server holds for an account; for tests. */
    public String pushToken(String userNO) {
        synchronized (state) {
            return state.accounts.get(userNO).pushToken;
        }
    }

    /** The install referrers reported to signup/install.php, oldest first; for tests. */
    public java.util.List<String> installs() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.installs);
        }
    }

    /** The contact-us requests an account has sent, newest first; for tests. */
    public java.util.List<String> contactRequests(String userNO) {
        synchronized (state) {
            java.util.List<String> out = new java.util.ArrayList<>();
            OtherPaths.of(state, state.accounts.get(userNO)).requests.forEach(r -> out.add(r[0]));
            return out;
        }
    }

    /** The reports an account has sent, oldest first: {reportUserNO, reportType, reportDesc, reportPic, reportFrom, reportMemo}; for tests. */
    public java.util.List<String[]> reports(String userNO) {
        synchronized (state) {
            return new java.util.ArrayList<>(OtherPaths.of(state, state.accounts.get(userNO)).reports);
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
            served.add(path);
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
