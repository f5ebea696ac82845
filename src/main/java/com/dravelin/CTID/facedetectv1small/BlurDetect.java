/*
 * Java front end to native blur detection in the FaceLiveDetect_CTID library. The static block
 * tries to load the library once and records whether it succeeded. Every method returns -8 when
 * the library did not load or the native call throws.
 */
package com.dravelin.CTID.facedetectv1small;

public class BlurDetect
{
	private static final String TAG = "BlurDetect";

	// 判断是否加载成功库
	private static boolean isSoLoaded = false;

	static {

		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
		} catch(Throwable e) { }
	}

	public int THIDInitBlurDectSDK()
	{
		// -8 is returned unchanged when the library is missing or the native call throws, since
		// the empty handler leaves nCode as it was.
		int nCode = -8;

		if(isSoLoaded) {
			try {
				nCode = jniInitBlurSDK();

			} catch (Throwable e) {
			}
		}

		return nCode;
	}

	public int THIDBlurDect(byte[] bitmap, int width, int height, EyeLocate.THIDEyePointF point,
							float[] pResult1, float[] pResult2)
	{
		int retVal=-8;

		float[] eye_result = new float[5];
		// Zero or negative width or height gives -99 before any native work.
		if((width>0) && (height>0) )
		{
			if(point==null)
			{
				// With no eye point, only images of at most 256 pixels on each side are accepted;
				// for example, 320x240 gives -99. null is then passed to native in place of the
				// point array.
				if(width>256 || height>256){
					return -99;
				}
				eye_result =null;
			}
			else
			{
				// The packed order is left x, left y, right x, right y, then confidence.
				eye_result[0] = point.xleft;
				eye_result[1] = point.yleft;
				eye_result[2] = point.xright;
				eye_result[3] = point.yright;
				eye_result[4] = point.confidence;
			}

			if(!isSoLoaded){
				return retVal;
			}

			try{
				retVal=jniBlurDect(bitmap, width, height, eye_result, pResult1, pResult2);
			}
			catch(Throwable e){
				retVal = -8;
				e.printStackTrace();
			}
			return retVal;
		}
		else
		{
			return -99;
		}
	}


	public int THIDUnInitBlurDectSDK()
	{
		int nRes = -8;

		if(isSoLoaded) {
			try {
				nRes = jniUnInitBlurSDK();
			} catch(Throwable e) {
				nRes = -8;
				e.printStackTrace();
			}
		}

		return nRes;
	}

	private native int jniInitBlurSDK();
	private native int jniUnInitBlurSDK();
	private native int jniBlurDect(byte[] bitmap, int width, int height, float[] point, float[] pResult1, float[] pResult2);
}
