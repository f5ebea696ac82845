// Part of the stand-in backend (stubs/server, see Server): security centre, pay password, wallet,
// orders, bills, the cashier and coupons. Each user's wallet (balance, pay PIN, fingerprint and
// password-free switches, records, coupons) lives here; orders of every area live here too and are
// paid through N009 (wallet), WC01/WC03 (WeChat, Alipay, UnionPay). A third-party channel never
// pays by itself: an order stays unpaid until notifyPaid() reports the payment (the provider's
// notice; only tests call it). Reply fields as the app reads them.
package server;

import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.utils.UsualUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import server.Server.Fail;
import server.State.User;

/**
 * Keeps each user's wallet and every order in memory, and answers the requests for the security
 * centre, pay PIN, wallet, orders, bills, cashier and coupons through the handlers that install()
 * registers with Server. Other areas create orders through newOrder, or through C016 with an
 * onCreate hook. An order is marked paid (state 58) in paid(): N009 calls it after a PIN or
 * fingerprint check, and notifyPaid calls it for a channel that WC01 started. paid() credits a
 * top-up to the wallet and then runs every onPaid hook for the order's type. Outside seedWallet,
 * the balance moves only in record(), which also copies it into u.p. A wallet is created on first
 * use with the gift coupons and is held weakly against its User. A coupon tied to an unpaid order
 * stays locked until that order is paid or closed.
 */
public class PayHandlers {

    /** An order of any area: C014 lists it, C015 shows it, N009/WC01 pay it, WC03 reports it. */
    public static class Order {
        public final String id, type, trType, time;
        public final User user;
        /** Amount to pay and the amount before the coupon, in fen. */
        public long amount, original;
        /** order_state(_front) code and its text: 00 unpaid, 09 closed, 58 done; a paid hook may set others. */
        public String state = "00", stateText = "待支付", channel = "", payTime = "", payId = "", description;
        /** Further C014/C015 fields this order fills (account_no, card_no, face_price, mob_data, ...). */
        public final JSONObject f = new JSONObject();
        boolean deleted;
        Coupon coupon;
        /** The third-party channel WC01 last started for this order. */
        String pending = "";

        Order(User user, String type, String trType, long amount, String description) {
            this.id = State.now().replaceAll("\\D", "") + String.format("%04d", ++orderSeq % 10000);
            this.user = user;
            this.type = type;
            this.trType = trType;
            this.amount = amount;
            this.original = amount;
            this.description = description;
            this.time = State.now();
        }
    }

    /** Runs when an order of its type is paid (the state is then 58 unless the hook sets another). */
    public interface PaidHook {
        void paid(Order o) throws Exception;
    }

    /** Runs when C016 makes an order of a type: checks the request (throw Fail) and fills o.f. */
    public interface CreateHook {
        void created(Req r, Order o) throws Exception;
    }

    static class Coupon {
        final String id = State.next();
        final String[] t;
        final String start = State.today(), end;
        String usedTime = "";
        Order order;

        Coupon(String[] t) {
            this.t = t;
            this.end = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                    .format(new java.util.Date(System.currentTimeMillis() + 30L * DAY));
        }
    }

    static class Wallet {
        long balance;
        String pin = "", fingerDevice = "", freeCode = "02", refundState = "0", refundMsg = "";
        int pinTries;
        long pinFrozen;
        boolean fingerOn, freeOn;
        final List<JSONObject> records = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final Set<String> redeemed = new HashSet<>();
        final Map<String, String> answers = new HashMap<>();
    }

    private static final long DAY = 24L * 3600 * 1000;
    private static final int PIN_TRIES = 5;
    /** Security questions an operator offers (U010): code_value, code_name. */
    private static final String[][] QUESTIONS = {{"01", "您母亲的姓名是？"}, {"02", "您父亲的姓名是？"},
            {"03", "您的出生地是？"}, {"04", "您就读的小学校名是？"}, {"05", "您最喜欢的颜色是？"}, {"06", "您配偶的生日是？"}};
    /** Password-free limits (P016): code, yuan per payment. */
    private static final String[][] FREE_LIMITS = {{"01", "100"}, {"02", "200"}, {"03", "500"}};
    private static final String FREE_LIMIT_DAY = "1000";
    /**
     * Coupon kinds an operator issues: key, name, merchant, amt (fen), big_type, small_type,
     * astrict, least order amount (fen), order_type it serves ("" = used on its own by AC03, which
     * credits the wallet), order codes ("" = any), remark.
     */
    private static final String[][] COUPONS = {
            {"topup5", "账户充值券", "市民卡服务中心", "500", "2", "1", "", "0", "", "", "<p>使用后5元直接充入市民卡账户。</p>"},
            {"tel2", "话费满减券", "市民卡服务中心", "200", "3", "3", "满30元可用", "3000", "TEL", "110201,110203", "<p>话费、流量充值满30元减2元。</p>"},
            {"card1", "卡片充值优惠券", "市民卡服务中心", "100", "3", "3", "满20元可用", "2000", "CHG", "110303,110307", "<p>卡片充值满20元减1元。</p>"}};
    /** New users' gift pack and the redeem codes (BA99) an operator published: code -> coupon key. */
    private static final String[] GIFT = {"topup5", "tel2", "card1"};
    private static final String[][] CODES = {{"SMK2024", "topup5"}, {"HUAFEI2", "tel2"}};
    /** Cashier names of business codes (WC04 pay_type_name). */
    private static final String[][] BUSINESS = {{"110301", "账户充值"}, {"110307", "卡片预充值"}, {"110303", "卡片充值"},
            {"110101", "水费缴纳"}, {"110201", "话费充值"}, {"110203", "流量充值"}, {"110320", "卡片申领"},
            {"110316", "众筹"}, {"902603", "票务购买"}};
    private static final String[][] CHANNELS = {{"00", "账户余额"}, {"01", "微信支付"}, {"02", "支付宝"}, {"03", "银联支付"}};

