package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import com.renlelio.www.mobileshieldsdk.util.Util;

/**
 * Certificate query and reissue. Each operation runs a chain of asynchronous service checks and
 * reports the outcome only through the ResultForShieldInterface callback.
 */
public class CertServiceImpl implements CertService {
    private ServiceFactory serviceFactory;
    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private static Context context;
    private String sign_alg;              //签名算法标识符
    private String pubkey;                //公钥信息
    private String issuer;                //颁发机构信息
    private String issuerc;               //国家
    private String issueroucn;
    private String issuerou;              //颁发者的部门信息
    private String issuero;               //颁发者的组织信息
    private String issuerl;               //颁发者的城市信息
    private String issuers;               //颁发者的省份信息
    /**
     * This starts as "" because the issuer string is built by appending to it.
     */
    private String issuerDN = "";         //颁发机构信息
    private String usercn;
    private String userou;
    private String usero;
    private String userl;
    private String users;
    private String userc;
    private String user_mult;
    private String notAfter;              //结束时间
    private String notBefore;             //开始时间
    private String subjectDN;             //证书拥有者的DN
    private String signatureAlg;          //签名算法
    private String phone;                 //用户手机号
    private NetResultVo netResultVo;
    private String businessCode;//业务系统编号
    private String businessUserID;//业务用户标识
    private String FLAG;

