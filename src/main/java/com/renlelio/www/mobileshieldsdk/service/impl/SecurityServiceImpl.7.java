package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 安全中间件接口
 */

public class SecurityServiceImpl implements SecurityService {

    private String TAG = "SecurityServiceImpl";

    private static Context context;

    /**
     * These three flags are static and shared by every instance. They stay empty until a business
     * query succeeds, and each later query overwrites them.
     */
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    private String signCertDownload = "";

    private String businessUserID;//业务用户标识字段
    private String businessCode;//业务编号字段
    private String envelopedData;//数字信封（Base64）
    private byte[] pkcs7Envelope;//Base64解码后的数字信封

    //操作标志
    private String operateFlag;

    private String mServiceTime;//服务端时间

    private String businessNo;//业务流水号
    private String EquipmentID;//手机盾设备ID
    private String userCode;//手机盾用户代码
    private String userName;//手机盾用户姓名

    private String signStructType;


    private UserVo userVo;//个人用户信息
    private EntVo entVo;//企业用户信息

    /**
     * One result object is reused for every parameter error, so each early return changes this
     * same instance and hands it to the callback.
     */
    private NetResultVo netResult = new NetResultVo();
    // 签名内容
    private byte[] signContentByte;


    /**
     * The factory is fetched with whatever the static context holds when this instance is built,
     * and the assignment also stores it in serviceFactory as a side effect.
     */
    private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
            .getExternalITFService(netSwitch);

    private static SecurePreOperate securePreOperate;

