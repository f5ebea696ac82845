/*
 * Collects app-wide constants as static strings: two server base addresses, an about page address
 * built from one of them, four-character transaction codes whose values repeat their field names,
 * the texts for storage, camera and phone-state permission prompts, and a certification endpoint.
 * The nested KEY class groups final key strings for session and user fields such as session id,
 * login name, user id and phone number. Nothing here is computed except the one concatenation for
 * about_us during class initialization.
 */
package com.solrofen.nannsmk.base;

/**
 * 功能：常量类
 */

public class Constant {

    /**
     * Read when the class initializes to build about_us, so changing url later leaves about_us
     * unchanged.
     */
    public static String url = "http://203.0.113.10:8085";




    /**
     * A separate base address; nothing in this class is derived from it.
     */
    public static String HOST = "http://203.0.113.10:8081/json/TravelNNServer";

    /**
     * Each transaction-code field holds a string equal to its own name; these outer fields are
     * public and not final, so any code can reassign them at runtime, unlike the KEY constants.
     */
    public static String T001 ="T001" ; // 登录接口

    public static String T002 = "T002" ;// 更新版本的交易码
    public static String T003 = "T003";
    public static String T004 = "T004";
    public static String T006 = "T006";

    public static String C010 = "C010" ; // 交易展示接口

    public static String C016 = "C016" ;// 零钱账户设置密码
    public static String ST14 = "ST14" ;// 设置支付密码
    public static String OP16 = "OP16" ;// 重置密码
    // 口碑
    public static String CD01 = "CD01" ;//搜索口碑
    public static String CD02 = "CD02" ;// 口碑详情
    public static String CD03 = "CD03" ;// 商户点赞
    public static String CD04 = "CD04" ;// 口碑删除
    public static String CD05 = "CD05" ;// 点赞查看
    public static String CD06 = "CD06" ;// 关注查看

    public static String CC32 = "CC32" ;// 图片上传
    public static String CC69 = "CC69" ;// 口碑订阅
    public static String CC70 = "CC70" ;// 口碑关注
    public static String CC71 = "CC71" ;// 口碑发布
    public static String CC72 = "CC72" ;// 查询商户


    public static String U064 = "U064" ;// 实名认证取图片接口1：拍照取手持身份证照片
    public static String U065 = "U065" ;// 实名认证取图片接口2：拍照取头像照片
    public static String CC68 = "CC68";// 实名认证证件ocr识别接口
    public static String CC67 = "CC67";// 实名认证证件ocr识别接口
    public static String T005 = "T005";// 实名认证
    public static String U061 = "U061";// 实名认证手机号校验接口
    public static String U060 = "U060";// 实名认证手机号第一次提交
    public static String U059 = "U059";// 实名认证签名协议
    public static String U058 = "U058";// 实名认证获取子账户
    public static String U057 = "U057";// 实名认证查询状态
    public static String OP15 = "OP15";// 实名认证忘记密码
    public static String SMS1 = "SMS1"; //绑定银行卡前短信验证
    public static String CC76 = "CC76"; //实名认证所用的银行卡列表
    public static String CC75 = "CC75"; //实名认证—无明天花插入
    public static String CC74 = "CC74"; //实名认证—更新独立用户表
    public static String CC25 = "CC25"; //实名认证—提交核身
    public static String U056 = "U056"; //实名认证—进度查询

    public static String SS01 = "SS01"; //修改登录密码
    public static String BA99 = "BA99"; //审核户
    public static String N005 = "N005"; //签约失败
    public static String WE01 = "WE01"; //通知服务端签约成功
    public static String C019 = "C019";  //查询绑定的银行卡
    public static String C020 = "C020"; //显示银行卡对应可用交易

    public static String U019 = "U019";

    public static String U046 = "U046"; // AC05 开户
    public static String U047 = "U047"; //绑定四到三
    public static String U048 = "U048"; //验证四到三号校验
    public static String U049 = "U049"; //人脸识别接口4
    public static String U050 = "U050"; //签约部分

    public static String U051 = "U051"; //查询签约状态

    public static String U052 = "U052"; //验证金额

