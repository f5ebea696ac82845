// Part of the stand-in backend (stubs/server, see Server): card applications (standard card and
// B card "221"), delivery addresses, the concession annual review and the school/student card.
// An application is a draft of its user (CC33/CC75 ... CC38/CC78) until its fee order (C016 "FAV"/
// "FAVB", paid through PayHandlers) is paid; it then waits for the operator's review (review(): the
// operator's action, only tests call it) and shows in the progress list (CC39/CC79)
// until it is received (CC45) or cancelled with a refund (CC48/CC81). Concession categories,
// schools, the schools' student rolls and card faces are seed data an operator would enter.
// Reply fields as the app reads them (trcodes CC33-CC81, U015-U018, ST10-ST15).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import server.Server.Fail;
import server.State.User;

public class ApplyHandlers {

    /** Fees in fen: standard card cost, deposit, postage. */
    static final long CARD_AMT = 2000, DEPOSIT = 0, POSTAGE = 1000;
    /**
     * Concession categories: favour_id, favour_name, property_id, property_name, min age, max age
     * (0 = none), documents to upload besides the 1-inch photo ("" = none), conditions.
     */
    private static final String[][] PROPERTIES = {
            {"1", "学生", "11", "中小学生", "0", "0", "请上传学生证（含注册页）照片",
                    "本市中小学、中等职业学校在校学生，凭学生证办理学生优待，每学年年审一次。"},
            {"2", "老年人", "21", "60-69周岁老年人", "60", "69", "", "年满60周岁未满70周岁的老年人，乘坐市内公交享受半价优惠。"},
            {"2", "老年人", "22", "70周岁以上老年人", "70", "0", "", "年满70周岁的老年人，乘坐市内公交免费。"},
            {"3", "残疾人", "31", "持证残疾人", "0", "0", "请上传残疾人证照片", "持有第二代残疾人证的人员，乘坐市内公交免费。"},
            {"4", "优抚对象", "41", "伤残军人", "0", "0", "请上传残疾军人证照片", "持有残疾军人证的人员，乘坐市内公交免费。"}};
    /** Card faces of the B card: id, name, fee (fen). */
    private static final String[][] FACES = {{"1", "邕城印象", "2500"}, {"2", "青秀山", "2500"}, {"3", "南湖夜色", "3000"}};
    /** Schools: sch_id, sch_name, open_state ("0" student card open, "1" closed), address. */
    private static final String[][] SCHOOLS = {
            {"1001", "南宁市第一中学", "0", "南宁市青秀区民族大道"}, {"1002", "南宁市第二中学", "0", "南宁市兴宁区新民路"},
            {"1003", "南宁市滨湖路小学", "0", "南宁市青秀区滨湖路"}, {"1004", "南宁市外国语学校", "1", "南宁市青秀区凤岭路"}};
    /** The schools' student rolls: stu_code, name, cert_no, sch_id, card_no, mobile. */
    private static final String[][] STUDENTS = {
            {"2024010001", "刘洋", "450102200901011236", "1001", "100200000001", "13800000011"},
            {"2024010002", "黄丽", "450103201005052024", "1002", "100200000002", "13800000012"},
            {"2024010003", "周晨", "450105201503153011", "1003", "100200000003", "13800000013"},
            {"2024010004", "吴敏", "450107200807082026", "1004", "100200000004", "13800000014"}};

    /** An application: a draft until its order is paid, then a submitted one in the progress list. */
    static class App {
        final String id = "SQ" + State.now().replaceAll("\\D", "").substring(0, 8) + State.next(), type;
        final User user;
        String applyState = "", agent = "1", name = "", sex = "", cert = "", address = "", mobile = "", nation = "",
                unit = "", faceId = "", faceName = "", property = "", school = "", grade = "";
        final Set<String> photos = new HashSet<>();
        String payOrder = "", time = "", checkState = "0", orderState = "10", stateText = "审核中", refuse = "",
                deliver = "", post = "", receipt = "";
        long paid;
        boolean cancelled;

        App(User user, String type) {
            this.user = user;
            this.type = type;
        }
    }

    /** An annual review of a concession card (or of a student card); state "" until submitted. */
    static class Audit {
        final String id = State.now().replaceAll("\\D", "").substring(0, 8) + String.format("%04d", Integer.parseInt(State.next()));
        String step = "0", state = "", card = "", name = "", cert = "", mobile = "", function = "", docs = "", refuse = "",
                time = "";
        final Set<String> photos = new HashSet<>();
    }

    /** A delivery address. */
    static class Addr {
        final String id = State.next();
        String name, tel, prov, city, area, address, postcode;
    }

    /** One user's drafts (by card type), submitted applications, addresses and reviews. */
    static class Mine {
        final Map<String, App> drafts = new HashMap<>();
        final List<App> apps = new ArrayList<>();
        final List<Addr> addrs = new ArrayList<>();
        final List<Audit> audits = new ArrayList<>();
        Addr defaultAddr;
        Audit lastUpload;
    }

