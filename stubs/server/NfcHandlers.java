// Part of the stand-in backend (stubs/server, see Server): loading money onto citizen cards over
// NFC, the Bluetooth card reader and the Bluetooth air card, and the air card's TSM platform.
// A load order (A004) is paid from the wallet (PayHandlers, N009); its amount then waits on the
// card as "pending" (CardHandlers.Card.pending, which CC18 reports) until a load writes it:
// CC07 (an order) or CC19 (all that is pending, 补登) checks the card's MAC1 and answers the
// MAC2 the card needs to credit it (card.CardMac, the same keys as the card stand-in), CC09/CC21
// take the card's TAC and book the new balance and a record; CC08/CC20 report a load that did not
// finish, whose amount stays pending for a later 补登. CC22 updates the card's validity date.
// The air card: an activation fee (C016 "TSM", seid), then the TSM installs and personalises the
// card application in APDU rounds (commandId 100101), which issues a new card number; returning
// the card (CC65/CC66) refunds its balance to the wallet and the TSM deletes the application
// (100102). The TSM endpoints (AppConsts applist_url, info_url, app_url, apply_url) are served by
// tsm(HttpExchange) under /tsm/. Reply fields as the app reads them.
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import card.CardMac;
import card.SimCard;
import server.CardHandlers.Card;
import server.PayHandlers.Order;
import server.Server.Fail;
import server.State.User;

public class NfcHandlers {

    /** A load onto a card: a paid A004 order, or a 补登 of everything pending (id "BD..."). */
    static class Load {
        final String id, card;
        final long amount;
        String div = "", counter = "", txnDt = "", ctSeq = "";
        long before;
        boolean done;

        Load(String id, String card, long amount) {
            this.id = id;
            this.card = card;
            this.amount = amount;
        }
    }

    /** An air card's secure element: activation fee, installed application, TSM session. */
    static class Se {
        final String seid;
        User owner;
        boolean feePaid, installed;
        String cardNo, session = "";
        int step;

        Se(String seid) {
            this.seid = seid;
        }
    }

    /** Purse limit (fen) and the air card's activation fee (fen). */
    static final long PURSE_LIMIT = 100000, FEE = 2500;
    private static final String ISD = "A000000003000000";

    /** A004 order id -> card number. */
    static final Map<String, String> orders = new HashMap<>();
    static final Map<String, Load> loads = new LinkedHashMap<>();
    static final Map<String, Se> ses = new HashMap<>();
    private static int airCards;

    /** Back to no orders, loads and air cards (State.reset()). */
    static synchronized void reset() {
        orders.clear();
        loads.clear();
        ses.clear();
        airCards = 0;
    }