    /**
     * This looks up the user's signing certificate and reports its parsed fields, dates, issuer,
     * subject and both serials through rInterface. On success the result code is "0".
     */
    @Override
    public void queryCert(String businessUserID, String businessCode,
                          final ResultForShieldInterface rInterface) {
        // A null or empty id is answered at once with "-3". No dialog is shown and no network call
        // is made.
        if (businessUserID == null || businessUserID.equals("")) {
            rInterface.callback(returnResult("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3"));
        } else if (businessCode == null || businessCode.equals("")) {
            rInterface.callback(returnResult("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3"));
        } else {
            // The dialog is shown only after both arguments pass. Every path below must end with
            // processFinish, or the dialog stays open.
            showNonTextRoundProcessDialog(context);
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            // These are copied into the static Variables because later steps in the chain, and the
            // user log, read them from there.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            // The steps run strictly in order: version check, SDK init check, platform-code check,
            // then the certificate read. A failure at any step forwards that step's result
            // unchanged and closes the progress dialog. Every path calls the callback exactly
            // once.
            externalITFService.checkSdkVersion(new NetResult() {
                @Override
                public void getSuccessResult(NetResultVo netResultVo) {
                    externalITFService.checkInitSDK(new NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            externalITFService.checkPlatCode(businessUserID, new NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    // Type 0 is read as the signing certificate. The id comes from
                                    // Variables.businessUserID, which was set a few lines above
                                    // from the same argument.
                                    String signCert = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                    LogHelper.e("----\u53d6\u7b7e\u540d\u8bc1\u4e66---_--->>", signCert);
                                    // A missing signing certificate ends the query with "-6". No
                                    // lookup of the encryption certificate is made.
                                    if (signCert == null || "".equals(signCert)) {
                                        NetResultVo netResultVo6 = returnResult("\u8bc1\u4e66\u4e0d\u5b58\u5728", "-6");
                                        rInterface.callback(netResultVo6);
                                        processFinish(context);
                                        return;
                                    }
                                    // Only this parse result is null-checked. A failed parse ends
                                    // the query with "-4" before any certificate field is read.
                                    CertInfo certInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(signCert.getBytes());
                                    LogHelper.e("\u8bc1\u4e66\u67e5\u8be2\u7ed3\u679c", "" + certInfo);
                                    if (certInfo == null) {
                                        NetResultVo netResultVo4 = returnResult("\u7cfb\u7edf\u5f02\u5e38", "-4");
                                        rInterface.callback(netResultVo4);
                                        processFinish(context);
                                        return;
                                    }

                                    LogHelper.e("---\u5b9e\u65f6\u53d6\u51fa\u7684\u7b7e\u540d\u8bc1\u4e66-->>", signCert + "....");
                                    String encCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 1, businessUserID);
                                    LogHelper.e("---\u5b9e\u65f6\u53d6\u51fa\u7684\u52a0\u5bc6\u8bc1\u4e66-->>", encCert + "....");
                                    // certInfo1 is parsed from the same signing certificate as
                                    // certInfo. It supplies the signing serial and the signature
                                    // algorithm.
                                    CertInfo certInfo1 = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(signCert.getBytes());
                                    CertInfo certInfo2 = null;
                                    // The encryption certificate is optional. Without it certInfo2
                                    // stays null and the encryption serial is sent as "".
                                    if (encCert != null && !encCert.equals("")) {
                                        certInfo2 = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(encCert.getBytes());
                                    }
                                    //签名证书序列号、加密证书序列号与签名算法
                                    String signCertSerial = certInfo1.getCertSN();
                                    String encCertSerial = "";
                                    if (certInfo2 != null && !certInfo2.equals("")) {
                                        encCertSerial = certInfo2.getCertSN();
                                    }
                                    String signatureAlg = certInfo1.getSignatureAlg();

                                    notAfter = certInfo.getNotAfter();//结束时间
                                    notBefore = certInfo.getNotBefore();//开始时间
                                    issuer = certInfo.getIssuer();//颁发机构信息
                                    // issueroucn receives the subject DN and is only used in the
                                    // log line below.
                                    issueroucn = certInfo.getSubjectDN();
                                    phone = certInfo.getPhone();//用户手机号
                                    sign_alg = certInfo.getSign_alg();  //签名算法标志符
                                    issuerou = certInfo.getIssuerou();  //颁发者的部门信息
                                    issuero = certInfo.getIssuero();  //颁发者的组织信息
                                    issuerl = certInfo.getIssuerl();  //颁发者的城市信息
                                    issuers = certInfo.getIssuers();  //颁发者的省份信息
                                    issuerc = certInfo.getIssuerc();  // 颁发者的国家信息
                                    String issuercn = certInfo.getIssuerDN();
                                    LogHelper.e("---\u9881\u53d1\u8005-->>", issuercn + "....");
                                    LogHelper.e("---issueroucn-->>", issueroucn + "....");

                                    LogHelper.e("---issuerou-->>", issuerou + "....");
                                    LogHelper.e("---issuero-->>", issuero + "....");
                                    LogHelper.e("---issuerl-->>", issuerl + "....");
                                    LogHelper.e("---issuers-->>", issuers + "....");
                                    LogHelper.e("---issuerc-->>", issuerc + "....");

                                    usercn = certInfo.getUsercn();
                                    userou = certInfo.getUserou();
                                    usero = certInfo.getUsero();
                                    userl = certInfo.getUserl();
                                    users = certInfo.getUsers();
                                    userc = certInfo.getUserc();
                                    user_mult = certInfo.getUser();
                                    pubkey = certInfo.getPubkey();//公钥信息

                                    // This builds a multi-line issuer string in the fixed order
                                    // CN, OU, O, L, S, C, one "KEY=value\n" per part. Null or
                                    // empty parts are left out. For example, CN "A" and O "B" with
                                    // nothing else gives "CN=A\nO=B\n".
                                    if (issuercn != null && !issuercn.equals("")) {
                                        issuerDN = issuerDN + "CN=" + issuercn + "\n";
                                    }
                                    if (issuerou != null && !issuerou.equals("")) {
                                        issuerDN = issuerDN + "OU=" + issuerou + "\n";
                                    }

                                    if (issuero != null && !issuero.equals("")) {
                                        issuerDN = issuerDN + "O=" + issuero + "\n";
                                    }
                                    if (issuerl != null && !issuerl.equals("")) {
                                        issuerDN = issuerDN + "L=" + issuerl + "\n";
                                    }

                                    if (issuers != null && !issuers.equals("")) {
                                        issuerDN = issuerDN + "S=" + issuers + "\n";
                                    }
                                    if (issuerc != null && !issuerc.equals("")) {
                                        issuerDN = issuerDN + "C=" + issuerc + "\n";
                                    }
                                    if (user_mult != null && !user_mult.equals("")) {
                                        // Semicolons in the subject string become line breaks, so
                                        // "CN=x;O=y" is sent as "CN=x\nO=y". subjectDN is only
                                        // assigned when user_mult is non-empty.
                                        subjectDN = user_mult.replace(";", "\n");
                                    }
                                    NetResultVo netResultVo5 = new NetResultVo();
                                    //单独显示证书信息
                                    netResultVo5.setPhone(phone);
                                    netResultVo5.setSign_alg(sign_alg);
                                    netResultVo5.setPubkey(pubkey);
                                    String startDate1 = "";
                                    // Util.changeTime gets only the first 14 characters of the
                                    // validity time. A shorter value, or a failing conversion,
                                    // leaves the date as "".
                                    if (notBefore.length() >= 14) {
                                        String startTime = notBefore.substring(0, 14);
                                        try {
                                            startDate1 = Util.changeTime(startTime);
                                            LogHelper.e("---\u5f00\u59cb\u65f6\u95f4-->>",startDate1 + "....");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String endDate1 = "";
                                    if (notAfter.length() >= 14) {
                                        String endTime = notAfter.substring(0, 14);
                                        try {
                                            endDate1 = Util.changeTime(endTime);
                                            LogHelper.e("---\u7ed3\u675f\u65f6\u95f4-->>",endDate1 + "....");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    netResultVo5.setStartDate(startDate1);
                                    netResultVo5.setEndDate(endDate1);
                                    netResultVo5.setSubjectDN(subjectDN);
                                    // This uses the local signatureAlg read from certInfo1, which
                                    // hides the field of the same name. The algorithm is left
                                    // unset when it is null or empty.
                                    if (signatureAlg != null && !"".equals(signatureAlg)) {
                                        netResultVo5.setAlgorithm(signatureAlg);
                                    }

                                    netResultVo5.setIssuerDN(issuerDN);
                                    netResultVo5.setIssuer(issuercn);
                                    issuerDN = "";
                                    // Certificate status is always sent as an empty string.
                                    netResultVo5.setCertStatus("");
                                    netResultVo5.setSignCertSerial(signCertSerial);
                                    netResultVo5.setEncCertSerial(encCertSerial);
                                    netResultVo5.setVersion(certInfo.getVersion());
                                    // The log key here uses "1", which matches the getCert type
                                    // used for encCert. The encryption certificate, not the
                                    // signing one, is what gets recorded.
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", Variables.appId + "1" + businessUserID, encCert, "\u8bc1\u4e66\u67e5\u8be2\u6210\u529f");
                                    netResultVo5.setResultCode("0");
                                    netResultVo5.setResultDesc("\u6210\u529f");
                                    rInterface.callback(netResultVo5);
                                    processFinish(context);

                                }

                                @Override
                                public void getFailResult(NetResultVo netResultVo57) {
                                    rInterface.callback(netResultVo57);
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo1) {
                            rInterface.callback(netResultVo1);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo netResultVo2) {
                    rInterface.callback(netResultVo2);
                    processFinish(context);
                }
            });
        }
    }


    /**
     * This reissues the certificate after version, init and platform-code checks and a user login.
     * It reports "2" if a signing certificate already exists. Flag is kept in Variables.FLAG, and
     * pin is only passed on to checkCertReissue.
     */
    @Override
    public void reApplyCert(final String businessUserID, final String businessCode, final String Flag, final String pin,
                            final ResultForShieldInterface resultForShield) {
        // The shared result object is given "-3" before validation, so both parameter errors
        // report "-3". The "certificate exists" branch later reuses this same object with its code
        // changed to "2".
        netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.FLAG = Flag;
            Variables.BusinessCode=this.businessCode;
            Variables.businessUserID=this.businessUserID;
            Variables.FLAG=Flag;
            //1.检测版本是否过期
            LogHelper.e("\u5f00\u59cb\u68c0\u6d4b\u7248\u672c","--->>");
            // Same order of checks as queryCert, but the platform-code step uses
            // checkPlatCodeForApplyCert, whose failure leads to registration rather than an error.
            externalITFService.checkSdkVersion(new NetResult() {
                @Override
                public void getSuccessResult(NetResultVo netResultVo) {
                    LogHelper.e("---checkSdkVersion--success->>", "\u8865\u529e");
                    //2.检测是否初始化过SDK
                    externalITFService.checkInitSDK(new NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            //3.校验用户配号
                            externalITFService.checkPlatCodeForApplyCert(businessUserID, new NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    LogHelper.e("---checkPlatCodeForApplyCert--success->>", "\u8865\u529e");
                                    //用户登陆
                                    externalITFService.userLogin(businessUserID, businessCode, new NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {
                                            LogHelper.e("---userLogin--success->>", "\u8865\u529e");
                                            LogHelper.e("---1--success->>", "\u8865\u529e"+Variables.appId);
                                            LogHelper.e("---2--success->>", "\u8865\u529e"+Variables.businessUserID);
                                            LogHelper.e("---3--success->>", "\u8865\u529e"+Flag);
                                            String cert = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                            LogHelper.e("---4--success->>", "\u8865\u529e"+cert);
                                            if (cert == null || "".equals(cert)) {
                                                // No signing certificate means reissue can proceed.
                                                // This branch does not call the callback or close
                                                // the dialog itself; it passes the pin and callback
                                                // on to checkCertReissue.
                                                checkCertReissue(pin, resultForShield);
                                            } else {
                                                LogHelper.e("---4--success->>","\u8865\u529e\u8fd4\u56de\u8bc1\u4e66\u5df2\u7ecf\u5b58\u5728" );
                                                // The callback parameter named netResultVo hides the
                                                // field, so the field has to be reached through
                                                // CertServiceImpl.this.
                                                CertServiceImpl.this.netResultVo.setResultCode("2");
                                                CertServiceImpl.this.netResultVo.setResultDesc("\u8bc1\u4e66\u5df2\u5b58\u5728");
                                                resultForShield.callback(CertServiceImpl.this.netResultVo);
                                                processFinish(context);
                                                // The log key uses "0", which matches the type
                                                // passed to getCert for this certificate. Status "1"
                                                // is recorded even though the caller was told "2".
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", Variables.appId + "0" + Variables.businessUserID, cert, "\u8bc1\u4e66\u8865\u529e\u9a8c\u8bc1--\u8bc1\u4e66\u5b58\u5728");
                                            }
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        }
                                    });
                                }

                                // A failed platform-code check is not reported to the caller. It
                                // switches to device registration, and on success goes on to the
                                // same reissue step as a missing certificate. Only a failed
                                // registration reaches the caller.
                                @Override
                                public void getFailResult(NetResultVo netResultVo28) {
                                    //注册
                                    LogHelper.e("----->>","\u8bc1\u4e66\u8865\u529e\uff0c\uff0c\uff0c\u6ce8\u518c\u6d41\u7a0b");
                                    SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
                                    //获取IMEI
                                    String imeiStr = systemInfoUtil.getIMEI();
                                    externalITFService.register(businessUserID, imeiStr, Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {
                                            checkCertReissue(pin, resultForShield);
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo1) {
                            resultForShield.callback(netResultVo1);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo netResultVo2) {
                    resultForShield.callback(netResultVo2);
                    processFinish(context);
                }
            });
        }
    }
}