    private static final Map<User, Mine> mine = new WeakHashMap<>();
    /** Students registered for the student card (ST15/ST10): cert_no -> the account that did it. */
    private static final Map<String, User> registered = new HashMap<>();

    static void install() {
        Server.on("CC74", ApplyHandlers::faces);
        Server.on("CC33", r -> status(r, "1"));
        Server.on("CC75", r -> status(r, "221"));
        Server.on("CC58", r -> {
            User u = verified(r);
            if (inProgress(u, "1") != null) {
                throw new Fail("130041", "您已有一笔市民卡申领正在办理中，是否查看申领进度？");
            }
            App d = mine(u).drafts.remove("1");
            closeOrder(d);
            return Req.ok();
        });
        Server.on("CC34", r -> submitData(r, "1"));
        Server.on("CC76", r -> submitData(r, "221"));
        Server.on("CC35", r -> categories(r, false));
        Server.on("CC56", r -> categories(r, true));
        Server.on("CC36", r -> {
            r.user();
            return Req.ok("favour_info", property(r.str("property_id"))[7]);
        });
        Server.on("CC37", r -> concession(r, "1"));
        Server.on("CC77", r -> concession(r, "221"));
        Server.on("CC38", r -> upload(r, "1"));
        Server.on("CC78", r -> upload(r, "221"));
        Server.on("CC43", r -> fees(ready(r.user(), "1"), Req.ok()));
        Server.on("CC80", r -> fees(ready(r.user(), "221"), Req.ok()));
        PayHandlers.onCreate("FAV", (r, o) -> ordered(r, o, "1"));
        PayHandlers.onCreate("FAVB", (r, o) -> ordered(r, o, "221"));
        PayHandlers.onPaid("FAV", ApplyHandlers::paid);
        PayHandlers.onPaid("FAVB", ApplyHandlers::paid);
        Server.on("CC39", r -> progress(r, "1"));
        Server.on("CC79", r -> progress(r, "221"));
        Server.on("CC45", ApplyHandlers::received);
        Server.on("CC48", r -> cancel(r, "1"));
        Server.on("CC81", r -> cancel(r, "221"));
        Server.on("U018", ApplyHandlers::addresses);
        Server.on("CC42", r -> {
            User u = r.user();
            mine(u).defaultAddr = addr(u, r.str("address_id"));
            return Req.ok();
        });
        Server.on("CC47", r -> {
            Addr a = addr(r.user(), r.str("address_id"));
            return Req.ok("receipt_name", a.name, "tel", a.tel, "prov", a.prov, "city", a.city, "area", a.area,
                    "address", a.address, "postcode", a.postcode);
        });
        Server.on("U015", r -> saveAddress(r, new Addr()));
        Server.on("U017", r -> saveAddress(r, addr(r.user(), r.str("address_id"))));
        Server.on("U016", r -> {
            Mine m = mine(r.user());
            m.addrs.remove(addr(r.user(), r.str("address_id")));
            if (!m.addrs.contains(m.defaultAddr)) {
                m.defaultAddr = m.addrs.isEmpty() ? null : m.addrs.get(0);
            }
            return Req.ok();
        });
        Server.on("CC49", ApplyHandlers::auditStatus);
        Server.on("CC50", ApplyHandlers::auditFunction);
        Server.on("CC51", ApplyHandlers::auditPerson);
        Server.on("CC52", ApplyHandlers::auditPhoto);
        Server.on("CC53", r -> {
            User u = r.user();
            Audit a = mine(u).lastUpload;
            if (a == null || !a.step.equals("1") || a.state.equals("0") || a.state.equals("1")) {
                throw new Fail("130051", "请先上传照片");
            }
            if (!a.photos.contains("0") || !a.docs.equals("") && !a.photos.contains("1")) {
                throw new Fail("130051", a.photos.contains("0") ? a.docs : "请上传个人一寸照片");
            }
            a.state = "0";
            a.refuse = "";
            a.time = State.now();
            return Req.ok();
        });
        Server.on("CC54", ApplyHandlers::audits);
        Server.on("CC59", r -> {
            r.user();
            String[] s = student(r.str("stu_code"), r.sm2("card_no"));
            return Req.ok("name", s[1], "cert_no", s[2], "school_name", school(s[3])[1], "stu_code", s[0], "card_no", s[4],
                    "mobile", s[5]);
        });
        Server.on("CC60", ApplyHandlers::studentAudit);
        Server.on("ST14", r -> {
            JSONArray list = new JSONArray();
            for (String[] s : SCHOOLS) {
                if (s[1].contains(r.str("sch_name").trim())) {
                    list.put(new JSONObject().put("sch_id", s[0]).put("sch_name", s[1]));
                }
            }
            return Req.ok("list", list);
        });
        Server.on("ST12", r -> {
            r.user();
            for (String[] s : STUDENTS) {
                if (s[0].equals(r.need(r.str("stu_code"), "学校关键字或学籍号"))) {
                    String[] sch = school(s[3]);
                    return Req.ok("is_exist", "1", "open_state", sch[2], "sch_name", sch[1]);
                }
            }
            return Req.ok("is_exist", "0", "open_state", "", "sch_name", "");
        });
        Server.on("ST15", r -> {
            String[] s = registerStudent(r, r.need(r.str("stu_name"), "学生姓名"), school(r.str("sch_id")), null);
            r.need(r.str("grade"), "年级");
            registered.put(s[2], r.user());
            return Req.ok();
        });
        Server.on("ST10", r -> {
            String[] sch = null;
            for (String[] s : SCHOOLS) {
                sch = s[1].equals(r.str("sch_name")) ? s : sch;
            }
            if (sch == null) {
                throw new Fail("170012", "学校不存在，请重新选择");
            }
            String[] s = registerStudent(r, r.need(r.str("stu_name"), "学生姓名"), sch, r.str("stu_code"));
            return Req.ok("is_exist", "1", "has_photo", registered.containsKey(s[2]) ? "0" : "1");
        });
        Server.on("ST11", r -> {
            String[] s = student(r.str("stu_code"), r.sm2("card_no"));
            photo(r.str("photo_data"));
            registered.put(s[2], r.user());
            return Req.ok();
        });
    }