    private static final Map<User, Wallet> wallets = new WeakHashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    /** Payment references WC01 handed out (prepay_id, orderinfo trade no, tn) -> order. */
    private static final Map<String, Order> refs = new HashMap<>();
    private static final Map<String, List<PaidHook>> paidHooks = new HashMap<>();
    private static final Map<String, CreateHook> createHooks = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int orderSeq;

    static void install() {
        Server.on("U010", r -> {
            r.user();
            JSONArray low = new JSONArray();
            for (String[] q : QUESTIONS) {
                low.put(new JSONObject().put("code_value", q[0]).put("code_name", q[1]));
            }
            return Req.ok("low", low);
        });
        Server.on("U011", PayHandlers::questions);
        Server.on("U031", r -> {
            User u = r.user();
            String mine = u.p.optString("cert_no");
            if (mine.equals("")) {
                throw new Fail("110080", "请先完成实名认证");
            }
            if (!mine.equalsIgnoreCase(r.need(r.sm2("cert_no"), "证件号码"))) {
                throw new Fail("110081", "证件号码与账户实名信息不一致");
            }
            return Req.error("0", "身份验证成功");
        });
        Server.on("U039", r -> {
            User u = r.user();
            String device = r.sm2("finger_key");
            JSONObject bad = checkPin(u, r.sm2("pay_pwd"));
            if (bad != null) {
                return bad;
            }
            if (device.equals("")) {
                throw new Fail("150020", "无法获取设备信息，请开启电话权限");
            }
            Wallet w = wallet(u);
            w.fingerDevice = device;
            w.fingerOn = true;
            return Req.error("0", "指纹支付已开通");
        });
        Server.on("U040", r -> {
            wallet(r.user()).fingerOn = false;
            return Req.error("0", "指纹支付已关闭");
        });
        Server.on("N004", PayHandlers::changePin);
        Server.on("N005", r -> {
            JSONObject bad = checkPin(r.user(), r.sm2("pay_pwd"));
            return bad != null ? bad : Req.ok();
        });
        Server.on("N015", PayHandlers::setPin);
        Server.on("P014", r -> {
            Wallet w = wallet(open(r.user()));
            String code = r.str("free_limit").equals("") ? "02" : r.str("free_limit");
            if (freeQuota(code) == null) {
                throw new Fail("150030", "免密额度不存在");
            }
            w.freeCode = code;
            w.freeOn = true;
            return Req.error("0", "小额免密支付已开通");
        });
        Server.on("P015", r -> {
            wallet(r.user()).freeOn = false;
            return Req.error("0", "小额免密支付已关闭");
        });
        Server.on("P016", r -> {
            r.user();
            JSONArray list = new JSONArray();
            for (int i = 0; i < FREE_LIMITS.length; i++) {
                list.put(new JSONObject().put("code", FREE_LIMITS[i][0]).put("free_quota", FREE_LIMITS[i][1])
                        .put("ord_no", String.valueOf(i + 1)));
            }
            return Req.ok("list", list);
        });
        Server.on("P017", r -> {
            r.user();
            JSONArray list = new JSONArray();
            for (String scene : new String[]{"bus", "phone", "water"}) {
                list.put(new JSONObject().put("pic_url", Server.base() + "/img/free_scene_" + scene + ".png"));
            }
            return Req.ok("list", list);
        });
        Server.on("P018", r -> {
            Wallet w = wallet(r.user());
            String device = r.sm2("finger_key");
            return Req.ok("free_state", w.freeOn ? "0" : "1", "free_limit", freeQuota(w.freeCode),
                    "free_limit_day", FREE_LIMIT_DAY, "is_open", w.fingerOn ? "0" : "1",
                    "is_exist", !device.equals("") && device.equals(w.fingerDevice) ? "1" : "0");
        });
        Server.on("U019", r -> {
            Wallet w = wallet(open(r.user()));
            return Req.ok("balance", String.valueOf(w.balance), "refund_state", w.refundState, "refund_msg", w.refundMsg);
        });
        Server.on("N014", PayHandlers::records);
        Server.on("N016", r -> {
            User u = open(r.user());
            Wallet w = wallet(u);
            refundable(w);
            boolean route = false;
            for (Order o : orders.values()) {
                route |= o.user == u && isTopUp(o) && !o.channel.equals("") && !o.payTime.equals("");
            }
            return Req.ok("refund_flag", route ? "0" : "1");
        });
        Server.on("N017", PayHandlers::refund);
        Server.on("C016", PayHandlers::createOrder);
        Server.on("WC04", PayHandlers::channels);
        Server.on("WC01", PayHandlers::thirdParty);
        Server.on("WC03", r -> {
            Order o = own(r.user(), r.str("order_id"));
            return Req.ok("pay_state", o.state.equals("00") ? "1" : o.state.equals("09") ? "3" : "2");
        });
        Server.on("N009", PayHandlers::walletPay);
        Server.on("CC23", r -> {
            Order o = own(r.user(), r.str("order_id"));
            unpaid(o);
            open(o.user);
            return Req.ok();
        });
        Server.on("C014", PayHandlers::bills);
        Server.on("C015", r -> fields(own(r.user(), r.str("order_id")), Req.ok(), "order_id", "order_state", "order_state_front",
                "order_state_chinese", "order_type", "order_type_msg", "tr_type", "tr_amt", "original_amt", "order_time",
                "pay_time", "refund_time", "pay_channel", "channel", "pay_id", "isp_d", "face_price", "mob_data", "data_type",
                "prov_name", "city_name", "account_no", "card_no", "card_type", "ticket_name", "ticket_type", "refund_price",
                "lott_annul", "card_amt", "card_flag", "deposit_amt", "recharge_amt", "apply_amt", "postage", "express_fee", "fee",
                "charge_amt", "delivery_mode", "delivery_time", "goods_refund_time", "receipt_name", "receipt_tel", "address",
                "crowdfund_name", "crowdfunding_id", "crowdfunding_num", "crowdfunding_amt", "per_amt", "pro_state",
                "thumbnail_url", "exceptions", "route", "park_name", "cardface_name", "del_flag"));
        Server.on("C003", r -> {
            Order o = own(r.user(), r.str("order_id"));
            unpaid(o);
            o.state = "09";
            o.stateText = "订单关闭";
            if (o.coupon != null) {
                o.coupon.order = null;
                o.coupon = null;
            }
            return Req.error("0", "订单已关闭");
        });
        Server.on("C007", r -> {
            Order o = own(r.user(), r.str("order_id"));
            if (!deletable(o)) {
                throw new Fail("150012", "该订单不能删除");
            }
            o.deleted = true;
            return Req.error("0", "删除成功");
        });
        Server.on("AC01", PayHandlers::coupons);
        Server.on("AC02", r -> {
            Coupon c = coupon(r.user(), r.str("detail_id"));
            return Req.ok("lottery_name", c.t[1], "valid_start_time", c.start, "valid_end_time", c.end,
                    "use_condition", c.t[8].equals("") ? "可直接充入市民卡账户" : c.t[6].equals("") ? "下单时可用" : c.t[6],
                    "use_time", c.usedTime, "remark", c.t[10], "use_direct", c.t[8].equals("") ? "0" : "1", "amt", c.t[3],
                    "big_type", c.t[4], "small_type", c.t[5]);
        });
        Server.on("AC03", PayHandlers::useCoupon);
        Server.on("AC04", r -> {
            User u = r.user();
            Coupon c = coupon(u, r.str("detail_id"));
            if (locked(c)) {
                throw new Fail("160003", "该卡券已用于未支付的订单");
            }
            wallet(u).coupons.remove(c);
            return Req.error("0", "删除成功");
        });
        Server.on("AC05", r -> {
            User u = r.user();
            long amount = fen(r.sm2("order_amt"));
            int n = 0;
            for (Coupon c : wallet(u).coupons) {
                n += usable(c) && serves(c, r.str("order_type"), r.str("order_code")) && amount >= Long.parseLong(c.t[7]) ? 1 : 0;
            }
            return Req.ok("count", String.valueOf(n));
        });
        Server.on("AC06", PayHandlers::selectCoupons);
        Server.on("BA99", r -> {
            User u = r.user();
            String key = r.need(r.str("cd_key"), "兑换码").toUpperCase();
            for (String[] code : CODES) {
                if (code[0].equals(key)) {
                    Wallet w = wallet(u);
                    if (!w.redeemed.add(key)) {
                        throw new Fail("160005", "该兑换码已兑换");
                    }
                    w.coupons.add(new Coupon(template(code[1])));
                    return Req.error("0", "兑换成功，卡券已放入我的卡券");
                }
            }
            throw new Fail("160004", "兑换码无效");
        });
    }

