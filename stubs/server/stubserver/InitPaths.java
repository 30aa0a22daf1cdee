/*
 * Stand-in for the app's server: the init/*.php paths — the logged-in user's start-up data
 * (info.php), the version check, the phone country list, banners, location options, and the
 * push-token, push-click and rating answers the app reports.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class InitPaths {
    private InitPaths() {
    }

    static void register(StubServer s) {
        s.on("init/info.php", InitPaths::info);
        s.on("init/versionControl.php", InitPaths::versionControl);
        s.on("init/mobileCountryCode.php", InitPaths::mobileCountryCode);
        s.on("init/banner.php", InitPaths::banner);
        s.on("init/optionLocation.php", InitPaths::optionLocation);
        s.on("init/updPushToken.php", InitPaths::updPushToken);
        s.on("init/updPushClick.php", InitPaths::updPushClick);
        s.on("init/updStars.php", InitPaths::updStars);
    }

    /** InitEntity: the fields the app reads that this server keeps state for. */
    private static Reply info(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        JsonObject init = Reply.obj("userNO", a.userNO, "nickname", a.nickname, "pic", a.pic, "age", a.age(),
            "point", a.point, "honey", a.honey, "integral", a.integral, "real", a.real,
            "jumpUploadPic", a.pic.isEmpty(), "showCallList", !"F".equals(a.sex), "boost", LobbyPaths.boost(a), "boostLimit", LobbyPaths.BOOST_LIMIT,
            "vipBoostLimit", LobbyPaths.BOOST_LIMIT, "aiChat", true, "boomVoice", Reply.obj("show", "F".equals(a.sex)));
        OtherPaths.info(c.state, a, init);
        return Reply.ok(init);
    }

    /**
     * VersionEntity: versionStatus 0 when the app's VERSION is the released one or newer (or
     * nothing was released), 1 when an update is offered, 2 when it is forced.
     */
    private static Reply versionControl(Call c) {
        String packageName = c.header("PACKAGENAME").isEmpty() ? "com.seldenor" : c.header("PACKAGENAME");
        String released = c.state.releasedVersion;
        int status = released == null || compareVersions(c.header("VERSION"), released) >= 0 ? 0
            : c.state.releaseForced ? 2 : 1;
        return Reply.ok(Reply.obj("downLoadUrl", "https://play.google.com/store/apps/details?id=" + packageName,
            "versionStatus", status, "showASAPLogin", false));
    }

    /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** MobileCountryCodeEntity, with the names in the request's LOCALE ("zh_TW" or "zh-TW"). */
    private static Reply mobileCountryCode(Call c) {
        Locale locale = c.header("LOCALE").isEmpty() ? Locale.TAIWAN
            : Locale.forLanguageTag(c.header("LOCALE").replace('_', '-'));
        List<JsonObject> list = new ArrayList<>();
        for (String[] country : c.state.countries) {
            String region = country[0];
            int first = 0x1F1E6 + region.charAt(0) - 'A';
            int second = 0x1F1E6 + region.charAt(1) - 'A';
            list.add(Reply.obj("name", new Locale.Builder().setRegion(region).build().getDisplayCountry(locale),
                "countryCode", "+" + country[1], "country", region,
                "emoji", new String(Character.toChars(first)) + new String(Character.toChars(second)),
                "unicode", String.format("U+%X U+%X", first, second)));
        }
        return Reply.ok(Reply.obj("list", Reply.list(list)));
    }

    /** A list of BannerEntity {path: picture, url: link}. */
    private static Reply banner(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] banner : c.state.banners) {
            list.add(Reply.obj("path", banner[0], "url", banner[1]));
        }
        return Reply.ok(Reply.list(list));
    }

    /** OptionListEntity {list: [{no, word}]}. */
    private static Reply optionLocation(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] option : c.state.locations) {
            list.add(Reply.obj("no", option[0], "word", option[1]));
        }
        return Reply.ok(Reply.obj("list", Reply.list(list)));
    }

    private static Reply updPushToken(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        a.pushToken = c.field("pushToken");
        return Reply.ok(null);
    }

    private static Reply updPushClick(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        a.pushClicks.add(c.field("pushLogType"));
        return Reply.ok(null);
    }

    /** The answer to the rating prompt, sent as "goStore". */
    private static Reply updStars(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        a.stars = c.field("goStore");
        return Reply.ok(null);
    }
}