    // ---- the operator's actions (only tests call them) -------------------------------------------

    /** Reviews a submitted application or annual review: passes it, or refuses it with a reason. */
    public static boolean review(String id, boolean pass, String reason) {
        synchronized (State.class) {
            for (Mine m : mine.values()) {
                for (App a : m.apps) {
                    if (a.id.equals(id) && !a.cancelled && a.checkState.equals("0")) {
                        a.checkState = pass ? "1" : "2";
                        a.orderState = pass ? "20" : "40";
                        a.stateText = pass ? "制卡中" : "审核未通过";
                        a.refuse = pass ? "" : reason;
                        State.message(a.user, "市民卡申领", pass ? "您的市民卡申领已审核通过，正在制卡。" : "您的市民卡申领未通过审核：" + reason);
                        return true;
                    }
                }
                for (Audit a : m.audits) {
                    if (a.id.equals(id) && a.state.equals("0")) {
                        a.state = pass ? "1" : "2";
                        a.refuse = pass ? "" : reason;
                        return true;
                    }
                }
            }
            return false;
        }
    }


    // ---- applications ------------------------------------------------------------------------------

    /** CC74: card faces of the B card (list) and the standard card (cardList). */
    static JSONObject faces(Req r) throws Exception {
        r.user();
        JSONArray list = new JSONArray();
        for (String[] f : FACES) {
            list.put(face(f[0], f[1], Integer.parseInt(f[2])));
        }
        return Req.ok("list", list, "cardList", new JSONArray().put(face("0", "标准卡", (int) CARD_AMT)));
    }

    /** CC33/CC75: may the user apply, and the state of the draft (created here). */
    static JSONObject status(Req r, String type) throws Exception {
        User u = verified(r);
        boolean self = !r.str("is_agent_apply").equals("0");
        if (type.equals("1") && self && hasStandardCard(u)) {
            throw new Fail("130038", "您已经办理过标准卡");
        }
        App d = mine(u).drafts.get(type);
        PayHandlers.Order o = d == null ? null : PayHandlers.order(d.payOrder);
        if (o != null && o.state.equals("00")) {
            throw new Fail("120034", "您有一笔未支付的申领订单，是否前往支付？");
        }
        if (self && inProgress(u, type) != null) {
            throw new Fail("130039", "您已有一笔申领正在办理中，是否查看申领进度？");
        }
        String handle = d == null ? "0" : "1";
        if (d == null) {
            d = new App(u, type);
            mine(u).drafts.put(type, d);
        }
        boolean favour = false;
        for (CardHandlers.Card c : CardHandlers.cards.values()) {
            favour |= c.certNo.equals(u.p.optString("cert_no")) && !c.pref.equals("");
        }
        String[] p = d.property.equals("") ? null : property(d.property);
        return Req.ok("handle_flag", handle, "apply_state", d.applyState, "apply_id", d.id, "is_agent_flag", d.agent,
                "is_favour_flag", favour ? "0" : "1", "favour_id", d.property, "jumpFlag", photosDone(d) ? "1" : "0",
                "message", p == null ? "" : p[6], "cert_no", u.p.optString("cert_no"), "name", u.p.optString("name"));
    }

