package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * SDK服务实现类
 */
public class SecurityServiceImpl implements SecurityService {

    /** 上下文 */
    private static Context context = null;
    /** 算法标志 */
    public static String AlgFlag = "";
    /** 公钥类型 */
    public static String PubKeyType = "";
    /** CA代码 */
    public static String CAFlag = "";
    /** 平台号 */
    public static String appId= "";
    private EntVo entVo;
    private UserVo userVo;
    private int cacheTime;
    private String sig;
    private String containerId;
    private String mServiceTime;

    private byte[] sign;

    private byte[] pkcs7Envelope;

    private String envelopedData;
    private String cert;
    private String applyNum;
    private int errorNum;

    private int encryptFlag;
    private String newPin;
    private String oldPin;

    private byte[] asyKey;
    private byte[] signContentByte;
    private ResultVo checkresult;

    private static SecurityService securityServiceImpl = null;
    private static ServiceFactory serviceFactory = null;
    private static SecurePreOperate securePreOperate = null;
    private static ActivtyManager activtyManager = null;

    private static AsyResultVo asyResultVo = null;
    private static SignatureResultVo signatureResultVo = null;
    private static SignatureByHashResultVo signatureByHashResultVo = null;
    private static DigestResultVo abstractResultVo = null;
    private static AsyEncAndDecResultVo asyEncAndDecResultVo = null;
    private static byte[] enpassWord;
    private static byte[] depassWord;

    private Context resetPinContext;

    private byte[] symkey;
    private byte[] input;
    private int algorithm;
    private int contentEncryAlgorithm;
    private int encryKeyAlgorithm;

