/*
 * Hashes the UTF-8 bytes of text with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.solrofen.nannsmk.blacknum;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 广告黑名单请求签名用的 MD5（小写十六进制）
 */
public class AdMD5 {

    public static String getMD5Code(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte into 0..255, so each byte gives exactly
                // two digits; for example, -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text throws NullPointerException inside the try, so it is wrapped here too,
            // like a missing MD5 algorithm.
            throw new IllegalStateException(e);
        }
    }
}