    /** CC34/CC76: the applicant's data and ID photos (the agent's too when applying for a child). */
    static JSONObject submitData(Req r, String type) throws Exception {
        User u = verified(r);
        App d = mine(u).drafts.get(type);
        if (d == null || !d.id.equals(r.str("apply_id"))) {
            throw new Fail("130044", "申领信息已失效，请重新申领");
        }
        boolean agent = r.str("is_agent_apply").equals("0");
        String name = r.need(r.str("name"), "姓名"), cert = r.need(r.sm2("cert_no"), "身份证号").toUpperCase();
        String mobile = r.need(r.sm2("mobile"), "手机号");
        if (!cert.matches("[0-9]{17}[0-9X]")) {
            throw new Fail("130045", "身份证号格式错误");
        }
        if (!agent && (!name.equals(u.p.optString("name")) || !cert.equals(u.p.optString("cert_no")))) {
            throw new Fail("130045", "申领人信息与实名信息不一致");
        }
        if (agent && age(cert) >= 10) {
            throw new Fail("130050", "代办申领仅限为10周岁以下儿童办理");
        }
        if (!mobile.equals(u.mobile) && State.codes.remove(mobile + "|17") == null) {
            throw new Fail("110010", "请先获取并验证短信验证码");
        }
        photo(r.str("identity_front"));
        photo(r.str("identity_reverse"));
        if (agent) {
            photo(r.str("agent_identity_front"));
            photo(r.str("agent_identity_reverse"));
        }
        if (type.equals("221")) {
            d.faceName = face(r.str("cardface_id"))[1];
            d.faceId = r.str("cardface_id");
        }
        d.agent = agent ? "0" : "1";
        d.name = name;
        d.cert = cert;
        d.mobile = mobile;
        d.sex = r.str("sex");
        d.address = r.need(r.str("address"), "联系地址");
        d.nation = r.str("nation");
        d.unit = r.str("unit_name");
        d.applyState = d.applyState.equals("") ? "0" : d.applyState;
        return Req.ok();
    }

    /** CC35 (without conditions) / CC56 (with them, students left to their own review). */
    static JSONObject categories(Req r, boolean info) throws Exception {
        r.user();
        JSONArray list = new JSONArray();
        JSONObject group = null;
        for (String[] p : PROPERTIES) {
            if (group == null || !group.getString("favour_id").equals(p[0])) {
                group = new JSONObject().put("favour_id", p[0]).put("favour_name", p[1])
                        .put("favour_ord", String.valueOf(list.length() + 1)).put("property_list", new JSONArray());
                list.put(group);
            }
            JSONArray props = group.getJSONArray("property_list");
            JSONObject prop = new JSONObject().put("property_id", p[2]).put("property_name", p[3])
                    .put("property_ord", String.valueOf(props.length() + 1));
            props.put(info ? prop.put("favour_info", p[7]) : prop);
        }
        return Req.ok("favour_list", list);
    }

    /** CC37/CC77: the concession the applicant asks for; jumpFlag "0" = photos still to upload. */
    static JSONObject concession(Req r, String type) throws Exception {
        App d = mine(r.user()).drafts.get(type);
        if (d == null || d.applyState.equals("")) {
            throw new Fail("130048", "请先填写申领人信息");
        }
        String[] p = property(r.str("property_id"));
        if (p[0].equals("1") && (r.str("sch_id").equals("") || r.str("grade").equals(""))) {
            throw new Fail("130046", "请选择就读学校和年级");
        }
        if (p[0].equals("1")) {
            school(r.str("sch_id"));
        }
        eligible(p, d.cert);
        d.property = p[2];
        d.school = r.str("sch_id");
        d.grade = r.str("grade");
        d.applyState = "1";
        return fees(d, Req.ok("jumpFlag", photosDone(d) ? "1" : "0", "message", p[6]));
    }

    /** CC38/CC78: one photo of the draft (order_id "") or of a submitted application (re-upload after a refusal). */
    static JSONObject upload(Req r, String type) throws Exception {
        User u = r.user();
        App a = r.str("order_id").equals("") ? mine(u).drafts.get(type) : own(u, type, r.str("order_id"));
        if (a == null || a.applyState.equals("")) {
            throw new Fail("130048", "请先填写申领人信息");
        }
        photo(r.str("pic_cont"));
        a.photos.add(r.need(r.str("pic_type"), "图片类型") + ":" + r.str("pic_ord"));
        if (a.checkState.equals("2") && !a.payOrder.equals("") && !a.cancelled && mine(u).apps.contains(a)) {
            a.checkState = "0";
            a.orderState = "10";
            a.stateText = "审核中";
            a.refuse = "";
        }
        return Req.ok();
    }

    /** The draft of type, once it may be paid (CC43/CC80 and C016). */
    static App ready(User u, String type) {
        App d = mine(u).drafts.get(type);
        if (d == null || d.applyState.equals("")) {
            throw new Fail("130048", "请先填写申领人信息");
        }
        if (d.applyState.equals("1") && !photosDone(d)) {
            throw new Fail("130054", "请先上传照片");
        }
        return d;
    }

