package com.solraLin.androidsm2.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature of an identityAuth request: HMAC-SHA256 under the app key over the request's fields
 * in the order they are sent (timestamp first), joined with "&", as lower-case hex.
 */
public class SignatureUtil {

    public static String getIdentityAuthSignature(String timestamp, String businessUserID, String appId, String name,
                                                  String pno, String authLevel, String pic, String appKey) {
        String text = timestamp + "&" + appId + "&" + businessUserID + "&" + name + "&" + pno + "&" + authLevel + "&" + pic;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(String.valueOf(appKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
