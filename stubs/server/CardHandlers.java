// Part of the stand-in backend (stubs/server, see Server): citizen cards. The cards are what the
// card operator issued (seed below: number, holder and ID number, reserved phone, PIN, balance,
// records); requests bind them to accounts, keep common cards, report them lost, unbind them,
// change their PIN and reserved phone, and pre-charge them from the wallet (the paid amount waits
// as "pending" until a load writes it to the card). Also the real-name ID check against the
// operator's holder register, and the face-attempt counter. Reply fields as the app reads them.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Server.Fail;
import server.State.User;

public class CardHandlers {

    /** A card as issued; status "0" normal, "2" reported lost, "9" cancelled. Amounts in fen. */
    public static class Card {
        public final String no, type, kind, holder, certNo, validBegin, validEnd, pref;
        public String phone, pin, status = "0";
        public long balance, pending;
        public boolean bike;
        public int pinErrors;
        public long pinLocked;
        /** Newest first: tr_date, tr_type ("01" load, "02" spend), tr_amt, txn_bal_aft. */
        public final List<JSONObject> records = new ArrayList<>();
        /** The account it is bound to (null = none), with bind_id, bind time and bus_agree ("0" signed). */
        public User owner;
        public String bindId = "", bindTime = "", busAgree = "1";

        Card(String no, String type, String kind, String holder, String certNo, String phone, String pin, long balance,
             String validBegin, String validEnd, String pref) {
            this.no = no;
            this.type = type;
            this.kind = kind;
            this.holder = holder;
            this.certNo = certNo;
            this.phone = phone;
            this.pin = pin;
            this.balance = balance;
            this.validBegin = validBegin;
            this.validEnd = validEnd;
            this.pref = pref;
        }

        public String sex() {
            return (certNo.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        }
    }

    /** The holder register of the operator: name, ID number (people with or without cards). */
    private static final String[][] PEOPLE = {
            {"张伟", "450102199001011231"}, {"李娜", "450103198505052020"},
            {"王强", "450105197208183014"}, {"陈静", "45010719951230154X"}};
    private static final int PIN_TRIES = 3;
    /** A 1x1 PNG: the register's photo of a holder (CC28 photo_data). */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    public static final Map<String, Card> cards = new LinkedHashMap<>();
    /** Common cards per user: each {com_id, card_no, remark, create_time}. */
    static final Map<User, List<JSONObject>> commons = new HashMap<>();
    /** Pre-charge orders (A005, wallet orders of PayHandlers): order id -> card number. */
    static final Map<String, String> orders = new HashMap<>();
    /** Face attempts per "user id|apply_type" (C019). */
    static final Map<String, Integer> faceTries = new HashMap<>();

    static {
        seed();
    }

    /** The operator's cards, nothing bound (State.reset() calls this too). */
    public static synchronized void seed() {
        cards.clear();
        commons.clear();
        orders.clear();
        faceTries.clear();
        Card c = add(new Card("100100000001", "标准卡", "01", "张伟", "450102199001011231", "13800000001", "123456", 5000,
                "2019-03-01", "2029-03-01", ""));
        c.bike = true;
        record(c, "2024-04-28 09:30:12", "01", 3000, 5200);
        record(c, "2024-05-02 08:12:30", "02", 200, 5000);
        add(new Card("100100000002", "联名卡", "02", "张伟", "450102199001011231", "13800000001", null, 0,
                "2023-06-01", "2033-06-01", ""));
        c = add(new Card("100100000003", "标准卡", "01", "李娜", "450103198505052020", "13900000002", "654321", 12000,
                "2018-09-01", "2028-09-01", "公交优惠"));
        record(c, "2024-05-06 17:45:03", "02", 100, 12000);
        add(new Card("100100000004", "标准卡", "01", "王强", "450105197208183014", "13700000003", "111111", 800,
                "2020-01-15", "2030-01-15", ""));
    }

