package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

    private String TAG = "SecurityServiceImpl";
    private static ServiceFactory serviceFactory;
    private static SecurePreOperate securePreOperate;
    private static byte[] enpassWord;
    private static byte[] depassWord;
    private static Context context;

    private int algorithm;
    private byte[] asyKey;
    private String businessCode;
    private String businessUserID;
    private int encryptFlag;
    private byte[] input;

    private String handlerResult = "0";
    private String handlerDesc = "";
    private String handlerInput = "input is null";
    private String handlerOutput = "output is null";

    private ExternalITFService externalITFService =
            (serviceFactory = ServiceFactoryImpl.getInstance(context))
                    .getExternalITFService(netSwitch);
    private SecuritySDKService securitySDKService = serviceFactory
            .getSecuritySDKService(sdkSwitch);
    private NetResultVo netResult = new NetResultVo();

    /**
     * p7数字信封解析接口
     */
    private void ParseP7EnvelopedData(byte[] pkcs7Envolope, String pin,
                                      ResultForShieldInterface callback) {
        LogHelper.e(TAG, "pkcs7Envelope：" + Base64.encodeToString(pkcs7Envolope,Base64.NO_WRAP));
        LogHelper.e(TAG, "businessUserID：" + Variables.businessUserID);
        byte[] envolope = securitySDKService.ParseP7EnvelopedData(
                Variables.businessUserID, pin, pkcs7Envolope);
        if (envolope != null) {
            netResult.setResultCode("0");
            pin = securePreOperate.encrypt(pin);
            netResult.setResultDesc(pin);
            netResult.setDecData(envolope);
            callback.callback(netResult);
            processFinish(context);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                    Variables.processName, "0", "", pin + ":" + pkcs7Envolope, Base64.encodeToString(envolope,Base64.NO_WRAP), "拆解p7数字信封成功");
        } else {
            netResult.setResultCode("-19");
            netResult.setResultDesc("拆解数字信封失败!");
            callback.callback(netResult);
            processFinish(context);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                    Variables.processName, "1", "", ":" + pkcs7Envolope, "null", "拆解p7数字信封失败");
        }
    }

    /**
     * 非对称加密
     */
    private void encrypt(final Context context, final int requestCode, final ResultForShieldInterface callback) {
        LogHelper.e(TAG, "加密方法------->>");
        LogHelper.e(TAG, "加密方法------->>"+algorithm+asyKey+input);
        byte[] result = null;

        {
            try {
                if (encryptFlag == 1) {
                    result = securitySDKService.asyEncrypt(algorithm,
                                asyKey, input);
                } else if (encryptFlag == 2) {
                    result = securitySDKService.asyEncrypt(algorithm,
                            new String(asyKey), input);
                }
                LogHelper.e(TAG, "加密结果------->>" + result);
                if(!("").equals(result)&&result!=null) {
                    LogHelper.e(TAG, "非对称解密," +
                            "加密密文---->>" +
                            new String(result) +
                            "-----base64.encode---->>" +
                            Base64.encodeToString(result, Base64.NO_PADDING | Base64.NO_WRAP));
                    callback.callback(returnResultasy(requestCode, "加密成功", "0", result));
                    processFinish(context);
                    if (encryptFlag == 1) {
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                Variables.processName, "0", "", algorithm+""+asyKey+""+input, result+"", "非对称加密成功");
                    } else if (encryptFlag == 2) {
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,  Variables.businessUserID,
                                Variables.processName, "0", "", algorithm+new String(asyKey)+input, result+"", "非对称加密成功");
                    }
                }else{
                    callback.callback(returnResultasy(requestCode, "加密失败", "-1", null));
                    processFinish(context);
                    if (encryptFlag == 1) {
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                Variables.processName, "1", "", algorithm+""+asyKey+""+input, result+"", "非对称加密失败");
                    } else if (encryptFlag == 2) {
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,  Variables.businessUserID,
                                Variables.processName, "1", "", algorithm+new String(asyKey)+input, result+"", "非对称加密失败");
                    }
                }
            } catch (Exception e) {
                LogHelper.e(TAG, "error------->>" + e);
                callback.callback(returnResultasy(requestCode, "系统异常", "-4", null));
                processFinish(context);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "1", "", String.valueOf(result), "", "非对称加密系统异常");
            }
        }
    }

    /**
     * 非对称解密
     */
    public void decrypt(final Context context,String pin,final int requestCode, final ResultForShieldInterface callback) {
        LogHelper.e(TAG, "进入非对称解密");
        byte[] result = null;

        {
            LogHelper.e(TAG, "非对称解密,待解密原文---->>" +
                    new String(input) +
                    "-----base64.encode---->>" +
                    Base64.encodeToString(input,Base64.NO_PADDING | Base64.NO_WRAP));
            try {
                result = securitySDKService.asyDecrypt(algorithm,
                        input, pin, businessUserID);
                LogHelper.e("解密",result+"");
                if(!("").equals(result)&&result!=null) {
                    LogHelper.e(TAG, "非对称解密,解密后原文---->>" +
                            new String(result) +
                            "-----base64.encode---->>" +
                            Base64.encodeToString(result, Base64.NO_PADDING | Base64.NO_WRAP));
                    pin=securePreOperate.encrypt(pin);
                    callback.callback(returnResultasy(requestCode, pin, "0", result));
                    processFinish(context);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                            Variables.processName, "0", "", algorithm + "" + input + pin+businessUserID, result+"", "非对称解密成功");
                }else{
                    callback.callback(returnResultasy(requestCode, "解密失败", "-1", null));
                    processFinish(context);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                            Variables.processName, "1", "", algorithm + "" + input + businessUserID, result+"", "非对称解密失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.callback(returnResultasy(requestCode, "系统异常", "-4", null));
                processFinish(context);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "1", "", String.valueOf(result), "", "非对称解密系统异常");
            }

        }
    }

    @Override
    public SymResultVo symEncrypt(String businessUserID, String businessCode, int algorithm,
                                  int mode, byte[] para, byte[] symKey, byte[] plain) {
        SymResultVo result = new SymResultVo();
        if(plain == null || plain.length == 0 || businessUserID == null || businessUserID.equals("")||businessCode == null || businessCode.equals("")|| symKey == null || symKey.length == 0){
            LogHelper.e("", "1");
            result.setResultCode("-3");
            result.setResultDesc("参数错误");
            return result;
        }else {
            try {
                // 算法与模式固定为 202、111，不使用传入的 algorithm、mode
                enpassWord = (serviceFactory
                        .getSecuritySDKService(ConstantPartOfURL.sdk_switch))
                        .symEncrypt(
                                202,
                                111,
                                new byte[16],
                                symKey, plain
                        );
                LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
                if(!("").equals(enpassWord)&&enpassWord!=null) {
                    LogHelper.e("", "jinqu");
                    result.setResultCode("0");
                    result.setResultDesc("成功");
                    result.setEncData(enpassWord);
                    handlerResult = "0";
                    handlerDesc = "对称加密成功";
                    handlerInput = Base64.encodeToString(plain,Base64.NO_WRAP);
                    handlerOutput = Base64.encodeToString(enpassWord,Base64.NO_WRAP);
                }else{
                    result.setResultCode("-1");
                    result.setResultDesc("加密失败");
                    result.setEncData(enpassWord);
                    handlerResult = "1";
                    handlerDesc = "对称加密失败";
                    handlerInput = Base64.encodeToString(plain,Base64.NO_WRAP);
                }
                return result;

            } catch (Exception e) {
                LogHelper.e("", "2");
                result.setResultCode("-1");
                result.setResultDesc("加密失败");
                return result;
            }
        }
    }

    @Override
    public SymResultVo symDecrypt(String businessUserID, String businessCode, int algorithm,
                                  int mode, byte[] para, byte[] symKey, byte[] cipher) {
        SymResultVo result = new SymResultVo();
        if(cipher == null || cipher.length == 0 || businessUserID == null || businessUserID.equals("")||businessCode == null || businessCode.equals("")|| symKey == null || symKey.length == 0){
            result.setResultCode("-3");
            result.setResultDesc("参数错误");
            return result;
        }else {
            try {
                // 算法与模式固定为 202、111，不使用传入的 algorithm、mode
                depassWord = (serviceFactory
                        .getSecuritySDKService(ConstantPartOfURL.sdk_switch))
                        .symDecrypt(
                                202,
                                111,
                                new byte[16],
                                symKey, cipher
                        );
                LogHelper.e("解密", depassWord+"");
                if(!("").equals(depassWord)&&depassWord!=null) {
                    result.setResultCode("0");
                    result.setResultDesc("成功");
                    result.setDecData(depassWord);
                    handlerResult = "0";
                    handlerDesc = "对称解密成功";
                    handlerInput = Base64.encodeToString(cipher,Base64.NO_WRAP);
                    handlerOutput = Base64.encodeToString(depassWord,Base64.NO_WRAP);
                }else{
                    result.setResultCode("-1");
                    result.setResultDesc("解密失败");
                    result.setDecData(depassWord);
                    handlerResult = "1";
                    handlerDesc = "对称解密失败";
                    handlerInput = Base64.encodeToString(cipher,Base64.NO_WRAP);
                }
                return result;

            } catch (Exception e) {
                result.setResultCode("-1");
                result.setResultDesc("解密失败");
                return result;
            }
        }
    }

    @Override
    public String getVersion() {
        return ConstantPartOfURL.sdk_version;
    }



    @Override
    public void getHash(String businessUserID, String businessCode, String algorithm, byte[] input,
                        ResultForShieldInterface rInterface) {
        if(businessUserID == null || businessUserID.equals("")){
            rInterface.callback(returnResult("参数错误：业务用户标识字段不正确",
                    "-3", null));
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3", null));
            return;
        }

        if(!"301".equals(algorithm) && !"302".equals(algorithm) && !"303".equals(algorithm) && !"304".equals(algorithm)){
            rInterface.callback(returnResult("参数错误：摘要算法标识字段不正确",
                        "-3", null));
            return;
        }

        if (input == null || "".equals(input)){
                rInterface.callback(returnResult("参数错误: 摘要原文为空",
                        "-3", null));
                return;
        }
        showNonTextRoundProcessDialog(context);


        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.algorithm = Integer.parseInt(algorithm);
        this.input = input;

        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            //检查更新
            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.checkInitSDK(
                        new ExternalITFServiceNormalImpl.NetResult() {
                            //初始化
                            @Override
                            public void getSuccessResult(NetResultVo result) {

                                byte[] data = serviceFactory
                                        .getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                                        .getHash(
                                                Integer.parseInt(algorithm),
                                                input
                                        );
                                if(!("").equals(data)&&data!=null) {
                                    rInterface.callback(returnResult("成功", "0", Base64.encode(data,Base64.NO_WRAP)));
                                    handlerResult = "0";
                                    handlerDesc = "摘要成功";
                                    handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
                                    handlerOutput = Base64.encodeToString(data,Base64.NO_WRAP);
                                    Message msg = new Message();
                                    msg.what = 1009;
                                    myHandler.sendMessage(msg);
                                }else{
                                    rInterface.callback(returnResult("摘要错误", "1", null));
                                    handlerResult = "1";
                                    handlerDesc = "摘要失败";
                                    handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
                                    Message msg = new Message();
                                    msg.what = 1009;
                                    myHandler.sendMessage(msg);
                                }
                                processFinish(context);
                            }

                            @Override
                            public void getFailResult(NetResultVo result) {
                                rInterface.callback(returnResult(result
                                                .getResultDesc(),
                                        result.getResultCode(), null));
                                processFinish(context);
                            }
                        });
            }

            @Override
            public void getFailResult(NetResultVo result) {
                rInterface.callback(returnResult(
                        result.getResultDesc(),
                        result.getResultCode(), null));
                processFinish(context);
            }
        });


    }

    @Override
    public byte[] getHash(int algorithm,byte[] input) {
        return (serviceFactory
                .getSecuritySDKService(ConstantPartOfURL.sdk_switch))
                .getHash(
                        algorithm,
                        input
                );
    }
}
