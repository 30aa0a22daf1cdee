/*
 * Stand-in for the app's server: the in-memory state every path shares. It holds the accounts
 * (phone, password, profile), login tokens, the SMS codes sent per phone, uploaded files, banners,
 * install/download records and AI chat names. Nothing is written to disk; a restart begins again
 * with the seeded demo account.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class State {
    /** The app's own password rule: 6-16 word characters with a letter and a digit. */
    static final Pattern PASSWORD = Pattern.compile("(?=.*[a-zA-Z])(?=.*[0-9])\\w{6,16}");

    static final String DEMO_MOBILE = "912345678";
    static final String DEMO_COUNTRY = "886";
    static final String DEMO_PASSWORD = "demo1234";

    static final class Account {
        final String userNO;
        String phone;          // "886-912345678"; null for a third-party account without a phone
        String password;
        String firebaseUuid;
        String nickname = "";
        String sex = "";
        String birthday = "";
        String pic = "";
        String pushToken = "";
        String token;
        int point;
        int honey;
        int integral;
        int real;
        String stars;
        final Set<String> devices = new HashSet<>();
        final List<String> pushClicks = new ArrayList<>();

        Account(String userNO) {
            this.userNO = userNO;
        }

        /** Whole years since the birthday (yyyy/MM/dd), or null when it is not a date. */
        Integer age() {
            try {
                LocalDate born = LocalDate.parse(birthday, DateTimeFormatter.ofPattern("uuuu/MM/dd"));
                return Period.between(born, LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** Countries whose numbers the server accepts: region code and dialling code. */
    final String[][] countries = {
        {"TW", "886"}, {"HK", "852"}, {"MO", "853"}, {"JP", "81"}, {"MY", "60"}, {"SG", "65"}, {"US", "1"}
    };
    final String[][] locations = {
        {"1", "台北市"}, {"2", "新北市"}, {"3", "桃園市"}, {"4", "台中市"}, {"5", "台南市"}, {"6", "高雄市"}
    };

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();      // phone -> code waiting to be used
    final Map<String, String> sentCodes = new HashMap<>();  // national number -> last code sent
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String[]> banners = new ArrayList<>();       // {picture url, link url or null}
    final Map<String, String> downloadIds = new HashMap<>(); // device -> DOWNLOAD id
    final List<String> installs = new ArrayList<>();
    final Map<String, String> aiNames = new HashMap<>();    // userNO/characterId -> name
    final Map<String, Integer> favorability = new HashMap<>();
    final Map<String, List<JsonObject>> aiMessages = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextUserNo = 100001;
    int nextId = 1;
    String releasedVersion;                                 // newest app version offered, or null
    boolean releaseForced;                                  // whether older versions must update

    /** Creates the demo account and a banner, with pictures served from this server. */
    void seed(String baseUrl) {
        Account demo = newAccount();
        demo.phone = phoneKey(DEMO_COUNTRY, DEMO_MOBILE);
        demo.password = DEMO_PASSWORD;
        demo.nickname = "Demo";
        demo.sex = "F";
        demo.birthday = "1998/05/20";
        demo.pic = baseUrl + "/files/" + putUpload(picture(0xE91E63, 0xFFC107, 240, 240));
        banners.add(new String[] {baseUrl + "/files/" + putUpload(picture(0x3F51B5, 0x00BCD4, 720, 240)), null});
    }

    Account newAccount() {
        Account a = new Account(String.valueOf(nextUserNo++));
        accounts.put(a.userNO, a);
        return a;
    }

    /** Dialling code for a region code ("TW"), "+886" or "886"; null when not served. */
    String dial(String countryCode) {
        String c = countryCode.trim().replace("+", "");
        for (String[] country : countries) {
            if (country[0].equalsIgnoreCase(c) || country[1].equals(c)) {
                return country[1];
            }
        }
        return null;
    }

    /** "886-912345678" for any way of writing the number, or null when it is not usable. */
    String phoneKey(String countryCode, String mobile) {
        String dial = dial(countryCode);
        String digits = mobile.replaceAll("\\D", "").replaceFirst("^0+", "");
        return dial == null || digits.length() < 6 ? null : dial + "-" + digits;
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    Account byUuid(String uuid) {
        for (Account a : accounts.values()) {
            if (uuid.equals(a.firebaseUuid)) {
                return a;
            }
        }
        return null;
    }

    /** Starts a new session; the account's earlier token stops working. */
    String login(Account a) {
        if (a.token != null) {
            tokens.remove(a.token);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        return a.token;
    }

    void logout(String token) {
        Account a = tokens.remove(token);
        if (a != null) {
            a.token = null;
        }
    }

    /** "Sends" a 6-digit code to the phone: it is kept for checking and written to the log. */
    void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        sentCodes.put(phone.substring(phone.indexOf('-') + 1), code);
        System.out.println("[stubserver] SMS code for +" + phone + ": " + code);
    }

    boolean codeMatches(String phone, String code) {
        return phone != null && !code.isEmpty() && code.trim().equals(codes.get(phone));
    }

    String lastCode(String mobile) {
        return sentCodes.get(mobile.replaceAll("\\D", "").replaceFirst("^0+", ""));
    }

    /** Keeps the bytes and returns the file name they are served under. */
    String putUpload(byte[] bytes) {
        String name = (nextId++) + extension(bytes);
        uploads.put(name, bytes);
        return name;
    }

    String downloadId(String device) {
        return downloadIds.computeIfAbsent(device, d -> "DL" + (nextId++));
    }

    static String extension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return ".jpg";
        }
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return ".png";
        }
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return ".gif";
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') {
            return ".webp";
        }
        return ".bin";
    }

    /** A PNG with a left-to-right gradient between two colours. */
    static byte[] picture(int from, int to, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            int rgb = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = from >> shift & 0xFF;
                int b = to >> shift & 0xFF;
                rgb |= (a + (b - a) * x / width) << shift;
            }
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
