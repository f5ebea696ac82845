/*
 * Maps the source-name strings an ad source reports to fixed per-source records holding a
 * two-digit id, a display name and Adn and cache support flags. Each AdSource constant registers
 * itself under its name in the shared SOURCE_MAP from its constructor, so the map is filled once
 * AdSource is initialized. The static lookups all go through AdSource.getAdSource, which
 * initializes AdSource first. Any name not in the map resolves to UNKNOWN, so these lookups never
 * return null.
 */
package com.norrinix.ad;

import com.norrinix.AdLog;

import java.util.HashMap;
import java.util.Map;

public class SdkName {

    public static final String TAG = "SdkName";

    /**
     *  华屹
     */
    public static final String SOURCE_HUAYI = "huayi";
    /**
     *  聚效
     */
    public static final String SOURCE_JX = "jx";
    /**
     *  靶心
     */
    public static final String SOURCE_BAXIN = "baxin";
    /**
     *  新靶心
     */
    public static final String SOURCE_BAXINNEW = "baxinnew";
    /**
     * 穿山甲
     */
    public static final String SOURCE_CHUANSHANJIA = "chuanshanjia";
    /**
     * 广点通
     */
    public static final String SOURCE_GUANGDIANTONG = "guangdiantong";
    /**
     * 百度
     */
    public static final String SOURCE_BAIDU = "baidu_sdk";
    /**
     * 快手
     */
    public static final String SOURCE_KUAISHOU = "kuaishou";
    /**
     * 爱奇艺
     */
    public static final String SOURCE_IQY = "iqy_ad_sdk";
    /**
     * 阿里云码
     */
    public static final String SOURCE_ALICLOUDCODE = "alicloudcode";
    /**
     * 京东
     */
    public static final String SOURCE_JD = "jd";
    /**
     * 新靶心SDK
     */
    public static final String SOURCE_BAXINNEW_SDK = "baxinnew_sdk";

    /**
     * Filled only by the AdSource constructor, so if it is read through getSourceMap before
     * AdSource has been initialized it is still empty. Every registered name here is distinct; a
     * repeated name would replace the earlier entry.
     */
    public static final Map<String, AdSource> SOURCE_MAP = new HashMap<>();

    /**
     * 获取广告源map
     *
     * @return 广告源名字到广告源的映射
     */
    public static Map getSourceMap() {
        return SOURCE_MAP;
    }

    /**
     * 获取广告源名字
     *
     * @param sdkName 广告源反馈字符串
     * @return 广告源名字
     */
    public static String getSourceName(String sdkName) {
        // For example, "kuaishou" resolves to KS_SDK, while null or an unlisted string resolves to
        // UNKNOWN and yields its unknown-source name.
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.debug(TAG, "getSourceName sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mSourceName;
    }

    /**
     * 是否支持缓存
     *
     * @param sdkName 广告源反馈字符串
     * @return true: 支持缓存，false: 不支持缓存
     */
    public static boolean isSupportCache(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.debug(TAG, "isSupportCache sdkName: " + sdkName + ", " + adSource.toString());
        // Only QIKU_HUA_YI and BA_XIN have the cache flag set, so every other name, including
        // unknown ones, gives false.
        return adSource.mIsSupportCache;
    }

    /**
     * 是否支持设置Adn
     *
     * @param sdkName 广告源反馈字符串
     * @return true: 支持设置Adn，false: 不支持设置Adn
     */
    public static boolean isSupportAdn(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.debug(TAG, "isSupportSetAdn sdkName: " + sdkName + ", " + adSource.toString());
        // False only for QIKU_HUA_YI and UNKNOWN; any other listed name gives true.
        return adSource.mIsSupportAdn;
    }

    /**
     * 获取广告源Id
     *
     * @param sdkName 广告源反馈字符串
     * @return 广告源Id
     */
    public static String getSourceId(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.debug(TAG, "getSourceId sdkName: " + sdkName + ", " + adSource.toString());
        // For example, "kuaishou" gives "18" and an unlisted name gives "99".
        return adSource.mSourceId;
    }

    /*
     *定义广告源信息
     * @param mName 名字
     * @param mSourceId 广告源Id
     * @param mSourceName 广告源名字
     * @param isSupportAdn 是否支持设置Adn
     * @param isSupportCache 是否支持缓存
     */
    public enum AdSource {
        /**
         * Argument order is name, id, display name, Adn flag, cache flag; ids do not follow
         * declaration order, so look them up instead of deriving them from ordinal().
         */
        QIKU_HUA_YI(SdkName.SOURCE_HUAYI, "01", "华屹API", false, true),
        AKAD(SdkName.SOURCE_JX, "02", "聚效SDK", true, false),
        BA_XIN(SdkName.SOURCE_BAXIN, "03", "靶心API", true, true),
        TT_SDK(SdkName.SOURCE_CHUANSHANJIA, "04", "穿山甲SDK", true, false),
        GDT_SDK(SdkName.SOURCE_GUANGDIANTONG, "05", "广点通SDK", true, false),
        BAIDU_SDK(SdkName.SOURCE_BAIDU, "06", "百度SDK", true, false),
        KS_SDK(SdkName.SOURCE_KUAISHOU, "18", "快手SDK", true, false),
        IQY_SDK(SdkName.SOURCE_IQY, "19", "爱奇艺SDK", true, false),
        A_LI_CLOUD_CODE_SDK(SdkName.SOURCE_ALICLOUDCODE, "07", "阿里云码SDK", true, false),
        JINGDONG_SDK(SdkName.SOURCE_JD, "08", "京东SDK", true, false),
        BAXIN_NEW(SdkName.SOURCE_BAXINNEW, "09", "新靶心", true, false),
        NEW_BA_XIN_SDK(SdkName.SOURCE_BAXINNEW_SDK, "11", "新靶心SDK", true, false),
        /**
         * 未知广告源
         */
        UNKNOWN("unknown", "99", "未知广告源", false, false);

        public String mName;
        public String mSourceId;
        public String mSourceName;
        public boolean mIsSupportAdn;
        public boolean mIsSupportCache;

        AdSource(String name, String sourceId, String sourceName,
                 boolean isSupportAdn, boolean isSupportCache) {
            mName = name;
            mSourceId = sourceId;
            mSourceName = sourceName;
            mIsSupportAdn = isSupportAdn;
            mIsSupportCache = isSupportCache;
            // Registration goes through SdkName's map because an enum constructor may not read the
            // enum's own non-constant static fields; calling getSourceMap also makes sure
            // SdkName's map exists before the first put.
            getSourceMap().put(mName, this);

        }

        public static AdSource getAdSource(String sdkName) {
            AdSource adSource = (AdSource) SdkName.getSourceMap().get(sdkName);
            // HashMap accepts a null key, so a null sdkName simply misses and falls back to
            // UNKNOWN; UNKNOWN is also found directly under "unknown".
            return adSource == null ? UNKNOWN : adSource;
        }

        @Override
        public String toString() {
            return "AdSource{" +
                    "mName='" + mName + '\'' +
                    ", mSourceId='" + mSourceId + '\'' +
                    ", mSourceName='" + mSourceName + '\'' +
                    ", mIsSupportAdn=" + mIsSupportAdn +
                    ", mIsSupportCache=" + mIsSupportCache +
                    '}';
        }
    }
}
