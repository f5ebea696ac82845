/*
 * Wraps a native skin-colour check with init, per-face detection and uninit calls. Each call
 * returns -8 unless its arguments pass the checks and a native library was loaded.
 */
package com.dravelin.CTID.facedetectv1small;

public class SkinColorDetect {
	
	private static final String TAG = "SkinColorDetect";
	public static final int IMAGE_FORMAT_BGR = 0;
	public static final int IMAGE_FORMAT_RGB = 1;
	public static final int IMAGE_FORMAT_YUV420SP = 2;
	public static final int IMAGE_FORMAT_BGR_VERTICAL_FLIP = 3;
	public static final int IMAGE_FORMAT_RGB_VERTICAL_FLIP = 4;
	/**
	 * Set true if either library loads, so a success here does not mean both loaded.
	 */
	private static boolean isSoLoaded;
	static {
		try {
			System.loadLibrary("FaceDetect");
			isSoLoaded = true;
		}
	   	catch (Throwable e) {
    	}
		
		try {
			System.loadLibrary("FaceLiveDetect");
			isSoLoaded = true;
		}
	   	catch (Throwable e) {
    	}
	}
	
	
	public int THIDInitSkinColorDectSDK(String modelsPath) {
		int nResult = -8;
		// A null path throws here rather than returning -8.
		if(modelsPath.isEmpty()) {
			return nResult;
		}
		if (isSoLoaded) {
			try {
				nResult = jniInitSkinColorDetect(modelsPath);
			}
		   	catch (Throwable e) {
		   		e.printStackTrace();
	    	}
		}
		return nResult;
    };
    
    private native int jniInitSkinColorDetect(String modelsPath);
    
    
    public int THIDSkinColorDetect(byte[] bgrBuffer, FaceDetect.THIDFaceRect faceRect, int width, int height, int imageFormat, float[] score) {
    	int nResult = -8;

    	// The score buffer must hold at least 100 floats; any failed check returns -8 without
    	// calling native code.
    	if (null == bgrBuffer || null == faceRect || width <= 0 || height <=0 || null == score || score.length < 100) {
    		return nResult;
    	}
    	
    	// Passes the rectangle as five floats in the order left, top, right, bottom, confidence.
    	float[] curFaceRect = new float[5];
    	curFaceRect[0] = faceRect.left;
    	curFaceRect[1] = faceRect.top;
    	curFaceRect[2] = faceRect.right;
    	curFaceRect[3] = faceRect.bottom;
    	curFaceRect[4] = faceRect.confidence;
    	if (isSoLoaded) {
			try {
				nResult = jniSkinColorDetect(bgrBuffer, curFaceRect, width, height, imageFormat, score);
			}
		   	catch (Throwable e) {
		   		e.printStackTrace();
	    	}
		}
    	return nResult;
    };
    
    private native int jniSkinColorDetect(byte[] bgrBuffer, float[] faceRect , int width, int height, int imageFormat, float[] score);
    
    public int THIDUnInitSkinColorDectSDK() {
    	int nResult = -8;
    	if (isSoLoaded) {
			try {
				nResult = jniUninitSkinColorDetect();
			}
		   	catch (Throwable e) {
		   		e.printStackTrace();
	    	}
		}
    	return nResult;
    };
    
    private native int jniUninitSkinColorDetect();

}
