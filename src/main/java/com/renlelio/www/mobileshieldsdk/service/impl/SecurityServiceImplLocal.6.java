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

public class SecurityServiceImplLocal implements SecurityService
{
    private String EquipmentID; // 手机盾设备ID
    private byte[] symkey; // 对称访问密钥
    private int contentEncryAlgorithm; // 内容加密算法标识
    private int encryKeyAlgorithm; // 非对称加密密钥加密算法标识
    private byte[] input; // 待加密内容
    private String cert; // 公钥证书
    private String businessUserID;
    private String businessCode;

    private String signCertDownload = "";
    private String envelopedData;
    private byte[] pkcs7Envelope;
    private String sig;
    private String businessNo;
    public static String AlgFlag = "";
    public static String CAFlag = "";
    private String signStructType;
    private static SecurePreOperate securePreOperate;
    private static Context context;
    // 外部接口服务，由工厂按网络开关选择实现
    private ExternalITFService externalITFService = (SecurityServiceImplLocal.serviceFactory = ServiceFactoryImpl.getInstance(SecurityServiceImplLocal.context))
        .getExternalITFService(this.netSwitch);
    // 安全SDK操作接口，由工厂按SDK开关选择实现
    private SecuritySDKService securitySDKService = SecurityServiceImplLocal.serviceFactory.getSecuritySDKService(this.sdkSwitch);
    /**
     * This relies on serviceFactory having been set by the externalITFService initializer above.
     * Field initializers run in textual order, so moving this line or securitySDKService above
     * that initializer would read the factory before it is assigned. The factory is built from the
     * static context as it stands when the object is created.
     */
    private ViewService viewService = SecurityServiceImplLocal.serviceFactory.getViewService(this.viewSwitch);
    /**
     * One NetResultVo serves every call on this object. Each branch sets its fields and hands this
     * same object to the callback, so it holds whatever the latest setters wrote.
     */
    private NetResultVo netResult = new NetResultVo();

    // 数字信封封装
    @Override
    public void envelopedData(final String businessUserID, final String businessCode, String contentEncryAlgorithm,
                              String encryKeyAlgorithm, final byte[] input, final String cert,
                              final ResultForShieldInterface rInterface)
    {
        LogHelper.e("打印入参-1-------》》", businessUserID);
        LogHelper.e("打印入参-2-------》》", businessCode);
        LogHelper.e("打印入参-3-------》》", contentEncryAlgorithm);
        LogHelper.e("打印入参-4-------》》", encryKeyAlgorithm);
        LogHelper.e("打印入参-5-------》》", input != null ? String.valueOf(input.length) : "");
        LogHelper.e("打印入参-6-------》》", cert);
        // parseInt runs before any parameter check. A null or non-numeric algorithm string throws
        // NumberFormatException instead of producing a -3 result.
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);

