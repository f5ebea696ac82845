// Part of the stand-in backend (stubs/server, see Server): one received request envelope with
// helpers for plain and SM2-encrypted fields, the session user, and reply objects.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class Req {

    public final JSONObject in;

    Req(JSONObject in) {
        this.in = in;
    }

    /** A plain field, "" when absent. */
    public String str(String name) {
        return in.optString(name, "");
    }

    /** A field the app SM2-encrypted with AppConsts.Pbk, decrypted. */
    public String sm2(String name) {
        return Server.decrypt(str(name));
    }

    /** The session user; 999996 when ses_id is empty, unknown, or login_name names someone else. */
    public State.User user() {
        State.User u = State.sessions.get(str("ses_id"));
        if (u == null) {
            throw new Server.Fail("999996", "您的账号已在另一台设备登录或登录已失效，请重新登录");
        }
        String name = sm2("login_name");
        if (!name.equals("") && !name.equals(u.login) && !name.equals(u.mobile)) {
            throw new Server.Fail("999996", "登录信息不一致，请重新登录");
        }
        return u;
    }

    /** The session user, or null when logged out (ses_id ""); a dead session still answers 999996. */
    public State.User userOrNull() {
        return str("ses_id").equals("") ? null : user();
    }

    /** A field that must be present. */
    public String need(String value, String what) {
        if (value == null || value.trim().equals("")) {
            throw new Server.Fail("100004", "请输入" + what);
        }
        return value.trim();
    }

    public static JSONObject ok() {
        return error("0", "交易成功");
    }

    public static JSONObject error(String code, String msg) {
        JSONObject o = new JSONObject();
        try {
            o.put("result", code);
            o.put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** ok() plus name/value pairs. */
    public static JSONObject ok(Object... pairs) throws Exception {
        JSONObject o = ok();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** The JSON array field's string items ([] when absent). */
    public String[] list(String name) {
        JSONArray a = in.optJSONArray(name);
        String[] out = new String[a == null ? 0 : a.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.optString(i);
        }
        return out;
    }

    /** s as an int, or fallback when it is no number. */
    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Page pageNum (from 1) of pageSize rows (10 when not a number); an empty page before the first. */
    static <T> java.util.List<T> page(java.util.List<T> all, String pageNum, String pageSize) {
        int size = number(pageSize, 10), page = number(pageNum, 1);
        java.util.List<T> out = new java.util.ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
