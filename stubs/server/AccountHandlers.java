// Part of the stand-in backend (stubs/server, see Server): accounts - SMS codes, registration,
// login, password and phone changes, profile, interests, address, signature, messages, feedback,
// daily sign-in points. Reply fields as the app reads them.
package server;

import com.solrofen.nannsmk.utils.UsualUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import server.Server.Fail;
import server.State.Msg;
import server.State.User;

public class AccountHandlers {

    /** The interest catalogue an operator keeps (U056): type name, then "id:name" items. */
    private static final String[][] HOBBIES = {
            {"运动健身", "101:跑步", "102:骑行", "103:游泳"},
            {"休闲娱乐", "201:电影", "202:阅读", "203:旅游"},
            {"生活服务", "301:美食", "302:亲子", "303:公益"}};
    /** sms_type values whose code goes to the user's own bound phone. */
    private static final List<String> OWN_PHONE = Arrays.asList("06", "07", "08", "09");
    private static final int SIGN_IN_POINTS = 5;

    static void install() {
        Server.on("SMS1", AccountHandlers::sendCode);
        Server.on("SMS2", r -> {
            code(r.sm2("mobile"), r.str("sms_type"), r.str("auth_code"), false);
            return Req.ok();
        });
        Server.on("U050", AccountHandlers::register);
        Server.on("U004", AccountHandlers::login);
        Server.on("U041", r -> {
            User u = known(r.need(r.sm2("login_name"), "用户名"));
            return Req.ok("mobile", u.mobile, "email", u.p.optString("email"), "custom_name", u.login);
        });
        Server.on("U008", AccountHandlers::changePassword);
        Server.on("U045", AccountHandlers::changePhone);
        Server.on("U046", r -> profile(r.user()));
        Server.on("U006", r -> profile(r.user()));
        Server.on("U022", AccountHandlers::avatar);
        Server.on("U056", AccountHandlers::hobbies);
        Server.on("U057", r -> {
            User u = r.user();
            u.hobbies.clear();
            for (String id : r.str("hobby_ids").split(",")) {
                if (hobby(id.trim()) != null) {
                    u.hobbies.add(id.trim());
                }
            }
            return Req.ok();
        });
        Server.on("U058", r -> {
            JSONObject p = r.user().p;
            return Req.ok("prov", p.optString("prov"), "city", p.optString("city"), "area", p.optString("area"),
                    "address", p.optString("address"));
        });
        Server.on("U059", r -> {
            User u = r.user();
            u.p.put("prov", r.need(r.str("prov"), "省份")).put("city", r.str("city")).put("area", r.str("area"))
                    .put("address", r.need(r.str("address"), "详细地址"));
            return Req.ok();
        });
        Server.on("U060", r -> Req.ok("sign_info", r.user().p.optString("sign_info")));
        Server.on("U061", r -> {
            r.user().p.put("sign_info", r.str("sign_info"));
            return Req.ok();
        });
        Server.on("U036", AccountHandlers::messages);
        Server.on("U037", AccountHandlers::message);
        Server.on("U038", r -> {
            User u = r.user();
            List<String> ids = Arrays.asList(r.list("u_msg_list"));
            u.msgs.removeIf(m -> ids.contains(m.id));
            u.hiddenNotices.addAll(Arrays.asList(r.list("p_msg_list")));
            return Req.ok();
        });
        Server.on("U021", r -> feedback(r, r.sm2("reply_tel")));
        Server.on("BP01", r -> {
            User u = r.user();
            if (u.signedDay.equals(State.today())) {
                throw new Fail("130001", "今日已签到");
            }
            u.signedDay = State.today();
            u.points += SIGN_IN_POINTS;
            return points(u);
        });
        Server.on("BP02", r -> points(r.user()));
    }

