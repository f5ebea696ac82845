/*
 * Runs a cloud check of a local silent liveness detection result in two chained HTTP stages. When
 * local detection reports OK, the signed detection data goes to a liveness-id request; the
 * returned id then goes to an anti-hack request, and success is reported only when the returned
 * hackness score compares equal to zero. Each response must echo the random biz number sent with
 * its request and pass a native check of header and body, or it is reported as untrusted. Every
 * outcome goes through the listener wrapper stored by init, and only when it holds an
 * OnAdvancedLivenessListener, so init must run before results can reach a caller.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.liveness.silent.common.network.HttpListener;
import com.sensetime.senseid.sdk.liveness.silent.common.network.HttpResult;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ModelType;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.util.JsonparseUtil;

import java.util.List;
import java.util.UUID;

/**
 * 在线静默活体库
 */
final class OnlineSilentLivenessLibrary extends AbstractSilentLivenessLibrary {

    /**
     * Created anew for each locally successful detection and reused by the nested anti-hack
     * callback for the second request of that same run.
     */
    private SilentLivenessHttpUtils mHttpUtils = null;
    /**
     * Set by init before any check that can fail there; every notify helper reads it and drops the
     * callback when it is null or wraps a listener that is not an OnAdvancedLivenessListener.
     */
    private LivenessListenerWrapper mOnLivenessListenerWarp = null;
    private Context mApplicationContext;

    @Override
    protected final native int createWrapperHandle(String... modelPath);

    @Override
    protected final native boolean setFaceDistanceRate(float minValue, float maxValue);

    /**
     * Holds one HttpResult so its native methods can derive the SDK result code and the cloud
     * internal code; each response callback builds one to choose between failing and checking
     * further.
     */
    private final class HttpResultWrapper {
        private final HttpResult mHttpResult;

        public HttpResultWrapper(HttpResult httpResult) {
            mHttpResult = httpResult;
        }

        public final native ResultCode getResultCode();
        public final native int getCloudInternalCode();
    }

    @Override
    protected final native void setDetectTimeout(int timeoutMillis);
    @Override
    protected final native void release();

    protected final native void notifyNetworkBegin();

    @Override
    protected final native void notifyError(ResultCode error);

    protected final native void notifyStatusUpdate(int status, FaceOcclusion occlusion, int totalAttempts,
                                                   int remainingAttempts);

    @Override
    protected final native void onStatusUpdate(int status, FaceOcclusion occlusion, int totalAttempts,
                                               int remainedTimes);

    @Override
    final native boolean stopDetection();

    protected final native void releaseReferences();

    private native ApiResult<Integer> na6453be5c97c0ea7711fbe6(String responseHeader,
                                                               String encryptedData);

    private native String getCertificateSha1Fingerprint();

    private native String byte2HexFormatted(byte[] bytes);

    /**
     * Entry point for the local detection outcome; all cloud work is delegated to
     * internalProcessDetectResult.
     */
    @Override
    protected final void processDetectResult(final ResultCode resultCode, final DetectResult detectResult,
                                             final long timeElapsedMills,
                                             final SignedObject advancedResult) {
        internalProcessDetectResult(resultCode, detectResult, timeElapsedMills, advancedResult);
    }

