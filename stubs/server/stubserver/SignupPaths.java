/*
 * Stand-in for the app's server: the signup/*.php paths — login by phone and password or by
 * Firebase uid, registration with an SMS code, the registration photo upload, SMS codes for a new
 * device, for binding a phone and for a forgotten password, logout, and the install/download
 * reports. Codes are made by State.sendCode, which also logs them.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class SignupPaths {
    private SignupPaths() {
    }

    static void register(StubServer s) {
        s.on("signup/login.php", SignupPaths::login);
        s.on("signup/register.php", SignupPaths::register);
        s.on("signup/registerUpImg.php", SignupPaths::registerUpImg);
        s.on("signup/checkMobile.php", SignupPaths::checkMobile);
        s.on("signup/checkMobileCode.php", SignupPaths::checkMobileCode);
        s.on("signup/sendMobileCode.php", SignupPaths::sendMobileCode);
        s.on("signup/sendMobileAuth.php", SignupPaths::sendMobileAuth);
        s.on("signup/forgotSend.php", SignupPaths::forgotSend);
        s.on("signup/forgotChk.php", SignupPaths::forgotChk);
        s.on("signup/loginOut.php", SignupPaths::loginOut);
        s.on("signup/install.php", SignupPaths::install);
        s.on("signup/download.php", SignupPaths::download);
    }

    /** LoginEntity: a new session for the account. */
    private static JsonObject session(State st, State.Account a) {
        return Reply.obj("loginToken", st.login(a), "sex", a.sex, "userNO", a.userNO,
            "nickname", a.nickname, "pic", a.pic);
    }

    private static String phone(Call c) {
        return c.state.phoneKey(c.field("mobileCountryCode"), c.field("mobile"));
    }

    private static void keepPushToken(Call c, State.Account a) {
        if (!c.field("pushToken").isEmpty()) {
            a.pushToken = c.field("pushToken");
        }
    }

    private static Reply login(Call c) {
        State st = c.state;
        String uuid = c.field("firebase_uuid");
        State.Account a;
        if (!uuid.isEmpty()) {
            a = st.byUuid(uuid);
            if (a == null) {
                return Reply.error(2, "This account is not registered yet");
            }
            if (a.phone == null) {
                // Logged in, but the app first asks for a phone to bind (returncode 3).
                keepPushToken(c, a);
                return Reply.step(3, session(st, a));
            }
        } else {
            a = st.byPhone(phone(c));
            if (a == null || !c.field("password").equals(a.password)) {
                return Reply.error(-3, "Wrong phone number or password");
            }
            String device = c.header("PHONEIMEI");
            if (!device.isEmpty() && !a.devices.isEmpty() && !a.devices.contains(device)) {
                return Reply.error(-996, "New device: please verify your phone number");
            }
            if (!device.isEmpty()) {
                a.devices.add(device);
            }
        }
        keepPushToken(c, a);
        return Reply.ok(session(st, a));
    }

    private static Reply register(Call c) {
        State st = c.state;
        String uuid = c.field("firebase_uuid");
        String nickname = c.field("nickname").trim();
        String sex = c.field("sex");
        String password = c.field("password");
        String phone = phone(c);
        if (!sex.equals("M") && !sex.equals("F")) {
            return Reply.error(-1, "Please choose your sex");
        }
        if (nickname.isEmpty() || nickname.length() > 10) {
            return Reply.error(-1, "The nickname must have 1 to 10 characters");
        }
        // The app sends the birthday as yyyyMMdd; it is kept as yyyy/MM/dd like the profile's.
        String birthday = c.field("birthday").replaceAll("^(\\d{4})/?(\\d{2})/?(\\d{2})$", "$1/$2/$3");
        if (!birthday.matches("\\d{4}/\\d{2}/\\d{2}")) {
            return Reply.error(-1, "Please enter your birthday");
        }
        if (!uuid.isEmpty() && st.byUuid(uuid) != null) {
            return Reply.error(-1, "This account is already registered");
        }
        // A third-party account may register without a phone; with one, the phone is checked too.
        boolean withPhone = uuid.isEmpty() || !c.field("code").isEmpty();
        if (withPhone) {
            if (phone == null) {
                return Reply.error(-1, "Invalid phone number");
            }
            if (st.byPhone(phone) != null) {
                return Reply.error(-1, "This phone number is already registered");
            }
            if (!st.codeMatches(phone, c.field("code"))) {
                return Reply.error(-1, "Wrong verification code");
            }
            if (!State.PASSWORD.matcher(password).matches()) {
                return Reply.error(-1, "The password needs 6 to 16 letters and digits");
            }
            if (!password.equals(c.field("chk_password"))) {
                return Reply.error(-1, "The passwords do not match");
            }
            st.codes.remove(phone);
        }
        State.Account a = st.newAccount();
        a.phone = withPhone ? phone : null;
        a.password = withPhone ? password : null;
        a.firebaseUuid = uuid.isEmpty() ? null : uuid;
        a.nickname = nickname;
        a.sex = sex;
        a.birthday = birthday;
        a.pic = c.field("pic");
        keepPushToken(c, a);
        if (!c.header("PHONEIMEI").isEmpty()) {
            a.devices.add(c.header("PHONEIMEI"));
        }
        return Reply.ok(Reply.obj("loginToken", st.login(a), "sex", a.sex, "userNO", a.userNO));
    }

    private static Reply registerUpImg(Call c) {
        if (c.body.length == 0) {
            return Reply.error(-1, "No image was sent");
        }
        String url = c.host() + "/files/" + c.state.putUpload(c.body);
        return Reply.ok(Reply.obj("url", url, "encodeUrl", URLEncoder.encode(url, StandardCharsets.UTF_8)));
    }

    /** New-device check (after -996): sends a code to the account's phone. */
    private static Reply checkMobile(Call c) {
        String phone = phone(c);
        if (c.state.byPhone(phone) == null) {
            return Reply.error(-1, "This phone number is not registered");
        }
        c.state.sendCode(phone);
        return Reply.ok(null);
    }

    /** New-device check: a right code trusts the device and logs in. */
    private static Reply checkMobileCode(Call c) {
        String phone = phone(c);
        State.Account a = c.state.byPhone(phone);
        if (a == null) {
            return Reply.error(-1, "This phone number is not registered");
        }
        if (!c.state.codeMatches(phone, c.field("code"))) {
            return Reply.error(-1, "Wrong verification code");
        }
        c.state.codes.remove(phone);
        if (!c.header("PHONEIMEI").isEmpty()) {
            a.devices.add(c.header("PHONEIMEI"));
        }
        return Reply.ok(session(c.state, a));
    }

    /** Code for a phone that is not registered yet (registration, or binding after third-party login). */
    private static Reply sendMobileCode(Call c) {
        String phone = phone(c);
        if (phone == null) {
            return Reply.error(-1, "Invalid phone number");
        }
        if (c.state.byPhone(phone) != null) {
            return Reply.error(-1, "This phone number is already registered");
        }
        c.state.sendCode(phone);
        return Reply.ok(null);
    }

    /** Binds the phone to the logged-in account once its code is right. */
    private static Reply sendMobileAuth(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        String phone = phone(c);
        State.Account owner = c.state.byPhone(phone);
        if (phone == null || owner != null && owner != a) {
            return Reply.error(-1, "This phone number can't be used");
        }
        if (!c.state.codeMatches(phone, c.field("code"))) {
            return Reply.error(-1, "Wrong verification code");
        }
        c.state.codes.remove(phone);
        a.phone = phone;
        // The app only takes the result over when data is present.
        return Reply.ok(new JsonObject());
    }

    private static Reply forgotSend(Call c) {
        String phone = phone(c);
        if (c.state.byPhone(phone) == null) {
            return Reply.error(-1, "This phone number is not registered");
        }
        c.state.sendCode(phone);
        return Reply.ok(null);
    }

    private static Reply forgotChk(Call c) {
        String phone = phone(c);
        String password = c.field("password");
        State.Account a = c.state.byPhone(phone);
        if (a == null) {
            return Reply.error(-1, "This phone number is not registered");
        }
        if (!c.state.codeMatches(phone, c.field("code"))) {
            return Reply.error(-1, "Wrong verification code");
        }
        if (!State.PASSWORD.matcher(password).matches()) {
            return Reply.error(-1, "The password needs 6 to 16 letters and digits");
        }
        if (!password.equals(c.field("chk_password"))) {
            return Reply.error(-1, "The passwords do not match");
        }
        c.state.codes.remove(phone);
        a.password = password;
        return Reply.ok(null);
    }

    /** Always succeeds, so that a logout after -999 can't fail again. */
    private static Reply loginOut(Call c) {
        c.state.logout(c.token());
        return Reply.ok(null);
    }

    private static Reply install(Call c) {
        c.state.installs.add(c.field("info"));
        return Reply.ok(null);
    }

    private static Reply download(Call c) {
        return Reply.ok(Reply.obj("DOWNLOAD", c.state.downloadId(c.header("PHONEIMEI"))));
    }
}
