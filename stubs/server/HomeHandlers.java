// Part of the stand-in backend (stubs/server, see Server): start-up and home - version check,
// shortcuts, ads, share, agreements, weather, home content, menus and feature switches. The
// catalogues below are what an operator would enter; func_codes are ones utils/FunctionJumpUtils
// opens. Reply fields as the app reads them.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Server.Fail;
import server.State.Msg;
import server.State.User;

public class HomeHandlers {

    /** Function catalogue: id, func_code, func_name, vilidate (1 open, 2 login, 3 login+real name+account), scope, fixed. */
    private static final String[][] MENU = {
            {"1", "my_card", "我的卡片", "2", "1", "1"},
            {"2", "card_balance", "余额查询", "1", "1", "1"},
            {"3", "card_lost", "卡片挂失", "3", "1", "0"},
            {"4", "busQR_code", "乘车码", "2", "1", "1"},
            {"5", "net_account_chg", "账户充值", "3", "2", "0"},
            {"6", "net_account_balance", "账户余额", "3", "2", "0"},
            {"7", "mobile_chg", "话费充值", "2", "2", "0"},
            {"8", "water_consume", "水费缴纳", "3", "2", "0"},
            {"9", "my_order", "我的订单", "2", "3", "0"},
            {"10", "lottery_package", "我的卡券", "2", "3", "0"},
            {"11", "service_branch", "服务网点", "1", "3", "0"},
            {"12", "ele_invoice", "电子发票", "1", "3", "0"},
            {"13", "integral_mall", "积分商城", "2", "3", "0"},
            {"14", "all_menu", "全部", "1", "0", "1"},
            {"15", "pay_NFC", "NFC充值", "3", "1", "0"},
            {"16", "actualizar", "NFC补登", "2", "1", "0"},
            {"17", "app_bluetooth", "蓝牙充值", "3", "1", "0"},
            {"18", "tsm", "蓝牙异形卡", "3", "1", "0"},
            {"19", "search_cardholder", "卡片信息查询", "1", "1", "0"},
            {"20", "search_subway", "地铁流水查询", "1", "1", "0"},
            {"21", "card_pre_chg", "卡片预充值", "3", "1", "0"},
            {"22", "bike", "自行车功能转移", "2", "1", "0"},
            {"23", "stu_card", "学生卡办理", "2", "1", "0"},
            {"24", "apply_card_change", "市民卡申领", "3", "1", "0"},
            {"25", "ApplyProgress", "申领进度查询", "2", "1", "0"},
            {"26", "card_audit", "优待功能年审", "3", "1", "0"},
            {"27", "audit_progress", "年审进度查询", "2", "1", "0"},
            {"28", "ele_citizen_card", "电子市民卡", "3", "1", "0"},
            {"29", "online_consume", "联机刷卡", "3", "2", "0"},
            {"30", "park_consume", "停车缴费", "3", "2", "0"},
            {"31", "money", "申请贷款", "2", "2", "0"},
            {"32", "ticket_mall", "票务商城", "3", "3", "0"},
            {"33", "lottery_exchange", "卡券兑换", "2", "3", "0"},
            {"34", "cargo_out", "网点发货", "2", "3", "0"},
            {"35", "micro_mall", "微商城", "2", "3", "0"},
            {"36", "crowd_funding", "众筹", "2", "3", "0"},
            {"37", "cloud_purch", "云购", "2", "3", "0"},
            {"38", "sf_express", "快递柜", "2", "3", "0"},
            {"39", "timebank", "志愿者时间银行", "3", "3", "0"},
            {"40", "look_pet_owner", "寻找主人", "1", "3", "0"},
            {"41", "pet_adoption", "宠物领养", "1", "3", "0"},
            {"42", "social_security", "电子社保卡", "3", "3", "0"}};
    private static final String[] SCOPES = {"", "卡务服务", "账户缴费", "便民服务"};
    /** Common menu of users who have not chosen their own (C023). */
    private static final List<String> DEFAULT_MENU = Arrays.asList("5", "7", "8", "9", "10", "11", "3");
    /** Launcher shortcuts (C028 touchList) and notification-bar ones (noticeList). */
    private static final List<String> TOUCH = Arrays.asList("4", "1", "5", "11"), NOTICE = Arrays.asList("4", "2", "11");
    /** Ads: ad_item_type, id, title, page text. */
    private static final String[][] ADS = {
            {"35", "35001", "乘车码背景", "刷码乘车，方便快捷。"},
            {"06", "6001", "市民卡线上服务", "卡片查询、挂失、充值，线上即可办理。"},
            {"06", "6002", "生活缴费", "话费、水费随时缴。"},
            {"07", "7001", "充值优惠", "账户充值活动说明。"},
            {"07", "7002", "新用户礼包", "注册即可领取卡券。"},
            {"09", "9001", "市民卡", "市民卡APP。"},
            {"10", "10001", "补登点", "线上充值后，可到服务网点的补登点将金额写入市民卡。"},
            {"11", "11001", "补登点", "各服务网点的自助终端均可补登。"},
            {"12", "12001", "关于市民卡", "市民卡可用于乘车、缴费和身份识别。"},
            {"13", "13001", "我们的网站", "在网站查看市民卡业务办理指南。"},
            {"14", "14001", "我们的微博", "关注微博，获取市民卡最新资讯。"},
            {"15", "15001", "公众号", "关注公众号，随时查询卡片信息。"},
            {"17", "17001", "蓝牙充值", "使用蓝牙读卡器为市民卡充值。"},
            {"18", "18001", "账单", "账单按月汇总您的充值和消费记录。"},
            {"19", "19001", "充值保障", "线上预充值的资金由保险保障。"},
            {"20", "20001", "我的保障", "在此查看您名下的保险保障。"}};
    /** OP07 agreements by prot_type. */
    private static final String[][] PROTOCOLS = {
            {"01", "账户服务协议"}, {"02", "小额免密支付协议"}, {"03", "查询须知"}, {"04", "指纹服务协议"},
            {"05", "二维码支付协议"}, {"06", "标准卡申领须知"}, {"07", "公交优惠登记规则"}, {"08", "业务须知"},
            {"09", "服务说明"}};
    /** The latest release an operator published: ver_no, ver_id, file_url, description, force_update; null = none. */
    public static String[] release;

