/*
 * Stores face-detection and liveness tuning values in the app's default SharedPreferences. Each
 * value has a getter, which returns a fixed default when nothing is stored, and a setter, which
 * writes through apply. Every accessor uses the static mPreferences handle, so init must run with
 * a non-null Context first; calling an accessor before then throws NullPointerException. apply
 * updates the in-memory map at once and writes to disk in the background, so a getter called right
 * after a setter already sees the new value. The key strings are what is persisted: renaming one
 * leaves earlier saved values unreachable, and its getter falls back to the default.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtil {
    //最小检测时长
    private static final String KEY_PASS_CONDITION_MIN_DURATION = "key_min_duration";
    //最小检测到人脸的帧数
    private static final String KEY_PASS_CONDITION_MIN_FRAME_NUM = "key_min_frame_num";
    //活体阈值
    private static final String KEY_LIVENESS_THRESHOLD = "key_liveness_threshold";
    //遮挡检测能力开关
    private static final String KEY_OCCLUSION_ABILITY = "key_occlusion_ability";
    //褐眉检测能力开关
    private static final String KEY_BROWN_OCCLUSION = "key_brown_occlusion";
    //模糊过滤能力开关
    private static final String KEY_BLURRY_FILTER_ABILITY = "key_blurry_filter_ability";
    //模糊过滤阈值
    private static final String KEY_BLURRY_FILTER_THRESHOLD = "key_blurry_filter_threshold";
    //亮度过滤能力开关
    private static final String KEY_ILLUMINATION_FILTER_ABILITY = "key_illumination_filter_ability";
    //低亮度阈值
    private static final String KEY_LOW_LIGHT_THRESHOLD = "key_low_light_threshold";
    //高亮度阈值
    private static final String KEY_HIGH_LIGHT_THRESHOLD = "key_high_light_threshold";
    //检测超时时间
    private static final String KEY_DETECT_TIMEOUT_LIMIT = "key_detect_timeout_limit";
    //人脸大小上限
    private static final String KEY_FACE_CLOSE_RATE = "key_face_close_rate";
    //人脸大小下限
    private static final String KEY_FACE_FAR_RATE = "key_face_far_rate";
    //睁眼断言开关
    private static final String KEY_EYE_OPEN_ABILITY = "key_eye_open_ability";
    //睁眼断言阈值
    private static final String KEY_EYE_OPEN_THRESHOLD = "key_eye_open_threshold";
    //图像质量检测能力开关
    private static final String KEY_QUALITY_DETECT_ABILITY = "key_quality_detect_ability";
    //失败后重新开始
    private static final String KEY_FAIL_THEN_REBEGIN = "key_fail_then_rebegin";

    /**
     * Null until init runs; a later init call replaces it, and every accessor reads whichever
     * handle is current.
     */
    private static SharedPreferences mPreferences;

    /**
     * The null check runs before the handle is replaced, so a failed call leaves any earlier
     * handle in place.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getMinDuration() {
        // Returns 3 when the key is unset; if another type was ever stored under this key, getInt
        // throws ClassCastException rather than returning the default.
        return mPreferences.getInt(KEY_PASS_CONDITION_MIN_DURATION, 3);
    }

    public static void setMinDuration(int minDuration) {
        mPreferences.edit().putInt(KEY_PASS_CONDITION_MIN_DURATION, minDuration).apply();
    }

    public static int getMinFrameNumbers() {
        // Returns 4 when nothing has been stored.
        return mPreferences.getInt(KEY_PASS_CONDITION_MIN_FRAME_NUM, 4);
    }

    public static void setMinFrameNumbers(int minFrameNumbers) {
        mPreferences.edit().putInt(KEY_PASS_CONDITION_MIN_FRAME_NUM, minFrameNumbers).apply();
    }

    public static float getLivenessThreshold() {
        // Returns 0.88 when nothing has been stored.
        return mPreferences.getFloat(KEY_LIVENESS_THRESHOLD, 0.88f);
    }

    public static void setLivenessThreshold(float livenessThreshold) {
        mPreferences.edit().putFloat(KEY_LIVENESS_THRESHOLD, livenessThreshold).apply();
    }

    /**
     * This is the only switch here that defaults to on; every other boolean getter defaults to
     * false.
     */
    public static boolean isOcclusionEnable() {
        return mPreferences.getBoolean(KEY_OCCLUSION_ABILITY, true);
    }

    public static void setOcclusionEnable(boolean occlusionEnable) {
        mPreferences.edit().putBoolean(KEY_OCCLUSION_ABILITY, occlusionEnable).apply();
    }

    public static boolean isBrownOcclusionEnable() {
        return mPreferences.getBoolean(KEY_BROWN_OCCLUSION, false);
    }

    public static void setBrownOcclusionEnable(boolean occlusionEnable) {
        mPreferences.edit().putBoolean(KEY_BROWN_OCCLUSION, occlusionEnable).apply();
    }

    public static boolean isBlurryFilterEnable() {
        return mPreferences.getBoolean(KEY_BLURRY_FILTER_ABILITY, false);
    }

    public static void setBlurryFilterEnable(boolean filterEnable) {
        mPreferences.edit().putBoolean(KEY_BLURRY_FILTER_ABILITY, filterEnable).apply();
    }

    public static float getBlurryFilterThreshold() {
        // Returns 1.4 when nothing has been stored.
        return mPreferences.getFloat(KEY_BLURRY_FILTER_THRESHOLD, 1.4f);
    }

    public static void setBlurryFilterThreshold(float blurryFilterThreshold) {
        mPreferences.edit().putFloat(KEY_BLURRY_FILTER_THRESHOLD, blurryFilterThreshold).apply();
    }

    /**
     * The setter and isIlluminationFilter have unlike names but share one key, so a value saved
     * here is what that getter reads.
     */
    public static void setIlluminationFilterEnable(boolean illuminationFilter) {
        mPreferences.edit().putBoolean(KEY_ILLUMINATION_FILTER_ABILITY, illuminationFilter).apply();
    }

    public static boolean isIlluminationFilter() {
        return mPreferences.getBoolean(KEY_ILLUMINATION_FILTER_ABILITY, false);
    }

    /**
     * Low and high thresholds are stored separately, with defaults 1.899 and 4.997; this class
     * does not make them consistent, so keeping low below high falls to the caller.
     */
    public static float getLowLightThreshold() {
        return mPreferences.getFloat(KEY_LOW_LIGHT_THRESHOLD, 1.899f);
    }

    public static void setLowLightThreshold(float lowLightThreshold) {
        mPreferences.edit().putFloat(KEY_LOW_LIGHT_THRESHOLD, lowLightThreshold).apply();
    }

    public static float getHighLightThreshold() {
        return mPreferences.getFloat(KEY_HIGH_LIGHT_THRESHOLD, 4.997f);
    }

    public static void setHighLightThreshold(float highLightThreshold) {
        mPreferences.edit().putFloat(KEY_HIGH_LIGHT_THRESHOLD, highLightThreshold).apply();
    }

    public static int getDetectTimeoutLimit() {
        // Returns 10 when nothing has been stored.
        return mPreferences.getInt(KEY_DETECT_TIMEOUT_LIMIT, 10);
    }

    public static void setDetectTimeoutLimit(int timeout) {
        mPreferences.edit().putInt(KEY_DETECT_TIMEOUT_LIMIT, timeout).apply();
    }

    /**
     * Close and far rates default to 0.8 and 0.4 and are saved independently; neither setter
     * compares the new value with the other.
     */
    public static float getFaceCloseRate() {
        return mPreferences.getFloat(KEY_FACE_CLOSE_RATE, 0.8f);
    }

    public static void setFaceCloseRate(float closeRate) {
        mPreferences.edit().putFloat(KEY_FACE_CLOSE_RATE,closeRate).apply();
    }

    public static float getFaceFarRate() {
        return mPreferences.getFloat(KEY_FACE_FAR_RATE, 0.4f);
    }

    public static void setFaceFarRate(float farRate) {
        mPreferences.edit().putFloat(KEY_FACE_FAR_RATE, farRate).apply();
    }

    /**
     * Writes the same key that isEyeOpenEnable reads, which defaults to false.
     */
    public static void setEyeOpenAbility(boolean saved) {
        mPreferences.edit().putBoolean(KEY_EYE_OPEN_ABILITY, saved).apply();
    }

    public static boolean isEyeOpenEnable() {
        return mPreferences.getBoolean(KEY_EYE_OPEN_ABILITY, false);
    }

    public static float getEyeOpenThreshold() {
        // Returns 0.47 when nothing has been stored.
        return mPreferences.getFloat(KEY_EYE_OPEN_THRESHOLD, 0.47f);
    }

    public static void setEyeOpenThreshold(float eyeOpenThreshold) {
        mPreferences.edit().putFloat(KEY_EYE_OPEN_THRESHOLD, eyeOpenThreshold).apply();
    }

    public static boolean isQualityDetectEnable() {
        return mPreferences.getBoolean(KEY_QUALITY_DETECT_ABILITY, false);
    }

    public static void setQualityDetectEnable(boolean qualityDetectEnable) {
        mPreferences.edit().putBoolean(KEY_QUALITY_DETECT_ABILITY, qualityDetectEnable).apply();
    }

    public static boolean isRebeginEnable() {
        return mPreferences.getBoolean(KEY_FAIL_THEN_REBEGIN, false);
    }

    public static void setRebeginEnable(boolean rebeginEnable) {
        mPreferences.edit().putBoolean(KEY_FAIL_THEN_REBEGIN, rebeginEnable).apply();
    }
}
