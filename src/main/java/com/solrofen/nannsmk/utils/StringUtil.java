/*
 * Static helpers that convert between hex strings, bytes and ASCII text, left-pad with zeros and
 * mask part of a string for display. Hex output comes from the upper-case HexCode table, two
 * characters per byte.
 */
package com.solrofen.nannsmk.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;

public class StringUtil {
    public static final String[] HexCode = new String[]
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    public static byte[] hexStringToByteArray(String hexString) {
        // hexString的长度对2取整，作为bytes的长度
        if (hexString == null) {
            return null;
        }

        // len rounds down, so an odd trailing character is ignored, and a non-hex pair throws
        // NumberFormatException.
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        byte high = 0;
        byte low = 0;

        for (int i = 0; i < len; i++) {
            // 右移四位得到高位
            high = (byte) ((Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16) & 0xf0) >> 4);
            low = (byte) (Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16) & 0x0f);
            // Recombines the nibbles and maps values above 127 to signed bytes, e.g. "FF" gives
            // 15*16+15 = 255, stored as -1.
            int temp = 16 * high + low;
            if (temp > 127) {
                temp = temp - 256;
            }

            bytes[i] = (byte) (temp);
        }
        return bytes;
    }


    /**
     * 字节转十六进制
     *
     * @param b 需要进行转换的byte字节
     * @return 转换后的Hex字符串
     */
    public static String byteToHexString(byte b) {
        // Negative bytes are moved into 0..255 before splitting into two digits, e.g. -1 becomes
        // 255, giving "FF".
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HexCode[d1] + HexCode[d2];
    }

    public static String padLeft(String src, int length) {
        // padder[k] holds k zeros; padding applies only when length exceeds src's length and is at
        // most 16, e.g. padLeft("7", 3) gives "007", otherwise src comes back unchanged.
        String[] padder = new String[17];
        padder[0] = "";

        for (int i = 1; i < padder.length; ++i) {
            padder[i] = padder[i - 1] + "0";
        }
        if (length > src.length() && length <= 16 && length >= 0) {
            src = padder[length - src.length()] + src;
            return src;
        } else {
            return src;
        }
    }

    public static String byteArrayToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        String a = "";
        for (int i = 0; i < b.length; i++) {
            a = a + byteToHexString(b[i]);
        }
        return a;
    }

    //将16进制转换为ASCII
    public static String ASCIItoStringHex(String str) {
        // A pair that fails to parse leaves a zero byte and decoding continues; an odd trailing
        // character is dropped.
        byte[] baKeyword = new byte[str.length() / 2];
        int i = 0;
        for (i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            str = new String(baKeyword, StandardCharsets.US_ASCII);  //ASCII可视字符
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    // 脱敏
    public static String Desensit(String str, int head, int end) {
        String string = str;
        if (string.length() == 0) {
            Log.e("com.solrofen.framework", "加密数据不能为空");
            string = "";
            return string;
        }

        // When head equals end only the character at index head becomes *, e.g. ("abcd", 1, 1)
        // gives "a*cd".
        if (head == end) {
            char[] s = str.toCharArray();

            String nstr = "";

            for (int n = 0; n < s.length; ++n) {
                nstr = head == n ? nstr + "*" : nstr + s[n];
            }

            return nstr;
        } else if (str.length() > 11) {
            string = str.substring(0, head) + "*********" + str.substring(end);
            return string;
        } else {
            string = str.substring(0, head) + "****" + str.substring(end);
            return string;
        }
    }

}