    static void install() {
        Server.on("CC25", CardHandlers::list);
        Server.on("CC01", CardHandlers::detail);
        Server.on("CC17", r -> {
            Card c = bindable(r.user(), r.sm2("card_no"), r.sm2("reserve_mobile"));
            return Req.ok("pwd_set_flag", c.pin == null ? "1" : "0");
        });
        Server.on("CC05", CardHandlers::bindCard);
        Server.on("CC67", r -> {
            User u = r.user();
            JSONArray list = new JSONArray();
            for (Card c : cards.values()) {
                if (c.owner == null && !c.status.equals("9") && c.certNo.equals(u.p.optString("cert_no"))) {
                    list.put(new JSONObject().put("card_no", c.no).put("card_type", c.type));
                }
            }
            return Req.ok("list", list);
        });
        Server.on("CC68", r -> {
            User u = r.user();
            List<Card> picked = new ArrayList<>();
            for (String no : r.need(r.sm2("card_no"), "卡号").split(",")) {
                Card c = cards.get(no.trim());
                if (!no.trim().equals("") && (c == null || c.owner != null || !c.certNo.equals(u.p.optString("cert_no")))) {
                    throw new Fail("139040", "卡片" + no.trim() + "不可绑定");
                }
                if (c != null) {
                    picked.add(c);
                }
            }
            for (Card c : picked) {
                bind(u, c);
            }
            return Req.ok();
        });
        Server.on("CC06", r -> {
            User u = r.user();
            Card c = boundById(u, r.str("id"));
            JSONObject wrong = payPassword(r, u);
            if (wrong != null) {
                return wrong;
            }
            c.owner = null;
            c.busAgree = "1";
            profile(u);
            State.message(u, "解绑市民卡", "您已解除绑定市民卡" + mask(c.no) + "。");
            return Req.ok();
        });
        Server.on("CC04", CardHandlers::reportLoss);
        Server.on("CC14", CardHandlers::changePin);
        Server.on("CC26", CardHandlers::saveCommon);
        Server.on("CC27", r -> {
            User u = r.user();
            if (!commons(u).removeIf(o -> o.optString("com_id").equals(r.str("com_id")))) {
                throw new Fail("139041", "常用卡片不存在");
            }
            return Req.ok();
        });
        Server.on("CC28", r -> {
            Card c = known(r.sm2("card_no"));
            JSONArray list = new JSONArray();
            if (!c.pref.equals("")) {
                list.put(new JSONObject().put("ord_no", "1").put("pref_item", c.pref).put("pref_item_code", "01"));
            }
            return Req.ok("name", c.holder, "sex", c.sex(), "photo_data", PHOTO, "valid_begin", c.validBegin,
                    "valid_end", c.validEnd, "pref_msg", c.pref, "list", list);
        });
        Server.on("CC72", r -> {
            String cert = r.need(r.sm2("cert_no"), "身份证号").toUpperCase();
            String name = "";
            JSONArray list = new JSONArray();
            for (Card c : cards.values()) {
                if (c.certNo.equals(cert)) {
                    name = c.holder;
                    list.put(new JSONObject().put("card_no", c.no).put("card_type", c.type));
                }
            }
            return Req.ok("name", name, "list", list);
        });
        Server.on("CC30", r -> {
            Card c = known(r.sm2("card_no"));
            return Req.ok("balance", String.valueOf(c.balance), "end_date", State.now());
        });
        Server.on("CC31", r -> {
            Card c = known(r.sm2("card_no"));
            int size = Req.number(r.str("page_size"), 10), page = Req.number(r.str("page_num"), 1);
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < c.records.size() && i < page * size; i++) {
                list.put(c.records.get(i));
            }
            return Req.ok("list", list);
        });
        Server.on("CC71", CardHandlers::moveBike);
        Server.on("CC69", r -> {
            JSONArray had = new JSONArray(), to = new JSONArray();
            for (Card c : bound(r.user())) {
                (c.busAgree.equals("0") ? had : to).put(new JSONObject().put("card_no", c.no).put("card_type", c.type)
                        .put("com_id", Integer.parseInt(c.bindId)));
            }
            return Req.ok("hadOpenList", had, "toOpenList", to);
        });
        Server.on("CC29", r -> {
            usable(known(r.sm2("card_no")));
            return Req.ok();
        });
        Server.on("CC18", r -> {
            User u = r.userOrNull();
            Card c = usable(known(r.sm2("card_no")));
            if (c.pending == 0) {
                return Req.error("809106", "暂无待补登金额").put("card_type", c.kind);
            }
            return Req.ok("load_amt", String.valueOf(c.pending), "term_no", u == null ? "000000000001" : u.p.optString("term_no"),
                    "txn_dt", State.now().replaceAll("[^0-9]", ""), "txn_flag", NfcHandlers.txnFlag(c.no), "card_type", c.kind);
        });
        Server.on("A005", CardHandlers::preCharge);
        PayHandlers.onPaid("CHG", CardHandlers::paid);
        Server.on("U047", r -> realName(r, "110009"));
        Server.on("U035", r -> {
            if (!r.sm2("card_no").matches("[0-9]{12,19}")) {
                throw new Fail("110010", "请输入正确的银行卡号");
            }
            return realName(r, "110009");
        });
        Server.on("U007", r -> {
            if (!r.sm2("card_no").matches("[0-9]{12,19}") || !r.sm2("reserve_mobile").matches("1[0-9]{10}")) {
                throw new Fail("110008", "银行卡信息有误，请核实后重新输入");
            }
            return realName(r, "110008");
        });
        Server.on("CC64", CardHandlers::phoneChangeable);
        Server.on("CC55", CardHandlers::setReservedPhone);
        Server.on("C018", r -> {
            r.user();
            return Req.ok();
        });
        Server.on("C019", r -> {
            faceTries.merge(r.user().id + "|" + r.str("apply_type"), 1, Integer::sum);
            return Req.ok();
        });
    }