    /** SMS1: checks who may get a code of this sms_type, then issues it (logged to stdout). */
    static JSONObject sendCode(Req r) throws Exception {
        String type = r.need(r.str("sms_type"), "短信类型");
        String mobile = phone(r.sm2("mobile"));
        if (type.equals("14")) {
            String name = r.sm2("login_name");
            if (State.find(mobile) != null) {
                throw new Fail("110001", "该手机号已注册");
            }
            if (!name.equals(mobile) && State.find(name) != null) {
                throw new Fail("110003", "该用户名已被注册");
            }
        } else if (type.equals("02")) {
            if (!mobile.equals(known(r.sm2("login_name")).mobile)) {
                throw new Fail("110004", "手机号与账号绑定的手机号不一致");
            }
        } else { // GetCodeActivity names the account by login_name alone (no ses_id)
            User u = r.str("ses_id").equals("") ? known(r.sm2("login_name")) : r.user();
            if (OWN_PHONE.contains(type) && !mobile.equals(u.mobile)) {
                throw new Fail("110004", "手机号与账号绑定的手机号不一致");
            }
            if (type.equals("15") && State.find(mobile) != null) {
                throw new Fail("110001", "该手机号已注册");
            }
        }
        State.issueCode(mobile, type);
        return Req.ok();
    }

    static JSONObject register(Req r) throws Exception {
        String login = r.need(r.sm2("login_name"), "用户名");
        String mobile = phone(r.sm2("mobile"));
        String pwd = r.need(r.sm2("pwd"), "密码");
        if (State.find(mobile) != null) {
            throw new Fail("110001", "该手机号已注册");
        }
        if (!login.equals(mobile) && State.find(login) != null) {
            throw new Fail("110003", "该用户名已被注册");
        }
        code(mobile, "14", r.str("auth_code"), true);
        User u = State.newUser(login, mobile, pwd);
        State.message(u, "注册成功", "欢迎注册市民卡APP账户。");
        return Req.ok("login_name", u.login, "ses_id", State.login(u));
    }

    static JSONObject login(Req r) throws Exception {
        User u = known(r.need(r.sm2("login_name"), "用户名"));
        if (!u.pwd.equals(r.sm2("pwd"))) {
            throw new Fail("110049", "用户名或密码错误");
        }
        return Req.ok("login_name", u.login, "ses_id", State.login(u), "mod_login_pwd", "1");
    }

    /** U008: sms_type "02" = forgotten password (code to the bound phone, no session); else change. */
    static JSONObject changePassword(Req r) throws Exception {
        String type = r.str("sms_type");
        User u;
        String pwd;
        if (type.equals("02")) {
            u = known(r.sm2("login_name"));
            pwd = r.sm2(r.str("newpwd").equals("") ? "pwd" : "newpwd");
        } else {
            u = r.user();
            if (!u.pwd.equals(r.sm2("pwd"))) {
                throw new Fail("110050", "原登录密码错误");
            }
            pwd = r.sm2("newpwd");
        }
        if (!type.equals("")) {
            code(u.mobile, type, r.str("auth_code"), true);
        }
        u.pwd = r.need(pwd, "新密码");
        State.sessions.values().removeIf(s -> s == u);
        State.message(u, "登录密码修改", "您的登录密码已于" + State.now() + "修改，请使用新密码登录。");
        return Req.ok();
    }

    static JSONObject changePhone(Req r) throws Exception {
        User u = r.user();
        if (!r.str("change_type").equals("mobile")) {
            throw new Fail("100004", "不支持的修改类型");
        }
        String mobile = phone(r.sm2("change_value"));
        if (State.find(mobile) != null) {
            throw new Fail("110001", "该手机号已注册");
        }
        code(mobile, "15", r.str("auth_code"), true);
        u.mobile = mobile;
        u.p.put("mobile", mobile);
        State.message(u, "手机号修改", "您的绑定手机号已修改为" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "。");
        return Req.ok();
    }

    /** U046/U006: the profile; isLogin "0" = session valid; unread counts of own and platform messages; the points of BP02. */
    static JSONObject profile(User u) throws Exception {
        JSONObject o = Req.ok("isLogin", "0");
        for (java.util.Iterator<String> it = u.p.keys(); it.hasNext(); ) {
            String k = it.next();
            o.put(k, u.p.get(k));
        }
        int unread = 0, unreadNotices = 0;
        for (Msg m : u.msgs) {
            unread += m.read ? 0 : 1;
        }
        for (Msg m : notices(u)) {
            unreadNotices += u.readNotices.contains(m.id) ? 0 : 1;
        }
        JSONObject points = points(u);
        for (String k : new String[]{"points_balance", "is_show", "is_sign"}) {
            o.put(k, points.get(k));
        }
        return o.put("msg_count", String.valueOf(unread)).put("smsg_count", String.valueOf(unreadNotices));
    }