    /** The fee fields of the payment step: CC43's for the standard card, CC80's for the B card. */
    static JSONObject fees(App d, JSONObject out) throws Exception {
        Mine m = mine(d.user);
        String flag = d.property.equals("") ? "0" : "1";
        if (d.type.equals("1")) {
            JSONObject addr = new JSONObject();
            if (m.defaultAddr != null) {
                addr.put("address_id", m.defaultAddr.id).put("address", text(m.defaultAddr))
                        .put("receipt_name", m.defaultAddr.name).put("tel", m.defaultAddr.tel);
            }
            return out.put("jumpFlag", out.optString("jumpFlag", "1")).put("message", out.optString("message", ""))
                    .put("card_amt", String.valueOf(CARD_AMT)).put("deposit_amt", String.valueOf(DEPOSIT))
                    .put("postage", String.valueOf(POSTAGE)).put("card_flag", flag).put("addr", addr);
        }
        JSONArray addrs = addressList(m);
        if (addrs.length() == 0) {
            throw new Fail("130055", "请先添加收货地址");
        }
        return out.put("apply_amt", Integer.parseInt(face(d.faceId)[2])).put("postage", String.valueOf(POSTAGE))
                .put("card_flag", flag).put("name", d.name).put("cert_no", d.cert).put("addr", addrs)
                .put("cardface_id", d.faceId).put("cardface_name", d.faceName).put("property_id", d.property);
    }

    /** C016 of an application fee order: the draft must be ready and the amount its fees. */
    static void ordered(Req r, PayHandlers.Order o, String type) throws Exception {
        App d = ready(r.user(), type);
        boolean mail = type.equals("221") || r.str("delivery_mode").equals("0");
        Addr addr = null;
        if (mail) {
            addr = addr(d.user, r.str("address_id").equals("") ? "-" : r.str("address_id"));
        } else {
            r.need(r.str("pick_id"), "自提网点");
        }
        long recharge = number(r.sm2("recharge_amt"));
        long fee = type.equals("1") ? CARD_AMT + DEPOSIT : Long.parseLong(face(d.faceId)[2]);
        if (o.original != fee + (mail ? POSTAGE : 0) + recharge) {
            throw new Fail("130056", "申领金额有误，请重新提交");
        }
        closeOrder(d);
        d.payOrder = o.id;
        d.receipt = mail ? addr.name : "";
        d.post = mail ? addr.name + " " + addr.tel + " " + text(addr) : "网点自提";
        o.description = type.equals("1") ? "市民卡申领" : "记名B卡申领";
    }

    /** A fee order was paid: its draft becomes a submitted application under review. */
    static void paid(PayHandlers.Order o) {
        Mine m = mine(o.user);
        for (App d : new ArrayList<>(m.drafts.values())) {
            if (d.payOrder.equals(o.id)) {
                m.drafts.remove(d.type);
                d.paid = o.amount;
                d.time = State.now();
                m.apps.add(0, d);
                State.message(o.user, "市民卡申领", "您的申领（申领号" + d.id + "）已提交，请等待审核。");
            }
        }
    }

    /** CC39/CC79: the submitted applications of a card type, newest first. */
    static JSONObject progress(Req r, String type) throws Exception {
        JSONArray list = new JSONArray();
        for (App a : mine(r.user()).apps) {
            if (a.type.equals(type) && !a.cancelled) {
                String[] p = a.property.equals("") ? null : property(a.property);
                list.put(new JSONObject().put("order_id", a.id).put("cert_no", a.cert).put("name", a.name)
                        .put("mobile", a.mobile).put("order_time", a.time).put("order_state", a.orderState)
                        .put("order_state_chinese", a.stateText).put("check_state", a.checkState).put("is_agent_flag", a.agent)
                        .put("receipt_name", a.receipt).put("deliver_info", a.deliver).put("post_info", a.post)
                        .put("refuse_reason", a.refuse).put("refuse_after_work", p == null ? "0" : "1")
                        .put("favour_function", p == null ? "无" : p[1] + "（" + p[3] + "）").put("message", p == null ? "" : p[6]));
            }
        }
        return Req.ok("list", list);
    }

    /** CC45: the mailed card was received (pay password); an outlet's made card (LifeHandlers' pick-up order) handed over. */
    static JSONObject received(Req r) throws Exception {
        User u = r.user();
        App a = null;
        for (App x : mine(u).apps) {
            a = x.id.equals(r.str("order_id")) && !x.cancelled ? x : a;
        }
        if (a == null) {
            return LifeHandlers.step(r, "FAV", "2", "31", "32", "已完成", "已确认收货");
        }
        JSONObject wrong = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
        if (wrong != null) {
            return wrong;
        }
        if (!a.orderState.equals("31")) {
            throw new Fail("130057", "卡片尚未寄出，不能确认收货");
        }
        a.orderState = "32";
        a.stateText = "已完成";
        return Req.ok("msg", "确认收货成功");
    }

    /** CC48/CC81: cancels an application not yet made (pay password); the fee goes back to the wallet. */
    static JSONObject cancel(Req r, String type) throws Exception {
        User u = r.user();
        App a = own(u, type, r.str("order_id"));
        JSONObject wrong = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
        if (wrong != null) {
            return wrong;
        }
        if (a.checkState.equals("1")) {
            throw new Fail("130058", "该申领已审核通过，不能取消");
        }
        a.cancelled = true;
        PayHandlers.record(u, "退款", a.paid, "市民卡申领退款", "账户余额", "订单" + a.payOrder, "市民卡服务中心");
        PayHandlers.Order o = PayHandlers.order(a.payOrder);
        if (o != null) {
            o.stateText = "已退款";
        }
        State.message(u, "市民卡申领", "您的申领（申领号" + a.id + "）已取消，费用已退回账户余额。");
        return Req.ok("msg", "申领已取消，费用已退回账户余额");
    }

