/*
 * Stand-in for the app's server: the chat node (chat/init, listen, list, detail, sendMessage,
 * favorite, delFavorite, deleteMessage, clearUnread, clearAllUnread), whose replies are
 * {s, msg, data, nextKey, ppl}, the chat .php paths (detailInfo, UpImg, UpVoice, UpVideo) and the
 * AI characters (botChatList, botChatSend, v1/chat/getDetail). Messages are kept between two
 * accounts: what one sends the other lists, reads in the room and receives through chat/listen as
 * a "chat" event. The AI characters answer by a plain rule of their own.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ChatPaths {
    private static final int PAGE = 20;

    /** One message of a conversation. */
    static final class Message {
        String id;
        String from;
        String to;
        long ts;
        int type;
        String msg;
    }

    /** What one account sees of its conversation with a partner. */
    static final class Side {
        int unread;
        int favorite;
        boolean deleted;
    }

    /** Chat state of one server: conversations, each account's view of them, its pending events. */
    static final class Store {
        final Map<String, List<Message>> conversations = new HashMap<>(); // "a|b" (sorted) -> messages
        final Map<String, Side> sides = new HashMap<>();                   // "me>partner" -> view
        final Map<String, List<JsonObject>> events = new HashMap<>();      // userNO -> chat events
        final Map<String, String> characterPics = new HashMap<>();
        long lastTs;
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    /** The AI characters: userNO, nickname, age, tag, picture colours. */
    private static final Object[][] CHARACTERS = {
        {"AI0001", "Luna", 22, "gentle", 0x9C27B0, 0xF48FB1},
        {"AI0002", "Kai", 25, "funny", 0x2196F3, 0x80DEEA},
        {"AI0003", "Mia", 21, "shy", 0x4CAF50, 0xFFEB3B},
    };

    private ChatPaths() {
    }

    static void register(StubServer s) {
        s.on("chat/init", c -> node(c, null));
        s.on("chat/listen", ChatPaths::listen);
        s.on("chat/list", ChatPaths::list);
        s.on("chat/detail", ChatPaths::detail);
        s.on("chat/sendMessage", ChatPaths::send);
        s.on("chat/favorite", c -> favorite(c, 1));
        s.on("chat/delFavorite", c -> favorite(c, 0));
        s.on("chat/deleteMessage", ChatPaths::delete);
        s.on("chat/clearUnread", ChatPaths::clearUnread);
        s.on("chat/clearAllUnread", ChatPaths::clearAllUnread);
        s.on("chat/detailInfo.php", ChatPaths::detailInfo);
        s.on("chat/botChatList.php", ChatPaths::botChatList);
        s.on("chat/botChatSend.php", ChatPaths::botChatSend);
        s.on("v1/chat/getDetail", ChatPaths::botDetail);
        s.on("chat/UpImg.php", c -> upload(c, 0));
        s.on("chat/UpVoice.php", c -> upload(c, 1));
        s.on("chat/UpVideo.php", c -> upload(c, 2));
    }

    private static Store store(State state) {
        return STORES.computeIfAbsent(state, k -> new Store());
    }

    /** Queues a heartbeat event (task and fields set by the caller) for the account's next chat/listen. */
    static void push(State state, String userNO, String otherUId, JsonObject event) {
        Store st = store(state);
        event.addProperty("otherUId", otherUId);
        event.addProperty("ts", st.lastTs = Math.max(System.currentTimeMillis(), st.lastTs + 1));
        st.events.computeIfAbsent(userNO, k -> new ArrayList<>()).add(event);
        state.notifyAll();
    }

    private static String key(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private static Side side(Store st, String me, String partner) {
        return st.sides.computeIfAbsent(me + ">" + partner, k -> new Side());
    }

    /** A reply in the chat node's envelope; s 1 is success, -999 a missing login. */
    private static Reply node(Call c, JsonObject extra) {
        if (c.account() == null) {
            return json(Reply.obj("s", -999, "msg", "Please log in again"));
        }
        JsonObject json = extra == null ? new JsonObject() : extra;
        json.addProperty("s", 1);
        json.addProperty("msg", "");
        return json(json);
    }

    private static Reply json(JsonObject json) {
        return Reply.file("application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** The users a reply names, as the app's PPL records. */
    private static JsonObject ppl(Call c, Iterable<String> userNos) {
        JsonObject ppl = new JsonObject();
        for (String no : userNos) {
            State.Account a = c.state.accounts.get(no);
            if (a == null) {
                continue;
            }
            JsonObject pic = Reply.obj("no", "1", "status", "1", "400", a.pic, "720", a.pic, "90", a.pic);
            ppl.add(no, Reply.obj("birthday", a.birthday, "is_vip", 0, "keyword_interest", "", "keyword_topic", "",
                "last_login_ts", "0", "locale", "zh_TW", "nickname", a.nickname, "pic", pic, "register_ts", "0",
                "role", "1", "sex", a.sex, "user_no", a.userNO, "vip_ts", 0, "real", a.real, "agent", 0));
        }
        return ppl;
    }

    private static JsonObject row(Message m, String me) {
        String partner = m.from.equals(me) ? m.to : m.from;
        return Reply.obj("msg", m.msg, "otherUId", partner, "self", m.from.equals(me) ? 1 : 0, "ts", m.ts,
            "type", m.type, "uId", m.id);
    }

    private static Reply listen(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return node(c, null);
        }
        Store st = store(c.state);
        long since = c.field("ts").isEmpty() ? 0 : Long.parseLong(c.field("ts"));
        // No timestamp (the app resets it when home opens): polling starts from now, so events
        // of earlier sessions are not delivered again.
        if (since == 0) {
            since = st.lastTs;
        }
        // A long poll, as the app's heartbeat loop expects: with nothing new, the reply waits up
        // to 5 s for an event (waiting frees the state's lock for other requests).
        if (st.lastTs <= since) {
            try {
                c.state.wait(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        List<JsonObject> pending = st.events.getOrDefault(me.userNO, new ArrayList<>());
        JsonArray list = new JsonArray();
        List<String> users = new ArrayList<>();
        long next = since;
        for (JsonObject e : pending) {
            long ts = e.get("ts").getAsLong();
            if (ts > since) {
                list.add(e);
                users.add(e.get("otherUId").getAsString());
                next = Math.max(next, ts);
            }
        }
        int unread = 0;
        for (Map.Entry<String, Side> e : st.sides.entrySet()) {
            if (e.getKey().startsWith(me.userNO + ">")) {
                unread += e.getValue().unread;
            }
        }
        JsonObject badge = Reply.obj("chat", unread, "interestMatch", 0, "interestMine", 0, "userVisitor", 0);
        return node(c, Reply.obj("data", Reply.obj("badge", badge, "list", list), "nextTs", next, "ppl", ppl(c, users)));
    }

    private static Reply list(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return node(c, null);
        }
        Store st = store(c.state);
        List<JsonObject> rows = new ArrayList<>();
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, List<Message>> conv : st.conversations.entrySet()) {
            String[] pair = conv.getKey().split("\\|");
            if (!pair[0].equals(me.userNO) && !pair[1].equals(me.userNO) || conv.getValue().isEmpty()) {
                continue;
            }
            String partner = pair[0].equals(me.userNO) ? pair[1] : pair[0];
            Side side = side(st, me.userNO, partner);
            if (side.deleted) {
                continue;
            }
            JsonObject row = row(conv.getValue().get(conv.getValue().size() - 1), me.userNO);
            row.addProperty("favorite", side.favorite);
            row.addProperty("unread", side.unread);
            rows.add(row);
            users.add(partner);
        }
        // pinned rows first, then the newest conversation
        rows.sort((a, b) -> a.get("favorite").getAsInt() != b.get("favorite").getAsInt()
            ? b.get("favorite").getAsInt() - a.get("favorite").getAsInt()
            : Long.compare(b.get("ts").getAsLong(), a.get("ts").getAsLong()));
        return node(c, Reply.obj("data", Reply.list(rows), "ppl", ppl(c, users)));
    }

    /** One page of a conversation, newest last; nextKey is the ts below which the older page lies. */
    private static Reply detail(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return node(c, null);
        }
        Store st = store(c.state);
        String partner = c.field("uId");
        long before = c.field("nextKey").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.field("nextKey"));
        List<Message> all = st.conversations.getOrDefault(key(me.userNO, partner), new ArrayList<>());
        List<JsonObject> page = new ArrayList<>();
        int end = 0;
        while (end < all.size() && all.get(end).ts < before) {
            end++;
        }
        int start = Math.max(0, end - PAGE);
        for (int i = start; i < end; i++) {
            page.add(row(all.get(i), me.userNO));
        }
        JsonObject reply = Reply.obj("block", 0, "favorite", side(st, me.userNO, partner).favorite,
            "data", Reply.list(page), "ppl", ppl(c, List.of(partner)));
        if (start > 0) {
            reply.addProperty("nextKey", String.valueOf(all.get(start).ts));
        }
        return node(c, reply);
    }

    private static Reply send(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return node(c, null);
        }
        String partner = c.field("uId");
        if (!c.state.accounts.containsKey(partner)) {
            return json(Reply.obj("s", -1, "msg", "No such user"));
        }
        Message m = post(c.state, me.userNO, partner, c.field("type").isEmpty() ? 1 : Integer.parseInt(c.field("type")),
            c.field("msg"));
        return node(c, Reply.obj("ts", m.ts, "uId", m.id));
    }

    /**
     * Adds a message from one account to another (a text or what a gift leaves in the chat): the
     * partner's unread count grows and both get a "chat" event.
     */
    static Message post(State state, String from, String partner, int type, String msg) {
        Store st = store(state);
        Message m = new Message();
        m.id = "c" + (state.nextId++);
        m.from = from;
        m.to = partner;
        m.ts = st.lastTs = Math.max(System.currentTimeMillis(), st.lastTs + 1);
        m.type = type;
        m.msg = msg;
        st.conversations.computeIfAbsent(key(from, partner), k -> new ArrayList<>()).add(m);
        side(st, from, partner).deleted = false;
        Side theirs = side(st, partner, from);
        theirs.deleted = false;
        theirs.unread++;
        for (String who : List.of(from, partner)) {
            JsonObject e = row(m, who);
            e.addProperty("task", "chat");
            e.addProperty("roomMsg", m.msg);
            e.addProperty("detailMsg", m.msg);
            e.addProperty("detailUId", m.id);
            e.addProperty("unread", side(st, who, who.equals(from) ? partner : from).unread);
            e.addProperty("favorite", side(st, who, who.equals(from) ? partner : from).favorite);
            st.events.computeIfAbsent(who, k -> new ArrayList<>()).add(e);
        }
        state.notifyAll();
        return m;
    }

    private static Reply favorite(Call c, int value) {
        State.Account me = c.account();
        if (me != null) {
            side(store(c.state), me.userNO, c.field("uId")).favorite = value;
        }
        return node(c, null);
    }

    /** The uId field holds one user number or a JSON array of them. */
    private static List<String> users(Call c) {
        String value = c.field("uId");
        List<String> users = new ArrayList<>();
        if (value.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
                users.add(e.getAsString());
            }
        } else if (!value.isEmpty()) {
            users.add(value);
        }
        return users;
    }

    private static Reply delete(Call c) {
        State.Account me = c.account();
        if (me != null) {
            for (String partner : users(c)) {
                Side side = side(store(c.state), me.userNO, partner);
                side.deleted = true;
                side.unread = 0;
            }
        }
        return node(c, null);
    }

    private static Reply clearUnread(Call c) {
        State.Account me = c.account();
        if (me != null) {
            for (String partner : users(c)) {
                side(store(c.state), me.userNO, partner).unread = 0;
            }
        }
        return node(c, null);
    }

    private static Reply clearAllUnread(Call c) {
        State.Account me = c.account();
        if (me != null) {
            for (Map.Entry<String, Side> e : store(c.state).sides.entrySet()) {
                if (e.getKey().startsWith(me.userNO + ">")) {
                    e.getValue().unread = 0;
                }
            }
        }
        return node(c, null);
    }

    /** The AI characters (AIChatListItemEntity), with a picture served from the uploads. */
    private static Reply botChatList(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        Store st = store(c.state);
        List<JsonObject> list = new ArrayList<>();
        for (Object[] ch : CHARACTERS) {
            String pic = st.characterPics.computeIfAbsent((String) ch[0], k -> c.host() + "/files/"
                + c.state.putUpload(State.picture((Integer) ch[4], (Integer) ch[5], 240, 240)));
            list.add(Reply.obj("userNO", ch[0], "nickname", ch[1], "age", ch[2], "tag", ch[3], "pic", pic));
        }
        return Reply.ok(Reply.list(list));
    }

    /**
     * The user's message and the character's answer, kept in that chat's history. The answer
     * follows a plain rule: the character repeats what it heard and asks for more, and each
     * message raises the favorability by 5, up to 100.
     */
    private static Reply botChatSend(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String characterId = c.field("ChatUserNO");
        String text = c.field("msg").trim();
        if (text.isEmpty()) {
            return Reply.error(-1, "Please enter a message");
        }
        Store st = store(c.state);
        String chat = me.userNO + "/" + characterId;
        int favorability = Math.min(100, c.state.favorability.getOrDefault(chat, 0) + 5);
        c.state.favorability.put(chat, favorability);
        List<JsonObject> history = c.state.aiMessages.computeIfAbsent(chat, k -> new ArrayList<>());
        long ts = st.lastTs = Math.max(System.currentTimeMillis(), st.lastTs + 1);
        history.add(Reply.obj("msg", text, "type", 1, "ts", ts, "self", 1, "uId", "m" + (c.state.nextId++)));
        String name = c.state.aiNames.getOrDefault(chat, me.nickname);
        ts = st.lastTs = ts + 1;
        JsonObject answer = Reply.obj("msg", name + ", you said \"" + text + "\". Tell me more!", "type", 1,
            "ts", ts, "self", 0, "uId", "m" + (c.state.nextId++), "favorability", favorability);
        history.add(answer);
        return Reply.ok(answer);
    }

    /** One page (limit, nextParams = ts below which it lies) of a chat with an AI character. */
    private static Reply botDetail(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String chat = me.userNO + "/" + c.field("characterId");
        int limit = c.field("limit").isEmpty() ? 20 : Integer.parseInt(c.field("limit"));
        long before = c.field("nextParams").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.field("nextParams"));
        List<JsonObject> history = c.state.aiMessages.getOrDefault(chat, new ArrayList<>());
        int end = 0;
        while (end < history.size() && history.get(end).get("ts").getAsLong() < before) {
            end++;
        }
        int start = Math.max(0, end - limit);
        return Reply.ok(Reply.obj("favorability", c.state.favorability.getOrDefault(chat, 0),
            "msgs", Reply.list(history.subList(start, end))));
    }

    /** ChatOtherDetailEntity: both call kinds offered, my guardian level with the partner, no hint. */
    private static Reply detailInfo(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        return Reply.ok(Reply.obj("showVideoCall", true, "showVoiceCall", true,
            "guardianLevel", GiftPaths.level(c.state, c.account().userNO, c.field("searchUserNO")), "hint", ""));
    }

    /**
     * Keeps the request body and answers its URL: kind 0 a photo {url, encodeUrl}, 1 a voice
     * message {url, playTime}, 2 a video {videoUrl, picUrl, playTime} (the whole multipart form is
     * kept, and it stands for the cover too).
     */
    private static Reply upload(Call c, int kind) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        String url = c.host() + "/files/" + c.state.putUpload(c.body);
        switch (kind) {
            case 0:
                return Reply.ok(Reply.obj("url", url, "encodeUrl", url));
            case 1:
                return Reply.ok(Reply.obj("url", url, "playTime", 3));
            default:
                return Reply.ok(Reply.obj("videoUrl", url, "picUrl", url, "playTime", 5));
        }
    }
}