    /** CC25: own bound cards (is_bind "0") then common cards; query_flag "1" = own cards only. */
    static JSONObject list(Req r) throws Exception {
        User u = r.user();
        List<JSONObject> all = new ArrayList<>();
        for (Card c : bound(u)) {
            all.add(new JSONObject().put("card_no", c.no).put("card_type", c.type).put("com_id", c.bindId)
                    .put("is_bind", "0").put("bus_agree", c.busAgree).put("bind_id", c.bindId).put("img_url", image(c))
                    .put("remark", "").put("create_time", c.bindTime));
        }
        if (!r.str("query_flag").equals("1")) {
            for (JSONObject o : commons(u)) {
                Card c = cards.get(o.optString("card_no"));
                all.add(new JSONObject(o.toString()).put("card_type", c == null ? "" : c.type).put("is_bind", "1")
                        .put("bus_agree", "").put("bind_id", "").put("img_url", c == null ? "" : image(c)));
            }
        }
        int size = Req.number(r.str("page_size"), 20), page = Req.number(r.str("page_num"), 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            list.put(all.get(i));
        }
        return Req.ok("list", list);
    }

    /** CC01: status and holder of any card; self_bind_flag "0" = bound to the asking account. */
    static JSONObject detail(Req r) throws Exception {
        User u = r.userOrNull();
        Card c = known(r.sm2("card_no"));
        JSONArray prefs = new JSONArray();
        if (!c.pref.equals("")) {
            prefs.put(new JSONObject().put("pref_item", c.pref).put("pref_url", Server.base() + "/h5/pref_01.html")
                    .put("pref_item_code", "01"));
        }
        return Req.ok("card_no", c.no, "card_status", c.status, "cert_no", c.certNo, "cert_type", "00",
                "tel", c.phone.substring(0, 3) + "****" + c.phone.substring(7), "customer_name", c.holder,
                "card_type", c.type, "valid_begin", c.validBegin, "valid_end", c.validEnd, "pref_msg", c.pref,
                "img_url", image(c), "self_bind_flag", u != null && c.owner == u ? "0" : "1", "pref_list", prefs);
    }

    /** CC05: bind with the reserved phone's SMS code and the card PIN (set here when the card has none). */
    static JSONObject bindCard(Req r) throws Exception {
        User u = r.user();
        String mobile = r.sm2("reserve_mobile");
        Card c = bindable(u, r.sm2("card_no"), mobile);
        String type = r.str("sms_type").equals("") ? "04" : r.str("sms_type");
        if (!State.checkCode(mobile, type, r.str("auth_code"), false)) {
            throw new Fail("110010", "验证码错误或已失效");
        }
        String pin = r.need(r.sm2("card_pwd"), "卡密码");
        JSONObject wrong = c.pin == null ? null : checkPin(c, pin);
        if (wrong != null) {
            return wrong;
        }
        c.pin = pin;
        State.checkCode(mobile, type, r.str("auth_code"), true);
        bind(u, c);
        return Req.ok("msg", "绑卡成功");
    }