    // ---- addresses ---------------------------------------------------------------------------------

    /** U018: the delivery addresses, the default one first. */
    static JSONObject addresses(Req r) throws Exception {
        return Req.ok("list", addressList(mine(r.user())));
    }

    /** U015 (new) / U017 (edit): the first address becomes the default. */
    static JSONObject saveAddress(Req r, Addr a) throws Exception {
        Mine m = mine(r.user());
        String tel = r.need(r.sm2("tel"), "联系电话");
        if (!tel.matches("1[0-9]{10}")) {
            throw new Fail("130059", "请输入正确的手机号");
        }
        a.name = r.need(r.str("receipt_name"), "收货人");
        a.tel = tel;
        a.prov = r.str("prov");
        a.city = r.str("city");
        a.area = r.str("area");
        a.address = r.need(r.str("address"), "详细地址");
        a.postcode = r.str("postcode");
        if (!m.addrs.contains(a)) {
            m.addrs.add(a);
        }
        if (m.defaultAddr == null) {
            m.defaultAddr = a;
        }
        return Req.ok();
    }

    static JSONArray addressList(Mine m) throws Exception {
        JSONArray list = new JSONArray();
        for (Addr a : m.addrs) {
            JSONObject o = new JSONObject().put("address_id", a.id).put("is_default", a == m.defaultAddr ? "0" : "1")
                    .put("address", text(a)).put("receipt_name", a.name).put("tel", a.tel);
            if (a == m.defaultAddr) {
                JSONArray rest = list;
                list = new JSONArray().put(o);
                for (int i = 0; i < rest.length(); i++) {
                    list.put(rest.get(i));
                }
            } else {
                list.put(o);
            }
        }
        return list;
    }

    static Addr addr(User u, String id) {
        for (Addr a : mine(u).addrs) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Fail("130055", "收货地址不存在，请重新选择");
    }

    static String text(Addr a) {
        return a.prov + a.city + a.area + a.address;
    }

    // ---- annual review -----------------------------------------------------------------------------

    /** CC49: an unfinished review (handle_flag "0"), one under review ("2"), passed this year (130040), or a new one ("1"). */
    static JSONObject auditStatus(Req r) throws Exception {
        User u = verified(r);
        boolean card = false;
        for (CardHandlers.Card c : CardHandlers.cards.values()) {
            card |= c.certNo.equals(u.p.optString("cert_no")) && !c.pref.equals("") && !c.status.equals("9");
        }
        if (!card) {
            throw new Fail("130042", "您名下没有开通优待功能的市民卡");
        }
        Audit open = null;
        for (Audit a : mine(u).audits) {
            if (a.state.equals("1") && a.time.startsWith(State.today().substring(0, 4)) && !a.function.equals("学生")) {
                throw new Fail("130040", "您本年度已完成优待年审，是否查看审核进度？");
            }
            if (a.state.equals("0") && !a.function.equals("学生")) {
                return Req.ok("handle_flag", "2", "audit_id", a.id, "audit_step", a.step, "card_no", a.card, "mobile", a.mobile,
                        "message", a.docs).put("msg", "您的年审申请正在审核中，是否查看审核进度？");
            }
            open = a.state.equals("") && !a.function.equals("学生") ? a : open;
        }
        return Req.ok("handle_flag", open == null ? "1" : "0", "audit_id", open == null ? "" : open.id,
                "audit_step", open == null ? "" : open.step, "card_no", open == null ? "" : open.card,
                "mobile", open == null ? "" : open.mobile, "message", open == null ? "" : open.docs);
    }

    /** CC50: the concession card and the category to review; answers the card holder's data. */
    static JSONObject auditFunction(Req r) throws Exception {
        User u = verified(r);
        CardHandlers.Card c = CardHandlers.known(r.need(r.sm2("card_no"), "市民卡号"));
        if (!c.certNo.equals(u.p.optString("cert_no"))) {
            throw new Fail("130044", "该市民卡不属于您本人");
        }
        if (c.pref.equals("") || !c.status.equals("0")) {
            throw new Fail("130045", "该卡未开通优待功能，无需年审");
        }
        String[] p = property(r.str("property_id"));
        if (p[0].equals("1")) {
            throw new Fail("130046", "学生优待请通过学生优待功能年审办理");
        }
        eligible(p, c.certNo);
        Mine m = mine(u);
        m.audits.removeIf(a -> a.state.equals(""));
        Audit a = new Audit();
        a.card = c.no;
        a.name = c.holder;
        a.cert = c.certNo;
        a.mobile = c.phone;
        a.function = p[1] + "（" + p[3] + "）";
        a.docs = p[6];
        m.audits.add(0, a);
        return Req.ok("name", c.holder, "cert_no", c.certNo, "card_no", c.no, "mobile", c.phone);
    }

