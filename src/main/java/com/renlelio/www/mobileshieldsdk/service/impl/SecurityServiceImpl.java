/*
 * Implements the SDK's security operations as a singleton: signing content or hashes, signature
 * checks, asymmetric and symmetric encryption, digital envelopes, digests, PIN change and reset,
 * PDF seals and certificate lookup. Most public methods validate their arguments, copy them into
 * fields, show a progress dialog and then chain asynchronous ExternalITFService checks before
 * calling SecuritySDKService on the device. The chain is version, SDK init, platform account,
 * login and business query, or local init, container lookup and initinalCheck for the device-ID
 * variants. Results reach the caller through ResultForShieldInterface, and terminal paths call
 * processFinish. Callbacks read shared fields and the static flags and context, so overlapping
 * operations overwrite each other's state.
 */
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
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import java.util.Arrays;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;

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
    /**
     * User and enterprise details taken from the initinalCheck result in the device-ID signing
     * flows. resetPin reads them to build the certificate subject, and prefers the user when the
     * user has a non-empty name.
     */
    private EntVo entVo;
    private UserVo userVo;
    private int cacheTime;
    /**
     * Holds the key string that EncryptionUtil creates for each envelope in asypart type 3; symkey
     * is its byte form.
     */
    private String sig;
    /**
     * Container ID that modifyPin gets from getContainerIDByEquipmentID. It prefixes the
     * preference keys for the PIN error count, the lock time and the password cache, and it
     * addresses the PIN check and the PIN change.
     */
    private String containerId;
    /**
     * Server time reported by the login calls, overwritten on each successful login in the flows
     * that read it.
     */
    private String mServiceTime;

    /**
     * Signature bytes made by signatureData or signatureDatas and Base64-encoded into the result;
     * a null value after signing is reported as code -7. verifySignature also stores the caller's
     * signature here.
     */
    private byte[] sign;

    /**
     * Envelope bytes decoded from the Base64 string given to the public ParseP7EnvelopedData.
     * asypart type 4 hands them to the private parser once a PIN is known, possibly from inside a
     * PIN-screen callback.
     */
    private byte[] pkcs7Envelope;

    private String envelopedData;
    /**
     * Caller-supplied Base64 certificate, set by envelopedData and verifySignature. asypart type 3
     * decodes it and uses it as the recipient certificate of the envelope.
     */
    private String cert;
    /**
     * Certificate application serial passed to downLoadCert. It is read from preferences under
     * businessUserID plus "ApplyNum", and replaced by the value under "ApplyNumUpdate" when that
     * one is the only one present.
     */
    private String applyNum;
    /**
     * PIN error count read by modifyPin for the container; a count of five or more makes modifyPin
     * check whether the lock has lasted long enough to lift.
     */
    private int errorNum;

    /**
     * Chooses the asyEncrypt overload in encrypt: 1 passes asyKey as raw bytes, 2 passes it as a
     * String built from those bytes. asyCheckParams rejects any other value for encryption, so
     * encrypt only sees 1 or 2.
     */
    private int encryptFlag;
    private String newPin;
    private String oldPin;

    private byte[] asyKey;
    /**
     * Hash that signatureByHash stores for flag "2" signing. signatureData and signatureDatas sign
     * this field instead of their content argument whenever the flag is "2".
     */
    private byte[] signContentByte;
    /**
     * Last ResultVo from the SDK PIN check; both checkPin overloads branch on its result code
     * after the call.
     */
    private ResultVo checkresult;

    /**
     * Lazily created singleton returned by both getInstance overloads.
     */
    private static SecurityService securityServiceImpl = null;
    /**
     * Static factory, reassigned from ServiceFactoryImpl.getInstance(context) whenever an instance
     * is constructed, first by a field initializer and again by the instance initializer.
     */
    private static ServiceFactory serviceFactory = null;
    /**
     * Created only when getInstance(Context) builds the instance; every preference read and write
     * and every PIN encryption or decryption in this class goes through it.
     */
    private static SecurePreOperate securePreOperate = null;
    private static ActivtyManager activtyManager = null;

    private static AsyResultVo asyResultVo = null;
    private static SignatureResultVo signatureResultVo = null;
    private static SignatureByHashResultVo signatureByHashResultVo = null;
    private static DigestResultVo abstractResultVo = null;
    private static AsyEncAndDecResultVo asyEncAndDecResultVo = null;
    /**
     * Latest symmetric ciphertext and plaintext, overwritten by every symEncrypt and symDecrypt
     * call.
     */
    private static byte[] enpassWord;
    private static byte[] depassWord;

    /**
     * Context of the PIN screen whose cancel was reported to the caller (code 9999, or any cancel
     * in the apply or update path); resetPin opens the set-PIN screen on it.
     */
    private Context resetPinContext;

    /**
     * Byte form of the generated key string, passed as the content key when the envelope is built.
     */
    private byte[] symkey;
    /**
     * Input shared by asymmetric encryption and decryption, envelope creation, hashing and
     * verification. The public entry method sets it, and the callbacks read it later, after the
     * network checks.
     */
    private byte[] input;
    private int algorithm;
    /**
     * Envelope algorithm codes parsed from envelopedData's string arguments; validation accepts
     * 201 or 202 for the content and 101, 102 or 103 for the key.
     */
    private int contentEncryAlgorithm;
    private int encryKeyAlgorithm;

    private String TAG = "SecurityServiceImpl";
    /**
     * One dialog helper per instance, so the show and dismiss calls of every flow act on the same
     * dialog.
     */
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    private String userName;
    private String businessUserID;
    private String userCode;
    private String businessNo;
    /**
     * Cleared at the start of every signing entry. When it is non-empty and operateFlag is "apply"
     * or "update", it replaces the device certificate placed in the signing result.
     */
    private String signCertDownload = "";
    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;
    private String businessCode;
    /**
     * Values that the 1009 handler writes to the user log when it runs. symEncrypt, symDecrypt and
     * getHash overwrite them, and getHash sends the 1009 message after setting them.
     */
    private String handlerResult = "0";
    private String handlerDesc = "";
    private String handlerInput = "input is null";
    private String handlerOutput = "output is null";
    /**
     * Device ID from the device-ID signing calls. Together with businessUserID it forms the
     * preference keys for the CSR algorithm and the container ID that signatureDatas and resetPin
     * read.
     */
    private String EquipmentID;
    /**
     * "apply" or "update" when a certificate application or update is pending, taken from the
     * login or initinalCheck result or set by asypart itself; any other value means the local
     * certificate is used as it is.
     */
    private String operateFlag;
    /**
     * Empty or null selects the signing and verification overloads without a structure type; any
     * other value is passed through together with "扩展字段".
     */
    private String signStructType = "";
    /**
     * Start time in milliseconds recorded by modifyPin and compared with the stored lock time.
     */
    private long oneMinBefore = 0;
    private long oneMinAfter = 0;
    /**
     * Time the PIN was locked, read from preferences by modifyPin under the container ID plus
     * "locktime".
     */
    private long lockPinTime = 0;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this instance, and its messages are handled on that thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reads the handler fields when the message is handled, not when it is sent, and
                // writes them to the log only after checkInitSDK succeeds.
                case 1009:
                    // 记录用户日志
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                            LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                            // Uses the global Variables for business code and user, so the entry
                            // belongs to whichever operation last set them.
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, handlerResult, "", handlerInput, handlerOutput, handlerDesc);
                        }

                        // A failed init check leaves the log entry unwritten, with no retry.
                        @Override
                        public void getFailResult(NetResultVo result) {

                        }
                    });
                    break;
            }
        }
    };
    /**
     * Switch values read once at construction; they choose which service implementations the
     * factory hands out.
     */
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;

    /**
     * The assignment inside the expression stores the factory in the static field, which the two
     * following initializers use. It reads the static context, which getInstance(Context) sets
     * before constructing the instance.
     */
    private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context)).getExternalITFService(netSwitch);
    private SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
    private ViewService viewService = serviceFactory.getViewService(viewSwitch);
    /**
     * One result object reused by many flows. Each flow sets code and description on it before
     * calling back, so data fields set by an earlier flow, such as signData or decData, remain on
     * the object.
     */
    private NetResultVo netResult = new NetResultVo();

    /**
     * 获取Secure实例
     *
     * @param context 上下文
     * @return service
     */
    public static SecurityService getInstance(Context context) {
        // Updated on every call, even when the instance already exists, so dialogs and screens
        // open on the newest context; securePreOperate keeps the context it was created with.
        SecurityServiceImpl.context = context;
        // The first call creates both the instance and SecurePreOperate, and later calls reuse
        // them.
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
        // Unlike the Context overload this leaves context and securePreOperate untouched, so
        // securePreOperate stays null if this overload is the first to run.
        if (null == securityServiceImpl) {
            securityServiceImpl = new SecurityServiceImpl();
        }
        return (SecurityService) securityServiceImpl;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private SecurityServiceImpl() {
    }

    public void showRoundProcessDialog(Context mContext) {

        roundProcessDialogloding.showRoundProcessDialog(mContext);
    }

    /**
     * Text-less dialog that the flows in this class show before their network steps and again
     * before signing or decrypting after a PIN screen.
     */
    public void showNonTextRoundProcessDialog(Context mContext) {
        roundProcessDialogloding.showRoundProcessDialogloading(mContext);
    }

    /**
     * Hidden before a PIN or handwriting screen opens, and by processFinish when a flow ends.
     */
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
        // Finishes every activity the manager tracks, closing the PIN, set-PIN and handwriting
        // screens a flow opened; flows call this when they end, on success and on failure.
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
        // Builds a fresh result. With tag 1 (encrypt) the bytes go into encData, with tag 2
        // (decrypt) into decData, and with any other tag nowhere. Example: returnResultasy(4, "x",
        // "-20", null) returns code "-20", description "x" and no data.
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(errCode);
        netResultVo.setResultDesc(errMsg);
        // A non-null but empty array carries only code and description: returnResultasy(2, "d",
        // "0", new byte[0]) returns code "0" and no decData.
        if (resultBytes != null && resultBytes.length == 0) {
            if (tag_enOrDec == 1) {
                LogHelper.e(TAG, "加密失败------->>");
                return netResultVo;
            }
        } else {
            // Reached for null and for non-empty arrays; null is stored as it is, so error calls
            // that pass null yield a result without data.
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
        // Always puts the bytes into encData, which is also where getHash returns its digest.
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultDesc(errMsg);
        netResultVo.setResultCode(errCode);
        netResultVo.setEncData(resultBytes);
        return netResultVo;
    }


    /**
     * Starts the content-signing flow. The checks only test lengths, so a null argument throws
     * NullPointerException before any callback; limits are content non-empty, user ID 1 to 32,
     * business code 1 to 10, type 1 to 2 and serial 1 to 32 characters.
     */
    @Override
    public void signature(final byte[] signContent, final String businessUserID, final String businessCode, final String businessType,
                          final String businessNo, final String pin, String signStructType, final ResultForShieldInterface resultForShield) {
        // The shared result is preset to -3, so each failed check only fills in its description
        // before calling back.
        netResult.setResultCode("-3");

        if (signContent.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // Example: an empty user ID or one of 33 characters fails here with -3; 32 characters
        // pass.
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
        // Stored for the callbacks and the later signing steps, which read these fields rather
        // than the arguments.
        this.businessCode = businessCode;
        // 设置用户唯一标识
        this.businessUserID = businessUserID;
        // Cleared so that a certificate downloaded during an earlier run is not returned with this
        // signature.
        signCertDownload = "";
        this.businessNo = businessNo;

        // Globals read by the user-log calls throughout this class.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        // Not validated here; signatureData picks the call with or without a structure type from
        // whether this value is empty.
        this.signStructType = signStructType;
        LogHelper.e("--------->>", "流程提示1");
        // Each step runs only after the previous one succeeds: version check, SDK init check,
        // platform account check, login, then signaturepart with flag "1". Any failure hands the
        // server result to the caller and closes the screens.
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
                                        // Taken from the login result: "apply" or "update" makes
                                        // signaturepart start the pending certificate download
                                        // before signing.
                                        operateFlag = result.getOperateFlag();
                                        // Flag "1" signs signContent itself; the hash flow passes
                                        // "2" and keeps its hash in signContentByte.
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

	/**
	 * 签名之前的准备工作
	 */
	private void signaturepart(final byte[] signContent, final String flag,
			final String pin,
			final ResultForShieldInterface resultForShield) {
		// 掉接口，得到算法标识
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			// The business query supplies AlgFlag, CAFlag and PubKeyType, which signatureData uses
			// to choose the hash code and the signing call.
			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				LogHelper.e("----业务资料查询接口---->>", "成功");
				// Kept in static fields of this class and in the Variables globals, so later calls
				// see the values of the most recent query.
				AlgFlag = netResultVo.getAlgFlag();
				CAFlag = netResultVo.getCAFlag();
				PubKeyType = netResultVo.getPubKeyType();
				// 全局保存
				Variables.AlgFlag = AlgFlag;
				Variables.CAFlag = CAFlag;
				Variables.PubKeyType = PubKeyType;
				securePreOperate.getCertFlag(businessUserID + "CertFlag");
				// Neither "apply" nor "update": the local certificate is used as it is and signing
				// needs only a PIN.
				if (!"apply".equals(operateFlag)
						&& !"update".equals(operateFlag)) {
					// An empty pin opens the PIN screen. A non-empty one is an encrypted PIN, such
					// as the description of an earlier successful signature result, which is
					// decrypted and checked here.
					if ("".equals(pin)) {
						// Written under "businessUserIDIntent" before the screen opens;
						// signatureDatas reads the same key.
						securePreOperate.setInfoOfCustomer("businessUserIDIntent",
								businessUserID);
						// The dialog is hidden while the PIN screen is up and shown again just
						// before signing.
						dismissRoundProcessDialog(context); // 关闭进度条
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								// Code -4 from the screen is passed back with the screen's
								// description and logged as a failed signature.
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
											Variables.businessUserID, Variables.processName, "1", "",
											"businessUserIDIntent" + businessUserID, "", "签名失败");
								} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									// Elapsed time reported by the screen. 60000 ms or more counts
									// as a timeout with code -22: a value of 59999 still signs,
									// 60000 does not.
									long time = inputPinActivityCallBackResultVo.getTime();
									if (time >= 60000) { // 超时
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
										processFinish(context);
										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
												Variables.businessUserID, Variables.processName, "1", "",
												"businessUserIDIntent" + businessUserID, "", "签名超时");
									} else {
										LogHelper.e("---签名方法------->>", "走签名流程");
										showNonTextRoundProcessDialog(context); // 显示进度条
										// The typed PIN goes straight to signatureData without
										// checkPin, so the stored error count is not touched on
										// this path.
										signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,
												flag, resultForShield, context);
									}
								}

							}

							// Only code -4 is reported from a failed screen; any other code ends
							// without a callback.
							@Override
							public void callBackFail(Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
											Variables.businessUserID, Variables.processName, "1", "",
											"businessUserIDIntent" + businessUserID, "", "签名失败");
								}

							}
						});
					} else {
						// No screen is needed, so the flow's screens are closed before the
						// synchronous PIN check and signing.
						processFinish(context);
						// Decrypts the cached PIN, then checkPin updates the stored error count
						// and maps the SDK code to "0", "pin已锁" or an error text.
						String signPinEncrypt = securePreOperate.decrypt(pin);
						String resultcode = checkPin(signPinEncrypt);
						if ("0".equals(resultcode)) { // 正常签名
							signatureData(signPinEncrypt, signContent, flag, resultForShield, context);
						} else {
							// A locked PIN becomes -23; every other non-"0" answer, including an
							// unset PIN, an unknown code or a failed check, becomes -20.
							if ("pin已锁".equals(resultcode)) { // 锁定后返回码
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
				} else {
					// Pending application or update: once the PIN is known, the certificate
					// download is started before signing.
					if ("".equals(pin)) { // 弹出输入密码框
						securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
						dismissRoundProcessDialog(context); // 关闭进度条
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
								} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									// ApplyNum is preferred and ApplyNumUpdate fills in only when
									// ApplyNum is empty. Example: "" and "U7" give "U7", "A3" and
									// "U7" give "A3", and two empty values skip the download.
									applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
									String applyUpdateNum = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
									if (applyNum.isEmpty() && !applyUpdateNum.isEmpty()) { // 获取证书申请流水号
										applyNum = applyUpdateNum;
									}
									if (!applyNum.isEmpty()) {
										// Asynchronous: signatureData runs right after this call
										// without waiting, so the signature uses whatever key the
										// device holds at that moment.
										externalITFService.downLoadCert( //
												businessCode, businessUserID, applyNum,AlgFlag, CAFlag, PubKeyType,
												inputPinActivityCallBackResultVo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {
													@Override
													public void getSuccessResult(NetResultVo netResultVo) {
														LogHelper.e("-------签名---异步下载证书结果码-->>",
																netResultVo.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",
																netResultVo.getResultDesc());
														// A successful download is saved with its
														// certificate ID, both certificates and its PFX PIN;
														// the save outcome is not reported.
														if ("0".equals(netResultVo.getResultCode())) { // 异步下载证书成功
															// 保存签名证书、加密证书、私钥
															externalITFService.savePfxCert(
																	netResultVo.getCertID(),
																	netResultVo.getSignCert(),
																	netResultVo.getEncCert(),
																	netResultVo.getPfxCertPin(),
																	businessUserID,
																	new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(
																				NetResultVo netResultVo) {
																		}
																		@Override
																		public void getFailResult(
																				NetResultVo netResultVo) {
																		}
																	});
														}
													}
													@Override
													public void getFailResult(NetResultVo netResultVo) {
														LogHelper.e("-------签名---异步下载证书结果码-->>",
																netResultVo.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",
																netResultVo.getResultDesc());
													}
												});
									}

									// Signing starts on the same path that sent the download
									// request, not inside the download callback.
									showNonTextRoundProcessDialog(context); // 显示进度条
									signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag,
											resultForShield, context);
								}
							}

							@Override
							public void callBackFail(Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

							}
						});
					} else {
						// Cached-PIN variant of the apply or update path. The download uses the
						// applyNum field as it stands, without the preference lookup the screen
						// path does.
						String signPinEncrypt = securePreOperate.decrypt(pin);
						String resultcode = checkPin(signPinEncrypt);
						if ("0".equals(resultcode)) { // 正常签名
							// Started before signing and not awaited; both outcomes are only
							// logged.
							externalITFService.downLoadCert(businessCode,
									businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType,
									signPinEncrypt, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(
												NetResultVo netResultVo) {
											LogHelper.e("-------签名---异步下载证书结果码-->>",
													netResultVo.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>",
													netResultVo.getResultDesc());
										}

										@Override
										public void getFailResult(
												NetResultVo netResultVo) {
											LogHelper.e("-------签名---异步下载证书结果码-->>",
													netResultVo.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>",
													netResultVo.getResultDesc());
										}
									});
							signatureData(signPinEncrypt, signContent, flag,
									resultForShield, context);

						} else {
							// Same mapping as the other branch, with certificate-PIN wording: a
							// lock gives -23, any other failed check -20.
							if ("pin已锁".equals(resultcode)) { // 锁定后返回码
								netResult.setResultCode("-23");
								netResult.setResultDesc("证书密码已锁");
								resultForShield.callback(netResult);
								processFinish(context);
							} else {
								netResult.setResultCode("-20");
								netResult.setResultDesc("证书密码错误");
								resultForShield.callback(netResult);
								processFinish(context);
							}
						}
					}
				}
			}

			// A failed business query passes its result to the caller and closes the screens.
			@Override
			public void getFailResult(NetResultVo netResultVo) {
				LogHelper.e("---------->>", "业务资料查询失败");
				resultForShield.callback(netResultVo);
				processFinish(context);
			}
		});
	}

	/**
	 * Signs for the device-ID flows when nothing is pending. Unlike signatureData it takes the
	 * digest code from the CSR algorithm stored for this device and user, and the signing identity
	 * from the "businessUserIDIntent" preference.
	 */
	private void signatureDatas(final String signPin, final byte[] signContent, String flag,
			ResultForShieldInterface resultForShield, Context context) {

		// Stays 0 when the stored value is missing or not a number, since Integer.parseInt throws
		// NumberFormatException for null and for non-numeric text and the catch below swallows it.
		// Example: "103" gives 103, "" gives 0.
		int intStrategies = 0;
		LogHelper.e("-------------->", "---进入四合一签名---");

		// 获取当前商户证书的摘要算法
		String strategies = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

		try {
			intStrategies = Integer.parseInt(strategies);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// The factory is looked up again instead of using the service field; the no-argument
		// getInstance returns the factory without a context.
		ServiceFactory instance = ServiceFactoryImpl.getInstance();

		// 签名证书地址——即用户ID
		businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
		// Flag "1" signs the content: CAFlag "SDCA00" uses signatureShanD with a trailing 0, any
		// other CA the structured call with signStructType. Flag "2" signs the stored hash with 2
		// as the second argument.
		if ("1".equals(flag)) {
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去", "山东");
				sign = instance.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(intStrategies, 1, signContent, signPin, businessUserID, 0);
			} else {
				LogHelper.e("----sdk签名入参----->>", "-1--" + intStrategies);
				LogHelper.e("----sdk签名入参----->>", "-2--" + signContent);
				LogHelper.e("----sdk签名入参----->>", "-3--");
				LogHelper.e("----sdk签名入参----->>", "-4--" + businessUserID);
				LogHelper.e("----sdk签名入参----->>", "-5--" + signStructType);
				sign = instance.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(intStrategies, 1, signContent, signPin, businessUserID, signStructType,"扩展字段");

			}
		} else if ("2".equals(flag)) {
			LogHelper.e("--------->>", "非标准签名的核心流程");

			LogHelper.e("----1----->>", "---" + intStrategies);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			sign = instance.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(intStrategies, 2, signContentByte, signPin, businessUserID,
					signStructType,"扩展字段");
		}
		LogHelper.e("sign", sign + "");
		// 签名后返回参数
		if (sign == null) {
			// 签名失败
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			// 返回签名失败结果
			resultForShield.callback(netResult);
			// Failure closes the screens before the log is written; the log records the digest
			// code and flag as input.
			processFinish(context);

			if ("1".equals(flag)) {

				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName,"1","",intStrategies+"1"+signContentByte+businessUserID+"0",sign+"","标准签名失败");
			} else if ("2".equals(flag)) {
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName,"1","",intStrategies+"2"+signContentByte+businessUserID+"0",sign+"","非标准签名失败");
			}
		} else {
			// 签名成功后证书
			String cert = instance.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId,
					0, businessUserID);
			// 申请或者更新证书时，要把从异步下载接口取到的证书返回出去
			if ("apply".equals(operateFlag)
					|| "update".equals(operateFlag)) {
				// Only during an application or update, and only when a downloaded certificate was
				// kept, does it replace the certificate read from the device.
				if (signCertDownload != null && !"".equals(signCertDownload)) { // 当有异步下载证书时
					cert = signCertDownload;
				}
			}

			// Platform code stored for this user, used as the prefix of the signature serial.
			String PlatCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
			// The serial is the platform code followed by the current milliseconds: platform "P01"
			// at 12345 ms gives "P0112345".
			String signatureSerial = PlatCode + System.currentTimeMillis();

			// 成功返回签名结果
			netResult.setResultCode("0");
			// The description carries the encrypted PIN, which callers can pass back as pin so
			// that signaturepart skips the PIN screen.
			String signPinEncode = securePreOperate.encrypt(signPin);
			netResult.setResultDesc(signPinEncode);
			// NO_WRAP keeps the Base64 signature on one line, without line breaks.
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(cert);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(signatureSerial);
			resultForShield.callback(netResult);
			processFinish(context);

			if ("1".equals(flag)) {

				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName,"0","",intStrategies+"1"+signContentByte+businessUserID+"0",sign+"","标准签名成功");
			} else if ("2".equals(flag)) {
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName,"0","",intStrategies+"2"+signContentByte+businessUserID+"0",sign+"","非标准签名成功");
			}
		}
	}

	/**
	 * Signs with the SDK service chosen by AlgFlag/CAFlag and reports the signature and
	 * certificate (or the failure) through the callback.
	 */
	private void signatureData(String dataHash, byte[] signatureData, String flag, ResultForShieldInterface resultForShieldInterface, Context context){
		// AlgFlag from the business query picks the hash code: "01" gives 101, "02" gives 103,
		// anything else 0.
		int hashAlg;
		if ("01".equals(AlgFlag)) {
			hashAlg=101;
		}
		else if("02".equals(AlgFlag)) {
			hashAlg = 103;
		}
		else{
			hashAlg=0;
		}
		// dataHash carries the PIN: it fills the PIN position of every SDK call here and is
		// encrypted into the success description.
		ServiceFactory factory=ServiceFactoryImpl.getInstance();
		// Reset first so that a skipped signing call leaves null and is reported as failure
		// instead of returning a previous signature.
		sign = null;
		if ("1".equals(flag)) {
			if(CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");

				// In this branch a hashAlg of 0 matches neither case, so no signing call runs and
				// sign stays null, which is reported as a failure. The same applies when flag is
				// neither "1" nor "2".
				if (hashAlg == 101) {
					// Under "SDCA00" with code 101 the six-argument call with 0 is used whatever
					// signStructType holds.
					sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg,1,signatureData, dataHash, businessUserID, 0);
				} else if (hashAlg == 103) {
					// Code 103 under "SDCA00" uses signatureShanD only when no structure type is
					// given.
					if ((signStructType == null) || ("".equals(signStructType))) {
						sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(hashAlg, 1, signatureData, dataHash, businessUserID, 0);
					} else {
						LogHelper.e("-----1---->>", "attach   p7");
						sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 1, signatureData, dataHash, businessUserID,
								signStructType, "扩展字段");
					}
				}
			}else{
				// Other CAs: the six-argument call for an empty structure type, otherwise the
				// structured call with "扩展字段".
				if ((signStructType == null) || ("".equals(signStructType))) {
					sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 1, signatureData, dataHash, businessUserID, 0);
				} else {
					sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 1, signatureData, dataHash, businessUserID,
							signStructType, "扩展字段");
				}
			}
		}
		else if ("2".equals(flag)) {
			// Flag "2" signs signContentByte, the hash stored by signatureByHash, and leaves the
			// signatureData argument unused.
			LogHelper.e("--------->>","非标准签名的核心流程");
			LogHelper.e("----1----->>","---"+hashAlg);
			LogHelper.e("----2----->>","---"+signContentByte);
			LogHelper.e("----3----->>","---"+dataHash);
			LogHelper.e("----4----->>","---"+businessUserID);
			LogHelper.e("----5----->>","---"+0);
			if ((signStructType == null) || ("".equals(signStructType))) {

				sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 2, signContentByte, dataHash, businessUserID, 0);
			}
			else{
				sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 2, signContentByte, dataHash, businessUserID, signStructType, "扩展字段");
			}

		}
		LogHelper.e("sign",""+sign);
		if(sign==null){
			// Failure code -7; the log input carries the encrypted PIN, not the plain one.
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShieldInterface.callback(netResult);
			processFinish(context);
			if ("1".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", hashAlg + "1" + signContentByte + securePreOperate.encrypt(dataHash) + businessUserID + 0, "" + sign, "标准签名失败");
			else if("2".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", hashAlg + "2" + signContentByte + securePreOperate.encrypt(dataHash) + businessUserID + 0, "" + sign, "非标准签名失败");
		}
		else{
			LogHelper.e("---------------->>","签名后取证书"+businessUserID);
			// Certificate type 0, which getCert in this class reports as the signing certificate.
			String str = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId,0,businessUserID);
			if (("apply".equals(operateFlag)) || ("update".equals(operateFlag))) {
				if ((signCertDownload != null) && (!"".equals(signCertDownload))) {
					str = signCertDownload;
				}
			}
			// Same serial rule as signatureDatas: stored platform code plus the current
			// milliseconds.
			String str1 = securePreOperate.getPlatCode(businessUserID + "platFormId") + System.currentTimeMillis();
			netResult.setResultCode("0");
			String str2 = securePreOperate.encrypt(dataHash);
			netResult.setResultDesc(str2);
			// 2 is the value of Base64.NO_WRAP, the same encoding signatureDatas uses.
			netResult.setSignData(Base64.encodeToString(sign, 2));
			netResult.setSignCert(str);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(str1);
			resultForShieldInterface.callback(netResult);
			processFinish(context);
			if ("1".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", hashAlg + "1" + signContentByte + str2 + businessUserID + 0, "" + sign, "标准签名成功");
			else if("2".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", hashAlg + "2" + signContentByte + str2 + businessUserID + 0, "" + sign, "非标准签名成功");
		}

	}

	/**
	 * Hash-signing flow with the same checks and chain as signature, except that the hash goes
	 * into signContentByte and signaturepart gets flag "2". hashAlgorithmFlag is only rejected
	 * when 0; the hash code used later comes from AlgFlag.
	 */
	@Override
	public void signatureByHash(byte[] aDataHash, int hashAlgorithmFlag,
			String userIdentification, final String businessCode,
			String businessType, String serialNumber,  String pin,final ResultForShieldInterface resultForShieldInterface) {
		netResult.setResultCode("-3");
		// An else-if chain, so only the first failing check is reported, each with code -3 and no
		// dialog shown.
		if (aDataHash.length == 0) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (hashAlgorithmFlag==0) {
			netResult.setResultDesc("杂凑算法字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (userIdentification.length() > 32||userIdentification.length()==0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (businessCode.length() > 10||businessCode.length()==0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (businessType.length() > 2||businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (serialNumber.length() > 32||serialNumber.length()==0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShieldInterface.callback(netResult);
		} else {
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			// userIdentification is also used directly by the callbacks below; the field copy
			// serves signaturepart and signatureData.
			businessUserID=userIdentification;
			signCertDownload = "";
			// Held for flag "2" signing, which reads this field rather than a parameter.
			signContentByte=aDataHash;
			businessNo=serialNumber;
			Variables.BusinessCode=businessCode;
			Variables.businessUserID=userIdentification;
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					LogHelper.e("-----检测sdk版本号---->>","成功");
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo netResultVo) {
							LogHelper.e("-----初始化sdk---->>","成功");
							externalITFService.checkPlatCode(userIdentification,new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getSuccessResult(NetResultVo netResultVo) {
									LogHelper.e("----检测平台账号---->>","成功");
									externalITFService.userLoginForSignature(userIdentification, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo netResultVo) {
											LogHelper.e("----鉴权---->>","成功");
											// Server time from the login result.
											mServiceTime = netResultVo.getSystemTime();
											LogHelper.e("----获取证书---->>","成功");
											operateFlag = netResultVo.getOperateFlag();

											// The hash is also passed as the content argument, but
											// the flag "2" path signs signContentByte.
											signaturepart(aDataHash,"2", pin, resultForShieldInterface);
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
	}

	@Override
	public void asyEncrypt(String userIdentification, final String businessCode,final int algorithm, final int encryptFlag, final byte[] asyKey, final byte[] input,
                              final ResultForShieldInterface cInterface) {
		// Arguments are stored in fields before validation because asyCheckParams and the later
		// callbacks read the fields, not the parameters.
		this.businessUserID=userIdentification;
		this.businessCode=businessCode;
		this.algorithm=algorithm;
		this.encryptFlag=encryptFlag;
		this.asyKey=asyKey;
		this.input=input;
		LogHelper.e("logs","进入非对称加密流程>>");
		// Flag 1 selects encryption; the empty pin plays no part in it.
		asyCheckParams(1,input,cInterface,"");

	}


	@Override
	public void asyDecrypt(String userIdentification, final String businessCode,final int algorithm, byte[] enData, String pin,
                              final ResultForShieldInterface cInterface) {
		this.businessUserID=userIdentification;
		this.businessCode=businessCode;
		this.algorithm=algorithm;
		this.input=enData;
		LogHelper.e("logs","进入非对称解密流程>>");
		// Decryption skips the flag, key and input checks, so an empty enData passes validation.
		asyCheckParams(2,enData,cInterface,pin);
	}

	/**
	 * Validates the asymmetric parameters (flag 1 = encrypt, 2 = decrypt), then runs the
	 * version/init/account/login/business checks before handing over to asypart.
	 */
	private void asyCheckParams(final int flag, byte[] input, final ResultForShieldInterface cInterface, final String pin) {
		// Validation reads the fields set by the caller. Errors are built with tag 1, so
		// decryption errors carry no data either.
		if (businessUserID == null || businessUserID.equals("")) {
			cInterface.callback(returnResultasy(1, "参数错误：业务用户标识字段不正确", "-3", null));
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			cInterface.callback(returnResultasy(1, "参数错误：业务编号字段不正确", "-3", null));
			return;
		}
		// Only the algorithm codes 101 and 103 are accepted, for both directions.
		if (algorithm != 101 && algorithm != 103) {
			cInterface.callback(returnResultasy(1, "参数错误：算法标识字段不正确", "-3", null));
			return;
		}
		// These three checks apply only to encryption (flag 1).
		if (flag == 1 && encryptFlag != 1 && encryptFlag != 2) {
			cInterface.callback(returnResultasy(1, "参数错误：加密标识字段不正确", "-3", null));
			return;
		}
		if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
			cInterface.callback(returnResultasy(1, "参数错误：公钥/证书字段不正确", "-3", null));
			return;
		}
		if (flag == 1 && (input == null || input.length == 0)) {
			cInterface.callback(returnResultasy(1, "参数错误：加密内容字段不正确", "-3", null));
			return;
		}
		LogHelper.e(TAG, "参数检验通过，开始初始化>>");
		// Stored again so the field matches the checked argument.
		this.input = input;
		showNonTextRoundProcessDialog(context);
		// Chain: version, init, platform account, login for signature (storing user code, name and
		// time), business query, then asypart with the same flag and PIN.
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				LogHelper.e("-----检测sdk版本号---->>","成功");
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						LogHelper.e("-----sdk初始化---->>","成功");
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo netResultVo) {
								LogHelper.e("-----检测平台账号---->>","成功");
								externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getFailResult(NetResultVo netResultVo) {
										cInterface.callback(netResultVo);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(NetResultVo netResultVo) {
										userCode = netResultVo.getUserCode();
										userName = netResultVo.getUserName();
										mServiceTime = netResultVo.getSystemTime();
										externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
											@Override
											public void getSuccessResult(NetResultVo netResultVo) {
												LogHelper.e("----业务资料查询接口---->>","成功");
												// Unlike signaturepart, these flags are not copied
												// into Variables here.
												AlgFlag = netResultVo.getAlgFlag();
												CAFlag = netResultVo.getCAFlag();
												PubKeyType = netResultVo.getPubKeyType();
												asypart(flag, cInterface, pin);
											}

											@Override
											public void getFailResult(NetResultVo netResultVo) {
												cInterface.callback(netResultVo);
												processFinish(context);
											}
										});
									}
								});
							}

							@Override
							public void getFailResult(NetResultVo netResultVo) {
								cInterface.callback(netResultVo);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo netResultVo) {
						cInterface.callback(netResultVo);
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo netResultVo) {
				cInterface.callback(netResultVo);
				processFinish(context);
			}
		});
	}

    /**
     * Dispatches by type: 1 encrypt, 2 decrypt, 3 build an envelope, 4 parse one. With a local
     * certificate, type 1 encrypts at once, type 3 builds the envelope, and types 2 and 4 get a
     * PIN first and also start a certificate download when an update serial is pending. Without
     * one, types 3 and 4 always end with -6.
     */
    private void asypart(int type, ResultForShieldInterface resultForShieldInterface
            , String decrypt_Pin) {
        // A non-empty certificate for this user means the local certificate exists; its content is
        // not used further.
        String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);

        // Both serials are read on each call; an empty update serial means no update is pending.
        applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");//申请流水
        String updateApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");//更新流水
        if (cert != null && !"".equals(cert)) {//证书存在
            if (type == 1) {
                LogHelper.e("---------->>", "证书正常");
                // Encryption uses the caller's key, so it needs no PIN.
                encrypt(context, 1, resultForShieldInterface);
                return;
            }
            // Built with the caller's certificate in this.cert; the local certificate only has to
            // exist.
            if (type == 3) {
                LogHelper.e("---------->>", "证书正常");
                LogHelper.e("---------->>", "开始封装数字信封");
                LogHelper.e("-----证书----->>", "开始封装数字信封" + this.cert);
                // The caller passes a Base64 certificate; decoding gives the raw certificate bytes
                // handed to the envelope call.
                byte[] certencode = Base64.decode(this.cert.getBytes(), Base64.NO_WRAP);
                // A new key string from EncryptionUtil for each envelope; getBytes uses the
                // platform default charset.
                sig = EncryptionUtil.getAutoCreateAESKey();
                symkey = sig.getBytes();
                LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + contentEncryAlgorithm);
                LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + encryKeyAlgorithm);

                byte[] pkcs7EnvelopedData;
                // Compares the static CAFlag of this class, the same value that downLoadCert
                // receives. "SDCA00" selects MakeQ7EnvelopedData; every other value, including
                // empty, selects MakeP7EnvelopedData.
                if (CAFlag.equals("SDCA00")) {
                    pkcs7EnvelopedData = securitySDKService
                            .MakeQ7EnvelopedData(encryKeyAlgorithm,
                                    certencode, contentEncryAlgorithm,
                                    symkey, input);
                } else {
                    pkcs7EnvelopedData = securitySDKService
                            .MakeP7EnvelopedData(encryKeyAlgorithm,
                                    certencode, contentEncryAlgorithm,
                                    symkey, input);
                }
                // A null envelope is reported as -18 and the flow ends.
                if (pkcs7EnvelopedData == null) {

                    netResult.setResultCode("-18");
                    netResult.setResultDesc("封装数字信封失败");
                    resultForShieldInterface.callback(netResult);
                    processFinish(context);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                            Variables.processName, "0", "", "CertX509", "null", "封装p7数字信封失败");
                    return;
                }

                // On success the envelope bytes go into envelopedData of the shared result.
                netResult.setResultCode("0");
                netResult.setResultDesc("成功");
                netResult.setEnvelopedData(pkcs7EnvelopedData);
                resultForShieldInterface.callback(netResult);
                processFinish(context);
                // The success log holds the envelope in Base64 as both input and output.
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "0", "", Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP), Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP), "封装p7数字信封成功");

                return;
            }
            // Parsing: with a pending update serial the PIN also drives a certificate download;
            // without one it only parses.
            if (type == 4) {
                LogHelper.e("---------->>>", "拆数字信封");
                LogHelper.e("------更新证书流水号---->>>", applyNum + "");
                //更新流水
                if (updateApplyNum != null && !"".equals(updateApplyNum)) {//有更新流水
                    // No cached PIN: the PIN screen opens, and the rest continues in its callback.
                    if ("".equals(decrypt_Pin)) {
                        // Marks the update, so a successful download clears the "ApplyNumUpdate"
                        // serial and not "ApplyNum".
                        operateFlag = "update";
                        applyNum = updateApplyNum;
                        // Written under "businessUserIDIntent" before the screen opens, as in the
                        // signing paths.
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        //去自有PIN页面
                        dismissRoundProcessDialog(context);
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                                // The download is started and parsing runs right after, without
                                // waiting for it.
                                if ("0".equals(vo.getResultCode())) {
                                    // Download with the update serial and the typed PIN; its
                                    // outcome only affects stored serials and certificates, not
                                    // the reported result.
                                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, vo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                            LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                            //成功
                                            if ("0".equals(mNetResultVo.getResultCode())) {
                                                // operateFlag is read when the download answers, so
                                                // it reflects the field at that moment, not when the
                                                // request was sent.
                                                if ("update".equals(operateFlag)) {
                                                    securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                                } else {
                                                    securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                                }
                                                //清除流水后保存证书
                                                externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo mNetResultVo) {
                                                        LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo mNetResultVo) {
                                                        LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo mNetResultVo) {

                                        }
                                    });

                                    showNonTextRoundProcessDialog(context);
                                    // pkcs7Envelope is the field set by the public
                                    // ParseP7EnvelopedData before the chain started.
                                    ParseP7EnvelopedData(pkcs7Envelope, vo.getPin(), resultForShieldInterface);
                                    return;
                                }
                                // A non-"0" screen code and description are passed back; tag 4
                                // puts no data in the result.
                                NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                                resultForShieldInterface.callback(mNetResultVo);
                                processFinish(SecurityServiceImpl.context);
                            }

                            @Override
                            public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                            }
                        });
                        return;
                    }

                    // A cached PIN is decrypted and checked; only "0" continues.
                    String Pin = securePreOperate.decrypt(decrypt_Pin);
                    //验证pin码
                    if ("0".equals(checkPin(Pin))) {
                        operateFlag = "update";
                        applyNum = updateApplyNum;
                        externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, Pin, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                //成功
                                if ("0".equals(mNetResultVo.getResultCode())) {
                                    if ("update".equals(operateFlag)) {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                    } else {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                    }
                                    //清除流水后保存证书
                                    externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo mNetResultVo) {

                            }
                        });
                        ParseP7EnvelopedData(pkcs7Envelope, Pin, resultForShieldInterface);
                        return;
                    }
                    // On the parsing path every failed check, a locked PIN included, gives -20.
                    NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                    resultForShieldInterface.callback(mNetResultVo);
                    processFinish(context);
                    return;
                }
                //没有更新流水
                operateFlag = "";
                if ("".equals(decrypt_Pin)) {
                    LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    //去自有PIN页面
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                            if ("0".equals(vo.getResultCode())) {
                                showNonTextRoundProcessDialog(context);
                                ParseP7EnvelopedData(pkcs7Envelope, vo.getPin(), resultForShieldInterface);
                                return;
                            }
                            NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                            resultForShieldInterface.callback(mNetResultVo);
                            processFinish(SecurityServiceImpl.context);
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                        }
                    });
                    return;
                }
                // Cached PIN without an update: parse after a passing check.
                String Pin = securePreOperate.decrypt(decrypt_Pin);
                if ("0".equals(checkPin(Pin))) {
                    ParseP7EnvelopedData(pkcs7Envelope, Pin, resultForShieldInterface);
                    return;
                }
                //pin码错误
                LogHelper.e(TAG, "非对称解密，验Pin结果3--->>" + type);
                NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                resultForShieldInterface.callback(mNetResultVo);
                processFinish(context);
                return;
            }
            // Types 1, 3 and 4 have returned above, so decryption continues from here.
            LogHelper.e("------更新证书流水号---->>>", applyNum + "");
            // No update pending: decryption needs only the PIN, no download.
            if (updateApplyNum == null || "".equals(updateApplyNum)) {//没有更新流水
                operateFlag = "";
                if ("".equals(decrypt_Pin)) {
                    LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>无缓存");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    //去自有PIN页面
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                            if ("0".equals(vo.getResultCode())) {
                                // Dialog shown again before the synchronous decryption.
                                showNonTextRoundProcessDialog(context);
                                // The typed PIN goes to decrypt, which passes it to the SDK
                                // together with the stored input.
                                decrypt(context, vo.getPin(), 2, resultForShieldInterface);
                                return;
                            }
                            NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                            resultForShieldInterface.callback(mNetResultVo);
                            processFinish(SecurityServiceImpl.context);
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                        }
                    });
                    return;
                }
                LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>有缓存");
                String Pin = securePreOperate.decrypt(decrypt_Pin);
                String checkPin = checkPin(Pin);
                //验证pin码
                if ("0".equals(checkPin)) {
                    decrypt(context, Pin, 2, resultForShieldInterface);
                    return;
                }
                // Unlike the parsing path, a locked PIN gives -23 here.
                if ("pin已锁".equals(checkPin)) {//pin已锁
                    NetResultVo mNetResultVo = returnResultasy(type, "pin码已锁", "-23", null);
                    resultForShieldInterface.callback(mNetResultVo);
                    processFinish(context);
                    return;
                }
                //验Pin结果为其他错误
                NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                resultForShieldInterface.callback(mNetResultVo);
                processFinish(context);
                return;
            }
            //有更新流水
            if ("".equals(decrypt_Pin)) {
                operateFlag = "update";
                applyNum = updateApplyNum;
                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                //去自有PIN页面
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                        if ("0".equals(vo.getResultCode())) {
                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, vo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo mNetResultVo) {
                                    LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                    LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                    //成功
                                    if ("0".equals(mNetResultVo.getResultCode())) {
                                        if ("update".equals(operateFlag)) {
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                        } else {
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                        }
                                        //清除流水后保存证书
                                        externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo mNetResultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo mNetResultVo) {

                                }
                            });

                            showNonTextRoundProcessDialog(context);
                            // Runs right after the download request, without waiting for its
                            // result.
                            if (type == 1) {
                                encrypt(context, 1, resultForShieldInterface);
                                return;
                            }
                            if (type == 2) {
                                decrypt(context, vo.getPin(), 2, resultForShieldInterface);
                            }
                            return;
                        }
                        NetResultVo mNetResultVo = returnResultasy(type, vo.getResultDesc(), vo.getResultCode(), null);
                        resultForShieldInterface.callback(mNetResultVo);
                        processFinish(SecurityServiceImpl.context);
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {

                    }
                });
                return;
            }
            // Update pending with a cached PIN: the check comes first, and only a passing PIN
            // starts the download.
            String Pin = securePreOperate.decrypt(decrypt_Pin);
            String checkPin = checkPin(Pin);
            //验证pin码
            if (!"0".equals(checkPin)) {
                if ("pin已锁".equals(checkPin)) {//pin已锁
                    NetResultVo mNetResultVo = returnResultasy(type, "pin码已锁", "-23", null);
                    resultForShieldInterface.callback(mNetResultVo);
                    processFinish(context);
                    return;
                }
                //pin码错误
                NetResultVo mNetResultVo = returnResultasy(type, "pin码错误", "-20", null);
                resultForShieldInterface.callback(mNetResultVo);
                processFinish(context);
                return;
            }
            // The update is marked only after the PIN check has passed.
            operateFlag = "update";
            applyNum = updateApplyNum;
            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, Pin, new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo mNetResultVo) {
                    LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                    LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                    //成功
                    if ("0".equals(mNetResultVo.getResultCode())) {
                        if ("update".equals(operateFlag)) {
                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                        } else {
                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                        }
                        //清除流水后保存证书
                        externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                            }

                            @Override
                            public void getFailResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                            }
                        });
                    }
                }

                @Override
                public void getFailResult(NetResultVo mNetResultVo) {

                }
            });
            if (type == 1) {
                encrypt(context, 1, resultForShieldInterface);
                return;
            }
            if (type == 2) {
                decrypt(context, Pin, 2, resultForShieldInterface);
                return;
            }
        } else {//没取到证书
            // No local certificate: a pending application sets "apply", otherwise a pending update
            // sets "update" and takes its serial. trim makes blank serials count as absent: "  "
            // and "U9" give "update" with serial "U9".
            LogHelper.e("------申请证书流水号---->>>", applyNum + "");
            if (applyNum != null && !applyNum.trim().equals("")) {//有申请流水
                operateFlag = "apply";//操作证书标志
            } else if (updateApplyNum != null && !updateApplyNum.trim().equals("")) {//有更新流水
                applyNum = updateApplyNum;
                operateFlag = "update";//操作证书标志
            } else {
                operateFlag = "";
            }
            //没有更新流水--没有申请流水
            if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
                // Nothing pending: encryption and decryption end with -6, and types 3 and 4 fall
                // through to the -6 below.
                if (type != 3 && type != 4) {
                    operateFlag = "";
                    resultForShieldInterface.callback(returnResultasy(type, "证书不存在", "-6", null));

                    processFinish(context);
                    return;
                }
            } else {
                // Encryption works without a local certificate because it uses the caller's key.
                if (type == 1) {
                    encrypt(context, 1, resultForShieldInterface);
                    return;
                }
                // Decryption with a pending application or update: PIN, then download, then
                // decrypt.
                if (type == 2) {

                    if ("".equals(decrypt_Pin)) {
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        //去自有PIN页面
                        dismissRoundProcessDialog(context);
                        viewService.showInputPinActivity(context,
                                new InputPinActivityInterface() {
                                    @Override
                                    public void callBackSucess(Context context,
                                                               InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                        if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                            securePreOperate.getCertFlag(businessUserID + "CertFlag");

                                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo mNetResultVo) {
                                                    LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                                    LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                                    //成功
                                                    if ("0".equals(mNetResultVo.getResultCode())) {

                                                        if ("update".equals(operateFlag)) {
                                                            // The serial cleared depends on operateFlag when the
                                                            // download answers: "update" clears ApplyNumUpdate,
                                                            // anything else ApplyNum.
                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                                        } else {
                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                                        }
                                                        //清除流水后保存证书
                                                        externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo mNetResultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo mNetResultVo) {

                                                }
                                            });

                                            showNonTextRoundProcessDialog(context);
                                            // Decrypts right after starting the download.
                                            decrypt(context, inputPinActivityCallBackResultVo.getPin(), 2, resultForShieldInterface);
                                        }
                                    }

                                    @Override
                                    public void callBackFail(Context context,
                                                             InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                    }
                                });
                        return;
                    }
                    String Pin = securePreOperate.decrypt(decrypt_Pin);
                    String checkPin = checkPin(Pin);
                    //验证pin码
                    if ("0".equals(checkPin)) {
                        // Download with the serial chosen above, then the operation, both with the
                        // checked PIN.
                        externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, Pin, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo mNetResultVo) {
                                LogHelper.e("-------异步下载证书结果码-->>", mNetResultVo.getResultCode());
                                LogHelper.e("-------异步下载证书结果描述-->>", mNetResultVo.getResultDesc());
                                //成功
                                if ("0".equals(mNetResultVo.getResultCode())) {
                                    if ("update".equals(operateFlag)) {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                    } else {
                                        securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                    }
                                    //清除流水后保存证书
                                    externalITFService.savePfxCert(mNetResultVo.getCertID(), mNetResultVo.getSignCert(), mNetResultVo.getEncCert(), mNetResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo mNetResultVo) {
                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", mNetResultVo.getResultCode() + "--" + mNetResultVo.getResultDesc());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo mNetResultVo) {

                            }
                        });
                        if (type == 1) {
                            encrypt(context, 1, resultForShieldInterface);
                            return;
                        }
                        if (type == 2) {
                            decrypt(context, Pin, 2, resultForShieldInterface);
                        }
                        return;
                    }
                    // A lock gives -23 and other failures -20; both set the shared result
                    // directly.
                    if ("pin已锁".equals(checkPin)) {//pin已锁
                        netResult.setResultCode("-23");
                        netResult.setResultDesc("pin码已锁");
                        resultForShieldInterface.callback(netResult);
                        processFinish(context);
                        return;
                    }
                    //pin码错误
                    netResult.setResultCode("-20");
                    netResult.setResultDesc("pin码错误");
                    resultForShieldInterface.callback(netResult);
                    processFinish(context);
                }
            }
            // Envelope operations need a local certificate, so without one they always end here
            // with -6.
            if (type == 3 || type == 4) {
                resultForShieldInterface.callback(returnResultasy(type, "证书不存在", "-6", null));
                processFinish(context);
            }
        }
    }

    /**
     * p7数字信封解析接口
     */
    private void ParseP7EnvelopedData(byte[] pkcs7Envolope, String pin,
                                      ResultForShieldInterface callback) {
        LogHelper.e(TAG, "pkcs7Envelope：" + Base64.encodeToString(pkcs7Envolope,Base64.NO_WRAP));
        LogHelper.e(TAG, "businessUserID：" + Variables.businessUserID);
        // Parses with the user in Variables.businessUserID, which the public ParseP7EnvelopedData
        // sets, and with the PIN given.
        byte[] envolope = securitySDKService.ParseP7EnvelopedData(
                Variables.businessUserID, pin, pkcs7Envolope);
        if (envolope != null) {
            netResult.setResultCode("0");
            // pin is replaced by its encrypted form before the result and the log use it, so the
            // log carries only the encrypted PIN.
            pin = securePreOperate.encrypt(pin);
            netResult.setResultDesc(pin);
            netResult.setDecData(envolope);
            callback.callback(netResult);
            processFinish(context);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                    Variables.processName, "0", "", pin + ":" + pkcs7Envolope, Base64.encodeToString(envolope,Base64.NO_WRAP), "拆解p7数字信封成功");
        } else {
            // A null result from the SDK gives -19.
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
        // Stays null when encryptFlag is neither 1 nor 2, and then takes the failure branch.
        byte[] result = null;

        {
            try {
                // Flag 1 passes the key bytes as they are; flag 2 turns them into a String with
                // the platform default charset.
                if (encryptFlag == 1) {
                    result = securitySDKService.asyEncrypt(algorithm,
                                asyKey, input);
                } else if (encryptFlag == 2) {
                    result = securitySDKService.asyEncrypt(algorithm,
                            new String(asyKey), input);
                }
                LogHelper.e(TAG, "加密结果------->>" + result);
                // Only the null test decides, since a String never equals a byte array.
                if(!("").equals(result)&&result!=null) {
                    LogHelper.e(TAG, "非对称解密," +
                            "加密密文---->>" +
                            new String(result) +
                            "-----base64.encode---->>" +
                            Base64.encodeToString(result, Base64.NO_PADDING | Base64.NO_WRAP));
                    // requestCode 1 puts the ciphertext in encData; an empty array would give code
                    // "0" with no data, per returnResultasy.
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
                    // A null result gives -1 with a failure log.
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
        // Public, and called by asypart with the screen's or the cached PIN; algorithm, input and
        // user ID come from the fields set by asyDecrypt.
        LogHelper.e(TAG, "进入非对称解密");
        byte[] result = null;

        {
            LogHelper.e(TAG, "非对称解密,待解密原文---->>" +
                    new String(input) +
                    "-----base64.encode---->>" +
                    Base64.encodeToString(input,Base64.NO_PADDING | Base64.NO_WRAP));
            try {
                // All inputs but the PIN come from fields, so a call that overwrote them in
                // between changes what is decrypted.
                result = securitySDKService.asyDecrypt(algorithm,
                        input, pin, businessUserID);
                LogHelper.e("解密",result+"");
                if(!("").equals(result)&&result!=null) {
                    LogHelper.e(TAG, "非对称解密,解密后长度---->>" +
                            result.length);
                    // The description carries the encrypted PIN, as in signing, so callers can
                    // reuse it as pin.
                    pin=securePreOperate.encrypt(pin);
                    // requestCode 2 puts the plaintext in decData.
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

    /**
     * Synchronous: no network chain, dialog or callback, and the result is returned. The user ID
     * and business code are only checked for presence and are not stored.
     */
    @Override
    public SymResultVo symEncrypt(String businessUserID, String businessCode, int algorithm,
                                  int mode, byte[] para, byte[] symKey, byte[] plain) {
        SymResultVo result = new SymResultVo();
        // Any missing value gives -3; mode and para are not checked.
        if(plain == null || plain.length == 0 || businessUserID == null || businessUserID.equals("")||businessCode == null || businessCode.equals("")|| symKey == null || symKey.length == 0){
            LogHelper.e("", "1");
            result.setResultCode("-3");
            result.setResultDesc("参数错误");
            return result;
        }else {
            try {
                // The result is kept in the static enpassWord.
                enpassWord = (serviceFactory
                        .getSecuritySDKService(ConstantPartOfURL.sdk_switch))
                        .symEncrypt(
                                algorithm,
                                mode,
                                para,
                                symKey, plain
                        );
                // A null result fails in this Base64 call and lands in the catch, which returns
                // -1.
                LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
                if(!("").equals(enpassWord)&&enpassWord!=null) {
                    LogHelper.e("", "jinqu");
                    result.setResultCode("0");
                    result.setResultDesc("成功");
                    result.setEncData(enpassWord);
                    // Sets the handler fields for the user log; this method sends no 1009 message.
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

    /**
     * Same shape as symEncrypt, for decryption; the plaintext goes into decData.
     */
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
                depassWord = (serviceFactory
                        .getSecuritySDKService(ConstantPartOfURL.sdk_switch))
                        .symDecrypt(
                                algorithm,
                                mode,
                                para,
                                symKey, cipher
                        );
                // Logs through string concatenation, so a null result reaches the failure branch
                // below and returns -1 with null decData.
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



    /**
     * Asynchronous digest: checks presence and the algorithm code, then runs the version and init
     * checks and hashes on the device, with no account, login or business step.
     */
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

        // Only the strings "301" to "304" pass, so the later parseInt calls always succeed.
        if(!"301".equals(algorithm) && !"302".equals(algorithm) && !"303".equals(algorithm) && !"304".equals(algorithm)){
            rInterface.callback(returnResult("参数错误：摘要算法标识字段不正确",
                        "-3", null));
            return;
        }

        // Only null is rejected; an empty array passes, since a String never equals a byte array.
        if (input == null || "".equals(input)){
                rInterface.callback(returnResult("参数错误: 摘要原文为空",
                        "-3", null));
                return;
        }
        showNonTextRoundProcessDialog(context);


        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        // Parsed for the field; the callback parses the argument again.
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

                                // Direct device digest through a fresh factory lookup.
                                byte[] data = serviceFactory
                                        .getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                                        .getHash(
                                                Integer.parseInt(algorithm),
                                                input
                                        );
                                if(!("").equals(data)&&data!=null) {
                                    // encData holds the Base64 text of the digest as bytes, not
                                    // the raw digest.
                                    rInterface.callback(returnResult("成功", "0", Base64.encode(data,Base64.NO_WRAP)));
                                    handlerResult = "0";
                                    handlerDesc = "摘要成功";
                                    handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
                                    handlerOutput = Base64.encodeToString(data,Base64.NO_WRAP);
                                    Message msg = new Message();
                                    // The handler fields are set first, so the 1009 handler logs
                                    // this digest.
                                    msg.what = 1009;
                                    myHandler.sendMessage(msg);
                                }else{
                                    // A failed digest uses code "1" rather than a negative code.
                                    rInterface.callback(returnResult("摘要错误", "1", null));
                                    handlerResult = "1";
                                    handlerDesc = "摘要失败";
                                    handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
                                    Message msg = new Message();
                                    msg.what = 1009;
                                    myHandler.sendMessage(msg);
                                }
                                // Reached after either branch, so the screens close once the
                                // digest is done.
                                processFinish(context);
                            }

                            @Override
                            public void getFailResult(NetResultVo result) {
                                // Server failures are copied into a new result without data.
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

    /**
     * Synchronous digest without validation, network checks or logging.
     */
    @Override
    public byte[] getHash(int algorithm,byte[] input) {
        return (serviceFactory
                .getSecuritySDKService(ConstantPartOfURL.sdk_switch))
                .getHash(
                        algorithm,
                        input
                );
    }

    {
        // Instance initializer; it runs after the field initializers above and repeats their
        // lookups, fetching the services again and replacing netResult with a new object.
        // viewService keeps its field value.
        serviceFactory = ServiceFactoryImpl.getInstance(context);//工厂类
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        netResult = new NetResultVo();
    }

    /**
     * Verification with the caller's certificate. It needs a local certificate for the user, uses
     * userLogin instead of the signature login, and reports "0" for a valid signature and "1"
     * otherwise.
     */
    @Override
    public void verifySignature(final String businessUserID, final String businessCode, final int algorithm, final byte[] input,
                                final String cert, final byte[] sign, final String signStructType, final ResultForShieldInterface resultForShield) {
        // A local result object, so this flow leaves the shared netResult alone.
        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");

        if (businessUserID == null || businessUserID.equals("")) {//业务用户标识
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (businessCode == null || businessCode.equals("")) {//业务编号
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (103 != algorithm && 101 != algorithm) {//摘要算法标识
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (input == null || input.length <= 0) {//签名原文
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (cert == null || cert.equals("")) {//X509证书
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
            return;
        } else if (sign == null || sign.length <= 0) {//签名值
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.algorithm = algorithm;
        this.input = input;
        this.cert = cert;
        this.sign = sign;
        // signStructType is optional here; empty or null selects the four-argument verification.
        this.signStructType = signStructType;

        LogHelper.e("开始检测版本", "--->>");

        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getSuccessResult(NetResultVo synResult) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getSuccessResult(NetResultVo synResult) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getSuccessResult(NetResultVo synResult) {

                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        // Only existence matters; the stored certificate plays no
                                        // part in the check.
                                        String certFromSDK = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
                                        if (certFromSDK == null || "".equals(certFromSDK)) {
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode("-6");
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        } else {
                                            externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                                @Override
                                                public void getSuccessResult(NetResultVo synResult) {
                                                    // The flags are refreshed in the static fields;
                                                    // verification uses the caller's algorithm argument.
                                                    AlgFlag = synResult.getAlgFlag();
                                                    CAFlag = synResult.getCAFlag();
                                                    PubKeyType = synResult.getPubKeyType();

                                                    LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
                                                    LogHelper.e("-----验签入参--证书长度--->>", cert.length() + "");
                                                    LogHelper.e("-----验签入参--签名原文长度--->>", input.length + "");
                                                    LogHelper.e("-----验签入参--签名值长度--->>", sign.length + "");

                                                    int code;
                                                    if (signStructType == null || "".equals(signStructType)) {
                                                        // Plain verification of input against sign with the
                                                        // caller's certificate.
                                                        code = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);

                                                    } else {
                                                        LogHelper.e("---------->", "广西so验签");
                                                        // With a structure type, the six-argument call gets
                                                        // it together with "扩展字段".
                                                        code = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, "扩展字段");
                                                    }
                                                    LogHelper.e("-----验签结果码--->>", "" + synResult);

                                                    // Log text built from the algorithm, the certificate
                                                    // and the Base64 signature.
                                                    String a = algorithm + cert + Base64.encodeToString(sign, Base64.DEFAULT) + Base64.encodeToString(sign, Base64.DEFAULT);
                                                    // Any non-zero SDK code maps to result code "1".
                                                    if (code == 0) {
                                                        netResultVo.setResultDesc("验签成功");
                                                        netResultVo.setResultCode("0");
                                                        resultForShield.callback(netResultVo);
                                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", a, "", "验签成功");
                                                        processFinish(context);
                                                    } else {
                                                        netResultVo.setResultDesc("验签失败");
                                                        netResultVo.setResultCode("1");
                                                        resultForShield.callback(netResultVo);
                                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", a, "", "验签失败");
                                                        processFinish(context);
                                                    }
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo synResult) {
                                                    resultForShield.callback(synResult);
                                                    processFinish(context);
                                                }
                                            });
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
                            public void getFailResult(NetResultVo synResult) {
                                resultForShield.callback(synResult);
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

    /**
     * Checks a PIN for an explicit ID, which modifyPin passes as the container ID; the error count
     * is stored under that ID plus "pin". -50 adds one and returns "pin已锁", 0 resets it and
     * returns "0", -13 adds one and returns "pin码错误". Other codes return "", and exceptions
     * "验pin失败", both leaving the count.
     */
    private String checkPin(String pinBlock, String businessUserID) {
        int PinErrorNum = 0;
        // 获取输入pin码错误次数
        PinErrorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
        // The local shadows the field, but the result is also copied to the field, which the later
        // branches read.
        ResultVo checkresult;
        try {
            checkresult = securitySDKService.checkPin(pinBlock, businessUserID);
            this.checkresult = checkresult;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("-----sdk验pin结果---->", "" + e);
            return "验pin失败";
        }
        if (checkresult.getResultCode() == -50) {// 如果锁
            PinErrorNum = PinErrorNum + 1;
            // Example: a stored count of 4 and a -50 answer store 5.
            securePreOperate.setInputPinNum(businessUserID + "pin", PinErrorNum);
            // 返回pin码已锁
            return "pin已锁";
        } else if (this.checkresult.getResultCode() == 0) {
            securePreOperate.setInputPinNum(businessUserID + "pin", 0);
            return "0";
        } else if (this.checkresult.getResultCode() == -13) {
            // Read again rather than reusing the earlier value; with a count of 2, a -13 answer
            // stores 3.
            int inputPin = securePreOperate.getInputPinNum(businessUserID + "pin");
            securePreOperate.setInputPinNum(businessUserID + "pin", inputPin + 1);// 保存错误pin码输入次数每次累加
            // 返回pin码错误
            return "pin码错误";
        }
        // 返回pin码未知错误
        return "";
    }

    /**
     * Same mapping keyed by the businessUserID field, plus -51 returning "pin码未设置". Callers
     * compare only with "0" and "pin已锁", so that text and "" count as a wrong PIN.
     */
    private String checkPin(String pinBlock) {
        int PinErrorNum = 0;
        // 获取输入pin码错误次数
        PinErrorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
        // An SDK exception returns "验pin失败" without changing the count.
        try {
            checkresult = securitySDKService.checkPin(pinBlock, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("-----sdk验pin结果---->", "" + e);
            return "验pin失败";
        }
        if (checkresult.getResultCode() == -50) {// 如果锁
            PinErrorNum = PinErrorNum + 1;
            securePreOperate.setInputPinNum(businessUserID + "pin", PinErrorNum);
            return "pin已锁";
        } else if (checkresult.getResultCode() == 0) {
            securePreOperate.setInputPinNum(businessUserID + "pin", 0);
            return "0";
        } else if (checkresult.getResultCode() == -13) {
            int inputPin = securePreOperate.getInputPinNum(businessUserID + "pin");
            securePreOperate.setInputPinNum(businessUserID + "pin", inputPin + 1);
            return "pin码错误";
        } else if (checkresult.getResultCode() == -51) {
            return "pin码未设置";
        }
        return "";
    }

    /**
     * Builds a digital envelope of input for the caller's certificate. The algorithm strings are
     * parsed before validation, so a null or non-numeric string throws NumberFormatException
     * before any callback.
     */
    @Override
    public void envelopedData(final String businessUserID, final String businessCode, String contentEncryAlgorithm, String encryKeyAlgorithm, byte[] input, String cert, final ResultForShieldInterface rInterface) {

        LogHelper.e("打印入参-1-------》》", businessUserID);
        LogHelper.e("打印入参-2-------》》", businessCode);
        LogHelper.e("打印入参-3-------》》", contentEncryAlgorithm);
        LogHelper.e("打印入参-4-------》》", encryKeyAlgorithm);
        LogHelper.e("打印入参-5-------》》", input == null ? "" : input.length + "");
        LogHelper.e("打印入参-6-------》》", cert == null ? "" : cert.length() + "");

        // Fields are set before validation because asypart reads input, cert and both algorithm
        // codes from them.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);
        this.input = input;
        this.cert = cert;

        LogHelper.e("logs", "进入封装数字证书密流程>>");
        if (businessUserID == null || businessUserID.equals("")) {// 业务用户标识
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
            return;
        } else if (businessCode == null || businessCode.equals("")) {// 业务编号
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
            return;
        } else if (this.contentEncryAlgorithm != 201 && this.contentEncryAlgorithm != 202) {// 内容加密算法标识
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：内容加密算法标识");
            rInterface.callback(netResult);
            return;
        } else if (this.encryKeyAlgorithm != 101 && this.encryKeyAlgorithm != 102 && this.encryKeyAlgorithm != 103) {// 加密密钥加密算法标识
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密密钥加密算法标识");
            rInterface.callback(netResult);
            return;
        } else if (input == null || input.length == 0) {// 加密内容
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        } else if (cert == null || cert.equals("")) {// X509证书
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：X509证书");
            rInterface.callback(netResult);
            return;
        }

        LogHelper.e(TAG, "参数检验通过，开始初始化>>");

        showNonTextRoundProcessDialog(context);

        // Same chain as asyCheckParams, ending in asypart type 3 with an empty PIN, since building
        // an envelope needs none.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getSuccessResult(NetResultVo synResult) {
                LogHelper.e("-----检测sdk版本号---->>", "成功");

                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getSuccessResult(NetResultVo synResult) {
                        LogHelper.e("-----sdk初始化---->>", "成功" + businessUserID);

                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getSuccessResult(NetResultVo synResult) {
                                LogHelper.e("-----检测平台账号---->>", "成功");

                                externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {

                                        userCode = result.getUserCode();
                                        userName = result.getUserName();
                                        mServiceTime = result.getSystemTime();

                                        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

                                            @Override
                                            public void getSuccessResult(NetResultVo synResult) {

                                                LogHelper.e("----业务资料查询接口---->>", "成功");

                                                // These flags feed the "SDCA00" test in asypart that
                                                // chooses the envelope call.
                                                AlgFlag = synResult.getAlgFlag();
                                                CAFlag = synResult.getCAFlag();
                                                PubKeyType = synResult.getPubKeyType();

                                                asypart(3, rInterface, "");

                                            }

                                            @Override
                                            public void getFailResult(NetResultVo synResult) {
                                                rInterface.callback(synResult);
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
                            public void getFailResult(NetResultVo synResult) {
                                rInterface.callback(synResult);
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

        /**
     * 安全中间件接口
     */
    //拆解数字信封
    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode,
                                     final String envelopedData, final String pin,
                                     final ResultForShieldInterface rInterface) {

        // Fields are set before validation and set again after it.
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
        // Only null and empty strings are rejected; a string that is not Base64 makes
        // Base64.decode throw IllegalArgumentException before any callback.
        if (envelopedData == null || "".equals(envelopedData)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        }
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        // The private parser reads the user from this global, not from the field.
        Variables.businessUserID = businessUserID;
        //解密数字信封所需字段
        pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);

        LogHelper.e(TAG, "参数检验通过，开始初始化>>");

        //(点击拆解数字证书时弹出)


        showNonTextRoundProcessDialog(context);
        //第一步检验SDK版本
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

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
                                                        // Type 4 parses with the given PIN, or opens the PIN
                                                        // screen when it is empty.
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

        // Device-ID signing: besides the checks of the other overload it requires a device ID of 1
        // to 32 characters and a non-empty structure type. The chain is local SDK init, container
        // lookup for the device, initinalCheck, then the five-argument signaturepart with flag
        // "1".
        netResult.setResultCode("-3");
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
        this.businessUserID = businessUserID;
        signCertDownload = "";

        //业务流水号
        this.businessNo = businessNo;
        // With businessUserID it forms the preference keys that signatureDatas and resetPin read.
        EquipmentID = equipmentId;
        //签名值结构类型
        this.signStructType = signStructType;
        //初始化SDK使用
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        LogHelper.e("--------->>", "流程提示1");
        //本地初始化SDK
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {
                // Resolves the container that belongs to this device and user.
                externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                //容器标识
                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());

                                // The container ID stored just above is what signatureDatas reads
                                // back as the signing identity. "1001" is the service ID passed to
                                // every initinalCheck call in this class.
                                externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001",
                                        new ExternalITFServiceNormalImpl.NetResult() {

                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                // The check result also supplies operateFlag and the
                                                // user or enterprise details that resetPin uses
                                                // later.
                                                operateFlag = result.getOperateFlag();
                                                userVo = result.getUserInfoVo();
                                                entVo = result.getEntInfoVo();
                                                // The check result takes the place of the business
                                                // query: signaturepart reads AlgFlag, CAFlag and
                                                // PubKeyType from it.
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
        // Device-ID hash signing: the same chain as device signing, with the hash stored in
        // signContentByte and flag "2". Unlike the older overload it rejects a null hash and a
        // null device ID.
        netResult.setResultCode("-3");
        if (signContentHash == null || signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }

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
        // signatureDatas and signatureData sign this field on flag "2".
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
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());

                        externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001",
                                new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {

                                        operateFlag = result.getOperateFlag();
                                        userVo = result.getUserInfoVo();
                                        entVo = result.getEntInfoVo();

                                        // The hash is also passed as plainText, but flag "2" makes
                                        // the signers read signContentByte.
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
    
    /**
     * Changes the PIN for the container of the given device. Only the device ID (1 to 32
     * characters) and both PINs are validated; the user ID and business code are stored without
     * checks.
     */
    @Override
    public void modifyPin(final String businessUserIDIntent, final String businessCodeIntent, final String equipmentidIntent, final String oldPinIntent, final String newPinIntent, String businessURLIntent, final ResultForShieldInterface rInterface) {
        //检测传入参数
     	netResult.setResultCode("-3");
     	if((equipmentidIntent==null)||(equipmentidIntent.length()==0)||equipmentidIntent.length()>32){
     		netResult.setResultDesc("手机盾设备ID字段不正确");
     		rInterface.callback(netResult);
     		return;
     	}
     	
     	// A PIN passes only with exactly six characters; null is caught first.
     	if((oldPinIntent==null)||(oldPinIntent.length()==0)||oldPinIntent.length()!=6){
      		netResult.setResultDesc("旧证书密码字段不正确");
      		rInterface.callback(netResult);
      		return;
     	}
     	
    	if((newPinIntent==null)||(newPinIntent.length()==0)||newPinIntent.length()!=6){
      		netResult.setResultDesc("新证书密码字段不正确 ");
      		rInterface.callback(netResult);
      		return;
     	}
    	
    	showNonTextRoundProcessDialog(context);
        //赋值
    	this.businessCode=businessCodeIntent;
    	this.businessUserID=businessUserIDIntent;
    	this.oldPin=oldPinIntent;
    	this.newPin=newPinIntent;
    	//设置全局变量
    	Variables.BusinessCode=businessCodeIntent;
    	Variables.businessUserID=businessUserIDIntent;
    	//初始化动作
    	externalITFService.initSDKLocal(new NetResult() {
			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				//通过手机盾设备ID获取容器ID
		    	externalITFService.getContainerIDByEquipmentID(equipmentidIntent,businessUserIDIntent,new NetResult() {
		    		
		    		@Override
		    		public void getSuccessResult(NetResultVo resultVo) {
		    			 // Kept in a field because the nested callbacks and both PIN-related keys
		    			 // use it.
		    			 containerId=resultVo.getContainerId();
		    			 LogHelper.e("----最新取出的容器ID--->>", businessUserIDIntent);
		    			 //业务资料查询接口
				    	 externalITFService.initinalCheck(businessUserIDIntent, businessCodeIntent, equipmentidIntent, "1001", new NetResult() {
						@Override
							public void getSuccessResult(NetResultVo resultVo) {
								LogHelper.e("initinalCheck", "成功");
								operateFlag = resultVo.getOperateFlag();
                                //记录当前时间
                                oneMinBefore= System.currentTimeMillis();
                                LogHelper.e("----容器id--->>", "--"+containerId);
                                //获取pin码输入错误次数
                                errorNum = securePreOperate.getInputPinNum(containerId+"pin");
                                LogHelper.e("-----开始次数-1--->>", errorNum+"...");
                                //获取pin被锁定的时间
                                lockPinTime = securePreOperate.getLockTime(containerId+"locktime");
                                LogHelper.e("-----开始次数-0--->>", lockPinTime+"...");
                               //计算是否锁定了一天，如果锁定一天，那么就解锁pin码
                                if(errorNum>=5){
                                	LogHelper.e("-----开始次数--2-->>", errorNum+"");
                                	LogHelper.e("-----时间差值--2-->>", (oneMinBefore-lockPinTime)+"....");
                                	if(oneMinBefore-lockPinTime>=86400000){
                                		LogHelper.e("-----开始时间---->>", (oneMinBefore-lockPinTime>=86400000)+"");
                                		// On a 0 return the error count is reset; any other return
                                		// leaves the count as it was.
                                		int resultInt=ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).UnLockPin(containerId);
                                		if(resultInt==0){
                                			LogHelper.e("-----解锁成功--2-->>", resultInt+"....");
                                			securePreOperate.setInputPinNum(containerId+"pin", 0);
                                		}
                                		LogHelper.e("-----解锁成功--3-->>", resultInt+"....");
                                	}
                                }
                                //检测pin码是否输入正确（旧pin码）
                                String resultFlag=checkPin(oldPinIntent,containerId);
                                if("0".equals(resultFlag)){
                                	//修改pin码
                                    String modPinCode = "" + ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPinIntent, newPinIntent,containerId, 3333).getResultCode();
                                    if("0".equals(modPinCode)){
                                    	LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                		// Clears the cached password under the container key and
                                		// resets the error count.
                                		securePreOperate.setCache(containerId+"password", "");//清空缓存
                                        securePreOperate.setInputPinNum(containerId+"pin", 0);//重置错误次数
                                		//结果回调
                           		    	netResult.setResultCode("0");
                           		    	netResult.setResultDesc("pin码修改成功");
                           		    	rInterface.callback(netResult);
                           		    	processFinish(context);
                           		    	ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",containerId+3333,"","修改pin成功");
                                    } else {
                                        // A failed change passes the SDK code through as the
                                        // result code.
                                        netResult.setResultCode(modPinCode);
                                        netResult.setResultDesc("pin码修改失败");
                                        rInterface.callback(netResult);
                                        processFinish(context);
                                    }
                                	
                                } else if("pin已锁".equals(resultFlag)){//pin锁定
                                	// A lock gives -23; a wrong, unset or unchecked PIN gives -20,
                                	// both logged with the check text.
                                	netResult.setResultCode("-23");
                	    			netResult.setResultDesc("证书密码已锁");
                	    			rInterface.callback(netResult);
                	    			processFinish(context);
                	    			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","",resultFlag,"证书密码锁定");
                                } else{ //pin码错误   
                                    netResult.setResultCode("-20");
                                    netResult.setResultDesc("证书密码错误");
                                    rInterface.callback(netResult);
                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","",resultFlag,"证书密码错误");
                                }
							}
							
							@Override
							public void getFailResult(NetResultVo resultVo) {
								rInterface.callback(resultVo);
			    				processFinish(context);
							}
						});
		    		}
					
					@Override
					public void getFailResult(NetResultVo resultVo) {
						rInterface.callback(resultVo);
	    				processFinish(context);
					}
				});
	        }
			
			@Override
			public void getFailResult(NetResultVo resultVo) {
				rInterface.callback(resultVo);
				processFinish(context);
			}
		});
    
    }
    
    /**
     * 抽取的签名代码
     */
    private void signaturepart(final byte[] plainText, final String detachFlag, final String encryptPin, NetResultVo queryDataText, final ResultForShieldInterface resultForShield) {
	    	// Device-ID variant of signaturepart: the flags come from the initinalCheck result,
	    	// the path with nothing pending signs through signatureDatas, and the apply or update
	    	// path through signatureData.
	    	LogHelper.e("----业务资料查询接口---->>", "成功");
	    	AlgFlag = queryDataText.getAlgFlag();
	    	CAFlag = queryDataText.getCAFlag();
	    	PubKeyType = queryDataText.getPubKeyType();
	    	// Copied into Variables as in the other variant.
	    	Variables.AlgFlag=AlgFlag;
	    	Variables.CAFlag=CAFlag;
	    	Variables.PubKeyType=PubKeyType;
            securePreOperate.getCertFlag(businessUserID+"CertFlag");
	    	//校验操作状态
			if((!"apply".equals(operateFlag))&&(!"update".equals(operateFlag))){
				//没有传入pin码时弹出输入界面
				if("".equals(encryptPin)){
					// No cached PIN: the screen opens. Unlike the other variant, the
					// "businessUserIDIntent" preference is not written here, so the container ID
					// stored earlier stays for signatureDatas.
					dismissRoundProcessDialog(context);
					viewService.showInputPinActivity(context, new InputPinActivityInterface() {
						@Override
						public void callBackSucess(final Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
							if("-4".equals(inputPinActivityCallBackResultVo.getResultCode())){
								netResult.setResultCode("-4");
								netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
								resultForShield.callback(netResult);
								processFinish(context);
								ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","", "businessUserIDIntent"+businessUserID,"","签名失败");
							}else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){
								//判断是否签名超时
								long timeByPin=inputPinActivityCallBackResultVo.getTime();
								// 60 seconds in milliseconds; the same timeout rule as the other
								// variant.
								if(timeByPin>=60*1000){
									netResult.setResultCode("-22");
				                	netResult.setResultDesc("签名超时");
				                	resultForShield.callback(netResult);
				                	processFinish(context);
				                	ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","", "businessUserIDIntent"+businessUserID,"","签名超时");
				                }else{//开始签名
				                	LogHelper.e("---签名方法------->>", "走签名流程");
			                    	showNonTextRoundProcessDialog(context);
				                	signatureDatas(inputPinActivityCallBackResultVo.getPin(), plainText, detachFlag, resultForShield, context);
				                }
							}
						}
						@Override
						public void callBackFail(Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
							LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
							// Code 9999 from a cancelled screen is passed back and the screen
							// context is kept for resetPin; this path does not call processFinish.
							if("9999".equals(inputPinActivityCallBackResultVo.getResultCode())){
				    	    	resetPinContext=context;
	                        	netResult.setResultCode("9999");
	                        	netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
	                        	resultForShield.callback(netResult);
				    	    }
						}
					});
				}else{//统一pin码入口
					// No screen is needed, so the flow's screens are closed before the check and
					// signing.
					processFinish(context);
					//进行pin码解密
					String delPin = securePreOperate.decrypt(encryptPin);
					//判断pin是否正确
					String pinResultCode = checkPin(delPin);
					if("0".equals(pinResultCode)){
						// Signs through signatureDatas, which reads the CSR algorithm and
						// container ID stored for the device.
						signatureDatas(delPin, plainText, detachFlag, resultForShield, context);
					
					}else if("pin已锁".equals(pinResultCode)){
						netResult.setResultCode("-23");
	    				netResult.setResultDesc("pin码已锁");
	    				resultForShield.callback(netResult);
	    				processFinish(context);
					}else{
						netResult.setResultCode("-20");
	    				netResult.setResultDesc("pin码错误");
	    				resultForShield.callback(netResult);
	    				processFinish(context);
					}
				}
			}else{
				// Apply or update path: this write replaces the container ID in
				// "businessUserIDIntent" with the user ID before the screen opens.
				if("".equals(encryptPin)){//申请"apply"或更新"update"状态
							securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);//存储
							dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context, new InputPinActivityInterface() {
								@Override
								public void callBackSucess(Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									if("-4".equals(inputPinActivityCallBackResultVo.getResultCode())){
										netResult.setResultCode("-4");
										netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
										resultForShield.callback(netResult);
										processFinish(context);
									}else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){
										//先取出applynum,放在下载证书前面
										 applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
										//没有applynum时使用更新时存下的applynum
										 String deApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
										 // Same serial choice as the other variant: ApplyNum
										 // first, ApplyNumUpdate only when ApplyNum is empty.
										 if(applyNum.isEmpty()&&(!deApplyNumUpdate.isEmpty())){
											 applyNum = deApplyNumUpdate;
										 }
										 // An empty serial skips the download, and signing still
										 // follows.
										 if(!applyNum.isEmpty()){
											 externalITFService.downLoadCert(businessCode, businessUserID, applyNum,AlgFlag,CAFlag,PubKeyType, inputPinActivityCallBackResultVo.getPin(), new NetResult() {
									    		@Override
					    						public void getSuccessResult(NetResultVo resultVo) {
						    						LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
		                					        LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
		                					        if("0".equals(resultVo.getResultCode())){
		                					        	//在本地存储证书
			                					        externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new NetResult() {
															@Override
															public void getSuccessResult(NetResultVo resultVo) {
															}	
															@Override
															public void getFailResult(NetResultVo resultVo) {
															}
																									
														});
		                					        } 
					    						}
												@Override
												public void getFailResult(NetResultVo resultVo) {
													LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
	                					            LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
												}
			                					
											});
										 }
										 //开始签名
										showNonTextRoundProcessDialog(context);
										// Apply or update signing goes through signatureData,
										// whose hash code comes from AlgFlag.
										signatureData(inputPinActivityCallBackResultVo.getPin(), plainText, detachFlag, resultForShield, context);
									}
								}
								@Override
								public void callBackFail(Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									// Kept for resetPin before the code is checked, so any cancel
									// here records the context.
									resetPinContext=context;
									if("9999".equals(inputPinActivityCallBackResultVo.getResultCode())){
										netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
		    	    			        netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
		    	    			        resultForShield.callback(netResult);
					    	    	}
								}
							});
					}else{//统一pin码入口
						//进行pin码解密
						String delPin = securePreOperate.decrypt(encryptPin);
						//判断pin是否正确
						String pinResultCode = checkPin(delPin);
						if("0".equals(pinResultCode)){
							
							// The serial lookup is done here too, before the download.
							applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
							String deApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
							if(applyNum.isEmpty()&&(!deApplyNumUpdate.isEmpty())){
								applyNum = deApplyNumUpdate;
							}
							// A successful download is stored locally. Signing proceeds right after
							// the call regardless of it.
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum,AlgFlag,CAFlag,PubKeyType, delPin, new NetResult() {
				    			@Override
				    			public void getSuccessResult(NetResultVo resultVo){
				    				LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
				        			LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
				    				if("0".equals(resultVo.getResultCode())){
				    					externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new NetResult() {
				    						@Override
				    						public void getSuccessResult(NetResultVo resultVo) {
				    						}
				    						@Override
				    						public void getFailResult(NetResultVo resultVo) {
				    						}
				    					});
				    				}
				    			}
								@Override
								public void getFailResult(NetResultVo resultVo) {
									LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
	                			    LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
								}
				    		});
							signatureData(delPin, plainText, detachFlag, resultForShield, context);
						
						}else if("pin已锁".equals(pinResultCode)){
							// A lock gives -23 and other failures -20, with certificate-PIN
							// wording.
							netResult.setResultCode("-23");
		    				netResult.setResultDesc("证书密码已锁");
		    				resultForShield.callback(netResult);
		    				processFinish(context);
						}else{
							netResult.setResultCode("-20");
		    				netResult.setResultDesc("证书密码错误");
		    				resultForShield.callback(netResult);
		    				processFinish(context);
						}
					}
				}
	   }

	/**
	 * Verification variant for the device flows: the structure type must be one of five names and
	 * extend1 goes to the SDK. The chain is local init, device ID lookup, initinalCheck, then
	 * verification, with no local certificate check.
	 */
	@Override
	public void verifySignature(final String businessUserID,final String businessCode, final int algorithm,
			final byte[] input, final String cert, final byte[] sign,
			final String signStructType, final String extend1, final ResultForShieldInterface resultForShield) {

		final NetResultVo netResultVo = new NetResultVo();
		// 默认判断结果为失败
		netResultVo.setResultCode("-3");
		// 业务用户标识判断
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		// 业务编号判断
		if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		// 摘要算法标识字段
		if (103 != algorithm && 101 != algorithm) {
			netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		// 签名原文判断
		if (input == null || input.length <= 0) {
			netResultVo.setResultDesc("参数错误：签名原文字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		// x509证书信息判断
		if (cert == null || cert.equals("")) {
			netResultVo.setResultDesc("参数错误：X509证书字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		// 签名值字段
		if (sign == null || sign.length <= 0) {
			netResultVo.setResultDesc("参数错误：签名值字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		// 签名结构类型字段
		if ("bare_signbare_sign".equals(signStructType) || "P7_attached".equals(signStructType)
				|| "P7_detach".equals(signStructType) || "custom_made".equals(signStructType) || "P1".equals(signStructType)) {

		} else {
			// Any structure type outside "bare_signbare_sign", "P7_attached", "P7_detach",
			// "custom_made" and "P1", null included, is rejected with -3.
			netResultVo.setResultDesc("签名值结构类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}

		showNonTextRoundProcessDialog(context);
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm=algorithm;
		this.input=input;
		this.cert= cert;
		this.sign=sign;
		
		externalITFService.initSDKLocal(new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netVo) {

				// The device ID comes from the server for this user and algorithm, and is held in
				// a local that shadows the field.
				externalITFService.getEquipmentID(businessUserID, algorithm,
						new NetResult() {

							@Override
							public void getSuccessResult(NetResultVo netVo) {

								final String EquipmentID = netVo.getEquipmentID();
								
								String serviceID = "1001";

								externalITFService.initinalCheck(businessUserID,
										businessCode, EquipmentID, serviceID,
										new NetResult() {

											@Override
											public void getSuccessResult(
													NetResultVo netVo) {

												// The flags come from the check result; the
												// verification itself uses the caller's algorithm.
												AlgFlag = netVo.getAlgFlag();
												CAFlag = netVo.getCAFlag();
												PubKeyType = netVo.getPubKeyType();
												
												LogHelper.e("-----验签入参--算法标识--->>", algorithm+"");
												LogHelper.e("-----验签入参--证书--->>", cert);
												LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
												LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
												LogHelper.e("-----验签入参--结构--->>", signStructType);
												
												// A local that shadows the field, taken from a fresh
												// factory lookup.
												SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
												int result = securitySDKService
														.verifySignature(
																algorithm, cert,
																input, sign,
																signStructType,extend1);
												LogHelper.e("-----验签结果码--->>", result+"");
												
												String userActionDetail = algorithm
														+ cert
														+ Base64.encodeToString(sign, Base64.DEFAULT)
														+ Base64.encodeToString(sign, Base64.DEFAULT);

												// 0 means valid; every other SDK code becomes "1".
												if (result == 0) {
													netResultVo.setResultDesc("验签成功");
													netResultVo.setResultCode("0");
													resultForShield.callback(netResultVo);
													ExternalITFServiceNormalImpl.recordUserLog(
															Variables.BusinessCode,
															Variables.businessUserID,Variables.processName,
															"0", "", userActionDetail,"", "验签成功");
												} else {
													netResultVo.setResultDesc("验签失败");
													netResultVo.setResultCode("1");
													resultForShield.callback(netResultVo);
													ExternalITFServiceNormalImpl.recordUserLog(
															Variables.BusinessCode,
															Variables.businessUserID,Variables.processName,
															"1", "", userActionDetail,"", "验签失败");
												}

												processFinish(context);
											}
											
											@Override
											public void getFailResult(
													NetResultVo netVo) {
												resultForShield
														.callback(netVo);
												processFinish(context);
											}
										});
							}
							
							@Override
							public void getFailResult(
									NetResultVo netVo) {
								processFinish(context);
								resultForShield
								.callback(netVo);
							}
						});
			}

			@Override
			public void getFailResult(final NetResultVo netVo) {
				resultForShield.callback(netVo);
				processFinish(context);
			}

		});

	}

	/**
	 * Reissues the key for the last device flow: shows the set-PIN screen on resetPinContext,
	 * builds a subject from the stored details, deletes the old certificate from the container and
	 * generates a new CSR with the new PIN. It relies on EquipmentID, businessUserID, userVo or
	 * entVo and resetPinContext left by an earlier device-ID signing call.
	 */
	@Override
	public void resetPin(final ResultForShieldInterface rInterface) {
		LogHelper.e("----密码重置---->>", "业务编号：" + this.businessCode+ "---业务用户标识："+this.businessUserID+"---设备id:"+this.EquipmentID);
		viewService.showSetPinActivity(resetPinContext,
				new SetPinActivityInterface() {
					@Override
					public void callBackSucess(Context context,
							InputPinActivityCallBackResultVo vo) {

						String userName = "";
						String countryName = "";
						String subject = "";
						String org = "";
						// 企业地址拆分出的组织单元项
						String addressUnits = "";
						String City = "";
						String Province = "";
						String Unit = "";
						// User details win when the user has a non-empty name; enterprise details
						// are used only otherwise, and with neither the subject holds only the
						// country.
						if (userVo != null && userVo.getUserName() != null
								&& !"".equals(userVo.getUserName())) {
							userName = userVo.getUserName();
							Unit = userVo.getUnit();
							org = userVo.getOrg();
							City = userVo.getCity();
							Province = userVo.getProvince();
							countryName = userVo.getCountryName();
						} else if (entVo != null && entVo.getEntName() != null
								&& !"".equals(entVo.getEntName())) {
							// For enterprises the credit code becomes the common name, the city
							// fills the unit and the province the organization, and Province is
							// cleared.
							userName = entVo.getEntCreditCode();
							entVo.getEntEmail();
							Unit = entVo.getEntCity();
							String entAdress = entVo.getEntAdress();
							LogHelper.e("Unit", entAdress);
							if (entAdress != null && !entAdress.isEmpty()) {
								// Each comma-separated part of the address becomes an
								// organizational unit: "A,B" gives
								// "organizationalUnitName,A;organizationalUnitName,B;".
								String[] Units = entAdress.split("[,]");
								for (int i = 0; i < Units.length; i++) {
									addressUnits = addressUnits + "organizationalUnitName,"
											+ Units[i] + ";";
								}
							}
							org = entVo.getEntProvince();
							Province = "";
							countryName = entVo.getEntCountry();
						}

						// Subject order: commonName, unit, organization, address units, locality,
						// state, country, each as "attribute,value;". Example: name "U" and org
						// "O" alone give "commonName,U;organizationName,O;countryName,CN".
						if (userName != null && !"".equals(userName)) {
							subject = subject + "commonName," + userName + ";";
						}
						if (Unit != null && !"".equals(Unit)) {
							subject = subject + "organizationalUnitName,"
									+ Unit + ";";
						}
						if (org != null && !"".equals(org)) {
							subject = subject + "organizationName," + org + ";";
						}
						if (!"".equals(addressUnits)) {
							subject = subject + addressUnits;
						}
						if (City != null && !"".equals(City)) {
							subject = subject + "localityName," + City + ";";
						}
						if (Province != null && !"".equals(Province)) {
							subject = subject + "stateOrProvinceName,"
									+ Province + ";";
						}
						// The country defaults to "CN" and has no trailing semicolon.
						if (countryName != null && !"".equals(countryName)) {
							subject = subject + "countryName," + countryName;
						} else
							subject = subject + "countryName,CN";
						LogHelper.e("subject", subject);

						// Container ID and CSR algorithm are both keyed by device ID plus user ID.
						final String containerId = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
						String algorithm = securePreOperate.getPlatCode(EquipmentID
								+ businessUserID + "CSRalgorithm");
						try {
							// On a missing or non-numeric value the algorithm field keeps its
							// previous value, which createCSRNEW then uses.
							SecurityServiceImpl.this.algorithm = Integer.parseInt(algorithm);
						} catch (NumberFormatException e2) {

							e2.printStackTrace();
							LogHelper.e("获取算法失败", "error");
						}
						
						
						// The delete result is only logged; the CSR is generated whatever it is.
						int resultCode = securitySDKService.delCertByCId(Variables.appId, containerId);
						LogHelper.e("----删除旧csr结果码--->>>", resultCode+"");
						
						((SetPinActivity) context).finish();
						// Final copy so the callback below can log the subject.
						final String subjectForRecordLog=subject;
						createCSRNEW(subject, containerId,vo.getPin(),
								new NetResult() {
							@Override
									public void getSuccessResult(
											NetResultVo vo) {
										
										// The device ID is added to the success result.
										vo.setEquipmentID(EquipmentID);
										rInterface.callback(vo);
										
										ExternalITFServiceNormalImpl.recordUserLog(
												Variables.BusinessCode,
												Variables.businessUserID,
												Variables.processName,
												"0", "", subjectForRecordLog,vo.getPubkey(), "密码重置成功");
									}
									
							@Override
							public void getFailResult(
									NetResultVo vo) {
								// Failure is passed on without processFinish; the set-PIN screen
								// was finished just before.
								rInterface.callback(vo);
							}
						});
						
					}
					@Override
					public void callBackFail(Context context,
							InputPinActivityCallBackResultVo vo) {

					}
				});
	}
	
	/**
	 * Generates a CSR synchronously and reports through the NetResult callbacks on the same
	 * thread: code 0 gives success with the CSR in pubkey, anything else -13.
	 */
	private void createCSRNEW(String subject, String containerId,String pin,NetResult result) {

		NetResultVo vo = new NetResultVo();

		try {
			LogHelper.e("------csrinput--1-------》", Variables.appId);
			LogHelper.e("------csrinput--2-------》", algorithm+"...");
			LogHelper.e("------csrinput--3-------》", "***");
			LogHelper.e("------csrinput--4-------》", containerId);
			LogHelper.e("------csrinput--5-------》", subject);
			// Uses the algorithm field that resetPin set from the stored CSR algorithm.
			ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm,
					pin, containerId, subject, 1);

			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			LogHelper.e("resultVo", resultVo.getPublicKey() + "");
			if (resultVo.getResultCode() == 0) {
				// The value put into pubkey is the CSR, not the public key printed in the log
				// above.
				String  publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》", publicKey);
				
				vo.setResultCode("0");
				vo.setResultDesc("密码重置成功");
				vo.setPubkey(publicKey);
				
				result.getSuccessResult(vo);
			
			} else {
				vo.setResultCode("-13");
				vo.setResultDesc("密码重置失败!");
				result.getFailResult(vo);
				
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID,Variables.processName,
						"1", "", subject,resultVo.getResultCode()+"", "密码重置失败");
			}

		} catch (Exception e) {
			// Exceptions also give -13, with a log entry that marks the catch.
			e.printStackTrace();
			vo.setResultCode("-13");
			vo.setResultDesc("密码重置失败");
			result.getFailResult(vo);
			
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
					Variables.businessUserID,Variables.processName,
					"1", "", subject,"密码重置失败(catch异常)", "密码重置失败");
		}

	}


	/**
	 * Seals a PDF. After the account and login checks and a local certificate check, the user
	 * draws a signature and enters a PIN; the server computes the seal digest, the device signs it
	 * and the server embeds the signature. The server's final result goes back unchanged.
	 */
	@Override
	public void generateElectronicSign(final String busUserID, final String busCode, final String keyWord, final String moveType,
									   final String searchOrder, final byte[] pdfBty, final String fileType,
									   final int signDigestAlg, final int signatureAlg, final String signSeal,
									   final Integer offsetSize, final Integer heightOffsetSize, final ResultForShieldInterface resultForShield) {


		// One result object serves every locally produced failure. It starts as "-3" (parameter
		// error), and later paths overwrite the code: "-6" for no certificate, "-4" for a user
		// cancel or a rejected PIN, "-7" for a missing digest or a failed device signature. Server
		// failures pass the server's own result through instead.
		final NetResultVo netResultVo=new NetResultVo();
		//判断业务用户标识
		netResultVo.setResultCode("-3");
		// Each check shares the -3 code preset above; only the description differs.
		if (null==busUserID||busUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断业务编号
		if (null==busCode||busCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断关键字
		if (null==keyWord||keyWord.equals("")) {
			netResultVo.setResultDesc("参数错误：关键字字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断移动类型
		if (null==moveType||moveType.equals("")) {
			netResultVo.setResultDesc("参数错误：移动类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断关键字查找顺序
		if (null==searchOrder||searchOrder.equals("")) {
			netResultVo.setResultDesc("参数错误：关键字查找顺序字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断pdf文件字段
		if (null==pdfBty||pdfBty.length<=0) {
			netResultVo.setResultDesc("参数错误：签章文件字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断文件类型
		if (null==fileType||fileType.equals("")) {
			netResultVo.setResultDesc("参数错误：文件类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断摘要算法
		if (signDigestAlg<0) {
			// Algorithm codes are only rejected when negative; 0 passes.
			netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断签名算法
		if (signatureAlg<0) {
			netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断签章类型
		if (null==signSeal||signSeal.equals("")) {
			netResultVo.setResultDesc("参数错误：签章类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断左右偏移
		if (null==offsetSize) {
			// The offsets are boxed so null can be rejected; any value, negative included, passes.
			netResultVo.setResultDesc("参数错误：左右偏移字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断上下偏移
		if (null==heightOffsetSize) {
			netResultVo.setResultDesc("参数错误：上下偏移字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//显示加载框
		showNonTextRoundProcessDialog(context);
		this.businessCode=busCode;
		this.businessUserID=busUserID;
		//检测版本
		LogHelper.e("开始检测版本", "--->>");
		externalITFService.checkSdkVersion(new NetResult() {
			@Override
			public void getSuccessResult(NetResultVo vo) {
				externalITFService.checkInitSDK(new NetResult() {

					@Override
					public void getSuccessResult(NetResultVo vo) {
						externalITFService.checkPlatCode(busUserID, new NetResult() {

							@Override
							public void getSuccessResult(NetResultVo vo) {
								// The platform ID from the account check identifies the caller to
								// both seal server calls.
								final String platFormID = vo.getPlatFormId();
								//用户登录
								externalITFService.userLogin(busUserID,busCode,new NetResult() {

									@Override
									public void getSuccessResult(NetResultVo vo) {
										//获取签名证书
										String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, busUserID);
										// No local certificate gives -6; the certificate itself is
										// sent along with the digest request.
										if (null==signCert||"".equals(signCert)) {
											netResultVo.setResultDesc("证书不存在");
											netResultVo.setResultCode("-6");
											resultForShield.callback(netResultVo);
											processFinish(context);
											return;
										}
										//检查签名条件
										externalITFService.busQuery(busCode, new NetResult() {

											@Override
											public void getSuccessResult(NetResultVo vo) {
												AlgFlag =vo.getAlgFlag();
												CAFlag = vo.getCAFlag();
												PubKeyType = vo.getPubKeyType();
												LogHelper.e(TAG, "pdf签章，跳转输Pin页面>>");
												//设置业务用户标识
												securePreOperate.setInfoOfCustomer("businessUserIDIntent", busUserID);
												// The dialog is hidden while the handwriting and PIN
												// screens are shown.
												dismissRoundProcessDialog(context);
												//显示手签界面
												viewService.showHandwriteSignActivity(context, new HandwriteSignActivityInterface() {

													@Override
													public void callBackFail(Context context, ElectronicSignResult electronicSignResult) {
														netResultVo.setResultDesc("用户取消签名");
														netResultVo.setResultCode("-4");
														resultForShield.callback(netResultVo);
														processFinish(SecurityServiceImpl.context);
														ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）");
													}

													@Override
													public void callBackSucess(Context context, ElectronicSignResult electronicSignResult) {

														//手写签名图片
														final byte[] sealImgByte = electronicSignResult.getSealImg();
														LogHelper.e("----签名图片--->>", "----" + Arrays.toString(sealImgByte));
														// The PIN screen opens on the static context, not on
														// the handwriting screen's context.
														viewService.showInputPinActivity(SecurityServiceImpl.context, new InputPinActivityInterface() {

															@Override
															public void callBackSucess(Context context,InputPinActivityCallBackResultVo resultVo) {

																// Read before the code check and used only when the
																// code is "0".
																final String pin=resultVo.getPin();
																if("0".equals(resultVo.getResultCode())){
																	showNonTextRoundProcessDialog(context);
																	// The server computes the seal digest from the PDF,
																	// keyword placement, certificate, digest code, seal
																	// type, handwriting image and offsets.
																	externalITFService.genElectronicSignDigest(busCode, platFormID, keyWord, moveType, searchOrder, pdfBty, fileType,signCert,signDigestAlg,signSeal,sealImgByte, offsetSize,heightOffsetSize,
																			new NetResult() {

																				@Override
																				public void getSuccessResult(NetResultVo vo) {
																					//后台生成签章摘要成功，业务摘要数据
																					final String signUniqueId = vo.getSignUniqueId();
																					final String fileUniqueId = vo.getFileUniqueId();
																					final String signDigestData = vo.getSignDigestData();
																					// A missing digest gives -7.
																					if (null==signDigestData || signDigestData.equals("")) {
																						netResultVo.setResultDesc("签名失败");
																						netResultVo.setResultCode("-7");
																						resultForShield.callback(netResultVo);
																						processFinish(context);
																						return;
																					}
																					//调用SDK的签名接口
																					if (null!=signDigestData && !signDigestData.equals("")) {
																						// The Base64 digest is decoded and signed with the
																						// fixed arguments 101, 2, "bare_signbare_sign" and
																						// "", whatever signDigestAlg holds; the typed PIN
																						// goes in without checkPin.
																						byte[] signatureData = securitySDKService.signature(101, 2, Base64.decode(signDigestData,Base64.NO_WRAP), pin, busUserID, "bare_signbare_sign", "");
																						if (null==signatureData) {
																							netResultVo.setResultDesc("签名失败");
																							netResultVo.setResultCode("-7");
																							resultForShield.callback(netResultVo);
																							processFinish(context);
																							return;
																						}
																						// The two IDs from the digest call tie this request
																						// to the same document and seal.
																						externalITFService.genElectronicSign(busCode, platFormID, signUniqueId,fileUniqueId, signDigestAlg, signatureAlg,signatureData, new NetResult() {

																							@Override
																							public void getSuccessResult(NetResultVo vo) {
																								ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf签名成功", "pdf签名成功", "pdf签名成功");
																								// Success passes the server's result through
																								// unchanged.
																								resultForShield.callback(vo);
																								processFinish(context);
																							}

																							@Override
																							public void getFailResult(NetResultVo vo) {
																								resultForShield.callback(vo);
																								processFinish(context);
																							}
																						});
																					}
																				}

																				@Override
																				public void getFailResult(NetResultVo vo) {
																					resultForShield.callback(vo);
																					processFinish(context);
																				}
																			});
																}else{
																	// A non-"0" code from the PIN screen gives -4.
																	netResultVo.setResultDesc("pin输入出错");
																	netResultVo.setResultCode("-4");
																	resultForShield.callback(netResultVo);
																	processFinish(SecurityServiceImpl.context);
																	ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pin输入出错", "pin输入出错", "pin输入出错");
																}
															}

															@Override
															public void callBackFail(Context context,
																	InputPinActivityCallBackResultVo resultVo) {
																// A cancelled PIN screen gives -4 with a log entry.
																netResultVo.setResultDesc("用户取消输入pin");
																netResultVo.setResultCode("-4");
																resultForShield.callback(netResultVo);
																processFinish(SecurityServiceImpl.context);
																ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）");
															}
														});
													}

												});
											}
											@Override
											public void getFailResult(NetResultVo vo) {
												resultForShield.callback(vo);
												processFinish(context);
											}
										});
									}
									@Override
									public void getFailResult(NetResultVo vo) {
										resultForShield.callback(vo);
										processFinish(context);

									}
								});
							}
							@Override
							public void getFailResult(NetResultVo vo) {
								resultForShield.callback(vo);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo vo) {
						resultForShield.callback(vo);
						processFinish(context);

					}
				});
			}
			@Override
			public void getFailResult(NetResultVo vo) {
				resultForShield.callback(vo);
				processFinish(context);
			}
		});
	}


    /**
     * Verifies the seals in a PDF on the server after the account, login and local certificate
     * checks; the server's result goes back unchanged.
     */
    @Override
    public void verifyElectronicSign(final String businessUserID, final String businessCode, final int digestAlgorithm, final int signatureAlgorithm, byte[] pdfBty, final ResultForShieldInterface resultForShield) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(businessCode==null || businessCode.equals("")){
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (digestAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (signatureAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：签名算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        // Only null is rejected; an empty array passes, since a byte array never equals a String.
        if(pdfBty==null || pdfBty.equals("")){
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;

        //验证SDK版本
        LogHelper.e("开始检测版本", "--->>");
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                resultForShield.callback(netResultVo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {

                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        resultForShield.callback(netResultVo);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {

                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                resultForShield.callback(netResultVo);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                // Platform ID for the server verification call.
                                final String platFormID = netResultVo.getPlatFormId();

                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        resultForShield.callback(netResultVo);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo loginResultVo) {

                                        // Uses the service field fetched at construction.
                                        String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                        if (signCert == null || "".equals(signCert)) {
                                            // netResultVo here is the parameter of the enclosing
                                            // checkPlatCode callback, which shadows the local
                                            // created at the top, so -6 is written onto the
                                            // account-check result object.
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode("-6");
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        } else {

                                            externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    AlgFlag = netResultVo.getAlgFlag();
                                                    CAFlag = netResultVo.getCAFlag();
                                                    PubKeyType = netResultVo.getPubKeyType();

                                                    // pdfBty comes from the method argument; the server
                                                    // gets it together with both algorithm codes.
                                                    externalITFService.verifyElectronicSign(businessCode, platFormID, digestAlgorithm, signatureAlgorithm,pdfBty, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(context);
                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf验签成功", "pdf验签成功", "pdf验签成功");
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(context);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    resultForShield.callback(netResultVo);
                                                    processFinish(context);
                                                }
                                            });

                                        }
                                    }
                                });
                            }
                        });
                    }

                });
            }
        });
    }

    /**
     * @Description 获取设备中存储的证书
     */
    @Override
    public void getCert(String businessUserID, String businessCode, int certType, final ResultForShieldInterface certServiceImplInterface) {

        // Reads a stored certificate without login: version and init checks, then local checks
        // only. certType 0 returns the signing certificate and 1 the encryption certificate.
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (certType != 1 && certType != 0) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

        showNonTextRoundProcessDialog(context);
        //验证版本
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo resultVo) {
                // The screens are closed before the failure is reported.
                processFinish(context);
                netResultVo.setResultCode(resultVo.getResultCode());
                netResultVo.setResultDesc(resultVo.getResultDesc());
                certServiceImplInterface.callback(netResultVo);
            }

            @Override
            public void getSuccessResult(NetResultVo resultVo) {

                //验证sdk是否签发
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo resultVo) {
                        processFinish(context);
                        netResultVo.setResultCode(resultVo.getResultCode());
                        netResultVo.setResultDesc(resultVo.getResultDesc());
                        certServiceImplInterface.callback(netResultVo);

                    }

                    @Override
                    public void getSuccessResult(NetResultVo resultVo) {

                        // Closed before the local checks, which need no screen.
                        processFinish(context);
                        String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
                        LogHelper.e("platCode",platCode);

                        // No stored platform code for the user means no certificate;
                        // "".equals(null) is false, so a null code reaches the second test.
                        if ("".equals(platCode) || platCode == null) {

                            netResultVo.setResultCode("-6");
                            netResultVo.setResultDesc("证书不存在");
                            certServiceImplInterface.callback(netResultVo);

                        } else {

                            String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                            String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                            //存在申请编号时视为证书不存在
                            if ((!"".equals(applyNum) && applyNum != null) || (!"".equals(applyNumUpdate) && applyNumUpdate != null)) {
                                netResultVo.setResultCode("-6");
                                netResultVo.setResultDesc("证书不存在");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                // Read through the SDK implementation directly rather than the
                                // factory.
                                String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
                                // Only null counts as failure (-29); an empty string is returned
                                // as a success.
                                if (cert == null) {
                                    netResultVo.setResultCode("-29");
                                    netResultVo.setResultDesc("获取证书失败");
                                    certServiceImplInterface.callback(netResultVo);
                                } else {
                                    netResultVo.setResultCode("0");
                                    netResultVo.setResultDesc("获取成功");
                                    // Type 1 goes into encCert and type 0 into signCert.
                                    if (1 == certType) {
                                        netResultVo.setEncCert(cert);
                                    } else {
                                        netResultVo.setSignCert(cert);
                                    }
                                    certServiceImplInterface.callback(netResultVo);
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void getCert(String businessUserID, final String businessCode, int certType, final String equipmentId, final ResultForShieldInterface certServiceImplInterface) {

        // Device variant: the certificate is read by the container ID stored for the device and
        // user, after local init and initinalCheck.
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (certType != 1 && certType != 0) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        if (equipmentId == null || equipmentId.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

        showNonTextRoundProcessDialog(context);
        //初始化设备
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo resultVo) {
                // A missing container ID means no certificate for this device and user (-6), and
                // initinalCheck is skipped.
                String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
                if (ContainerId == null || ContainerId.equals("")) {
                    //本地保存中没有containerID,本地不存在证书
                    netResultVo.setResultCode("-6");
                    netResultVo.setResultDesc("证书不存在");
                    certServiceImplInterface.callback(netResultVo);
                    processFinish(context);

                } else {
                    externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            // Closed before the certificate read.
                            processFinish(context);
                            // Addressed by container ID, not user ID; the null and type rules
                            // match the other overload.
                            String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, ContainerId);
                            if (cert == null) {
                                netResultVo.setResultCode("-29");
                                netResultVo.setResultDesc("获取证书失败");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                netResultVo.setResultCode("0");
                                netResultVo.setResultDesc("获取成功");
                                if (1 == certType) {
                                    netResultVo.setEncCert(cert);
                                } else {
                                    netResultVo.setSignCert(cert);
                                }
                                certServiceImplInterface.callback(netResultVo);
                            }
                        }

                        @Override
                        public void getFailResult(NetResultVo resultVo) {
                            processFinish(context);
                            netResultVo.setResultCode(resultVo.getResultCode());
                            netResultVo.setResultDesc(resultVo.getResultDesc());
                            certServiceImplInterface.callback(netResultVo);
                        }
                    });
                }

            }

            @Override
            public void getFailResult(NetResultVo resultVo) {
                processFinish(context);
                netResultVo.setResultCode(resultVo.getResultCode());
                netResultVo.setResultDesc(resultVo.getResultDesc());
                certServiceImplInterface.callback(netResultVo);
            }
        });
    }

    @Override
    public String SOF_GenRandom(int bytesLength) throws Exception {
        return null;
    }

    @Override
    public String SOF_GenSymmKey(String uniqueName) throws Exception {
        return null;
    }

    @Override
    public String SOF_CertEncryptData(String plainText, byte[] certData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_CertDecryptData(int encAlgValue, String cipherContent) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_VerifySignedDataByP7(String p7) throws Exception {
        return false;
    }

    @Override
    public String SOF_SignData(String Pin, byte[] dataInput) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_EnvelopeEncrypt(String strPlainText, byte[] certData) throws Exception {
        return null;
    }

    @Override
    public String SOF_Base64Encode(byte[] byteData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_Base64Decode(String base64String) throws Exception {
        return null;
    }

    @Override
    public long SOF_GetSymmKeyID(int encAlgFlag, String DbKey) throws Exception {
        return 0;
    }

    @Override
    public byte[] SOF_EncryptData(long symmkeyid, byte[] data) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_DecryptData(long symmkeyid, byte[] data) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_DestroySymmKey(long symmkeyid) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] plainText) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String certDN, String inputfile, String outputfile) throws Exception {
        return false;
    }

    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String inputfile, String outputfile) throws Exception {
        return false;
    }

}
