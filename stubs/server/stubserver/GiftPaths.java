/*
 * Stand-in for the app's server: gifts and guardians (profile/gift.php, giftSend.php, giftList.php,
 * profile/guardian/rankings_list.php, activate.php). A gift spends the sender's honey, counts for
 * the receiver, leaves a gift message in their chat and adds its price to the sender's guardian
 * value for the receiver; every 100 of that value is one guardian level.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class GiftPaths {
    static final int LEVEL_VALUE = 100;

    /** The gifts: no, name, price, category, guardian level needed, picture colours. */
    private static final Object[][] GIFTS = {
        {1, "Rose", 1, "hot", 0, 0xE91E63, 0xF8BBD0},
        {2, "Bear", 10, "hot", 0, 0x795548, 0xD7CCC8},
        {3, "Cake", 20, "sweet", 0, 0xFF9800, 0xFFE0B2},
        {4, "Ring", 50, "sweet", 1, 0x9E9E9E, 0xFFEB3B},
        {5, "Castle", 100, "luxury", 2, 0x3F51B5, 0xC5CAE9},
    };

    /** Gift state of one server: received counts, guardian values and active guardians. */
    static final class Store {
        final Map<String, Map<Integer, Integer>> received = new HashMap<>(); // userNO -> gift no -> count
        final Map<String, Map<String, Integer>> guardians = new HashMap<>(); // target -> sender -> value
        final Set<String> active = new HashSet<>();                          // "sender>target"
        final Map<Integer, String[]> files = new HashMap<>();                 // gift no -> {picture, animation}
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    private GiftPaths() {
    }

    static void register(StubServer s) {
        s.on("profile/gift.php", GiftPaths::gift);
        s.on("profile/giftSend.php", GiftPaths::giftSend);
        s.on("profile/giftList.php", GiftPaths::giftList);
        s.on("profile/guardian/rankings_list.php", GiftPaths::rankings);
        s.on("profile/guardian/activate.php", GiftPaths::activate);
    }

    static Store store(State state) {
        return STORES.computeIfAbsent(state, k -> new Store());
    }

    private static Object[] find(int no) {
        for (Object[] g : GIFTS) {
            if ((Integer) g[0] == no) {
                return g;
            }
        }
        return null;
    }

    /** GiftItemEntity of one gift, its picture and animation served from the uploads. */
    private static JsonObject item(Call c, Object[] g) {
        String[] files = store(c.state).files.computeIfAbsent((Integer) g[0], k -> new String[] {
            c.host() + "/files/" + c.state.putUpload(State.picture((Integer) g[5], (Integer) g[6], 120, 120)),
            c.host() + "/files/" + c.state.putUpload(("gift" + g[0]).getBytes())});
        return Reply.obj("no", g[0], "gift_name", g[1], "price", String.valueOf(g[2]), "gift_type", g[3],
            "guardianLevel", g[4], "pic_path", files[0], "path", files[1], "tag", Reply.obj("color", "", "text", ""));
    }

    /** The guardian value of a sender for a target. */
    static int value(State state, String sender, String target) {
        return store(state).guardians.getOrDefault(target, new HashMap<>()).getOrDefault(sender, 0);
    }

    /** GuardianLevelEntity {level, exp (towards the next level), total_exp (the step)}. */
    static JsonObject level(State state, String sender, String target) {
        int value = value(state, sender, target);
        return Reply.obj("level", value / LEVEL_VALUE, "exp", value % LEVEL_VALUE, "total_exp", LEVEL_VALUE);
    }

    private static Reply gift(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        List<JsonObject> list = new ArrayList<>();
        for (Object[] g : GIFTS) {
            list.add(item(c, g));
        }
        return Reply.ok(Reply.list(list));
    }

    private static Reply giftSend(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Object[] g = find(c.field("giftNO").isEmpty() ? 0 : Integer.parseInt(c.field("giftNO")));
        String target = c.field("getGiftUserNO");
        int count = c.field("giftCnt").isEmpty() ? 0 : Integer.parseInt(c.field("giftCnt"));
        if (g == null || count <= 0 || !c.state.accounts.containsKey(target) || target.equals(me.userNO)) {
            return Reply.error(-1, "This gift can't be sent");
        }
        if (value(c.state, me.userNO, target) / LEVEL_VALUE < (Integer) g[4]) {
            return Reply.error(-1, "A higher guardian level is needed for this gift");
        }
        int price = (Integer) g[2] * count;
        if (me.honey < price) {
            return Reply.error(-4, "Not enough honey");
        }
        me.honey -= price;
        Store st = store(c.state);
        st.received.computeIfAbsent(target, k -> new HashMap<>()).merge((Integer) g[0], count, Integer::sum);
        st.guardians.computeIfAbsent(target, k -> new HashMap<>()).merge(me.userNO, price, Integer::sum);
        JsonObject gift = item(c, g);
        JsonObject msg = Reply.obj("getGiftNO", "g" + (c.state.nextId++), "getUserNO", target, "giftCnt", String.valueOf(count),
            "giftData", Reply.obj("no", g[0], "gift_name", g[1], "price", g[2], "path", gift.get("path"),
                "pic_path", gift.get("pic_path"), "status", 1, "sort", g[0], "app", ""),
            "giftNO", String.valueOf(g[0]), "giftStatus", 1, "path", gift.get("path"), "sendUserNO", me.userNO);
        ChatPaths.post(c.state, me.userNO, target, 2, msg.toString());
        return Reply.ok(null);
    }

    /** The gifts a user received (cnt, getStatus) and my guardian value and level for that user. */
    private static Reply giftList(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String target = c.field("getGiftUserNO").isEmpty() ? me.userNO : c.field("getGiftUserNO");
        Map<Integer, Integer> counts = store(c.state).received.getOrDefault(target, new HashMap<>());
        List<JsonObject> list = new ArrayList<>();
        for (Object[] g : GIFTS) {
            JsonObject item = item(c, g);
            int cnt = counts.getOrDefault((Integer) g[0], 0);
            item.addProperty("cnt", cnt);
            item.addProperty("getStatus", cnt > 0);
            list.add(item);
        }
        return Reply.okWith(Reply.list(list), "guardian_value", value(c.state, me.userNO, target),
            "guardian_activate", store(c.state).active.contains(me.userNO + ">" + target),
            "guardianLevel", level(c.state, me.userNO, target));
    }

    /** The guardians of a user, highest value first, and whether I am an active one. */
    private static Reply rankings(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String target = c.field("guardianUserNO");
        Map<String, Integer> values = store(c.state).guardians.getOrDefault(target, new HashMap<>());
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(values.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        List<JsonObject> list = new ArrayList<>();
        int total = 0;
        for (Map.Entry<String, Integer> e : sorted) {
            State.Account a = c.state.accounts.get(e.getKey());
            total += e.getValue();
            list.add(Reply.obj("userNO", a.userNO, "pic", a.pic, "nickname", a.nickname, "guardian_value", e.getValue(),
                "days", 0, "level", e.getValue() / LEVEL_VALUE, "titleTag", ""));
        }
        return Reply.ok(Reply.obj("list", Reply.list(list), "total_guardian_value", total,
            "activate", store(c.state).active.contains(me.userNO + ">" + target)));
    }

    /** A user's first guardian (the active one of highest value) as ProfileEntity.Guardian, or JSON null. */
    static JsonElement firstGuardian(State state, String target) {
        String best = null;
        int bestValue = 0;
        for (Map.Entry<String, Integer> e : store(state).guardians.getOrDefault(target, new HashMap<>()).entrySet()) {
            if (store(state).active.contains(e.getKey() + ">" + target) && e.getValue() > bestValue) {
                best = e.getKey();
                bestValue = e.getValue();
            }
        }
        return best == null ? JsonNull.INSTANCE : Reply.obj("userNO", best, "pic", state.accounts.get(best).pic);
    }

    /** Becomes a user's guardian; only one who gave gifts to that user can. */
    private static Reply activate(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String target = c.field("guardianUserNO");
        if (value(c.state, me.userNO, target) <= 0) {
            return Reply.error(-1, "Send a gift first to become a guardian");
        }
        store(c.state).active.add(me.userNO + ">" + target);
        return Reply.ok(null);
    }
}
