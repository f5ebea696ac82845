/*
 * Wraps native face detection, face-quality scoring and gray conversion from FaceLiveDetect_CTID.
 * Detection writes its parameters into faceJNIRet, which the native call overwrites with a face
 * count and per-face integer records. THIDFaceDetectVer then unpacks these into THIDFaceRect
 * objects while holding a class-wide lock. Quality scoring fills a 20-float array that
 * float2QualityScore decodes, and two of its slots carry packed bytes rather than real floats.
 * Wrappers return -8 when the library is missing or the native call throws.
 */
package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

public class FaceDetect
{
	private static final String TAG = "FaceDetect";	
	// 判断是否加载成功库
	private static boolean isSoLoaded = false;
	/**
	 * On the way in, slots 0 to 7 hold the parameters; on the way out they hold the count plus
	 * per-face records. With 8 ints per face starting at slot 2, 20 faces end at slot 161, which
	 * fits in the 164 ints.
	 */
	private int[] faceJNIRet = new int[164 ];
	/**
	 * The lock is static while faceJNIRet belongs to each instance, so detection calls on all
	 * instances run one at a time.
	 */
	private static Object THIDFaceDetectVer_lock = new Object();
	static {

		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			
			isSoLoaded = true;
		}catch(Throwable e){ }
	}
	
	public static class THIDFaceRect
	{
	    public int left   = 0;
		public int top    = 0;
		public int right  = 0;
		public int bottom = 0;
		public float confidence = 0.0f;
	}

	public int THIDFaceDetectEx(byte[] bitmap, int width, int height, Rect faceRoi, int minFaceSize, int maxFaceSize, THIDFaceRect[] faceRetArr, int[] retCnt)
	{	
		return THIDFaceDetectVer(1, bitmap, width, height, faceRoi, minFaceSize, maxFaceSize, faceRetArr, retCnt);
	}

	public int THIDFaceDetectVer(int detectVer, byte[] bitmap, int width, int height, Rect faceRoi, int minFaceSize, int maxFaceSize, THIDFaceRect[] faceRetArr, int[] retCnt)
	{
		synchronized(THIDFaceDetectVer_lock) {
			faceJNIRet[0] = detectVer;
			faceJNIRet[1] = 1;

			// A null ROI sends zeros in slots 2 to 5.
			if (faceRoi != null) {
				faceJNIRet[2] = faceRoi.left;
				faceJNIRet[3] = faceRoi.top;
				faceJNIRet[4] = faceRoi.right;
				faceJNIRet[5] = faceRoi.bottom;
			} else {
				faceJNIRet[2] = 0;
				faceJNIRet[3] = 0;
				faceJNIRet[4] = 0;
				faceJNIRet[5] = 0;
			}
			faceJNIRet[6] = minFaceSize;
			faceJNIRet[7] = maxFaceSize;

			// On entry, retCnt[0] is the caller's capacity. It is reset to 0 so that every early
			// return, including the -8 path, reports no faces.
			int userDefine = retCnt[0];
			retCnt[0] = 0;//先置零
			int nRet = 0;
			try {
				nRet = jniFaceDetect(bitmap, faceJNIRet, width, height);
			} catch (Throwable e) {
				// A native exception returns -8, with retCnt[0] left at 0.
				return -8;
			}

			// A non-zero native result is passed back as is, with no rectangles filled.
			if (0 != nRet) {
				return nRet;
			}

			int nFaceCount = faceJNIRet[0];
			// The count is taken only if it lies between 0 and the capacity. Otherwise nothing is
			// copied even though nRet is 0; for example, 5 faces against a capacity of 3 returns 0
			// faces.
			if (nFaceCount >= 0 && nFaceCount <= userDefine) {
				retCnt[0] = nFaceCount;
			}

			// Version 3 uses 5 ints per face from slot 1, and every other version uses 8 ints from
			// slot 2. So face 1 under version 1 starts at slot 10, giving edges in slots 10 to 13
			// and confidence in slot 16. Under version 3 it starts at slot 6, with confidence in
			// slot 10.
			int nEachFaceFieldNum = 8;
			int nPlus = 2;
			if (3 == detectVer) {
				nPlus = 1;
				nEachFaceFieldNum = 5;
			}
			// faceRetArr needs at least retCnt[0] non-null elements. Confidence is stored in
			// thousandths, so 875 becomes 0.875. Versions other than 1 and 3 leave confidence
			// untouched.
			for (int nC = 0; nC < retCnt[0]; nC++) {
				faceRetArr[nC].left = faceJNIRet[nEachFaceFieldNum * nC + nPlus + 0];
				faceRetArr[nC].top = faceJNIRet[nEachFaceFieldNum * nC + nPlus + 1];
				faceRetArr[nC].right = faceJNIRet[nEachFaceFieldNum * nC + nPlus + 2];
				faceRetArr[nC].bottom = faceJNIRet[nEachFaceFieldNum * nC + nPlus + 3];
				if (3 == detectVer) {
					faceRetArr[nC].confidence = (faceJNIRet[nEachFaceFieldNum * nC + nPlus + 4])/1000.0f;
				}
				if (1 == detectVer) {
					faceRetArr[nC].confidence = (faceJNIRet[nEachFaceFieldNum * nC + nPlus + 6])/1000.0f;
				}
			}
			return nRet;
		}
	}

	public int THIDFaceDetect(byte[] bitmap, int width, int height, Rect faceRoi, int minFaceSize, int maxFaceSize, THIDFaceRect[] faceRetArr, int[] retCnt)
	{
		// Overwrites any capacity the caller set with 20 before detecting.
		retCnt[0] = 20;
		return THIDFaceDetectEx(bitmap, width, height, faceRoi, minFaceSize, maxFaceSize, faceRetArr, retCnt);
	}

	public int THIDSetFaceDetectLibPath(String filePath)
	{
		int nRet = -8;
		
		if(isSoLoaded) {
			try {
				
				// Native exceptions here and in init and uninit are swallowed silently, leaving
				// -8.
				nRet = jniSetFaceDetectLibPath(filePath);
			} catch(Throwable e) {
				
			}
		}
		
		return nRet;
	}
	
	public int THIDInitFaceDetect()
	{
		int nRet = -8;
		
		if(isSoLoaded) {
			try {
				
				nRet = jniInitFaceDetect();
			} catch(Throwable e) {
			
			}
		}
		
		return nRet;
	}
	
	public int THIDUninitFaceDetect()
	{
		int nRet = -8;
		
		if(isSoLoaded) {
			try {
				
				nRet = jniUninitFaceDetect();
			} catch(Throwable e) {
				
			}
		}
		
		return nRet;
	}

	private native int jniSetFaceDetectLibPath(String filePath);
	private native int jniInitFaceDetect();
	private native int jniUninitFaceDetect();
	private native int jniFaceDetect(byte[] bitmap, int[] pRet, int width, int height);
	
	/**
	 * Static, so it needs no instance. Unlike the other wrappers, it prints the stack trace of a
	 * native exception.
	 */
	public static int THIDGetFaceDetectSDKVersion(long[] pVersion)
	{
		int nRet = -8;
		
		if(isSoLoaded) {
			try {
				
				nRet = jniGetFaceDetectSDKVersion(pVersion);
			} catch(Throwable e) {
				
				e.printStackTrace();
			}
		}
		
		return nRet;
	}
	private native static int jniGetFaceDetectSDKVersion(long[] pVersion);

	public static class THIDFaceQualityScore
	{
		public float finalQualityScore;		//终期质量分
		public float symmetryScore;			//对称性
		public float brightMean;			//亮度
		public float brightStd;				//亮度
		public float overExposure;			//过度曝光
		public float underExposure;			//曝光不足
		public float contrast;				//对比度
		public float sharpness;				//清晰度
		public float homogeneity;			//均匀性
		public float blur;					//模糊度
		public byte	 facePosition;			//人脸位置
		public byte  eyeClosed;			    //闭眼状态
		public short grayDynRange;			//灰度值范围
		public byte  wearGlasses;			//佩戴眼镜
		public float eyeDistance;			//两眼间距
		public float yawAngle;				//偏航角
		public float pitchAngle;			//仰俯角
		public float frontality;			//正面度
		public float height;				//人脸高度
		public byte  faceType;
		public int mouthClosed;				//闭嘴状态
	}
	
	public int THIDGetFaceQuality(byte[] bitmap, int[] faceRect, THIDFaceQualityScore thidFaceQualityScore, int width, int height)
	{
		int ret = -8;
		
		if(isSoLoaded) {
			
			float[] qualityScore = new float[20];
			
			// The caller's score object is updated only when the native call returns 0.
			ret = THIDGetFaceQuality(bitmap, faceRect, qualityScore, width, height);
			if(0 == ret) {
				
				float2QualityScore(qualityScore, thidFaceQualityScore);
			}
		}
		
		return ret;
	}

	public int THIDGetFaceQualityFast(byte[] bitmap, int[] faceRect, THIDFaceQualityScore thidFaceQualityScore, int width, int height)
	{
		int ret = -8;

		if(isSoLoaded) {

			float[] qualityScore = new float[20];
			// Slot 9 is preset to 2 as an input to the native call. This preset and the sharpness
			// remap below are the only differences from THIDGetFaceQuality.
			qualityScore[9] = 2;

			ret = THIDGetFaceQuality(bitmap, faceRect, qualityScore, width, height);
			if(0 == ret) {

				float2QualityScore(qualityScore, thidFaceQualityScore);
			}

			// Maps sharpness s to 1/(1+3^(3-2s)): s=1.5 gives 0.5, s=2 gives 0.75. It runs only
			// when ret is zero, on the value just read.
			if(0 == ret) {
				thidFaceQualityScore.sharpness = (float)(1.0 / (1.0 + Math.pow(3, (3.0 - 2 * thidFaceQualityScore.sharpness))) );
			}
		}

		return ret;
	}

	/**
	 * Slots 10 and 16 are read as raw bit patterns, not numbers. For example, bits 0x0A0B0C0D in
	 * slot 10 give facePosition 0x0D, eyeClosed 0x0C, grayDynRange 0x0B and wearGlasses 0x0A.
	 * mouthClosed keeps all bits above the low byte of slot 16, shifted with sign. Returns 0 in
	 * every case.
	 */
	private int float2QualityScore(float[] qualityScore, THIDFaceQualityScore thidFaceQualityScore)
	{
		thidFaceQualityScore.finalQualityScore = qualityScore[0];//0
		thidFaceQualityScore.symmetryScore = qualityScore[1];//1
		thidFaceQualityScore.brightMean = qualityScore[2];//2
		thidFaceQualityScore.brightStd = qualityScore[3];//3
		thidFaceQualityScore.overExposure = qualityScore[4];//4
		thidFaceQualityScore.underExposure = qualityScore[5];//5
		thidFaceQualityScore.contrast = qualityScore[6];//6
		thidFaceQualityScore.sharpness = qualityScore[7];
		thidFaceQualityScore.homogeneity = qualityScore[8];//8
		thidFaceQualityScore.blur = qualityScore[9];//9
		int ncollectionscore = Float.floatToIntBits(qualityScore[10]);//10
		thidFaceQualityScore.facePosition = (byte)(ncollectionscore);
		thidFaceQualityScore.eyeClosed = (byte)(ncollectionscore>>8);
		// Read as an unsigned byte, so grayDynRange spans 0..255.
		thidFaceQualityScore.grayDynRange = (short)((ncollectionscore>>16) & 0xFF);
		thidFaceQualityScore.wearGlasses = (byte)(ncollectionscore>>24);
		thidFaceQualityScore.eyeDistance = qualityScore[11];//11
		thidFaceQualityScore.yawAngle = qualityScore[12];//12
		thidFaceQualityScore.pitchAngle = qualityScore[13];//13
		thidFaceQualityScore.frontality = qualityScore[14];

		thidFaceQualityScore.height = qualityScore[15];//15

		ncollectionscore = Float.floatToIntBits(qualityScore[16]);//16
		thidFaceQualityScore.faceType = (byte)(ncollectionscore);
		thidFaceQualityScore.mouthClosed = ncollectionscore>>8;

		return 0;
	}
	
	public int THIDGetFaceQuality(byte[] bitmap, int[] faceRect, float[] qualityScore, int width, int height)
	{
		int ret = -8;
		
		if(isSoLoaded) {
			
			try {
				
				// Palette and extend are passed as null. A native exception leaves ret at -8.
				ret = jniGetFaceQuality(bitmap, null, width, height, faceRect, qualityScore, null);
				
			} catch(Throwable e) {
				
			}
		}
		
		return ret;
	}
	
	private native int jniGetFaceQuality(byte[] bitmap, byte[] palette, int width, int height, int[] faceRect, float[] outEvalInfoArray, byte[] extend);
	
	public int RGB565toGray(byte[] src, byte[] dst, int width, int height)
	{
		int ret = -8;
		
		if(isSoLoaded) {
			
			try {
				
				// Returns -8 if the library is missing or native throws; the same holds for
				// ARGBtoGray below.
				ret = jniRGB565toGray(src, dst, width, height);
				
			} catch(Throwable e) {
				
			}
		}
		
		return ret;
	}
	
	private native int jniRGB565toGray(byte[] src, byte[] dst, int width, int height);
	
	public int ARGBtoGray(byte[] src, byte[] dst, int width, int height)
	{
		int ret = -8;
		
		if(isSoLoaded) {
			
			try {
				
				ret = jniARGBtoGray(src, dst, width, height);
				
			} catch(Throwable e) {
				
			}
		}
		
		return ret;
	}
	
	private native int jniARGBtoGray(byte[] src, byte[] dst, int width, int height);
}