    // ---- API for other areas' handlers and for tests ------------------------------------------

    /** A new unpaid order of user u (amount in fen); returns its id. Paid through N009/WC01. */
    public static String newOrder(User u, String orderType, String trType, long amount, String description) {
        return newOrder(u, orderType, trType, amount, description, "", "").id;
    }

    /** As above with a coupon (lottery_id, "" = none) checked against the business code (AC05 order_code). */
    public static Order newOrder(User u, String orderType, String trType, long amount, String description,
                                 String lotteryId, String orderCode) {
        Order o = new Order(u, orderType, trType, amount, description);
        if (!lotteryId.equals("")) {
            Coupon c = coupon(u, lotteryId);
            if (!usable(c) || !serves(c, orderType, orderCode) || amount < Long.parseLong(c.t[7])
                    || amount <= Long.parseLong(c.t[3])) {
                throw new Fail("160002", "该卡券不适用于本订单");
            }
            o.coupon = c;
            c.order = o;
            o.amount = amount - Long.parseLong(c.t[3]);
        }
        orders.put(o.id, o);
        return o;
    }

    /** The order with this id, or null. */
    public static Order order(String id) {
        return orders.get(id);
    }

    /** Adds a hook run when an order of orderType is paid (every area's hook runs; each checks its own orders). */
    public static void onPaid(String orderType, PaidHook hook) {
        paidHooks.computeIfAbsent(orderType, k -> new ArrayList<>()).add(hook);
    }

