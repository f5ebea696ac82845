/*
 * Reads device, SIM and build details through Android system services and the Build class, mostly
 * as strings. The TelephonyManager fetched once in the constructor serves the IMEI, IMSI and ICCID
 * getters, and each of them returns null when that manager is null. SerialNumberMD5 joins the
 * IMEI, the optional IMSI and the Wi-Fi MAC, hashes the result with MD5 and Base64-encodes it as a
 * device identifier. The MAC getter uses the value stored through AgentSettingsUtil and asks the
 * Wi-Fi service only while that value still equals the default.
 */
package com.renlelio.SecureCredential.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;

public class SystemInfoUtil {

    /**
     * Stays null if the service lookup returns nothing, which is why every telephony getter checks
     * it first.
     */
    private TelephonyManager tm = null;
    private String SystemInfoUtil_Tag = "SystemInfoUtil.java";
    private String TAG = "SystemInfoUtil";
    private static final String OSVERSIONTAG = "os.version";
    private Context mContext;

    public SystemInfoUtil(Context context) {
        GetLog.ShowLog(TAG, "TAG init", "D");
        this.tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.mContext=context;
    }

    /**
     * Null parts are skipped, so a device with no IMEI and no MAC yields an empty string, which
     * still gets hashed. The IMSI is appended only when filterImsi is true, and the order IMEI,
     * IMSI, MAC is fixed, so changing it changes every identifier built from it.
     */
    private String SerialNumber(boolean filterImsi) {
        String imei = getIMEI();
        String imsi = getIMSI();
        String wifiMac = getMac();
        StringBuilder SeriaNum = new StringBuilder();
        if (imei != null) {
            SeriaNum.append(imei);
        }
        if (filterImsi && imsi != null) {
            SeriaNum.append(imsi);
        }
        if (wifiMac != null) {
            SeriaNum.append(wifiMac);
        }
        return SeriaNum.toString();
    }

    public String SerialNumberMD5(boolean filterImsi){
        String serialnumber=SerialNumber(filterImsi);
        String seriaNum = MD5.MDString(serialnumber);
        seriaNum= Base64.encodeToString(seriaNum.getBytes(),0);
        // Drop the trailing character appended by the encoder
        seriaNum = seriaNum.substring(0, seriaNum.length()-1);
        return seriaNum;
    }

    public String AndroidVersion() {
        String AndroidVersion=Build.VERSION.RELEASE;
        return AndroidVersion;
    }

    public String OSVersion(){
        String OSVersion=getSysProperty(OSVERSIONTAG);
        return OSVersion;
    }

    public String Manufactures(){
        String Manufactures= Build.MANUFACTURER;
        return Manufactures;
    }

    public String PhonModels(){
        String phoneModels= Build.MODEL;
        return phoneModels;
    }

    public String SdkIn(){
        String sdkIn= Build.VERSION.SDK;
        return sdkIn;
    }

    public int SDK_INT(){
        int sdkInt= Build.VERSION.SDK_INT;
        return sdkInt;
    }

    public String getIMEI() {
        // Logs only whether the telephony manager is missing.
        GetLog.ShowLog(SystemInfoUtil_Tag, tm == null ? "true" : "false", "D");
        String imei = null;
        if (tm != null) {
            imei = tm.getDeviceId();
            GetLog.ShowLog(SystemInfoUtil_Tag, "getIMEI tm:" + tm.toString(), "D");
        }
        return imei;
    }

    public String getIMSI() {
        String imsi = null;
        if (tm != null) {
            try {
                // If getSubscriberId returns null, trim throws, and the catch below turns that
                // into a null IMSI.
                imsi = tm.getSubscriberId().trim();
                // An exact "UNKNOW" after trimming counts as no IMSI, so it is never appended to
                // the serial.
                if (imsi.equals("UNKNOW")) {
                    imsi = null;
                }
            } catch (Exception e) {
                imsi = null;
                GetLog.ShowLog(SystemInfoUtil_Tag, "getIMSI error:" + e.getMessage(), "D");
            }
        }
        return imsi;
    }

    public String getMac(){
        // Wi-Fi is queried only while the stored address still equals the default, and a result
        // read while Wi-Fi is on is stored so later calls skip it.
        String macAdd = AgentSettingsUtil.getMacAdd(mContext);
        // Equality with the default means no address has been stored yet.
        if(AgentSettingsUtil.mDefaultMacadd.equals(macAdd)){
            String macSerial = "";
            WifiManager mifiService = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi has to be on to read the MAC address; it is switched off again afterwards
            if(!mifiService.isWifiEnabled()) {
                // This branch returns the address it read directly, even when it is null. It
                // stores the address only if it is non-null and Wi-Fi still reports as enabled.
                mifiService.setWifiEnabled(true);
                macSerial =mifiService.getConnectionInfo().getMacAddress();
                if (macSerial != null && mifiService.isWifiEnabled()) {
                    AgentSettingsUtil.setMacAdd(mContext,macSerial);
                }
                mifiService.setWifiEnabled(false);
                return macSerial;
            }else{
                // Wi-Fi is already on here, so the address is read and stored, then returned by
                // the final return.
                macAdd=mifiService.getConnectionInfo().getMacAddress();
                AgentSettingsUtil.setMacAdd(mContext,macAdd);
            }
        }

    return macAdd;
    }

    /**
     * Answers with the strings "true" or "false" rather than a boolean.
     */
    public String isNFC(){
        PackageManager pm = mContext.getPackageManager();
        if(pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            return "true";
        }
        return  "false";
    }

    private String getSysProperty(String key) {
        // Reads a JVM system property, which is null when the key is not set.
        return System.getProperty(key);
    }

    public String getSimIccid(){
        String iccid = null;
        if(tm != null){
            iccid = tm.getSimSerialNumber();
            // A missing ICCID is only logged at error level and is still returned as null.
            if(iccid == null) {
                GetLog.ShowLog(TAG, "获取ICCID失败", "E");
            }
        }

        return iccid;
    }

}
