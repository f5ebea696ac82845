package com.ellato.util;

/**
 * 字节数组工具
 */
public class StringUtil {

    /**
     * 从 src 的 srcOffset 起复制 length 个字节到 dest 的 destOffset 处（length 为 0 时 src 可为 null）
     */
    public static void byteArrayCopy(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
        for (int i = 0; i < length; i++) {
            dest[destOffset + i] = src[srcOffset + i];
        }
    }

    /**
     * 取 data 从 offset 起的 length 个字节
     */
    public static byte[] subBytes(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }
}
