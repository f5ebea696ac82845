// Part of the stand-in backend (stubs/server, see Server): phone top-up, water bill, service points
// and merchants, goods pick-up at the outlets, the micro-mall and other web services, the
// e-social-security card and parking. What an operator enters is seed data (phone products, water
// accounts, outlets, merchants, car parks, pick-up orders); top-up, water and parking orders are
// orders of PayHandlers, paid through its wallet and cashier. A car leaving a car park is the car
// park's notice carLeft() (only tests call it). Reply fields as the app reads them.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import server.PayHandlers.Order;
import server.Server.Fail;
import server.State.User;

public class LifeHandlers {

    /** Operators by number prefix (CP01 isp_id as the app reads it: 0 Unicom, 1 Mobile, 2 Telecom). */
    private static final String[][] ISP = {
            {"0", "中国联通", "130,131,132,145,155,156,166,175,176,185,186"},
            {"1", "中国移动", "134,135,136,137,138,139,147,150,151,152,157,158,159,178,182,183,184,187,188,198"},
            {"2", "中国电信", "133,149,153,173,177,180,181,189,191,199"}};
    /** Airtime face values and sale prices (fen); data packages: MB, price (fen). */
    private static final long[][] AIRTIME = {{1000, 998}, {2000, 1995}, {3000, 2990}, {5000, 4985}, {10000, 9970}, {20000, 19940}};
    private static final long[][] DATA = {{100, 500}, {300, 1000}, {500, 1500}, {1024, 2000}, {2048, 3000}, {3072, 4000}};
    /** Service types (C012) and areas (C009 MERCHANT_AREA). */
    private static final String[][] SERV_TYPES = {{"01", "办卡"}, {"02", "充值"}, {"03", "挂失补卡"}, {"05", "优待功能开通/年审"},
            {"07", "补登"}, {"08", "网点发货"}};
    private static final String[] AREAS = {"青秀区", "兴宁区", "江南区", "西乡塘区", "良庆区", "邕宁区"};
    /** Outlets: id, name, tel, address, hours, xpo (lng), ypo (lat), type, area, serv_type codes, bus routes. */
    private static final String[][] OUTLETS = {
            {"1", "市民卡服务中心（民族大道）", "0771-5551001", "青秀区民族大道100号", "周一至周日 9:00-17:00", "108.3450", "22.8170",
                    "自营网点", "青秀区", "01,02,03,05,07,08", "乘6、10、34路至民族大道站"},
            {"2", "市民卡朝阳网点", "0771-5551002", "兴宁区朝阳路28号", "周一至周五 9:00-17:00", "108.3190", "22.8210",
                    "自营网点", "兴宁区", "01,02,03,07", "乘2、5路至朝阳广场站"},
            {"3", "江南万达充值点", "0771-5551003", "江南区星光大道18号", "周一至周日 10:00-21:00", "108.2960", "22.7850",
                    "合作网点", "江南区", "02,07", "乘31、41路至万达广场站"},
            {"4", "西乡塘市民卡网点", "0771-5551004", "西乡塘区大学东路100号", "周一至周五 9:00-17:00", "108.2860", "22.8400",
                    "自营网点", "西乡塘区", "01,02,03,05,08", "乘15、76路至广西大学站"},
            {"5", "五象新区服务站", "0771-5551005", "良庆区五象大道401号", "周一至周六 9:00-17:00", "108.3900", "22.7700",
                    "合作网点", "良庆区", "02,05,07", "乘地铁3号线至五象湖站"}};
    /** Hot search words of the outlet search (OP04). */
    private static final String[] HOT = {"民族大道", "朝阳", "万达", "补登", "年审"};
    /** Merchants (C001): id, name, address, type, hours, facility, scope, tel, xpo, ypo, trade, privilege. */
    private static final String[][] MERCHANTS = {
            {"1", "民族书城", "青秀区民族大道61号", "零售", "9:00-21:00", "刷卡", "图书文具", "0771-5552001", "108.3380", "22.8160", "文化", "持卡9.5折"},
            {"2", "邕城药房", "兴宁区朝阳路56号", "医药", "8:00-22:00", "刷卡", "药品", "0771-5552002", "108.3200", "22.8190", "医药", "持卡积分双倍"},
            {"3", "南湖餐厅", "青秀区南湖路12号", "餐饮", "10:00-22:00", "刷卡", "中餐", "0771-5552003", "108.3520", "22.8080", "餐饮", "持卡满100减10"}};
    /** Car parks (P010): id, name, address, xpo, ypo, berths, hours, charge info, floor, all-day flag, rate fen/h, free minutes. */
    private static final String[][] PARKS = {
            {"P1", "民族广场地下停车场", "青秀区民族大道88号", "108.3440", "22.8165", "300", "7:00-23:00", "首小时5元，之后每小时3元", "0", "1", "500", "15"},
            {"P2", "朝阳广场停车场", "兴宁区朝阳路30号", "108.3195", "22.8205", "120", "24小时", "每小时4元", "1", "0", "400", "30"},
            {"P3", "会展中心停车场", "青秀区民族大道11号", "108.3570", "22.8130", "500", "24小时", "每小时6元", "0", "0", "600", "15"},
            {"P4", "万达广场停车场", "江南区星光大道18号", "108.2965", "22.7855", "800", "8:00-24:00", "每小时5元", "0", "1", "500", "30"}};
    /** A plate another owner bound (a new user adding it gets 160011 and may appeal). */
    private static final String FOREIGN_PLATE = "桂A12345";

