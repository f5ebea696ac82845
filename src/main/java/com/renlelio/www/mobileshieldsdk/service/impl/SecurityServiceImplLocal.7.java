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
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * SecurityService that checks its arguments, then runs signing and PIN changes inside initSDKLocal
 * callbacks. Results are reported as codes: "-3" for a bad argument, "-4" from the PIN screen,
 * "-22" for a timeout, "-23" for a locked PIN, "-20" for a wrong PIN and "0" for success.
 */
public class SecurityServiceImplLocal implements SecurityService {
    // the first initializer also sets the shared service factory used by the next one
    private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
            .getExternalITFService(this.netSwitch);
    private ViewService viewService = serviceFactory.getViewService(this.viewSwitch);
    private static SecurePreOperate securePreOperate;
    private NetResultVo netResult = new NetResultVo();
    private static Context context;
    private String signCertDownload = "";
    private byte[] signContentByte;
    private String signStructType;
    public static String AlgFlag = "";
    public static String CAFlag = "";
    private long oneMinBefore = 0;
    private long lockPinTime = 0;	//锁定pin码的时刻
    private int errorNum;
    private String operateFlag;//操作Flag
    private String containerId;//最新container的ID
    private String businessCode;
    private String businessNo;
    private String businessUserID;
    private String oldPin;
    private String newPin;
    @Override
	public void signatureByHash(byte[] signContentHash, int hashType,
			final String businessUserID, final String businessCode,
			String bizType, final String businessNo, final String pin,
            String equipmentID, final String signStructType, String businessSn,
            final ResultForShieldInterface resultForShield) {
        // "-3" is set before validation so that every rejection below reports it; only the
        // description differs.
        netResult.setResultCode("-3");
        if (null == signContentHash || signContentHash.length == 0){
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        // Only zero is rejected; any other hashType passes through.
        if (hashType == 0){
            netResult.setResultDesc("杂凑算法字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // The user ID, business code, biz type and business number are used without a null check.
        // A null here throws before any callback is made.
        if (businessUserID.length() > 32 || businessUserID.length() == 0){
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (bizType.length() > 2 || bizType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0){
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (null == equipmentID || equipmentID.length() > 32 || equipmentID.equals("")){
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (null == signStructType || signStructType.equals("")) {
            netResult.setResultDesc("签名值结构字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.signCertDownload = "";
        this.businessNo = businessNo;
        // The static Variables must be set before the flag lookups below, which read
        // Variables.businessUserID rather than the parameter.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        this.signContentByte = signContentHash;
        // Flags are stored per user. For user "u1" the keys are "u1LocalAlgFlag" and
        // "u1LocalCAFlag".
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID
                + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID
                + "LocalCAFlag");
        LogHelper.e("--------->>", "流程提示1");
        this.externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResult) {
                // When no cipher equipment ID has been set yet, the business user ID is used in
                // its place.
                if (Variables.CipherEquipmentID == null
                        || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                // An empty pin means the user is asked for it on the PIN screen. A non-empty pin
                // arrives encrypted and is decrypted before it is checked.
                if ("".equals(pin)) {
                    String dh = securePreOperate.getPlatCode(equipmentID + businessUserID + "ContainerId");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", dh);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context SecurityContext, InputPinActivityCallBackResultVo vo) {
                            // Only "-4" and "0" are handled here; any other result code from the
                            // PIN screen produces no callback.
                            if ("-4".equals(vo.getResultCode())) {
                                // The callback parameter netResult hides the field, so the field
                                // is reached through SecurityServiceImplLocal.this. Callers get
                                // this shared instance, which later calls overwrite.
                                SecurityServiceImplLocal.this.netResult.setResultCode("-4");
                                SecurityServiceImplLocal.this.netResult.setResultDesc(vo.getResultDesc());
                                resultForShield.callback(SecurityServiceImplLocal.this.netResult);
                            } else if ("0".equals(vo.getResultCode())) {
                                // A PIN entry whose time is 60000 or more is reported as a signing
                                // timeout ("-22") instead of being used.
                                if (vo.getTime() >= 60000) {
                                    SecurityServiceImplLocal.this.netResult.setResultCode("-22");
                                    SecurityServiceImplLocal.this.netResult.setResultDesc("签名超时");
                                    resultForShield.callback(SecurityServiceImplLocal.this.netResult);
                                } else {
                                    LogHelper.e("---签名方法------->>", "走签名流程");
                                    SecurityServiceImplLocal.this.showNonTextRoundProcessDialog(SecurityContext);
                                    SecurityServiceImplLocal.this.signatureDatas(vo.getPin(), signContentHash, "2", resultForShield, SecurityContext);
                                }
                            }
                        }
                        @Override
                        public void callBackFail(Context SecurityContext, InputPinActivityCallBackResultVo vo) {

                        }
                    });
                } else {
                    String newPin = securePreOperate.decrypt(pin);
                    String checkPinResult = SecurityServiceImplLocal.this.checkPin(newPin);
                    if ("0".equals(checkPinResult)) {
                        SecurityServiceImplLocal.this.showNonTextRoundProcessDialog(context);
						SecurityServiceImplLocal.this.signatureData(newPin, signContentHash, "2", resultForShield, context);
                    } else {
                        // checkPin returns "0" for a correct PIN and "pin已锁" when the PIN is
                        // locked. Any other result is reported as a wrong PIN ("-20").
                        if ("pin已锁".equals(checkPinResult)) {
                            SecurityServiceImplLocal.this.netResult.setResultCode("-23");
                            SecurityServiceImplLocal.this.netResult.setResultDesc("pin码已锁");
                            resultForShield.callback(SecurityServiceImplLocal.this.netResult);
                            SecurityServiceImplLocal.this.processFinish(context);
                        } else {
                            SecurityServiceImplLocal.this.netResult.setResultCode("-20");
                            SecurityServiceImplLocal.this.netResult.setResultDesc("pin码错误");
                            resultForShield.callback(SecurityServiceImplLocal.this.netResult);
                            SecurityServiceImplLocal.this.processFinish(context);
                        }
                    }
                }
            }
            @Override
            public void getFailResult(NetResultVo netResult) {
                // The failure result from initialisation is passed on as-is, not the shared field.
                resultForShield.callback(netResult);
                SecurityServiceImplLocal.this.processFinish(context);
            }
        });
    }

    @Override
    public void modifyPin(final String businessUserID, final String businessCode,
			final String equipmentId, final String oldPin,
			final String newPin, String businessSeriNum, final ResultForShieldInterface rInterface) {
        netResult.setResultCode("-3");
        // Here the equipment ID must be exactly 32 characters, whereas signing accepts anything up
        // to 32.
        if(null == equipmentId || equipmentId.length() != 32 || equipmentId.length() == 0){
            netResult.setResultDesc("手机盾设备ID字段不正确");
            rInterface.callback(netResult);
            return;
        }
        // Emptiness is checked before length so that an empty PIN gets the "enter a PIN" message
        // rather than the six-character one.
        if (null == oldPin || oldPin.length() == 0) {
            netResult.setResultDesc("请输入旧证书密码");
            rInterface.callback(netResult);
            return;
        }

        if (null == oldPin || oldPin.length() != 6) {
            netResult.setResultDesc("请输入6位字符旧密码");
            rInterface.callback(netResult);
            return;
        }

        if (null == newPin || newPin.length() == 0) {
            netResult.setResultDesc("请输入新证书密码");
            rInterface.callback(netResult);
            return;
        }

        if (null == newPin || newPin.length() != 6) {
            netResult.setResultDesc("请输入6位字符新密码");
            rInterface.callback(netResult);
            return;
        }
        // The progress dialog is shown only after validation passes. The callback paths below
        // close it with processFinish.
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.oldPin = oldPin;
        this.newPin = newPin;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResult) {
                externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResult) {
                        // The container ID from the equipment lookup keys the stored state. For
                        // container "c1" the keys are "c1pin" for the error count, "c1locktime"
                        // for the lock time and "c1password" for the cache.
                        containerId = netResult.getContainerId();
                        LogHelper.e("----最新取出的容器ID--->>",businessUserID);
                        LogHelper.e("initinalCheck", "成功");
                        operateFlag = netResult.getOperateFlag();
                        // This holds the current time in ms, not a time one minute earlier. It is
                        // compared with lockPinTime below.
                        oneMinBefore = System.currentTimeMillis();
                        LogHelper.e("----容器id--->>","--"+containerId);
                        errorNum = securePreOperate.getInputPinNum(containerId + "pin");
                        LogHelper.e("-----开始次数-1--->>", errorNum + "...");
                        lockPinTime = securePreOperate.getLockTime(containerId + "locktime");
                        LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");
                        // after five wrong PINs the container is unlocked again once a day has passed
                        if (errorNum >= 5) {
                            LogHelper.e("-----开始次数--2-->>", errorNum + "");
                            LogHelper.e("-----时间差值--2-->>", (oneMinBefore - lockPinTime) + "....");
                            // 60 * 60 * 24 * 1000 is 86,400,000 ms, one day, and it fits in an
                            // int. For example, a container locked at time T gets an unlock
                            // attempt from T + 86,400,000 onwards.
                            if ((oneMinBefore - lockPinTime) >= (60 * 60 * 24 * 1000)) {
                                LogHelper.e("-----开始时间---->>", (oneMinBefore - lockPinTime >= (60 * 60 * 24 * 1000)) + "");

                                // The error counter is reset only when UnLockPin returns 0.
                                // Otherwise the count stays at five or more when checkPin runs
                                // below.
                                int resultCode = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).UnLockPin(containerId);
                                if (resultCode == 0) {
                                    LogHelper.e("-----解锁成功--2-->>", resultCode + "....");
                                    securePreOperate.setInputPinNum(containerId + "pin", 0);
                                }
                                LogHelper.e("-----解锁成功--3-->>", resultCode + "....");
                            }

                        }
                        String checkResult = checkPin(oldPin, containerId);
                        if ("0".equals(checkResult)) {
                            // On success the cached password for the container is cleared and its
                            // wrong-PIN counter is reset.
                            if (0 == ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPin, newPin, containerId, 3333).getResultCode()) {
                                LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                securePreOperate.setCache(containerId + "password", "");
                                securePreOperate.setInputPinNum(containerId + "pin", 0);
                                SecurityServiceImplLocal.this.netResult.setResultCode("0");
                                SecurityServiceImplLocal.this.netResult.setResultDesc("pin码修改成功");
                                rInterface.callback(SecurityServiceImplLocal.this.netResult);
                                processFinish(context);
                            }
                        } else {
                            if ("pin已锁".equals(checkResult)) {
                                SecurityServiceImplLocal.this.netResult.setResultCode("-23");
                                SecurityServiceImplLocal.this.netResult.setResultDesc("证书密码已锁");
                                rInterface.callback(SecurityServiceImplLocal.this.netResult);
                                processFinish(context);
                            } else {
                                SecurityServiceImplLocal.this.netResult.setResultCode("-20");
                                SecurityServiceImplLocal.this.netResult.setResultDesc("证书密码错误");
                                rInterface.callback(SecurityServiceImplLocal.this.netResult);
                                processFinish(context);
                            }
                        }
                    }
                    @Override
                    public void getFailResult(NetResultVo netResult) {
                        rInterface.callback(netResult);
                        processFinish(context);
                    }
                });
            }
            @Override
            public void getFailResult(NetResultVo netResult) {
                rInterface.callback(netResult);
                processFinish(context);
            }
        });
	}

}
