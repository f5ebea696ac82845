// Part of the stand-in backend (stubs/server, see Server): the plain web pages that the
// AppConsts *_url fields point at, served as /h5/{name}.html (a title and a line of text each; the
// pages of the web services add links that call the app's JavaScript bridge window.app, see app();
// message.html and opinion.html post forms with the session the bridge gives, answered from State).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import server.State.Msg;
import server.State.User;

public class Pages {

    static void install() {
        Server.page("privacy", "隐私政策",
                "本应用在您使用账户、卡片和缴费服务时收集您主动提供的手机号、用户名和实名信息，仅用于提供相应服务。\n"
                        + "为保障账户安全，应用会读取设备型号和系统版本；不会向第三方出售您的个人信息。\n"
                        + "您可以在“我的-设置”中查看和更正个人信息，注销账户后我们将删除您的个人信息。\n"
                        + "如对本政策有疑问，可通过“我的-意见反馈”联系我们。");
        Server.page("weather", "天气", "今日天气多云，气温20-28℃。");
        Server.page("mall", "微商城", "商城商品陆续上架中。\n" + app("我的订单", "getAppFuncCode('my_order')") + app("我的卡券", "jumpCardPackage()")
                + app("实名状态", "isCertification()"));
        Server.page("crowd", "众筹", "暂无众筹项目。\n" + app("我的众筹订单", "getAppFuncCode('my_order')"));
        Server.page("bus_notice", "公交优惠须知", "持优惠卡乘车需每年年审。");
        Server.page("invoice", "电子发票", "在此查询和下载已开具的电子发票。\n" + app("登录账号", "getEncryptionLoginName()")
                + app("客服电话", "CallPhone('0771-5551001')"));
        Server.page("points_guide", "积分攻略", "每日签到可获得积分。\n" + app("我的卡券", "getAppFuncCode('lottery_package')"));
        Server.page("insure", "保险服务", "保险服务页面。\n" + app("实名状态", "isCertification()"));
        Server.page("message", "消息中心", Pages::messages);
        Server.page("sign", "积分商城", "使用积分兑换礼品。\n" + app("实名状态", "isCertification()") + app("我的卡券", "jumpCardPackage()"));
        Server.page("sign_record", "签到记录", "在此查看签到记录。");
        Server.page("sign_help", "签到说明", "每日签到一次，每次获得5积分。");
        Server.page("opinion", "意见反馈", f -> {
            if (!f.isEmpty()) { // the form below, sent with the session of the app's bridge
                Req r = new Req(new JSONObject(f));
                AccountHandlers.feedback(r, r.user().mobile);
                return "感谢您的反馈，我们会尽快处理。\n" + app("返回", "jumpIndex()");
            }
            return "欢迎提出您的意见和建议。\n<form method=\"post\" onsubmit=\"this.ses_id.value=window.app?app.getUserSes_id():''\">"
                    + "<input type=\"hidden\" name=\"ses_id\"><textarea name=\"advice\" placeholder=\"请输入您的意见\"></textarea>"
                    + "<input name=\"other_conway\" placeholder=\"联系方式（选填）\"><button>提交</button></form>\n"
                    + app("登录账号", "getLoginName()") + app("返回", "jumpIndex()");
        });
        Server.page("shopping", "云购", "云购服务页面。\n" + app("登录账号", "getEncryptionLoginName()") + app("我的订单", "getAppFuncCode('my_order')"));
        Server.page("shopping_agree", "云购服务协议", "使用云购服务前请阅读本协议。");
        Server.page("timebank", "志愿者时间银行", "记录您的志愿服务时长。\n" + app("实名状态", "isCertification()") + app("返回", "jumpIndex()"));
        Server.page("pet_adoption", "待领养", "暂无待领养的宠物。\n" + app("登录账号", "getUserName()"));
        Server.page("pet_owner", "寻找主人", "暂无寻找主人的宠物。\n" + app("登录账号", "getUserName()"));
        Server.page("pet_adopt_apply", "领养申请", "填写领养申请。\n" + app("实名状态", "isCertification()"));
        Server.page("sf_express", "快递柜", "快递柜取件服务。\n" + app("登录账号", "getExpressLoginName()"));
        Server.page("bus_line", "公交线路", "查询公交线路和站点。");
        Server.page("code_bus_line", "乘车码线路", "支持乘车码的公交线路。");
        Server.page("share", "市民卡APP", "市民卡线上服务，扫码下载。\n" + app("分享给好友", "getAppFuncCode('share')"));
        Server.page("activity", "市民卡缴费季", "线上缴水费、话费享优惠。\n" + app("分享活动", "h5ShareUrl(JSON.stringify({shareUrl:location.href,shareTitle:'市民卡缴费季',shareInfo:'线上缴费享优惠',shareIcon:''}))"));
    }

    /**
     * message.html: the user whose session the app's bridge gives (posted by the page's own script) sees his
     * messages and the platform ones as U036 lists them; readAllMessage() (PushMessageActivity's "一键已读")
     * posts read=all, which marks them all read.
     */
    static String messages(Map<String, String> f) throws Exception {
        String script = "<form id=\"m\" method=\"post\"><input type=\"hidden\" name=\"ses_id\"><input type=\"hidden\" name=\"read\"></form>"
                + "<script>function send(r){var m=document.getElementById('m');m.ses_id.value=window.app?app.getUserSes_id():'';"
                + "m.read.value=r;m.submit();}function readAllMessage(){send('all');}" + (f.isEmpty() ? "send('');" : "") + "</script>";
        if (f.isEmpty()) {
            return "正在加载消息……" + script;
        }
        Req r = new Req(new JSONObject(f).put("page_size", "1000"));
        User u = r.user();
        if ("all".equals(f.get("read"))) {
            for (Msg m : u.msgs) {
                m.read = true;
            }
            for (Msg m : AccountHandlers.notices(u)) {
                u.readNotices.add(m.id);
            }
        }
        JSONArray list = AccountHandlers.messages(r).getJSONArray("list");
        StringBuilder s = new StringBuilder(list.length() == 0 ? "暂无新消息。\n" : "");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            s.append(m.getString("title")).append(m.getString("read_flag").equals("1") ? "（已读） " : "（未读） ")
                    .append(m.getString("create_time")).append("\n").append(m.getString("content")).append("\n");
        }
        return s + script;
    }

    /** A link that calls the app's JavaScript bridge (window.app, WebActivity and the other web screens) and shows what it answers. */
    static String app(String label, String call) {
        return "<a href=\"javascript:void(0)\" onclick=\"var v=window.app?app." + call.replace("\"", "&quot;")
                + ":'';if(v!==undefined)this.title=v;\">" + label + "</a> ";
    }
}