    /** Hook run when C016 makes an order of orderType. */
    public static void onCreate(String orderType, CreateHook hook) {
        createHooks.put(orderType, hook);
    }

    /**
     * The payment provider's notice that a WC01 payment was made: ref is the prepay_id, the
     * Alipay trade number, the UnionPay tn (or the order id). False when nothing unpaid matches.
     */
    public static boolean notifyPaid(String ref) throws Exception {
        // Payment notices from WeChat Pay and Alipay carry a signature that the merchant verifies.
        // This method takes a bare reference with no signature or amount check, and it also
        // accepts the order id on its own. The order is paid through whichever channel WC01 last
        // started for it.
        synchronized (State.class) {
            Order o = refs.containsKey(ref) ? refs.get(ref) : orders.get(ref);
            if (o == null || !o.state.equals("00") || o.pending.equals("")) {
                return false;
            }
            paid(o, o.pending);
            return true;
        }
    }

    /** Checks a pay PIN (decrypted, e.g. r.sm2("pay_pwd")): null when right, else the reply to send (809009/809033/809034). */
    public static JSONObject checkPin(User u, String pin) throws Exception {
        Wallet w = wallet(u);
        if (w.pin.equals("")) {
            throw new Fail("809010", "您尚未设置支付密码");
        }
        return tries(w.pin.equals(pin), w);
    }

    /** For tests: u's wallet account opened (as N015 leaves it) with this pay PIN and balance in fen. */
    public static void seedWallet(User u, String pin, long balance) throws Exception {
        wallet(u).pin = pin;
        wallet(u).balance = balance;
        u.p.put("acc_id", "6688" + u.id).put("mod_pay_pwd", "1").put("balance", String.valueOf(balance));
    }

    /** The wallet balance of u in fen. */
    public static long balance(User u) {
        return wallet(u).balance;
    }

    /** Refuses (120017) an order the wallet of u can't pay: the order is dropped and its coupon freed. */
    static void refuseIfShort(User u, Order o) {
        if (balance(u) < o.amount) {
            o.state = "09";
            o.deleted = true;
            if (o.coupon != null) {
                o.coupon.order = null;
            }
            throw new Fail("120017", "账户余额不足");
        }
    }

    // ---- handlers --------------------------------------------------------------------------------

