/*
 * Wraps a native liveness-detection library behind Java calls that turn face-track objects into
 * flat int arrays and turn native state codes back into enums. Init starts one shared background
 * thread that runs idle 3D working passes. Each 3D detection call releases a semaphore permit so
 * that a parked thread can run one more pass. Uninit stops and joins that thread before
 * uninitialising the native side. Extra outputs come back through one-element arrays the caller
 * allocates, and a native failure caught as a Throwable is reported as -8.
 */
package com.dravelin.CTID.facedetectv1small;

import android.util.Log;

import java.util.concurrent.Semaphore;

public class LiveDetect {
	

	private static final String TAG = "LiveDetect";
	
	/**
	 * Stays false if loading throws. Only init checks it; the other methods rely on catching the
	 * link error instead.
	 */
	private static boolean isSoLoaded;
	static {
		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
		}
	   	catch (Throwable e) {
    	}
	}
	

	private static final int IMAGE_FORMAT_BGR = 0;
	private static final int IMAGE_FORMAT_RGB = 1;
	
	public enum THIDMovementType {
		KeepStill, ShakeHead, NodHead, LeftShakeHead, RightShakeHead, Movement3D, Idle;
	}
	
	public enum THIDMovementLiveState {
		NoError, IsLive, NotLive, NoFace, NotSingleFace, MoveCloser, MoveFarther, FaceDetectError
		, LiveDetectError, BadMovementType, BadColor, Bad3DStructure, BadContinuity
	}
	
	public static class THIDFaceTrackData
	{
		public int left = 0;
		public int top = 0;
		public int right = 0;
		public int bottom = 0;
		public int trackID = 0;
		public int confidence = 0;
	}
	
	/**
	 * Starts the 3D worker only after the native init call returns without throwing. The worker is
	 * static, so a second instance's init reuses the running thread.
	 */
	public int THIDInitLiveDetectSDK(int arithmeticAccelate, int reserved) {
		int nResult = -8;
		if (isSoLoaded) {
			try {
				// The two trailing arguments fill the face patch width and height parameters with
				// 80 and 60.
				nResult = jniInitLiveDetectSDK(arithmeticAccelate, reserved, 80, 60);
				THIDStart3DWorking();
			}
		   	catch (Throwable e) {
		   		e.printStackTrace();
	    	}
		}
		return nResult;
    };
    
    private native int jniInitLiveDetectSDK(int arithmeticAccelate, int reserved
    		, int facePatchWidth, int facePatchHeight);
    

    /**
     * Shared by all instances; null means no worker is running.
     */
    private static Face3DDetectThread face3DWorkingThread = null;
    
    /**
     * Starts with one permit, so the first quick pass never blocks; later quick passes wait for a
     * release.
     */
    private static final Semaphore semp = new Semaphore(1);
    
    // Runs idle 3D working passes; waits on the semaphore when a pass finishes quickly.
    public static class Face3DDetectThread extends Thread {
    	private boolean m_isProcess = true; 

    	public void setProcType(boolean isProcess) {
    		m_isProcess = isProcess;
    	}
    	
        public void run() {
        	// The flag is re-read only between passes, so a stop request takes effect after the
        	// current pass ends.
        	while (m_isProcess) {
        		long curTime = System.currentTimeMillis();
        		THIDMovementType emType = THIDMovementType.Idle;
        		THIDLive3DDetectProcess_Working(emType);
        		long costTime = System.currentTimeMillis() - curTime;
        		// A pass under 10 ms parks the thread until a release or an interrupt, instead of
        		// spinning on idle passes; slower passes loop straight away.
        		if (costTime < 10) {
        			Log.d(TAG, "THIDLive3DDetectProcess_Working Sleep costTime = " + costTime + "ms");
        			try {
						semp.acquire();
					} catch (InterruptedException e) {
						
					}
        		} else {
        			Log.d(TAG, "THIDLive3DDetectProcess_Working costTime = " + costTime + "ms");
        		}

        	}
        }
    }
    
    public static int THIDStart3DWorking() {
    	if (null == face3DWorkingThread) {
    		face3DWorkingThread = new Face3DDetectThread();
        	face3DWorkingThread.setProcType(true);
        	face3DWorkingThread.start();
    	}
    	return 0;
    }
    
    public static int THIDEnd3dWorking() {
    	if (null != face3DWorkingThread) {
        	// Clearing the flag alone would leave a parked thread blocked in acquire, so the
        	// interrupt is needed before join.
        	face3DWorkingThread.setProcType(false);
        	face3DWorkingThread.interrupt();
        	try {
        	    face3DWorkingThread.join();
        	} catch (InterruptedException e) {
        	}
        	face3DWorkingThread = null;
    	}
    	return 0;
    }
    
    /**
     * Each call adds a permit, so several calls while the worker is busy let it run that many
     * quick passes without waiting.
     */
    public static int THIDWeakUp3DWorking() {
    	semp.release();
    	return 0;
    }

    
    /**
     * faceNum[0] receives the count and must not exceed faceTrackData.length, whose entries must
     * already be allocated. Face i is read from indices 6i+3 to 6i+8, so face 1 takes indices 9 to
     * 14.
     */
    public int THIDSelectFaceTracking(byte[] pImageData, THIDFaceTrackData[] faceTrackData, int[] faceNum) {
    	int nResult = -8;
    	
    	try {
    		int maxFaceNum = 640;
    		int[] pFaceRectData = new int[maxFaceNum];
    		nResult = jniSelectFaceTracking(pImageData, pFaceRectData, faceNum);
        	for (int i = 0; i < faceNum[0]; ++i) {
        		faceTrackData[i].left = pFaceRectData[i * 6 + 3];
        		faceTrackData[i].top = pFaceRectData[i * 6 + 4];
        		faceTrackData[i].right = pFaceRectData[i * 6 + 5];
        		faceTrackData[i].bottom = pFaceRectData[i * 6 + 6];
        		faceTrackData[i].trackID = pFaceRectData[i * 6 + 7];
        		faceTrackData[i].confidence = pFaceRectData[i * 6 + 8];
        	}
        }
        catch (Throwable e) {
			e.printStackTrace();
		}
    	return nResult;
    }
    
    private native int jniSelectFaceTracking(byte[] pImageData, int[] faceRectData
    		, int[] pFaceNum);

    
    /**
     * Packs each face into the same six-slot layout that THIDSelectFaceTracking reads, so face 0
     * fills indices 3 to 8. The native state code is used as an index into THIDMovementLiveState,
     * so the enum order must match the native codes, and the movement type is likewise sent as its
     * ordinal.
     */
    public int THIDLiveDetectProcess(byte[] pImageData, THIDFaceTrackData[] faceTrackData, int nFaceNum, THIDMovementType emType, float[] fScores, THIDMovementLiveState[] liveState) {
    	int nResult;
    	int[] subStateThread = new int[1];
    	int nMovementType = emType.ordinal();

		int[] faceData = new int[nFaceNum * 32];
    	for (int i = 0; i < nFaceNum; ++i) {
    		faceData[i * 6 + 3] = faceTrackData[i].left;
    		faceData[i * 6 + 4] = faceTrackData[i].top;
    		faceData[i * 6 + 5] = faceTrackData[i].right;
    		faceData[i * 6 + 6] = faceTrackData[i].bottom;
    		faceData[i * 6 + 7] = faceTrackData[i].trackID;
    		faceData[i * 6 + 8] = faceTrackData[i].confidence;
    	}

    	try {
        	nResult = jniLiveDetectProcess(pImageData, faceData, nFaceNum, nMovementType, fScores, subStateThread);
    	}
    	catch (Throwable e) {
    		e.printStackTrace();
    		return -8;
    	}
    	liveState[0] = THIDMovementLiveState.values()[subStateThread[0]];
    	return nResult;
    }
    
    
    private native int jniLiveDetectProcess(byte[] pImageData, int[] faceRectData
    		, int faceNum, int nMovementType, float[] fScores, int[] subStateThread);
    
   
    /**
     * Uses the same face packing and state mapping as THIDLiveDetectProcess, always declaring the
     * image as BGR.
     */
    public int THIDSkinColorDetectProcess(byte[] imageData, THIDFaceTrackData[] faceTrackData, int nFaceNum, float[] fScore, THIDMovementLiveState[] liveState) {
    	int nResult;
    	int[] subStateThread = new int[1];
    	
		int[] faceData = new int[nFaceNum * 32];
    	for (int i = 0; i < nFaceNum; ++i) {
    		faceData[i * 6 + 3] = faceTrackData[i].left;
    		faceData[i * 6 + 4] = faceTrackData[i].top;
    		faceData[i * 6 + 5] = faceTrackData[i].right;
    		faceData[i * 6 + 6] = faceTrackData[i].bottom;
    		faceData[i * 6 + 7] = faceTrackData[i].trackID;
    		faceData[i * 6 + 8] = faceTrackData[i].confidence;
    	}

    	try {
        	nResult = jniSkinColorDetectProcess(imageData, IMAGE_FORMAT_BGR, faceData, nFaceNum, fScore, subStateThread);
    	}
    	catch (Throwable e) {
    		e.printStackTrace();
    		return -8;
    	}
    	liveState[0] = THIDMovementLiveState.values()[subStateThread[0]];
    	return nResult;
    }
    
    private native int jniSkinColorDetectProcess(byte[] imageData, int colorSpace, int[] faceRectData
    		, int faceNum, float[] fScore, int[] subStateThread);
    
    
    /**
     * After a successful native call it releases the semaphore so the worker can run a pass. On a
     * thrown error it returns -8 before that release and leaves liveState unset.
     */
    public int THIDLive3DDetectProcess(byte[] pImageData, THIDFaceTrackData[] faceTrackData, int nFaceNum, THIDMovementType emType, float[] fScore, THIDMovementLiveState[] liveState) {
    	int nResult;
    	int[] subStateThread = new int[1];
    	int nMovementType = emType.ordinal();
    	
		int[] faceData = new int[nFaceNum * 32];
    	for (int i = 0; i < nFaceNum; ++i) {
    		faceData[i * 6 + 3] = faceTrackData[i].left;
    		faceData[i * 6 + 4] = faceTrackData[i].top;
    		faceData[i * 6 + 5] = faceTrackData[i].right;
    		faceData[i * 6 + 6] = faceTrackData[i].bottom;
    		faceData[i * 6 + 7] = faceTrackData[i].trackID;
    		faceData[i * 6 + 8] = faceTrackData[i].confidence;
    	}

    	try {
        	nResult = jniLive3DDetectProcess(pImageData, IMAGE_FORMAT_BGR, faceData, nFaceNum, nMovementType, fScore, subStateThread);
    	} 
    	catch (Throwable e) {
			e.printStackTrace();
			return -8;
		}
    	liveState[0] = THIDMovementLiveState.values()[subStateThread[0]];
    	
    	THIDWeakUp3DWorking();
    	
    	return nResult;
    }
    
    private native int jniLive3DDetectProcess(byte[] pImageData, int nImageFormat, int[] faceRectData
    		, int faceNum, int nMovementType, float[] fScores, int[] subStateThread);
    
 
    private static native int jniLive3DDetectWorking(int nMovementType);
    
    /**
     * Static so the worker thread can call it without an instance; the worker always passes Idle.
     */
    public static int THIDLive3DDetectProcess_Working(THIDMovementType emType) {
    	int nResult = -8;
    	int nMovementType = emType.ordinal();
    	
    	try {
        	nResult = jniLive3DDetectWorking(nMovementType);
    	} 
    	catch (Throwable e) {
			e.printStackTrace();
		}
    	
    	return nResult;
    }
    

    /**
     * Stops the worker first so no working pass runs while the native side is torn down.
     */
    public int THIDUnInitLiveDetectSDK() {
    	int nResult = -8;
    	try {
    		THIDEnd3dWorking();
        	nResult = jniUnInitLiveDetectSDK();
    	} 
    	catch (Throwable e) {
			e.printStackTrace();
		}
    	return nResult;
    }
    
    private native int jniUnInitLiveDetectSDK();
}