    /** CC04: report an own bound card lost, confirmed with the pay password. */
    static JSONObject reportLoss(Req r) throws Exception {
        User u = r.user();
        Card c = cards.get(r.sm2("card_no"));
        if (c == null || c.owner != u) {
            throw new Fail("139042", "只能挂失本账户绑定的卡片");
        }
        if (c.status.equals("2")) {
            throw new Fail("139043", "该卡片已挂失，不可重复挂失");
        }
        if (c.status.equals("9")) {
            throw new Fail("139044", "该卡片已注销");
        }
        JSONObject wrong = payPassword(r, u);
        if (wrong != null) {
            return wrong;
        }
        c.status = "2";
        State.message(u, "卡片挂失", "您的市民卡" + mask(c.no) + "已于" + State.now() + "挂失。");
        return Req.ok();
    }

    /** CC14: PIN of the account's card (profile card_no), old PIN checked with the same tries as binding. */
    static JSONObject changePin(Req r) throws Exception {
        User u = r.user();
        Card c = cards.get(u.p.optString("card_no"));
        if (c == null || c.owner != u) {
            throw new Fail("139046", "尚未绑定市民卡");
        }
        if (c.pin == null) {
            throw new Fail("139047", "该卡片尚未设置卡密码");
        }
        JSONObject wrong = checkPin(c, r.need(r.sm2("old_pwd"), "原卡密码"));
        if (wrong != null) {
            return wrong;
        }
        c.pin = r.need(r.sm2("new_pwd"), "新卡密码");
        State.message(u, "卡密码修改", "您的市民卡" + mask(c.no) + "卡密码已修改。");
        return Req.ok("msg", "卡密码修改成功");
    }

    /** CC26: com_id "" adds a common card (an issued card number), otherwise edits that one's remark. */
    static JSONObject saveCommon(Req r) throws Exception {
        User u = r.user();
        String id = r.str("com_id");
        if (!id.equals("")) {
            for (JSONObject o : commons(u)) {
                if (o.optString("com_id").equals(id)) {
                    o.put("remark", r.str("remark"));
                    return Req.ok("msg", "修改成功");
                }
            }
            throw new Fail("139041", "常用卡片不存在");
        }
        Card c = known(r.sm2("card_no"));
        if (c.owner == u) {
            throw new Fail("139048", "该卡片已绑定在您的账户");
        }
        for (JSONObject o : commons(u)) {
            if (o.optString("card_no").equals(c.no)) {
                throw new Fail("139049", "该卡片已添加");
            }
        }
        commons(u).add(new JSONObject().put("com_id", State.next()).put("card_no", c.no).put("remark", r.str("remark"))
                .put("create_time", State.now()));
        return Req.ok("msg", "添加成功");
    }

    /** CC71: move the public-bike function between two cards of one holder, the asking account's. */
    static JSONObject moveBike(Req r) throws Exception {
        User u = r.user();
        Card from = known(r.str("old_card_no")), to = known(r.str("new_card_no"));
        if (from.owner != u && !from.certNo.equals(u.p.optString("cert_no"))) {
            throw new Fail("139050", "只能转移本人卡片的自行车功能");
        }
        if (!from.certNo.equals(to.certNo)) {
            throw new Fail("139051", "两张卡片持卡人不一致");
        }
        if (!from.bike) {
            throw new Fail("139052", "原卡片未开通自行车功能");
        }
        usable(to);
        from.bike = false;
        to.bike = true;
        return Req.ok("msg", "自行车功能已转移至" + mask(to.no));
    }

