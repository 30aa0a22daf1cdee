/*
 * Stand-in for the app's server: the timeline's dynamic/*.php paths. Posts (one photo and a text),
 * their likes and replies are kept here and every account sees them; the notices are the likes and
 * replies that others left on one's own posts.
 */
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class DynamicPaths {
    private DynamicPaths() {
    }

    static final int PAGE = 10;

    static final class Post {
        final String no;
        final String userNO;
        final String description;
        final String pic;
        final String time;
        final Set<String> likes = new LinkedHashSet<>();
        final List<String[]> replies = new ArrayList<>();   // {userNO, msg, time}
        final List<String[]> notices = new ArrayList<>();   // {userNO, msg or "", time}

        Post(String no, String userNO, String description, String pic) {
            this.no = no;
            this.userNO = userNO;
            this.description = description;
            this.pic = pic;
            this.time = now();
        }
    }

    /** All posts, newest first. */
    private static final List<Post> POSTS = new ArrayList<>();
    private static int nextNo = 1;

    static void register(StubServer s) {
        s.on("dynamic/list.php", c -> list(c, false));
        s.on("dynamic/listAttention.php", c -> list(c, true));
        s.on("dynamic/listUser.php", DynamicPaths::listUser);
        s.on("dynamic/listLike.php", DynamicPaths::listLike);
        s.on("dynamic/listMsg.php", DynamicPaths::listMsg);
        s.on("dynamic/listNotice.php", DynamicPaths::listNotice);
        s.on("dynamic/detail.php", DynamicPaths::detail);
        s.on("dynamic/addInfo.php", DynamicPaths::addInfo);
        s.on("dynamic/UpImg.php", DynamicPaths::upImg);
        s.on("dynamic/add.php", DynamicPaths::add);
        s.on("dynamic/addLike.php", DynamicPaths::addLike);
        s.on("dynamic/addMsg.php", DynamicPaths::addMsg);
        s.on("dynamic/del.php", DynamicPaths::del);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Post find(String no) {
        for (Post p : POSTS) {
            if (p.no.equals(no)) {
                return p;
            }
        }
        return null;
    }

    /** TimelineItemEntity of a post as the account sees it. */
    private static JsonObject item(Call c, Post p, State.Account me) {
        State.Account a = c.state.accounts.get(p.userNO);
        Integer age = a == null ? null : a.age();
        return Reply.obj("userNO", p.userNO, "pic", a == null ? "" : a.pic, "age", age == null ? null : String.valueOf(age),
            "nickname", a == null ? "" : a.nickname, "dynamicNO", p.no, "dynamicTime", p.time,
            "description", p.description, "dynamicPic", p.pic, "totalLike", p.likes.size(),
            "totalMsg", p.replies.size(), "isLike", p.likes.contains(me.userNO));
    }

    /** The start index in nextParams ("" = first page). */
    private static int start(Call c) {
        try {
            return Math.max(0, Integer.parseInt(c.field("nextParams")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of rows, with nextParams "-1" after the last. */
    private static Reply page(Call c, List<JsonObject> rows) {
        int start = start(c);
        int end = Math.min(rows.size(), start + PAGE);
        List<JsonObject> part = start < end ? rows.subList(start, end) : new ArrayList<>();
        return Reply.okWith(Reply.list(part), "nextParams", end < rows.size() ? String.valueOf(end) : "-1");
    }

    /** The newest posts of everyone, or (attention) of the accounts I follow. */
    private static Reply list(Call c, boolean attention) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Set<String> followed = ProfilePaths.of(c.state, me).attention;
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : POSTS) {
            if (!attention || followed.contains(p.userNO)) {
                rows.add(item(c, p, me));
            }
        }
        return page(c, rows);
    }

    /** One account's posts as a grid of {dynamicNO, dynamicPic}. */
    private static Reply listUser(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : POSTS) {
            if (p.userNO.equals(c.field("searchUserNO"))) {
                rows.add(Reply.obj("dynamicNO", p.no, "dynamicPic", p.pic));
            }
        }
        return page(c, rows);
    }

    private static Reply listLike(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        Post p = find(c.field("dynamicNO"));
        if (p == null) {
            return Reply.error(0, "No such post");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String userNO : p.likes) {
            State.Account a = c.state.accounts.get(userNO);
            rows.add(Reply.obj("userNO", userNO, "pic", a.pic, "nickname", a.nickname, "sex", a.sex));
        }
        return page(c, rows);
    }

    private static JsonObject reply(Call c, String[] r) {
        State.Account a = c.state.accounts.get(r[0]);
        Integer age = a.age();
        return Reply.obj("userNO", a.userNO, "pic", a.pic, "age", age == null ? null : String.valueOf(age),
            "nickname", a.nickname, "reMsg", r[1], "dynamicMsgTime", r[2], "sex", a.sex);
    }

    private static Reply listMsg(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        Post p = find(c.field("dynamicNO"));
        if (p == null) {
            return Reply.error(0, "No such post");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = p.replies.size() - 1; i >= 0; i--) {
            rows.add(reply(c, p.replies.get(i)));
        }
        return page(c, rows);
    }

    /** Likes and replies of others on my posts, newest first. */
    private static Reply listNotice(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        List<String[]> all = new ArrayList<>();   // {time, dynamicNO, userNO, msg, description, postPic}
        for (Post p : POSTS) {
            if (p.userNO.equals(me.userNO)) {
                for (String[] n : p.notices) {
                    all.add(new String[] {n[2], p.no, n[0], n[1], p.description, p.pic});
                }
            }
        }
        all.sort((a, b) -> b[0].compareTo(a[0]));
        List<JsonObject> rows = new ArrayList<>();
        for (String[] n : all) {
            State.Account a = c.state.accounts.get(n[2]);
            rows.add(Reply.obj("dynamicNO", n[1], "userNO", n[2], "pic", a.pic, "description", n[4], "reMsg", n[3],
                "reMsgTime", n[0]));
        }
        return page(c, rows);
    }

    private static Reply detail(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Post p = find(c.field("dynamicNO"));
        return p == null ? Reply.error(0, "No such post") : Reply.ok(item(c, p, me));
    }

    /** The rules shown before one's first post. */
    private static Reply addInfo(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        return Reply.ok(Reply.obj("provision", Reply.obj("title", "POST_RULES", "description", "POST_RULES_TEXT",
            "descriptionRed", "POST_RULES_RED")));
    }

    /** The post's photo as raw bytes; served back under /files/. */
    private static Reply upImg(Call c) {
        if (c.body.length == 0) {
            return Reply.error(0, "No picture");
        }
        String url = c.host() + "/files/" + c.state.putUpload(c.body);
        return Reply.ok(Reply.obj("url", url, "encodeUrl", url));
    }

    private static Reply add(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        if (c.field("description").trim().isEmpty()) {
            return Reply.error(0, "Write something");
        }
        POSTS.add(0, new Post(String.valueOf(nextNo++), me.userNO, c.field("description"), c.field("pic")));
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** Likes a post once per account. */
    private static Reply addLike(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Post p = find(c.field("dynamicNO"));
        if (p == null) {
            return Reply.error(0, "No such post");
        }
        if (p.likes.add(me.userNO) && !me.userNO.equals(p.userNO)) {
            p.notices.add(new String[] {me.userNO, "", now()});
        }
        return Reply.ok(JsonNull.INSTANCE);
    }

    private static Reply addMsg(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Post p = find(c.field("dynamicNO"));
        String msg = c.field("msg").trim();
        if (p == null) {
            return Reply.error(0, "No such post");
        }
        if (msg.isEmpty()) {
            return Reply.error(0, "Write something");
        }
        String[] r = {me.userNO, msg, now()};
        p.replies.add(r);
        if (!me.userNO.equals(p.userNO)) {
            p.notices.add(r);
        }
        return Reply.ok(reply(c, r));
    }

    /** Deletes one of my own posts. */
    private static Reply del(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Post p = find(c.field("dynamicNO"));
        if (p == null || !p.userNO.equals(me.userNO)) {
            return Reply.error(0, "Not your post");
        }
        POSTS.remove(p);
        return Reply.ok(JsonNull.INSTANCE);
    }
}