    private void internalProcessDetectResult(final ResultCode resultCode,
                                             final DetectResult detectResult, final long timeElapsedMills,
                                             final SignedObject advancedResult) {

        // A local failure is reported at once with no network call; a null request id and -1
        // status and internal codes mark that no cloud response exists.
        if (ResultCode.OK != resultCode) {
            notifyFailure(resultCode, detectResult.protobuf, detectResult.frameList,
                    advancedResult, mCroppedRect,
                    null,
                    -1,
                    -1);
            return;
        }

        // Network start is signalled before the first request is built, so it fires even if
        // building or sending fails later.
        notifyNetworkBegin();

        mHttpUtils = new SilentLivenessHttpUtils();

        // 生成bizNo，云端返回的biz_no需与之一致
        final String livenessIdBizNo = UUID.randomUUID().toString().replace("-", "");

        // The content JSON carries the signed protobuf, the elapsed time, the fixed values 1 and
        // "2.6.0", and the biz number that checkCloudResult later compares with the response.
        String livenessIdPostData = mHttpUtils.generateContentJson(detectResult.protobuf,
                timeElapsedMills, 1, "2.6.0",
                livenessIdBizNo).toString();

        // First-stage callback: the response must report OK, pass checkCloudResult against
        // livenessIdBizNo, and carry a non-empty "id" before the second request is sent; each
        // failed step reports through notifyFailure and ends the chain.
        HttpListener listener = new HttpListener() {
            @Override
            public final void onFinished(HttpResult httpResult) {
                HttpResultWrapper httpResultWrapper = new HttpResultWrapper(httpResult);
                ResultCode resultCode = httpResultWrapper.getResultCode();

                if (ResultCode.OK != resultCode) {
                    notifyFailure(resultCode, detectResult.protobuf,
                            detectResult.frameList, advancedResult,
                            mCroppedRect,
                            httpResult.getHeaderField("x-request-id"),
                            httpResult.getHttpStatusCode(),
                            httpResultWrapper.getCloudInternalCode());
                    return;
                }

                // 0 means the response is trusted; 1, 2 and 3 are turned into failure callbacks by
                // dealUntrustedResult.
                final int checkResult = checkCloudResult(httpResult, livenessIdBizNo);

                if (0 != checkResult) {
                    dealUntrustedResult(checkResult, httpResult, detectResult, advancedResult);
                    return;
                }

                String idPackage = JsonparseUtil.optString(httpResult.getResultData(), "id");

                // A trusted response without an id is reported as a server access error, carrying
                // this response's request id and codes.
                if (TextUtils.isEmpty(idPackage)) {
                    notifyFailure(ResultCode.STID_E_SERVER_ACCESS, detectResult.protobuf,
                            detectResult.frameList, advancedResult,
                            mCroppedRect,
                            httpResult.getHeaderField("x-request-id"),
                            httpResult.getHttpStatusCode(),
                            httpResultWrapper.getCloudInternalCode());
                    return;
                }

                // 生成bizNo，云端返回的biz_no需与之一致
                final String antihackBizNo = UUID.randomUUID().toString().replace("-", "");

                // The anti-hack request sends the id from the first response and the first
                // response's x-request-id, linking both calls, plus its own fresh biz number for
                // the echo check.
                String antihackPostData = mHttpUtils.generateAntihackJson(idPackage, true,
                        "2.6.0",
                        antihackBizNo,
                        httpResult.getHeaderField("x-request-id")).toString();

                // Second-stage callback: the same OK and trust checks as the first stage, but
                // compared against antihackBizNo.
                HttpListener antihackListener = new HttpListener() {
                    @Override
                    public final void onFinished(HttpResult httpResult1) {
                        HttpResultWrapper httpResultWrapper1 = new HttpResultWrapper(httpResult1);
                        ResultCode resultCode = httpResultWrapper1.getResultCode();

                        if (ResultCode.OK != resultCode) {
                            notifyFailure(resultCode, detectResult.protobuf,
                                    detectResult.frameList, advancedResult,
                                    mCroppedRect,
                                    httpResult1.getHeaderField("x-request-id"),
                                    httpResult1.getHttpStatusCode(),
                                    httpResultWrapper1.getCloudInternalCode());
                            return;
                        }

                        final int checkAntihack = checkCloudResult(httpResult1, antihackBizNo);

                        if (0 != checkAntihack) {
                            dealUntrustedResult(checkAntihack, httpResult1, detectResult, advancedResult);
                            return;
                        }

                        // Only hackness_score decides the verdict in onAntiHack; liveness_score is
                        // passed through into CloudInfo.
                        double hacknessScore = JsonparseUtil.optDouble(httpResult1.getResultData(), "hackness_score");
                        double livenessScore = JsonparseUtil.optDouble(httpResult1.getResultData(), "liveness_score");

                        onAntiHack(detectResult.protobuf, hacknessScore, livenessScore,
                                detectResult, advancedResult,
                                httpResult1.getHeaderField("x-request-id"),
                                httpResult1.getHttpStatusCode(),
                                httpResultWrapper1.getCloudInternalCode());
                    }
                };

                // Both requests pass the value from getCertificateSha1Fingerprint, version "2.6.0"
                // and the same service name.
                mHttpUtils.checkAntihackSync(antihackListener,
                        antihackPostData, getCertificateSha1Fingerprint(),
                        "2.6.0", "senseid_antispoofing");

            }

        };

        // The second request is started only from inside this listener, so the anti-hack call
        // always follows a trusted liveness-id response.
        mHttpUtils.checkLivenessIdSync(listener,
                livenessIdPostData, getCertificateSha1Fingerprint(),
                "2.6.0", "senseid_antispoofing");
    }

