package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Imports certificate material into the shield. Arguments are checked first, then four steps run
 * in order: container lookup, local SDK init, initial check, and the native import. Every path
 * that gets past validation reports to rInterface exactly once.
 */
public class CertServiceImpl implements CertService {

    /**
     * This is static and shared. showInputPinActivity and processFinish use it on the paths
     * without an activity.
     */
    private  static Context context;
    // 变量定义
    private String businessCode;//第三方平台的业务编号
    private String businessUserID;//第三方平台的业务用户标识
    private String equipmentID;//手机盾设备ID
    private String signatureCert;//签名证书
    private String encryptCert;//加密证书
    private String encryptedPrivateKey;//加密密钥的私钥
    private int synAlgorithm;//对称算法
    private String encryptKeyType;//密钥类型
    private String encCertPin;// 加密证书密匙的密钥pin
    private int algorithm;

    private NetResultVo netResultVo;

    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private ViewService viewService;

    /**
     * This is shared by all instances. It decides whether the PIN screen is needed.
     */
    private static String pin;

    // 进行相关数据保存和读取用SecurePreOperate对象
    public static SecurePreOperate securePreOperate;

    /**
     * 导入证书信息
     *
     * @param signatureCert             签名证书
     * @param encryptCert               加密证书
     * @param encryptedPrivateKey       加密密钥的私钥
     * @param synAlgorithm              对称算法
     * @param encryptKeyType            密匙类型
     * @param encCertPin                加密证书密匙的密钥pin
     * @param rInterface                结果回调
     */

