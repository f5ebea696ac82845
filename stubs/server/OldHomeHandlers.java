// Part of the stand-in backend (stubs/server, see Server): the function grids of the previous
// version's home (activity.MainActivity / fragment.MainFragment, C013) and its all-functions screen
// (activity.AllFunctionActivity, C017). The catalogue is what an operator would enter; its
// func_codes are ones MainFragment.judge / AllFunctionPresenter.judge open. Reply fields as the app
// reads them. Merchants (C001) are LifeHandlers', user info
// (U006) AccountHandlers'.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class OldHomeHandlers {

    /** func_code, func_name, vilidate (1 open, 2 login, 3 login + real name + account), scope (C017 grid 1/2/3). */
    private static final String[][] FUNCS = {
            {"my_card", "我的卡片", "2", "1"},
            {"card_balance", "余额查询", "1", "1"},
            {"busQR_code", "乘车码", "2", "1"},
            {"service_branch", "服务网点", "1", "1"},
            {"net_account_chg", "账户充值", "3", "2"},
            {"mobile_chg", "话费充值", "2", "2"},
            {"water_consume", "水费缴纳", "3", "2"},
            {"my_order", "我的订单", "2", "2"},
            {"lottery_package", "我的卡券", "2", "3"},
            {"card_lost", "卡片挂失", "3", "3"},
            {"ele_invoice", "电子发票", "1", "3"},
            {"pay_NFC", "NFC充值", "3", "3"}};
    /** C013: the top grid shows rows 0-3; the middle grid shows eight cells, its eighth is "全部" (all functions). */
    private static final int TOP = 4, MIDDLE = 7;

    static void install() {
        Server.on("C013", r -> {
            r.userOrNull();
            JSONArray top = new JSONArray(), middle = new JSONArray();
            for (int i = 0; i < TOP; i++) {
                top.put(item(FUNCS[i]));
            }
            for (int i = TOP; i < TOP + MIDDLE; i++) {
                middle.put(item(FUNCS[i]));
            }
            middle.put(item(new String[]{"all_menu", "全部", "1", "0"}));
            return Req.ok("top_list", top, "middle_list", middle);
        });
        Server.on("C017", r -> {
            r.userOrNull();
            JSONArray list = new JSONArray();
            for (String[] f : FUNCS) {
                list.put(item(f));
            }
            return Req.ok("list", list);
        });
    }

    private static JSONObject item(String[] f) throws Exception {
        return new JSONObject().put("func_code", f[0]).put("func_name", f[1]).put("func_state", "0").put("vilidate", f[2])
                .put("scope", f[3]).put("img_url", Server.base() + "/img/menu_" + f[0] + ".png");
    }
}
