// Part of the stand-in backend (stubs/server, see Server): bus QR ride code, electronic citizen
// card, online card swiping (the quick-ride agreement of bound cards), bus lines, FAQ and bus
// tickets. Ride codes are made from the user's account and the time, signed with a server secret;
// tickets are the operator's products (seed below), bought through C016 and the wallet/cashier of
// PayHandlers, redeemed with the operator's codes and refunded to the wallet. Reply fields as the
// app reads them.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import server.Server.Fail;
import server.State.User;

public class BusHandlers {

    /** A ticket a user holds: bought (order set) or redeemed (cdkey set). Amounts in fen. */
    static class Ticket {
        final String id = "UT" + State.next(), start, end, orderId, cdkey;
        final String[] p;
        final long paid;
        int remain;
        boolean refunded;

        Ticket(String[] p, long paid, String orderId, String cdkey) {
            this.p = p;
            this.paid = paid;
            this.orderId = orderId;
            this.cdkey = cdkey;
            this.remain = Integer.parseInt(p[4]);
            Calendar c = Calendar.getInstance();
            this.start = format(c.getTime());
            // Day, week, month and year tickets run from the purchase; ride tickets until the sale ends.
            int days = p[2].equals("01") ? 1 : p[2].equals("02") ? 7 : p[2].equals("03") ? 30 : p[2].equals("04") ? 365 : 0;
            c.add(Calendar.DAY_OF_MONTH, days);
            this.end = days == 0 ? saleEnd() : format(c.getTime());
        }

        boolean valid() {
            return !refunded && remain > 0 && end.compareTo(State.now()) >= 0;
        }

        /** Refundable: bought, unused, still valid. */
        boolean refundable() {
            return orderId != null && valid() && remain == Integer.parseInt(p[4]);
        }
    }

    /** Bus lines an operator publishes: route_title, content, first bus, last bus, fare (fen), online swiping ("0" yes), stations name@code@lat@lng. */
    private static final String[][] ROUTES = {
            {"1路", "火车站—朝阳广场—民族广场—南湖公园", "06:30", "22:30", "200", "0",
                    "火车站@1001@22.8300@108.3100;朝阳广场@1002@22.8200@108.3200;人民公园@1003@22.8150@108.3280;"
                            + "民族广场@1004@22.8120@108.3350;新竹路口@1005@22.8080@108.3420;南湖公园@1006@22.8020@108.3500"},
            {"6路", "北大客运站—明秀路—友爱广场—琅东客运站", "06:00", "23:00", "200", "0",
                    "北大客运站@6001@22.8600@108.2900;明秀路@6002@22.8450@108.2950;友爱广场@6003@22.8300@108.3000;"
                            + "南宁剧场@6004@22.8180@108.3200;会展中心@6005@22.8100@108.3800;琅东客运站@6006@22.8150@108.4000"},
            {"B12路", "安吉客运站—秀厢大道—西乡塘—广西大学", "07:00", "21:00", "100", "1",
                    "安吉客运站@1201@22.8700@108.2600;秀厢大道@1202@22.8550@108.2650;西乡塘@1203@22.8400@108.2700;"
                            + "广西大学@1204@22.8350@108.2850"}};
    /** FAQ: channel_ques, ques_type, question, answer. */
    private static final String[][] FAQ = {
            {"0101", "01", "如何开通乘车码？", "完成实名认证并开通市民卡账户后，在乘车码页面输入支付密码即可开通。"},
            {"0101", "01", "乘车码多久刷新一次？", "乘车码每分钟自动刷新，点击二维码也可立即刷新。"},
            {"0101", "01", "电子市民卡如何注销？", "在电子市民卡页面右上角菜单选择注销，输入支付密码确认即可。"},
            {"02", "0214", "什么是联机刷卡？", "开通后，市民卡在公交线下消费时可使用账户余额免密支付。"},
            {"02", "0214", "如何关闭联机刷卡？", "在联机刷卡页面点击已开通的卡片，输入支付密码即可关闭。"},
            {"02", "0223", "票务如何使用？", "购买后在“我的票务”中打开票务，出示二维码乘车。"},
            {"02", "0223", "票务可以退款吗？", "未使用且在有效期内的购买票务可申请退款，款项退回市民卡账户。"}};
    /** Ticket types (C029 TICKET_TYPE): code_value, code_name. */
    private static final String[][] TYPES = {{"", "全部"}, {"01", "日票"}, {"02", "周票"}, {"03", "月票"}, {"04", "年票"}, {"05", "次票"}};
    /** Tickets on sale: ticket_id, ticket_name, ticket_type, buy_price (fen), ride_times, remark. */
    private static final String[][] MARKET = {
            {"T1001", "单日公交畅乘票", "01", "500", "10", "购买当日起24小时内有效，每日最多乘车10次。"},
            {"T1002", "七日公交畅乘票", "02", "2000", "40", "购买起7日内有效，共可乘车40次。"},
            {"T1003", "月度公交畅乘票", "03", "6000", "120", "购买起30日内有效，共可乘车120次。"},
            {"T1005", "公交十次票", "05", "1500", "10", "销售期内有效，共可乘车10次。"}};
    /** Redeem codes an operator published (T005): cdkey, ticket_id. */
    private static final String[][] CDKEYS = {{"PW2024DAY", "T1001"}, {"PW2024TEN", "T1005"}};
    /** The e-card page's banner/menu (OP16 item_type 30): menu_id, func_code, func_name, title, page ("" = func_code). */
    private static final String[][] ECARD_MENU = {
            {"1", "ticket_mall", "票务商城", "公交票务", ""},
            {"2", "", "", "电子市民卡", "ecard_1"}};
    private static final String SECRET = "bus-qr-stand-in";