    static void install() {
        for (String[] a : ADS) {
            Server.page("ad_" + a[1], a[2], a[3]);
        }
        for (String[] p : PROTOCOLS) {
            Server.page("prot_" + p[0], p[1], p[1] + "：请在使用相关服务前仔细阅读本协议。");
        }
        Server.page("news_1", "线上办卡指南", "市民卡可在APP内申领，审核通过后寄送到家。");
        Server.page("news_2", "服务网点时间调整", "各服务网点工作日9:00-17:00办理业务。");
        Server.page("banner_1", "市民卡APP", "一卡在手，城市通行。");
        Server.page("banner_2", "乘车码上线", "开通乘车码，刷手机乘公交。");

        Server.on("U002", r -> {
            String mine = r.str("app_ver_no").equals("") ? r.str("app_version_no") : r.str("app_ver_no");
            String[] v = release != null ? release : new String[]{mine, "0", "", "", "1"};
            return Req.ok("new_ver_no", v[0], "ver_id", v[1], "file_url", v[2], "description", v[3], "force_update", v[4]);
        });
        Server.on("C028", r -> Req.ok("touchList", items(TOUCH, null), "noticeList", items(NOTICE, null)));
        Server.on("OP01", HomeHandlers::ads);
        Server.on("OP06", r -> Req.ok("share_flag", "0", "share_icon_url", Server.base() + "/img/share_icon.png",
                "share_title", "市民卡APP", "share_intro", "市民卡线上服务，扫码下载。",
                "ad_url", Server.base() + "/h5/share.html", "share_url", Server.base() + "/h5/share.html"));
        Server.on("OP07", r -> {
            for (String[] p : PROTOCOLS) {
                if (p[0].equals(r.str("prot_type"))) {
                    return Req.ok("file_url", Server.base() + "/h5/prot_" + p[0] + ".html");
                }
            }
            throw new Fail("180001", "协议不存在");
        });
        Server.on("WE01", r -> {
            if (!r.str("citycode").equals("101300101")) {
                throw new Fail("190001", "暂无该城市天气");
            }
            return Req.ok("city", "市区", "weather", "多云", "temp", "24", "templow", "20", "temphigh", "28",
                    "img", Server.base() + "/img/weather_cloudy.png", "quality", "良", "pm2_5", "35", "pm10", "52");
        });
        Server.on("C031", HomeHandlers::home);
        Server.on("C030", r -> {
            List<String> fixed = new ArrayList<>();
            for (String[] m : MENU) {
                if (m[5].equals("1")) {
                    fixed.add(m[0]);
                }
            }
            return Req.ok("custom_list", items(menu(r.userOrNull()), null), "fixed_list", items(fixed, null));
        });
        Server.on("C025", r -> Req.ok("module_list", new JSONArray()
                .put(new JSONObject().put("module_type", "1000").put("data_list", new JSONArray()
                        .put(banner("banner_1", "市民卡APP")).put(banner("banner_2", "乘车码上线"))))
                .put(new JSONObject().put("module_type", "1003").put("data_list", items(Arrays.asList("7", "8"), null)))
                .put(new JSONObject().put("module_type", "1004").put("data_list", items(Arrays.asList("11", "12", "13"), null)))));
        Server.on("C010", r -> Req.ok("list", items(all(), null)));
        Server.on("C020", r -> {
            List<String> mine = menu(r.userOrNull());
            JSONArray res = new JSONArray();
            for (int s = 1; s < SCOPES.length; s++) {
                List<String> ids = new ArrayList<>();
                for (String[] m : MENU) {
                    if (m[4].equals(String.valueOf(s)) && (r.str("include_fixed").equals("1") || m[5].equals("0"))) {
                        ids.add(m[0]);
                    }
                }
                res.put(new JSONObject().put("scope_name", SCOPES[s]).put("scope_value", String.valueOf(s))
                        .put("list", items(ids, mine)));
            }
            return Req.ok("res_list", res);
        });
        Server.on("C024", r -> Req.ok("list", items(menu(r.userOrNull()), null)));
        Server.on("C023", r -> {
            User u = r.user();
            List<String> ids = new ArrayList<>();
            for (String id : r.str("menu_id").split(",")) {
                String[] m = find(id.trim());
                if (m == null || m[4].equals("0")) {
                    throw new Fail("100006", "菜单不存在");
                }
                ids.add(m[0]);
            }
            u.menu = ids;
            return Req.ok();
        });
        Server.on("C027", r -> {
            List<String> ids = new ArrayList<>();
            for (String[] m : MENU) {
                if (!m[4].equals("0") && m[2].contains(r.str("func_name"))) {
                    ids.add(m[0]);
                }
            }
            return Req.ok("list", items(ids, null));
        });
    }