    /** A005: a wallet order (CHG, tr_type "3") pre-charging a card; refused when the wallet cannot pay it. */
    static JSONObject preCharge(Req r) throws Exception {
        User u = r.user();
        Card c = usable(known(r.sm2("account_no")));
        long amt = Req.number(r.sm2("order_amt"), 0);
        if (amt <= 0) {
            throw new Fail("100004", "请输入充值金额");
        }
        PayHandlers.Order o = PayHandlers.newOrder(u, "CHG", "3", amt, "卡片预充值", r.str("lottery_id"), "110307");
        o.f.put("account_no", c.no).put("card_no", c.no);
        PayHandlers.refuseIfShort(u, o);
        orders.put(o.id, c.no);
        return Req.ok("order_id", o.id, "tr_amt", o.amount, "order_time", o.time);
    }

    /** A pre-charge order was paid: its amount (before the coupon) waits on the card for the next load (补登). */
    static void paid(PayHandlers.Order o) {
        String no = orders.remove(o.id);
        if (no != null) {
            cards.get(no).pending += o.original;
            State.message(o.user, "预充值成功", "市民卡" + mask(no) + "预充值" + PayHandlers.yuan(o.original) + "元，请在7天内前往补登点补登。");
        }
    }

    /** Whether name and ID number belong together in the holder register (AuthHandlers checks with it). */
    static boolean registered(String name, String cert) {
        for (String[] p : PEOPLE) {
            if (p[0].equals(name) && p[1].equals(cert)) {
                return true;
            }
        }
        return false;
    }

    /** U047/U035/U007: name and ID number must match the holder register; the account becomes real-name. */
    static JSONObject realName(Req r, String mismatch) throws Exception {
        User u = r.user();
        String name = r.need(r.str("name"), "姓名"), cert = r.need(r.sm2("cert_no"), "身份证号").toUpperCase();
        boolean found = false;
        for (String[] p : PEOPLE) {
            found |= p[0].equals(name) && p[1].equals(cert);
        }
        if (!found) {
            throw new Fail(mismatch, "姓名与身份证号不一致，请核实后重新输入");
        }
        if (u.p.optString("verify").equals("1")) {
            if (!u.p.optString("cert_no").equals(cert)) {
                throw new Fail("110011", "该账户已实名认证");
            }
            return Req.ok();
        }
        for (User o : State.users) {
            if (o != u && o.p.optString("verify").equals("1") && o.p.optString("cert_no").equals(cert)) {
                throw new Fail("110012", "该身份证号已被其他账户实名认证");
            }
        }
        u.p.put("name", name).put("cert_no", cert).put("cert_type", "00")
                .put("encrypt_cert_no", cert.substring(0, 6) + "********" + cert.substring(14))
                .put("sex", (cert.charAt(16) - '0') % 2 == 1 ? "0" : "1") // the app's sex code: "0" 男, "1" 女
                .put("birthday", cert.substring(6, 10) + "-" + cert.substring(10, 12) + "-" + cert.substring(12, 14))
                .put("verify", "1").put("verify_date", State.now());
        State.message(u, "实名认证", "您的账户已完成实名认证。");
        return Req.ok();
    }

    /** CC64 (reserved-phone change): the account is real-name and holds a card. */
    static JSONObject phoneChangeable(Req r) throws Exception {
        User u = r.user();
        if (!u.p.optString("verify").equals("1")) {
            throw new Fail("139053", "请先完成实名认证");
        }
        if (held(u).isEmpty()) {
            throw new Fail("139054", "您名下暂无市民卡");
        }
        return Req.ok();
    }

    /** CC55: the new reserved phone (its SMS code of type "19" was checked by SMS2) for the holder's cards. */
    static JSONObject setReservedPhone(Req r) throws Exception {
        User u = r.user();
        String mobile = r.sm2("mobile");
        if (State.codes.remove(mobile + "|19") == null) {
            throw new Fail("110010", "请先验证新手机号");
        }
        List<Card> mine = held(u);
        if (mine.isEmpty()) {
            throw new Fail("139054", "您名下暂无市民卡");
        }
        for (Card c : mine) {
            c.phone = mobile;
        }
        return Req.ok("msg", "预留手机号修改成功");
    }

    /** The pay password of u's wallet (PayHandlers): null when right, else its 809009/809033/809034 reply. */
    private static JSONObject payPassword(Req r, User u) throws Exception {
        return PayHandlers.checkPin(u, r.sm2("pay_pwd"));
    }

