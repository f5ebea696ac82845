package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

import java.net.URLDecoder;

/**
 * Drives certificate update and reissue through chains of asynchronous ExternalITFService calls.
 * Each server failure branch passes its result to the caller's callback and then calls
 * processFinish, so the progress dialog opened at the start gets closed.
 */
public class CertServiceImpl implements CertService {
    /**
     * Static, so all instances share one context. Both methods use it for dialogs, screens and
     * device information.
     */
    private static Context context;

    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private ViewService viewService;
    /**
     * updateCert stores these. checkCertReissue reads businessUserID and businessCode from them,
     * so its requests carry whatever the last updateCert call stored.
     */
    private String businessUserID;
    private String businessCode;
    private String startDate;
    private int month;
    private String FLAG;
    private String SignCertSn;
    private String AlgFlag;
    /**
     * Static and shared like context. updateCert reads the per-user flag and apply numbers from
     * it.
     */
    public static SecurePreOperate securePreOperate;

    /**
     * Reissues the certificate for the stored business user. The steps are: a server check that
     * includes the IMEI, saving the returned user details, the auth query, then the reissue with
     * either the given PIN or one entered on a set-PIN screen. A null pin takes the non-empty
     * branch, because "".equals(null) is false.
     */
    public void checkCertReissue(final String pin, final ResultForShieldInterface resultForShield) {
        LogHelper.e("--进入-checkCertReissue--success->>", "补办");
        String imei = new SystemInfoUtil(context).getIMEI();
        externalITFService.checkCertReissue(businessCode, businessUserID, imei, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                // Only result code "0" continues. Any other code goes back to the caller
                // unchanged.
                if ("0".equals(netResultVo.getResultCode())) {
                    LogHelper.e("---checkCertReissue--success->>", "补办");
                    // keep the user information returned by the server for the reissue request
                    Variables.city = netResultVo.getCity();
                    // URL-decoded with the platform default charset, so '+' becomes a space:
                    // "a%20b+c" turns into "a b c". A null value throws NullPointerException here,
                    // while the undecoded fields are copied as they are, null included.
                    Variables.Province = URLDecoder.decode(netResultVo.getProvince());
                    Variables.UserEmail = netResultVo.getUserEmail();
                    Variables.UserMobile = netResultVo.getUserMobile();
                    Variables.UserName = URLDecoder.decode(netResultVo.getUserName());
                    Variables.unitname = URLDecoder.decode(netResultVo.getUnit());
                    Variables.userorg = URLDecoder.decode(netResultVo.getOrg());
                    Variables.Sex = netResultVo.getSex();
                    Variables.CountryName = netResultVo.getCountryName();
                    Variables.Zip = netResultVo.getZip();
                    Variables.Adress = URLDecoder.decode(netResultVo.getAdress());
                    Variables.SignCertSn = netResultVo.getSignCertSn();
                    Variables.EncCertSn = netResultVo.getEncCertSn();
                    Variables.Extend1 = netResultVo.getExtend1();
                    Variables.Extend2 = netResultVo.getExtend2();
                    Variables.Extend3 = netResultVo.getExtend3();
                    Variables.Extend4 = netResultVo.getExtend4();
                    Variables.Extend5 = netResultVo.getExtend5();
                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(final NetResultVo netResultVo2) {
                            LogHelper.e("---bussQueryForAuth--success->>", "补办");
                            // An empty PIN opens the set-PIN screen instead. The spinner is
                            // dismissed first and shown again on that screen's context once a PIN
                            // is entered.
                            if ("".equals(pin)) {
                                dismissRoundProcessDialog(context);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String newPin) {
                                        showNonTextRoundProcessDialog(contextFromSetPin);
                                        // Uses Variables.AlgFlag plus the key type, certificate
                                        // number and certificate type from the auth query.
                                        // businessUserID and businessCode come from the fields.
                                        externalITFService.certReissue(newPin, Variables.AlgFlag, netResultVo2.getPubKeyType(), netResultVo2.getCertificateNum(), netResultVo2.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo netResultVo3) {
                                                processFinish(contextFromSetPin);
                                                // With "1001" the returned certificate is saved
                                                // locally and the caller is notified at once. Other
                                                // flags go through the review screen and report only
                                                // after it calls back.
                                                if ("1001".equals(FLAG)) {
                                                    // The outcome of the save is never reported, and the
                                                    // caller's callback does not wait for it.
                                                    externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                        }
                                                    });
                                                    // The savePfxCert arguments were evaluated before
                                                    // these setters run, so clearing the fields does not
                                                    // change what is saved. It keeps the certificates,
                                                    // PFX PIN and cert ID out of the result handed to
                                                    // the caller.
                                                    netResultVo3.setSignCert(null);
                                                    netResultVo3.setEncCert(null);
                                                    netResultVo3.setPfxCertPin(null);
                                                    netResultVo3.setCertID(null);
                                                    resultForShield.callback(netResultVo3);
                                                } else {
                                                    // The review screen opens on the shared context, not
                                                    // contextFromSetPin. The result is delivered only
                                                    // when its callback fires.
                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                        @Override
                                                        public void reviewActivityCallBack() {
                                                            resultForShield.callback(netResultVo3);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                resultForShield.callback(netResultVo);
                                                processFinish(contextFromSetPin);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Same reissue with the caller's PIN. Unlike updateCert, the PIN
                                // is not checked locally first.
                                externalITFService.certReissue(pin, Variables.AlgFlag, netResultVo2.getPubKeyType(), netResultVo2.getCertificateNum(), netResultVo2.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(final NetResultVo netResultVo3) {
                                        processFinish(context);
                                        // Same local-save and field-clearing rule as the set-PIN
                                        // branch above.
                                        if ("1001".equals(FLAG)) {
                                            externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {

                                                }
                                            });
                                            netResultVo3.setSignCert(null);
                                            netResultVo3.setEncCert(null);
                                            netResultVo3.setPfxCertPin(null);
                                            netResultVo3.setCertID(null);
                                            resultForShield.callback(netResultVo3);
                                        } else {
                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                @Override
                                                public void reviewActivityCallBack() {
                                                    resultForShield.callback(netResultVo3);
                                                    processFinish(context);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        resultForShield.callback(netResultVo);
                                        processFinish(context);
                                    }
                                });
                            }
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultForShield.callback(netResultVo);
                            processFinish(context);
                        }
                    });
                } else {
                    resultForShield.callback(netResultVo);
                    processFinish(context);
                }
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                resultForShield.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * Renews the certificate of businessUserID. The order is: argument check, SDK version, SDK
     * init, platform code, login, auth query, then the local certificate and flag checks, and
     * finally the update request. Codes produced here are -3 for a bad argument, -6 for no usable
     * certificate and -4 for an exception while reading it. All other results come from the server
     * calls.
     */
    @Override
    public void updateCert(final String businessUserID, final String businessCode, int month, final String startDate, final String pin, final ResultForShieldInterface rInterface) {

        // These checks return before the progress dialog is shown, so no processFinish is needed.
        // Null and "" are both rejected.
        if (businessUserID == null || businessUserID.equals("")) {
            rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
            return;
        }
        showNonTextRoundProcessDialog(context);
        // Stored because checkCertReissue reads businessUserID and businessCode from these fields.
        // Inside the callbacks below, the parameters of the same names shadow the fields, so those
        // callbacks use the arguments.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.month = month;
        this.startDate = startDate;
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                // Kept so the non-"0" branch can return this platform-code result.
                                final NetResultVo netResultVo1 = netResultVo;
                                if ("0".equals(netResultVo.getResultCode())) {
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {

                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(final NetResultVo netResultVo2) {
                                                    try {
                                                        //读取证书
                                                        String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("----取签名证书---_--->>", cert);
                                                        // Each key is the user ID plus a fixed suffix. For
                                                        // user "u1" the reads are "u1CertFlag", "u1ApplyNum"
                                                        // and "u1ApplyNumUpdate".
                                                        final String realTimeFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                        String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                                        // A null or empty certificate ends with -6 below.
                                                        if (cert != null && !"".equals(cert)) {
                                                            // With flag "1002", a non-empty pending apply number
                                                            // under either key counts as no certificate and
                                                            // returns -6. Here the dialog is closed before the
                                                            // callback runs.
                                                            if ("1002".equals(realTimeFlag)) {
                                                                if ((applyNum != null && !"".equals(applyNum)) || (applyNumUpdate != null && !"".equals(applyNumUpdate))) {
                                                                    NetResultVo netResultVo1 = returnResult("证书不存在", "-6");
                                                                    processFinish(context);
                                                                    rInterface.callback(netResultVo1);
                                                                    return;
                                                                }
                                                            }
                                                            // Same empty-versus-null rule as the reissue path.
                                                            // Only "" opens the PIN entry screen, and null goes
                                                            // to checkPin.
                                                            if ("".equals(pin)) {
                                                                dismissRoundProcessDialog(context);
                                                                // The user ID is stored under "businessUserIDIntent"
                                                                // before the PIN screen opens.
                                                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                    @Override
                                                                    public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                                                        // month is sent as its decimal string, so 12 becomes
                                                                        // "12". Location, organisation, algorithm, CA and
                                                                        // key fields come from the auth query. realTimeFlag
                                                                        // is the locally stored flag, not a server value.
                                                                        externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, inputPinActivityCallBackResultVo.getPin(), netResultVo2.getCountryName(), netResultVo2.getProvince(), netResultVo2.getCity(), netResultVo2.getOrg(), netResultVo2.getUnit(), netResultVo2.getAlgFlag(), netResultVo2.getCAFlag(), netResultVo2.getPubKeyType(), realTimeFlag, netResultVo2.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(final NetResultVo netResultVo3) {
                                                                                processFinish(contextFromInputPin);
                                                                                // Unlike the reissue path, the caller gets the
                                                                                // result first with its certificate fields left in
                                                                                // place. The save runs afterwards and its outcome is
                                                                                // ignored.
                                                                                if ("1001".equals(realTimeFlag)) {
                                                                                    rInterface.callback(netResultVo3);
                                                                                    externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    // Other flags wait for the review screen. After the
                                                                                    // caller is notified, processFinish runs on the PIN
                                                                                    // screen's context.
                                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                        @Override
                                                                                        public void reviewActivityCallBack() {
                                                                                            rInterface.callback(netResultVo3);
                                                                                            processFinish(contextFromInputPin);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                rInterface.callback(netResultVo);
                                                                                processFinish(contextFromInputPin);
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                        processFinish(context);
                                                                    }
                                                                });
                                                            } else {//判断pin是否正确
                                                                // A PIN supplied by the caller is checked locally
                                                                // first. Any non-"0" result is returned as it is,
                                                                // and no update request is sent.
                                                                NetResultVo checkPin_netResultVo = checkPin(pin);
                                                                if ("0".equals(checkPin_netResultVo.getResultCode())) {
                                                                    externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, pin, netResultVo2.getCountryName(), netResultVo2.getProvince(), netResultVo2.getCity(), netResultVo2.getOrg(), netResultVo2.getUnit(), netResultVo2.getAlgFlag(), netResultVo2.getCAFlag(), netResultVo2.getPubKeyType(), realTimeFlag, netResultVo2.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(final NetResultVo netResultVo3) {
                                                                            processFinish(context);
                                                                            // Same order as the PIN-screen branch: the caller is
                                                                            // notified first and the save runs after.
                                                                            if ("1001".equals(realTimeFlag)) {
                                                                                rInterface.callback(netResultVo3);
                                                                                externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                    }
                                                                                });
                                                                            } else {
                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                    @Override
                                                                                    public void reviewActivityCallBack() {
                                                                                        rInterface.callback(netResultVo3);
                                                                                        processFinish(context);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                            rInterface.callback(netResultVo);
                                                                            processFinish(context);
                                                                        }
                                                                    });
                                                                } else {
                                                                    rInterface.callback(checkPin_netResultVo);
                                                                    processFinish(context);
                                                                }

                                                            }
                                                        } else {
                                                            LogHelper.e("-------_--->>", "111111");
                                                            NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                            processFinish(context);
                                                            rInterface.callback(netResultVo);
                                                            return;
                                                        }
                                                    } catch (Exception e) {
                                                        LogHelper.e("-----证书解析失败--->>", e.toString());
                                                        NetResultVo netResultVo = returnResult("系统异常", "-4");
                                                        rInterface.callback(netResultVo);
                                                        processFinish(context);
                                                        return;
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
                                } else {
                                    // A non-"0" platform-code result is returned and the chain
                                    // stops before login.
                                    rInterface.callback(netResultVo1);
                                    processFinish(context);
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
                rInterface.callback(netResultVo);
                processFinish(context);
            }

        });
    }

}