    static JSONObject questions(Req r) throws Exception {
        User u = r.user();
        if (u.p.optString("safe_flag").equals("1")) {
            throw new Fail("110070", "您已设置安全问题");
        }
        JSONArray list = r.in.optJSONArray("list");
        Map<String, String> answers = new HashMap<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = new JSONObject(list.getJSONObject(i).toString());
            String sign = (String) item.remove("sign");
            if (sign == null || !sign.equals(UsualUtils.getSign(item, AppConsts.key).optString("sign"))) {
                throw new Fail("100002", "签名验证失败");
            }
            if (question(item.optString("question")) == null || item.optString("answer").equals("")) {
                throw new Fail("110071", "请选择安全问题并填写答案");
            }
            answers.put(item.optString("question"), item.optString("answer"));
        }
        if (answers.size() != 3) {
            throw new Fail("110072", "请设置三个不同的安全问题");
        }
        wallet(u).answers.putAll(answers);
        u.p.put("safe_flag", "1");
        return Req.error("0", "安全问题设置成功");
    }

    /** N004: old PIN + SMS code (sms_type 07) -> new PIN; the code is spent only when the old PIN is right. */
    static JSONObject changePin(Req r) throws Exception {
        User u = r.user();
        String type = r.str("sms_type").equals("") ? "07" : r.str("sms_type");
        if (!State.checkCode(u.mobile, type, r.str("auth_code"), false)) {
            throw new Fail("110010", "验证码错误或已失效");
        }
        JSONObject bad = checkPin(u, r.sm2("old_pay_pwd"));
        if (bad != null) {
            return bad;
        }
        String pin = pin(r.sm2("new_pay_pwd"));
        State.checkCode(u.mobile, type, r.str("auth_code"), true);
        wallet(u).pin = pin;
        State.message(u, "支付密码修改", "您的支付密码已于" + State.now() + "修改。");
        return Req.error("0", "支付密码修改成功");
    }

    /**
     * N015: the first pay PIN opens the wallet account (needs real name); a PIN already set is
     * reset only with an SMS code (auth_code, sms_type default 09).
     */
    static JSONObject setPin(Req r) throws Exception {
        User u = r.user();
        if (!u.p.optString("verify").equals("1")) {
            throw new Fail("110080", "请先完成实名认证");
        }
        Wallet w = wallet(u);
        String pin = pin(r.sm2("pay_pwd"));
        if (!w.pin.equals("")) {
            String type = r.str("sms_type").equals("") ? "09" : r.str("sms_type");
            if (!State.checkCode(u.mobile, type, r.str("auth_code"), true)) {
                throw new Fail("110010", "验证码错误或已失效");
            }
        }
        w.pin = pin;
        w.pinTries = 0;
        w.pinFrozen = 0;
        if (u.p.optString("acc_id").equals("")) {
            u.p.put("acc_id", "6688" + u.id);
            State.message(u, "账户开通", "您的市民卡账户已开通。");
        }
        u.p.put("mod_pay_pwd", "1").put("balance", String.valueOf(w.balance));
        return Req.ok("verify_way", r.str("verify_way"), "acc_id", u.p.getString("acc_id"));
    }

    /** N014: wallet records, newest first; scope "1" spending, "2" income, other all. */
    static JSONObject records(Req r) throws Exception {
        Wallet w = wallet(open(r.user()));
        String scope = r.str("scope");
        List<JSONObject> out = new ArrayList<>();
        for (int i = w.records.size() - 1; i >= 0; i--) {
            JSONObject rec = w.records.get(i);
            boolean spent = rec.getString("tr_amt").startsWith("-");
            if (!(scope.equals("1") && !spent) && !(scope.equals("2") && spent)) {
                out.add(rec);
            }
        }
        return Req.ok("list", new JSONArray(Req.page(out, r.str("page_num"), r.str("page_size"))));
    }

    /** N017: refund_flag "0" back the way it came, "1" to the bank card given; the balance leaves at once. */
    static JSONObject refund(Req r) throws Exception {
        User u = open(r.user());
        Wallet w = wallet(u);
        refundable(w);
        String to = "原路退回";
        if (!r.str("refund_flag").equals("0")) {
            String card = r.need(r.sm2("bank_card_no"), "银行卡号");
            r.need(r.str("bank_name"), "开户银行");
            String name = r.need(r.str("cust_name"), "开户人姓名");
            if (!u.p.optString("name").equals("") && !u.p.optString("name").equals(name)) {
                throw new Fail("150041", "开户人姓名须与账户实名一致");
            }
            to = r.str("bank_name") + "(尾号" + card.substring(Math.max(0, card.length() - 4)) + ")";
        }
        long amount = w.balance;
        record(u, "退款", -amount, "余额退款", to, "退款申请", "");
        w.refundState = "1";
        w.refundMsg = "退款" + yuan(amount) + "元已申请，退至" + to;
        return Req.error("0", "退款申请已提交");
    }

    /** C016: a new order; an unpaid one of the same kind is offered first (150026) unless its id is sent back. */
    static JSONObject createOrder(Req r) throws Exception {
        User u = r.user();
        String type = r.need(r.str("order_type"), "订单类型"), tr = r.str("tr_type");
        long amount = fen(r.sm2("tr_amt"));
        for (Order o : orders.values()) {
            if (o.user == u && o.type.equals(type) && o.trType.equals(tr) && o.state.equals("00") && !o.deleted) {
                if (!o.id.equals(r.str("order_id"))) {
                    return Req.error("150026", "您有一笔未支付的订单，是否继续支付该订单？")
                            .put("order_id", o.id).put("is_exist_order", "0").put("tr_amt", o.amount)
                            .put("order_time", o.time).put("tr_type", tr).put("order_type", type);
                }
                o.state = "09";
                o.stateText = "订单关闭";
                if (o.coupon != null) {
                    o.coupon.order = null;
                }
            }
        }
        String name = "订单支付";
        if (type.equals("CHG") && tr.equals("1")) {
            String acc = open(u).p.getString("acc_id");
            if (!acc.equals(r.sm2("account_no"))) {
                throw new Fail("150004", "充值账户与登录账户不一致");
            }
            if (!wallet(u).refundState.equals("0")) {
                throw new Fail("150005", "退款处理中，暂不能充值");
            }
            if (amount > 500000) {
                throw new Fail("150006", "单笔充值金额不能超过5000元");
            }
            name = "账户充值";
        }
        Order o = newOrder(u, type, tr, amount, name, r.str("lottery_id"), "");
        if (type.equals("CHG") && tr.equals("1")) {
            o.f.put("account_no", o.user.p.getString("acc_id"));
        }
        CreateHook hook = createHooks.get(type);
        if (hook != null) {
            try {
                hook.created(r, o);
            } catch (Exception e) {
                orders.remove(o.id);
                o.state = "09";
                throw e;
            }
        }
        return Req.ok("order_id", o.id, "tr_amt", o.amount, "order_time", o.time, "tr_type", tr, "order_type", type,
                "is_exist_order", "1");
    }

    /** WC04: the channels for a business code; the wallet cannot top itself up, card pre-charge is wallet only. */
    static JSONObject channels(Req r) throws Exception {
        r.user();
        String code = r.str("tr_code");
        String name = "订单支付";
        for (String[] b : BUSINESS) {
            name = b[0].equals(code) ? b[1] : name;
        }
        JSONArray list = new JSONArray();
        for (String[] c : CHANNELS) {
            if ((c[0].equals("00") || !code.equals("110307")) && !(c[0].equals("00") && code.equals("110301"))) {
                list.put(new JSONObject().put("org_code", c[0]).put("org_name", c[1])
                        .put("url", Server.base() + "/img/pay_" + c[0] + ".png"));
            }
        }
        return Req.ok("pay_type_name", name, "list", list);
    }

    /** WC01: hands out the third party's payment data; the order stays unpaid until notifyPaid. */
    static JSONObject thirdParty(Req r) throws Exception {
        Order o = own(r.user(), r.str("order_id"));
        unpaid(o);
        String channel = r.str("pay_channel");
        if (!Arrays.asList("01", "02", "03").contains(channel)) {
            throw new Fail("150013", "不支持的支付方式");
        }
        String ref = String.format("%018d%03d", Math.abs(RANDOM.nextLong() % 1000000000000000000L), RANDOM.nextInt(1000));
        String nonce = Long.toHexString(RANDOM.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        o.pending = channel;
        refs.put(channel.equals("01") ? "wx" + ref : ref, o);
        // The app_id and partner_id are fixed values. The prepay_id, the Alipay order string and
        // the UnionPay tn are all generated here. With the real WeChat Pay, Alipay and UnionPay
        // services, these values come from the provider's own order request, and the Alipay
        // app-pay order string is signed.
        return Req.ok("app_id", "wx0000000000000000", "partner_id", "1000000000", "prepay_id", "wx" + ref,
                "nonce_str", nonce, "timestamp", time, "package", "Sign=WXPay",
                "sign", UsualUtils.SHA("wx" + ref + nonce + time).toUpperCase(), "retmsg", "",
                "orderinfo", "out_trade_no=" + ref + "&total_amount=" + yuan(o.amount) + "&subject=" + o.description,
                "tn", ref);
    }

    /** N009: pays an order from the wallet with the pay PIN (is_use "1") or the device's fingerprint key (is_use "0"). */
    static JSONObject walletPay(Req r) throws Exception {
        User u = r.user();
        Order o = own(u, r.str("order_id"));
        unpaid(o);
        if (isTopUp(o)) {
            throw new Fail("150011", "账户充值订单不能使用账户余额支付");
        }
        Wallet w = wallet(open(u));
        if (r.str("is_use").equals("0")) {
            String key = r.sm2("finger_key");
            String device = key.length() > 14 ? key.substring(0, key.length() - 14) : "";
            if (!w.fingerOn || device.equals("") || !device.equals(w.fingerDevice)) {
                throw new Fail("150024", "您的支付指纹需要重新验证");
            }
        } else {
            JSONObject bad = checkPin(u, r.sm2("pay_pwd"));
            if (bad != null) {
                return bad;
            }
        }
        if (w.balance < o.amount) {
            throw new Fail("120017", "账户余额不足，请先充值");
        }
        record(u, "消费", -o.amount, o.description, "账户余额", "订单" + o.id, "市民卡服务中心");
        paid(o, "00");
        return Req.error("0", "支付成功");
    }

    /** C014: the user's orders, newest first, filtered and paged; bill_date = the months of this page. */
    static JSONObject bills(Req r) throws Exception {
        User u = r.user();
        List<String> states = Arrays.asList(r.str("order_state_front").split(","));
        String from = r.str("start_date"), to = r.str("end_date");
        List<JSONObject> rows = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            String day = o.time.substring(0, 10).replace("-", "");
            if (o.user == u && !o.deleted
                    && (r.str("order_type").equals("") || r.str("order_type").equalsIgnoreCase(o.type))
                    && (r.str("tr_type").equals("") || r.str("tr_type").equals(o.trType))
                    && (r.str("order_state_front").equals("") || states.contains(o.state))
                    && (from.equals("") || day.compareTo(from) >= 0) && (to.equals("") || day.compareTo(to) <= 0)) {
                rows.add(fields(o, new JSONObject(), "order_id", "order_type", "order_type_msg", "tr_type", "order_state",
                        "order_state_chinese", "order_state_front", "order_time", "bill_time", "tr_amt", "account_no",
                        "card_no", "city_name", "prov_name", "pay_channel", "data_type", "face_price", "isp_d", "mob_data",
                        "route", "del_flag", "ticket_name", "ticket_type", "remain_times"));
            }
        }
        int size = Req.number(r.str("page_size"), 10), pageNum = Req.number(r.str("page_num"), 1);
        List<JSONObject> page = Req.page(rows, String.valueOf(pageNum), String.valueOf(size));
        List<String> months = new ArrayList<>();
        for (JSONObject row : page) {
            if (!months.contains(row.getString("bill_time"))) {
                months.add(row.getString("bill_time"));
            }
        }
        return Req.ok("bill_date", String.join("|", months), "total_count", rows.size(),
                "total_page", (rows.size() + size - 1) / size, "curr_page", pageNum, "list", new JSONArray(page));
    }

    /** AC01: lottery_type "0" usable coupons (use_state 2), "1" used (1) and expired (0) ones. */
    static JSONObject coupons(Req r) throws Exception {
        User u = r.user();
        boolean valid = r.str("lottery_type").equals("0");
        List<JSONObject> out = new ArrayList<>();
        for (Coupon c : wallet(u).coupons) {
            String state = !c.usedTime.equals("") ? "1" : expired(c) ? "0" : "2";
            if (valid == state.equals("2")) {
                out.add(new JSONObject().put("detail_id", c.id).put("lottery_name", c.t[1]).put("merchant_info", c.t[2])
                        .put("img_url", Server.base() + "/img/coupon_" + c.t[0] + ".png").put("valid_time", c.end)
                        .put("use_state", state).put("big_type", c.t[4]).put("small_type", c.t[5]).put("astrict", c.t[6])
                        .put("amt", c.t[3]).put("remark", c.t[8].equals("") ? "可直接使用" : ""));
            }
        }
        return Req.ok("list", new JSONArray(Req.page(out, r.str("page_num"), r.str("page_size"))));
    }

    /** AC03: a coupon used on its own is credited to the wallet. */
    static JSONObject useCoupon(Req r) throws Exception {
        User u = r.user();
        Coupon c = coupon(u, r.str("detail_id"));
        if (!usable(c)) {
            throw new Fail("160001", "该卡券已使用或已过期");
        }
        if (!c.t[8].equals("")) {
            throw new Fail("160006", "该卡券需在下单时使用");
        }
        open(u);
        c.usedTime = State.now();
        record(u, "充值", Long.parseLong(c.t[3]), c.t[1], "卡券", "卡券充值", c.t[2]);
        return Req.error("0", "卡券充值成功");
    }

    /** AC06: the usable coupons of this order type; flag "0" when the amount meets the condition. */
    static JSONObject selectCoupons(Req r) throws Exception {
        User u = r.user();
        long amount = fen(r.sm2("order_amt"));
        List<JSONObject> out = new ArrayList<>();
        for (Coupon c : wallet(u).coupons) {
            if (usable(c) && serves(c, r.str("order_type"), r.str("order_code"))) {
                out.add(new JSONObject().put("detail_id", c.id).put("lottery_name", c.t[1]).put("amt", c.t[3])
                        .put("flag", amount >= Long.parseLong(c.t[7]) ? "0" : "1").put("astrict", c.t[6])
                        .put("app_img", Server.base() + "/img/coupon_" + c.t[0] + ".png").put("end_time", c.end)
                        .put("big_type", c.t[4]).put("small_type", c.t[5]));
            }
        }
        return Req.ok("list", new JSONArray(Req.page(out, r.str("page"), "10")));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static Wallet wallet(User u) {
        Wallet w = wallets.get(u);
        if (w == null) {
            w = new Wallet();
            for (String key : GIFT) {
                w.coupons.add(new Coupon(template(key)));
            }
            wallets.put(u, w);
        }
        return w;
    }

    /** u, once its wallet account is open (N015). */
    static User open(User u) {
        if (u.p.optString("acc_id").equals("")) {
            throw new Fail("150003", "您尚未开通账户，请先设置支付密码");
        }
        return u;
    }

    static Order own(User u, String id) {
        Order o = orders.get(id);
        if (o == null || o.user != u || o.deleted) {
            throw new Fail("150001", "订单不存在");
        }
        return o;
    }

    static void unpaid(Order o) {
        if (!o.state.equals("00")) {
            throw new Fail("150002", o.state.equals("09") ? "订单已关闭" : "订单已支付");
        }
    }

    static boolean isTopUp(Order o) {
        return o.type.equals("CHG") && o.trType.equals("1");
    }

    static boolean deletable(Order o) {
        return o.state.equals("09") || o.state.equals("58");
    }

    /** The order is paid through channel: a top-up credits the wallet; then its type's hook runs. */
    static void paid(Order o, String channel) throws Exception {
        o.channel = channel;
        o.payTime = State.now();
        o.payId = "P" + o.id;
        o.state = "58";
        o.stateText = "订单完成";
        if (o.coupon != null) {
            o.coupon.usedTime = o.payTime;
        }
        if (isTopUp(o)) {
            String way = "";
            for (String[] c : CHANNELS) {
                way = c[0].equals(channel) ? c[1] : way;
            }
            record(o.user, "充值", o.original, "账户充值", way, "订单" + o.id, "市民卡服务中心");
        }
        for (PaidHook hook : paidHooks.getOrDefault(o.type, new ArrayList<>())) {
            hook.paid(o);
        }
    }

    /** A wallet record (N014) moving amount fen (negative = out); the balance follows. */
    static void record(User u, String type, long amount, String name, String payWay, String note, String acceptor)
            throws Exception {
        Wallet w = wallet(u);
        long before = w.balance;
        w.balance += amount;
        u.p.put("balance", String.valueOf(w.balance));
        w.records.add(new JSONObject().put("action_no", State.now().replaceAll("\\D", "") + State.next())
                .put("tr_name", name).put("acpt_name", acceptor).put("prv_bal", String.valueOf(before))
                .put("tr_amt", String.valueOf(amount)).put("tr_type", type).put("tr_date", State.now()).put("tr_state", "成功")
                .put("after_amt", String.valueOf(w.balance)).put("pay_way", payWay).put("note", note));
    }

    static void refundable(Wallet w) {
        if (!w.refundState.equals("0")) {
            throw new Fail("150040", "您已有退款申请在处理中");
        }
        if (w.balance <= 0) {
            throw new Fail("150042", "暂无可退款金额");
        }
    }

    /** The row fields of o: every name, "" when o has no value for it. */
    static JSONObject fields(Order o, JSONObject out, String... names) throws Exception {
        JSONObject v = new JSONObject().put("order_id", o.id).put("order_type", o.type).put("order_type_msg", o.description)
                .put("tr_type", o.trType).put("order_state", o.state).put("order_state_front", o.state)
                .put("order_state_chinese", o.stateText).put("order_time", o.time)
                .put("bill_time", o.time.substring(0, 7).replace("-", "")).put("tr_amt", String.valueOf(o.amount))
                .put("original_amt", String.valueOf(o.original)).put("pay_time", o.payTime).put("pay_channel", o.channel)
                .put("channel", "02").put("pay_id", o.payId).put("del_flag", deletable(o) ? "0" : "1")
                .put("lott_annul", o.coupon == null ? "" : o.coupon.t[3]);
        for (java.util.Iterator<String> it = o.f.keys(); it.hasNext(); ) {
            String k = it.next();
            v.put(k, o.f.get(k));
        }
        for (String n : names) {
            out.put(n, v.has(n) ? v.get(n) : "");
        }
        return out;
    }

    /** Counts a wrong PIN; the fifth in a row freezes online payment for 24 hours. */
    private static JSONObject tries(boolean right, Wallet w) throws Exception {
        long now = System.currentTimeMillis();
        if (w.pinFrozen > now) {
            return Req.error("809033", "支付密码错误次数已达上限，线上消费功能已冻结24小时");
        }
        w.pinTries = right ? 0 : w.pinTries + 1;
        if (right) {
            return null;
        }
        if (w.pinTries >= PIN_TRIES) {
            w.pinTries = 0;
            w.pinFrozen = now + DAY;
            return Req.error("809034", "支付密码错误次数已达上限，线上消费功能已冻结24小时").put("leave_input_count", "0");
        }
        return Req.error("809009", "支付密码错误").put("leave_input_count", String.valueOf(PIN_TRIES - w.pinTries));
    }

    private static String pin(String pin) {
        if (!pin.matches("\\d{6}")) {
            throw new Fail("809001", "请输入6位数字密码");
        }
        return pin;
    }

    private static long fen(String amount) {
        if (!amount.matches("\\d{1,9}") || Long.parseLong(amount) <= 0) {
            throw new Fail("100006", "金额格式错误");
        }
        return Long.parseLong(amount);
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String freeQuota(String code) {
        for (String[] f : FREE_LIMITS) {
            if (f[0].equals(code)) {
                return f[1];
            }
        }
        return null;
    }

    private static String[] question(String code) {
        for (String[] q : QUESTIONS) {
            if (q[0].equals(code)) {
                return q;
            }
        }
        return null;
    }

    private static String[] template(String key) {
        for (String[] t : COUPONS) {
            if (t[0].equals(key)) {
                return t;
            }
        }
        throw new IllegalStateException(key);
    }

    static Coupon coupon(User u, String id) {
        for (Coupon c : wallet(u).coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new Fail("160000", "卡券不存在");
    }

    static boolean expired(Coupon c) {
        return c.end.compareTo(State.today()) < 0;
    }

    static boolean usable(Coupon c) {
        return c.usedTime.equals("") && !expired(c) && !locked(c);
    }

    /** The coupon waits on an unpaid order. */
    static boolean locked(Coupon c) {
        return c.order != null && c.order.state.equals("00");
    }

    static boolean serves(Coupon c, String orderType, String orderCode) {
        return !c.t[8].equals("") && c.t[8].equalsIgnoreCase(orderType)
                && (c.t[9].equals("") || orderCode.equals("") || Arrays.asList(c.t[9].split(",")).contains(orderCode));
    }
}
