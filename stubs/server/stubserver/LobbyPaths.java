/*
 * Stand-in for the app's server: the lobby/*.php paths of the home screen (the swipe-card deck,
 * the nearby list with banners, search, search filters, boom messages, boosts, voice boom message
 * upload) and today's picks (call/dailyPick.php). The deck and the lists are the other accounts;
 * each account's filters, own boom messages and boosts are kept here.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LobbyPaths {
    private LobbyPaths() {
    }

    /** Rows per page of the card deck and the lists. */
    static final int PAGE = 10;
    /** The system greetings everyone may send, {no, msg}. */
    static final String[][] SYSTEM_MESSAGES = {{"1", "SYS_MSG_1"}, {"2", "SYS_MSG_2"}};
    /** How long a used boost lasts, in seconds. */
    static final long BOOST_SECONDS = 30 * 60;
    /** How many boosts an account may use; they are free. */
    static final int BOOST_LIMIT = 3;
    /** The honey a boost costs once the free ones are used. */
    static final int BOOST_HONEY = 50;

    /** What this server keeps per account for the lobby. */
    static final class Lobby {
        int ageStart = 18;
        int ageEnd = 99;
        int distance = 150;
        final List<String[]> ownMessages = new ArrayList<>();   // {no, msg}
        int autoReply = 1;
        int boomMsgType;       // 1 system, 2 own; 0 none chosen
        String boomMsgNO;
        final List<String[]> sent = new ArrayList<>();          // {type, no, target}
        final Map<String, String[]> likeMessages = new HashMap<>(); // liked userNO -> {type, no}
        long boostEndTs;       // seconds
        int boostsUsed;
        byte[] voice;
        int voiceCallModel = 1; // 1: takes and places voice calls (call/call.php answers -103 when 0)
        int videoCallModel = 1;
    }

    private static final Map<String, Lobby> LOBBIES = new HashMap<>();

    static Lobby of(State.Account a) {
        synchronized (LOBBIES) {
            return LOBBIES.computeIfAbsent(a.userNO, k -> new Lobby());
        }
    }

    static void register(StubServer s) {
        s.on("lobby/card.php", LobbyPaths::card);
        s.on("lobby/list.php", LobbyPaths::list);
        s.on("lobby/search.php", LobbyPaths::search);
        s.on("lobby/searchRecommend.php", LobbyPaths::searchRecommend);
        s.on("lobby/searchSetting.php", LobbyPaths::searchSetting);
        s.on("lobby/setSearchSetting.php", LobbyPaths::setSearchSetting);
        s.on("lobby/boomMsg.php", LobbyPaths::boomMsg);
        s.on("lobby/boomMsgList.php", LobbyPaths::boomMsgList);
        s.on("lobby/boomMsgAdd.php", LobbyPaths::boomMsgAdd);
        s.on("lobby/boomMsgDel.php", LobbyPaths::boomMsgDel);
        s.on("lobby/boomMsgSend.php", LobbyPaths::boomMsgSend);
        s.on("lobby/usedBoost.php", LobbyPaths::usedBoost);
        s.on("lobby/boomUpVoice.php", LobbyPaths::boomUpVoice);
        s.on("call/dailyPick.php", LobbyPaths::dailyPick);
        s.on("profile/attentionMsgSetting.php", LobbyPaths::attentionMsgSetting);
        s.on("profile/attentionMsgStausSetting.php", LobbyPaths::attentionMsgStatusSetting);
    }

    /** UserSimpleEntity of another account, with its profile's photos and voice intro. */
    private static JsonObject user(State state, State.Account a) {
        ProfilePaths.Profile profile = ProfilePaths.of(state, a);
        List<JsonObject> pics = new ArrayList<>();
        for (String[] pic : profile.pics) {
            pics.add(Reply.obj("no", pic[0], "path", pic[1], "cover", pics.isEmpty()));
        }
        Integer age = a.age();
        JsonObject user = Reply.obj("userNO", a.userNO, "nickname", a.nickname, "pic", a.pic, "picList", Reply.list(pics),
            "age", age == null ? null : String.valueOf(age), "online", true, "real", String.valueOf(a.real),
            "km", "1km");
        if (!profile.voicePath.isEmpty()) {
            user.add("voiceBrief", Reply.obj("path", profile.voicePath, "sec", profile.voiceSec));
        }
        return user;
    }

    /** The accounts other than me, in sign-up order. */
    private static List<State.Account> others(Call c, State.Account me) {
        List<State.Account> list = new ArrayList<>();
        synchronized (c.state) {
            for (State.Account a : c.state.accounts.values()) {
                if (!a.userNO.equals(me.userNO)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    /** One page of users from nextParams (a start index; empty = first page, "-1" after the last). */
    private static JsonObject page(Call c, List<State.Account> users) {
        int start = 0;
        String next = c.field("nextParams");
        if (!next.isEmpty() && !next.equals("-1")) {
            try {
                start = Math.max(0, Integer.parseInt(next));
            } catch (NumberFormatException e) {
                start = 0;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = start; i < users.size() && i < start + PAGE; i++) {
            rows.add(user(c.state, users.get(i)));
        }
        int end = start + PAGE;
        JsonObject result = new JsonObject();
        result.add("data", Reply.list(rows));
        result.addProperty("nextParams", end < users.size() ? String.valueOf(end) : "-1");
        return result;
    }

    /** The swipe deck: ResponseEntity<List<UserSimpleEntity>> with nextParams. */
    private static Reply card(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        JsonObject p = page(c, others(c, me));
        return Reply.okWith(p.get("data"), "nextParams", p.get("nextParams").getAsString());
    }

    /** LobbyEntity: banners, one page of users, nextParams. */
    private static Reply list(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        List<JsonObject> banners = new ArrayList<>();
        for (String[] banner : c.state.banners) {
            banners.add(Reply.obj("path", banner[0], "url", banner[1]));
        }
        JsonObject p = page(c, others(c, me));
        return Reply.okWith(p.get("data"), "nextParams", p.get("nextParams").getAsString(), "banner", Reply.list(banners));
    }

    /** Users whose userNO or nickname holds searchUserNO. */
    private static Reply search(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String key = c.field("searchUserNO");
        List<JsonObject> rows = new ArrayList<>();
        for (State.Account a : others(c, me)) {
            if (!key.isEmpty() && (a.userNO.contains(key) || a.nickname.contains(key))) {
                rows.add(user(c.state, a));
            }
        }
        return Reply.ok(Reply.list(rows));
    }

    /** The first page of other accounts. */
    private static Reply searchRecommend(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (State.Account a : others(c, me)) {
            if (rows.size() < PAGE) {
                rows.add(user(c.state, a));
            }
        }
        return Reply.ok(Reply.list(rows));
    }

    /** SearchSettingEntity of the caller. */
    private static Reply searchSetting(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        return Reply.ok(Reply.obj("ageStart", l.ageStart, "ageEnd", l.ageEnd, "distance", l.distance,
            "keyword", Reply.list(new ArrayList<JsonObject>()), "voiceCallModel", l.voiceCallModel,
            "videoCallModel", l.videoCallModel));
    }

    private static Reply setSearchSetting(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        try {
            int ageStart = Integer.parseInt(c.field("ageStart"));
            int ageEnd = Integer.parseInt(c.field("ageEnd"));
            int distance = Integer.parseInt(c.field("distance"));
            if (ageStart < 18 || ageEnd > 99 || ageStart > ageEnd || distance < 10 || distance > 150) {
                return Reply.error(0, "Out of range");
            }
            synchronized (l) {
                l.ageStart = ageStart;
                l.ageEnd = ageEnd;
                l.distance = distance;
                if (!c.field("voiceCallModel").isEmpty()) l.voiceCallModel = Integer.parseInt(c.field("voiceCallModel"));
                if (!c.field("videoCallModel").isEmpty()) l.videoCallModel = Integer.parseInt(c.field("videoCallModel"));
            }
        } catch (NumberFormatException e) {
            return Reply.error(0, "Bad number");
        }
        return Reply.ok(null);
    }

    private static List<JsonObject> items(List<String[]> messages, int status) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] m : messages) {
            list.add(Reply.obj("no", m[0], "msg", m[1], "status", status));
        }
        return list;
    }

    /** AttentionSettingResponseEntity: the chosen message and the system and own lists. */
    private static Reply boomMsg(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        List<String[]> system = new ArrayList<>(List.of(SYSTEM_MESSAGES));
        synchronized (l) {
            return Reply.okWith(Reply.obj("sys", Reply.list(items(system, 1)), "set", Reply.list(items(l.ownMessages, 1))),
                "attentionSetting", Reply.obj("boomMsgType", l.boomMsgType, "boomMsgNO", l.boomMsgNO, "status", l.autoReply));
        }
    }

    private static Reply boomMsgList(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        synchronized (l) {
            return Reply.ok(Reply.list(items(l.ownMessages, 1)));
        }
    }

    private static Reply boomMsgAdd(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String msg = c.field("msg").trim();
        if (msg.isEmpty() || msg.length() > 200) {
            return Reply.error(0, "Message must be 1 to 200 characters");
        }
        Lobby l = of(me);
        synchronized (c.state) {
            String no = String.valueOf(c.state.nextId++);
            synchronized (l) {
                l.ownMessages.add(new String[] {no, msg});
            }
        }
        return Reply.ok(null);
    }

    private static Reply boomMsgDel(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        synchronized (l) {
            boolean removed = l.ownMessages.removeIf(m -> m[0].equals(c.field("boomMsgNO")));
            return removed ? Reply.ok(null) : Reply.error(0, "No such message");
        }
    }

    /** boomMsgType 1 sends a system message, 2 an own one; target is how many users to greet. */
    private static Reply boomMsgSend(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        String type = c.field("boomMsgType");
        String no = c.field("boomMsgNO");
        if (!knownMessage(l, type, no)) {
            return Reply.error(0, "No such message");
        }
        synchronized (l) {
            l.sent.add(new String[] {type, no, c.field("target")});
            l.boomMsgType = Integer.parseInt(type);
            l.boomMsgNO = no;
        }
        return Reply.ok(null);
    }

    /** InitEntity.boost of an account: cost, end of the running boost, boosts used, price of the next. */
    static JsonObject boost(State.Account a) {
        Lobby l = of(a);
        synchronized (l) {
            // Past the free boosts, a boost costs BOOST_HONEY honey.
            return Reply.obj("show", true, "honey", l.boostsUsed >= BOOST_LIMIT ? BOOST_HONEY : 0, "showEndTs", l.boostEndTs,
                "count", l.boostsUsed, "price", 0);
        }
    }

    /** Whether a boomMsgType (1 system, 2 own) and boomMsgNO name a message the account may send. */
    private static boolean knownMessage(Lobby l, String type, String no) {
        boolean known = false;
        if (type.equals("1")) {
            for (String[] m : SYSTEM_MESSAGES) {
                known |= m[0].equals(no);
            }
        } else if (type.equals("2")) {
            synchronized (l) {
                for (String[] m : l.ownMessages) {
                    known |= m[0].equals(no);
                }
            }
        }
        return known;
    }

    /** The greeting (boomMsgType, boomMsgNO) sent to a user just liked (attentionUserNo). */
    private static Reply attentionMsgSetting(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        if (c.state.accounts.get(c.field("attentionUserNo")) == null) {
            return Reply.error(0, "No such user");
        }
        Lobby l = of(me);
        if (!knownMessage(l, c.field("boomMsgType"), c.field("boomMsgNO"))) {
            return Reply.error(0, "No such message");
        }
        synchronized (l) {
            l.likeMessages.put(c.field("attentionUserNo"), new String[] {c.field("boomMsgType"), c.field("boomMsgNO")});
        }
        return Reply.ok(null);
    }

    /** Turns the automatic greeting to new followers on (status 1) or off (0). */
    private static Reply attentionMsgStatusSetting(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        synchronized (l) {
            l.autoReply = c.field("status").equals("1") ? 1 : 0;
        }
        return Reply.ok(null);
    }

    /**
     * Starts a boost that lasts BOOST_SECONDS; a boost still running is refused, and one past
     * BOOST_LIMIT costs BOOST_HONEY honey (refused without it).
     */
    private static Reply usedBoost(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Lobby l = of(me);
        long now = System.currentTimeMillis() / 1000;
        synchronized (l) {
            if (l.boostEndTs > now) {
                return Reply.error(0, "Boost already running");
            }
            if (l.boostsUsed >= BOOST_LIMIT) {
                if (me.honey < BOOST_HONEY) {
                    return Reply.error(0, "No boosts left");
                }
                me.honey -= BOOST_HONEY;
            }
            l.boostEndTs = now + BOOST_SECONDS;
            l.boostsUsed++;
        }
        return Reply.ok(null);
    }

    /** Keeps the recorded voice (PUT body) and answers UploadProfileVoiceResponse {playTime, url}. */
    private static Reply boomUpVoice(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        if (c.body.length == 0) {
            return Reply.error(0, "Empty recording");
        }
        Lobby l = of(me);
        String url;
        synchronized (c.state) {
            url = c.host() + "/files/" + c.state.putUpload(c.body);
        }
        synchronized (l) {
            l.voice = c.body;
        }
        return Reply.ok(Reply.obj("url", url, "playTime", 0));
    }

    /** LobbyListItemEntity of another account for the call lobby. */
    private static JsonObject lobbyItem(State state, State.Account a) {
        Integer age = a.age();
        return Reply.obj("userNO", a.userNO, "nickname", a.nickname, "age", age == null ? null : String.valueOf(age),
            "online", true, "picList", Reply.obj("path", a.pic, "cover", true), "showCallBtn", 1,
            "voiceBrief", Reply.obj("path", ProfilePaths.of(state, a).voicePath));
    }

    /** One page of a call-lobby group; nextParams is "group:start", "-1" after the last page. */
    private static JsonObject lobbyPage(Call c, State.Account me, String group, int start) {
        List<JsonObject> rows = new ArrayList<>();
        int count = 0;
        for (State.Account a : others(c, me)) {
            if (a.sex.equals(group)) {
                if (count >= start && count < start + PAGE) {
                    rows.add(lobbyItem(c.state, a));
                }
                count++;
            }
        }
        JsonObject page = Reply.obj("returncode", 1, "status", "success", "data", Reply.list(rows));
        page.addProperty("nextParams", start + PAGE < count ? group + ":" + (start + PAGE) : "-1");
        return page;
    }

    /**
     * call/list.php: without nextParams the groups of the lobby (one per sex among the other
     * accounts) with their first pages; with nextParams the next page of that group.
     */
    static Reply callList(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String next = c.field("nextParams");
        if (!next.isEmpty()) {
            int colon = next.lastIndexOf(':');
            if (colon < 0) {
                return Reply.okWith(Reply.list(new ArrayList<JsonObject>()), "nextParams", "-1");
            }
            JsonObject p = lobbyPage(c, me, next.substring(0, colon), Integer.parseInt(next.substring(colon + 1)));
            return Reply.okWith(p.get("data"), "nextParams", p.get("nextParams").getAsString());
        }
        List<String> groups = new ArrayList<>();
        for (State.Account a : others(c, me)) {
            if (!a.sex.isEmpty() && !groups.contains(a.sex)) {
                groups.add(a.sex);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String g : groups) {
            list.add(Reply.obj("fileName", g, "showName", g, "content", lobbyPage(c, me, g, 0)));
        }
        return Reply.ok(Reply.list(list));
    }

    /** DailyPickEntity for up to five other accounts. */
    private static Reply dailyPick(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (State.Account a : others(c, me)) {
            if (rows.size() < 5) {
                Integer age = a.age();
                rows.add(Reply.obj("userNO", a.userNO, "nickname", a.nickname, "age", age,
                    "picList", Reply.obj("path", a.pic, "cover", true), "online", true));
            }
        }
        return Reply.ok(Reply.list(rows));
    }
}