    private static final Map<User, List<Ticket>> tickets = new WeakHashMap<>();
    private static final Map<User, Set<String>> redeemed = new WeakHashMap<>();
    /** The last ride code each user was sent (QM01, CD03, T004). */
    private static final Map<User, String> lastCodes = new WeakHashMap<>();

    static void install() {
        Server.page("ecard_1", "电子市民卡", "电子市民卡可扫码乘坐公交，乘车费用从市民卡账户扣除。");
        Server.page("ticket_help_01", "票务使用说明", "购买票务后，在“我的票务”中打开票务并出示二维码乘车。\n未使用的票务可在有效期内申请退款。");
        PayHandlers.onCreate("TICKET_BUY", BusHandlers::ticketOrder);
        PayHandlers.onPaid("TICKET_BUY", BusHandlers::ticketPaid);

        Server.on("QM02", r -> {
            User u = PayHandlers.open(realName(r.user()));
            JSONObject bad = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
            if (bad != null) {
                return bad;
            }
            u.p.put("qm_bus_open", "0");
            State.message(u, "乘车码开通", "您已开通乘车码，可扫码乘坐公交。");
            return Req.error("0", "乘车码开通成功").put("leave_input_count", "");
        });
        Server.on("QM01", r -> {
            User u = PayHandlers.open(r.user());
            u.p.put("qm_lat", r.str("lat")).put("qm_lng", r.str("lng")); // the device's position the code was asked from
            if (!u.p.optString("qm_bus_open").equals("0")) {
                throw new Fail("220030", "您尚未开通乘车码");
            }
            if (PayHandlers.balance(u) <= 0) {
                throw new Fail("120017", "账户余额不足");
            }
            return Req.ok("qr_info", code(u, "01", u.p.getString("acc_id")));
        });
        Server.on("CD01", r -> {
            User u = PayHandlers.open(realName(r.user()));
            u.p.put("ecard_state", "0");
            State.message(u, "电子市民卡", "您的电子市民卡已开通。");
            return Req.ok("card_no", ecard(u), "card_type", "普通卡");
        });
        Server.on("CD02", r -> {
            User u = ecardUser(r);
            JSONObject bad = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
            if (bad != null) {
                return bad;
            }
            u.p.put("ecard_state", "1");
            State.message(u, "电子市民卡", "您的电子市民卡已注销。");
            return Req.error("0", "电子市民卡已注销");
        });
        Server.on("CD03", r -> {
            User u = ecardUser(r);
            PayHandlers.Wallet w = PayHandlers.wallet(u);
            boolean ticket = !valid(u).isEmpty();
            if (!w.freeOn) {
                throw new Fail("120017", "您尚未开通小额免密支付");
            }
            if (w.balance <= 0 && !ticket) {
                throw new Fail("120017", "账户余额不足");
            }
            return Req.ok("qrcode", code(u, "02", ecard(u)), "is_exist_ticket", ticket ? "0" : "1");
        });
        Server.on("OP16", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; r.str("item_type").equals("30") && i < ECARD_MENU.length; i++) {
                String[] m = ECARD_MENU[i];
                String page = m[4].equals("") ? "" : Server.base() + "/h5/" + m[4] + ".html";
                list.put(new JSONObject().put("menu_id", m[0]).put("func_code", m[1]).put("func_name", m[2])
                        .put("func_state", "0").put("vilidate", "2").put("jump_url", page).put("title", m[3])
                        .put("thumb_url", Server.base() + "/img/ecard_menu_" + m[0] + ".png").put("ad_url", page)
                        .put("ad_id", i + 1).put("share_url", page).put("share_intro", "").put("share_title", m[3])
                        .put("share_flag", "1").put("share_icon_url", "").put("statistics_code", "").put("is_statistics", "1"));
            }
            return Req.ok("list", list);
        });
        Server.on("OP08", r -> {
            JSONArray list = new JSONArray();
            Set<String> seen = new HashSet<>();
            for (String[] q : FAQ) {
                if (q[0].equals(r.str("channel_ques")) && (r.str("ques_type").equals("") || q[1].equals(r.str("ques_type")))
                        && seen.add(q[1])) {
                    list.put(new JSONObject().put("ques_type", q[1]));
                }
            }
            return Req.ok("list", list);
        });
        Server.on("OP09", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (String[] q : FAQ) {
                if (q[0].equals(r.str("channel_ques")) && q[1].equals(r.str("ques_type"))) {
                    rows.add(new JSONObject().put("question", q[2])
                            .put("answer", Base64.getEncoder().encodeToString(q[3].getBytes(StandardCharsets.UTF_8))));
                }
            }
            return Req.ok("list", new JSONArray(Req.page(rows, r.str("page_num"), r.str("page_size"))));
        });
        Server.on("OP15", r -> {
            if (!r.str("type").equals("01")) {
                throw new Fail("180002", "说明不存在");
            }
            return Req.ok("url", Server.base() + "/h5/ticket_help_01.html");
        });
        Server.on("QM06", r -> routes(r, false));
        Server.on("CC70", r -> routes(r, true));
        Server.on("QM03", BusHandlers::line);
        Server.on("QM04", BusHandlers::line);
        Server.on("CC32", BusHandlers::busAgree);
        Server.on("C029", r -> {
            if (!r.str("code_type").equals("TICKET_TYPE")) {
                throw new Fail("100006", "代码类型不存在");
            }
            JSONArray list = new JSONArray();
            for (String[] t : TYPES) {
                list.put(new JSONObject().put("code_value", t[0]).put("code_name", t[1]));
            }
            return Req.ok("list", list);
        });
        Server.on("T001", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (String[] p : MARKET) {
                if (r.str("ticket_type").equals("") || r.str("ticket_type").equals(p[2])) {
                    rows.add(new JSONObject().put("ticket_id", p[0]).put("ticket_name", p[1]).put("ticket_type_msg", typeName(p[2]))
                            .put("buy_price", p[3]).put("ride_times", p[4]).put("start_time", saleStart()).put("end_time", saleEnd())
                            .put("img_url", image(p)));
                }
            }
            return Req.ok("list", new JSONArray(Req.page(rows, r.str("page_num"), r.str("page_size"))));
        });
        Server.on("T002", r -> {
            String[] p = product(r.str("ticket_id"));
            return Req.ok("ticket_name", p[1], "ticket_type", p[2], "buy_price", Integer.parseInt(p[3]),
                    "ride_times", Integer.parseInt(p[4]), "img_url", image(p), "remark", p[5], "start_time", saleStart(),
                    "end_time", saleEnd());
        });
        Server.on("T003", r -> {
            User u = r.user();
            boolean valid = !r.str("is_valid").equals("1");
            List<JSONObject> rows = new ArrayList<>();
            List<Ticket> all = mine(u);
            for (int i = all.size() - 1; i >= 0; i--) {
                Ticket t = all.get(i);
                if (t.valid() == valid) {
                    rows.add(new JSONObject().put("user_ticket_id", t.id).put("ticket_name", t.p[1]).put("ticket_type", t.p[2])
                            .put("start_time", t.start).put("end_time", t.end).put("remain_times", String.valueOf(t.remain))
                            .put("img_url", image(t.p)).put("buy_price", String.valueOf(t.paid)));
                }
            }
            return Req.ok("list", new JSONArray(Req.page(rows, r.str("page_num"), r.str("page_size"))));
        });
        Server.on("T004", r -> {
            User u = r.user();
            Ticket t = own(u, r.str("user_ticket_id"));
            JSONObject o = t.valid() ? Req.ok() : Req.error("220009", t.refunded ? "该票务已退款" : "该票务已失效");
            return o.put("tr_amt", String.valueOf(t.paid)).put("start_time", t.start).put("end_time", t.end)
                    .put("img_url", image(t.p)).put("ticket_type", t.p[2]).put("cdkey", t.cdkey == null ? "" : t.cdkey)
                    .put("refund_price", String.valueOf(t.paid)).put("refund_flag", t.refundable() ? "0" : "1")
                    .put("refund_state", t.refunded ? "1" : "0").put("remark", t.p[5]).put("ticket_name", t.p[1])
                    .put("qrcode", t.valid() ? code(u, "03", t.id) : "").put("remain_times", String.valueOf(t.remain))
                    .put("banners", new JSONArray());
        });
        Server.on("T005", r -> {
            User u = r.user();
            String key = r.need(r.str("cdkey"), "兑换码").toUpperCase(Locale.ROOT);
            for (String[] k : CDKEYS) {
                if (k[0].equals(key)) {
                    if (!redeemed.computeIfAbsent(u, x -> new HashSet<>()).add(key)) {
                        throw new Fail("220021", "该兑换码已使用");
                    }
                    Ticket t = new Ticket(product(k[1]), 0, null, key);
                    mine(u).add(t);
                    State.message(u, "票务兑换", "您已兑换" + t.p[1] + "，请在“我的票务”中查看。");
                    return Req.error("0", "兑换成功");
                }
            }
            throw new Fail("220020", "兑换码无效");
        });
        Server.on("T006", r -> {
            User u = r.user();
            Ticket t = own(u, r.str("user_ticket_id"));
            if (!t.refundable()) {
                throw new Fail("220022", "该票务不可退款");
            }
            JSONObject bad = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
            if (bad != null) {
                return bad;
            }
            t.refunded = true;
            PayHandlers.Order o = PayHandlers.order(t.orderId);
            String way = "原路退回";
            if (o != null) {
                o.f.put("refund_price", String.valueOf(t.paid)).put("refund_time", State.now());
                if (o.channel.equals("00")) {
                    way = "账户余额";
                    PayHandlers.record(u, "退款", t.paid, t.p[1] + "退款", way, "订单" + o.id, "市民卡服务中心");
                }
            }
            State.message(u, "票务退款", t.p[1] + "已退款" + PayHandlers.yuan(t.paid) + "元，退至" + way + "。");
            return Req.error("0", "退款申请成功").put("leave_input_count", "");
        });
    }

    /**
     * U046 bus_online_open of u: "1" no bound card, "2" bound cards but none opened for online
     * swiping, "3" some opened (card binding changes it too).
     */
    public static String busOnline(User u) {
        boolean opened = false;
        for (CardHandlers.Card c : CardHandlers.bound(u)) {
            opened |= c.busAgree.equals("0");
        }
        return opened ? "3" : CardHandlers.bound(u).isEmpty() ? "1" : "2";
    }

    /** The last ride code sent to u (QM01 qr_info, CD03 qrcode, T004 qrcode), or null. */
    public static String lastCode(User u) {
        return lastCodes.get(u);
    }

    /** C016 of a TICKET_BUY order: a product on sale at its price; the order carries the ticket. */
    static void ticketOrder(Req r, PayHandlers.Order o) throws Exception {
        String[] p = product(r.str("ticket_id"));
        if (o.original != Long.parseLong(p[3])) {
            throw new Fail("220024", "票务价格已变更，请刷新后重试");
        }
        o.description = p[1];
        o.f.put("ticket_id", p[0]).put("ticket_name", p[1]).put("ticket_type", p[2]).put("remain_times", p[4]);
    }

    /** A TICKET_BUY order was paid: the user now holds the ticket. */
    static void ticketPaid(PayHandlers.Order o) {
        Ticket t = new Ticket(product(o.f.optString("ticket_id")), o.amount, o.id, null);
        mine(o.user).add(t);
        State.message(o.user, "票务购买", "您已购买" + t.p[1] + "，请在“我的票务”中使用。");
    }

    /** CC32: sign ("0") or cancel ("1") the quick-ride agreement of bound cards (com_id = bind ids), with the pay PIN. */
    static JSONObject busAgree(Req r) throws Exception {
        User u = r.user();
        String flag = r.str("sign_flag");
        if (!flag.equals("0") && !flag.equals("1")) {
            throw new Fail("100006", "操作类型错误");
        }
        List<CardHandlers.Card> picked = new ArrayList<>();
        for (String id : r.need(r.str("com_id"), "卡片").split(",")) {
            CardHandlers.Card found = null;
            for (CardHandlers.Card c : CardHandlers.bound(u)) {
                found = c.bindId.equals(id.trim()) ? c : found;
            }
            if (!id.trim().equals("") && found == null) {
                throw new Fail("139055", "未找到绑定的卡片");
            }
            if (found != null) {
                picked.add(found);
            }
        }
        if (picked.isEmpty()) {
            throw new Fail("100004", "请选择卡片");
        }
        PayHandlers.open(u);
        JSONObject bad = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
        if (bad != null) {
            return bad;
        }
        for (CardHandlers.Card c : picked) {
            c.busAgree = flag;
        }
        u.p.put("bus_online_open", busOnline(u));
        return Req.error("0", flag.equals("0") ? "联机刷卡开通成功" : "联机刷卡已关闭").put("leave_input_count", "");
    }

    /** QM06 / CC70 (onlineOnly): the lines whose title contains route_title, paged. */
    static JSONObject routes(Req r, boolean onlineOnly) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (String[] l : ROUTES) {
            if ((!onlineOnly || l[5].equals("0")) && l[0].contains(r.str("route_title"))) {
                rows.add(new JSONObject().put("route_title", l[0]).put("content", l[1]));
            }
        }
        return Req.ok("list", new JSONArray(Req.page(rows, r.str("page_num"), r.str("page_size"))));
    }

    /**
     * QM03/QM04: the line in direction towards; buses run every few minutes in service hours (two
     * on the line, moving one station per 3 minutes). Arrival data are for station_no (default
     * the last station).
     */
    static JSONObject line(Req r) throws Exception {
        String[] l = null;
        for (String[] x : ROUTES) {
            l = x[0].equals(r.str("route")) ? x : l;
        }
        if (l == null) {
            throw new Fail("220040", "线路不存在");
        }
        List<String[]> st = new ArrayList<>();
        for (String s : l[6].split(";")) {
            st.add(s.split("@"));
        }
        if (r.str("towards").equals("1")) {
            java.util.Collections.reverse(st);
        }
        int n = st.size();
        String hm = State.now().substring(11, 16);
        boolean running = hm.compareTo(l[2]) >= 0 && hm.compareTo(l[3]) <= 0;
        Calendar c = Calendar.getInstance();
        int step = (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) / 3;
        int[] buses = {step % n, (step + n / 2) % n};
        int target = n - 1;
        for (int i = 0; i < n; i++) {
            target = st.get(i)[1].equals(r.str("station_no")) ? i : target;
        }
        JSONArray list = new JSONArray(), curr = new JSONArray();
        int bus = -1;
        for (int i = 0; i < n; i++) {
            boolean here = running && (i == buses[0] || i == buses[1]);
            if (here) {
                curr.put(st.get(i)[1]);
                bus = i <= target ? i : bus;
            }
            list.put(new JSONObject().put("station_name", st.get(i)[0]).put("station_code", st.get(i)[1])
                    .put("station_lat", st.get(i)[2]).put("station_lng", st.get(i)[3]).put("isParking", here ? "0" : "1"));
        }
        int d = bus < 0 ? 0 : target - bus;
        String[] at = st.get(bus < 0 ? 0 : bus);
        return Req.ok("station_list", list, "start_station", st.get(0)[0], "end_station", st.get(n - 1)[0],
                "start_time", l[2], "end_time", l[3], "amt", l[4], "flag", bus < 0 ? "1" : "0",
                "clue", d == 0 ? "0" : d == 1 ? "1" : "2", "lat", at[2], "lng", at[3], "curr_distance", String.valueOf(d),
                "next_station", st.get(Math.min(bus < 0 ? 0 : bus + 1, n - 1))[0], "curr_station", curr.toString());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /**
     * A ride code: kind (01 bus code, 02 e-card, 03 ticket), the account or card or ticket, the
     * time (yyyyMMddHHmmss) and the first 8 hex digits of SHA-256(secret + all that).
     */
    private static String code(User u, String kind, String subject) throws Exception {
        String body = kind + subject + State.now().replaceAll("\\D", "");
        byte[] mac = MessageDigest.getInstance("SHA-256").digest((SECRET + u.id + body).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(body);
        for (int i = 0; i < 4; i++) {
            sb.append(String.format("%02X", mac[i]));
        }
        lastCodes.put(u, sb.toString());
        return sb.toString();
    }

    private static User realName(User u) {
        if (!u.p.optString("verify").equals("1")) {
            throw new Fail("110080", "请先完成实名认证");
        }
        return u;
    }

    /** The user, once the e-card is open. */
    private static User ecardUser(Req r) {
        User u = r.user();
        if (!u.p.optString("ecard_state").equals("0")) {
            throw new Fail("220032", "您尚未开通电子市民卡");
        }
        return u;
    }

    /** The e-card number of u (derived from the account). */
    private static String ecard(User u) {
        return "2001" + String.format("%08d", Long.parseLong(u.id));
    }

    private static List<Ticket> mine(User u) {
        return tickets.computeIfAbsent(u, x -> new ArrayList<>());
    }

    private static List<Ticket> valid(User u) {
        List<Ticket> out = new ArrayList<>();
        for (Ticket t : mine(u)) {
            if (t.valid()) {
                out.add(t);
            }
        }
        return out;
    }

    private static Ticket own(User u, String id) {
        for (Ticket t : mine(u)) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        throw new Fail("220008", "票务不存在");
    }

    private static String[] product(String id) {
        for (String[] p : MARKET) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        throw new Fail("220023", "票务产品不存在");
    }

    private static String typeName(String code) {
        for (String[] t : TYPES) {
            if (t[0].equals(code)) {
                return t[1];
            }
        }
        return "";
    }

    private static String image(String[] p) {
        return Server.base() + "/img/ticket_" + p[0] + ".png";
    }

    /** The sale period of the products: this year and the next. */
    private static String saleStart() {
        return Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00:00";
    }

    private static String saleEnd() {
        return (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-12-31 23:59:59";
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }
}