    /** U021 and the opinion page (Pages): the session user's advice and contact, kept for the operator. */
    static JSONObject feedback(Req r, String replyTel) throws Exception {
        User u = r.user();
        State.feedback.add(new JSONObject().put("user_id", u.id).put("advice", r.need(r.str("advice"), "意见内容"))
                .put("other_conway", r.str("other_conway")).put("reply_tel", replyTel).put("time", State.now()));
        return Req.ok();
    }

    static JSONObject avatar(Req r) throws Exception {
        User u = r.user();
        byte[] data = Base64.getMimeDecoder().decode(r.need(r.str("pic_cont"), "头像"));
        String name = "avatar_" + u.id + "_" + State.next() + "." + (r.str("suffix").equals("") ? "jpg" : r.str("suffix"));
        Server.image(name, data);
        u.p.put("pic_url", Server.base() + "/img/" + name);
        return Req.ok("url", u.p.getString("pic_url"));
    }

    /** U056: the catalogue; selected "0" = chosen by this user. */
    static JSONObject hobbies(Req r) throws Exception {
        User u = r.user();
        JSONArray list = new JSONArray();
        for (String[] type : HOBBIES) {
            JSONArray items = new JSONArray();
            for (int i = 1; i < type.length; i++) {
                String[] h = type[i].split(":");
                items.put(new JSONObject().put("hobby_id", h[0]).put("hobby_name", h[1])
                        .put("selected", u.hobbies.contains(h[0]) ? "0" : "1"));
            }
            list.put(new JSONObject().put("type_name", type[0]).put("item_list", items));
        }
        return Req.ok("list", list);
    }

    /** U036: own messages (type "1") and platform ones (type "2"), newest first, paged. */
    static JSONObject messages(Req r) throws Exception {
        User u = r.user();
        List<JSONObject> all = new ArrayList<>();
        for (Msg m : u.msgs) {
            all.add(row(m, "1", m.read));
        }
        for (Msg m : notices(u)) {
            all.add(row(m, "2", u.readNotices.contains(m.id)));
        }
        all.sort((a, b) -> Integer.parseInt(b.optString("msg_id")) - Integer.parseInt(a.optString("msg_id")));
        int size = Req.number(r.str("page_size"), 10), page = Req.number(r.str("page_num"), 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            list.put(all.get(i));
        }
        return Req.ok("list", list);
    }

    /** U037: one message, which is then read. */
    static JSONObject message(Req r) throws Exception {
        User u = r.user();
        String id = r.str("msg_id");
        for (Msg m : r.str("type").equals("1") ? u.msgs : notices(u)) {
            if (m.id.equals(id)) {
                if (r.str("type").equals("1")) {
                    m.read = true;
                } else {
                    u.readNotices.add(id);
                }
                return Req.ok("msg_title", m.title, "create_time", m.time, "content", m.content);
            }
        }
        throw new Fail("100005", "消息不存在");
    }

    /** Platform messages this user has not deleted. */
    static List<Msg> notices(User u) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : State.notices) {
            if (!u.hiddenNotices.contains(m.id)) {
                out.add(m);
            }
        }
        return out;
    }

    private static JSONObject row(Msg m, String type, boolean read) throws Exception {
        String flag = read ? "1" : "0";
        return new JSONObject().put("msg_id", m.id).put("title", m.title).put("content", m.content)
                .put("create_time", m.time).put("type", type).put("read_flag", flag).put("sys_flag", flag);
    }

    /** BP01/BP02: is_show "0" shows the points row; is_sign "1" = not yet signed in today. */
    private static JSONObject points(User u) throws Exception {
        return Req.ok("points_balance", String.valueOf(u.points), "is_show", "0",
                "is_sign", u.signedDay.equals(State.today()) ? "0" : "1");
    }

    private static User known(String name) {
        User u = State.find(name);
        if (u == null) {
            throw new Fail("110048", "该账号尚未注册");
        }
        return u;
    }

    private static String phone(String mobile) {
        if (!UsualUtils.checkMobilephone(mobile)) {
            throw new Fail("110002", "请输入正确的手机号");
        }
        return mobile;
    }

    private static void code(String mobile, String type, String code, boolean use) {
        if (!State.checkCode(mobile, type, code, use)) {
            throw new Fail("110010", "验证码错误或已失效");
        }
    }

    private static String[] hobby(String id) {
        for (String[] type : HOBBIES) {
            for (int i = 1; i < type.length; i++) {
                if (type[i].startsWith(id + ":")) {
                    return type;
                }
            }
        }
        return null;
    }
}