    public static String N015 = "N015"; //查询银联自动还款状态
    public static String AC05 = "AC05"; //开户
    public static String U033 = "U033"; //绑定三到一
    public static String U034 = "U034"; //绑定三到四

    public static String C024 = "C024"; //签发交易流水

    public static String CP01 = "CP01"; //充值

    public static String C023 = "C023"; //充值状态查询

    public static String C022 = "C022"; //基金交易—认购（购买）

    public static String C025 = "C025"; //基金交易记录流水接口
    public static String C027 = "C027"; //基金交易接口
    public static String C029 = "C029";
    public static String C030 = "C030";

    /**
     * OP01 忘记密码获取验证码
     * <p>
     * OP15 忘记密码重置密码
     * <p>
     * OP16 忘记密码
     */
    public static String OP01 = "OP01"; //忘记密码获取验证码
    public static String C031 =  "C031"; //零钱充值查询

    public static String QM01 =  "QM01"; //设备信息保全接口（必接）
    public static String QM02 =  "QM02"; //设备信息保全查询接口
    public static String QM06 =  "QM06"; //设备指纹校验接口
    /**
     * Permission prompt texts come in groups: storage and camera each have a message, a title and
     * a text for when the permission remains off, while phone state has only a message and a
     * title.
     */
    public static String READ_EXTERNAL_STORAGE_MESSAGE = "存储权限将被用于文件的读取与写入，如数据缓存、图片的选择与保存。请在设置中开启手机存储权限，以正常使用。";
    public static String READ_EXTERNAL_STORAGE_TITLE = "手机存储权限申请说明";
    public static String READ_EXTERNAL_STORAGE_CLOSED = "请在系统设置-应用权限管理中打开并授权-存储相关权限";

    public static String CAMERA_MESSAGE = "相机权限将被用于在更换头像、实名认证活体检测、OCR识别等需要使用功能。请在设置中开启相机权限，以正常使用。";
    public static String CAMERA_TITLE = "相机权限申请说明";
    public static String CAMERA__CLOSED = "请在系统设置-应用权限管理中打开并授权-相机相关权限";

    public static String READ_PHONE_STATE_MESSAGE = "申请手机信息权限为了用于提供指纹识别功能";
    public static String READ_PHONE_STATE_TITLE = "申请手机信息权限为了用于提供指纹识别功能";
    public static String about_us = url + "/app/module/other/about_us.html";  //关于我们

    /**
     * Ends with a question mark, so query parameters are appended straight after it.
     */
    public static String auth_url = "https://auth.example:38080/uc/web/certification/doCert?";


    /**
     * Key names are static final compile-time constants; Java inlines them into code that reads
     * them, so a changed value takes effect only after dependent classes are recompiled.
     */
    public static class KEY {

        public static final String BUS_ONLINE="bus_online_open";//公交乘车码开通
        public static final String USER_NAME = "user_name";
        public static final String USER_ICON_URL = "user_icon_url";
        public static final String SES_ID = "ses_id";
        public static final String USER_ID = "user_id";
        public static final String VERIFY = "verify"; // 安全等级
        public static final String CARD_FLAG = "card_flag";
        public static final String EMAIL_FLAG = "email_flag";
        public static final String MOD_PAY_PWD = "Mod_pay_pwd";
        public static final String CODE_FLAG = "code_flag";
        public static final String BlUETOOTH ="bluetooth";
        public static final String SAFE_FLAG = "safe_flag";

        public static final String LOGIN_NAME = "login_name";
        public static final String PHONE_NO = "phone_no";
        public static final String EMAIL = "email";
        public static final String ACC_ID = "acc_id";
        public static final String CERT_NO = "cert_no"; // 证件号码后4位
        public static final String USER_BEAN = "user_bean"; //用户个人信息数据bean
        public static final String USER_MESSAGE_BEAN = "user_message_bean"; //用户个人信息数据
        public static final String TRUE_JUMp = "truejump";  //实名认证跳转
        public static final String MOBILE_LOGIN = "mobile_login";  //是否手机号登陆  1：不是
    }
}
