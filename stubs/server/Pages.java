// Part of the stand-in backend (stubs/server, see Server): the plain web pages that the
// AppConsts *_url fields point at, served as /h5/{name}.html (a title and a line of text each; the
// pages of the web services add links that call the app's JavaScript bridge window.app, see app()).
package server;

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
        Server.page("message", "消息中心", "暂无新消息。");
        Server.page("sign", "积分商城", "使用积分兑换礼品。\n" + app("实名状态", "isCertification()") + app("我的卡券", "jumpCardPackage()"));
        Server.page("sign_record", "签到记录", "在此查看签到记录。");
        Server.page("sign_help", "签到说明", "每日签到一次，每次获得5积分。");
        Server.page("opinion", "意见反馈", "欢迎提出您的意见和建议。\n" + app("登录账号", "getLoginName()") + app("返回", "jumpIndex()"));
        Server.page("shopping", "云购", "云购服务页面。\n" + app("登录账号", "getEncryptionLoginName()") + app("我的订单", "getAppFuncCode('my_order')"));
        Server.page("shopping_agree", "云购服务协议", "使用云购服务前请阅读本协议。");
        Server.page("timebank", "志愿者时间银行", "记录您的志愿服务时长。\n" + app("实名状态", "isCertification()") + app("返回", "jumpIndex()"));
        Server.page("pet_adoption", "待领养", "暂无待领养的宠物。\n" + app("登录账号", "getUserName()"));
        Server.page("pet_owner", "寻找主人", "暂无寻找主人的宠物。\n" + app("登录账号", "getUserName()"));
        Server.page("pet_adopt_apply", "领养申请", "填写领养申请。\n" + app("实名状态", "isCertification()"));
        Server.page("sf_express", "快递柜", "快递柜取件服务。\n" + app("登录账号", "getExpressLoginName()"));
        Server.page("bus_line", "公交线路", "查询公交线路和站点。");
        Server.page("code_bus_line", "乘车码线路", "支持乘车码的公交线路。");
        Server.page("share", "市民卡APP", "市民卡线上服务，扫码下载。");
        Server.page("activity", "市民卡缴费季", "线上缴水费、话费享优惠。\n" + app("分享活动", "h5ShareUrl(JSON.stringify({shareUrl:location.href,shareTitle:'市民卡缴费季',shareInfo:'线上缴费享优惠',shareIcon:''}))"));
    }

    /** A link that calls the app's JavaScript bridge (window.app, WebActivity and the other web screens) and shows what it answers. */
    static String app(String label, String call) {
        return "<a href=\"javascript:void(0)\" onclick=\"var v=window.app?app." + call.replace("\"", "&quot;")
                + ":'';if(v!==undefined)this.title=v;\">" + label + "</a> ";
    }
}
