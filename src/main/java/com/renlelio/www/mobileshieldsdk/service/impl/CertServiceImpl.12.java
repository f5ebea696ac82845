package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Drives enterprise certificate enrolment on the device. Validates the enterprise and contact
 * fields, runs the SDK and server checks, collects identity and PIN through screens, generates a
 * CSR and binds the enterprise. Several fields hold state between these asynchronous steps, so one
 * instance should run one enrolment at a time.
 */
public class CertServiceImpl implements CertService {

    private static Context context;
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private static String pin;
    private String equipmentID;
    private String businessUserID;
    private int algorithm;
    private String platformId;
    private String containerId;
    private String csralgorithm;
    private String csr;
    private String subject = "";
    private String businessCode;
    private ViewService viewService;
    private NetResultVo netResult;
    public static SecurePreOperate securePreOperate;

    /**
     * Every outcome, success or failure, is reported once through rInterface. Validation failures
     * return result code "-3", and the description names the first field that failed. Later
     * failures pass on the result object from the step that failed.
     */
    @Override
    public void generateCompanyCSR(final Enterprise enterprise, final String BusinessCode,final String businessUserID, final String alg, String extInfo, final ResultForShieldInterface rInterface) {
        boolean fl = false;
        String userCardNum = "";
        if (enterprise != null) {
            if (enterprise.getUserCardNum() != null) {
                userCardNum = enterprise.getUserCardNum();
            }
        }
        //判断身份证号是否合法
        if ("".equals(userCardNum) || !(userCardNum.length() == 15 || userCardNum.length() == 18)) {
            fl = true;
        }

        NetResultVo rVo = new NetResultVo();
        // Every validation failure below shares this "-3" code; only the description changes.
        rVo.setResultCode("-3");
        if (enterprise == null) {
            rVo.setResultDesc("企业信息字段不正确");
            rInterface.callback(rVo);
            return;
        }
        if (enterprise.getEntName() == null || "".equals(enterprise.getEntName()) || enterprise.getEntName().length() > 30) {
            rVo.setResultDesc("企业名称字段不正确");
            rInterface.callback(rVo);
            return;
        }else if(!(enterprise.getSocialCreditCode() != null && enterprise.getSocialCreditCode().length() != 0 && enterprise.getSocialCreditCode().length() <= 20
                || enterprise.getBusiRegNo() != null && !"".equals(enterprise.getBusiRegNo()) && enterprise.getBusiRegNo().length() <= 20
                && enterprise.getEntOrgCode() != null && !"".equals(enterprise.getEntOrgCode()) && enterprise.getEntOrgCode().length() <= 20
                && enterprise.getEntTaxRegNo() != null && !"".equals(enterprise.getEntTaxRegNo()) && enterprise.getEntTaxRegNo().length() <= 20)){
            // 社会信用代码有效，或工商注册号、组织机构代码、税务登记号均有效时才可继续
            boolean flag = false;
            // Reached when neither a usable social credit code (1 to 20 chars) nor all three
            // registration numbers (each 1 to 20 chars) is present. A non-empty social credit code
            // here must be longer than 20, so it is the field reported. Otherwise at least one of
            // the three numbers is bad, and the first bad one is reported.
            if(enterprise.getSocialCreditCode() == null || "".equals(enterprise.getSocialCreditCode()) ) {
                if(enterprise.getBusiRegNo() == null || "".equals(enterprise.getBusiRegNo()) || enterprise.getBusiRegNo().length() > 20){
                    rVo.setResultDesc("工商注册号字段不正确");
                    flag = true;
                }
                if(!flag){
                    if(enterprise.getEntOrgCode() == null || "".equals(enterprise.getEntOrgCode()) || enterprise.getEntOrgCode().length() > 20){
                        rVo.setResultDesc("企业组织机构代码字段不正确");
                        flag = true;
                    }
                }
                if(!flag){
                    if(enterprise.getEntTaxRegNo() == null || "".equals(enterprise.getEntTaxRegNo()) || enterprise.getEntTaxRegNo().length() > 20){
                        rVo.setResultDesc("企业税务登记号字段不正确");
                        flag = true;
                    }
                }
                rInterface.callback(rVo);
                return;
            }else {
                rVo.setResultDesc("社会信用代码字段不正确");
                rInterface.callback(rVo);
                return;
            }
        }else if (enterprise.getUserName().length() > 32 || enterprise.getUserName().length() == 0) {
            rVo.setResultDesc("联系人姓名字段不正确");
            rInterface.callback(rVo);
            return;
        } else if (enterprise.getUserCardType().length() > 2 || enterprise.getUserCardType().length() == 0) {
            rVo.setResultDesc("联系人证件类型字段不正确");
            rInterface.callback(rVo);
            return;
        } else if (userCardNum.length() > 20 || userCardNum.length() == 0) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        } else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            rVo.setResultDesc("业务用户标识字段不正确");
            rInterface.callback(rVo);
            return;
        } else if (BusinessCode.length() > 10 || BusinessCode.length() == 0) {
            rVo.setResultDesc("业务编号字段不正确");
            rInterface.callback(rVo);
            return;
        } else if (!("101".equals(alg) || "102".equals(alg) || "103".equals(alg))) {
            rVo.setResultDesc("证书算法字段不正确 ");
            rInterface.callback(rVo);
            return;
        }

        if (enterprise == null || enterprise.equals("")) {
            rVo.setResultDesc("企业信息字段不正确");
            rInterface.callback(rVo);
            return;
        }


        // Per card type limits on the number's length. For example, type "03" allows 1 to 9 chars
        // and type "04" allows 1 to 11. Types not listed here are only bounded by the 20-char
        // check above.
        if ("01".equals(enterprise.getUserCardType()) && fl) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        }

        if ("02".equals(enterprise.getUserCardType()) && userCardNum.length() > 12) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        }

        if ("03".equals(enterprise.getUserCardType()) && userCardNum.length() > 9) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        }

        if ("04".equals(enterprise.getUserCardType()) && userCardNum.length() > 11) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        }

        if ("05".equals(enterprise.getUserCardType()) && userCardNum.length() > 20) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        }

        if ("06".equals(enterprise.getUserCardType()) && userCardNum.length() > 12) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        }

        if ("99".equals(enterprise.getUserCardType()) && userCardNum.length() > 20) {
            rVo.setResultDesc("联系人证件号码字段不正确");
            rInterface.callback(rVo);
            return;
        }

        // These are kept in fields because createCSRNEW reads businessUserID and algorithm from
        // the instance, not from parameters.
        this.businessCode = BusinessCode;
        this.businessUserID = businessUserID;
        this.algorithm = Integer.parseInt(alg);
        // A final copy, so the anonymous callbacks below can use it.
        final int algorithmInt = this.algorithm;
        // The steps run strictly in this order: SDK init, device id check, initial check, identity
        // screen, PIN screen, CSR generation, enterprise binding. Each step starts only from the
        // previous step's success callback. Every failure ends the process dialog and stops the
        // chain.
        showNonTextRoundProcessDialog(context);
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(final NetResultVo vo) {
                rInterface.callback(vo);
                processFinish(context);

            }

            @Override
            public void getSuccessResult(NetResultVo vo) {
                externalITFService.checkEquipmentID(businessUserID, algorithmInt, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo vo) {
                        rInterface.callback(vo);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo vo) {
                        LogHelper.e("---手机盾设备id成功-->>", ".");
                        externalITFService.initinalCheck(businessUserID, BusinessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo vo) {
                                        rInterface.callback(vo);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(final NetResultVo v) {

                                        // platformId is used later by createEnterprise and is also
                                        // saved under the device keys.
                                        csralgorithm = v.getAlgFlag();
                                        platformId = v.getPlatFormId();
                                        // The dialog is closed before the identity screen opens.
                                        // It is shown again once the PIN has been entered.
                                        dismissRoundProcessDialog(context);
                                        // Every "...ForIntent" key is written on each run, with ""
                                        // for absent registration numbers.
                                        securePreOperate = new SecurePreOperate(context);
                                        securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                        if (enterprise.getBusiRegNo() != null &&
                                                !"".equals(enterprise.getBusiRegNo())) {
                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());
                                        } else {
                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                        }
                                        if (enterprise.getEntOrgCode() != null &&
                                                !"".equals(enterprise.getEntOrgCode())) {
                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());
                                        } else {
                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                        }
                                        if (enterprise.getEntTaxRegNo() != null &&
                                                !"".equals(enterprise.getEntTaxRegNo())) {
                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());
                                        } else {
                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                        }
                                        if (enterprise.getSocialCreditCode() != null &&
                                                !"".equals(enterprise.getSocialCreditCode())) {
                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());
                                        } else {
                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                        }
                                        viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {
                                            @Override
                                            public void indentutyAuditActivityCallBack(Context cxt) {
                                                // subject is an instance field, so it is cleared
                                                // before being rebuilt. Its format is
                                                // "attribute,value;" pairs with countryName last and
                                                // no trailing ';'. For example, code "X", city "C",
                                                // address "A1,A2" and no province or country give
                                                // "commonName,X;organizationalUnitName,C;organizationalUnitName,A1;organizationalUnitName,A2;countryName,CN".
                                                subject = "";
                                                subject += "commonName," + enterprise.getSocialCreditCode() + ";";
                                                if (!"".equals(enterprise.getCity()) && enterprise.getCity() != null) {
                                                    subject += "organizationalUnitName," + enterprise.getCity() + ";";
                                                }
                                                String str = enterprise.getAddress();
                                                String address[] = null;
                                                LogHelper.e("Unit", str);
                                                if (!str.isEmpty()) {
                                                    // Each comma-separated part of the address becomes
                                                    // its own organizationalUnitName. String.split drops
                                                    // trailing empty parts.
                                                    address = str.split("[,]");
                                                    for (int i = 0; i < address.length; i++) {
                                                        subject += "organizationalUnitName," + address[i] + ";";
                                                    }

                                                }

                                                if (!"".equals(enterprise.getProvince()) && enterprise.getProvince() != null) {
                                                    subject += "organizationName," + enterprise.getProvince() + ";";
                                                }
                                                if (!"".equals(enterprise.getCountryName()) && enterprise.getCountryName() != null) {
                                                    subject += "countryName," + enterprise.getCountryName();
                                                } else {
                                                    // CN is used when no country name is given.
                                                    subject += "countryName,CN";
                                                }

                                                LogHelper.e("subject", subject);

                                                viewService.showSetPinDialogActivity(cxt, new SetPinDialogActivityResultVo() {
                                                    @Override
                                                    public void SetPinDialogActivityCallBack(Context c, String pinstring) {
                                                        // The PIN goes into a static field because
                                                        // createCSRNEW passes it to generateCSR from there.
                                                        pin = pinstring;
                                                        showNonTextRoundProcessDialog(c);
                                                        createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo vo) {
                                                                // The vo passed in holds the CSR in its pubkey
                                                                // field. It is saved here because the caller
                                                                // receives createEnterprise's result object, and the
                                                                // CSR is copied into that object below.
                                                                String publickey = vo.getPubkey();
                                                                // 企业绑定接口
                                                                externalITFService.createEnterprise(enterprise, BusinessCode, businessUserID, platformId, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo vo) {
                                                                        equipmentID = vo.getEquipmentID();
                                                                        // Most keys are prefixed with equipmentID +
                                                                        // businessUserID. The EquipmentID key itself uses
                                                                        // businessUserID + alg, so the device id can be
                                                                        // looked up before it is known. For example, "u1"
                                                                        // and "101" give "u1101EquipmentID".
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", alg);
                                                                        securePreOperate.setPlatCode(businessUserID + alg + "EquipmentID", equipmentID);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", vo.getEntTag());
                                                                        LogHelper.e("equipmentID", equipmentID + "");
                                                                        vo.setPubkey(publickey);

                                                                        processFinish(c);
                                                                        rInterface.callback(vo);
                                                                    }

                                                                    @Override
                                                                    public void getFailResult(NetResultVo vo) {
                                                                        processFinish(c);
                                                                        rInterface.callback(vo);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo vo) {
                                                                processFinish(c);
                                                                rInterface.callback(vo);
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                        );


                    }
                });
            }
        });
    }

    /**
     * 生成CSR的方法
     */
    private void createCSRNEW(final String subjectDn, final ExternalITFServiceNormalImpl.NetResult resut) {
        // Runs synchronously and calls exactly one of resut's callbacks. Success uses code "0"; an
        // SDK error or any exception uses "-13".
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm + "...");
            // The PIN is masked in the log.
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", businessUserID);
            LogHelper.e("------csrinput--5-------》", subjectDn);

            com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin, "", subjectDn, 1);
            // containerId is taken before the result code is checked. The enterprise binding step
            // reads and stores it afterwards.
            containerId = resultVo.getContainerId();
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            // A result code of 0 means the SDK produced the CSR. Any other value is treated as
            // failure.
            if (resultVo.getResultCode() == 0) {
                String publickey = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》", publickey);
                netResult.setResultCode("0");
                netResult.setResultDesc("成功");
                netResult.setPubkey(publickey);
                resut.getSuccessResult(netResult);
            } else {
                LogHelper.e("生成CSR失败", null);
                netResult.setResultCode("-13");
                netResult.setResultDesc("生成CSR失败!");
                resut.getFailResult(netResult);
                // The failure is logged only after the callback has run.
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode ,Variables.businessUserID ,Variables.processName,"1","", subjectDn ,resultVo.getResultCode() + "","生成CSR失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            netResult.setResultCode("-13");
            netResult.setResultDesc("生成CSR失败");
            resut.getFailResult(netResult);
            // Exceptions are logged with a fixed marker in place of an SDK result code.
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode ,Variables.businessUserID ,Variables.processName,
                    "1","", subjectDn ,"生成CSR失败(catch异常)","生成CSR失败");
        }

    }
}
