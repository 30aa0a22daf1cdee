/*
 * Stand-in for the app's server: the decor shop and bag (decor/shop.php, decor/bag.php). Buying
 * spends the buyer's honey and puts the item in the bag with its expiry; the item in use of each
 * type is the decor that the user's profile shows.
 */
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class DecorPaths {
    /** The shop's items: no, name, decor type, price, days (0 = kept for good), picture colours. */
    private static final Object[][] ITEMS = {
        {1, "Pink frame", 1, 30, 7, 0xE91E63, 0xF8BBD0},
        {2, "Gold frame", 1, 80, 30, 0xFFC107, 0xFFF8E1},
        {3, "Star frame", 1, 200, 0, 0x3F51B5, 0xC5CAE9},
    };

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    /** Decor state of one server: each user's bag (item no -> {expiry or "", in use}) and the served files. */
    static final class Store {
        final Map<String, Map<Integer, Object[]>> bags = new HashMap<>();
        final Map<Integer, String[]> files = new HashMap<>(); // item no -> {picture, animation}
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    private DecorPaths() {
    }

    static void register(StubServer s) {
        s.on("decor/shop.php", DecorPaths::shop);
        s.on("decor/bag.php", DecorPaths::bag);
    }

    private static Store store(State state) {
        return STORES.computeIfAbsent(state, k -> new Store());
    }

    private static Object[] item(int no) {
        for (Object[] item : ITEMS) {
            if ((Integer) item[0] == no) {
                return item;
            }
        }
        return null;
    }

    /** The picture and the animation of an item, served from the upload store. */
    private static String[] files(Call c, Object[] item) {
        return store(c.state).files.computeIfAbsent((Integer) item[0], no -> new String[] {
            c.host() + "/files/" + c.state.putUpload(State.picture((Integer) item[5], (Integer) item[6], 120, 120)),
            c.host() + "/files/" + c.state.putUpload(State.picture((Integer) item[6], (Integer) item[5], 120, 120))});
    }

    private static Map<Integer, Object[]> bagOf(Call c, String userNO) {
        return store(c.state).bags.computeIfAbsent(userNO, k -> new LinkedHashMap<>());
    }

    /** action=list lists the items of decorType (items kept for good that one owns are left out); action=buy buys decorNO. */
    private static Reply shop(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Map<Integer, Object[]> bag = bagOf(c, a.userNO);
            if (c.field("action").equals("buy")) {
                Object[] item;
                try {
                    item = item(Integer.parseInt(c.field("decorNO")));
                } catch (NumberFormatException e) {
                    item = null;
                }
                if (item == null) {
                    return Reply.error(0, "No such item");
                }
                int days = (Integer) item[4];
                if (days == 0 && bag.containsKey(item[0])) {
                    return Reply.error(0, "Already owned");
                }
                if (a.honey < (Integer) item[3]) {
                    // -101: the app offers the honey purchase (AppNavigationHelper.handleApiError).
                    return Reply.error(-101, "Not enough honey");
                }
                a.honey -= (Integer) item[3];
                Object[] owned = bag.get(item[0]);
                String expire = "";
                if (days > 0) {
                    LocalDateTime from = LocalDateTime.now();
                    if (owned != null && !((String) owned[0]).isEmpty()) {
                        LocalDateTime until = LocalDateTime.parse((String) owned[0], DATE);
                        from = until.isAfter(from) ? until : from;
                    }
                    expire = from.plusDays(days).format(DATE);
                }
                bag.put((Integer) item[0], new Object[] {expire, owned != null && (Boolean) owned[1]});
                return Reply.ok(JsonNull.INSTANCE);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Object[] item : ITEMS) {
                if (!String.valueOf(item[2]).equals(c.field("decorType")) || ((Integer) item[4] == 0 && bag.containsKey(item[0]))) {
                    continue;
                }
                String[] f = files(c, item);
                int days = (Integer) item[4];
                list.add(Reply.obj("days", days == 0 ? "" : String.valueOf(days), "decor_name", item[1], "decor_type", item[2],
                    "no", item[0], "path", f[1], "pic_path", f[0], "price", item[3], "days_type", days == 0 ? 0 : 1));
            }
            return Reply.ok(Reply.list(list));
        }
    }

    /** action=list lists the unexpired bag items of decorType; action=use puts decorNO in use (use_status 1) or out of it. */
    private static Reply bag(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Map<Integer, Object[]> bag = bagOf(c, a.userNO);
            bag.values().removeIf(e -> !((String) e[0]).isEmpty()
                && LocalDateTime.parse((String) e[0], DATE).isBefore(LocalDateTime.now()));
            if (c.field("action").equals("use")) {
                Object[] owned;
                Object[] item;
                try {
                    owned = bag.get(Integer.parseInt(c.field("decorNO")));
                    item = item(Integer.parseInt(c.field("decorNO")));
                } catch (NumberFormatException e) {
                    owned = null;
                    item = null;
                }
                if (owned == null) {
                    return Reply.error(0, "Not in your bag");
                }
                boolean use = c.field("use_status").equals("1");
                if (use) {
                    for (Map.Entry<Integer, Object[]> e : bag.entrySet()) {
                        if (item(e.getKey())[2].equals(item[2])) {
                            e.getValue()[1] = false;
                        }
                    }
                }
                owned[1] = use;
                return Reply.ok(JsonNull.INSTANCE);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Object[]> e : bag.entrySet()) {
                Object[] item = item(e.getKey());
                if (!String.valueOf(item[2]).equals(c.field("decorType"))) {
                    continue;
                }
                String[] f = files(c, item);
                list.add(Reply.obj("decor_name", item[1], "decor_type", item[2], "expireDt", e.getValue()[0],
                    "no", item[0], "path", f[1], "pic_path", f[0], "use", (Boolean) e.getValue()[1] ? 1 : 0));
            }
            return Reply.ok(Reply.list(list));
        }
    }

    /** The decor a user has in use, {decor_type, path} each, for the profile. */
    static List<JsonObject> used(Call c, String userNO) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (c.state) {
            for (Map.Entry<Integer, Object[]> e : bagOf(c, userNO).entrySet()) {
                if ((Boolean) e.getValue()[1]) {
                    Object[] item = item(e.getKey());
                    list.add(Reply.obj("decor_type", item[2], "path", files(c, item)[1]));
                }
            }
        }
        return list;
    }
}