    static class Water {
        final String no, name, address;
        long arrears, advance;
        int count;

        Water(String no, String name, String address, long arrears, int count) {
            this.no = no;
            this.name = name;
            this.address = address;
            this.arrears = arrears;
            this.count = count;
        }
    }

    static class Plate {
        final String id = "B" + State.next(), carNo, time = State.now();
        /** null = an owner outside this server. */
        final User user;
        /** bind_state 0 under review, 1 bound, 2 appeal failed; pay_state 0 on, 1 paused. */
        String bind = "1", pay = "1";

        Plate(User user, String carNo) {
            this.user = user;
            this.carNo = carNo;
        }
    }

    static class ParkRecord {
        final String id = "PR" + State.next(), carNo, park, start, end;
        final User user;
        final long fee;
        /** pay_state 0 paid, 1 not deducted, 2 refunded. */
        String state = "1", payTime = "";

        ParkRecord(User user, String carNo, String park, String start, String end, long fee) {
            this.user = user;
            this.carNo = carNo;
            this.park = park;
            this.start = start;
            this.end = end;
            this.fee = fee;
        }
    }

    /** A pick-up order an outlet hands out (S101): the customer's and the order's fields. */
    static class Pick {
        final JSONObject o;
        final String customer, certNo, login, mobile;

        Pick(String customer, String certNo, String login, String mobile, JSONObject o) {
            this.customer = customer;
            this.certNo = certNo;
            this.login = login;
            this.mobile = mobile;
            this.o = o;
        }
    }

    private static final Map<String, Water> waters = new LinkedHashMap<>();
    private static final List<Plate> plates = new ArrayList<>();
    private static final List<ParkRecord> parkRecords = new ArrayList<>();
    private static final List<Pick> picks = new ArrayList<>();
    /** Per user: his_tr_code -> input history (U033), newest first. */
    private static final Map<User, Map<String, List<JSONObject>>> history = new WeakHashMap<>();
    /** Per user: ids of the phone, water and parking orders made here. */
    private static final Map<User, List<String>> orderIds = new WeakHashMap<>();
    /** Per user: the e-social-security card sign state (SS02). */
    private static final Map<User, JSONObject> socialSign = new WeakHashMap<>();
    /** The level of the e-social-security card signing granted to this app's channel (operator setting). */
    private static final String SIGN_LEVEL = "1";
    private static final List<JSONObject> shares = new ArrayList<>();