    private String TAG = "SecurityServiceImpl";
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    private String userName;
    private String businessUserID;
    private String userCode;
    private String businessNo;
    private String signCertDownload = "";
    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;
    private String businessCode;
    /**
     * These defaults are what the 1009 user log reports until something overwrites them.
     */
    private String handlerResult = "0";
    private String handlerDesc = "";
    private String handlerInput = "input is null";
    private String handlerOutput = "output is null";
    private String EquipmentID;
    private String operateFlag;
    private String signStructType = "";
    private long oneMinBefore = 0;
    private long oneMinAfter = 0;
    private long lockPinTime = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton. The
     * first getInstance call must therefore come from a thread with a Looper, normally the main
     * thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1009 records a user log from the global business code and user ID set in
                // signature, plus the handler result fields. The log is sent only after
                // checkInitSDK succeeds.
                case 1009:
                    // 记录用户日志
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                            LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, handlerResult, "", handlerInput, handlerOutput, handlerDesc);
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {

                        }
                    });
                    break;
            }
        }
    };
    /**
     * These must be declared above the service lookups. Otherwise those lookups would read them
     * while they are still null.
     */
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;

    /**
     * Field initializers run in declaration order, so this line must stay below the switch fields
     * and above the next two lines. It assigns serviceFactory, which the next two lines read. It
     * also reads the static context at construction time, so the singleton gets whatever context
     * was set before it was first built.
     */
    private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context)).getExternalITFService(netSwitch);
    private SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
    private ViewService viewService = serviceFactory.getViewService(viewSwitch);
    private NetResultVo netResult = new NetResultVo();

    /**
     * 获取Secure实例
     *
     * @param context 上下文
     * @return service
     */
    public static SecurityService getInstance(Context context) {
        // The context is stored before the instance is constructed, because the field initializers
        // read it. Later calls replace the context, but securePreOperate keeps the one from the
        // first call.
        SecurityServiceImpl.context = context;
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();
            securePreOperate = new SecurePreOperate(context);
        }

        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return securityServiceImpl;
    }

    /**
     * 重载getInstance
     *
     * @return singleton
     */
    public static SecurityService getInstance() {
        // This path sets neither securePreOperate nor activtyManager. processFinish needs
        // activtyManager, so getInstance(Context) must have run at least once.
        if (null == securityServiceImpl) {
            securityServiceImpl = new SecurityServiceImpl();
        }
        return (SecurityService) securityServiceImpl;
    }

    private SecurityServiceImpl() {
    }

    public void showRoundProcessDialog(Context mContext) {

        roundProcessDialogloding.showRoundProcessDialog(mContext);
    }

    public void showNonTextRoundProcessDialog(Context mContext) {
        roundProcessDialogloding.showRoundProcessDialogloading(mContext);
    }

    public void dismissRoundProcessDialog(Context mContext) {
        // 隐藏圆形进度条对话框
        roundProcessDialogloding.dissmissProcessDialog(mContext);
    }

    /**
     * 流程结束操作
     */
    private void processFinish(Context tempContext) {
        // 隐藏圆形进度条对话框
        dismissRoundProcessDialog(tempContext);
        // Closes every activity the manager tracks, so each flow that ends here leaves no SDK
        // screen open.
        activtyManager.finishAllActivity();
    }

    /**
     * 构造NetResultVo实体类对象 <br>
     * (非对外接口方法)
     *
     * @param tag_enOrDec 1：加密；2：解密
     * @param errMsg      错误描述
     * @param errCode     错误码
     * @param resultBytes 结果数据(byte[])
     * @return NetResultVo实体类对象
     */
    public NetResultVo returnResultasy(int tag_enOrDec, String errMsg, String errCode, byte[] resultBytes) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(errCode);
        netResultVo.setResultDesc(errMsg);
        // A non-empty or null array goes to the else branch, and a null array is stored as the
        // result data. An empty array with tag 1 returns only the code and description. An empty
        // array with tag 2 falls through to the same result, with no decrypted data set.
        if (resultBytes != null && resultBytes.length == 0) {
            if (tag_enOrDec == 1) {
                LogHelper.e(TAG, "加密失败------->>");
                return netResultVo;
            }
        } else {
            LogHelper.e(TAG, "加密成功------->>");
            if (tag_enOrDec == 1) {
                netResultVo.setEncData(resultBytes);
                return netResultVo;
            } else if (tag_enOrDec == 2) {
                netResultVo.setDecData(resultBytes);
            }
        }
        return netResultVo;
    }

    /**
     * 构造NetResultVo实体类对象 <br>
     * (非对外接口方法)
     *
     * @param errCode     错误码
     * @return NetResultVo实体类对象
     */
    private NetResultVo returnResult(String errMsg, String errCode, byte[] resultBytes) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultDesc(errMsg);
        netResultVo.setResultCode(errCode);
        // The bytes are always stored as encrypted data, whatever operation produced them.
        netResultVo.setEncData(resultBytes);
        return netResultVo;
    }


    @Override
    public void signature(final byte[] signContent, final String businessUserID, final String businessCode, final String businessType,
                          final String businessNo, final String pin, String signStructType, final ResultForShieldInterface resultForShield) {
        // netResult is one instance shared across calls. Every validation failure below hands back
        // this same object with code -3.
        netResult.setResultCode("-3");

        // signContent must not be null, and empty content is rejected. Allowed lengths below: user
        // ID 1 to 32, business code 1 to 10, business type 1 to 2, serial number 1 to 32. A null
        // string throws instead of calling back. pin and signStructType are not checked.
        if (signContent.length == 0) {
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

        // 显示圆形进度条对话框
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        // 设置用户唯一标识
        this.businessUserID = businessUserID;
        // Cleared on every call so a value from an earlier signing does not carry over.
        signCertDownload = "";
        this.businessNo = businessNo;

        // Copied into the globals so the 1009 user log reports this business code and user.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        LogHelper.e("--------->>", "流程提示1");
        // The steps run strictly in sequence: SDK version, SDK init, platform account, login, then
        // signing. Each later step starts only from the previous success callback. Every failure
        // callback reports that step's result and calls processFinish, because the progress dialog
        // shown above would otherwise stay open.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                LogHelper.e("-----检测sdk版本号---->>", "成功");
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("-----初始化sdk---->>", "成功");
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("----检测平台账号---->>", "成功");
                                externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        LogHelper.e("----鉴权---->>", "成功");
                                        LogHelper.e("----获取证书1---->>", "成功");
                                        // Stored on the instance before signaturepart runs.
                                        operateFlag = result.getOperateFlag();
                                        signaturepart(signContent, "1", pin, resultForShield);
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
                                LogHelper.e("----检测平台账号---->>", "失败");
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
        });
    }

}