        LogHelper.e("logs", "进入封装数字证书密流程>>");
        // 判断入参
        if (businessUserID == null || businessUserID.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
            return;
        }
        // The only accepted content algorithm codes are 201 and 202.
        if (this.contentEncryAlgorithm != 201 && this.contentEncryAlgorithm != 202) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：内容加密算法标识");
            rInterface.callback(netResult);
            return;
        }
        // The only accepted key algorithm codes are 101, 102 and 103.
        if (this.encryKeyAlgorithm != 101 && this.encryKeyAlgorithm != 102
            && this.encryKeyAlgorithm != 103) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密密钥加密算法标识");
            rInterface.callback(netResult);
            return;
        }
        // Only null is rejected, so an empty array passes through to enveloping.
        if (input == null) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        }
        if (cert == null || cert.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：X509证书");
            rInterface.callback(netResult);
            return;
        }
        // 显示进度条
        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.input = input;
        this.cert = cert;
        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult()
        {
            @Override
            public void getSuccessResult(NetResultVo result)
            {
                // The equipment ID falls back to businessUserID only while it is unset, so the
                // first value set stays for later calls.
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                dismissRoundProcessDialog(context);
                LogHelper.e("---P7数字信封封装方法------->>", "走P7数字信封封装流程");
                // 封装数字信封
                byte[] cert1 = Base64.decode(cert.getBytes(), Base64.NO_WRAP);
                // A new symmetric key is generated for every envelope. Its bytes come from the
                // string in the platform default charset.
                sig = EncryptionUtil.getAutoCreateAESKey();// 一次性对称密钥
                symkey = sig.getBytes();
                LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey.length);
                LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.contentEncryAlgorithm);
                LogHelper.e("-----对称全部入参3----->>", "开始封装数字信封" + input.length);
                LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.encryKeyAlgorithm);

                byte[] envelopedStr = securitySDKService.MakeP7EnvelopedData(SecurityServiceImplLocal.this.encryKeyAlgorithm,
                    cert1, SecurityServiceImplLocal.this.contentEncryAlgorithm, symkey, input);
                // A null result from MakeP7EnvelopedData is reported as -18. In both outcomes
                // processFinish runs after the callback.
                if (envelopedStr == null) {
                    netResult.setResultCode("-18");
                    netResult.setResultDesc("封装数字信封失败");
                    rInterface.callback(netResult);
                    processFinish(context);
                    return;
                } else {
                    netResult.setResultCode("0");
                    netResult.setResultDesc("成功");
                    netResult.setEnvelopedData(envelopedStr);
                    rInterface.callback(netResult);
                    processFinish(context);
                }
            }

            @Override
            public void getFailResult(NetResultVo result)
            {
                // A failure from initialisation is passed through to the caller unchanged.
                rInterface.callback(result);
                processFinish(context);
            }
        });
    }

    // 数字信封解封
    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode, final String pkcs7,
                                     final String pin, final ResultForShieldInterface rInterface)
    {
        // These fields are set before validation, so they keep rejected values after an early
        // return. They are set again after the checks.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        LogHelper.e("logs", "进入拆解数字证书流程>>");
        // 判断入参
        if (businessUserID == null || businessUserID.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
            return;
        }
        if (pkcs7 == null || "".equals(pkcs7)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        }
        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        // Decoding happens after the progress dialog is shown. Malformed Base64 throws here, and
        // the dialog stays open.
        this.pkcs7Envelope = Base64.decode(pkcs7, Base64.NO_WRAP);
        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult()
        {
            @Override
            public void getSuccessResult(NetResultVo ndrNetResult)
            {
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                // 如果Pin输入为空,则走Pin输入流程
                if ("".equals(pin)) {
                    dismissRoundProcessDialog(context);
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface()
                    {
                        // 确认则解封，否则返回输入结果
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                            // Only "0" continues to unwrapping. Any other code is wrapped by
                            // returnResultasy and reported, followed by processFinish.
                            if ("0".equals(callBackResultVo.getResultCode())) {
                                showNonTextRoundProcessDialog(context);
                                ParseP7EnvelopedData(pkcs7Envelope, callBackResultVo.getPin(), rInterface);
                            } else {
                                NetResultVo resultVo = returnResultasy(4, callBackResultVo.getResultDesc(),
                                    callBackResultVo.getResultCode(), null);
                                rInterface.callback(resultVo);
                                processFinish(SecurityServiceImplLocal.context);
                            }
                        }

                        // This path is empty, so nothing is reported to rInterface from it.
                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                        }
                    });
                } else {
                    // 解密Pin
                    String password = securePreOperate.decrypt(pin);
                    // checkPin returns "0" when the PIN is accepted. "pin已锁" maps to -23, and any
                    // other value maps to -20.
                    String pinCheck = checkPin(password);
                    if ("0".equals(pinCheck)) {
                        // The decrypted password is passed on, not the pin argument.
                        ParseP7EnvelopedData(pkcs7Envelope, password, rInterface);
                    } else if ("pin已锁".equals(pinCheck)) {
                        netResult.setResultCode("-23");
                        netResult.setResultDesc("pin码已锁");
                        rInterface.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");
                        netResult.setResultDesc("pin码错误");
                        rInterface.callback(netResult);
                        processFinish(context);
                    }
                }

            }

            @Override
            public void getFailResult(NetResultVo result)
            {
                rInterface.callback(result);
                processFinish(context);

            }
        });

    }

    // 统一签名方法
    @Override
    public void signature(final byte[] signData, final String businessUserID, final String businessCode,
                          String businessType, String businessNo, final String pin, final String equipmentId,
                          String signStructType, String signCertDownload, final ResultForShieldInterface resultForShield)
    {
        // The code is set to -3 once here, so each validation failure below only sets its
        // description.
        netResult.setResultCode("-3");
        // signData and every string except signStructType are used without a null check, so a null
        // argument throws. Accepted lengths are businessUserID 1–32, businessCode 1–10,
        // businessType 1–2, businessNo 1–32 and equipmentId 1–32.
        if (signData.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (equipmentId.length() > 32 || equipmentId.length() == 0) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (signStructType == null || signStructType.length() == 0) {
            netResult.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // 更新全局变量
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.signCertDownload = "";
        this.businessNo = businessNo;
        this.EquipmentID = equipmentId;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        // AlgFlag and CAFlag are static, so every instance shares them. They are read per user
        // under the keys businessUserID + "LocalAlgFlag" and businessUserID + "LocalCAFlag",
        // before initialisation starts.
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
        LogHelper.e("--------->>", "流程提示1");
        // 初始化安全盾
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult()
        {
            @Override
            public void getSuccessResult(NetResultVo result)
            {
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                if ("".equals(pin)) {
                    // Unlike ParseP7EnvelopedData, which stores businessUserID, this stores the
                    // container ID looked up under equipmentId + businessUserID + "ContainerId".
                    // It is saved under "businessUserIDIntent" before the PIN screen is shown.
                    String containerId = securePreOperate
                        .getPlatCode(equipmentId + businessUserID + "ContainerId");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerId);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface()
                    {
                        // 取消则返回取消结果，确认则在未超时时签名
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                            // A "-4" result is reported without processFinish, and "0" goes on to
                            // signing. Any other code reaches the caller through no callback.
                            if ("-4".equals(callBackResultVo.getResultCode())) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(callBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                            } else if ("0".equals(callBackResultVo.getResultCode())) {
                                // The limit is 60000 ms, or 60 s. A PIN entry that took 60 s or
                                // longer is rejected with -22 instead of signing.
                                if (callBackResultVo.getTime() >= 60000L) {
                                    netResult.setResultCode("-22");
                                    netResult.setResultDesc("签名超时");
                                    resultForShield.callback(netResult);
                                } else {
                                    LogHelper.e("---签名方法------->>", "走签名流程");
                                    showNonTextRoundProcessDialog(context);
                                    // A PIN typed on the input screen goes to signatureDatas,
                                    // while a decrypted pin argument goes to signatureData. They
                                    // are separate methods.
                                    signatureDatas(callBackResultVo.getPin(), signData, "1", resultForShield, context);
                                }
                            }
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                        }
                    });
                } else {
                    String password = securePreOperate.decrypt(pin);
                    String pinCheck = checkPin(password);
                    if ("0".equals(pinCheck)) {
                        // signature shows no dialog before initialisation, so it is shown here
                        // just before signing.
                        showNonTextRoundProcessDialog(context);
                        signatureData(password, signData, "1", resultForShield, context);
                    } else if ("pin已锁".equals(pinCheck)) {
                        netResult.setResultCode("-23");
                        netResult.setResultDesc("pin码已锁");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");
                        netResult.setResultDesc("pin码错误");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    }
                }

            }

            @Override
            public void getFailResult(NetResultVo result)
            {
                resultForShield.callback(result);
                processFinish(context);
            }
        });
    }

}