    /** CC51: the holder's data checked by SMS (type 18); jump_flag "1" = passed, "0" = photos still to upload. */
    static JSONObject auditPerson(Req r) throws Exception {
        User u = r.user();
        Audit a = null;
        for (Audit x : mine(u).audits) {
            a = x.state.equals("") && !x.function.equals("学生") ? x : a;
        }
        if (a == null) {
            throw new Fail("130048", "请先选择优待功能");
        }
        r.need(r.str("name"), "姓名");
        r.need(r.str("address"), "联系地址");
        if (!r.sm2("card_no").equals(a.card) || !r.sm2("cert_no").toUpperCase().equals(a.cert)) {
            throw new Fail("130044", "持卡人信息不一致");
        }
        if (State.codes.remove(r.sm2("mobile") + "|18") == null) {
            throw new Fail("110010", "请先获取并验证短信验证码");
        }
        a.mobile = r.sm2("mobile");
        if (a.docs.equals("")) {
            a.state = "1";
            a.time = State.now();
            State.message(u, "优待年审", "您的市民卡" + a.card + "已通过优待功能年审，请到补登网点更新卡片。");
            return Req.ok("jump_flag", "1", "message", "");
        }
        a.step = "1";
        return Req.ok("jump_flag", "0", "message", a.docs);
    }

    /** CC52: one photo of the unfinished review (audit_id "") or of a refused one. */
    static JSONObject auditPhoto(Req r) throws Exception {
        User u = r.user();
        Audit a = null;
        for (Audit x : mine(u).audits) {
            boolean match = r.str("audit_id").equals("") ? x.state.equals("") && x.step.equals("1")
                    : x.id.equals(r.str("audit_id")) && (x.state.equals("") || x.state.equals("2"));
            a = match ? x : a;
        }
        if (a == null) {
            throw new Fail("130048", "年审记录不存在");
        }
        photo(r.str("pic_cont"));
        a.photos.add(r.need(r.str("pic_type"), "图片类型"));
        a.step = "1";
        mine(u).lastUpload = a;
        return Req.ok();
    }

    /** CC54: the reviews submitted, newest first. */
    static JSONObject audits(Req r) throws Exception {
        JSONArray list = new JSONArray();
        for (Audit a : mine(r.user()).audits) {
            if (!a.state.equals("")) {
                list.put(new JSONObject().put("audit_id", a.id).put("audit_time", a.time).put("audit_state", a.state)
                        .put("order_state_chinese", a.state.equals("0") ? "审核中" : a.state.equals("1") ? "审核通过" : "审核未通过")
                        .put("favour_function", a.function).put("name", a.name).put("card_no", a.card)
                        .put("refuse_reason", a.refuse).put("message", a.docs));
            }
        }
        return Req.ok("list", list);
    }

    /** CC60: a student's review from the school roll, checked by SMS (type 18); its photo follows (CC52/CC53). */
    static JSONObject studentAudit(Req r) throws Exception {
        User u = r.user();
        String[] s = student(r.str("stu_code"), r.sm2("card_no"));
        if (!s[1].equals(r.str("name")) || !s[2].equals(r.sm2("cert_no").toUpperCase())) {
            throw new Fail("170013", "学生姓名与证件号不一致");
        }
        if (State.codes.remove(r.sm2("mobile") + "|18") == null) {
            throw new Fail("110010", "请先获取并验证短信验证码");
        }
        Mine m = mine(u);
        for (Audit a : m.audits) {
            if (a.card.equals(s[4]) && (a.state.equals("0") || a.state.equals("1") && a.time.startsWith(State.today().substring(0, 4)))) {
                throw new Fail("130052", "该学生本年度已提交年审");
            }
        }
        m.audits.removeIf(a -> a.state.equals("") && a.function.equals("学生"));
        Audit a = new Audit();
        a.step = "1";
        a.card = s[4];
        a.name = s[1];
        a.cert = s[2];
        a.mobile = r.sm2("mobile");
        a.function = "学生";
        m.audits.add(0, a);
        m.lastUpload = a;
        return Req.ok();
    }

    // ---- students ----------------------------------------------------------------------------------

    /** The roll entry of stu_code (or ID number) and card number. */
    static String[] student(String code, String card) {
        for (String[] s : STUDENTS) {
            if ((s[0].equals(code) || s[2].equalsIgnoreCase(code)) && s[4].equals(card) && !code.equals("")) {
                if (school(s[3])[2].equals("1")) {
                    throw new Fail("170010", "该学校暂未开通学生卡业务");
                }
                return s;
            }
        }
        throw new Fail("170011", "未查询到该学生信息，请核对学籍号（身份证号）和市民卡号");
    }

