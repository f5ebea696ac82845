/*
 * Encrypts a string with Triple DES in ECB mode without padding and returns the ciphertext as hex.
 * encryptDES decodes the hex key constant and widens it to 24 bytes with keyTo24Bytes. It turns
 * the plaintext into hex with str2HexStr, zero-pads that hex to whole 8-byte blocks with buwei,
 * and decodes it back to bytes for the cipher. Any listed JCE exception is printed and null is
 * returned; an IllegalArgumentException from keyTo24Bytes propagates to the caller.
 */
package com.solrofen.nannsmk.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class Desutils {
    private static final String encoding = "utf-8";
    private static final String secretKey = "YOUR_3DES_KEY_HEX";



    public static String encryptDES(String src) {
        try {
            byte[] keybyte = hexStringToBytes(secretKey);
            keybyte = keyTo24Bytes(keybyte);
            DESedeKeySpec dks = new DESedeKeySpec(keybyte);
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DESede");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Padding the hex to a multiple of 16 characters gives whole 8-byte blocks, which
            // NoPadding requires. For example, "abc" becomes "616263" and then "6162630000000000".
            byte[] src1 = hexStringToBytes(buwei(str2HexStr(src)));
            byte[] c2 = cipher.doFinal(src1);
            String tsstr = StringUtil.byteArrayToHexString(c2);
            return tsstr;
        } catch ( NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the platform default charset for getBytes and emits two uppercase hex digits per byte,
     * high nibble first. For example, "A" gives "41".
     */
    public static String str2HexStr(String srcStr) {
        char[] Bytehex = "0123456789ABCDEF".toCharArray();
        char[] hex = new char[2 * srcStr.getBytes().length];
        int index = 0;
        String bcdresult = "";
        byte[] bcd = srcStr.getBytes();
        for (int i = 0; i < bcd.length; i++) {
            int j = (bcd[i] & 0xF0) >> 4;
            hex[index++] = Bytehex[j];
            int m = (bcd[i] & 0x0F);
            hex[index++] = Bytehex[m];
        }
        bcdresult = new String(hex);
        return bcdresult.trim();
    }

    private static byte charToByte(char c) {
        // Any character outside 0-9 and A-F gives -1 from indexOf.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Upper-cases first so lowercase digits decode, and returns null for null or empty input.
     * Because len is length / 2, an odd trailing character is dropped; "4f" gives 0x4F.
     */
    public static byte[] hexStringToBytes(String string) {
        if (string == null || string.equals("")) {
            return null;
        }
        string = string.toUpperCase();
        int len = string.length() / 2;
        char[] hexChars = string.toCharArray();
        byte[] d = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 |
                    charToByte(hexChars[pos + 1]));
        }
        return d;
    }
    /**
     * Appends '0' characters until the length is a multiple of 16. Input that is already aligned,
     * including an empty string, is returned unchanged.
     */
    private static String buwei(String src) {
        String src1 = src;
        if (src1.length() % 16 == 0) {
            return src1;
        } else {
            while (src1.length() % 16 != 0) {
                StringBuffer wjsb = new StringBuffer();
                wjsb.append(src1).append("0");
                src1 = wjsb.toString();
            }
            return src1;
        }
    }

    /**
     * A 24-byte key is returned as it is. A 16-byte key K1K2 becomes K1K2K1, and an 8-byte key is
     * repeated three times. Any other length throws IllegalArgumentException.
     */
    public static byte[] keyTo24Bytes(byte[] arrBTmp) {
        if (arrBTmp.length == 24)
            return arrBTmp;

        byte[] arrB = new byte[24];

        if (arrBTmp.length == 16) {
            System.arraycopy(arrBTmp, 0, arrB, 0, arrBTmp.length);
            System.arraycopy(arrBTmp, 0, arrB, arrBTmp.length, 8);
            return arrB;
        }

        if (arrBTmp.length != 8) {
            throw new IllegalArgumentException("invalid key length: "
                    + arrBTmp.length);
        }

        System.arraycopy(arrBTmp, 0, arrB, 0, arrBTmp.length);
        System.arraycopy(arrBTmp, 0, arrB, arrBTmp.length, arrBTmp.length);
        System.arraycopy(arrBTmp, 0, arrB, arrBTmp.length << 1, arrBTmp.length);
        return arrB;
    }
}
