package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {
    /**
     * This tag string is passed to LogHelper as the log tag in envelopedData.
     */
    private String TAG = "SecurityServiceImpl";
    private String businessUserID;//业务用户编号
    private String businessCode;//业务项目编号
    private String userCode;//用户唯一标识
    private String userName;//用户名
    private String mServiceTime;//返回系统时间
    private byte[] input;//待处理字节数据
    private String cert;// 用户证书
    private byte[] sign;// 待验证的签名序列
    private int algorithm;// 摘要算法
    private String signStructType = "";// 签名结构
    private String envelopedData;// 数字信封

    private int encryKeyAlgorithm;// 加密密钥加密算法标识
    private int contentEncryAlgorithm;// 内容加密算法标识

    /**
     * Static, so every instance shares it. The instance initializer reads it, so it must be set
     * before an instance is constructed.
     */
    private static Context context;
    private static SecurePreOperate securePreOperate;

    private ResultVo checkresult;// sdk验pin结果

    /**
     * These four are static and shared by all instances. Every successful busQuery overwrites
     * them, so they hold the values from the most recent query made by any instance.
     */
    static public String AlgFlag = "";
    static public String CAFlag = "";
    static public String PubKeyType = "";
    static public String appId = "";

    private ExternalITFService externalITFService;//对外接口类
    private SecuritySDKService securitySDKService;//sdk接口类
    private static ServiceFactory serviceFactory;//工厂类
    /**
     * This result object is reused for every envelopedData parameter error, so successive calls on
     * one instance hand back the same object.
     */
    private NetResultVo netResult;

    {
        // This runs before any constructor body, using whatever the static context holds at that
        // moment. Each new instance also replaces the shared static factory.
        serviceFactory = ServiceFactoryImpl.getInstance(context);//工厂类
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        netResult = new NetResultVo();
    }

    @Override
    public void verifySignature(final String businessUserID, final String businessCode, final int algorithm, final byte[] input,
                                final String cert, final byte[] sign, final String signStructType, final ResultForShieldInterface resultForShield) {
        // A fresh result object is created per call. Every validation failure below reports code
        // "-3" with a message naming the first field that failed.
        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");

        if (businessUserID == null || businessUserID.equals("")) {//业务用户标识
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (businessCode == null || businessCode.equals("")) {//业务编号
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (103 != algorithm && 101 != algorithm) {//摘要算法标识
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (input == null || input.length <= 0) {//签名原文
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (cert == null || cert.equals("")) {//X509证书
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (sign == null || sign.length <= 0) {//签名值
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        // The dialog is shown only after validation passes, so the early returns above have no
        // dialog to close. Every later path calls processFinish after its callback.
        showNonTextRoundProcessDialog(context);

        // These fields are assigned only after validation succeeds. The callbacks below use the
        // final parameters, not these fields.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.algorithm = algorithm;
        this.input = input;
        this.cert = cert;
        this.sign = sign;
        this.signStructType = signStructType;

        LogHelper.e("开始检测版本", "--->>");

        // The steps run strictly in order: SDK version, SDK init, platform code, login, local
        // certificate lookup, business query, then verification. A failing step forwards its own
        // result to the caller and the chain stops.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getSuccessResult(NetResultVo synResult) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getSuccessResult(NetResultVo synResult) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getSuccessResult(NetResultVo synResult) {

                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        // Only the presence of a stored certificate is checked
                                        // here. A null or empty value ends the call with code
                                        // "-6". Verification itself uses the caller's cert.
                                        String certFromSDK = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
                                        if (certFromSDK == null || "".equals(certFromSDK)) {
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode("-6");
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        } else {
                                            externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                                @Override
                                                public void getSuccessResult(NetResultVo synResult) {
                                                    AlgFlag = synResult.getAlgFlag();
                                                    CAFlag = synResult.getCAFlag();
                                                    PubKeyType = synResult.getPubKeyType();

                                                    LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
                                                    LogHelper.e("-----验签入参--证书长度--->>", cert.length() + "");
                                                    LogHelper.e("-----验签入参--签名原文长度--->>", input.length + "");
                                                    LogHelper.e("-----验签入参--签名值长度--->>", sign.length + "");

                                                    int code;
                                                    // A null or empty signStructType selects the
                                                    // four-argument verify. Any other value passes the
                                                    // structure type plus an extra field.
                                                    if (signStructType == null || "".equals(signStructType)) {
                                                        code = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);

                                                    } else {
                                                        LogHelper.e("---------->", "广西so验签");
                                                        code = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, "扩展字段");
                                                    }
                                                    LogHelper.e("-----验签结果码--->>", "" + synResult);

                                                    // This concatenation is passed to recordUserLog.
                                                    // Base64.DEFAULT inserts line breaks, so the string
                                                    // contains newlines.
                                                    String a = algorithm + cert + Base64.encodeToString(sign, Base64.DEFAULT) + Base64.encodeToString(sign, Base64.DEFAULT);
                                                    // Only SDK code 0 counts as success and maps to
                                                    // result "0". Every other code maps to "1".
                                                    if (code == 0) {
                                                        netResultVo.setResultDesc("验签成功");
                                                        netResultVo.setResultCode("0");
                                                        resultForShield.callback(netResultVo);
                                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", a, "", "验签成功");
                                                        processFinish(context);
                                                    } else {
                                                        netResultVo.setResultDesc("验签失败");
                                                        netResultVo.setResultCode("1");
                                                        resultForShield.callback(netResultVo);
                                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", a, "", "验签失败");
                                                        processFinish(context);
                                                    }
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo synResult) {
                                                    resultForShield.callback(synResult);
                                                    processFinish(context);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        resultForShield.callback(result);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo synResult) {
                                resultForShield.callback(synResult);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }
        });
    }

    /**
     * Returns "0" on success, "pin已锁" when locked, "pin码错误" on a wrong PIN, "验pin失败" on an
     * exception, and "" for any other code.
     */
    private String checkPin(String pinBlock, String businessUserID) {
        int PinErrorNum = 0;
        // 获取输入pin码错误次数
        PinErrorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
        ResultVo checkresult;
        try {
            checkresult = securitySDKService.checkPin(pinBlock, businessUserID);
            this.checkresult = checkresult;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("-----sdk验pin结果---->", this.checkresult.getResultCode() + "-----" + this.checkresult.getResidueTime());
            return "验pin失败";
        }
        // A locked result (-50) still increments the counter, using the value read before the
        // check.
        if (checkresult.getResultCode() == -50) {// 如果锁
            PinErrorNum = PinErrorNum + 1;
            securePreOperate.setInputPinNum(businessUserID + "pin", PinErrorNum);
            // 返回pin码已锁
            return "pin已锁";
        } else if (this.checkresult.getResultCode() == 0) {
            // A successful check resets the counter to 0.
            securePreOperate.setInputPinNum(businessUserID + "pin", 0);
            return "0";
        } else if (this.checkresult.getResultCode() == -13) {
            int inputPin = securePreOperate.getInputPinNum(businessUserID + "pin");
            securePreOperate.setInputPinNum(businessUserID + "pin", inputPin + 1);// 保存错误pin码输入次数每次累加
            // 返回pin码错误
            return "pin码错误";
        }
        // 返回pin码未知错误
        return "";
    }

    /**
     * This variant relies on the businessUserID field left by the last public call. Unlike the
     * two-argument form, it maps -51 to "pin码未设置".
     */
    private String checkPin(String pinBlock) {
        int PinErrorNum = 0;
        // 获取输入pin码错误次数
        PinErrorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
        try {
            checkresult = securitySDKService.checkPin(pinBlock, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode() + "-----" + checkresult.getResidueTime());
            return "验pin失败";
        }
        if (checkresult.getResultCode() == -50) {// 如果锁
            PinErrorNum = PinErrorNum + 1;
            securePreOperate.setInputPinNum(businessUserID + "pin", PinErrorNum);
            return "pin已锁";
        } else if (checkresult.getResultCode() == 0) {
            securePreOperate.setInputPinNum(businessUserID + "pin", 0);
            return "0";
        } else if (checkresult.getResultCode() == -13) {
            int inputPin = securePreOperate.getInputPinNum(businessUserID + "pin");
            securePreOperate.setInputPinNum(businessUserID + "pin", inputPin + 1);
            return "pin码错误";
        } else if (checkresult.getResultCode() == -51) {
            return "pin码未设置";
        }
        return "";
    }

    @Override
    public void envelopedData(final String businessUserID, final String businessCode, String contentEncryAlgorithm, String encryKeyAlgorithm, byte[] input, String cert, final ResultForShieldInterface rInterface) {

        LogHelper.e("打印入参-1-------》》", businessUserID);
        LogHelper.e("打印入参-2-------》》", businessCode);
        LogHelper.e("打印入参-3-------》》", contentEncryAlgorithm);
        LogHelper.e("打印入参-4-------》》", encryKeyAlgorithm);
        // Only lengths are logged for the payload and the certificate; null is logged as an empty
        // string.
        LogHelper.e("打印入参-5-------》》", input == null ? "" : input.length + "");
        LogHelper.e("打印入参-6-------》》", cert == null ? "" : cert.length() + "");

        // Unlike verifySignature, the fields are assigned before validation, so they change even
        // when the call is rejected.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        // Both algorithm strings must be decimal integers. A null or non-numeric value throws
        // NumberFormatException here, before any callback.
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);
        this.input = input;
        this.cert = cert;

        LogHelper.e("logs", "进入封装数字证书密流程>>");
        if (businessUserID == null || businessUserID.equals("")) {// 业务用户标识
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
            return;
        } else if (businessCode == null || businessCode.equals("")) {// 业务编号
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
            return;
        } else if (this.contentEncryAlgorithm != 201 && this.contentEncryAlgorithm != 202) {// 内容加密算法标识
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：内容加密算法标识");
            rInterface.callback(netResult);
            return;
        } else if (this.encryKeyAlgorithm != 101 && this.encryKeyAlgorithm != 102 && this.encryKeyAlgorithm != 103) {// 加密密钥加密算法标识
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密密钥加密算法标识");
            rInterface.callback(netResult);
            return;
        } else if (input == null || input.length == 0) {// 加密内容
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        } else if (cert == null || cert.equals("")) {// X509证书
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：X509证书");
            rInterface.callback(netResult);
            return;
        }

        LogHelper.e(TAG, "参数检验通过，开始初始化>>");

        showNonTextRoundProcessDialog(context);

        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getSuccessResult(NetResultVo synResult) {
                LogHelper.e("-----检测sdk版本号---->>", "成功");

                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getSuccessResult(NetResultVo synResult) {
                        LogHelper.e("-----sdk初始化---->>", "成功" + businessUserID);

                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getSuccessResult(NetResultVo synResult) {
                                LogHelper.e("-----检测平台账号---->>", "成功");

                                // This path uses userLoginForSignature, not userLogin, and keeps
                                // the returned user code, name and server time in fields.
                                externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {

                                        userCode = result.getUserCode();
                                        userName = result.getUserName();
                                        mServiceTime = result.getSystemTime();

                                        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                            @Override
                                            public void getSuccessResult(NetResultVo synResult) {

                                                LogHelper.e("----业务资料查询接口---->>", "成功");

                                                AlgFlag = synResult.getAlgFlag();
                                                CAFlag = synResult.getCAFlag();
                                                PubKeyType = synResult.getPubKeyType();

                                                // On success neither the callback nor processFinish
                                                // is called within this method.
                                                asypart(3, rInterface, "");

                                            }

                                            @Override
                                            public void getFailResult(NetResultVo synResult) {
                                                rInterface.callback(synResult);
                                                processFinish(context);
                                            }

                                        });

                                    }

                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        rInterface.callback(result);
                                        processFinish(context);
                                    }

                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo synResult) {
                                rInterface.callback(synResult);
                                processFinish(context);
                            }

                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        rInterface.callback(result);
                        processFinish(context);
                    }

                });
            }

            @Override
            public void getFailResult(NetResultVo result) {
                rInterface.callback(result);
                processFinish(context);
            }

        });
    }
}
