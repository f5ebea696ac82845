package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Security operations for one business user. asypart picks a path by type and by whether a
 * certificate and stored apply numbers exist. It fetches a pending certificate and asks for a PIN
 * when needed. Paths that end here report through the callback and then call processFinish.
 */
public class SecurityServiceImpl implements SecurityService {

    /**
     * Empty by default. AlgFlag, CAFlag and PubKeyType are passed as they stand to every
     * downLoadCert call.
     */
    public static String appId = "";
    public static String AlgFlag = "";//算法标识
    public static String CAFlag = "";//CA提供商标识
    public static String PubKeyType = "";//公钥类型

    /**
     * Both algorithm ints are passed unchanged to the envelope maker; nothing here checks their
     * values.
     */
    private int encryKeyAlgorithm; //SDK接口参数字段
    private int contentEncryAlgorithm; //SDK接口参数字段
    private byte[] symkey;//SDK接口参数字段
    private String sig;

    /**
     * pkcs7Envelope is the input for type 4 and input is the data for type 3. Both are read from
     * fields, so they must be set before asypart runs.
     */
    private byte[] pkcs7Envelope;//待拆的数字信封
    private byte[] input;//原文

    private String operateFlag;
    private String applyNum;
    private String businessCode;
    private String businessUserID;

    private String cert;

    private static Context context;

    private static SecurePreOperate securePreOperate;

    private String TAG = "SecurityServiceImpl";
    // 创建服务工厂，其余服务均由同一工厂取得
    private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
            .getExternalITFService(netSwitch);
    private SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
    private ViewService viewService = serviceFactory.getViewService(viewSwitch);
    private NetResultVo netResult = new NetResultVo();

    /**
     * decrypt_Pin holds a cached PIN in encrypted form, or "" to ask the user through the PIN
     * page. The nested callbacks capture type and resultForShieldInterface, so results always
     * reach the listener given to this call.
     */
    private void asypart(int type, ResultForShieldInterface resultForShieldInterface
            , String decrypt_Pin) {
        // This local shadows the cert field, and only this value decides whether a certificate
        // exists. The type 3 envelope later encodes the field instead. The lookup reads
        // Variables.appId, not this class's static appId.
        String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);

        // Apply numbers are stored per user under businessUserID + "ApplyNum" and businessUserID +
        // "ApplyNumUpdate". The applyNum field is overwritten from storage on every call, and a
        // branch below may replace it with the update number.
        applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");//申请流水
        String updateApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");//更新流水
        // Both null and empty count as no certificate.
        if (cert != null && !"".equals(cert)) {//证书存在
            // type 1 encrypts, 3 builds an envelope and 4 parses one. Every other value, including
            // 2, falls through to the decrypt paths below.
            if (type == 1) {
                LogHelper.e("---------->>", "证书正常");
                encrypt(context, 1, resultForShieldInterface);
                return;
            }
            if (type == 3) {
                LogHelper.e("---------->>", "证书正常");
                LogHelper.e("---------->>", "开始封装数字信封");
                LogHelper.e("-----证书----->>", "开始封装数字信封" + this.cert);
                // Encodes the field this.cert, not the local cert fetched above. The field must
                // hold Base64 text here: null throws, and malformed input makes Base64 throw
                // IllegalArgumentException.
                byte[] certencode = Base64.decode(this.cert.getBytes(), Base64.NO_WRAP);
                // A fresh key string is generated for every envelope and kept in sig. Its bytes,
                // in the platform default charset, become symkey.
                sig = EncryptionUtil.getAutoCreateAESKey();
                symkey = sig.getBytes();
                LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + contentEncryAlgorithm);
                LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + encryKeyAlgorithm);

