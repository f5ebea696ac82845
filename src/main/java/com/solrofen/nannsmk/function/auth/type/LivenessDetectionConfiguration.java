/*
 * Keeps seventeen settings as fields whose defaults are set at declaration; a field with no
 * initializer starts as false or 0. Parceling sends the ten numeric values in a fixed order and
 * then the seven flags as one boolean array, and the Parcel constructor reads them back in that
 * same order. Setters store values as given with no range checks, and only failToRebeginEnable can
 * be read back.
 */
package com.solrofen.nannsmk.function.auth.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one silent-liveness run, built by FaceVerifyActivity from PreferenceUtil (whose
 * defaults are used here too) and handed to SilentLivenessActivity as a Parcelable extra. Each
 * setter returns this, so the settings chain. Thresholds and rates are fractions, the minimum
 * duration and the timeout are seconds.
 */
public class LivenessDetectionConfiguration implements Parcelable {
    private float livenessThreshold = 0.88f;
    private int minDuration = 3;
    private int minFrames = 4;
    /**
     * occlusionEnable is the only flag that defaults to true; the other six flags start false.
     */
    private boolean occlusionEnable = true;
    private boolean brownEnable;
    private boolean qualityEnable;
    private boolean blurryEnable;
    private float blurryThreshold;
    private boolean illuminationEnable;
    private float lowLightThreshold;
    private float highLightThreshold;
    private int detectTimeout = 10;
    /**
     * The defaults give a far rate of 0.4, below a close rate of 0.8; the setters do not keep this
     * order, so a caller can invert it.
     */
    private float faceFarRate = 0.4f;
    private float faceCloseRate = 0.8f;
    private boolean eyeOpenEnable;
    private float eyeOpenThreshold = 0.47f;
    private boolean failToRebeginEnable;

    public LivenessDetectionConfiguration() {
    }

    /**
     * Mirrors writeToParcel step by step: ten numbers, then the flag array. A field added to one
     * method but not the other, or read out of order, shifts every later value into the wrong
     * field.
     */
    protected LivenessDetectionConfiguration(Parcel in) {
        livenessThreshold = in.readFloat();
        minDuration = in.readInt();
        minFrames = in.readInt();
        blurryThreshold = in.readFloat();
        lowLightThreshold = in.readFloat();
        highLightThreshold = in.readFloat();
        detectTimeout = in.readInt();
        faceFarRate = in.readFloat();
        faceCloseRate = in.readFloat();
        eyeOpenThreshold = in.readFloat();
        // The array must have the length that was written, seven, or readBooleanArray rejects it.
        // Its indices follow the array literal in writeToParcel, from 0 for occlusionEnable
        // through 6 for failToRebeginEnable.
        boolean[] flags = new boolean[7];
        in.readBooleanArray(flags);
        occlusionEnable = flags[0];
        brownEnable = flags[1];
        qualityEnable = flags[2];
        blurryEnable = flags[3];
        illuminationEnable = flags[4];
        eyeOpenEnable = flags[5];
        failToRebeginEnable = flags[6];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(livenessThreshold);
        dest.writeInt(minDuration);
        dest.writeInt(minFrames);
        dest.writeFloat(blurryThreshold);
        dest.writeFloat(lowLightThreshold);
        dest.writeFloat(highLightThreshold);
        dest.writeInt(detectTimeout);
        dest.writeFloat(faceFarRate);
        dest.writeFloat(faceCloseRate);
        dest.writeFloat(eyeOpenThreshold);
        // The flags travel as one array so the reader takes all seven in a single call; their
        // order here is the contract with the Parcel constructor.
        dest.writeBooleanArray(new boolean[]{occlusionEnable, brownEnable, qualityEnable, blurryEnable,
                illuminationEnable, eyeOpenEnable, failToRebeginEnable});
    }

    @Override
    public int describeContents() {
        // Nothing written is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. The receiving side, such as the liveness
     * screen reading its extra, uses it to rebuild the object through the Parcel constructor.
     */
    public static final Creator<LivenessDetectionConfiguration> CREATOR = new Creator<LivenessDetectionConfiguration>() {
        @Override
        public LivenessDetectionConfiguration createFromParcel(Parcel in) {
            return new LivenessDetectionConfiguration(in);
        }

        @Override
        public LivenessDetectionConfiguration[] newArray(int size) {
            return new LivenessDetectionConfiguration[size];
        }
    };

    /**
     * Every setter follows this shape, so a run can be built in one expression; for example, new
     * LivenessDetectionConfiguration().setMinFrames(6).setDetectTimeout(15) keeps all other
     * defaults.
     */
    public LivenessDetectionConfiguration setLivenessThreshold(float livenessThreshold) {
        this.livenessThreshold = livenessThreshold;
        return this;
    }

    public LivenessDetectionConfiguration setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        return this;
    }

    public LivenessDetectionConfiguration setMinFrames(int minFrames) {
        this.minFrames = minFrames;
        return this;
    }

    public LivenessDetectionConfiguration setOcclusionEnable(boolean occlusionEnable) {
        this.occlusionEnable = occlusionEnable;
        return this;
    }

    public LivenessDetectionConfiguration setBrownEnable(boolean brownEnable) {
        this.brownEnable = brownEnable;
        return this;
    }

    public LivenessDetectionConfiguration setQualityEnable(boolean qualityEnable) {
        this.qualityEnable = qualityEnable;
        return this;
    }

    public LivenessDetectionConfiguration setBlurryEnable(boolean blurryEnable) {
        this.blurryEnable = blurryEnable;
        return this;
    }

    public LivenessDetectionConfiguration setBlurryThreshold(float blurryThreshold) {
        this.blurryThreshold = blurryThreshold;
        return this;
    }

    public LivenessDetectionConfiguration setIlluminationEnable(boolean illuminationEnable) {
        this.illuminationEnable = illuminationEnable;
        return this;
    }

    public LivenessDetectionConfiguration setLowLightThreshold(float lowLightThreshold) {
        this.lowLightThreshold = lowLightThreshold;
        return this;
    }

    public LivenessDetectionConfiguration setHighLightThreshold(float highLightThreshold) {
        this.highLightThreshold = highLightThreshold;
        return this;
    }

    public LivenessDetectionConfiguration setDetectTimeout(int detectTimeout) {
        this.detectTimeout = detectTimeout;
        return this;
    }

    public LivenessDetectionConfiguration setFaceFarRate(float faceFarRate) {
        this.faceFarRate = faceFarRate;
        return this;
    }

    public LivenessDetectionConfiguration setFaceCloseRate(float faceCloseRate) {
        this.faceCloseRate = faceCloseRate;
        return this;
    }

    public LivenessDetectionConfiguration setEyeOpenEnable(boolean eyeOpenEnable) {
        this.eyeOpenEnable = eyeOpenEnable;
        return this;
    }

    public LivenessDetectionConfiguration setEyeOpenThreshold(float eyeOpenThreshold) {
        this.eyeOpenThreshold = eyeOpenThreshold;
        return this;
    }

    public LivenessDetectionConfiguration setFailToRebeginEnable(boolean failToRebeginEnable) {
        this.failToRebeginEnable = failToRebeginEnable;
        return this;
    }

    /**
     * The one value read back here: SilentLivenessActivity uses it on failure to choose between
     * the retry dialog and ending the run.
     */
    public boolean isFailToRebeginEnable() {
        return failToRebeginEnable;
    }
}