    /** OP01: ads of one slot ("" = all), one page. */
    static JSONObject ads(Req r) throws Exception {
        JSONArray list = new JSONArray();
        java.util.Map<String, Integer> ord = new java.util.HashMap<>();
        for (String[] a : ADS) {
            ord.merge(a[0], 1, Integer::sum);
            if (r.str("ad_item_type").equals("") || a[0].equals(r.str("ad_item_type"))) {
                String page = Server.base() + "/h5/ad_" + a[1] + ".html";
                list.put(new JSONObject().put("ad_id", a[1]).put("title", a[2]).put("intro", a[3]).put("item_type", a[0])
                        .put("ord_no", String.valueOf(ord.get(a[0]))).put("ad_url", page).put("file_url", "")
                        .put("thumb_url", Server.base() + "/img/ad_" + a[1] + ".png").put("thumb_width", "750")
                        .put("thumb_height", "300").put("share_flag", "1").put("share_title", "").put("share_intro", "")
                        .put("share_url", "").put("share_icon_url", "").put("statistics_code", "").put("is_statistics", "1"));
            }
        }
        return Req.ok("total_page", 1, "total_count", list.length(), "curr_page", 1, "list", list);
    }

    /** C031: banners, tiles, news and, for a logged-in user, the unread messages. */
    static JSONObject home(Req r) throws Exception {
        User u = r.userOrNull();
        JSONArray messages = new JSONArray();
        int unread = 0;
        if (u != null) {
            for (Msg m : u.msgs) {
                if (!m.read) {
                    unread++;
                    messages.put(new JSONObject().put("id", m.id).put("content", m.title).put("read_flag", "0"));
                }
            }
            for (Msg m : AccountHandlers.notices(u)) {
                if (!u.readNotices.contains(m.id)) {
                    unread++;
                    messages.put(new JSONObject().put("id", m.id).put("content", m.title).put("read_flag", "0"));
                }
            }
        }
        JSONArray news = new JSONArray()
                .put(new JSONObject().put("title", "线上办卡指南").put("jump_url", Server.base() + "/h5/news_1.html"))
                .put(new JSONObject().put("title", "服务网点时间调整").put("jump_url", Server.base() + "/h5/news_2.html"));
        JSONArray types = new JSONArray().put(new JSONObject().put("type_name", "便民服务")
                .put("item_list_1", items(Arrays.asList("11", "12"), null)).put("item_list_2", items(Arrays.asList("13"), null)));
        return Req.ok("unread_count", String.valueOf(unread),
                "top_list", new JSONArray().put(banner("banner_1", "市民卡APP")).put(banner("banner_2", "乘车码上线")),
                "pic_list", new JSONArray().put(banner("banner_2", "乘车码上线")),
                "mall_list", new JSONArray().put(new JSONObject().put("img_url", Server.base() + "/img/mall.png")
                        .put("jump_url", Server.base() + "/h5/mall.html")),
                "info_list", news, "type_list", types, "seckill_list", new JSONArray(), "message_list", messages);
    }

