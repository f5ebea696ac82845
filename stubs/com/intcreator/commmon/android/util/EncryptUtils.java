/*
 * Stand-in for com.intcreator.commmon.android.util.EncryptUtils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.EncryptUtils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

public final class EncryptUtils {

    public static String encryptMD5ToString(byte[] data, byte[] salt) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(data, salt);
    }

    public static String encryptAES2HexString(byte[] data, byte[] key, String transformation, byte[] iv) {
        return com.blankj.utilcode.util.EncryptUtils.encryptAES2HexString(data, key, transformation, iv);
    }
}
