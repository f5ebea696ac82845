/*
 * Static helpers used across the app. getSign builds a sorted name=value text, appends a nonce
 * from testRandom1 and the given secret, and hashes the result with encode. encode and SHA both go
 * through digest. Device id, input checks, root detection and version name do not depend on each
 * other. The cache-size and cache-clean pair walk the same two cache directories recursively.
 */
package com.solrofen.nannsmk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 常用工具：请求签名、设备号、摘要、金额格式、输入校验、缓存清理
 */
public class UsualUtils {

    /**
     * One generator reused by testRandom1 for every nonce and every fallback terminal id.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 请求签名。Returns {"key": nonce, "sign": signature}; the caller puts both into the request.
     * Signed text: the object's plain values (JSON arrays and objects are left out, as are "key" and
     * "sign") as name=value pairs sorted by name, each followed by "&", then "key=" + nonce, then the
     * secret; the signature is the upper-case MD5 hex of that text. When the object already holds a
     * "key" (a received request being checked), that nonce is used instead of a new one.
     */
    public static JSONObject getSign(JSONObject json, String key) {
        JSONObject result = new JSONObject();
        try {
            // A missing or empty "key" gets a fresh 16-character nonce.
            String nonce = json.optString("key", "");
            if (nonce.equals("")) {
                nonce = testRandom1();
            }
            List<String> names = new ArrayList<>();
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String name = it.next();
                Object value = json.opt(name);
                if (!name.equals("key") && !name.equals("sign")
                        && !(value instanceof JSONArray) && !(value instanceof JSONObject)) {
                    names.add(name);
                }
            }
            // Sorting makes the signed text independent of the object's key order; e.g.
            // {"b":2,"a":"x"} with nonce N and secret S signs "a=x&b=2&key=NS".
            Collections.sort(names);
            StringBuilder sb = new StringBuilder();
            for (String name : names) {
                Object value = json.opt(name);
                // numbers as JSON writes them, so a parsed copy of the request signs the same
                sb.append(name).append('=').append(value instanceof Number
                        ? JSONObject.numberToString((Number) value) : String.valueOf(value)).append('&');
            }
            sb.append("key=").append(nonce).append(key);
            result.put("key", nonce);
            result.put("sign", encode(sb.toString()).toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设备号(IMEI)。"" when the phone permission is missing or the system withholds it; callers
     * then send testRandom1() instead.
     */
    public static String getMei(Context context) {
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A null id is mapped to "", so callers never receive null.
                String id = tm == null ? null : tm.getDeviceId();
                return id == null ? "" : id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** SHA-256 摘要，小写十六进制（登录密码、密保答案） */
    public static String SHA(String text) {
        return digest("SHA-256", text);
    }

    /** MD5 摘要，小写十六进制 */
    public static String encode(String text) {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm)
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes two lowercase hex digits, so MD5 gives 32 characters and
                // SHA-256 gives 64.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Failures surface as an unchecked exception rather than as an empty hash.
            throw new IllegalStateException(e);
        }
    }

    /** 分--->元，保留两位小数 */
    public static String changeMoney(String money) {
        return StringUtils.changeMoney(money, 0);
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean checkMobilephone(String phone) {
        // matches covers the whole string: "13812345678" passes, "12812345678" fails at the second
        // digit, and 12 digits fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 6~20 位数字和字母组合（用户名、密码） */
    public static boolean CheckMyname(String name) {
        // The lookaheads demand at least one digit and one letter: "abc123" passes, while
        // "abcdef", "123456", anything with symbols and anything over 20 characters fail.
        return name != null && name.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,20}");
    }

    /** 是否已 root：系统路径中存在 su */
    public static boolean isRootSystem() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                // The first path that exists returns true; only these fixed paths are checked.
                return true;
            }
        }
        return false;
    }

    /** 16 位随机十六进制串（签名随机数、无设备号时的终端号） */
    public static String testRandom1() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // nextInt(16) yields 0..15, so each step adds one character from 0-9 or A-F.
            sb.append(Integer.toHexString(RANDOM.nextInt(16)).toUpperCase());
        }
        return sb.toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" on failure, so callers always get a non-null string.
            return "";
        }
    }

    /** 缓存大小（内部与外部缓存目录） */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir may return null when external storage is unavailable; folderSize
        // counts null as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        if (size < 1024) {
            // Sizes below 1024 bytes skip unit conversion: 0 shows "0K" and 500 shows "500B".
            return size == 0 ? "0K" : size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        BigDecimal value = new BigDecimal(size);
        int i = -1;
        do {
            value = value.divide(new BigDecimal(1024));
            i++;
        } while (value.compareTo(new BigDecimal(1024)) >= 0 && i < units.length - 1);
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    /** 清理缓存（内部与外部缓存目录中的文件） */
    public static void cleanApplicationData(Context context) {
        // Only the contents are removed; the cache directories themselves remain.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // The null check covers a missing external cache directory.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a directory that is not empty.
                deleteContents(child);
                // The result of delete is ignored, so files that cannot be removed simply stay.
                child.delete();
            }
        }
    }
}