    /** Back to the operator's seed data (State.reset). */
    static void seed() {
        waters.clear();
        plates.clear();
        parkRecords.clear();
        picks.clear();
        history.clear();
        orderIds.clear();
        socialSign.clear();
        shares.clear();
        for (Water w : new Water[]{new Water("1000001", "张三", "青秀区民族大道100号1栋101", 8650, 2),
                new Water("1000002", "李四", "兴宁区朝阳路28号3单元502", 4320, 1),
                new Water("1000003", "王五", "江南区星光大道18号8栋1203", 0, 0)}) {
            waters.put(w.no, w);
        }
        plates.add(new Plate(null, FOREIGN_PLATE));
        try {
            JSONArray goods = new JSONArray().put(good("G1", "市民卡定制水杯", "1", "3900", "390", "颜色:蓝"))
                    .put(good("G2", "市民卡帆布袋", "2", "1500", "150", "尺寸:大"));
            picks.add(new Pick("张明", "450102********1234", "zhangming", "13800138000",
                    pick("S2024050001", "MALL", "2", "21", "待自提", "5400", "540", goods)));
            picks.add(new Pick("张明", "450102********1234", "zhangming", "13800138000",
                    pick("S2024050002", "FAV", "0", "23", "待发货", "2000", "0",
                            new JSONArray().put(good("C1", "南宁市民卡（标准卡）", "1", "2000", "0", "卡面:经典")))
                            .put("receipt_name", "张明").put("receipt_tel", "13800138000").put("address", "青秀区金湖路59号")));
            picks.add(new Pick("李华", "450103********5678", "lihua", "13900139000",
                    pick("S2024050003", "FAV", "2", "23", "待制卡", "2000", "0",
                            new JSONArray().put(good("C1", "南宁市民卡（标准卡）", "1", "2000", "0", "卡面:邕城"))).put("favour_function", "老年人优待")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void install() {
        PayHandlers.onPaid("LIFE", o -> {
            Water w = waters.get(o.f.optString("account_no"));
            if (w != null) {
                long toArrears = Math.min(w.arrears, o.original);
                w.arrears -= toArrears;
                w.advance += o.original - toArrears;
                w.count = w.arrears == 0 ? 0 : w.count;
            }
        });
        // phone top-up
        Server.on("CP01", LifeHandlers::products);
        Server.on("CP02", r -> phoneOrder(r, false));
        Server.on("CP07", r -> phoneOrder(r, true));
        Server.on("CP04", r -> {
            User u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Order o : orders(u, "TEL")) {
                if ((r.str("tr_type").equals("") || r.str("tr_type").equals(o.trType))
                        && (r.str("order_state_front").equals("") || r.str("order_state_front").equals(o.state))) {
                    rows.add(phoneRow(o, "channel", "pay_channel", "pay_id", "prov_name", "data_type"));
                }
            }
            return Req.ok("list", new JSONArray(page(rows, r.str("page_num"), r.str("page_size"))));
        });
        Server.on("CP05", r -> phoneRow(own(r.user(), r.str("order_id"), "TEL"), Req.ok()));
        Server.on("U033", r -> Req.ok("list", new JSONArray(history(r.user(), r.str("his_tr_code")))));
        Server.on("U034", r -> {
            List<JSONObject> list = history(r.user(), r.str("his_tr_code"));
            list.removeIf(h -> r.str("his_key_id").equals("") || h.optString("his_key_id").equals(r.str("his_key_id")));
            return Req.error("0", "历史记录已清空");
        });
        // water bill
        Server.on("L004", r -> {
            r.user();
            String no = r.need(r.str("water_no"), "水费户号");
            Water w = waters.get(no);
            if (w == null) {
                throw new Fail("120008", "未查询到该户号，请核对后重试");
            }
            if (w.arrears == 0) {
                throw new Fail("120009", "该户号暂无欠费账单");
            }
            return Req.ok("user_name", w.name, "address", w.address, "water_no", w.no, "total_amount", String.valueOf(w.arrears),
                    "advance_received", String.valueOf(w.advance), "total_count", String.valueOf(w.count));
        });
        Server.on("L001", r -> {
            User u = r.user();
            Water w = waters.get(r.str("water_no"));
            if (w == null) {
                throw new Fail("120008", "未查询到该户号，请核对后重试");
            }
            long amount = fen(r.sm2("tr_amt"));
            if (amount > 500000) {
                throw new Fail("120010", "单笔缴费金额不能超过5000元");
            }
            Order o = order(u, "LIFE", "1", amount, "水费缴纳", "", "110101");
            o.f.put("account_no", w.no);
            return Req.ok("order_id", o.id, "tr_amt", String.valueOf(o.amount), "order_time", o.time);
        });
        Server.on("L002", r -> {
            User u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Order o : orders(u, "LIFE")) {
                if (r.str("order_state_front").equals("") || r.str("order_state_front").equals(o.state)) {
                    rows.add(waterRow(o, new JSONObject(), "order_id", "order_time", "tr_amt", "pay_id", "order_state_front",
                            "order_state_chinese"));
                }
            }
            return Req.ok("list", new JSONArray(page(rows, r.str("page_num"), r.str("page_size"))));
        });
        Server.on("L003", r -> waterRow(own(r.user(), r.str("order_id"), "LIFE"), Req.ok(), "order_time", "tr_amt",
                "order_state_chinese", "pay_channel", "order_state_front").put("city_id", "4501"));
        Server.on("L005", r -> {
            Order o = own(r.user(), r.str("order_id"), "LIFE");
            if (!o.f.optString("account_no").equals(r.str("water_no"))) {
                throw new Fail("120011", "缴费户号与订单不一致");
            }
            if (!o.state.equals("58")) {
                throw new Fail("150002", o.state.equals("09") ? "订单已关闭" : "订单未支付");
            }
            return Req.error("0", "水费已缴入户号" + o.f.optString("account_no"));
        });
        // service points and merchants
        Server.on("C002", LifeHandlers::outlets);
        Server.on("C006", r -> {
            String[] p = outlet(r.str("id"));
            return Req.ok("name", p[1], "tel", p[2], "address", p[3], "business_hours", p[4], "xpo", p[5], "ypo", p[6], "type", p[7],
                    "service_type", services(p[9]), "serv_type", services(p[9]), "route", p[10]);
        });
        Server.on("C009", r -> {
            JSONArray list = new JSONArray();
            for (String a : r.str("code_type").equals("MERCHANT_AREA") ? AREAS : new String[0]) {
                list.put(new JSONObject().put("code_name", a));
            }
            return Req.ok("list", list);
        });
        Server.on("C012", r -> {
            JSONArray list = new JSONArray();
            for (String[] t : SERV_TYPES) {
                list.put(new JSONObject().put("serv_type", t[0]).put("serv_name", t[1]));
            }
            return Req.ok("list", list);
        });
        Server.on("OP04", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < HOT.length; i++) {
                list.put(new JSONObject().put("hot_name", HOT[i]).put("hot_id", String.valueOf(i + 1)));
            }
            return Req.ok("list", list);
        });
        Server.on("C001", r -> {
            List<JSONObject> list = new ArrayList<>();
            JSONArray fc = new JSONArray();
            for (String[] m : MERCHANTS) {
                list.add(new JSONObject().put("id", m[0]).put("name", m[1]).put("address", m[2]).put("type", m[3])
                        .put("businessHours", m[4]).put("facility", m[5]).put("scope", m[6]).put("sort", m[0]).put("tel", m[7])
                        .put("xpo", m[8]).put("ypo", m[9]).put("status", "1").put("image", Server.base() + "/img/merchant_" + m[0] + ".png")
                        .put("trade", m[10]).put("description", m[1] + "，" + m[6] + "。").put("thumb", Server.base() + "/img/merchant_" + m[0] + ".png")
                        .put("privilege_info", m[11]));
                fc.put(new JSONObject().put("id", m[0]).put("name", m[1]).put("address", m[2]).put("xpoint", m[8]).put("ypoint", m[9]));
            }
            return Req.ok("list", new JSONArray(page(list, r.str("page_num"), r.str("page_size"))), "fcList", fc);
        });
        // goods pick-up at the outlets, micro-mall and crowd-funding orders
        Server.on("S101", LifeHandlers::picks);
        Server.on("S102", r -> {
            r.user();
            JSONObject out = row(pick(r.str("order_id")).o, "order_id", "tr_amt", "tr_points", "branch_name", "branch_address",
                    "order_state_front", "order_state_chinese", "original_amt", "delivery_mode", "user_remark", "lottery",
                    "order_time", "goods_list");
            out.put("result", "0").put("msg", "交易成功");
            return out;
        });
        Server.on("S103", r -> step(r, "MALL", "2", "21", "22", "已自提", "订单已确认自提"));
        Server.on("CC44", r -> step(r, "FAV", "2", "23", "31", "制卡完成", "已确认制卡完成"));
        Server.on("CC46", r -> {
            String no = r.need(r.str("deliver_num"), "快递单号");
            JSONObject out = step(r, "FAV", "0", "23", "31", "已发货", "已确认发货");
            pick(r.str("order_id")).o.put("deliver_num", no);
            return out;
        });
        Server.on("S104", r -> {
            User u = r.user();
            Order o = own(u, r.str("order_id"), "MALL");
            JSONObject bad = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
            if (bad != null) {
                return bad;
            }
            if (o.state.equals("00") || o.state.equals("09")) {
                throw new Fail("150002", o.state.equals("09") ? "订单已关闭" : "订单未支付");
            }
            if (fen(r.sm2("tr_amt")) > o.amount) {
                throw new Fail("150043", "退款金额不能超过订单金额");
            }
            r.need(r.str("refund_reason"), "退款原因");
            o.state = "41";
            o.stateText = "退款审核中";
            o.f.put("refund_reason", r.str("refund_reason")).put("refund_type", r.str("refund_type"));
            return Req.error("0", "退款申请已提交，请等待商家审核");
        });
        Server.on("S105", r -> received(r, "MALL"));
        Server.on("CF03", r -> received(r, "CF"));
        // web services, partners, e-social-security card
        Server.on("OP11", r -> {
            r.userOrNull();
            shares.add(new JSONObject().put("platform", r.str("platform")).put("ad_id", r.str("ad_id")).put("time", State.now()));
            return Req.ok();
        });
        Server.on("OP14", r -> {
            JSONObject ad = new JSONObject().put("ad_id", "1").put("title", "市民卡缴费季").put("intro", "线上缴水费、话费享优惠")
                    .put("ad_url", Server.base() + "/h5/activity.html").put("file_url", Server.base() + "/img/activity_1.png")
                    .put("item_type", "08").put("ord_no", "1").put("share_flag", "0")
                    .put("share_icon_url", Server.base() + "/img/share_icon.png").put("share_intro", "线上缴费享优惠")
                    .put("share_title", "市民卡缴费季").put("share_url", "").put("thumb_url", Server.base() + "/img/activity_1.png")
                    .put("thumb_width", "750").put("thumb_height", "300").put("statistics_code", "activity_1").put("is_statistics", "1");
            if (!r.str("ad_id").equals("") && !r.str("ad_id").equals("1")) {
                throw new Fail("220006", "活动已结束");
            }
            JSONObject out = new JSONObject(ad.toString()).put("result", "0").put("msg", "交易成功");
            return out.put("list", new JSONArray().put(ad));
        });
        Server.on("PA01", r -> {
            User u = r.user();
            String token = hex(sha256(u.id + "|" + u.mobile + "|" + System.nanoTime()));
            return Req.ok("sys_id", "SMK01", "rsa_value", token, "enc_value", Base64.getEncoder().encodeToString(
                    new JSONObject().put("mobile", u.mobile).put("token", token).toString().getBytes(StandardCharsets.UTF_8)));
        });
        Server.on("PA02", r -> {
            User u = r.user();
            String cert = u.p.optString("cert_no");
            return Req.ok("sys_id", "SMK01", "datas", Base64.getEncoder().encodeToString(new JSONObject().put("name", u.p.optString("name"))
                    .put("mobile", u.mobile).put("cert_no", cert.length() > 8 ? cert.substring(0, 4) + "**********" + cert.substring(cert.length() - 4) : "")
                    .toString().getBytes(StandardCharsets.UTF_8)));
        });
        Server.on("SS01", r -> {
            User u = r.user();
            if (!u.p.optString("verify").equals("1")) {
                throw new Fail("110080", "请先完成实名认证");
            }
            return Req.ok("sign_params", new JSONObject().put("name", u.p.optString("name"))
                    .put("cert_no", u.p.optString("cert_no")).put("sign_level", SIGN_LEVEL).toString());
        });
        Server.on("SS02", r -> {
            User u = r.user();
            socialSign.put(u, new JSONObject().put("state", r.str("state")).put("sign_no", r.str("sign_no"))
                    .put("sign_level", r.str("sign_level")).put("time", State.now()));
            return Req.ok();
        });
        // parking
        Server.on("P009", r -> {
            User u = r.user();
            JSONArray list = new JSONArray();
            for (Plate p : plates) {
                if (p.user == u) {
                    list.put(new JSONObject().put("bind_id", p.id).put("car_no", p.carNo).put("bind_state", p.bind)
                            .put("pay_state", p.pay).put("img_url", "").put("bind_time", p.time));
                }
            }
            return Req.ok("list", list);
        });
        Server.on("P001", r -> {
            User u = r.user();
            String car = r.need(r.str("car_no"), "车牌号").toUpperCase();
            if (!car.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}")) {
                throw new Fail("160010", "车牌号格式不正确");
            }
            for (Plate p : plates) {
                if (p.carNo.equals(car) && p.user == u) {
                    throw new Fail("160012", p.bind.equals("0") ? "该车牌申诉审核中" : "您已绑定该车牌");
                }
                if (p.carNo.equals(car) && p.bind.equals("1")) {
                    throw new Fail("160011", "该车牌已被其他用户绑定，如为您本人车辆请提交申诉");
                }
            }
            Plate p = new Plate(u, car);
            p.pay = PayHandlers.wallet(u).freeOn ? "0" : "1";
            plates.add(p);
            return Req.error("0", "车牌绑定成功");
        });
        Server.on("P002", r -> {
            User u = r.user();
            String car = r.need(r.str("car_no"), "车牌号").toUpperCase();
            r.need(r.str("drive_img"), "行驶证照片");
            r.need(r.str("cert_img"), "身份证照片");
            Plate mine = null;
            for (Plate p : plates) {
                mine = p.carNo.equals(car) && p.user == u ? p : mine;
            }
            if (mine != null && !mine.bind.equals("2")) {
                throw new Fail("160012", mine.bind.equals("0") ? "该车牌申诉审核中" : "您已绑定该车牌");
            }
            if (mine == null) {
                mine = new Plate(u, car);
                plates.add(mine);
            }
            mine.bind = "0";
            return Req.error("0", "申诉已提交，请等待审核");
        });
        Server.on("P004", r -> plateWithPin(r, p -> plates.remove(p), "车牌已解绑"));
        Server.on("P005", r -> plateWithPin(r, p -> {
            if (!PayHandlers.wallet(p.user).freeOn) {
                throw new Fail("110044", "小额免密支付已关闭，开启后才能使用停车缴费功能");
            }
            p.pay = "0";
            for (ParkRecord rec : parkRecords) {
                if (rec.user == p.user && rec.carNo.equals(p.carNo) && rec.state.equals("1")) {
                    settle(rec);
                }
            }
        }, "停车缴费已启用"));
        Server.on("P006", r -> plateWithPin(r, p -> p.pay = "1", "停车缴费已暂停"));
        Server.on("P019", r -> {
            Plate p = plate(r.user(), r.str("bind_id"));
            if (!p.bind.equals("2")) {
                throw new Fail("160015", "该车牌不能删除");
            }
            plates.remove(p);
            return Req.error("0", "车牌已删除");
        });
        Server.on("P007", r -> {
            User u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = parkRecords.size() - 1; i >= 0; i--) {
                ParkRecord rec = parkRecords.get(i);
                if (rec.user == u) {
                    rows.add(new JSONObject().put("park_pay_id", rec.id).put("car_no", rec.carNo).put("park_name", rec.park)
                            .put("pay_time", rec.payTime.equals("") ? rec.end : rec.payTime).put("tr_amt", String.valueOf(rec.fee))
                            .put("start_time", rec.start).put("end_time", rec.end).put("pay_state", rec.state));
                }
            }
            return Req.ok("list", new JSONArray(page(rows, r.str("page_num"), r.str("page_size"))));
        });
        Server.on("P008", r -> {
            User u = r.user();
            if (!parkRecords.removeIf(rec -> rec.user == u && rec.id.equals(r.str("park_pay_id")))) {
                throw new Fail("160016", "缴费记录不存在");
            }
            return Req.error("0", "删除成功");
        });
        Server.on("P010", LifeHandlers::parks);
        Server.on("P011", r -> {
            List<JSONObject> list = history(r.user(), "160003");
            list.removeIf(h -> h.optString("his_key_id").equals(r.str("biz_id")));
            list.add(0, new JSONObject().put("his_key_id", r.str("biz_id")).put("his_value", r.str("biz_name"))
                    .put("his_value_assit", r.str("address")).put("ord_no", "1").put("address", r.str("address"))
                    .put("lng", r.str("lng")).put("lat", r.str("lat")).put("biz_name", r.str("biz_name")));
            while (list.size() > 10) {
                list.remove(list.size() - 1);
            }
            return Req.ok();
        });
    }

    // ---- API for tests (the car park's notice, the sign state) -----------------------------------

    /** u's e-social-security card sign state as SS02 stored it (state, sign_no, sign_level, time); null before any. */
    public static JSONObject socialSign(User u) {
        return socialSign.get(u);
    }

    /**
     * A car leaves car park bizId after the given minutes: the owner of the bound plate gets a
     * parking record; with parking payment on and password-free payment open it is paid from the
     * wallet at once (a PARK order), else it stays "not deducted" until P005 turns payment on.
     * Returns the record's park_pay_id, or null when no user has bound the plate.
     */
    public static String carLeft(String carNo, String bizId, int minutes) throws Exception {
        synchronized (State.class) {
            String[] park = null;
            for (String[] p : PARKS) {
                park = p[0].equals(bizId) ? p : park;
            }
            Plate plate = null;
            for (Plate p : plates) {
                plate = p.carNo.equals(carNo) && p.bind.equals("1") && p.user != null ? p : plate;
            }
            if (park == null || plate == null) {
                return null;
            }
            long hours = Math.max(0, (minutes - Long.parseLong(park[11]) + 59) / 60);
            String end = State.now();
            String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis() - minutes * 60000L));
            ParkRecord rec = new ParkRecord(plate.user, carNo, park[1], start, end, hours * Long.parseLong(park[10]));
            parkRecords.add(rec);
            if (plate.pay.equals("0") && PayHandlers.wallet(plate.user).freeOn) {
                settle(rec);
            }
            return rec.id;
        }
    }

    // ---- handlers ---------------------------------------------------------------------------------

    /** CP01: products for a number; 120018 when no operator serves it. */
    static JSONObject products(Req r) throws Exception {
        r.user();
        String phone = r.sm2("account_no");
        String[] isp = isp(phone);
        if (isp == null) {
            return Req.error("120018", "暂不支持该号码充值");
        }
        boolean data = r.str("type").equals("1");
        JSONArray list = new JSONArray();
        for (long[] p : data ? DATA : AIRTIME) {
            JSONObject item = new JSONObject().put("face_price", "").put("true_price", "").put("face_price0", "")
                    .put("true_price0", "").put("face_price1", "").put("true_price1", "").put("data", "");
            if (data) {
                item.put("data", String.valueOf(p[0])).put("face_price0", String.valueOf(p[1])).put("true_price0", String.valueOf(p[1]));
            } else {
                item.put("face_price", String.valueOf(p[0])).put("true_price", String.valueOf(p[1]));
            }
            list.put(item);
        }
        return Req.ok("isp_id", isp[0], "prov_id", "45", "prov_name", "广西", "city_id", "4501", "city_name", "南宁",
                "type", data ? "1" : "0", "account_no", phone, "list", list);
    }

    /** CP02 / CP07: an airtime or data order of a product CP01 offered; the number goes into the history. */
    static JSONObject phoneOrder(Req r, boolean data) throws Exception {
        User u = r.user();
        String phone = r.sm2("recharge_phone");
        String[] isp = isp(phone);
        if (isp == null) {
            throw new Fail("120018", "暂不支持该号码充值");
        }
        long face = fen(r.sm2("face_price")), amount = fen(r.sm2("tr_amt"));
        String mb = r.str("mod_data");
        boolean offered = false;
        for (long[] p : data ? DATA : AIRTIME) {
            offered |= data ? String.valueOf(p[0]).equals(mb) && p[1] == face && p[1] == amount : p[0] == face && p[1] == amount;
        }
        if (!offered) {
            throw new Fail("120019", "充值商品不存在或价格已变动");
        }
        Order o = order(u, "TEL", data ? "1" : "0", amount, data ? "流量充值" : "话费充值", r.str("lottery_id"), data ? "110203" : "110201");
        o.f.put("account_no", phone).put("face_price", String.valueOf(face)).put("isp_d", isp[1]).put("prov_name", "广西")
                .put("city_name", "南宁").put("mob_data", data ? mb : "").put("data_type", data ? r.str("data_type") : "")
                .put("recharge_phone", phone);
        List<JSONObject> his = history(u, "110201");
        his.removeIf(h -> h.optString("his_value").equals(phone));
        his.add(0, new JSONObject().put("his_key_id", State.next()).put("his_value", phone).put("his_value_assit", isp[1])
                .put("ord_no", "1").put("address", "").put("lng", "").put("lat", "").put("biz_name", ""));
        return Req.ok("order_id", o.id, "tr_amt", o.amount, "order_time", o.time.replaceAll("\\D", ""), "type", data ? "1" : "0",
                "face_price", face); // order_time as the result page parses it (yyyyMMddHHmmss)
    }

    /** C002: outlets filtered by area, service type, name and distance; nearest first when the position is known. */
    static JSONObject outlets(Req r) throws Exception {
        String serv = r.str("serv_type").equals("") ? r.str("service_type") : r.str("serv_type");
        double lng = number(r.str("lng")), lat = number(r.str("lat"));
        double max = number(r.str("distance"));
        List<JSONObject> rows = new ArrayList<>();
        for (String[] p : OUTLETS) {
            double d = lng == 0 || lat == 0 ? -1 : meters(lng, lat, Double.parseDouble(p[5]), Double.parseDouble(p[6]));
            if ((r.str("area").equals("") || r.str("area").equals(p[8])) && (serv.equals("") || ("," + p[9] + ",").contains("," + serv + ","))
                    && (r.str("branch_name").equals("") || p[1].contains(r.str("branch_name")) || p[3].contains(r.str("branch_name"))
                    || services(p[9]).contains(r.str("branch_name"))) && (max <= 0 || d >= 0 && d <= max)) {
                rows.add(new JSONObject().put("id", p[0]).put("name", p[1]).put("tel", p[2]).put("address", p[3])
                        .put("business_hours", p[4]).put("xpo", p[5]).put("ypo", p[6]).put("type", p[7])
                        .put("service_type", services(p[9])).put("scope", services(p[9])).put("distance", d < 0 ? "" : String.valueOf(Math.round(d))));
            }
        }
        rows.sort((a, b) -> Double.compare(number(a.optString("distance")), number(b.optString("distance"))));
        List<JSONObject> page = page(rows, r.str("page_num"), r.str("page_size"));
        if (page.isEmpty()) {
            throw new Fail("130001", rows.isEmpty() ? "未查询到符合条件的网点" : "没有更多网点了");
        }
        return Req.ok("list", new JSONArray(page));
    }

    /** S101: the pick-up orders of the customer named by login name, mobile or an order number. */
    static JSONObject picks(Req r) throws Exception {
        r.user();
        String q = r.need(r.str("query"), "用户名或订单号");
        List<JSONObject> rows = new ArrayList<>();
        Pick first = null;
        for (Pick p : picks) {
            if (q.equals(p.login) || q.equals(p.mobile) || q.equals(p.o.getString("order_id"))) {
                first = first == null ? p : first;
                rows.add(row(p.o, "order_id", "tr_amt", "tr_points", "branch_name", "branch_address", "order_state_front",
                        "order_state_chinese", "order_type", "order_sign", "favour_function", "delivery_mode", "receipt_name",
                        "receipt_tel", "address", "goods_list"));
            }
        }
        List<JSONObject> page = page(rows, r.str("page_num"), r.str("page_size"));
        if (page.isEmpty()) {
            throw new Fail("400003", rows.isEmpty() ? "未查询到待处理的订单" : "没有更多订单了");
        }
        return Req.ok("name", first.customer, "cert_no", first.certNo, "pick_list", new JSONArray(page));
    }

    /** P010: car parks near lng/lat (nearest first) or by name. */
    static JSONObject parks(Req r) throws Exception {
        double lng = number(r.str("lng")), lat = number(r.str("lat")), max = number(r.str("distance"));
        List<JSONObject> rows = new ArrayList<>();
        for (String[] p : PARKS) {
            double d = lng == 0 || lat == 0 ? -1 : meters(lng, lat, Double.parseDouble(p[3]), Double.parseDouble(p[4]));
            if ((r.str("park_name").equals("") || p[1].contains(r.str("park_name")) || p[2].contains(r.str("park_name")))
                    && (max <= 0 || d >= 0 && d <= max)) {
                rows.add(new JSONObject().put("biz_id", p[0]).put("biz_name", p[1]).put("address", p[2]).put("xpo", p[3])
                        .put("ypo", p[4]).put("berth_count", p[5]).put("business_hours", p[6]).put("charge_info", p[7])
                        .put("distance", d < 0 ? "" : String.valueOf(Math.round(d))).put("floor", p[8]).put("is_all_day", p[9])
                        .put("park_rate", p[10]).put("surplus_space", String.valueOf(Integer.parseInt(p[5]) / 4))
                        .put("free_duration", p[11]));
            }
        }
        rows.sort((a, b) -> Double.compare(number(a.optString("distance")), number(b.optString("distance"))));
        return Req.ok("list", new JSONArray(page(rows, r.str("page_num"), r.str("page_size"))));
    }

    // ---- helpers ----------------------------------------------------------------------------------

    interface PlateStep {
        void run(Plate p) throws Exception;
    }

    /** P004-P006: the user's bound plate and the pay PIN, then the step. */
    static JSONObject plateWithPin(Req r, PlateStep step, String done) throws Exception {
        User u = r.user();
        Plate p = plate(u, r.str("bind_id"));
        if (!p.bind.equals("1")) {
            throw new Fail("160015", "该车牌未绑定成功");
        }
        JSONObject bad = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
        if (bad != null) {
            return bad;
        }
        step.run(p);
        return Req.error("0", done).put("leave_input_count", "");
    }

    static Plate plate(User u, String id) {
        for (Plate p : plates) {
            if (p.user == u && p.id.equals(id)) {
                return p;
            }
        }
        throw new Fail("160014", "车牌不存在");
    }

    /** Pays a parking record from the wallet (a PARK order); short of money it stays not deducted. */
    static void settle(ParkRecord rec) throws Exception {
        if (rec.fee == 0) {
            rec.state = "0";
            rec.payTime = State.now();
            return;
        }
        if (PayHandlers.balance(rec.user) < rec.fee) {
            return;
        }
        Order o = order(rec.user, "PARK", "1", rec.fee, "停车缴费", "", "");
        o.f.put("account_no", rec.carNo).put("park_name", rec.park);
        PayHandlers.record(rec.user, "消费", -rec.fee, "停车缴费", "账户余额", "订单" + o.id, rec.park);
        PayHandlers.paid(o, "00");
        rec.state = "0";
        rec.payTime = o.payTime;
    }

    /** S103 / CC44 / CC45 / CC46: moves a pick-up order of this type and delivery mode from one state to the next. */
    static JSONObject step(Req r, String type, String mode, String from, String to, String text, String done) throws Exception {
        r.user();
        JSONObject o = pick(r.str("order_id")).o;
        if (!o.getString("order_type").equals(type) || !o.getString("delivery_mode").equals(mode)
                || !o.getString("order_state_front").equals(from)) {
            throw new Fail("400004", "订单状态已变更，请刷新后重试");
        }
        o.put("order_state_front", to).put("order_state_chinese", text);
        return Req.error("0", done);
    }

    static Pick pick(String id) throws Exception {
        for (Pick p : picks) {
            if (p.o.getString("order_id").equals(id)) {
                return p;
            }
        }
        throw new Fail("400002", "订单不存在");
    }

    /** S105 / CF03: the pay PIN confirms receipt of a shipped order of the user. */
    static JSONObject received(Req r, String type) throws Exception {
        User u = r.user();
        Order o = own(u, r.str("order_id"), type);
        JSONObject bad = PayHandlers.checkPin(u, r.sm2("pay_pwd"));
        if (bad != null) {
            return bad;
        }
        if (!o.state.equals("31")) {
            throw new Fail("150044", "订单当前状态不能确认收货");
        }
        o.state = "58";
        o.stateText = "交易完成";
        return Req.error("0", "确认收货成功").put("leave_input_count", "");
    }

    /** A new order of PayHandlers that this area lists later. */
    static Order order(User u, String type, String trType, long amount, String name, String lottery, String code) {
        Order o = PayHandlers.newOrder(u, type, trType, amount, name, lottery, code);
        orderIds.computeIfAbsent(u, k -> new ArrayList<>()).add(o.id);
        return o;
    }

    /** The user's live orders of a type, newest first (this area's and any other of the type). */
    static List<Order> orders(User u, String type) {
        List<Order> out = new ArrayList<>();
        List<String> ids = orderIds.getOrDefault(u, new ArrayList<>());
        for (int i = ids.size() - 1; i >= 0; i--) {
            Order o = PayHandlers.order(ids.get(i));
            if (o != null && !o.deleted && o.type.equals(type)) {
                out.add(o);
            }
        }
        return out;
    }

    static Order own(User u, String id, String type) {
        Order o = PayHandlers.own(u, id);
        if (!o.type.equals(type)) {
            throw new Fail("150001", "订单不存在");
        }
        return o;
    }

    /** CP04 row / CP05 reply of a phone order, plus extra order fields. */
    static JSONObject phoneRow(Order o, JSONObject out) throws Exception {
        PayHandlers.fields(o, out, "order_id", "order_time", "order_state_front", "order_state_chinese", "face_price",
                "city_name", "isp_d", "recharge_phone", "mob_data");
        return out.put("pay_money", String.valueOf(o.amount)).put("recharge_type", o.trType);
    }

    static JSONObject phoneRow(Order o, String... more) throws Exception {
        return PayHandlers.fields(o, phoneRow(o, new JSONObject()), more);
    }

    static JSONObject waterRow(Order o, JSONObject out, String... names) throws Exception {
        return PayHandlers.fields(o, out, names).put("water_no", o.f.optString("account_no"));
    }

    static List<JSONObject> history(User u, String code) {
        return history.computeIfAbsent(u, k -> new HashMap<>()).computeIfAbsent(code, k -> new ArrayList<>());
    }

    static String[] isp(String phone) {
        if (phone.matches("1\\d{10}")) {
            for (String[] i : ISP) {
                if (("," + i[2] + ",").contains("," + phone.substring(0, 3) + ",")) {
                    return i;
                }
            }
        }
        return null;
    }

    static String[] outlet(String id) {
        for (String[] p : OUTLETS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        throw new Fail("130002", "网点不存在");
    }

    /** The names of serv_type codes "01,02" as "办卡、充值". */
    static String services(String codes) {
        StringBuilder s = new StringBuilder();
        for (String[] t : SERV_TYPES) {
            if (("," + codes + ",").contains("," + t[0] + ",")) {
                s.append(s.length() == 0 ? "" : "、").append(t[1]);
            }
        }
        return s.toString();
    }

    static JSONObject pick(String id, String type, String mode, String state, String text, String amt, String points, JSONArray goods)
            throws Exception {
        return new JSONObject().put("order_id", id).put("tr_amt", amt).put("tr_points", points).put("original_amt", amt)
                .put("branch_name", "市民卡服务中心（民族大道）").put("branch_address", "青秀区民族大道100号")
                .put("order_state_front", state).put("order_state_chinese", text).put("order_type", type).put("order_sign", "0")
                .put("favour_function", "").put("delivery_mode", mode).put("receipt_name", "").put("receipt_tel", "")
                .put("address", "").put("user_remark", "").put("lottery", "").put("order_time", State.now()).put("goods_list", goods);
    }

    /** The named fields of a pick-up order; goods pictures are served by this server. */
    static JSONObject row(JSONObject o, String... names) throws Exception {
        JSONObject out = new JSONObject();
        for (String n : names) {
            out.put(n, o.get(n));
        }
        JSONArray goods = new JSONArray();
        for (int i = 0; i < o.getJSONArray("goods_list").length(); i++) {
            JSONObject g = new JSONObject(o.getJSONArray("goods_list").getJSONObject(i).toString());
            goods.put(g.put("pic_url", Server.base() + g.getString("pic_url")));
        }
        return out.put("goods_list", goods);
    }

    static JSONObject good(String id, String name, String num, String price, String points, String sku) throws Exception {
        return new JSONObject().put("goods_id", id).put("detail_id", "D" + id).put("goods_name", name).put("num", num)
                .put("pic_url", "/img/goods_" + id + ".png").put("points", points).put("price", price)
                .put("sku_id", "K" + id).put("sku_value", sku).put("state", "0");
    }

    /** Great-circle distance in metres. */
    static double meters(double lng1, double lat1, double lng2, double lat2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static long fen(String amount) {
        if (!amount.matches("\\d{1,9}") || Long.parseLong(amount) <= 0) {
            throw new Fail("100006", "金额格式错误");
        }
        return Long.parseLong(amount);
    }

    static <T> List<T> page(List<T> all, String pageNum, String pageSize) {
        int size = (int) number(pageSize), page = (int) number(pageNum);
        size = size <= 0 ? 10 : size;
        page = page <= 0 ? 1 : page;
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
