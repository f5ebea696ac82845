package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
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
 * Local-mode SecurityService. Each call's arguments are kept in instance fields, and every
 * outcome, including validation errors, is reported through the ResultForShieldInterface callback
 * rather than a return value.
 */
public class SecurityServiceImplLocal implements SecurityService{

    /**
     * Static, so it is shared by all instances. It must be set before an instance is built,
     * because the field initializers below pass it to ServiceFactoryImpl.getInstance.
     */
    private static Context context;
    private int algorithm;              // 算法类型

    private byte[] asyKey;                 // 公钥或证书
    private byte[] input;                 // 核心原文
    private int encryptFlag;              // 加密标识

    private String businessCode;
    private String businessNo;
    private String businessUserID;

    // 签名相关字段
    private byte[] signContentByte;                // 待签名内容
    private String signStructType;
    private String signCertDownload = "";
    /**
     * Public and static, so every signatureByHash call overwrites these flags for all users of the
     * class.
     */
    public static  String AlgFlag = "";  // 算法标识
    public static  String CAFlag = "";   // CA标识

    private static SecurePreOperate securePreOperate;
    /**
     * serviceFactory is assigned inside this initializer, so this field must stay declared before
     * viewService, which reads serviceFactory.
     */
    private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
            .getExternalITFService(netSwitch);
    private ViewService viewService = serviceFactory.getViewService(viewSwitch);
    private NetResultVo netResult = new NetResultVo();

