/*
 * Holds the server base URLs and the relative endpoint paths used by the API interfaces; the paths
 * have no leading slash, so Retrofit appends them to the base URL's path.
 */
package com.solraLin.androidsm2.api;

public class Urls {

    public static final String BaseUrl_Key="BaseUrl_Key";
    public static final String AuthUrl_Key="AuthUrl_Key";

    /**
     * Both base URLs end with a slash, which Retrofit requires of a base URL, and both point at
     * the same host and port.
     */
    public static final String BaseUrl="http://203.0.113.1:7003/";
    public static final String AuthUrl="http://203.0.113.1:7003/";

    /**
     * 获取服务器时间戳
     */
    public final static String getCertTimestamp = "v1/getTimestamp";
    public final static String verifyUserInfo = "auth/verifyUserInfo";
    public final static String getVerifyCode = "auth/getVerifyCode";
    public final static String mobileGetSSN = "ca/mobileGetSSN";

    public final static String getUserKMCCert = "ca/getUserKMCCert";

    public final static String batchGetUserKMCPubKey = "ca/batchGetUserKMCPubKey";

    public final static String getUserAgCert = "ca/getUserAgCert";
    /**
     * 认证
     */
    public final static String getAuthTimestamp = "sauth/v1/getTimestamp";
    /**
     * Relative path, so against BaseUrl this resolves to that host's sauth/v1/identityAuth.
     */
    public final static String identityAuth = "sauth/v1/identityAuth";

    public final static String isAppliedCert = "sauth/v1/cert/isAppliedCert";
}