    static void install() {
        Server.on("A004", NfcHandlers::loadOrder);
        PayHandlers.onPaid("CHG", NfcHandlers::paid);
        Server.on("CC07", r -> {
            User u = r.user();
            Load l = loads.get(r.str("order_id"));
            if (l == null || PayHandlers.order(l.id) == null || PayHandlers.order(l.id).user != u) {
                throw new Fail("140040", "充值订单不存在或未支付");
            }
            Card c = usable(r.sm2("card_no"));
            if (!c.no.equals(l.card)) {
                throw new Fail("140042", "请使用卡号" + l.card + "的市民卡进行充值");
            }
            if (l.done || c.pending < l.amount) {
                throw new Fail("140041", "该订单已圈存");
            }
            if (amount(r.sm2("txn_amt")) != l.amount) {
                throw new Fail("140043", "充值金额与订单不符");
            }
            return init(r, l, c);
        });
        Server.on("CC19", r -> {
            r.userOrNull();
            Card c = usable(r.sm2("card_no"));
            if (c.pending <= 0) {
                return Req.error("809106", "暂无待补登金额");
            }
            if (amount(r.sm2("txn_amt")) != c.pending) {
                throw new Fail("140045", "补登金额有误，请重新贴卡");
            }
            Load l = new Load("BD" + State.now().replaceAll("\\D", "") + State.next(), c.no, c.pending);
            loads.put(l.id, l);
            return init(r, l, c);
        });
        Server.on("CC09", r -> confirm(r, r.user()));
        Server.on("CC21", r -> confirm(r, r.userOrNull()));
        Server.on("CC08", r -> unfinished(r, r.user()));
        Server.on("CC20", r -> unfinished(r, r.userOrNull()));
        Server.on("CC22", r -> {
            r.userOrNull();
            Card c = usable(r.sm2("card_no"));
            String div = card(r, c), date = c.validEnd.replace("-", "");
            return Req.ok("valid_date", date, "valid_mac2", CardMac.validMac(div, r.str("rand_num"), date),
                    "txn_dt", State.now().replaceAll("\\D", ""));
        });
        Server.on("CC11", r -> {
            User u = r.user();
            Order o = PayHandlers.order(r.str("order_id"));
            if (o == null || o.user != u || !o.type.equals("CHG")) {
                throw new Fail("150001", "订单不存在");
            }
            if (!o.state.equals("58")) {
                throw new Fail("150002", "订单未支付");
            }
            if (!r.sm2("card_no").equals(o.f.optString("card_no")) || amount(r.sm2("txn_amt")) != o.amount) {
                throw new Fail("140043", "充值信息与订单不符");
            }
            return Req.ok();
        });
        Server.on("CC61", r -> {
            User u = r.user();
            if (!u.p.optString("verify").equals("1")) {
                throw new Fail("139053", "请先完成实名认证");
            }
            Se s = se(r.need(r.str("seid"), "卡片信息"));
            if (s.installed) {
                throw new Fail("139070", "该卡片已激活");
            }
            return Req.ok("active_amt", String.valueOf(FEE), "active_flag", s.feePaid ? "1" : "0");
        });
        PayHandlers.onCreate("TSM", (r, o) -> {
            Se s = se(r.need(r.str("seid"), "卡片信息"));
            if (s.installed) {
                throw new Fail("139070", "该卡片已激活");
            }
            if (o.original != FEE) {
                throw new Fail("139072", "激活费金额有误");
            }
            o.description = "蓝牙卡激活费";
            o.f.put("seid", s.seid);
        });
        PayHandlers.onPaid("TSM", o -> {
            Se s = se(o.f.optString("seid"));
            s.feePaid = true;
            s.owner = o.user;
        });
        Server.on("CC66", r -> {
            r.user();
            Se s = se(r.str("seid"));
            Card c = s.cardNo == null ? null : CardHandlers.cards.get(s.cardNo);
            return Req.ok("card_no", c == null ? "" : c.no, "tr_amt", c == null ? "0" : String.valueOf(c.balance));
        });
        Server.on("CC65", r -> {
            User u = r.user();
            Se s = se(r.str("seid"));
            if (!s.installed || !r.sm2("card_no").equals(s.cardNo)) {
                throw new Fail("139071", "卡片信息不符");
            }
            giveBack(s, u, amount(r.sm2("tr_amt")));
            return Req.ok();
        });
    }

    /** A004: an unpaid wallet order (CHG, tr_type = biz_type: 2 NFC, 5 reader, 7 air card) loading a card. */
    static JSONObject loadOrder(Req r) throws Exception {
        User u = r.user();
        Card c = usable(r.sm2("account_no"));
        long amt = amount(r.sm2("order_amt")), before = amount(r.sm2("before_amt"));
        if (amt <= 0) {
            throw new Fail("100004", "请输入充值金额");
        }
        if (before + c.pending + amt > PURSE_LIMIT) {
            throw new Fail("140030", "抱歉，卡内余额上限为1000元，请在本限额内充值");
        }
        for (Map.Entry<String, String> e : orders.entrySet()) {
            Order o = PayHandlers.order(e.getKey());
            if (o != null && o.user == u && o.state.equals("00") && !o.deleted && e.getValue().equals(c.no)) {
                return Req.error("140022", "该卡有一笔未支付的充值订单，请先支付或取消该订单");
            }
        }
        Order o = PayHandlers.newOrder(u, "CHG", r.str("biz_type"), amt, "卡片充值", r.str("lottery_id"), "110303");
        o.f.put("account_no", c.no).put("card_no", c.no);
        PayHandlers.refuseIfShort(u, o);
        orders.put(o.id, c.no);
        return Req.ok("order_id", o.id, "tr_amt", o.amount, "order_time", o.time);
    }

