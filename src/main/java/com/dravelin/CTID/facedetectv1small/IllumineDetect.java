/*
 * Wraps native illumination detection. Init and uninit calls, a gray-image check that passes the
 * caller's arrays straight through, and an RGB check that first packs eye and mouth points into
 * float arrays all go to the same library. Each returns -8 when the library did not load or the
 * native call throws, and throws are printed.
 */
package com.dravelin.CTID.facedetectv1small;

public class IllumineDetect
{
	private static final String TAG = "IllumineDetect";

	// 判断是否加载成功库
	private static boolean isSoLoaded = false;
	static {
		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
		}catch(Throwable e){
		}
	}
	public int THIDInitIllumineDetect()
	{
		int nRet = -8;

		if(isSoLoaded) {
			try {

				nRet = jniInitIllumineDetect();
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nRet;
	}

	public int THIDUnInitIllumineDetect()
	{
		int nRet = -8;

		if(isSoLoaded) {
			try {

				nRet = jniUnInitIllumineDetect();
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nRet;
	}
	
	public int THIDIllumineDetect(byte[] gray, int width, int height, float[] clarity_brightness, float[] detect_result, float[] calibration_factor, float[] face_detect_result)
	{
		int nRet = -8;

		if(isSoLoaded) {
			try {

				nRet = jniIllumineDetect(gray, width, height, clarity_brightness, detect_result, calibration_factor, face_detect_result);
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nRet;
	}

	public int THIDRGBPicIllumineDetect(byte[] bitmap, int FaceImageWidth,int FaceImageHeight, int mask, THIDEyePoint eyepoint, THIDMouthPoint mouse_point, float[] clarity_brightness, float[] detect_result)
	{
		int nRet = -8;
		
		float[] eye_point = new float[5];
		float[] osd_point = new float[2];
		
		// The points are read before the library check, so a null eyepoint or mouse_point throws
		// NullPointerException even when the library is missing. Int coordinates are widened to
		// float in the order left x, left y, right x, right y, confidence.
		eye_point[0] = eyepoint.xleft;
		eye_point[1] = eyepoint.yleft;
		eye_point[2] = eyepoint.xright;
		eye_point[3] = eyepoint.yright;
		eye_point[4] = eyepoint.confidence;
		
		osd_point[0] = mouse_point.x;
		osd_point[1] = mouse_point.y;

		if(isSoLoaded) {
			try {

				nRet = jniRGBPicIllumineDetect(bitmap, FaceImageWidth,FaceImageHeight,mask,eye_point,osd_point,clarity_brightness,detect_result);
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nRet;
	}
	
	public static class THIDEyePoint
	{
		public int xleft   = 0;
		public int yleft   = 0;
		public int xright  = 0;
		public int yright  = 0;
		/**
		 * Defaults to 50, unlike the 0 default in EyeLocate.THIDEyePointF.
		 */
		public float confidence = 50;
	}
	
	public static class THIDMouthPoint
	{
		public int  x = 0;
		public int  y = 0;
	}

	private native int jniInitIllumineDetect();
	private native int jniUnInitIllumineDetect();
	private native int jniIllumineDetect(byte[] gray, int width, int height, float[] clarity_brightness, float[] detect_result, float[] calibration_factor, float[] face_detect_result);
	private native int jniRGBPicIllumineDetect(byte[] bitmap, int FaceImageWidth,int FaceImageHeight, int mask, float[] eyepoint, float[] mouse_point, float[] clarity_brightness, float[] detect_result);
}