    /**
     * Returns 0 when the body's "biz_no" equals originBizNo and the native check of the header
     * string and trimmed body returns code 0; 1 on a biz_no mismatch, 2 on a null or non-zero
     * native result, 3 when the response or its body is null or empty. Example: sending "ab12…"
     * and receiving biz_no "cd34…" yields 1 before the native check runs.
     */
    private int checkCloudResult(HttpResult httpResult, String originBizNo) {

        if (null != httpResult && !TextUtils.isEmpty(httpResult.getResultData())) {
            String responseData = httpResult.getResultData();
            String cloudBizNo = JsonparseUtil.optString(responseData, "biz_no");

            if (!originBizNo.equals(cloudBizNo)) {
                return 1;
            }

            // The biz_no comparison runs first, so the native check only sees responses already
            // bound to this request.
            ApiResult<Integer> apiResult = na6453be5c97c0ea7711fbe6(httpResult.getHeader().toString(),
                    responseData.trim());

            if (null == apiResult || 0 != apiResult.getCode()) {
                return 2;
            }

            return 0;
        }

        return 3;
    }

    /**
     * Codes 1 and 2 become STID_E_UNTRUSTED_RESULT with this response's request id and codes; code
     * 3 becomes STID_E_SERVER_ACCESS with an empty request id and -1 codes, since the response
     * itself may be null. A null detectResult yields a null protobuf and frame list.
     */
    private void dealUntrustedResult(int checkResult, HttpResult httpResult,
                                     DetectResult detectResult,
                                     SignedObject advancedResult) {

        SignedObject protobuf = null == detectResult ? null : detectResult.protobuf;
        List<VerifiedFrame> frameList = null == detectResult ? null : detectResult.frameList;

        switch (checkResult) {
            case 1:
            case 2:
                notifyFailure(ResultCode.STID_E_UNTRUSTED_RESULT, protobuf,
                        frameList, advancedResult,
                        mCroppedRect,
                        httpResult.getHeaderField("x-request-id"),
                        httpResult.getHttpStatusCode(),
                        new HttpResultWrapper(httpResult).getCloudInternalCode());
                break;
            case 3:
                notifyFailure(ResultCode.STID_E_SERVER_ACCESS, protobuf,
                        frameList, advancedResult,
                        mCroppedRect,
                        "",
                        -1,
                        -1);
            default:
                break;
        }
    }

    /**
     * Success needs Double.compare(score, 0) to be 0: a score of 0.0 passes, while 0.01, NaN and
     * even -0.0 (which Double.compare orders below 0.0) report STID_E_HACK. Both paths forward
     * livenessScore and the cloud details.
     */
    protected final void onAntiHack(SignedObject protobuf, double score, double livenessScore,
                                    DetectResult detectResult, SignedObject advancedResult,
                                    String requestId, int httpStatusCode,
                                    int cloudInternalCode) {

        if (Double.compare(score, 0) == 0) {
            notifySuccess(protobuf, detectResult.frameList, advancedResult, mCroppedRect,
                    requestId, httpStatusCode, cloudInternalCode, livenessScore);
        } else {
            notifyFailure(ResultCode.STID_E_HACK, protobuf, detectResult.frameList,
                    advancedResult, mCroppedRect,
                    requestId, httpStatusCode, cloudInternalCode, livenessScore);
        }
    }

    /**
     * Delivers only through an OnAdvancedLivenessListener; for any other listener type the success
     * is dropped, and CloudInfo here includes the liveness score.
     */
    protected final void notifySuccess(SignedObject protobuf, List<VerifiedFrame> frameList,
                                       SignedObject advancedResult,
                                       Rect actualImageRect,
                                       String requestId, int httpStatusCode,
                                       int cloudInternalCode, double livenessScore) {
        if (mOnLivenessListenerWarp != null && mOnLivenessListenerWarp.getListener() instanceof OnAdvancedLivenessListener) {
            mOnLivenessListenerWarp.onSuccess(new LivenessResult(ResultCode.OK, protobuf,
                            frameList, advancedResult, actualImageRect),
                    new CloudInfo(requestId, httpStatusCode, cloudInternalCode, livenessScore));
        }

    }