    /** The user's common menu ids (default ones when logged out or never chosen). */
    private static List<String> menu(User u) {
        return u == null || u.menu == null ? DEFAULT_MENU : u.menu;
    }

    /** Every function but the "all" tile. */
    private static List<String> all() {
        List<String> ids = new ArrayList<>();
        for (String[] m : MENU) {
            if (!m[4].equals("0")) {
                ids.add(m[0]);
            }
        }
        return ids;
    }

    private static String[] find(String id) {
        for (String[] m : MENU) {
            if (m[0].equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Catalogue rows as menu items (every HomeBean/MenuBean key); custom_seleted "1" for ids in mine. */
    private static JSONArray items(List<String> ids, List<String> mine) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            String[] m = find(id);
            int pos = Integer.parseInt(m[0]);
            JSONObject o = blank().put("id", m[0]).put("func_code", m[1]).put("func_name", m[2]).put("title", m[2])
                    .put("vilidate", m[3]).put("scope", m[4]).put("scope_value", m[4])
                    .put("scope_name", SCOPES[Integer.parseInt(m[4])]).put("img_url", Server.base() + "/img/menu_" + m[1] + ".png")
                    .put("position", pos).put("sort", pos).put("all_sort", pos)
                    .put("custom_seleted", mine != null && mine.contains(m[0]) ? "1" : "0");
            out.put(o);
        }
        return out;
    }

    /** A banner tile opening one of the server's pages. */
    private static JSONObject banner(String page, String title) throws Exception {
        return blank().put("id", page).put("title", title).put("img_url", Server.base() + "/img/" + page + ".png")
                .put("jump_url", Server.base() + "/h5/" + page + ".html");
    }

    private static JSONObject blank() throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "img_url", "jump_url", "title", "sub_title", "content", "read_flag", "func_code",
                "func_name", "vilidate", "bus_type", "bus_type_msg", "bus_url", "share_flag", "share_title", "share_intro",
                "share_url", "share_icon_url", "statistics_code", "menu_source", "applet_id", "app_sys", "app_version",
                "scope", "scope_value", "scope_name", "custom_seleted"}) {
            o.put(k, "");
        }
        return o.put("func_state", "0").put("use_flag", "0").put("applet_flag", "1").put("is_statistics", "1")
                .put("share_flag", "1").put("bus_list", new JSONArray()).put("position", 0).put("sort", 0).put("all_sort", 0);
    }
}
