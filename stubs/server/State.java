// Part of the stand-in backend (stubs/server, see Server): everything it remembers, in memory and
// made by the requests themselves (users, sessions, SMS codes, messages, feedback), plus the
// platform notices an operator would publish. Handlers run one at a time under State.class.
package server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class State {

    public static class User {
        public final String id;
        public String login, mobile, pwd;
        /** The profile fields U046/U006 send, as the app names them; other areas update them too. */
        public final JSONObject p = new JSONObject();
        public final List<Msg> msgs = new ArrayList<>();
        public final Set<String> readNotices = new HashSet<>(), hiddenNotices = new HashSet<>();
        public final Set<String> hobbies = new LinkedHashSet<>();
        /** Ids of the common menu (C023); null = the default one. */
        public List<String> menu;
        public int points;
        public String signedDay = "";

        User(String id) {
            this.id = id;
        }
    }

    public static class Msg {
        public final String id, title, content, time;
        public boolean read;

        Msg(String title, String content) {
            this.id = next();
            this.title = title;
            this.content = content;
            this.time = now();
        }
    }

    public static final List<User> users = new ArrayList<>();
    public static final Map<String, User> sessions = new HashMap<>();
    /** "mobile|sms_type" -> {code, expiry millis}. */
    public static final Map<String, String[]> codes = new HashMap<>();
    /** Platform messages (U036 type "2"). */
    public static final List<Msg> notices = new ArrayList<>();
    public static final List<JSONObject> feedback = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int seq;

    static {
        reset();
    }

    /** Back to a fresh server: no users, sessions or codes; the operator's notice. */
    public static synchronized void reset() {
        users.clear();
        sessions.clear();
        codes.clear();
        notices.clear();
        feedback.clear();
        notices.add(new Msg("服务公告", "市民卡APP已上线账户、卡片、缴费等服务，欢迎使用。"));
        CardHandlers.seed();
        NfcHandlers.reset();
        LifeHandlers.seed();
    }

    static String next() {
        return String.valueOf(++seq);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String today() {
        return now().substring(0, 10);
    }

    /** The user with this login name, mobile or e-mail, or null. */
    public static User find(String name) {
        for (User u : users) {
            if (!name.equals("") && (name.equals(u.login) || name.equals(u.mobile) || name.equals(u.p.optString("email")))) {
                return u;
            }
        }
        return null;
    }

    public static User newUser(String login, String mobile, String pwd) throws Exception {
        User u = new User(String.format("%08d", users.size() + 1));
        u.login = login;
        u.mobile = mobile;
        u.pwd = pwd;
        String[] empty = {"name", "sex", "birthday", "email", "cert_no", "cert_type", "encrypt_cert_no", "verify_date",
                "acc_id", "acc_name", "pic_url", "card_no"};
        for (String k : empty) {
            u.p.put(k, "");
        }
        u.p.put("user_id", u.id).put("mobile", mobile).put("verify", "0").put("email_verify", "0")
                .put("mobile_login", "1").put("bind_card_flag", "1").put("safe_flag", "0").put("mod_pay_pwd", "0")
                .put("mod_custom_name", "1").put("bus_online_open", "1").put("qm_bus_open", "1").put("ecard_state", "1")
                .put("term_no", String.format("%012d", Long.parseLong(u.id))).put("balance", "0").put("ncard_count", "0");
        users.add(u);
        return u;
    }

    /** A new session for u; its older sessions end (the other device then gets 999996). */
    public static String login(User u) {
        sessions.values().removeIf(s -> s == u);
        String ses = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(ses, u);
        return ses;
    }

    /** A new 6-digit code for mobile and sms_type, valid 10 minutes; logged as the "SMS" sent. */
    public static String issueCode(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 600000)});
        System.out.println("[server] SMS to " + mobile + " (sms_type " + type + "): code " + code);
        return code;
    }

    /** Whether code is the live one for mobile and sms_type; use=true spends it. */
    public static boolean checkCode(String mobile, String type, String code, boolean use) {
        String[] c = codes.get(mobile + "|" + type);
        boolean ok = c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis();
        if (ok && use) {
            codes.remove(mobile + "|" + type);
        }
        return ok;
    }

    /** A message to one user (U036 type "1"). */
    public static void message(User u, String title, String content) {
        u.msgs.add(new Msg(title, content));
    }
}