    @Override
    public void signatureByHash(final byte[] signContentHash, final int signMechanism, final String businessUserID, final String businessCode,
                                String customArgument, final String businessNo, final String pin, final ResultForShieldInterface resultForShield) {

        // Preset to -3 so that every validation failure below reports -3. netResult is reused
        // across calls, and later steps overwrite the code.
        netResult.setResultCode("-3");

        /*
         * 校验参数
         * */
        if (signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // Only 0 is rejected; any other mechanism value passes this check.
        if (signMechanism == 0) {
            netResult.setResultDesc("杂凑算法字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // Length must be 1 to 32 characters. businessNo below follows the same rule, and
        // businessCode allows 1 to 10.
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
        // customArgument must be 1 or 2 characters long. It is only validated here and is not
        // stored.
        if (customArgument.length() > 2 || customArgument.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        // The progress dialog is shown only after all checks pass, so the early returns above have
        // nothing to dismiss.
        showNonTextRoundProcessDialog(context);

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        // Reset so that values from an earlier call on this instance are not carried into this
        // signature.
        this.signCertDownload = "";
        this.signContentByte = signContentHash;
        this.businessNo = businessNo;

        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

        this.signStructType = "";

        // The lookup keys are built from Variables.businessUserID, so these reads must stay after
        // the assignment above. For example, user "u1" reads "u1LocalAlgFlag".
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");

        LogHelper.e("--------->>","流程提示2");
        // The order is local SDK init, then platform code check, then PIN, then signing. A failure
        // at either network stage forwards that stage's result and ends the process.
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {

            // If no cipher equipment ID is set yet, the business user ID is used in its place.
            if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                Variables.CipherEquipmentID = businessUserID;
            }

                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        // An empty pin means the PIN is collected on the secure keyboard.
                        // Otherwise pin arrives encrypted and is decrypted locally before it is
                        // checked.
                        if ("".equals(pin)) {

                            // Dismissed before the PIN screen opens. It is shown again only once a
                            // PIN has been accepted.
                            dismissRoundProcessDialog(context);
                            // 校验安全键盘输入PIN码
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                @Override
                                public void callBackSucess(Context context, InputPinActivityCallBackResultVo resultVo) {

                                    // 结果码为-4时直接回调并退出
                                    if ("-4".equals(resultVo.getResultCode())) {

                                        netResult.setResultCode("-4");
                                        netResult.setResultDesc(resultVo.getResultDesc());
                                        resultForShield.callback(netResult);
                                        return;
                                    }
                                    if ("0".equals(resultVo.getResultCode())) {

                                        // 输入PIN码超时
                                        if (resultVo.getTime() >= 60000L) {
                                            // Time is in milliseconds, so 60000 is 60 seconds.
                                            // Exactly 60000 already counts as a timeout.
                                            netResult.setResultCode("-22");
                                            netResult.setResultDesc("签名超时");
                                            resultForShield.callback(netResult);
                                            return;
                                        }else{

                                            LogHelper.e("---签名方法------->>", "走签名流程");
                                            showNonTextRoundProcessDialog(context);
                                            signatureData(resultVo.getPin(), signContentHash, "2", resultForShield, context);
                                        }

                                    }
                                }
                                @Override
                                public void callBackFail(Context context, InputPinActivityCallBackResultVo resultVo) {

                                }

                            });
                        } else {

                            dismissRoundProcessDialog(context);

                            // 获取非安全键盘原始pin码
                            String dePin = securePreOperate.decrypt(pin);
                            // 校验输入的pin码是否正确
                            String resultPin = checkPin(dePin);
                            // checkPin returns "0" on success and "pin已锁" when the PIN is locked
                            // (reported as -23). Any other value is reported as -20.
                            if ("0".equals(resultPin)) {

                                showNonTextRoundProcessDialog(context);
                                signatureData(dePin, signContentHash, "2", resultForShield, context);
                            } else {
                                if ("pin已锁".equals(resultPin)) {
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

                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);
                    }
                });

            }

            @Override
            public void getFailResult(final NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }
        });
    }

    /*
     * 非对称加解密
     * */
    @Override
    public void asyEncrypt(
            String businessUserID, String businessCode, int algorithm,
            int encryptFlag, final byte[] asyKey, byte[] inputText, ResultForShieldInterface resultForShield) {

        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.encryptFlag = encryptFlag;
        this.asyKey = asyKey;
        this.input = inputText;
        LogHelper.e("logs","进入非对称加密流程>>");

        // mark 1 selects encryption. Encryption takes no PIN, so an empty pin is passed.
        asyCheckParams(1, inputText, resultForShield, "");
    }

    @Override
    public void asyDecrypt(
            String businessUserID, String businessCode, final int algorithm,
            byte[] input, final String pin,
            final ResultForShieldInterface resultForShield){

        // encryptFlag and asyKey are not set here. Their checks in asyCheckParams run only when
        // mark is 1, so values left over from an earlier encrypt call are not looked at.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;

        this.input = input;
        LogHelper.e("logs","进入非对称解密流程>>");
        // mark 2 selects decryption, which needs a PIN.
        asyCheckParams(2, input, resultForShield, pin);
    }

    private void asyCheckParams(final int mark, final byte[] data, final ResultForShieldInterface resultForShield, final String pin) {

        // 参数校验
        if (businessUserID == null || businessUserID.equals("")) {
            // Unlike signatureByHash, errors here are built by returnResultasy rather than through
            // the shared netResult.
            resultForShield.callback(returnResultasy(1, "参数错误：业务用户标识字段不正确", "-3", null));
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            resultForShield.callback(returnResultasy(1, "参数错误：业务编号字段不正确", "-3", null));
            return;
        }
        // Only algorithm values 101 and 103 are accepted.
        if (algorithm != 101 && algorithm != 103) {
            resultForShield.callback(returnResultasy(1, "参数错误：算法标识字段不正确", "-3", null));
            return;
        }
        if (mark == 1 && encryptFlag != 1 && encryptFlag != 2) {
            resultForShield.callback(returnResultasy(1, "参数错误：加密标识字段不正确", "-3", null));
            return;
        }
        if (mark == 1 && (asyKey == null || asyKey.length == 0)) {
            resultForShield.callback(returnResultasy(1, "参数错误：公钥/证书字段不正确", "-3", null));
            return;
        }
        // The input is required to be non-empty only for encryption. For decryption, input reaches
        // decrypt without this check.
        if (mark == 1 && (data == null || data.length == 0)) {
            resultForShield.callback(returnResultasy(1, "参数错误：待处理字段不正确", "-3", null));
            return;
        }

        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {

                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }

                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {

                        // Encryption goes straight to encrypt. Decryption first obtains and checks
                        // a PIN.
                        if (mark == 1){

                            encrypt(context, 1, resultForShield);

                        }else if (mark == 2){

                            if ("".equals(pin)) {

                                // Stores the user ID under "businessUserIDIntent" before the PIN
                                // screen opens, as the signing path does.
                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                    @Override
                                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo result) {

                                        LogHelper.e("---非对称加解密方法------->>", "走非对称加解密流程");
                                        showNonTextRoundProcessDialog(context);
                                        decrypt(context, result.getPin(), 2, resultForShield);

                                    }

                                    @Override
                                    public void callBackFail(Context context, InputPinActivityCallBackResultVo result) {

                                    }
                                });

                            } else {

                                // 获取非安全键盘原始pin码
                                String dePin = securePreOperate.decrypt(pin);
                                // 校验输入的pin码是否正确
                                String resultPin = checkPin(dePin);
                                // Same PIN result mapping as in signing: "0" proceeds, "pin已锁"
                                // gives -23, and anything else gives -20. The last two end the
                                // process.
                                if ("0".equals(resultPin)) {

                                    showNonTextRoundProcessDialog(context);
                                    decrypt(context, dePin, 2, resultForShield);
                                } else {
                                    if ("pin已锁".equals(resultPin)) {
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
            public void getFailResult(final NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }
        });
    }
}
