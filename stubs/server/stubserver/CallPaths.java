/*
 * Stand-in for the app's server: the call/*.php paths of voice and video calls. A call placed by one
 * account rings the other through its heartbeat (chat/listen event "call"); answering, starting the
 * talk and hanging up reach the other side the same way ("callCatch", "callStart", "callEnd").
 * Each paid period of talk spends the caller's honey and renews both sides' tokens ("callPay"). A call
 * of a kind that the caller has turned off in the settings is refused with -103.
 */
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CallPaths {
    private CallPaths() {
    }

    /** Honey per paid period: [0] video (callType 1), [1] voice (callType 2). */
    static final int[] HONEY = {30, 20};
    static final int PAY_SEC = 60;
    static final int HEART_SEC = 10;
    static final int TIMEOUT_SEC = 30;

    static final class Talk {
        final String no;
        final String caller;
        final String callee;
        final int type;
        final long placedMs = System.currentTimeMillis();
        boolean answered;
        long startMs;          // 0 until the talk starts
        boolean ended;
        Integer like;          // the caller's rating after the call
        int periods;           // periods paid through pay.php

        Talk(String no, String caller, String callee, int type) {
            this.no = no;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
        }
    }

    private static final Map<String, Talk> CALLS = new HashMap<>();
    private static int nextNo = 1;

    static void register(StubServer s) {
        s.on("call/call.php", CallPaths::call);
        s.on("call/callingCheck.php", CallPaths::callingCheck);
        s.on("call/catch.php", CallPaths::catchCall);
        s.on("call/startTalk.php", CallPaths::startTalk);
        s.on("call/heart.php", CallPaths::heart);
        s.on("call/pay.php", CallPaths::pay);
        s.on("call/end.php", CallPaths::end);
        s.on("call/addLike.php", CallPaths::addLike);
        s.on("call/getCallPoints.php", CallPaths::getCallPoints);
        s.on("call/list.php", CallPaths::list);
    }

    static int honey(int type) {
        return type == 1 ? HONEY[0] : HONEY[1];
    }

    /** The call this account is in, not ended, or null; a call left ringing past its time-out has ended. */
    private static Talk current(String userNO) {
        for (Talk t : CALLS.values()) {
            if (!t.answered && System.currentTimeMillis() - t.placedMs > TIMEOUT_SEC * 1000L) {
                t.ended = true;
            }
            if (!t.ended && (t.caller.equals(userNO) || t.callee.equals(userNO))) {
                return t;
            }
        }
        return null;
    }

    /** The call callNO when the account takes part in it, or null. */
    private static Talk mine(Call c, State.Account me) {
        Talk t = CALLS.get(c.field("callNO"));
        return t != null && (t.caller.equals(me.userNO) || t.callee.equals(me.userNO)) ? t : null;
    }

    /** CallingCheckEntity: the call and the other side's userInfo. */
    private static JsonObject check(Call c, Talk t, State.Account other) {
        Integer age = other.age();
        JsonObject info = Reply.obj("age", age == null ? null : String.valueOf(age), "km", "1km", "nickname", other.nickname,
            "pic", other.pic, "sex", other.sex, "userNO", other.userNO);
        return Reply.obj("callHoney", honey(t.type), "callNO", t.no, "callTimeOutSec", TIMEOUT_SEC, "callType", t.type,
            "userInfo", info);
    }

    private static Reply call(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        State.Account other = c.state.accounts.get(c.field("callUserNO"));
        int type = "1".equals(c.field("callType")) ? 1 : 2;
        if (other == null || other.userNO.equals(me.userNO)) {
            return Reply.error(0, "No such user");
        }
        LobbyPaths.Lobby mine = LobbyPaths.of(me);
        if ((type == 1 ? mine.videoCallModel : mine.voiceCallModel) == 0) {
            return Reply.error(-103, "Turn this kind of call on in your settings first");
        }
        if (current(me.userNO) != null || current(other.userNO) != null) {
            return Reply.error(0, "The line is busy");
        }
        Talk t = new Talk(String.valueOf(nextNo++), me.userNO, other.userNO, type);
        CALLS.put(t.no, t);
        JsonObject ring = check(c, t, me);
        ring.addProperty("task", "call");
        ring.addProperty("userNO", me.userNO);
        ChatPaths.push(c.state, other.userNO, me.userNO, ring);
        return Reply.ok(check(c, t, other));
    }

    /** The call ringing for this account; success without data when none. */
    private static Reply callingCheck(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Talk t = current(me.userNO);
        if (t == null || !t.callee.equals(me.userNO) || t.answered) {
            return Reply.ok(JsonNull.INSTANCE);
        }
        return Reply.ok(check(c, t, c.state.accounts.get(t.caller)));
    }

    /** The one called answers: both get a channel token; the caller hears of it by "callCatch". */
    private static Reply catchCall(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Talk t = mine(c, me);
        if (t == null || t.ended || !t.callee.equals(me.userNO)) {
            return Reply.error(0, "The call has ended");
        }
        return Reply.ok(Reply.obj("agoraToken", answer(c.state, t)));
    }

    /** Marks the call answered, tells the caller ("callCatch") and gives the one called a token. */
    static String answer(State state, Talk t) {
        t.answered = true;
        ChatPaths.push(state, t.caller, t.callee, Reply.obj("task", "callCatch", "callNO", t.no,
            "agoraToken", "token-" + t.no + "-" + t.caller));
        return "token-" + t.no + "-" + t.callee;
    }

    /** The call ringing for this account, not yet answered, or null. */
    static Talk ringing(String userNO) {
        Talk t = current(userNO);
        return t != null && t.callee.equals(userNO) && !t.answered ? t : null;
    }

    /** The caller starts the talk once answered; the one called hears of it by "callStart". */
    private static Reply startTalk(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Talk t = mine(c, me);
        if (t == null || t.ended || !t.answered) {
            return Reply.error(0, "The call has ended");
        }
        if (t.startMs == 0) {
            t.startMs = System.currentTimeMillis();
            ChatPaths.push(c.state, t.callee, me.userNO, Reply.obj("task", "callStart", "callNO", t.no,
                "nextPaySec", PAY_SEC, "nextHeartSec", HEART_SEC, "callType", t.type));
        }
        return Reply.ok(Reply.obj("nextHeartSec", HEART_SEC, "nextPaySec", PAY_SEC, "type", t.type));
    }

    private static Reply heart(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Talk t = mine(c, me);
        if (t == null || t.ended) {
            return Reply.error(0, "The call has ended");
        }
        long total = t.startMs == 0 ? 0 : (System.currentTimeMillis() - t.startMs) / 1000;
        return Reply.ok(Reply.obj("callTotalSec", total, "nextHeartSec", HEART_SEC));
    }

    /** Charges the caller one period; tells when the next one can't be paid. */
    private static Reply pay(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Talk t = mine(c, me);
        if (t == null || t.ended) {
            return Reply.error(0, "The call has ended");
        }
        State.Account caller = c.state.accounts.get(t.caller);
        int price = honey(t.type);
        if (caller.honey < price) {
            return Reply.error(-4, "Not enough honey");
        }
        caller.honey -= price;
        boolean low = caller.honey < price;
        // Each paid period renews both sides' channel tokens (heartbeat "callPay").
        t.periods++;
        for (String side : new String[] {t.caller, t.callee}) {
            ChatPaths.push(c.state, side, me.userNO, Reply.obj("task", "callPay", "callNO", t.no,
                "agoraToken", "token-" + t.no + "-" + side + "-" + t.periods));
        }
        return Reply.ok(Reply.obj("nextPaySec", PAY_SEC, "noticeBuyHoney",
            Reply.obj("show", low, "word", low ? "NOT_ENOUGH_HONEY" : "")));
    }

    /** Either side hangs up; the caller rates a call that was talked. */
    private static Reply end(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Talk t = mine(c, me);
        if (t == null) {
            return Reply.error(0, "No such call");
        }
        if (!t.ended) {
            t.ended = true;
            String other = t.caller.equals(me.userNO) ? t.callee : t.caller;
            ChatPaths.push(c.state, other, me.userNO, Reply.obj("task", "callEnd", "callNO", t.no,
                "showLikePop", t.startMs != 0 && other.equals(t.caller)));
        }
        return Reply.ok(Reply.obj("showLikePop", t.startMs != 0 && me.userNO.equals(t.caller)));
    }

    static Integer rating(String callNO) {
        Talk t = CALLS.get(callNO);
        return t == null ? null : t.like;
    }

    private static Reply addLike(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        Talk t = mine(c, me);
        if (t == null || !t.ended) {
            return Reply.error(0, "No such call");
        }
        t.like = Integer.parseInt(c.field("likeStatus"));
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** What chatting and calling this user costs. */
    private static Reply getCallPoints(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        return Reply.ok(Reply.obj("settingHoney", Reply.obj(
            "chat", Reply.obj("honey", 0, "no", 0, "word", "CHAT"),
            "video_call", Reply.obj("honey", HONEY[0], "no", 1, "word", "VIDEO_CALL"),
            "voice_call", Reply.obj("honey", HONEY[1], "no", 2, "word", "VOICE_CALL"))));
    }

    /** The call lobby's groups and their pages (LobbyPaths, job C1). */
    private static Reply list(Call c) {
        return LobbyPaths.callList(c);
    }
}