    @Override
    public void importCertInfo(String businessCode, String businessUserID, String appId, String signatureCert,
                               String encryptCert, String encryptedPrivateKey,int synAlgorithm, String encryptKeyType, String encCertPin,
                               String certType,String operationMode, String appEquipmentID,
                               String algorithm, final ResultForShieldInterface rInterface) {

        //参数长度验证
        //参数值的范围验证

        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            // Reached when the user ID is empty or longer than 32 characters. The callback gets -3
            // and nothing is stored.
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        // Allows 1 to 10 characters. The user ID is checked first, so its error wins when both are
        // bad.
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        // The device ID must be exactly 32 characters.
        if(appEquipmentID.length() != 32){
            netResultVo = returnResult("手机盾设备ID字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }
        // Null and empty are both rejected.
        if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书字段不正确 ","-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("1".endsWith(certType) && "2".endsWith(certType)){
            netResultVo = returnResult("证书类型字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("1".endsWith(operationMode) && "2".endsWith(operationMode) && "3".endsWith(operationMode) && "4".endsWith(operationMode) && "5".endsWith(operationMode) && "6".endsWith(operationMode) && "7".endsWith(operationMode) && "8".endsWith(operationMode)){
            netResultVo = returnResult("运算模式字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }
        // Nothing is stored until every check passes. Later steps and recordUserLog read the
        // Variables values, so an import started before this one ends replaces them.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.signatureCert = signatureCert;
        this.encryptCert = encryptCert;
        this.encryptedPrivateKey = encryptedPrivateKey;
        this.synAlgorithm = synAlgorithm;
        this.encryptKeyType = encryptKeyType;
        this.encCertPin = encCertPin;
        Variables.businessUserID =businessUserID;
        Variables.BusinessCode = businessCode;
        // The key joins the equipmentID field, the user ID and the suffix "CSRalgorithm". It does
        // not use the appEquipmentID parameter.
        Variables.algorithm = securePreOperate.getPlatCode(equipmentID + businessUserID + "CSRalgorithm");

        // The container ID from this lookup is needed by both import calls below, so every later
        // step runs inside this callback.
        externalITFService.getContainerIDByEquipmentID(appEquipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo containerResult) {
                // Final so the nested callbacks can capture it.
                final String containerID = containerResult.getContainerId();
                externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo initResult) {
                        // The initial check runs only after local init succeeds.
                        externalITFService.initinalCheck(businessUserID, businessCode, appEquipmentID, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo checkResult) {
                                // A null or empty static pin shows the PIN screen. Any other value
                                // imports directly with that pin and shows no UI.
                                if ("".equals(pin) || pin == null) {
                                    // The container ID is stored under "businessUserIDIntent"
                                    // before the PIN activity opens.
                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerID);
                                    viewService.showInputPinActivity(context,new InputPinActivityInterface() {
                                        @Override
                                        public void callBackSucess(Context activity, InputPinActivityCallBackResultVo resultVo) {
                                            // Qualified as CertServiceImpl.this because the String
                                            // parameter "algorithm" would otherwise shadow the int
                                            // field inside this anonymous class.
                                            int returnCode = securitySDKService.importCertInfo(Variables.appId, CertServiceImpl.this.algorithm, Variables.CipherEquipmentID, containerID, resultVo.getPin(), signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                            LogHelper.e("b", String.valueOf(returnCode));
                                            // Only 0 counts as success. Any other native code is
                                            // reported as -1 and kept only in the log.
                                            if (returnCode == 0) {
                                                netResultVo = returnResult("操作成功", "0");
                                                rInterface.callback(netResultVo);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");
                                            } else {
                                                netResultVo = returnResult("失败", "-1");
                                                rInterface.callback(netResultVo);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", String.valueOf(returnCode), "导入证书失败");
                                            }
                                            // This runs after the callback on both outcomes, so
                                            // the activity is always finished.
                                            processFinish(activity);
                                        }

                                        @Override
                                        public void callBackFail(Context activity, InputPinActivityCallBackResultVo resultVo) {
                                            // The PIN screen's own code and description are passed
                                            // through unchanged.
                                            NetResultVo vo = new NetResultVo();
                                            vo.setResultCode(resultVo.getResultCode());
                                            vo.setResultDesc(resultVo.getResultDesc());
                                            rInterface.callback(vo);
                                            processFinish(activity);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","signatureCert",vo.getResultCode(), resultVo.getResultDesc());
                                        }
                                    });
                                } else {
                                    // On this path no activity is shown, so processFinish receives
                                    // the static context instead of an activity.
                                    int returnCode = securitySDKService.importCertInfo(Variables.appId, CertServiceImpl.this.algorithm,Variables.CipherEquipmentID, containerID, pin,signatureCert, encryptCert, encryptedPrivateKey,synAlgorithm, encryptKeyType, encCertPin);
                                    LogHelper.e("b", String.valueOf(returnCode));
                                    if (returnCode == 0) {
                                        netResultVo  = returnResult("操作成功", "0");
                                        rInterface.callback(netResultVo );
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");

                                    } else {
                                        netResultVo  = returnResult("失败", "-1");
                                        rInterface.callback(netResultVo );
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", String.valueOf(returnCode), "导入证书失败");
                                    }
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo checkResult) {
                                // The check's failure result reaches the caller as is.
                                rInterface.callback(checkResult);
                                processFinish(context);
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", checkResult.getResultCode(), "手机盾SDK初始化失败");
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo initResult) {
                        // The init failure result reaches the caller as is.
                        rInterface.callback(initResult);
                        processFinish(context);
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", initResult.getResultCode(), "手机盾SO初始化失败");
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo containerResult) {
                // Any lookup failure is reported as -25. The server's code goes only to the log.
                netResultVo = returnResult("手机盾设备ID不存在", "-25");
                rInterface.callback(netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", containerResult.getResultCode(), "手机盾设备ID不存在");
            }

        });
    }

    @Override
    public int SOF_Initialize(String soPath, String containerID, User user, String certType, String userID) throws Exception {
        return 0;
    }

    @Override
    public void SOF_Finalize() {

    }

    @Override
    public String SOF_GetCertSerialNo(int signOrEncrypt) throws Exception {
        return null;
    }

    @Override
    public String SOF_GetCertBase64(String signOrEncrypt) throws Exception {
        return null;
    }

    @Override
    public int SOF_DestoryData() throws Exception {
        return 0;
    }
}
