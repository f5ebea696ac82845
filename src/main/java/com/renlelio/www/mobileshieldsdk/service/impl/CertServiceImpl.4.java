package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Certificate service implementation. The certificate-extension flow chains
 * remote checks and then either saves the issued certificate or shows a
 * review screen.
 */
public class CertServiceImpl implements CertService {

    private static Context context;
    private SecuritySDKService securitySDKService;
    private String businessUserID;
    private String businessCode;
    private String SignCertCn;
    public static SecurePreOperate securePreOperate;
    private ExternalITFService externalITFService;
    private ViewService viewService;
    private String startDate;
    private String endDate;

    /**
     * Extends the validity of the user's stored certificate. Results go back through rInterface:
     * -3 for a bad argument, -6 when no usable certificate exists, -4 when the stored certificate
     * cannot be parsed, and otherwise whatever result the remote steps return.
     */
    @Override
    public void extendCertDate(String userflag, String policyIdentifier, String validdateStart, String validdateEnd, final String seccode, final ResultForShieldInterface rInterface) {
        // A null or empty userflag or policyIdentifier is rejected before the progress dialog is
        // shown. The dates and seccode are not checked here.
        if (TextUtils.isEmpty(userflag)) {
            rInterface.callback(this.returnResult("参数错误：业务用户标识字段不正确", "-3"));
            return;
        }
        if (TextUtils.isEmpty(policyIdentifier)) {
            rInterface.callback(this.returnResult("参数错误：业务编号字段不正确", "-3"));
            return;
        }
        this.showNonTextRoundProcessDialog(context);
        // These fields are set once validation passes and before the remote chain starts, so they
        // hold this call's values. A later call overwrites them.
        businessUserID = userflag;
        businessCode = policyIdentifier;
        startDate = validdateStart;
        endDate = validdateEnd;
        // The remote steps run strictly in order, and each starts only from the previous step's
        // success callback: SDK version, SDK init, platform code, user login, then the business
        // auth query. A failure at any step passes that step's result to the caller and closes the
        // dialog through processFinish.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("---checkSdkVersion---->>", "2");
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        LogHelper.e("---checkInitSDK---->>", "2");
                        externalITFService.checkPlatCode(userflag, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("----checkPlatCodeForApplyCert--->>", "2");
                                externalITFService.userLogin(userflag, policyIdentifier, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        externalITFService.bussQueryForAuth(policyIdentifier, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo netResultVo) {
                                                LogHelper.e("---取出的证书-入参1->>", Variables.appId + "....");
                                                LogHelper.e("---取出的证书-入参2->>", userflag + "....");
                                                // A null or empty certificate is reported as -6
                                                // below.
                                                String oldCert = securitySDKService.getCert(Variables.appId, 0, userflag);//  入参：Variables.appId,userflag
                                                LogHelper.e("---取出的证书-->>", oldCert + "....");
                                                // Both apply-number keys are built from
                                                // Variables.businessUserID, not from userflag. The
                                                // certificate flag key is built from userflag.
                                                String oldApplyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                                                String oldApplyNumOfUpdate = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNumUpdate");
                                                String oldCertFlag = securePreOperate.getCertFlag(userflag + "CertFlag");
                                                if (null == oldCert || "".equals(oldCert)) {
                                                    // 证书不存在
                                                    NetResultVo nr = returnResult("证书不存在", "-6");
                                                    rInterface.callback(nr);
                                                    processFinish(context);
                                                } else {
                                                    // A stored certificate still counts as missing (-6)
                                                    // when its flag is "1002" and an apply number is
                                                    // stored under either the "ApplyNum" or the
                                                    // "ApplyNumUpdate" key.
                                                    if ("1002".equals(oldCertFlag) && ((null != oldApplyNum && !"".equals(oldApplyNum)) || (null != oldApplyNumOfUpdate && !"".equals(oldApplyNumOfUpdate)))) {
                                                        // 证书不存在
                                                        NetResultVo nr = returnResult("证书不存在", "-6");
                                                        rInterface.callback(nr);
                                                        processFinish(context);
                                                    } else {
                                                        // The certificate string is converted with
                                                        // String.getBytes, which uses the platform default
                                                        // charset. A null parse result is reported as -4.
                                                        CertInfo certInfo = securitySDKService.analysisCert(oldCert.getBytes());
                                                        if (null == certInfo) {
                                                            NetResultVo nr = returnResult("系统异常", "-4");
                                                            rInterface.callback(nr);
                                                            processFinish(context);
                                                        } else {
                                                            // This field holds the serial number returned by
                                                            // getCertSN.
                                                            SignCertCn = certInfo.getCertSN();
                                                            // Only an exact empty string takes the no-password
                                                            // path. A null seccode goes through checkPin
                                                            // instead.
                                                            if ("".equals(seccode)) {
                                                                // 无密码
                                                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", userflag);
                                                                int algFlag = 0;
                                                                // The algorithm flag from the auth query maps as
                                                                // follows: "01" becomes 101 and "02" becomes 103.
                                                                // Any other value, including null, leaves 0, and
                                                                // that 0 is still passed to extendCertMethod.
                                                                if ("01".equals(netResultVo.getAlgFlag())) {
                                                                    algFlag = 101;
                                                                } else if ("02".equals(netResultVo.getAlgFlag())) {
                                                                    algFlag = 103;
                                                                }
                                                                externalITFService.extendCertMethod(policyIdentifier, userflag, "", validdateStart, validdateEnd, oldCertFlag, algFlag, netResultVo.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo nr) {
                                                                        // Only flag "1001" saves the returned certificate
                                                                        // locally. Any other flag, including null, goes to
                                                                        // the review screen instead.
                                                                        if ("1001".equals(oldCertFlag)) {
                                                                            // In this branch the dialog is closed before the
                                                                            // save starts and before the caller is notified.
                                                                            dismissRoundProcessDialog(context);
                                                                            // The certificate fields are read here, before they
                                                                            // are cleared below. The save callbacks are empty,
                                                                            // so the result sent to the caller does not reflect
                                                                            // whether the save succeeded.
                                                                            externalITFService.savePfxCert(nr.getCertID(), nr.getSignCert(), nr.getEncCert(), nr.getPfxCertPin(), userflag, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                @Override
                                                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                                                }

                                                                                @Override
                                                                                public void getFailResult(NetResultVo netResultVo) {

                                                                                }
                                                                            });
                                                                            // 千万注意证书不要返回给调用者
                                                                            nr.setCertID(null);
                                                                            // Clearing these fields means only the remaining
                                                                            // fields, such as the PIN and result code, reach the
                                                                            // caller.
                                                                            nr.setSignCert(null);
                                                                            nr.setEncCert(null);
                                                                            // 返回证书处理结果
                                                                            rInterface.callback(nr);
                                                                        } else {
                                                                            // 交由界面处理
                                                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                // The caller receives nr only after the review
                                                                                // screen reports back. The certificate fields are
                                                                                // not cleared on this path.
                                                                                @Override
                                                                                public void reviewActivityCallBack() {
                                                                                    rInterface.callback(nr);
                                                                                    dismissRoundProcessDialog(context);
                                                                                }
                                                                            });
                                                                        }
                                                                    }

                                                                    // The dialog is closed after the caller has received
                                                                    // the result.
                                                                    @Override
                                                                    public void getFailResult(NetResultVo nr) {
                                                                        // 返回证书处理结果
                                                                        rInterface.callback(nr);
                                                                        dismissRoundProcessDialog(context);
                                                                    }
                                                                });
                                                            } else {
                                                                // A result code of "0" means the PIN was accepted.
                                                                // Any other result is passed unchanged to the caller
                                                                // and no extension is requested.
                                                                NetResultVo checkPinResult = checkPin(seccode);
                                                                if ("0".equals(checkPinResult.getResultCode())) {
                                                                    int algflag = 0;
                                                                    // This uses the same mapping as the no-password
                                                                    // path: "01" becomes 101, "02" becomes 103, and
                                                                    // anything else becomes 0.
                                                                    if ("01".equals(netResultVo.getAlgFlag())) {
                                                                        algflag = 101;
                                                                    } else if ("02".equals(netResultVo.getAlgFlag())) {
                                                                        algflag = 103;
                                                                    }
                                                                    // The PIN is sent as the password, whereas the
                                                                    // no-password path sends "".
                                                                    externalITFService.extendCertMethod(policyIdentifier, userflag, seccode, validdateStart, validdateEnd, oldCertFlag, algflag, netResultVo.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo nr) {
                                                                            // Only flag "1001" saves the certificate. On this
                                                                            // path the fields are cleared right after the save
                                                                            // call, and the result then goes to the caller.
                                                                            if ("1001".equals(oldCertFlag)) {
                                                                                externalITFService.savePfxCert(nr.getCertID(), nr.getSignCert(), nr.getEncCert(), nr.getPfxCertPin(), userflag, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                    }
                                                                                });
                                                                                // 千万注意证书不要返回给调用者
                                                                                nr.setCertID(null);
                                                                                nr.setSignCert(null);
                                                                                nr.setEncCert(null);
                                                                                // 返回证书处理结果
                                                                                rInterface.callback(nr);
                                                                            } else {
                                                                                // 交由界面处理
                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                    // The review screen's callback both notifies the
                                                                                    // caller and ends the dialog with processFinish.
                                                                                    @Override
                                                                                    public void reviewActivityCallBack() {
                                                                                        rInterface.callback(nr);
                                                                                        processFinish(context);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        // The failure result from the extension call is
                                                                        // passed to the caller unchanged.
                                                                        @Override
                                                                        public void getFailResult(NetResultVo nr) {
                                                                            rInterface.callback(nr);
                                                                            processFinish(context);
                                                                        }
                                                                    });
                                                                } else {
                                                                    rInterface.callback(checkPinResult);
                                                                    processFinish(context);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                rInterface.callback(netResultVo);
                                                processFinish(context);
                                            }
                                        });
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                LogHelper.e("-----checkPlatCodeForApplyCert-->>", "1");
                                rInterface.callback(netResultVo);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        LogHelper.e("---checkInitSDK---->>", "1");
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                LogHelper.e("---checkSdkVersion---->>", "1");
                rInterface.callback(netResultVo);
                processFinish(context);
            }
        });
    }

}
