// Part of the stand-in backend (stubs/server, see Server): real-name authentication. U048 checks the
// entered name and ID number against the operator's holder register (CardHandlers) and offers the
// verification methods; U049 verifies by the person's own citizen card, U065 checks the live face
// photo of the face route (the app then sends U047), U064 takes an ID card photo, U051/U052 start and
// query the outside web certification (which never reports completion here, like the payment
// stand-ins). The real-name ID check itself (U047/U035/U007), the face-attempt counter (C018/C019,
// CardHandlers) and the pay password that opens the account (N015, PayHandlers) are registered
// there. Reply fields as the app reads them.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import server.Server.Fail;
import server.State.User;

public class AuthHandlers {

    /** Verification methods an operator offers (U048): verify_way, name, attribute ("|" notes). */
    private static final String[][] METHODS = {
            {"04", "市民卡认证", "本人持有的市民卡|填写卡号即可完成认证"},
            {"02", "公安部人脸认证", "需本人刷脸|请在光线充足的环境下进行"},
            {"01", "芝麻认证", "需使用支付宝完成认证|认证结果由认证机构返回"}};
    /** The operator's client id at the outside web certification (U051). */
    private static final String CLIENT_ID = "2019000000000001";
    private static final String MISMATCH = "姓名与身份证号不一致，请核实后重新输入";

    /** Web certifications each user started (U051 action_no). */
    private static final Map<User, Set<String>> actions = new WeakHashMap<>();

    static void install() {
        Server.on("U048", AuthHandlers::methods);
        Server.on("U049", AuthHandlers::byCard);
        Server.on("U051", r -> {
            User u = notVerified(r.user());
            String no = "ZM" + State.now().replaceAll("\\D", "") + State.next();
            actions.computeIfAbsent(u, k -> new HashSet<>()).add(no);
            return Req.ok("client_id", CLIENT_ID, "action_no", no);
        });
        Server.on("U052", r -> {
            User u = r.user();
            Set<String> started = actions.get(u);
            if (started == null || !started.contains(r.str("action_no"))) {
                throw new Fail("110082", "认证流水不存在");
            }
            if (!CardHandlers.registered(r.str("name"), r.sm2("cert_no").toUpperCase())) {
                return Req.ok("cert_status", "2").put("msg", MISMATCH);
            }
            return Req.ok("cert_status", "1");
        });
        Server.on("U064", r -> {
            r.user();
            image(r, "身份证照片");
            return Req.error("0", "照片上传成功");
        });
        Server.on("U065", r -> {
            notVerified(r.user());
            identity(r);
            image(r, "人脸照片");
            return Req.error("0", "人脸识别通过");
        });
    }

    /**
     * U048: the methods for a name and ID number of the register; 110080 = already real-name
     * without an account, so the app goes on to the pay password.
     */
    static JSONObject methods(Req r) throws Exception {
        User u = r.user();
        if (u.p.optString("verify").equals("1")) {
            if (u.p.optString("acc_id").equals("")) {
                throw new Fail("110080", "您已完成实名认证，请设置支付密码");
            }
            throw new Fail("110011", "该账户已实名认证");
        }
        String cert = identity(r);
        for (User o : State.users) {
            if (o != u && o.p.optString("verify").equals("1") && o.p.optString("cert_no").equals(cert)) {
                throw new Fail("110012", "该身份证号已被其他账户实名认证");
            }
        }
        boolean hasCard = false;
        for (CardHandlers.Card c : CardHandlers.cards.values()) {
            hasCard |= c.certNo.equals(cert) && c.status.equals("0");
        }
        JSONArray list = new JSONArray();
        for (String[] m : METHODS) {
            if (hasCard || !m[0].equals("04")) {
                list.put(new JSONObject().put("verify_way", m[0]).put("name", m[1]).put("attribute", m[2])
                        .put("img_url", Server.base() + "/img/auth_" + m[0] + ".png"));
            }
        }
        return Req.ok("list", list);
    }

    /** U049: a normal citizen card of this person (card_no) proves the identity; the account becomes real-name. */
    static JSONObject byCard(Req r) throws Exception {
        notVerified(r.user());
        String cert = identity(r);
        CardHandlers.Card c = CardHandlers.cards.get(r.need(r.sm2("card_no"), "市民卡卡号"));
        if (c == null || !c.certNo.equals(cert)) {
            throw new Fail("110013", "市民卡卡号与身份信息不一致");
        }
        if (!c.status.equals("0")) {
            throw new Fail("139028", "卡片状态异常");
        }
        CardHandlers.realName(r, "110009");
        return Req.error("0", "实名认证成功");
    }

    /** The register's ID number of the request's name and cert_no (cert_type "00"), else 110009. */
    private static String identity(Req r) {
        if (!r.str("cert_type").equals("") && !r.str("cert_type").equals("00")) {
            throw new Fail("110014", "暂只支持居民身份证认证");
        }
        String name = r.need(r.str("name"), "姓名"), cert = r.need(r.sm2("cert_no"), "身份证号").toUpperCase();
        if (!CardHandlers.registered(name, cert)) {
            throw new Fail("110009", MISMATCH);
        }
        return cert;
    }

    private static User notVerified(User u) {
        if (u.p.optString("verify").equals("1")) {
            throw new Fail("110011", "该账户已实名认证");
        }
        return u;
    }

    /** The request's image_value must be a non-empty Base64 picture. */
    private static void image(Req r, String what) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(r.str("image_value"));
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length == 0) {
            throw new Fail("110015", "请上传" + what);
        }
    }
}
