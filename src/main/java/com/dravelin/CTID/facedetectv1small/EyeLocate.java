/*
 * Locates the eyes inside a given face rectangle through the native library. The rectangle is
 * packed into five floats, the native call fills five result floats, and these are copied into the
 * first element of the caller's array.
 */
package com.dravelin.CTID.facedetectv1small;

public class EyeLocate {

	// 判断是否加载成功库
	private static boolean isSoLoaded = false;
	static {

		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
		}catch(Throwable e){ }
	}


	public int THIDEyeLocateEx(byte[] bitmap, int width, int height, FaceDetect.THIDFaceRect faceRect, THIDEyePointF[] eyePoints)
	{
		// Null inputs or non-positive sizes give -99. A missing library or a throwing native call
		// gives -8.
		if(bitmap==null || width<=0 || height<=0 || faceRect==null || eyePoints==null){
			return -99;
		}

		if(!isSoLoaded){
			return -8;
		}

		int retVal;
		float[] eye_point = new float[5];
		float[] faceRect_point = new float[5];

		// The packed order is left, top, right, bottom, then confidence, with the int edges
		// widened to float.
		faceRect_point[0] = faceRect.left;
		faceRect_point[1] = faceRect.top;
		faceRect_point[2] = faceRect.right;
		faceRect_point[3] = faceRect.bottom;
		faceRect_point[4] = faceRect.confidence;

		try {
			retVal = jniTHIDEyeLocateEx(bitmap, width, height, faceRect_point, eye_point);
		}
		catch(Throwable e){
			e.printStackTrace();
			return -8;
		}

		// Only eyePoints[0] is written, so it must exist and be non-null. The values are copied
		// whatever retVal is, so after a native error they hold whatever eye_point contains, zero
		// unless native wrote them.
		eyePoints[0].xleft = eye_point[0];
		eyePoints[0].yleft = eye_point[1];
		eyePoints[0].xright = eye_point[2];
		eyePoints[0].yright = eye_point[3];
		eyePoints[0].confidence = eye_point[4];
		return retVal;

	}

	public static class THIDEyePointF
	{
		public float xleft =0;
		public float yleft =0;
		public float xright=0;
		public float yright=0;
		public float confidence=0;
	}


	private native int jniTHIDEyeLocateEx(byte[] bitmap, int width, int height, float[] faceRect, float[] eyePoints);
}