    //拆解数字信封
    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode,
                                     final String envelopedData, final String pin,
                                     final ResultForShieldInterface rInterface) {

        // These fields are assigned before validation, so a rejected call still overwrites the
        // previous call's values.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.envelopedData = envelopedData;
        LogHelper.e("logs", "进入拆解数字证书流程>>");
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
        if (envelopedData == null || "".equals(envelopedData)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        }
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        //解密数字信封所需字段
        pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);

        // envelopedData has already been decoded into pkcs7Envelope here. Malformed Base64 makes
        // decode throw IllegalArgumentException before the dialog opens or any callback runs.
        LogHelper.e(TAG, "参数检验通过，开始初始化>>");

        //(点击拆解数字证书时弹出)


        showNonTextRoundProcessDialog(context);
        //第一步检验SDK版本
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

            // The five steps are strictly nested, and each starts only inside the previous step's
            // success callback. A failure at any step passes that step's result straight to the
            // caller, closes the dialog, and skips every later step.
            @Override
            public void getSuccessResult(NetResultVo result) {
                LogHelper.e("-----检测sdk版本号---->>", "成功");

                //第二步检验SDK是否已经初始化
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("-----sdk初始化---->>", "成功");
                        //第三步校验平台账号
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("-----检测平台账号---->>", "成功");
                                //第四步 用户登录，获取用户信息和服务端时间
                                externalITFService.userLoginForSignature(businessUserID, businessCode
                                        , new ExternalITFServiceNormalImpl.NetResult() {

                                            @Override
                                            public void getSuccessResult(NetResultVo result) {


                                                // The user code, name and server time come from the
                                                // login step and are stored before the business
                                                // query starts.
                                                userCode = result.getUserCode();
                                                userName = result.getUserName();
                                                mServiceTime = result.getSystemTime();
                                                //第五步查询业务资料，获取算法、CA和公钥类型标识
                                                externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        LogHelper.e("----业务资料查询接口---->>", "成功");

                                                        AlgFlag = result.getAlgFlag();
                                                        CAFlag = result.getCAFlag();
                                                        PubKeyType = result.getPubKeyType();
                                                        // The three flags are written before asypart is
                                                        // entered. Being static, they are also what any
                                                        // other instance sees from now on.
                                                        asypart(4, rInterface, pin);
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

            @Override
            public void getFailResult(NetResultVo result) {
                rInterface.callback(result);
                processFinish(context);
            }

        });

    }

    //签名方法
    @Override
    public void signature(byte[] signContent, final String businessUserID, final String businessCode,
                          final String bussType, final String businessNo, final String pin, final String equipmentId,
                          final String signStructType, final String bussDesc, final ResultForShieldInterface resultForShield) {

        // The result code is set once for all checks below, so every parameter rejection reports
        // -3 and differs only in its description.
        netResult.setResultCode("-3");
        if (signContent.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // Accepted lengths are 1–32 characters for the user ID, business number and device ID,
        // 1–10 for the business code, and 1–2 for the business type.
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
        if (bussType.length() > 2 || bussType.isEmpty()) {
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
        //点击签署时弹出
        showNonTextRoundProcessDialog(context);
        //业务编号
        this.businessCode = businessCode;
        // Instance state is only overwritten after every check has passed, so a rejected call
        // leaves the previous request's values in place.
        this.businessUserID = businessUserID;
        // Reset to empty on every signing request.
        signCertDownload = "";

        //业务流水号
        this.businessNo = businessNo;
        EquipmentID = equipmentId;
        //签名值结构类型
        this.signStructType = signStructType;
        //初始化SDK使用
        Variables.BusinessCode = businessCode;
        // These globals are written before initSDKLocal starts because, per the existing comment,
        // initialisation uses them. Concurrent requests overwrite each other's values.
        Variables.businessUserID = businessUserID;
        LogHelper.e("--------->>", "流程提示1");
        //本地初始化SDK
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {
                // The order is local init, then container lookup, then the initial check, then
                // signing. The dialog was opened before the chain starts, so every failure branch
                // calls processFinish after reporting.
                externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            // The container ID is stored under "businessUserIDIntent" before the
                            // initial check runs.
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                //容器标识
                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());

                                externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001",
                                        new ExternalITFServiceNormalImpl.NetResult() {

                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                // operateFlag, userVo and entVo are captured from
                                                // the initial check before signaturepart runs. The
                                                // full result is also passed along.
                                                operateFlag = result.getOperateFlag();
                                                userVo = result.getUserInfoVo();
                                                entVo = result.getEntInfoVo();
                                                // "1" marks this call as the full-content path.
                                                // signatureByHash passes "2" with the digest
                                                // instead.
                                                signaturepart(signContent, "1", pin, result, resultForShield);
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
                        }
                );
            }

            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }

        });

    }

    //摘要签名方法
    @Override
    public void signatureByHash(byte[] signContentHash, final int hashAlgorithm, final String businessUserID,
                                final String businessCode, final String bussType, final String businessNo,
                                final String pin, final String equipmentId, final String signStructType, final String bussDesc
            , final ResultForShieldInterface resultForShield) {
        // Same checks as signature, except that the digest is also rejected when null and the hash
        // algorithm is checked.
        netResult.setResultCode("-3");
        if (signContentHash == null || signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        // Only 0 is rejected, and any other int value passes to the later steps unchecked.
        if (hashAlgorithm == 0) {
            netResult.setResultDesc("杂凑算法字段不正确");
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
        if (bussType.length() > 2 || bussType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // A null device ID is rejected here as well as an empty or over-long one.
        if (equipmentId == null || equipmentId.length() > 32 || equipmentId.equals("")) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        //签名值结构类型
        if (signStructType == null || signStructType.equals("")) {
            netResult.setResultDesc("签名值结构字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        //点击签署时弹出
        showNonTextRoundProcessDialog(context);
        //业务编号
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        signCertDownload = "";
        // Only this digest path stores the input in signContentByte. The full-content path hands
        // its bytes to signaturepart directly.
        signContentByte = signContentHash;
        //签名值结构类型
        this.signStructType = signStructType;
        //业务流水号
        this.businessNo = businessNo;
        EquipmentID = equipmentId;
        //初始化SDK使用
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

        //本地初始化SDK
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        // The container ID is stored under the same key as in signature, before
                        // the initial check.
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());

                        externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001",
                                new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {

                                        operateFlag = result.getOperateFlag();
                                        userVo = result.getUserInfoVo();
                                        entVo = result.getEntInfoVo();

                                        // "2" marks the digest path. The full-content path passes
                                        // "1".
                                        signaturepart(signContentHash, "2", pin, result, resultForShield);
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

            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }
        });

    }

}