    /** An A004 order was paid: its amount (before the coupon) waits on the card for a load. */
    static void paid(Order o) {
        String no = orders.get(o.id);
        if (no != null) {
            CardHandlers.cards.get(no).pending += o.original;
            loads.put(o.id, new Load(o.id, no, o.original));
            State.message(o.user, "卡片充值", "市民卡" + mask(no) + "充值" + PayHandlers.yuan(o.original) + "元已支付，请贴卡完成写卡。");
        }
    }

    /**
     * CC18 txn_flag: "1" while a paid online load of the card (an A004 order, or a 补登 begun by
     * CC19) has not reached it, which holds back a new recharge until a 补登 writes it; "2" when
     * only pre-charges (A005) wait.
     */
    static String txnFlag(String card) {
        for (Load l : loads.values()) {
            if (l.card.equals(card) && !l.done) {
                return "1";
            }
        }
        return "2";
    }

    /** CC07/CC19: MAC1 proves the card and the amount; the answer carries the MAC2 for its credit. */
    private static JSONObject init(Req r, Load l, Card c) throws Exception {
        String div = card(r, c), rand = r.str("rand_num"), count = r.str("curr_count");
        long before = amount(r.sm2("crd_bal_bef"));
        if (!r.str("load_mac1").equalsIgnoreCase(CardMac.mac1(div, rand, count, before, l.amount))) {
            throw new Fail("139030", "卡片认证失败，请重新贴卡");
        }
        l.div = div;
        l.counter = count;
        l.before = before;
        l.txnDt = State.now().replaceAll("\\D", "");
        l.ctSeq = State.next();
        return Req.ok("order_id", l.id, "load_mac2", CardMac.mac2(div, rand, count, l.amount, l.txnDt),
                "txn_dt", l.txnDt, "ct_seq", l.ctSeq);
    }

    /**
     * CC09/CC21: status "00" with the card's TAC (or "00" when the app read the new balance back
     * instead) books the load; other statuses leave the amount pending. CC21 answers what is still pending.
     */
    private static JSONObject confirm(Req r, User u) throws Exception {
        Load l = loads.get(r.str("order_id"));
        if (l == null || l.ctSeq.equals("") || !l.ctSeq.equals(r.str("ori_req_ct_seq"))) {
            throw new Fail("140046", "圈存流水不存在");
        }
        Card c = CardHandlers.known(l.card);
        if (r.str("status").equals("00") && !l.done) {
            long after = amount(r.sm2("crd_bal_aft"));
            String tac = r.str("load_tac");
            if (!tac.equalsIgnoreCase(CardMac.tac(l.div, l.counter, l.amount, l.txnDt, after))
                    && !(tac.equals("00") && after >= l.before + l.amount)) {
                throw new Fail("140047", "圈存TAC校验失败");
            }
            l.done = true;
            c.pending = Math.max(0, c.pending - l.amount);
            if (c.pending == 0) {
                for (Load x : loads.values()) {
                    x.done |= x.card.equals(c.no);
                }
            }
            c.balance = after;
            CardHandlers.record(c, State.now(), "01", l.amount, after);
            if (u != null) {
                State.message(u, "圈存成功", "市民卡" + mask(c.no) + "已写入" + PayHandlers.yuan(l.amount) + "元，卡内余额"
                        + PayHandlers.yuan(after) + "元。");
            }
        }
        return r.str("trcode").equals("CC21") ? Req.ok("load_amt", String.valueOf(c.pending)) : Req.ok();
    }

