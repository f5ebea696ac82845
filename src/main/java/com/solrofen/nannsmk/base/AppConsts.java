package com.solrofen.nannsmk.base;

/**
 * 功能：应用常量（后台地址、签名密钥、加密公钥、H5页面地址）
 * <p>
 * The backend is the stand-in server in stubs/server, run on this machine: url ends in
 * "/json/FrontEndServer" (ChargeOrderDetailActivity cuts those 20 characters off), Pbk is the hex
 * SM2 public key (04|X|Y) whose private key the stand-in holds, and every web page below is a page
 * that the stand-in serves on the same port.
 */
public class AppConsts {

    private static final String HOST = "http://127.0.0.1:18085";
    private static final String H5 = HOST + "/h5/";

    // 后台交易地址，调试页面 Intert 可修改
    public static String url = HOST + "/json/FrontEndServer";

    // 签名密钥，UsualUtils.getSign 使用
    public static final String key = "5A3D8E61C0B94F27";

    // SM2 公钥（十六进制，未压缩点）
    public static final String Pbk = "04E0E044F1802F485E4C336E1CFE83FE5DE8E6E36BEEA85E65A5780DB94CD192"
            + "5046F389E3E099F7895E4CE395F13FF1AB21B35C1DED2BDCE1F8A0D8E796F8BD6A";

    // 终端号（6字节，12位十六进制），登录后由 U046/U006/CC18 的 term_no 覆盖
    public static String TermNo = "000000000000";

    public static final String UMENG_APPSCRET = "YOUR_UMENG_APPKEY";

    // 电子卡二维码页背景图，由 OP01(35) 设置
    private static String busCodeUrl = "";

    // 空中发卡 TSM 平台
    public static String applist_url = HOST + "/tsm/applist";
    public static String info_url = HOST + "/tsm/info";
    public static String app_url = HOST + "/tsm/app";
    public static String apply_url = HOST + "/tsm/apply";

    // H5 页面
    public static String privacy_url = H5 + "privacy.html";
    public static String weather_url = H5 + "weather.html";
    public static String mall_url = H5 + "mall.html";
    public static String crowd_url = H5 + "crowd.html";
    public static String bus_url = H5 + "bus_notice.html";
    public static String envoice_url = H5 + "invoice.html";
    public static String intel_url = H5 + "points_guide.html";
    public static String insureurl = H5 + "insure.html?";
    public static String message_url = H5 + "message.html";
    public static String sign = H5 + "sign.html";
    public static String sign_recodert = H5 + "sign_record.html";
    public static String sign_help = H5 + "sign_help.html";
    public static String opinion = H5 + "opinion.html";
    public static String shoping = H5 + "shopping.html";
    public static String shopping_agree = H5 + "shopping_agree.html";
    public static String bank_time = H5 + "timebank.html?id=";
    public static String pet_1 = H5 + "pet_adoption.html";
    public static String pet_2 = H5 + "pet_owner.html";
    public static String pet_3 = H5 + "pet_adopt_apply.html";
    public static String sf_url = H5 + "sf_express.html?source=app";
    public static String bus_line = H5 + "bus_line.html";
    public static String code_bus_line = H5 + "code_bus_line.html";

    public static void setUrl(String url) {
        AppConsts.url = url;
    }

    public static String getBusCodeUrl() {
        return busCodeUrl;
    }

    public static void setBusCodeUrl(String busCodeUrl) {
        AppConsts.busCodeUrl = busCodeUrl == null ? "" : busCodeUrl;
    }
}
