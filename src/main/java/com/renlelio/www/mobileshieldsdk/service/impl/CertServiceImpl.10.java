package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService {

    private static Context context;

    private int algorithm;
    private String businessUserID;
    private String businessCode;
    private User user;
    private NetResultVo netResultVo;

    private String csralgorithm;
    private String platformId;
    private String containerId;
    private static String pin;
    private String csr;
    private String equipmentID;


    public static SecurePreOperate securePreOperate;
    private String subject = "";
    private ViewService viewService;
    private ExternalITFService externalITFService;



    /**
     * Checks the input, then runs this chain: init SDK, check the device ID, platform auth, PIN
     * dialog, create the CSR, let the platform issue for the user, then save the keys. Each step
     * starts only in the success callback of the step before it. Any failure passes its result
     * straight to the caller and ends the progress dialog.
     */
    @Override
    public void generateCSR(User user, String businessCode, String pin, String cacode, String ALG, String businessUserID, String value, final ResultForShieldInterface resultForShieldInterface) {

        String cardCode = "";

       // A missing user or card number becomes "". The length checks below can then reject it
       // instead of failing on null.
       if (user == null|| user.getCardNum()==null){
           cardCode = "";
       }else{
           cardCode = user.getCardNum();
       }

        String substring = cardCode;
        boolean cardflag = false;

        // cardflag is true when the card number is empty or its length is neither 15 nor 18. It is
        // only checked for card type "01".
        if ("".equals(substring) || !(substring.length() == 15 || substring.length() == 18)) {
            cardflag = true;
        }


        // The ID must be 1 to 32 characters long. Every rejection reports code "-3" and stops
        // before any SDK call.
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            resultForShieldInterface.callback(netResultVo = returnResult("业务用户标识字段不正确", "-3"));
            return;
        }
        // The business code must be 1 to 10 characters long.
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            resultForShieldInterface.callback(netResultVo = returnResult("业务编号字段不正确", "-3"));
            return;
        }
        if (user == null || user.equals("")) {
            resultForShieldInterface.callback(netResultVo = returnResult("用户信息字段不正确", "-3"));
            return;
        } else {
            if (user.getUserName().length() > 32 || user.getUserName().length() == 0) {
                resultForShieldInterface.callback(netResultVo = returnResult("用户姓名字段不正确", "-3"));
                return;
            }
            if (user.getCardType().length() > 2 || user.getCardType().length() == 0) {
                resultForShieldInterface.callback(netResultVo = returnResult("证件类型字段不正确", "-3"));
                return;
            }
            // This 1 to 20 limit applies to every card type. The branches below set tighter limits
            // for some types. Type codes not listed here only have to meet this limit.
            if (cardCode.length() > 20 || cardCode.length() == 0) {
                resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                return;
            }
            // Type "01" needs exactly 15 or 18 characters.
            if ("01".equals(user.getCardType())) {
                if (cardflag) {
                    resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                    return;
                }
            } else if ("02".equals(user.getCardType())) {
                if (cardCode.length() > 12) {
                    resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                    return;
                }
            } else if ("03".equals(user.getCardType())) {
                if (cardCode.length() > 9) {
                    resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                    return;
                }

            } else if ("04".equals(user.getCardType())) {
                if (cardCode.length() > 11) {
                    resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                    return;
                }
            } else if ("05".equals(user.getCardType())) {
                if (cardCode.length() > 20) {
                    resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                    return;
                }
            } else if ("06".equals(user.getCardType())) {
                if (cardCode.length() > 12) {
                    resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                    return;
                }
            } else if ("99".equals(user.getCardType())) {
                if (cardCode.length() > 20) {
                    resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                    return;
                }
            }


            //算法标志
            if (!("101".equals(ALG) || "102".equals(ALG) || "103".equals(ALG))) {

                resultForShieldInterface.callback(netResultVo = returnResult("证书算法字段不正确", "-3"));
                return;
            }

            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.user = user;
            this.pin = pin;
            algorithm = Integer.parseInt(ALG);

            showNonTextRoundProcessDialog(context);

            // A new instance replaces the shared static one on each call that gets past
            // validation.
            securePreOperate = new SecurePreOperate(context);


            //保存用户信息
            securePreOperate.setInfoOfCustomer("userNameForIntent", user.getUserName());
            securePreOperate.setInfoOfCustomer("cardTypeForIntent", user.getCardType());
            securePreOperate.setInfoOfCustomer("cardNumForIntent", user.getCardNum());


            //初始化SDK
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                //初始化SDK失败
                public void getFailResult(NetResultVo netResultVo) {

                    resultForShieldInterface.callback(netResultVo);
                    processFinish(context);

                }

                //初始化SDK成功
                public void getSuccessResult(NetResultVo netResultVo) {
                    //掉用校验手机盾设备ID
                    externalITFService.checkEquipmentID(businessUserID, Integer.parseInt(ALG), new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            LogHelper.e("---手机盾设备id成功-->>", ".");
                            //平台鉴权
                            externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    csralgorithm = netResultVo.getAlgFlag();
                                    platformId = netResultVo.getPlatFormId();
                                    LogHelper.e("platformId",platformId +"");
                                    // The spinner is closed before the PIN dialog opens. It is
                                    // shown again on the dialog's context once the PIN is entered.
                                    dismissRoundProcessDialog(context);
                                    // subject is a list of "name,value;" pairs. countryName comes
                                    // last with no trailing ";". An example is
                                    // "commonName,A;organizationalUnitName,A;countryName,CN".
                                    subject = subject + "commonName,"+user.getUnitName()+";";
                                    if (!"".equals(user.getUnitName())&&!(user.getUnitName() == null)) {
                                        subject = subject + "organizationalUnitName,"+user.getUnitName()+";";
                                    }
                                    if (!"".equals(user.getUserOrg())&&!(user.getUserOrg() == null)) {
                                        subject = subject + "organizationName,"+user.getUserOrg()+";";
                                    }

                                    if (!"".equals(user.getCity())&&!(user.getCity() == null)) {
                                        subject = subject + "localityName,"+user.getCity()+";";
                                    }
                                    if (!"".equals(user.getProvince())&&!(user.getProvince() == null)) {
                                        subject = subject + "stateOrProvinceName,"+user.getProvince()+";";
                                    }
                                    if (!"".equals(user.getCountryName())&&!(user.getCountryName() == null)) {
                                        subject = subject + "countryName,"+user.getCountryName();
                                    }else {
                                        // When no country name is given, the subject uses CN.
                                        subject = subject + "countryName,CN";
                                    }
                                    LogHelper.e("subject", subject);
                                    //设置PIN码
                                    viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                        @Override
                                        public void SetPinDialogActivityCallBack(final Context context_new, String Pin) {
                                            // The PIN typed in the dialog replaces the pin passed
                                            // into this method. The field is static, so all
                                            // instances share it.
                                            CertServiceImpl.pin = Pin;
                                            showNonTextRoundProcessDialog(context_new);
                                            //创建CSR
                                            createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo createCsrResult) {
                                                    // The CSR is kept in a field because the later
                                                    // platform callback puts it into the result it
                                                    // returns.
                                                    csr = createCsrResult.getPubkey();
                                                    //平台CSr发证用户
                                                    externalITFService.csrUserCreate(user, platformId, businessUserID, businessCode, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            //把CSR放入返回结果中
                                                            netResultVo.setPubkey(csr);
                                                            equipmentID = netResultVo.getEquipmentID();
                                                            // Keys are built by joining strings. With
                                                            // equipmentID "E1" and businessUserID "U1", this key
                                                            // is "E1U1CSRalgorithm", and the lines below give
                                                            // "E1U1PlatformId", "E1U1ContainerId" and
                                                            // "E1U1UserID".
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm + "");
                                                            LogHelper.e("=====保存设备ID的key=====>>", (businessUserID + ALG + "EquipmentID"));
                                                            // This key does not include the equipment ID. With
                                                            // businessUserID "U1" and ALG "101" it is
                                                            // "U1101EquipmentID". That lets the equipment ID be
                                                            // found from only the user ID and algorithm, and the
                                                            // equipment ID then leads to the other keys.
                                                            securePreOperate.setPlatCode(businessUserID + ALG + "EquipmentID", equipmentID);
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResultVo.getUserTag());
                                                            resultForShieldInterface.callback(netResultVo);
                                                            processFinish(context_new);
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                            resultForShieldInterface.callback(netResultVo);
                                                            processFinish(context_new);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {

                                                    resultForShieldInterface.callback(netResultVo);
                                                    processFinish(context_new);
                                                }
                                            });
                                            // subject is a field that each run appends to, so it
                                            // is cleared here. createCSRNEW got its value when it
                                            // was called, so clearing it now does not change that
                                            // call.
                                            subject="";
                                        }
                                    });
                                }

                                @Override
                                public void getFailResult(NetResultVo netResultVo) {
                                    resultForShieldInterface.callback(netResultVo);
                                    processFinish(context);
                                }

                            });

                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultForShieldInterface.callback(netResultVo);
                            processFinish(context);
                        }
                    });
                }
            });

        }
    }
}
