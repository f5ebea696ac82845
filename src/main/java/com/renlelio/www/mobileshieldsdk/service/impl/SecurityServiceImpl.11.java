package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Security service that validates arguments, runs the server checks one after another through
 * nested callbacks, and reports every outcome through the caller's ResultForShieldInterface. The
 * static context must be set before an instance is created, because the field initializers below
 * use it.
 */
public class SecurityServiceImpl implements SecurityService {

    private static Context context;
    /**
     * This initializer assigns serviceFactory, and the next field reads it. The two declarations
     * must stay in this order, or the next line would see a null factory.
     */
    private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context)).getExternalITFService(netSwitch);
    private SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
    private String businessCode,businessUserID,cert,applyNum;
    private static SecurePreOperate securePreOperate;
    /**
     * These are static, so every instance shares them. Each successful busQuery in
     * verifyElectronicSign overwrites them.
     */
    public static String AlgFlag = "", CAFlag = "", PubKeyType = "", appId = "";


    /**
     * Runs these steps in order: SDK version check, SDK init check, platform code, user login,
     * local signing cert, business query, then server-side PDF signature verification. Each step
     * starts only in the previous step's success callback. Every failure sends one callback and
     * closes the progress dialog, so each call path reports exactly once.
     */
    @Override
    public void verifyElectronicSign(final String businessUserID, final String businessCode, final int digestAlgorithm, final int signatureAlgorithm, byte[] pdfBty, final ResultForShieldInterface resultForShield) {
        NetResultVo netResultVo = new NetResultVo();
        // "-3" is preset so that every argument check below reports it without setting the code
        // again.
        netResultVo.setResultCode("-3");
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(businessCode==null || businessCode.equals("")){
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (digestAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (signatureAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：签名算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(pdfBty==null || pdfBty.equals("")){
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        // The dialog is shown only after all argument checks pass. Early returns therefore never
        // need to close it.
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;

        //验证SDK版本
        LogHelper.e("开始检测版本", "--->>");
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                resultForShield.callback(netResultVo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {

                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        resultForShield.callback(netResultVo);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {

                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                resultForShield.callback(netResultVo);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                // Captured here because the verify call several callbacks deeper
                                // needs the platform ID from this response.
                                final String platFormID = netResultVo.getPlatFormId();

                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        resultForShield.callback(netResultVo);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo loginResultVo) {

                                        // Type 0 selects the signing certificate, looked up by
                                        // business user ID. A null or empty result ends the chain
                                        // with "-6" before any business query is sent.
                                        String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                        if (signCert == null || "".equals(signCert)) {
                                            // netResultVo here is the platform-check result from
                                            // the enclosing callback, because the login result is
                                            // named loginResultVo. The "-6" code and text are
                                            // written onto that object.
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode("-6");
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        } else {

                                            externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    // The algorithm, CA and key-type flags from the
                                                    // business query are stored in the shared static
                                                    // fields before verification is requested.
                                                    AlgFlag = netResultVo.getAlgFlag();
                                                    CAFlag = netResultVo.getCAFlag();
                                                    PubKeyType = netResultVo.getPubKeyType();

                                                    externalITFService.verifyElectronicSign(businessCode, platFormID, digestAlgorithm, signatureAlgorithm,pdfBty, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(context);
                                                            // The log entry takes the business code and user ID
                                                            // from Variables, not from this call's arguments.
                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf验签成功", "pdf验签成功", "pdf验签成功");
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(context);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    resultForShield.callback(netResultVo);
                                                    processFinish(context);
                                                }
                                            });

                                        }
                                    }
                                });
                            }
                        });
                    }

                });
            }
        });
    }

    /**
     * @Description 获取设备中存储的证书
     */
    @Override
    public void getCert(String businessUserID, String businessCode, int certType, final ResultForShieldInterface certServiceImplInterface) {

        // One result object is reused on every path. Failures copy the code and description from
        // the server result into it, so the caller always receives this instance.
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (certType != 1 && certType != 0) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        // The identifiers are stored in Variables as well as in the instance, so that later steps
        // such as recordUserLog read the values from this call.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

        // The dialog is shown only after every argument check has passed.
        showNonTextRoundProcessDialog(context);
        //验证版本
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo resultVo) {
                processFinish(context);
                netResultVo.setResultCode(resultVo.getResultCode());
                netResultVo.setResultDesc(resultVo.getResultDesc());
                certServiceImplInterface.callback(netResultVo);
            }

            @Override
            public void getSuccessResult(NetResultVo resultVo) {

                //验证sdk是否签发
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo resultVo) {
                        processFinish(context);
                        netResultVo.setResultCode(resultVo.getResultCode());
                        netResultVo.setResultDesc(resultVo.getResultDesc());
                        certServiceImplInterface.callback(netResultVo);

                    }

                    @Override
                    public void getSuccessResult(NetResultVo resultVo) {

                        // The dialog closes here because the rest of this path only reads local
                        // storage and sends no network request.
                        processFinish(context);
                        // The platform code is stored under the key businessUserID + "platFormId".
                        // A missing code means the device holds no certificate for this user, so
                        // "-6" is reported.
                        String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
                        LogHelper.e("platCode",platCode);

                        // "".equals(platCode) is false for null, so this check does not throw when
                        // platCode is null.
                        if ("".equals(platCode) || platCode == null) {

                            netResultVo.setResultCode("-6");
                            netResultVo.setResultDesc("证书不存在");
                            certServiceImplInterface.callback(netResultVo);

                        } else {

                            String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                            String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                            //存在申请编号时视为证书不存在
                            if ((!"".equals(applyNum) && applyNum != null) || (!"".equals(applyNumUpdate) && applyNumUpdate != null)) {
                                netResultVo.setResultCode("-6");
                                netResultVo.setResultDesc("证书不存在");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
                                // Only null is reported as "-29". An empty string is returned as a
                                // successful certificate.
                                if (cert == null) {
                                    netResultVo.setResultCode("-29");
                                    netResultVo.setResultDesc("获取证书失败");
                                    certServiceImplInterface.callback(netResultVo);
                                } else {
                                    netResultVo.setResultCode("0");
                                    netResultVo.setResultDesc("获取成功");
                                    // certType 1 fills EncCert and certType 0 fills SignCert. The
                                    // argument checks above allow no other value.
                                    if (1 == certType) {
                                        netResultVo.setEncCert(cert);
                                    } else {
                                        netResultVo.setSignCert(cert);
                                    }
                                    certServiceImplInterface.callback(netResultVo);
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void getCert(String businessUserID, final String businessCode, int certType, final String equipmentId, final ResultForShieldInterface certServiceImplInterface) {

        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (certType != 1 && certType != 0) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        // equipmentId is part of the storage key, so it is required in addition to the checks
        // shared with the other getCert.
        if (equipmentId == null || equipmentId.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

        showNonTextRoundProcessDialog(context);
        //初始化设备
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo resultVo) {
                String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
                // With no stored container ID, the result is "-6" and no network check is made.
                if (ContainerId == null || ContainerId.equals("")) {
                    //本地保存中没有containerID,本地不存在证书
                    netResultVo.setResultCode("-6");
                    netResultVo.setResultDesc("证书不存在");
                    certServiceImplInterface.callback(netResultVo);
                    processFinish(context);

                } else {
                    // The server check runs only when a local container exists. The certificate is
                    // read only after that check succeeds.
                    externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            processFinish(context);
                            // certType is captured by this callback, so it must stay effectively
                            // final.
                            String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, ContainerId);
                            if (cert == null) {
                                netResultVo.setResultCode("-29");
                                netResultVo.setResultDesc("获取证书失败");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                netResultVo.setResultCode("0");
                                netResultVo.setResultDesc("获取成功");
                                if (1 == certType) {
                                    netResultVo.setEncCert(cert);
                                } else {
                                    netResultVo.setSignCert(cert);
                                }
                                certServiceImplInterface.callback(netResultVo);
                            }
                        }

                        @Override
                        public void getFailResult(NetResultVo resultVo) {
                            processFinish(context);
                            netResultVo.setResultCode(resultVo.getResultCode());
                            netResultVo.setResultDesc(resultVo.getResultDesc());
                            certServiceImplInterface.callback(netResultVo);
                        }
                    });
                }

            }

            @Override
            public void getFailResult(NetResultVo resultVo) {
                processFinish(context);
                netResultVo.setResultCode(resultVo.getResultCode());
                netResultVo.setResultDesc(resultVo.getResultDesc());
                certServiceImplInterface.callback(netResultVo);
            }
        });
    }

    @Override
    public String SOF_GenRandom(int bytesLength) throws Exception {
        return null;
    }

    @Override
    public String SOF_GenSymmKey(String uniqueName) throws Exception {
        return null;
    }

    @Override
    public String SOF_CertEncryptData(String plainText, byte[] certData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_CertDecryptData(int encAlgValue, String cipherContent) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_VerifySignedDataByP7(String p7) throws Exception {
        return false;
    }

    @Override
    public String SOF_SignData(String Pin, byte[] dataInput) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_EnvelopeEncrypt(String strPlainText, byte[] certData) throws Exception {
        return null;
    }

    @Override
    public String SOF_Base64Encode(byte[] byteData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_Base64Decode(String base64String) throws Exception {
        return null;
    }

    @Override
    public long SOF_GetSymmKeyID(int encAlgFlag, String DbKey) throws Exception {
        return 0;
    }

    @Override
    public byte[] SOF_EncryptData(long symmkeyid, byte[] data) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_DecryptData(long symmkeyid, byte[] data) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_DestroySymmKey(long symmkeyid) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] plainText) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String certDN, String inputfile, String outputfile) throws Exception {
        return false;
    }

    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String inputfile, String outputfile) throws Exception {
        return false;
    }

}
