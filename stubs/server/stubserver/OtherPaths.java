/*
 * Stand-in for the app's server: the Me tab's paths — contact us (requests, photos, replies),
 * reports, the block / follow / fans lists, the points history, honey info, account deletion, and
 * the pay paths (product lists, and payG.php, which credits a Play purchase to the account once).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class OtherPaths {
    private OtherPaths() {
    }

    static final int PAGE = 20;

    /** Products per type (h honey, p points, v chat VIP): {code, name, USD, amount credited, months}. */
    static final String[][] PRODUCTS = {
        {"h", "honey_100", "100 honey", "2.99", "100", "0"},
        {"h", "honey_500", "500 honey", "9.99", "500", "0"},
        {"p", "point_300", "300 points", "4.99", "300", "0"},
        {"v", "vip_1m", "Chat VIP 1 month", "9.99", "0", "1"}
    };

    /** The Play product offered to non-VIP users at a low price (init lowPricePDCodeVIP). */
    static final String LOW_PRICE_VIP = "vip_1m";

    /** The Me tab's missions: {title, deep link}. */
    static final String[][] MISSIONS = {
        {"Dress up in the decor shop", "seldenor://open?openPage=shop"},
        {"Tell us what you think", "seldenor://open?openPage=contactUs"}
    };

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    static final class Other {
        /** Contact-us requests: {desc, dt, pic}, each with its replies {content, dt, link}. */
        final List<String[]> requests = new ArrayList<>();
        final Map<String[], List<String[]>> replies = new HashMap<>();
        /** Reports sent: {reportUserNO, reportType, reportDesc, reportPic, reportFrom, reportMemo}. */
        final List<String[]> reports = new ArrayList<>();
        /** Points history, newest first: {point (signed), ts, word}. */
        final List<String[]> points = new ArrayList<>();
        final Set<String> orders = new HashSet<>();
        /** The day chat VIP ends (yyyy/MM/dd), or null while not VIP. */
        String vipUntil;
    }

    private static final Map<State, Map<String, Other>> OTHERS = new WeakHashMap<>();

    static Other of(State state, State.Account a) {
        return OTHERS.computeIfAbsent(state, k -> new HashMap<>()).computeIfAbsent(a.userNO, k -> new Other());
    }

    static void register(StubServer s) {
        s.on("contactUs/apply.php", OtherPaths::apply);
        s.on("contactUs/getReply.php", OtherPaths::getReply);
        s.on("contactUs/report.php", OtherPaths::report);
        s.on("contactUs/reportUpImg.php", OtherPaths::upImg);
        s.on("contactUs/contactUsUpImg.php", OtherPaths::upImg);
        s.on("profile/blackList.php", c -> users(c, "black"));
        s.on("profile/attentionList.php", c -> users(c, "attention"));
        s.on("profile/myLikeList.php", c -> users(c, "attention"));
        s.on("profile/fansList.php", c -> users(c, "fans"));
        s.on("profile/likeMeList.php", c -> users(c, "fans"));
        s.on("profile/fansRead.php", c -> c.account() == null ? Reply.loggedOut() : Reply.ok(JsonNull.INSTANCE));
        s.on("profile/pointList.php", OtherPaths::pointList);
        s.on("profile/settingF.php", OtherPaths::settingF);
        s.on("profile/delAccount.php", OtherPaths::delAccount);
        s.on("pay/product.php", OtherPaths::product);
        s.on("pay/payG.php", OtherPaths::payG);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
    }

    /** description is needed; nickname and contactInfo come only from the logged-out form. */
    private static Reply apply(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        if (c.field("description").trim().isEmpty()) {
            return Reply.error(0, "Please describe the problem");
        }
        String[] request = {c.field("description").trim(), now(), c.field("pic")};
        of(c.state, a).requests.add(0, request);
        of(c.state, a).replies.put(request, new ArrayList<>());
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** The requests, newest first, each with its replies; nextParams is the index of the next page. */
    private static Reply getReply(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        Other o = of(c.state, a);
        int from = c.field("nextParams").matches("\\d+") ? Integer.parseInt(c.field("nextParams")) : 0;
        List<JsonObject> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE, o.requests.size()); i++) {
            String[] r = o.requests.get(i);
            List<JsonObject> replies = new ArrayList<>();
            for (String[] reply : o.replies.get(r)) {
                replies.add(Reply.obj("content", reply[0], "dt", reply[1], "link", reply[2]));
            }
            list.add(Reply.obj("application", Reply.obj("desc", r[0], "dt", r[1]), "reply", Reply.list(replies)));
        }
        String next = from + PAGE < o.requests.size() ? String.valueOf(from + PAGE) : "-1";
        return Reply.ok(Reply.obj("list", Reply.list(list), "unread", 0, "nextParams", next));
    }

    private static Reply report(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        if (!c.state.accounts.containsKey(c.field("reportUserNO"))) {
            return Reply.error(0, "No such user");
        }
        of(c.state, a).reports.add(new String[] {c.field("reportUserNO"), c.field("reportType"), c.field("reportDesc"),
            c.field("reportPic"), c.field("reportFrom"), c.field("reportMemo")});
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** The raw picture body is kept and served back by URL. */
    private static Reply upImg(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        if (c.body.length == 0) {
            return Reply.error(0, "No picture");
        }
        String url = c.host() + "/files/" + c.state.putUpload(c.body);
        return Reply.ok(Reply.obj("url", url, "encodeUrl", url));
    }

    /** A page of users (UserSimpleEntity): those I block, follow, or who follow me. */
    private static Reply users(Call c, String which) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        List<String> userNos = new ArrayList<>();
        if (which.equals("fans")) {
            for (State.Account other : c.state.accounts.values()) {
                if (ProfilePaths.of(c.state, other).attention.contains(me.userNO)) {
                    userNos.add(other.userNO);
                }
            }
        } else {
            ProfilePaths.Profile p = ProfilePaths.of(c.state, me);
            userNos.addAll(which.equals("black") ? p.black : p.attention);
        }
        int from = c.field("nextParams").matches("\\d+") ? Integer.parseInt(c.field("nextParams")) : 0;
        List<JsonObject> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE, userNos.size()); i++) {
            State.Account a = c.state.accounts.get(userNos.get(i));
            list.add(Reply.obj("userNO", a.userNO, "nickname", a.nickname, "pic", a.pic,
                "age", a.age() == null ? null : String.valueOf(a.age()), "online", true, "real", String.valueOf(a.real),
                "isAttention", ProfilePaths.of(c.state, me).attention.contains(a.userNO)));
        }
        String next = from + PAGE < userNos.size() ? String.valueOf(from + PAGE) : "-1";
        return Reply.okWith(Reply.list(list), "nextParams", next);
    }

    /** PointUseListResponseEntity: the rows of the history, the balance and no web page. */
    private static Reply pointList(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        List<String[]> points = of(c.state, a).points;
        int from = c.field("nextParams").matches("\\d+") ? Integer.parseInt(c.field("nextParams")) : 0;
        List<JsonObject> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE, points.size()); i++) {
            list.add(Reply.obj("point", points.get(i)[0], "ts", points.get(i)[1], "word", points.get(i)[2]));
        }
        String next = from + PAGE < points.size() ? String.valueOf(from + PAGE) : "-1";
        return Reply.okWith(Reply.list(list), "nextParams", next, "point", String.valueOf(a.point));
    }

    /** HoneyInfoEntity from what the server keeps: points and people who follow. */
    private static Reply settingF(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        int fans = 0;
        for (State.Account other : c.state.accounts.values()) {
            if (ProfilePaths.of(c.state, other).attention.contains(me.userNO)) {
                fans++;
            }
        }
        return Reply.ok(Reply.obj("integral", me.integral, "totalLike", fans, "praise", "", "changIntergralUrl", "",
            "voiceCallMin", "0", "videoCallMin", "0"));
    }

    /** The Me tab's part of init/info.php: VIP status, the low-price VIP product, fans and missions. */
    static void info(State state, State.Account me, JsonObject init) {
        String until = of(state, me).vipUntil;
        init.add("vip", Reply.obj("show", until != null, "dt", until == null ? "" : until));
        init.addProperty("lowPricePDCodeVIP", LOW_PRICE_VIP);
        List<JsonElement> pics = new ArrayList<>();
        int fans = 0;
        for (State.Account other : state.accounts.values()) {
            if (ProfilePaths.of(state, other).attention.contains(me.userNO)) {
                fans++;
                pics.add(new com.google.gson.JsonPrimitive(other.pic));
            }
        }
        init.add("fans", Reply.obj("count", fans, "pic", Reply.list(pics)));
        List<JsonObject> missions = new ArrayList<>();
        for (String[] m : MISSIONS) {
            missions.add(Reply.obj("show", true, "title", m[0], "url", m[1], "icon", ""));
        }
        init.add("mission", Reply.list(missions));
    }

    /** The account goes with its login; its number can no longer log in. */
    private static Reply delAccount(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        c.state.logout(a.token);
        c.state.accounts.remove(a.userNO);
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** PurchaseItemDataEntity for productType h, p or v. */
    private static Reply product(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        List<JsonObject> products = new ArrayList<>();
        for (String[] p : PRODUCTS) {
            if (p[0].equals(c.field("productType"))) {
                products.add(Reply.obj("product_code", p[1], "product_name", p[2], "USD_amount", p[3],
                    "months", Integer.parseInt(p[5]), "description", p[2], "showHot", false, "auto", p[0].equals("v"),
                    "isDiscount", false));
            }
        }
        List<JsonObject> banner = new ArrayList<>();
        for (String[] b : c.state.banners) {
            banner.add(Reply.obj("title", "", "description", "", "img", b[0]));
        }
        return Reply.ok(Reply.obj("banner", Reply.list(banner), "products", Reply.list(products),
            "otherPay", Reply.obj("show", false)));
    }

    /** gD is the Play purchase's JSON: its products are credited once per orderId (or token). */
    private static Reply payG(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(c.field("gD")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.error(0, "Not a purchase");
        }
        String order = purchase.has("orderId") ? purchase.get("orderId").getAsString()
            : purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : "";
        Other o = of(c.state, a);
        if (order.isEmpty() || !o.orders.add(order)) {
            return order.isEmpty() ? Reply.error(0, "Not a purchase") : Reply.ok(JsonNull.INSTANCE);
        }
        List<String> codes = new ArrayList<>();
        if (purchase.has("productId")) {
            codes.add(purchase.get("productId").getAsString());
        }
        if (purchase.has("productIds")) {
            for (JsonElement id : purchase.getAsJsonArray("productIds")) {
                codes.add(id.getAsString());
            }
        }
        int credited = 0;
        for (String code : codes) {
            for (String[] p : PRODUCTS) {
                if (p[1].equals(code)) {
                    int amount = Integer.parseInt(p[4]);
                    switch (p[0]) {
                        case "h": a.honey += amount; break;
                        case "p":
                            a.point += amount;
                            o.points.add(0, new String[] {"+" + amount, now(), p[2]});
                            break;
                        default:
                            LocalDate from = o.vipUntil == null ? LocalDate.now() : LocalDate.parse(o.vipUntil, DAY);
                            o.vipUntil = from.plusMonths(Integer.parseInt(p[5])).format(DAY);
                    }
                    credited++;
                }
            }
        }
        return credited == 0 ? Reply.error(0, "Unknown product") : Reply.ok(JsonNull.INSTANCE);
    }
}