    /**
     * Overload without a score, used for local failures, transport errors, trust failures and init
     * errors, where no score exists.
     */
    private void notifyFailure(ResultCode resultCode, SignedObject protobuf,
                               List<VerifiedFrame> frameList,
                               SignedObject advancedResult,
                               Rect actualImageRect,
                               String requestId, int httpStatusCode,
                               int cloudInternalCode) {
        if (mOnLivenessListenerWarp != null && mOnLivenessListenerWarp.getListener() instanceof OnAdvancedLivenessListener) {
            mOnLivenessListenerWarp.onFailure(new LivenessResult(resultCode, protobuf,
                            frameList, advancedResult, actualImageRect),
                    new CloudInfo(requestId, httpStatusCode, cloudInternalCode));
        }
    }

    /**
     * Overload with a score, used by onAntiHack so a hack verdict still carries the liveness
     * score.
     */
    private void notifyFailure(ResultCode resultCode, SignedObject protobuf,
                               List<VerifiedFrame> frameList,
                               SignedObject advancedResult,
                               Rect actualImageRect,
                               String requestId, int httpStatusCode,
                               int cloudInternalCode, double livenessScore) {
        if (mOnLivenessListenerWarp != null && mOnLivenessListenerWarp.getListener() instanceof OnAdvancedLivenessListener) {
            mOnLivenessListenerWarp.onFailure(new LivenessResult(resultCode, protobuf,
                            frameList, advancedResult, actualImageRect),
                    new CloudInfo(requestId, httpStatusCode, cloudInternalCode, livenessScore));
        }
    }

    /**
     * Overload with errorDetail, used by init to place the InitResult content into the
     * LivenessResult.
     */
    private void notifyFailure(ResultCode resultCode, String errorDetail,
                               SignedObject protobuf,
                               List<VerifiedFrame> frameList,
                               SignedObject advancedResult,
                               Rect actualImageRect,
                               String requestId,
                               int httpStatusCode, int cloudInternalCode) {
        if (mOnLivenessListenerWarp != null && mOnLivenessListenerWarp.getListener() instanceof OnAdvancedLivenessListener) {
            mOnLivenessListenerWarp.onFailure(new LivenessResult(resultCode, protobuf,
                            frameList, advancedResult, actualImageRect, errorDetail),
                    new CloudInfo(requestId, httpStatusCode, cloudInternalCode));
        }
    }


    /**
     * Returns false with no callback when the wrapper is null; otherwise stores it first so later
     * errors can be reported through it. It then checks the context, license path and license text
     * in that order, then the model paths through the inherited init, and calls onInitialized and
     * returns true only when that reports OK.
     */
    final boolean init(final Context applicationContext,
                       String licensePath,
                       String detectModelPath,
                       String rectifyModelPath,
                       String faceQualityModelPath,
                       String qualityEvaluatorModelPath,
                       LivenessListenerWrapper livenessListenerWarp) {

        if (null == livenessListenerWarp) {
            return false;
        }

        mOnLivenessListenerWarp = livenessListenerWarp;

        if (null == applicationContext) {
            notifyFailure(ResultCode.STID_E_INVALID_ARGUMENTS,
                    null, null, null, null,
                    null,
                    -1, -1);
            return false;
        }

        // The application-level context is stored rather than the one passed in.
        mApplicationContext = (null == applicationContext) ? null : applicationContext.getApplicationContext();
        // True when no face quality model path is given.
        mNoneQualityModel = TextUtils.isEmpty(faceQualityModelPath);

        if (TextUtils.isEmpty(licensePath)) {
            notifyFailure(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND,
                    null, null, null, null,
                    null,
                    -1, -1);
            return false;
        }

        // An unreadable or empty license file is reported with the same code as a missing path.
        String licenseStr = FileStringReader.getStringFromFile(licensePath);

        if (TextUtils.isEmpty(licenseStr)) {
            notifyFailure(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND,
                    null, null, null, null,
                    null,
                    -1, -1);
            return false;
        }

        // Each ModelType pairs a path with that model's not-found result code; only the face
        // quality entry carries the extra true flag.
        InitResult initResult = init(applicationContext, licenseStr,
                new ModelType(detectModelPath, ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND),
                new ModelType(rectifyModelPath, ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND),
                new ModelType(faceQualityModelPath, ResultCode.STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND, true),
                new ModelType(qualityEvaluatorModelPath, ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND));

        // On success the caller learns through onInitialized, not through a result callback.
        if (initResult.mCode == ResultCode.OK) {
            livenessListenerWarp.onInitialized();
            return true;
        }

        // String.valueOf turns a null content into the text "null" rather than passing null as the
        // detail.
        notifyFailure(initResult.mCode,
                String.valueOf(initResult.mContent),
                null, null, null, null,
                null,
                -1, -1);

        return false;
    }
}