    /** ST15/ST10: the student's data must match the school roll; not yet registered. */
    static String[] registerStudent(Req r, String name, String[] sch, String code) {
        r.user();
        registered.values().removeIf(u -> !State.users.contains(u));
        if (sch[2].equals("1")) {
            throw new Fail("170010", "该学校暂未开通学生卡业务");
        }
        String cert = r.need(r.sm2("cert_no"), "身份证号").toUpperCase(), card = r.need(r.sm2("card_no"), "市民卡号");
        for (String[] s : STUDENTS) {
            if (s[2].equals(cert) && (code == null || s[0].equals(code))) {
                if (!s[3].equals(sch[0])) {
                    throw new Fail("170017", "该学生不在所选学校就读");
                }
                if (!s[1].equals(name)) {
                    throw new Fail("170013", "学生姓名与身份证号不一致");
                }
                if (!s[4].equals(card)) {
                    throw new Fail("170016", "市民卡号与学生信息不一致");
                }
                if (registered.containsKey(cert) && code == null) {
                    throw new Fail("170014", "该学生已办理学生卡");
                }
                return s;
            }
        }
        throw new Fail("170011", "未查询到该学生信息，请核对后重新输入");
    }

    static String[] school(String id) {
        for (String[] s : SCHOOLS) {
            if (s[0].equals(id)) {
                return s;
            }
        }
        throw new Fail("170012", "学校不存在，请重新选择");
    }

    // ---- helpers -----------------------------------------------------------------------------------

    static Mine mine(User u) {
        return mine.computeIfAbsent(u, k -> new Mine());
    }

    /** The session user, real-name verified. */
    static User verified(Req r) {
        User u = r.user();
        if (!u.p.optString("verify").equals("1")) {
            throw new Fail("130043", "请先完成实名认证");
        }
        return u;
    }

    static boolean hasStandardCard(User u) {
        for (CardHandlers.Card c : CardHandlers.cards.values()) {
            if (c.certNo.equals(u.p.optString("cert_no")) && c.type.equals("标准卡") && !c.status.equals("9")) {
                return true;
            }
        }
        for (App a : mine(u).apps) {
            if (a.type.equals("1") && a.agent.equals("1") && a.orderState.equals("32") && !a.cancelled) {
                return true;
            }
        }
        return false;
    }

    /** A submitted own application of type not yet received or cancelled. */
    static App inProgress(User u, String type) {
        for (App a : mine(u).apps) {
            if (a.type.equals(type) && a.agent.equals("1") && !a.cancelled && !a.orderState.equals("32")) {
                return a;
            }
        }
        return null;
    }

    static App own(User u, String type, String id) {
        for (App a : mine(u).apps) {
            if (a.id.equals(id) && a.type.equals(type) && !a.cancelled) {
                return a;
            }
        }
        throw new Fail("130060", "申领记录不存在");
    }

    /** Closes the draft's earlier unpaid fee order. */
    static void closeOrder(App d) {
        PayHandlers.Order o = d == null ? null : PayHandlers.order(d.payOrder);
        if (o != null && o.state.equals("00")) {
            o.state = "09";
            o.stateText = "订单关闭";
        }
    }

    /** The 1-inch photo (pic_type "0") and, where the concession asks for documents, a document photo ("1"). */
    static boolean photosDone(App d) {
        boolean inch = false, doc = false;
        for (String p : d.photos) {
            inch |= p.startsWith("0:");
            doc |= p.startsWith("1:");
        }
        return d.property.equals("") || inch && (doc || property(d.property)[6].equals(""));
    }

    static String[] property(String id) {
        for (String[] p : PROPERTIES) {
            if (p[2].equals(id)) {
                return p;
            }
        }
        throw new Fail("130046", "请选择适用属性");
    }

    /** The age limits of a category against the birth date in the ID number. */
    static void eligible(String[] p, String cert) {
        int age = age(cert), min = Integer.parseInt(p[4]), max = Integer.parseInt(p[5]);
        if (age < min || max > 0 && age > max) {
            throw new Fail("130047", "您的年龄不符合该优待条件");
        }
    }

    static int age(String cert) {
        String today = State.today().replace("-", "");
        int age = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(cert.substring(6, 10));
        return today.substring(4).compareTo(cert.substring(10, 14)) < 0 ? age - 1 : age;
    }

    static String[] face(String id) {
        for (String[] f : FACES) {
            if (f[0].equals(id)) {
                return f;
            }
        }
        throw new Fail("170033", "请选择卡面");
    }

    static JSONObject face(String id, String name, int fee) throws Exception {
        return new JSONObject().put("id", Integer.parseInt(id)).put("cardface_name", name).put("fee", fee)
                .put("pic_url", Server.base() + "/img/cardface_" + id + ".png");
    }

    /** A Base64 picture the app uploaded; empty or undecodable ones are refused. */
    static byte[] photo(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            if (data.length > 0) {
                return data;
            }
        } catch (IllegalArgumentException e) {
            // refused below
        }
        throw new Fail("130053", "请上传照片");
    }

    static long number(String fen) {
        try {
            return fen.equals("") ? 0 : Long.parseLong(fen);
        } catch (NumberFormatException e) {
            throw new Fail("130056", "申领金额有误，请重新提交");
        }
    }
}