    private static Card add(Card c) {
        cards.put(c.no, c);
        return c;
    }

    /** Adds a card record (newest first); amounts in fen. */
    public static void record(Card c, String date, String type, long amt, long after) {
        try {
            c.records.add(0, new JSONObject().put("tr_date", date).put("tr_type", type).put("tr_amt", String.valueOf(amt))
                    .put("txn_bal_aft", String.valueOf(after)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A card that u may bind with this reserved phone (CC17/CC05). */
    private static Card bindable(User u, String no, String mobile) {
        Card c = cards.get(no);
        if (c == null) {
            throw new Fail("809138", "卡号不存在");
        }
        if (!c.status.equals("0")) {
            throw new Fail("809140", "卡片状态异常，无法绑定");
        }
        if (!c.phone.equals(mobile)) {
            throw new Fail("809141", "预留手机号与卡片信息不一致");
        }
        if (c.owner == u) {
            throw new Fail("809145", "该卡片已绑定");
        }
        if (c.owner != null) {
            throw new Fail("809146", "该卡片已被其他账户绑定");
        }
        return c;
    }

    /** null when pin is the card's PIN; else the 139045 reply with leave_input_count, or 139061 (locked a day) once the tries are used up. */
    private static JSONObject checkPin(Card c, String pin) throws Exception {
        long now = System.currentTimeMillis();
        if (c.pinLocked <= now && c.pin.equals(pin)) {
            c.pinErrors = 0;
            return null;
        }
        if (c.pinLocked <= now && ++c.pinErrors < PIN_TRIES) {
            return Req.error("139045", "卡密码错误，还可输入" + (PIN_TRIES - c.pinErrors) + "次")
                    .put("leave_input_count", String.valueOf(PIN_TRIES - c.pinErrors));
        }
        if (c.pinLocked <= now) {
            c.pinErrors = 0;
            c.pinLocked = now + 24L * 3600 * 1000;
        }
        return Req.error("139061", "卡密码错误次数已达上限，该功能冻结24小时");
    }

    public static void bind(User u, Card c) {
        c.owner = u;
        c.bindId = State.next();
        c.bindTime = State.now();
        c.busAgree = "1";
        profile(u);
        State.message(u, "绑定市民卡", "您已绑定市民卡" + mask(c.no) + "。");
    }

    /**
     * U046's card fields: bind_card_flag "0" = has a bound card, card_no the first one (the account's
     * card, whose PIN CC14 changes), ncard_count.
     */
    private static void profile(User u) {
        List<Card> mine = bound(u);
        try {
            u.p.put("bind_card_flag", mine.isEmpty() ? "1" : "0").put("card_no", mine.isEmpty() ? "" : mine.get(0).no)
                    .put("ncard_count", String.valueOf(mine.size())).put("bus_online_open", BusHandlers.busOnline(u));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<Card> bound(User u) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.owner == u) {
                out.add(c);
            }
        }
        return out;
    }

    /** Cards bound to u or issued to u's real name. */
    private static List<Card> held(User u) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.owner == u || c.certNo.equals(u.p.optString("cert_no"))) {
                out.add(c);
            }
        }
        return out;
    }

    private static Card boundById(User u, String id) {
        for (Card c : bound(u)) {
            if (c.bindId.equals(id)) {
                return c;
            }
        }
        throw new Fail("139055", "未找到绑定的卡片");
    }

    private static List<JSONObject> commons(User u) {
        return commons.computeIfAbsent(u, k -> new ArrayList<>());
    }

    public static Card known(String no) {
        Card c = cards.get(no);
        if (c == null) {
            throw new Fail("170015", "卡号不存在");
        }
        return c;
    }

    private static Card usable(Card c) {
        if (!c.status.equals("0")) {
            throw new Fail("139028", "卡片状态异常");
        }
        return c;
    }

    private static String image(Card c) {
        return Server.base() + "/img/card_" + c.kind + ".png";
    }

    private static String mask(String no) {
        return no.substring(0, 4) + "****" + no.substring(8);
    }
}