                byte[] pkcs7EnvelopedData;
                // Compares Variables.CAFlag, not the static CAFlag of this class that downLoadCert
                // receives. "SDCA00" selects MakeQ7EnvelopedData; every other value, including
                // empty, selects MakeP7EnvelopedData.
                if (Variables.CAFlag.equals("SDCA00")) {
                    pkcs7EnvelopedData = securitySDKService
                            .MakeQ7EnvelopedData(encryKeyAlgorithm,
                                    certencode, contentEncryAlgorithm,
                                    symkey, input);
                } else {
                    pkcs7EnvelopedData = securitySDKService
                            .MakeP7EnvelopedData(encryKeyAlgorithm,
                                    certencode, contentEncryAlgorithm,
                                    symkey, input);
                }
                // null is the only failure signal checked. The caller gets -18, and processFinish
                // runs before the log is recorded.
                if (pkcs7EnvelopedData == null) {

                    netResult.setResultCode("-18");
                    netResult.setResultDesc("封装数字信封失败");
                    resultForShieldInterface.callback(netResult);
                    processFinish(context);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                            Variables.processName, "0", "", "CertX509", "null", "封装p7数字信封失败");
                    return;
                }

                // The same netResult instance goes to the caller on every call from this object.
                // Fields set here, such as the enveloped data, stay on it for later results that
                // reuse it.
                netResult.setResultCode("0");
                netResult.setResultDesc("成功");
                netResult.setEnvelopedData(pkcs7EnvelopedData);
                resultForShieldInterface.callback(netResult);
                processFinish(context);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "0", "", Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP), Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP), "封装p7数字信封成功");

                return;
            }
            if (type == 4) {
                LogHelper.e("---------->>>", "拆数字信封");
                LogHelper.e("------更新证书流水号---->>>", applyNum + "");
                //更新流水
                if (updateApplyNum != null && !"".equals(updateApplyNum)) {//有更新流水
                    // Only the empty string means no cached PIN and opens the PIN page. null is
                    // not treated as empty and goes to securePreOperate.decrypt below.
                    if ("".equals(decrypt_Pin)) {
                        operateFlag = "update";
                        applyNum = updateApplyNum;
                        // The user ID is stored under "businessUserIDIntent" before the page is
                        // opened.
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        //去自有PIN页面
                        dismissRoundProcessDialog(context);
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                                if ("0".equals(vo.getResultCode())) {
                                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, vo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                            LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                            //成功
                                            if ("0".equals(mNetResultVo.getResultCode())) {
                                                // operateFlag is read when this callback runs, not
                                                // when the download started. A later call on this
                                                // object that changes the flag therefore decides
                                                // which stored number is cleared.
                                                if ("update".equals(operateFlag)) {
                                                    securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                                } else {
                                                    securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                                }
                                                //清除流水后保存证书
                                                externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo mNetResultVo) {
                                                        LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo mNetResultVo) {
                                                        LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo mNetResultVo) {

                                        }
                                    });

                                    showNonTextRoundProcessDialog(context);
                                    return;
                                }
                                NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                                resultForShieldInterface.callback(mNetResultVo);
                                // Qualified because the callback parameter named context shadows
                                // the static field. The dialog calls above use the parameter
                                // instead.
                                processFinish(SecurityServiceImpl.context);
                            }

                            @Override
                            public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                            }
                        });
                        return;
                    }

                    // checkPin returning "0" means the PIN was accepted; any other answer ends
                    // this path.
                    String Pin = securePreOperate.decrypt(decrypt_Pin);
                    //验证pin码
                    if ("0".equals(checkPin(Pin))) {
                        operateFlag = "update";
                        applyNum = updateApplyNum;
                        externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, Pin, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                //成功
                                if ("0".equals(mNetResultVo.getResultCode())) {
                                    if ("update".equals(operateFlag)) {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                    } else {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                    }
                                    //清除流水后保存证书
                                    externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo mNetResultVo) {

                            }
                        });
                        // The parse starts as soon as downLoadCert returns, not from its callback,
                        // so it does not wait for the download result.
                        ParseP7EnvelopedData(pkcs7Envelope, Pin, resultForShieldInterface);
                        return;
                    }
                    // In this type 4 update path every failed check, including a locked PIN,
                    // reports -20. The later paths report a lock separately as -23.
                    NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                    resultForShieldInterface.callback(mNetResultVo);
                    processFinish(context);
                    return;
                }
                //没有更新流水
                operateFlag = "";
                if ("".equals(decrypt_Pin)) {
                    LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    //去自有PIN页面
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                            if ("0".equals(vo.getResultCode())) {
                                showNonTextRoundProcessDialog(context);
                                ParseP7EnvelopedData(pkcs7Envelope, vo.getPin(), resultForShieldInterface);
                                return;
                            }
                            NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                            resultForShieldInterface.callback(mNetResultVo);
                            processFinish(SecurityServiceImpl.context);
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                        }
                    });
                    return;
                }
                String Pin = securePreOperate.decrypt(decrypt_Pin);
                if ("0".equals(checkPin(Pin))) {
                    ParseP7EnvelopedData(pkcs7Envelope, Pin, resultForShieldInterface);
                    return;
                }
                //pin码错误
                LogHelper.e(TAG, "非对称解密，验Pin结果3--->>" + type);
                NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                resultForShieldInterface.callback(mNetResultVo);
                processFinish(context);
                return;
            }
            // Reached only for types other than 1, 3 and 4.
            LogHelper.e("------更新证书流水号---->>>", applyNum + "");
            if (updateApplyNum == null || "".equals(updateApplyNum)) {//没有更新流水
                operateFlag = "";
                if ("".equals(decrypt_Pin)) {
                    LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>无缓存");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    //去自有PIN页面
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                            if ("0".equals(vo.getResultCode())) {
                                showNonTextRoundProcessDialog(context);
                                // The operation code passed on is always 2, whatever type was
                                // given.
                                decrypt(context, vo.getPin(), 2, resultForShieldInterface);
                                return;
                            }
                            NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                            resultForShieldInterface.callback(mNetResultVo);
                            processFinish(SecurityServiceImpl.context);
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                        }
                    });
                    return;
                }
                LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>有缓存");
                String Pin = securePreOperate.decrypt(decrypt_Pin);
                String checkPin = checkPin(Pin);
                //验证pin码
                if ("0".equals(checkPin)) {
                    decrypt(context, Pin, 2, resultForShieldInterface);
                    return;
                }
                // checkPin reports a locked PIN with the literal "pin已锁", which becomes -23. Any
                // other answer that is not "0" becomes -20.
                if ("pin已锁".equals(checkPin)) {//pin已锁
                    NetResultVo mNetResultVo = returnResultasy(type, "pin码已锁", "-23", null);
                    resultForShieldInterface.callback(mNetResultVo);
                    processFinish(context);
                    return;
                }
                //验Pin结果为其他错误
                NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                resultForShieldInterface.callback(mNetResultVo);
                processFinish(context);
                return;
            }
            //有更新流水
            if ("".equals(decrypt_Pin)) {
                operateFlag = "update";
                applyNum = updateApplyNum;
                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                //去自有PIN页面
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                        if ("0".equals(vo.getResultCode())) {
                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, vo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo mNetResultVo) {
                                    LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                    LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                    //成功
                                    if ("0".equals(mNetResultVo.getResultCode())) {
                                        if ("update".equals(operateFlag)) {
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                        } else {
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                        }
                                        //清除流水后保存证书
                                        externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo mNetResultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo mNetResultVo) {

                                }
                            });

                            showNonTextRoundProcessDialog(context);
                            if (type == 1) {
                                encrypt(context, 1, resultForShieldInterface);
                                return;
                            }
                            if (type == 2) {
                                decrypt(context, vo.getPin(), 2, resultForShieldInterface);
                            }
                            return;
                        }
                        NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                        resultForShieldInterface.callback(mNetResultVo);
                        processFinish(SecurityServiceImpl.context);
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                    }
                });
                return;
            }
            // With an update number and a cached PIN, the PIN is checked before the download
            // starts, so a failed check downloads nothing.
            String Pin = securePreOperate.decrypt(decrypt_Pin);
            String checkPin = checkPin(Pin);
            //验证pin码
            if (!"0".equals(checkPin)) {
                if ("pin已锁".equals(checkPin)) {//pin已锁
                    NetResultVo mNetResultVo = returnResultasy(type, "pin码已锁", "-23", null);
                    resultForShieldInterface.callback(mNetResultVo);
                    processFinish(context);
                    return;
                }
                //pin码错误
                NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                resultForShieldInterface.callback(mNetResultVo);
                processFinish(context);
                return;
            }
            operateFlag = "update";
            applyNum = updateApplyNum;
            // The download and the decrypt below both start at once; decrypt does not wait for the
            // new certificate.
            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, Pin, new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo mNetResultVo) {
                    LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                    LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                    //成功
                    if ("0".equals(mNetResultVo.getResultCode())) {
                        if ("update".equals(operateFlag)) {
                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                        } else {
                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                        }
                        //清除流水后保存证书
                        externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                            }

                            @Override
                            public void getFailResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                            }
                        });
                    }
                }

                @Override
                public void getFailResult(NetResultVo mNetResultVo) {

                }
            });
            if (type == 1) {
                encrypt(context, 1, resultForShieldInterface);
                return;
            }
            if (type == 2) {
                decrypt(context, Pin, 2, resultForShieldInterface);
                return;
            }
        } else {//没取到证书
            LogHelper.e("------申请证书流水号---->>>", applyNum + "");
            // Here a number made only of whitespace counts as absent, unlike the checks in the
            // branch above. An apply number wins over an update number when both exist, and
            // applyNum then keeps the apply number.
            if (applyNum != null && !applyNum.trim().equals("")) {//有申请流水
                operateFlag = "apply";//操作证书标志
            } else if (updateApplyNum != null && !updateApplyNum.trim().equals("")) {//有更新流水
                applyNum = updateApplyNum;
                operateFlag = "update";//操作证书标志
            } else {
                operateFlag = "";
            }
            //没有更新流水--没有申请流水
            if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
                if (type != 3 && type != 4) {
                    operateFlag = "";
                    resultForShieldInterface.callback(returnResultasy(type, "证书不存在", "-6", null));

                    processFinish(context);
                    return;
                }
            } else {
                // With a pending number but no certificate, type 1 goes straight to encrypt
                // without downloading.
                if (type == 1) {
                    encrypt(context, 1, resultForShieldInterface);
                    return;
                }
                if (type == 2) {

                    if ("".equals(decrypt_Pin)) {
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        //去自有PIN页面
                        dismissRoundProcessDialog(context);
                        viewService.showInputPinActivity(context,
                                new InputPinActivityInterface() {
                                    @Override
                                    public void callBackSucess(Context context,
                                                               InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                        if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                            securePreOperate.getCertFlag(businessUserID + "CertFlag");

                                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo mNetResultVo) {
                                                    LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                                    LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                                    //成功
                                                    if ("0".equals(mNetResultVo.getResultCode())) {

                                                        if ("update".equals(operateFlag)) {
                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                                        } else {
                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                                        }
                                                        //清除流水后保存证书
                                                        externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo mNetResultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo mNetResultVo) {

                                                }
                                            });

                                            showNonTextRoundProcessDialog(context);
                                            decrypt(context, inputPinActivityCallBackResultVo.getPin(), 2, resultForShieldInterface);
                                        }
                                    }

                                    @Override
                                    public void callBackFail(Context context,
                                                             InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                    }
                                });
                        return;
                    }
                    String Pin = securePreOperate.decrypt(decrypt_Pin);
                    String checkPin = checkPin(Pin);
                    //验证pin码
                    if ("0".equals(checkPin)) {
                        externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, Pin, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                //成功
                                if ("0".equals(mNetResultVo.getResultCode())) {
                                    if ("update".equals(operateFlag)) {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                    } else {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                    }
                                    //清除流水后保存证书
                                    externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo mNetResultVo) {

                            }
                        });
                        if (type == 1) {
                            encrypt(context, 1, resultForShieldInterface);
                            return;
                        }
                        if (type == 2) {
                            decrypt(context, Pin, 2, resultForShieldInterface);
                        }
                        return;
                    }
                    if ("pin已锁".equals(checkPin)) {//pin已锁
                        // This path reports through the shared netResult field, not a new result
                        // from returnResultasy.
                        netResult.setResultCode("-23");
                        netResult.setResultDesc("pin码已锁");
                        resultForShieldInterface.callback(netResult);
                        processFinish(context);
                        return;
                    }
                    //pin码错误
                    netResult.setResultCode("-20");
                    netResult.setResultDesc("pin码错误");
                    resultForShieldInterface.callback(netResult);
                    processFinish(context);
                }
            }
        }
    }

}
