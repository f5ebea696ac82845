/*
 * Request body for the blocklist check: fixed app and device fields, a timestamp taken when the
 * object is constructed, and a nested datas object carrying the login id.
 */
package com.solrofen.nannsmk.blacknum;

import java.io.Serializable;

public class PostBlackModel implements Serializable {
    public final String appVersion = "10.0.0";
    public final String deviceBrand = "";
    public final String deviceModel = "";
    public long timestamp = System.currentTimeMillis();
    public String appId = "";
    public String userId = null;
    public int from = 1;
    public String cityCode = "";
    public double lat = 0.0D;
    public double lng = 0.0D;
    public final String deviceId = "";
    public final String reqType = "CommonBlockList";
    public String sign;
    public AdBlackData datas = new AdBlackData();

    /**
     * Computes the signature over this object's own serialized fields; a field changed afterwards
     * is not covered.
     */
    public void sign() {
        sign = AdSignUtils.getSign(this);
    }


    public static class AdBlackData implements Serializable {
        public String loginId; //登录用户id
    }
}