    /** CC08/CC20: the load did not reach the card; its amount stays pending for a 补登. */
    private static JSONObject unfinished(Req r, User u) throws Exception {
        Load l = loads.get(r.str("order_id"));
        if (l != null && !l.done && u != null) {
            State.message(u, "圈存未完成", "市民卡" + mask(l.card) + "的" + PayHandlers.yuan(l.amount)
                    + "元尚未写入卡片，请贴卡补登。");
        }
        return Req.ok();
    }

    /** Returns an air card: its balance and what is pending go back to the owner's wallet; the card is cancelled. */
    private static void giveBack(Se s, User u, long balance) throws Exception {
        Card c = CardHandlers.known(s.cardNo);
        if (c.status.equals("9")) {
            return;
        }
        long refund = balance + c.pending;
        c.status = "9";
        c.balance = 0;
        c.pending = 0;
        if (refund > 0 && u != null) {
            PayHandlers.record(u, "退款", refund, "蓝牙卡退卡", "卡内余额", "卡号" + c.no, "市民卡服务中心");
        }
    }

    // ---- TSM platform (commandId protocol, plain JSON, no session of the app) ---------------------

    /** Serves POSTs to /tsm/applist, /tsm/info, /tsm/app and /tsm/apply. */
    public static void tsm(HttpExchange ex) {
        String out;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            out = tsm(new String(body.toByteArray(), StandardCharsets.UTF_8)).toString();
            byte[] data = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** One TSM request: dispatch by commandId; execStatus statusCode 0 = success. */
    static JSONObject tsm(String body) throws Exception {
        JSONObject in = new JSONObject(body);
        String cmd = in.optString("commandId");
        JSONObject out;
        synchronized (State.class) {
            try {
                Se s = se(in.optString("seid"));
                switch (cmd) {
                    case "100005":
                        out = new JSONObject().put("appInfoList", new JSONObject().put("appList", new JSONArray()
                                .put(new JSONObject().put("appAid", SimCard.APP_AID).put("appStatus", s.installed ? "1" : "0"))));
                        break;
                    case "100008":
                        if (s.installed) {
                            throw new Fail("1", "该卡片已激活");
                        }
                        if (!s.feePaid) {
                            throw new Fail("1", "请先缴纳激活费");
                        }
                        out = new JSONObject();
                        break;
                    case "100101":
                        out = installRound(s, in);
                        break;
                    case "100102":
                        out = deleteRound(s, in);
                        break;
                    case "100007":
                        out = new JSONObject().put("appAid", SimCard.APP_AID);
                        break;
                    default:
                        throw new Fail("1", "不支持的指令");
                }
                out.put("execStatus", new JSONObject().put("statusCode", 0).put("statusDesc", "成功"));
            } catch (Fail f) {
                out = new JSONObject().put("execStatus", new JSONObject().put("statusCode", Integer.parseInt(f.code))
                        .put("statusDesc", f.getMessage()));
            }
        }
        System.out.println("[server] TSM " + cmd + " -> " + out.getJSONObject("execStatus").optString("statusDesc"));
        return out;
    }

    /**
     * 100101: round 1 installs the application (select ISD, INSTALL), round 2 personalises it with
     * a new card number (select it, STORE DATA of EF05 and EF15), round 3 books the new card; a
     * reply without apduList ends the install.
     */
    private static JSONObject installRound(Se s, JSONObject in) throws Exception {
        if (s.installed || !s.feePaid) {
            throw new Fail("1", s.installed ? "该卡片已激活" : "请先缴纳激活费");
        }
        round(s, in);
        JSONObject out = new JSONObject().put("sessionId", s.session);
        if (s.step == 1) {
            String data = "0000" + "0E" + SimCard.APP_AID + "0100" + "02C900" + "00";
            return out.put("apduList", apdus("00A40400" + "08" + ISD, "80E60C00" + CardMac.hex(data.length() / 2, 2) + data));
        }
        if (s.step == 2) {
            s.cardNo = String.format("1009%08d", ++airCards);
            String ef05 = SimCard.issuerFile(s.cardNo, "01"), ef15 = SimCard.appFile(s.cardNo, "4501", "20341231");
            return out.put("apduList", apdus("00A404000E" + SimCard.APP_AID, "80E20000330005" + "30" + ef05,
                    "80E28001210015" + "1E" + ef15));
        }
        User u = s.owner;
        String cert = u == null ? "" : u.p.optString("cert_no");
        CardHandlers.cards.put(s.cardNo, new Card(s.cardNo, "蓝牙异形卡", "01", u == null ? "" : u.p.optString("name"),
                cert, u == null ? "" : u.mobile, null, 0, State.today(), "2034-12-31", ""));
        s.installed = true;
        s.feePaid = false;
        if (u != null) {
            State.message(u, "蓝牙卡激活", "您的蓝牙异形卡已激活，卡号" + s.cardNo + "。");
        }
        return out;
    }

    /** 100102: round 1 returns the card if CC65 did not (refund) and deletes the application; round 2 ends. */
    private static JSONObject deleteRound(Se s, JSONObject in) throws Exception {
        if (!s.installed) {
            throw new Fail("1", "卡片未激活");
        }
        if (!in.optString("cardNo").equals(s.cardNo)) {
            throw new Fail("1", "卡片信息不符");
        }
        round(s, in);
        JSONObject out = new JSONObject().put("sessionId", s.session);
        if (s.step == 1) {
            giveBack(s, s.owner, in.optLong("cardBal"));
            return out.put("apduList", apdus("00A40400" + "08" + ISD, "80E40000" + "10" + "4F0E" + SimCard.APP_AID));
        }
        s.installed = false;
        s.cardNo = null;
        return out;
    }

    /** Starts a session (empty sessionId) or checks the last round's answers and moves on. */
    private static void round(Se s, JSONObject in) throws Exception {
        String session = in.optString("sessionId");
        if (session.equals("") || s.step == 0) {
            s.session = "TSM" + State.now().replaceAll("\\D", "") + State.next();
            s.step = 1;
            return;
        }
        JSONArray resp = in.optJSONArray("respList");
        boolean ok = session.equals(s.session) && resp != null && resp.length() > 0;
        for (int i = 0; ok && i < resp.length(); i++) {
            ok = resp.getJSONObject(i).optString("resp").endsWith("9000");
        }
        if (!ok) {
            s.step = 0;
            throw new Fail("2", "卡片操作失败，请重试");
        }
        s.step++;
    }

    private static JSONArray apdus(String... list) throws Exception {
        JSONArray a = new JSONArray();
        for (String apdu : list) {
            a.put(new JSONObject().put("apdu", apdu).put("regExp", ".*9000"));
        }
        return a;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static Se se(String seid) {
        return ses.computeIfAbsent(seid, Se::new);
    }

    private static Card usable(String no) {
        Card c = CardHandlers.known(no);
        if (!c.status.equals("0")) {
            throw new Fail("139028", "卡片状态异常");
        }
        return c;
    }

    /** The request's div_factor, which must be the card's. */
    private static String card(Req r, Card c) {
        String div = r.str("div_factor");
        if (!div.equalsIgnoreCase(CardMac.divFactor(c.no))) {
            throw new Fail("139030", "卡片认证失败，请重新贴卡");
        }
        return div;
    }

    private static long amount(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("100006", "金额格式错误");
        }
    }

    private static String mask(String no) {
        return no.substring(0, 4) + "****" + no.substring(8);
    }
}
