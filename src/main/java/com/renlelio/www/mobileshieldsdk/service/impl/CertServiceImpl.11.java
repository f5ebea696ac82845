package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Implements CertService. The state used by the asynchronous steps of applyCert is kept in fields.
 * context, pin and securePreOperate are static, so every instance shares them and a later call
 * overwrites them.
 */
public class CertServiceImpl implements CertService {
    private static Context context;
    private String FLAG;

    private ExternalITFService externalITFService;
    private ViewService viewService;
    public static SecurePreOperate securePreOperate;
    private Enterprise enterprise;
    private String platformId;
    private String subject = "";
    private int algorithm;
    //申请证书用到的各项信息
    private String businessUserID;
    private String businessCode;
    private static String pin;
    private String equipmentID;
    //容器ID
    private String containerId;
    //算法
    private String csralgorithm;

    /**
     * Validates every argument first. The first failing check sends one result with code "-3" and
     * a description, then returns. After that it runs an asynchronous chain: initSDKLocal,
     * checkEquipmentID, initinalCheck, the identity screen, the PIN dialog, applyCertForActivity
     * and savePfxCert.
     */
    @Override
    public void applyCert(Enterprise enterprise, String businessUserID, String businessCode, String algorithm,
                          String certType, String containerType, String FLAG, final String serverAddressType,
                          ResultForShieldInterface certServiceImplInterface) {
        // Defaults to "" so the length checks below cannot throw when enterprise or its card
        // number is null. The null check on enterprise only happens further down.
        String userCardNum = "";
        if (enterprise != null && enterprise.getUserCardNum() != null) {
            userCardNum = enterprise.getUserCardNum();
        }
        // 证件号码为空或长度既不是15位也不是18位
        boolean X000Satisfied = "".equals(userCardNum) || (userCardNum.length() != 15 && userCardNum.length() != 18);
        NetResultVo resultVo = new NetResultVo();
        // Every validation failure below shares this code and differs only in the description.
        resultVo.setResultCode("-3");
        //前验参数
        if ((businessUserID == null || businessUserID.length() > 32) || (businessUserID.length() == 0)) {
            resultVo.setResultDesc("业务企业标识字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        if ((businessCode == null || businessCode.length() > 10) || (businessCode.length() == 0)) {
            resultVo.setResultDesc("业务编号字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        if (enterprise == null || enterprise.equals("")) {
            resultVo.setResultDesc("联系人信息字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        if ((enterprise.getEntName() == null || enterprise.getEntName().length() > 30) || (enterprise.getEntName().length() == 0)) {
            resultVo.setResultDesc("企业名称字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        if ((enterprise.getUserName() == null || enterprise.getUserName().length() > 32) || (enterprise.getUserName().length() == 0)) {
            resultVo.setResultDesc("联系人姓名字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        if ((enterprise.getUserCardType() == null || enterprise.getUserCardType().length() > 2) || (enterprise.getUserCardType().length() == 0)) {
            resultVo.setResultDesc("联系人证件类型字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        // 社会信用代码有效，或工商注册号、组织机构代码、税务登记号三者均有效
        if ((enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0 || enterprise.getSocialCreditCode().length() > 20)
                && ((enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20)
                || (enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("") || enterprise.getEntOrgCode().length() > 20)
                || (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("") || enterprise.getEntTaxRegNo().length() > 20))) {
            // A non-empty social credit code that reaches this point is over 20 characters, so it
            // is reported ahead of the other three fields.
            if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                resultVo.setResultDesc("社会信用代码字段不正确");
            } else if ((enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20)) {
                resultVo.setResultDesc("工商注册号字段不正确");
            } else if ((enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("") || enterprise.getEntOrgCode().length() > 20)) {
                resultVo.setResultDesc("企业组织机构代码字段不正确");
            } else if ((enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("") || enterprise.getEntTaxRegNo().length() > 20)) {
                resultVo.setResultDesc("企业税务登记号字段不正确");
            }
            certServiceImplInterface.callback(resultVo);
            return;
        }
        // Every card type is limited to 1 to 20 characters. The branches below narrow this by
        // type: "01" needs exactly 15 or 18, "02" and "06" at most 12, "03" at most 9 and "04" at
        // most 11. "05", "99" and any unlisted type only get the 1 to 20 rule.
        if ((userCardNum == null || userCardNum.length() > 20) || (userCardNum.length() == 0)) {
            resultVo.setResultDesc("联系人证件号码字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        } else {
            if ("01".equals(enterprise.getUserCardType()) && X000Satisfied) {
                resultVo.setResultDesc("证件号码字段不正确");
                certServiceImplInterface.callback(resultVo);
                return;
            } else if ("02".equals(enterprise.getUserCardType())) {
                if (userCardNum.length() > 12) {
                    resultVo.setResultDesc("证件号码字段不正确");
                    certServiceImplInterface.callback(resultVo);
                    return;
                }
            } else if ("03".equals(enterprise.getUserCardType())) {
                if (userCardNum.length() > 9) {
                    resultVo.setResultDesc("证件号码字段不正确");
                    certServiceImplInterface.callback(resultVo);
                    return;
                }
            } else if ("04".equals(enterprise.getUserCardType())) {
                if (userCardNum.length() > 11) {
                    resultVo.setResultDesc("证件号码字段不正确");
                    certServiceImplInterface.callback(resultVo);
                    return;
                }
            } else if ("05".equals(enterprise.getUserCardType())) {
                if (userCardNum.length() > 20) {
                    resultVo.setResultDesc("证件号码字段不正确");
                    certServiceImplInterface.callback(resultVo);
                    return;
                }
            } else if ("06".equals(enterprise.getUserCardType())) {
                if (userCardNum.length() > 12) {
                    resultVo.setResultDesc("证件号码字段不正确");
                    certServiceImplInterface.callback(resultVo);
                    return;
                }
            } else if ("99".equals(enterprise.getUserCardType())) {
                if (userCardNum.length() > 20) {
                    resultVo.setResultDesc("证件号码字段不正确");
                    certServiceImplInterface.callback(resultVo);
                    return;
                }
            }
        }
        // Only these three values are accepted, so Integer.parseInt further down cannot throw.
        if (!"101".equals(algorithm) && !"102".equals(algorithm) && !"103".equals(algorithm)) {
            resultVo.setResultDesc("证书算法字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        if (!"01".equals(certType) && !"00".equals(certType)) {
            resultVo.setResultDesc("证书类型字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        LogHelper.e("----->>", "验证参数完成");
        // Fields and the static Variables are only assigned once every check has passed. A
        // rejected call leaves the values from an earlier call in place.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.enterprise = enterprise;
        this.FLAG = FLAG;
        this.algorithm = Integer.parseInt(algorithm);
        // A final copy of the parsed algorithm, so the anonymous callbacks below can capture it.
        final int slgorithmInt = this.algorithm;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        Variables.algorithm = algorithm;
        csralgorithm = algorithm;
        LogHelper.e("----save-->>", enterprise.getUserName());
        LogHelper.e("----save-->>", enterprise.getUserCardType());
        LogHelper.e("----save-->>", enterprise.getUserCardNum());

        // Every failure callback in the chain ends with processFinish. The initinalCheck success
        // path dismisses this dialog itself before opening the identity screen.
        showNonTextRoundProcessDialog(context);
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.checkEquipmentID(businessUserID, slgorithmInt, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("---手机盾设备id成功-->>", ".");
                        externalITFService.initinalCheck(businessUserID, businessCode, "", "1001",
                                new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("-----四合一接口成功-->>", "111111");
                                // Kept in a field because it is needed later, both for the
                                // certificate request and for the stored PlatformId entry.
                                platformId = result.getPlatFormId();
                                dismissRoundProcessDialog(context);
                                // Replaces the shared static instance. Any other CertServiceImpl
                                // now reads and writes through this one.
                                securePreOperate = new SecurePreOperate(context);
                                securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                // An empty optional identifier is written as "" rather than
                                // skipped. That way a value stored by an earlier application
                                // cannot remain under the same key.
                                if (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("")) {
                                    securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());
                                } else {
                                    securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                }
                                if (enterprise.getEntOrgCode() != null && !enterprise.getEntOrgCode().equals("")) {
                                    securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());
                                } else {
                                    securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                }
                                if (enterprise.getEntTaxRegNo() != null && !enterprise.getEntTaxRegNo().equals("")) {
                                    securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());
                                } else {
                                    securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                }
                                if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                                    securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());
                                } else {
                                    securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                }
                                viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {
                                    @Override
                                    public void indentutyAuditActivityCallBack(Context contex) {
                                        // From here on, the context passed in by the identity
                                        // screen is used instead of the static context. The PIN
                                        // dialog and the later progress dialogs attach to it.
                                        viewService.showSetPinDialogActivity(contex, new SetPinDialogActivityResultVo() {
                                            @Override
                                            public void SetPinDialogActivityCallBack(final Context contex, final String pinNumber) {
                                                LogHelper.e("-----pin设置成功-->>", "111111");
                                                pin = pinNumber;
                                                showNonTextRoundProcessDialog(contex);
                                                LogHelper.e("-----申请证书前业务用户标识------>>", businessUserID);
                                                // result here is still the initinalCheck response,
                                                // which provides the public key type and CA flag.
                                                // FLAG is read from the field set before the chain
                                                // started.
                                                externalITFService.applyCertForActivity(enterprise, businessCode, businessUserID, platformId,
                                                        result.getPubKeyType(), certType, csralgorithm, pinNumber, CertServiceImpl.this.FLAG, result.getCAFlag(),
                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo result) {
                                                                // "0" means the certificate was issued. "1" means it
                                                                // is under review, and the caller is only notified
                                                                // after the review screen calls back. Any other code
                                                                // is passed straight through.
                                                                if ("0".equals(result.getResultCode())) {
                                                                    LogHelper.e("-----主流程开始1-->>", "savePfxCert");
                                                                    LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
                                                                    LogHelper.e("-----主流程开始3-->>", result.getCertID());
                                                                    LogHelper.e("-----主流程开始4-->>", result.getSignCert());
                                                                    LogHelper.e("-----主流程开始5-->>", result.getEncCert());
                                                                    LogHelper.e("-----主流程开始7-->>", businessUserID);
                                                                    // The caller is notified, and processFinish runs,
                                                                    // before the identifiers below are stored and before
                                                                    // savePfxCert is called.
                                                                    certServiceImplInterface.callback(result);
                                                                    processFinish(contex);
                                                                    equipmentID = result.getEquipmentID();
                                                                    containerId = result.getContainerId();
                                                                    LogHelper.e("containerId保存", containerId + "保存");
                                                                    //保存算法、设备ID和平台ID
                                                                    securePreOperate.setPlatCode(equipmentID +
                                                                            businessUserID + "CSRalgorithm", algorithm);
                                                                    // This key does not contain the equipment ID, so the
                                                                    // equipment ID can be found from the user ID and
                                                                    // algorithm alone. For example, user "U1" with
                                                                    // algorithm "101" gives "U1101EquipmentID". The
                                                                    // other entries are then keyed with that equipment
                                                                    // ID in front.
                                                                    securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                    securePreOperate.setPlatCode(equipmentID +
                                                                            businessUserID + "PlatformId", platformId);
                                                                    //保存容器ID
                                                                    LogHelper.e("------->>保存容器ID-key——业务用户标识", "------>>" + businessUserID);
                                                                    LogHelper.e("------->>保存容器ID-key", "------>>" + equipmentID + businessUserID + "ContainerId");
                                                                    LogHelper.e("------->>保存容器ID-containerId", "------>>" + containerId);
                                                                    LogHelper.e("------->>保存容器ID-csralgorithm", "------>>" + csralgorithm);
                                                                    // Stored under equipmentID + businessUserID +
                                                                    // "ContainerId", in the same scheme as the
                                                                    // PlatformId and UserID entries.
                                                                    securePreOperate.setPlatCode(equipmentID +
                                                                            businessUserID + "ContainerId", containerId);
                                                                    //保存企业tag
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", result.getEntTag());
                                                                    // Neither the success nor the failure of saving the
                                                                    // certificate reaches the caller, which was already
                                                                    // called back above.
                                                                    externalITFService.savePfxCert(result.getCertID(), result.getSignCert(),
                                                                            result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                @Override
                                                                                public void getSuccessResult(NetResultVo result) {

                                                                                }

                                                                                @Override
                                                                                public void getFailResult(NetResultVo result) {
                                                                                }
                                                                            });
                                                                } else if ("1".equals(result.getResultCode())) {
                                                                    // The caller's callback is held until the review
                                                                    // screen reports back, and is then sent with the
                                                                    // applyCertForActivity result.
                                                                    viewService.showReviewActivity(contex, new ReviewActivityInterface() {
                                                                        @Override
                                                                        public void reviewActivityCallBack() {
                                                                            certServiceImplInterface.callback(result);
                                                                            processFinish(contex);
                                                                        }
                                                                    });
                                                                } else {
                                                                    certServiceImplInterface.callback(result);
                                                                    processFinish(contex);
                                                                }
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo result) {
                                                                // A failed request is forwarded unchanged, and the
                                                                // progress dialog on the identity screen's context
                                                                // is closed.
                                                                certServiceImplInterface.callback(result);
                                                                processFinish(contex);
                                                            }
                                                        });
                                                // Runs as soon as the request is sent, before its
                                                // response arrives.
                                                subject = "";
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo result) {
                                // Failures before the identity screen close the dialog on the
                                // static context, because that is where it was opened.
                                certServiceImplInterface.callback(result);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        certServiceImplInterface.callback(result);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo result) {
                certServiceImplInterface.callback(result);
                processFinish(context);
            }
        });
    }

}
