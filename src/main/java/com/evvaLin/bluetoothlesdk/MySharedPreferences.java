/*
 * Wraps Android SharedPreferences with typed save and find helpers, and keeps per-device
 * authorization codes as one delimited string. Most helpers go through getShared, which caches one
 * instance opened on the "<package>_preferences" file. getFloat and putFloat open the separate
 * PREFERENCE_NAME file, so values saved through one family can't be read through the other. The
 * auth-code methods share the string under "preference_key_auth_code", stored as "MAC&CODE"
 * entries joined by '|'. findAuthCodeIndexByMac supplies the offset that the lookup, add and
 * delete methods slice around.
 */
package com.evvaLin.bluetoothlesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class MySharedPreferences {
    public static String PREFERENCE_NAME = "RJDATA";
    /**
     * Set on the first getShared call and reused afterwards, so only the first Context passed
     * decides which instance is held.
     */
    private static SharedPreferences shared;

    public static SharedPreferences getShared(Context context) {
        if (shared == null) {
            shared = context.getSharedPreferences(new StringBuilder(
                    String.valueOf(context.getPackageName())).append("_preferences")
                    .toString(), Context.MODE_PRIVATE);
        }
        return shared;
    }

    public static Editor getEditor(Context context){
        return getShared(context).edit();

    }

    public static void saveValue(Context context,String key,String value){
        Editor editor = getEditor(context);
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag, which every saveValue overload
        // ignores.
        editor.commit();
    }

    public static void saveValue(Context context,String key,int value){
        Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveValue(Context context,String key,float value){
        Editor editor = getEditor(context);
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void saveValue(Context context,String key,boolean value){
        Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * In every findValue overload, the last argument is the default returned when the key is
     * absent.
     */
    public static final String findValue(Context context,String key,String value){
        return getShared(context).getString(key, value);
    }

    public static final int findValue(Context context,String key,int value){
        return getShared(context).getInt(key, value);
    }

    public static final float findValue(Context context,String key,float def){
        return getShared(context).getFloat(key, def);
    }

    public static final boolean findValue(Context context,String key,boolean def){
        return getShared(context).getBoolean(key, def);
    }

    /**
     * Reads the PREFERENCE_NAME file, not the cached getShared file.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        // -1.0F is returned when the key is missing.
        return getFloat(context, key, -1.0F);
    }



    /**
     * 根据蓝牙mac地址找到对应的mac&auth串中的索引
     *
     * @param context
     *            上下文
     * @param macAddr
     *            设备MAC地址
     *
     * @return macaddress在mac&auth串中的位置
     */
    protected static int findAuthCodeIndexByMac(Context context, String macAddr) {
        String macAuthCodeStr = findValue(context,
                "preference_key_auth_code", "");
        if (macAuthCodeStr.equals("")) {
            return -1;
        }

        int index = 0;
        // indexOf matches macAddr anywhere in the stored string and returns the first match. The
        // callers treat that offset as the start of an entry.
        index = macAuthCodeStr.indexOf(macAddr);
        if (index >= 0) {
            return index;
        }

        return -1;
    }

    /**
     *
     * 根据macAddr返回拼装好的authcode
     *
     * @param context
     *            上下文
     * @param macAddr
     *            设备的mac地址
     *
     * @return 与设备的mac地址对应的authcode
     */
    protected static String findAuthCodeByMac(Context context, String macAddr) {
        String macAuthCodeStr = findValue(context,
                "preference_key_auth_code", "");
        int index = MySharedPreferences.findAuthCodeIndexByMac(context, macAddr);

        if (index == -1) {
            return "";
        }

        // The offsets assume a 17-character MAC plus '&' (18 characters) before a 4-character
        // code. For example, in "AA:BB:CC:DD:EE:FF&1234|11:22:33:44:55:66&5678" the second MAC
        // starts at 23, and its code spans 41 to 45.
        index = index + 18;

        return macAuthCodeStr.substring(index, index + 4);
    }

    /**
     * 增加一个mac&auth设备到预存字符串中
     *
     * @param context
     *            上下文
     * @param macAddr
     *            设备物理地址
     * @param authCode
     *            授权码
     */
    protected static void addAuthCode(Context context, String macAddr, String authCode) {
        String macAuthCodeStr = findValue(context,
                "preference_key_auth_code", "");
        StringBuilder macAuthCode = new StringBuilder();

        int index = findAuthCodeIndexByMac(context, macAddr);

        // For a new MAC, the entry is appended, with '|' added only when the store already has
        // entries, so the first entry has no leading separator.
        if (index == -1) {
            macAuthCode.append(macAuthCodeStr);
            if (macAuthCodeStr.length() > 0) {
                macAuthCode.append("|");
            }
            macAuthCode.append(macAddr);
            macAuthCode.append("&");
            macAuthCode.append(authCode);
        } else {
            // For a known MAC, the code keeps everything up to the old code, inserts the new code,
            // and resumes after the old 4-character code at index + 22.
            macAuthCode.append(macAuthCodeStr.substring(0, index + 18));
            macAuthCode.append(authCode);
            macAuthCode.append(macAuthCodeStr.substring(index + 22));
        }
        saveValue(context, "preference_key_auth_code", macAuthCode
                .toString());
    }

    protected static void deleteAuthCodeByMac(Context context, String macAddress) {
        if (macAddress == null || macAddress.length() <= 0) {
            return;
        }
        String macAuthCodeStr = findValue(context,
                "preference_key_auth_code", "");
        StringBuilder macAuthCode = new StringBuilder();

        int index = findAuthCodeIndexByMac(context, macAddress);
        // An unknown MAC leaves the store untouched.
        if (index >= 0) {
            // When the last entry goes, its preceding '|' goes with it.
            macAuthCode.append(macAuthCodeStr.substring(0,
                    (index + 22 == macAuthCodeStr.length() && index > 0) ? index - 1 : index));
            // If the entry is not the last one, it is skipped together with its trailing '|' (22 +
            // 1 = 23 characters). Deleting the first entry of the two-entry example leaves
            // "11:22:33:44:55:66&5678". A sole entry at index 0 keeps substring(0, 0) and appends
            // nothing, leaving "".
            if (index + 22 != macAuthCodeStr.length()) {
                macAuthCode.append(macAuthCodeStr.substring(index + 23));
            }
            saveValue(context, "preference_key_auth_code",
                    macAuthCode.toString());
        }
    }

}
