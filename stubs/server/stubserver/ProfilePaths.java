/*
 * Stand-in for the app's server: the profile/*.php paths — a user's profile (ProfileEntity), its
 * edit, photos (upload, delete, reorder), keywords, voice intro upload and delete, the real-person photo,
 * follow and block. Profiles are kept per account next to the server's State.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProfilePaths {
    private ProfilePaths() {
    }

    /** The keywords users pick from: {no, type (1 interest, 2 topic), word}. */
    static final String[][] KEYWORDS = {
        {"1", "1", "Music"}, {"2", "1", "Movies"}, {"3", "1", "Travel"}, {"4", "1", "Sports"}, {"5", "1", "Food"},
        {"6", "2", "Pets"}, {"7", "2", "Games"}, {"8", "2", "Books"}, {"9", "2", "Coffee"}, {"10", "2", "Photography"}
    };

    static final String[] FIELDS = {"brief", "profession", "favriteSport", "favriteMovie", "favriteMusic", "favriteCountry", "favriteFood"};

    static final class Profile {
        final Map<String, String> texts = new LinkedHashMap<>();
        final List<String[]> pics = new ArrayList<>();      // {no, path}
        final List<String[]> keywords = new ArrayList<>();  // {no, type}
        final Set<String> attention = new HashSet<>();
        final Set<String> black = new HashSet<>();
        String voicePath = "";
        int voiceSec;
    }

    private static final Map<State, Map<String, Profile>> PROFILES = new WeakHashMap<>();

    static void register(StubServer s) {
        s.on("profile/profile.php", ProfilePaths::profile);
        s.on("profile/profileEdit.php", ProfilePaths::profileEdit);
        s.on("profile/profileUpImg.php", ProfilePaths::profileUpImg);
        s.on("profile/profileDelImg.php", ProfilePaths::profileDelImg);
        s.on("profile/profileSortImg.php", ProfilePaths::profileSortImg);
        s.on("profile/realUpImg.php", ProfilePaths::realUpImg);
        s.on("profile/keyword.php", ProfilePaths::keyword);
        s.on("profile/keywordAdd.php", ProfilePaths::keywordAdd);
        s.on("profile/keywordDel.php", ProfilePaths::keywordDel);
        s.on("profile/profileUpVoice.php", ProfilePaths::profileUpVoice);
        s.on("profile/profileDelVoice.php", ProfilePaths::profileDelVoice);
        s.on("profile/attentionAdd.php", ProfilePaths::attentionAdd);
        s.on("profile/blackAdd.php", ProfilePaths::blackAdd);
    }

    /** The account's profile; the picture given at sign-up is its first photo. */
    static Profile of(State state, State.Account a) {
        synchronized (PROFILES) {
            Profile p = PROFILES.computeIfAbsent(state, k -> new LinkedHashMap<>()).get(a.userNO);
            if (p == null) {
                p = new Profile();
                if (!a.pic.isEmpty()) {
                    p.pics.add(new String[] {String.valueOf(state.nextId++), a.pic});
                }
                PROFILES.get(state).put(a.userNO, p);
            }
            return p;
        }
    }

    /** searchUserNO names the user to show; none shows the caller's own profile. */
    private static Reply profile(Call c) {
        State.Account me = c.account();
        if (me == null) {
            return Reply.loggedOut();
        }
        String search = c.field("searchUserNO");
        State.Account a = search.isEmpty() ? me : c.state.accounts.get(search);
        if (a == null) {
            return Reply.error(0, "No such user");
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            JsonObject json = Reply.obj("age", a.age(), "astro", astro(a.birthday), "birthday", a.birthday,
                "isAttention", of(c.state, me).attention.contains(a.userNO), "keyword", keywords(p),
                "nickname", a.nickname, "online", true, "pic", pics(p), "userNO", a.userNO,
                "km", a == me ? null : "1 km", "dynamic", Reply.list(new ArrayList<JsonObject>()),
                "real", a.real == 1, "decor", Reply.list(DecorPaths.used(c, a.userNO)),
                "guardian", GiftPaths.firstGuardian(c.state, a.userNO));
            for (String field : FIELDS) {
                json.add(field, Reply.obj("body", p.texts.getOrDefault(field, ""), "status", 1));
            }
            if (!p.voicePath.isEmpty()) {
                json.add("voiceBrief", Reply.obj("path", p.voicePath, "sec", p.voiceSec));
            }
            return Reply.ok(json);
        }
    }

    /** Only the fields sent change; a single space clears a text. */
    private static Reply profileEdit(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            if (!c.field("nickname").isEmpty()) {
                a.nickname = c.field("nickname").trim();
            }
            String birthday = c.field("birthday");
            if (birthday.matches("\\d{8}")) {
                a.birthday = birthday.substring(0, 4) + "/" + birthday.substring(4, 6) + "/" + birthday.substring(6);
            }
            for (String field : FIELDS) {
                if (!c.field(field).isEmpty()) {
                    p.texts.put(field, c.field(field).trim());
                }
            }
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** The raw picture body becomes a new photo (at most 6); the reply is the photo list. */
    private static Reply profileUpImg(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            if (p.pics.size() >= 6) {
                return Reply.error(0, "At most 6 photos");
            }
            if (c.body.length == 0) {
                return Reply.error(0, "No picture");
            }
            p.pics.add(new String[] {String.valueOf(c.state.nextId++), c.host() + "/files/" + c.state.putUpload(c.body)});
            a.pic = p.pics.get(0)[1];
            return Reply.ok(pics(p));
        }
    }

    private static Reply profileDelImg(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            p.pics.removeIf(pic -> pic[0].equals(c.field("picNO")));
            a.pic = p.pics.isEmpty() ? "" : p.pics.get(0)[1];
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** picList holds the photo numbers in their new order; the first is the main photo. */
    private static Reply profileSortImg(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            List<String[]> sorted = new ArrayList<>();
            for (String no : numbers(c.field("picList"))) {
                for (String[] pic : p.pics) {
                    if (pic[0].equals(no) && !sorted.contains(pic)) {
                        sorted.add(pic);
                    }
                }
            }
            for (String[] pic : p.pics) {
                if (!sorted.contains(pic)) {
                    sorted.add(pic);
                }
            }
            p.pics.clear();
            p.pics.addAll(sorted);
            a.pic = p.pics.isEmpty() ? "" : p.pics.get(0)[1];
            return Reply.ok(pics(p));
        }
    }

    /** The real-person selfie (raw JPEG) is kept and the account counts as verified. */
    private static Reply realUpImg(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        if (c.body.length == 0) {
            return Reply.error(0, "No picture");
        }
        synchronized (c.state) {
            c.state.putUpload(c.body);
            a.real = 1;
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** AllKeywordEntity {interest, topic}, the caller's picks marked by the app itself. */
    private static Reply keyword(Call c) {
        if (c.account() == null) {
            return Reply.loggedOut();
        }
        List<JsonObject> interest = new ArrayList<>();
        List<JsonObject> topic = new ArrayList<>();
        for (String[] k : KEYWORDS) {
            (k[1].equals("1") ? interest : topic).add(keywordJson(k[0], k[1]));
        }
        return Reply.ok(Reply.obj("interest", Reply.list(interest), "topic", Reply.list(topic)));
    }

    /** interest and topic list the picked numbers; they replace the earlier picks (at most 10). */
    private static Reply keywordAdd(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            List<String[]> picked = new ArrayList<>();
            for (String no : numbers(c.field("interest"))) {
                picked.add(new String[] {no, "1"});
            }
            for (String no : numbers(c.field("topic"))) {
                picked.add(new String[] {no, "2"});
            }
            if (picked.size() > 10) {
                return Reply.error(0, "At most 10 keywords");
            }
            p.keywords.clear();
            p.keywords.addAll(picked);
            return Reply.ok(keywords(p));
        }
    }

    private static Reply keywordDel(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            of(c.state, a).keywords.removeIf(k -> k[0].equals(c.field("keywordNO")) && k[1].equals(c.field("type")));
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** The recorded clip (PUT body, AAC in ADTS frames) becomes the voice intro; UploadProfileVoiceResponse {playTime, url}. */
    private static Reply profileUpVoice(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        if (c.body.length == 0) {
            return Reply.error(0, "Empty recording");
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            p.voicePath = c.host() + "/files/" + c.state.putUpload(c.body);
            p.voiceSec = adtsSeconds(c.body);
            return Reply.ok(Reply.obj("playTime", p.voiceSec, "url", p.voicePath));
        }
    }

    private static final int[] ADTS_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /** Whole seconds of an ADTS stream: 1024 samples per raw block, counted frame by frame. */
    static int adtsSeconds(byte[] b) {
        double seconds = 0;
        int i = 0;
        while (i + 7 <= b.length && (b[i] & 0xFF) == 0xFF && (b[i + 1] & 0xF0) == 0xF0) {
            int rate = ADTS_RATES[Math.min((b[i + 2] >> 2) & 0xF, 12)];
            int length = (b[i + 3] & 0x3) << 11 | (b[i + 4] & 0xFF) << 3 | (b[i + 5] & 0xE0) >> 5;
            seconds += 1024.0 * ((b[i + 6] & 0x3) + 1) / rate;
            i += Math.max(length, 7);
        }
        return (int) seconds;
    }

    private static Reply profileDelVoice(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            p.voicePath = "";
            p.voiceSec = 0;
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** status 1 follows, 0 stops; a match is when the other user follows back. */
    private static Reply attentionAdd(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        State.Account other = c.state.accounts.get(c.field("attentionUserNo"));
        if (other == null) {
            return Reply.error(0, "No such user");
        }
        synchronized (c.state) {
            boolean follow = c.field("status").equals("1");
            if (follow) {
                of(c.state, a).attention.add(other.userNO);
            } else {
                of(c.state, a).attention.remove(other.userNO);
            }
            boolean match = follow && of(c.state, other).attention.contains(a.userNO);
            return Reply.ok(Reply.obj("match", match, "attentionMsgBox", false, "attentionMsgBoxClose", false));
        }
    }

    /** status 1 blocks the user (and stops following them), 0 unblocks. */
    private static Reply blackAdd(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        String other = c.field("blackUserNo");
        if (!c.state.accounts.containsKey(other)) {
            return Reply.error(0, "No such user");
        }
        synchronized (c.state) {
            Profile p = of(c.state, a);
            if (c.field("status").equals("1")) {
                p.black.add(other);
                p.attention.remove(other);
            } else {
                p.black.remove(other);
            }
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    private static JsonElement pics(Profile p) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] pic : p.pics) {
            list.add(Reply.obj("no", pic[0], "path", pic[1], "status", 0));
        }
        return Reply.list(list);
    }

    private static JsonElement keywords(Profile p) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] k : p.keywords) {
            list.add(keywordJson(k[0], k[1]));
        }
        return Reply.list(list);
    }

    private static JsonObject keywordJson(String no, String type) {
        for (String[] k : KEYWORDS) {
            if (k[0].equals(no) && k[1].equals(type)) {
                return Reply.obj("no", Integer.parseInt(no), "type", Integer.parseInt(type), "word", k[2]);
            }
        }
        return Reply.obj("no", Integer.parseInt(no), "type", Integer.parseInt(type), "word", no);
    }

    /** The numbers in a list such as "[3, 1, 2]". */
    private static List<String> numbers(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    /** The western star sign of a yyyy/MM/dd birthday, or "" when it is not a date. */
    static String astro(String birthday) {
        String[] parts = birthday.split("/");
        if (parts.length != 3) {
            return "";
        }
        try {
            int day = Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
            int[] starts = {120, 219, 321, 420, 521, 621, 723, 823, 923, 1023, 1122, 1222};
            String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
            int i = 0;
            while (i < starts.length && day >= starts[i]) {
                i++;
            }
            return signs[i];
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
