/*
 * Implements the security service as a singleton. Each operation checks the caller's arguments,
 * runs a local SDK initialisation through the external-interface service, and gets a PIN either by
 * decrypting a caller-supplied value or from a PIN-entry screen. It then calls the SDK service to
 * sign, verify, encrypt or decrypt, hash, build or open PKCS#7 envelopes, change PINs and look up
 * certificates. Asynchronous operations report through ResultForShieldInterface callbacks, often
 * on the shared netResult object, and many of their paths end in processFinish, which closes the
 * progress dialog and finishes the tracked activities. Entry methods copy their arguments into
 * fields such as businessUserID, businessCode, input, algorithm, operateFlag, applyNum and
 * signStructType, and later callbacks and private helpers read those fields, so each entry method
 * must set them before the flow that depends on them starts.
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
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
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
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;

public class SecurityServiceImplLocal implements SecurityService {
	
	/**
	 * Log tag for the LogHelper calls in the encryption, decryption and envelope helpers; its text
	 * differs from the class name, so log filters should match this string.
	 */
	private String TAG = "SecurityServiceImpl";
	/**
	 * Built in the constructor from the static context. The symmetric, digest and verification
	 * methods use it to fetch the SDK service for ConstantPartOfURL.sdk_switch on each call, while
	 * the signing helpers ask ServiceFactoryImpl.getInstance() without a context.
	 */
	private static ServiceFactory serviceFactory;	
	/**
	 * Besides being handed to the factory, this context hosts the progress dialog and the PIN
	 * screens in most flows. Every call to getInstance(Context) replaces it, so later flows run
	 * against the most recent caller's context.
	 */
	private static Context context;  // 静态的上下文来源于初始化方法中的上下文
	/**
	 * The external-interface, SDK and view services are picked once, in the constructor, by the
	 * three switch strings; changing ConstantPartOfURL after the singleton exists does not change
	 * them.
	 */
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;

	private long oneMinBefore = 0L;
	private long oneMinAfter = 0L;
	/**
	 * One result object is created with the instance and reused by many asynchronous flows. Each
	 * path sets the code and description it needs and hands this same object to the caller's
	 * callback, so a field that the current path does not set, such as sign data or a decrypted
	 * payload, keeps the value from an earlier call.
	 */
	private NetResultVo netResult ;
	/**
	 * Created only together with the first instance in getInstance(Context) and bound to that
	 * call's context. It stores and reads the per-user values kept in preferences (apply numbers,
	 * PIN error counters, container IDs, the key saved under businessUserIDIntent) and encrypts
	 * and decrypts the PIN strings exchanged with callers.
	 */
	private static SecurePreOperate securePreOperate;
	private String mServiceTime;
	
	/**
	 * Set lazily by getInstance(Context); processFinish uses it to finish the tracked activities
	 * at the end of a flow.
	 */
	private static  ActivtyManager activtyManager;
	/**
	 * Singleton holder shared by both getInstance overloads; creation uses a plain null check, so
	 * the first call is expected to come from one thread, such as the main thread.
	 */
	private static SecurityService securityServiceImpl;
	
	/**
	 * Algorithm flag of the current user's certificate. The signing entry points load it from
	 * preferences under businessUserID + "LocalAlgFlag", verification copies it from Variables,
	 * and the business-query path takes it from the server result. signatureData turns "01" into
	 * 101, "02" into 103, and any other value into 0.
	 */
	public static String AlgFlag = "";
	/**
	 * CA flag, loaded the same ways as AlgFlag. The signing helpers compare it with "SDCA00" to
	 * choose signatureShanD over the ordinary signature call, so it must be non-null when they
	 * run.
	 */
	public static String CAFlag = "";
	/**
	 * Public-key type passed to downLoadCert; only the business-query paths and the verification
	 * methods assign it in this class.
	 */
	public static String PubKeyType = "";
	public static String appId = "";
	
	/**
	 * Private, so instances come only from getInstance. It reads the static context, so
	 * getInstance(Context) must have stored one first. Instance field initialisers, including the
	 * three switch strings declared further down, run before this body, so netSwitch, sdkSwitch
	 * and viewSwitch already hold the ConstantPartOfURL values when the services are requested.
	 */
	private SecurityServiceImplLocal(){
		netResult = new NetResultVo();
		serviceFactory = ServiceFactoryImpl.getInstance(context);			
		externalITFService = serviceFactory.getExternalITFService(netSwitch);
		securitySDKService = serviceFactory
				.getSecuritySDKService(sdkSwitch);
		viewService = serviceFactory.getViewService(viewSwitch);	
	}
	
	/**
	 * 获取安全组件SDK 的对象
	 */
	public static SecurityService getInstance(Context currentContext){
		// Stored before the null check, so even when the singleton already exists, the new context
		// replaces the one used for dialogs, PIN screens and processFinish.
		context = currentContext;
		// The preferences helper is created only here, at the same moment as the instance, so
		// getInstance(Context) has to be the first call for that helper to exist.
		if(securityServiceImpl == null){
			securityServiceImpl = new SecurityServiceImplLocal();
			securePreOperate = new SecurePreOperate(currentContext);
		}
		if(activtyManager == null){
			activtyManager = ActivtyManager.getInstance();
		}
		return securityServiceImpl;
	}
	
	/**
	 * 获取实例的方法，此方法只能在安卓初始化后调用
	 */
	public static SecurityService getInstance(){
		// Leaves the static context, the preferences helper and the activity manager untouched, so
		// the instance it returns has those in place only if getInstance(Context) has run at least
		// once.
		if (securityServiceImpl == null){			
			securityServiceImpl = new SecurityServiceImplLocal();	
		}
		return securityServiceImpl;
	}
	
	/**
	 * Business identifiers copied from the latest entry call. Callbacks and private helpers read
	 * these fields rather than their own arguments, so a second call started before the first
	 * finishes changes what the first one uses.
	 */
	private String businessUserID, businessCode,businessNo;
	/**
	 * Last signature produced by signatureData or signatureDatas, or the signature value handed to
	 * verifySignature; after a failed SDK call it is null, which the helpers turn into code -7.
	 */
	private byte[] sign; // 签名结果
	/**
	 * Set only by the two signatureByHash methods. Signing with sign type "2" reads this field
	 * instead of the data argument, so a hash call must store it before signatureData or
	 * signatureDatas runs.
	 */
	private byte[] signContentByte; // 签名原文
	private String containerId; // 证书ID
	/**
	 * Reset to "" at the start of each signing call. When it is non-empty and operateFlag is
	 * "apply" or "update", the signing helpers return it as the signing certificate instead of the
	 * one read from the SDK.
	 */
	private String signCertDownload = ""; //服务器下载的证书数据
	/**
	 * Selects the SDK call. In signatureData, an empty value selects the overload that ends with
	 * 0, and any other value selects the overload that also takes this type and the "扩展字段"
	 * extension. In verifySignature, the same empty/non-empty test picks the four- or six-argument
	 * check.
	 */
	private String signStructType; // 签名结构类型
	/**
	 * Result of the last SDK PIN check, kept in a field so checkPin can read its code after the
	 * try block.
	 */
	private ResultVo checkresult; // 校验返回结果
	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;
	private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
	private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null; // 输入pin的结果
	private String userName; // 用户名
	private String userCode; // 用户标识
	/**
	 * Certificate text from verifySignature or envelopedData; asypart's envelope branch decodes it
	 * as Base64 without line wrapping before building the envelope.
	 */
	private String cert; // 证书
	private UserVo userVo; // 用户信息
	private EntVo entVo; // 企业信息
	/**
	 * Algorithm code shared by several operations: asymmetric encryption and decryption (101 or
	 * 103), digest (301 to 304, parsed from the caller's string), verification, and CSR generation
	 * in resetPin, which overwrites it with the value stored for the container.
	 */
	private int algorithm; // 算法标识
	/**
	 * Holds the one-time symmetric key string returned by EncryptionUtil.getAutoCreateAESKey; its
	 * getBytes() value becomes symkey for the envelope.
	 */
	private String sig; // 签名结果
	/**
	 * Wrong-PIN count for the container, read in modifyPin; five or more makes the flow test
	 * whether the lock time is at least a day old.
	 */
	private int errorNum; // 错误次数
	private String oldPin; // 旧pin
	private String newPin; // 新pin
	private int cacheTime; // 缓存时间
	/**
	 * Public key or certificate passed to asyEncrypt. encrypt hands it to the SDK as bytes when
	 * encryptFlag is 1, and as a String built with the platform default charset when encryptFlag
	 * is 2.
	 */
	private byte[] asyKey; // 非对称加密公钥
	private String envelopedData; // 电子信封
	private byte[] pkcs7Envelope; // 数字信封
	/**
	 * Only 1 and 2 pass asyCheckParams for encryption; decryption never sets it, so it keeps the
	 * value from the last encryption call.
	 */
	private int encryptFlag; // 加密标识
	/**
	 * Both envelope algorithm codes are parsed from the caller's strings in envelopedData; the key
	 * algorithm must be 101, 102 or 103 and the content algorithm 201 or 202.
	 */
	private int encryKeyAlgorithm; // 加密密钥算法
	private int contentEncryAlgorithm; // 内容加密算法
	/**
	 * Static, so the last symmetric results are shared across calls rather than kept per call;
	 * each method also returns the value in its SymResultVo.
	 */
	private static byte[] enpassWord; // 加密结果
	private static byte[] depassWord; // 解密结果
	private byte[] symkey; // 对称密钥
	/**
	 * Data buffer for the current asymmetric, digest, verification or envelope request; decrypt
	 * logs it with new String(input), so it must be non-null when decrypt runs.
	 */
	private byte[] input;
	/**
	 * Equipment ID from the unified signing calls; signatureDatas and resetPin combine it with
	 * businessUserID to build the preference keys for the stored CSR algorithm and container ID.
	 */
	private String EquipmentID; // 业务设备编号
	/**
	 * Holds "apply", "update" or "". The signing and asymmetric paths start a certificate download
	 * when it is "apply" or "update", and the download callbacks use it to decide which stored
	 * apply number to clear.
	 */
	private String operateFlag; // 业务操作方式
	/**
	 * Apply number used for the certificate download, taken from preferences under businessUserID
	 * + "ApplyNum" and, when that is empty, from businessUserID + "ApplyNumUpdate".
	 */
	private String applyNum; // 业务流水号
	/**
	 * These four fields describe the last symmetric or digest operation: result "0" or "1", a
	 * description, and Base64 input and output. They are set just before message 1009 is posted to
	 * myHandler.
	 */
	private String handlerResult = "0"; //
	private String handlerDesc = "";
	private String handlerInput = "input is null";
	private String handlerOutput = "output is null";
	/**
	 * Context captured when a PIN screen reports code "9999" in signaturepart; resetPin opens the
	 * set-PIN screen on it when present and falls back to the static context otherwise.
	 */
	private Context resetPinContext;
	
	private static DigestResultVo abstractResultVo; // 摘要返回结果
	private static SignatureResultVo signatureResultVo; // 签名结果返回结果
	private static SignatureByHashResultVo signatureByHashResultVo; // 签名结果返回结果
	private static AsyEncAndDecResultVo asyEncAndDecResultVo;
	private static AsyResultVo asyResultVo;
	
	/**
	 * Time in milliseconds, read from preferences under containerId + "locktime"; modifyPin
	 * subtracts it from the current time to decide whether a locked PIN may be unlocked.
	 */
	private long lockPinTime = 0;
	
	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that builds the instance, which needs a looper, as the main thread has. It acts only on
	 * message 1009, which the symmetric and digest methods post after each attempt, and answers it
	 * by calling checkInitSDK, whose callbacks only log.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
	
			// Other message codes fall through the switch and are ignored.
			case 1009:
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						LogHelper.e("-----business-1---->>","test"+Variables.BusinessCode);
						LogHelper.e("-----business-2---->>","test"+Variables.businessUserID);						
					}

					@Override
					public void getFailResult(NetResultVo netResultVo) {

					}
				});
				break;
			}
		}
	};
	
	/**
	 * The two show methods display the progress dialog with and without text. The flows use the
	 * no-text one before each long step and dismiss it before opening a PIN screen.
	 */
	public void showRoundProcessDialog(Context context){
		roundProcessDialogloding.showRoundProcessDialog(context);
	}
	public  void showNonTextRoundProcessDialog(Context context){
		roundProcessDialogloding.showRoundProcessDialogloading(context);
	}
	public void dismissRoundProcessDialog(Context context){
		roundProcessDialogloding.dissmissProcessDialog(context);
	}
	/**
	 * Ends a flow by closing the progress dialog and then finishing every activity the activity
	 * manager tracks. Result paths usually call it right after delivering the callback.
	 */
	private void processFinish(Context context){
		dismissRoundProcessDialog(context);
		activtyManager.finishAllActivity();  
	}
	/**
	 *  返回加密结果
	 * @param typeFlag,desc,code,result
	 */
	public NetResultVo returnResultasy(int typeFlag,String desc,String code,byte[] result){
		NetResultVo netRea = new NetResultVo();
		netRea.setResultCode(code);
		netRea.setResultDesc(desc);
		// An empty, non-null array stores no data; with typeFlag 1 it logs an encryption failure.
		if (result != null && result.length == 0){
			if (typeFlag == 1){
				LogHelper.e(TAG, "加密失败------->>");
			}
		}else{
			LogHelper.e(TAG, "加密成功------->>");
			if (typeFlag == 1){
				netRea.setEncData(result);
			}else if (typeFlag == 2){
				netRea.setDecData(result);
			}
		}
		return netRea;		
	}
	/**
	 * 返回结果
	 * @param desc
	 */
	private NetResultVo returnResult(String desc,String code,byte[] result){
		NetResultVo netRea = new NetResultVo();
		netRea.setResultDesc(desc);
		netRea.setResultCode(code);
		netRea.setEncData(result);
		return netRea;
	}
	
	/**
	 * 业务调用签名接口
	 * @param signContent 签名内容
	 * @param businessUserID 业务标识
	 * @param businessCode 业务编码
	 * @param signStructType 签名结构类型
	 * @param businessType 业务类型
	 * @param businessNo 业务流水号
	 */
	@Override
	public void signature(final byte[] signContent, final String businessUserID, final String businessCode,String businessType,final String businessNo, final String pin,
			final String signStructType, final ResultForShieldInterface resultForShield) {
		// "-3" is set before the checks, so every early return below reports it with a
		// field-specific description; the checks stop at the first bad field. signContent must be
		// non-null, since its length is read directly.
		netResult.setResultCode("-3");
		if (!(signContent.length > 0)) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
			return;
		}
		// Each length rule is inclusive: business user ID 1 to 32 characters, business code 1 to
		// 10, business type 1 to 2, business number 1 to 32. For example, business type "01"
		// passes and "001" is rejected; none of these strings may be null.
		if(!(businessUserID.length() <= 32) || businessUserID.length() == 0 || businessUserID.length() > 32){
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(netResult);
			return;
		}
		if(!(businessCode.length() <= 10) || businessCode.length() == 0 || businessCode.length() > 10){
			netResult.setResultDesc("业务编号字段不正确");
			resultForShield.callback(netResult);
			return;
		}
		if(!(businessType.length() <= 2) || businessType.isEmpty() || businessType.length() > 2){
			netResult.setResultDesc("业务类型字段不正确");
			resultForShield.callback(netResult);
			return;
		}
		if(!(businessNo.length() <= 32) || businessNo.length() == 0 || businessNo.length() > 32){
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShield.callback(netResult);
			return;
		}
		// The dialog appears only after all checks pass, so a rejected call returns without any
		// UI.
		showNonTextRoundProcessDialog(context);
		
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.signCertDownload = "";
		this.businessNo = businessNo;
		// The IDs are also copied into Variables, where the message-1009 handler logs them and the
		// envelope-opening helper reads the user ID.
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		this.signStructType = signStructType;
		// The flags for this user come from preferences under businessUserID + "LocalAlgFlag" and
		// "LocalCAFlag"; signatureData later maps AlgFlag to the SDK algorithm code.
		AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalAlgFlag");
		CAFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalCAFlag");
		LogHelper.e("--------->>", "流程提示1");
		// Steps run in order: local SDK init, then a platform-code check for the user, then the
		// PIN path. A failure in either step is passed to the caller as received and ends the
		// flow.
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				// When no cipher equipment ID is set yet, the business user ID is used as it.
				if(Variables.CipherEquipmentID == null ||Variables.CipherEquipmentID.equals("")){
					Variables.CipherEquipmentID = businessUserID;	
				}
				externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {						
							@Override
							public void getSuccessResult(NetResultVo netResultVo) {
								// An empty PIN means the user types it on the PIN screen. The
								// dialog is closed first, and the business user ID is saved under
								// "businessUserIDIntent" before the screen opens.
								if("".equals(pin)){
									dismissRoundProcessDialog(context);
									securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
									viewService.showInputPinActivity(context, new InputPinActivityInterface() {
										@Override
										public void callBackSucess(Context context,
												InputPinActivityCallBackResultVo inputPinActivityCallbackResultVo) {
											// Code "-4" from the screen is returned as -4 with the
											// screen's description; code "0" carries the typed PIN
											// and the time taken.
											if("-4".equals(inputPinActivityCallbackResultVo.getResultCode())){      // 点击返回按钮
												netResult.setResultCode("-4");
												netResult.setResultDesc(inputPinActivityCallbackResultVo.getResultDesc());
												resultForShield.callback(netResult);
											}else if("0".equals(inputPinActivityCallbackResultVo.getResultCode())){  // 点击确定按钮返回pin码
												// Time is in milliseconds and the one-minute limit
												// is inclusive: 59999 signs, while 60000 returns
												// -22.
												if(inputPinActivityCallbackResultVo.getTime()>= 60000){
													netResult.setResultCode("-22");
													netResult.setResultDesc("签名超时");
													resultForShield.callback(netResult);
												}else{
													// 签名流程
													LogHelper.e("---签名方法------->>", "走签名流程");
													showNonTextRoundProcessDialog(context);
													// Sign type "1" signs the signContent argument as
													// given; the helper reports the result and calls
													// processFinish.
													signatureData(inputPinActivityCallbackResultVo.getPin(), signContent, "1",resultForShield,context);
												}
											}
										}		
										@Override
										public void callBackFail(Context context,
												InputPinActivityCallBackResultVo inputPinActivityCallbackResultVo) {			
										}
									});
									// Returns here so the encrypted-PIN branch below does not also
									// run.
									return;
								}

								dismissRoundProcessDialog(context);
								// 判断pin是否合法
								String newPin = securePreOperate.decrypt(pin);
								// A non-empty PIN arrives encrypted; it is decrypted with the
								// preferences helper and checked by the SDK through checkPin. "0"
								// means correct and "pin已锁" means locked; any other answer,
								// including a failed check, is reported as a wrong PIN (-20).
								String pinTrue = checkPin(newPin);
								if ("0".equals(pinTrue)) {
									showNonTextRoundProcessDialog(context);
									signatureData(newPin, signContent, "1",resultForShield,context);
								} else if ("pin已锁".equals(pinTrue)) {
									// A locked PIN gives -23 and a wrong one -20, and both end the
									// flow.
									netResult.setResultCode("-23");
									netResult.setResultDesc("pin码已锁");
									resultForShield.callback(netResult);
									processFinish(context);
								} else {
									netResult.setResultCode("-20");
									netResult.setResultDesc( "pin码错误");
									resultForShield.callback(netResult);
									processFinish(context);
								}
							}
							@Override
							public void getFailResult(NetResultVo netResultVo) {
								resultForShield.callback(netResultVo);
								processFinish(context);
							}
						});
			}

			@Override
			public void getFailResult(NetResultVo retVo) {
				resultForShield.callback(retVo);
				processFinish(context);
			}
		});
	}

	/**
	 * 先查询业务资料，再按证书业务标示和pin是否为空决定签名流程
	 *
	 * @param signContent
	 *            签名原文
	 * @param signType
	 *            1：标准签名 2：非标准签名
	 * @param pin
	 *            pin（加密后的数据）为空则跳输入pin界面获取
	 * @param resultForShield
	 *            结果回调
	 */
	private void signaturepart(final byte[] signContent, final String signType, final String pin,
			final ResultForShieldInterface resultForShield) {

		// 业务资料查询接口
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			// On a successful business query, the returned algorithm, CA and public-key flags
			// replace both the static fields and Variables, so later signing and download calls
			// use the server's values. The next branch depends on operateFlag: for "apply" or
			// "update" a certificate download starts alongside signing; otherwise the flow only
			// signs.
			@Override
			public void getSuccessResult(NetResultVo queryResult) {

				LogHelper.e("----业务资料查询接口---->>", "成功");
				AlgFlag = queryResult.getAlgFlag();
				CAFlag = queryResult.getCAFlag();
				PubKeyType = queryResult.getPubKeyType();
				Variables.AlgFlag = AlgFlag;
				Variables.CAFlag = CAFlag;
				Variables.PubKeyType = PubKeyType;

				securePreOperate.getCertFlag(businessUserID + "CertFlag");

				// In the apply/update branch, the download never holds up signing: signatureData
				// is called right after downLoadCert is started.
				if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
					if ("".equals(pin)) {// 若用户未输入pin，则弹出对话框输入
						// 输入pin过程中无需显示等待进度
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
								if ("-4".equals(vo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(vo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
									return;
								}
								// 获取返回数据成功
								if ("0".equals(vo.getResultCode())) {
									// Apply number fallback: if ApplyNum is empty and
									// ApplyNumUpdate is "U1", "U1" is used; if both are empty, no
									// download starts and signing goes ahead anyway. Both lookups
									// must return non-null values, since isEmpty is called on
									// them.
									applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
									String applyNumUpdate = securePreOperate
											.getApplyNum(businessUserID + "ApplyNumUpdate");
									if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
										applyNum = applyNumUpdate;
									}

									if (!applyNum.isEmpty()) {
										// 证书下载接口
										externalITFService.downLoadCert(businessCode, businessUserID, applyNum,
												AlgFlag, CAFlag, PubKeyType, vo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {
													@Override
													public void getSuccessResult(NetResultVo netResult) {
														LogHelper.e("-------签名---异步下载证书结果码-->>",
																netResult.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",
																netResult.getResultDesc());
														// Only result code "0" saves the downloaded PFX
														// certificate; neither save outcome is reported to
														// the caller.
														if ("0".equals(netResult.getResultCode())) {
															// 保存证书
															externalITFService.savePfxCert(
																	netResult.getCertID(),
																	netResult.getSignCert(),
																	netResult.getEncCert(),
																	netResult.getPfxCertPin(), businessUserID,
																	new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(
																				NetResultVo netResult) {
																			// 保存证书结果不通知页面
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo netResult) {// 保存证书失败也不通知页面
																		}
																	});
														}
													}

													@Override
													public void getFailResult(NetResultVo netResult) {
														// 下载失败不通知页面，走正常签名流程
														LogHelper.e("-------签名---异步下载证书结果码-->>",
																netResult.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",
																netResult.getResultDesc());
													}
												});
									}
									// 显示正在签名等待框
									showNonTextRoundProcessDialog(context);
									// 签名
									signatureData(vo.getPin(), signContent, signType, resultForShield, context);
								}
							}

							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {
							}
						});
					} else {
						// With a supplied PIN, the download uses the applyNum field as it stands
						// from earlier calls rather than a fresh preferences lookup.
						String pin1 = securePreOperate.decrypt(pin);
						String result = checkPin(pin1);
						if ("0".equals(result)) {
							// 下载证书，不等待结果直接签名
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag,
									PubKeyType, pin1, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo netResult) {
											LogHelper.e("-------签名---异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>", netResult.getResultDesc());
										}

										@Override
										public void getFailResult(NetResultVo netResult) {
											LogHelper.e("-------签名---异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>", netResult.getResultDesc());
											// 下载失败不通知页面，走正常签名流程
										}
									});
							signatureData(pin1, signContent, signType, resultForShield, context);
						} else if ("pin已锁".equals(result)) {
							netResult.setResultCode("-23");
							netResult.setResultDesc("证书密码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						} else {
							// 错误提示框
							netResult.setResultCode("-20");
							netResult.setResultDesc("证书密码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				} else {
					// In the non-apply paths, a supplied PIN is checked, and signing uses the
					// business user ID in the field.
					if (!"".equals(pin)) {
						processFinish(context);// 之前在处理等待的时候未关闭转圈，此处需要关闭

						String pin1 = securePreOperate.decrypt(pin);
						String result = checkPin(pin1);
						if ("0".equals(result)) {
							signatureData(pin1, signContent, signType, resultForShield, context);
						} else if ("pin已锁".equals(result)) {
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
					} else {
						// In the non-apply path with an empty PIN, the screen result goes through
						// the same -4, one-minute timeout and signing steps as the entry method,
						// but here each ending also calls processFinish.
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);

						dismissRoundProcessDialog(context);
						// 输入pin过程中无需显示等待进度
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
								if ("-4".equals(vo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(vo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
									return;
								}
								if ("0".equals(vo.getResultCode())) {
									long end = vo.getTime();
									if (end >= 60000) {
										// "签名超时";
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
										processFinish(context);
										return;
									}
									LogHelper.e("---签名方法------->>", "走签名流程");
									// 显示正在签名等待框
									showNonTextRoundProcessDialog(context);
									// 签名
									signatureData(vo.getPin(), signContent, signType, resultForShield, context);
								}
							}

							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {
							}
						});
					}
				}
			}

			@Override
			public void getFailResult(NetResultVo queryResult) {
				// "业务资料查询失败";
				LogHelper.e("---------->>", "业务资料查询失败");
				resultForShield.callback(queryResult);
				processFinish(context);
			}
		});
	}

	/*
	 * 四合一签名：算法标识与业务用户ID取自缓存
	 */
	private void signatureDatas(String pin, byte[] signData, String signType,
			ResultForShieldInterface resultForShield, Context context) {
		// Signs for the unified signing calls. The SDK algorithm comes from preferences under
		// EquipmentID + businessUserID + "CSRalgorithm" and falls back to 0 when it is not a
		// number: "103" gives 103, "" gives 0. The business user ID field is then replaced by the
		// value saved under "businessUserIDIntent", which the two unified calls set to the stored
		// container ID, so the SDK signs with that container.
		LogHelper.e("-------------->", "---进入四合一签名---");
		String platCode = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

		int algType = 0;
		int algTypeInt;
		try {
			algTypeInt = Integer.parseInt(platCode);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			algTypeInt = algType;
		}

		// This local variable shadows the static factory field and is obtained without a context.
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();

		// 业务用户ID
		this.businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
		if ("1".equals(signType)) {
			// A CAFlag equal to "SDCA00" selects signatureShanD, which takes no structure type;
			// any other value uses signature with signStructType and the "扩展字段" extension. CAFlag
			// must be non-null here.
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去", "山东");

				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algTypeInt, 1,
						signData, pin, businessUserID, 0);
			} else {
				// 标准签名接口
				LogHelper.e("----sdk签名入参----->>", "-1--" + algTypeInt);
				LogHelper.e("----sdk签名入参----->>", "-2--" + signData);
				LogHelper.e("----sdk签名入参----->>", "-3--***");
				LogHelper.e("----sdk签名入参----->>", "-4--" + businessUserID);
				LogHelper.e("----sdk签名入参----->>", "-5--" + signStructType);

				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algTypeInt, 1,
						signData, pin, businessUserID, signStructType, "扩展字段");
			}

		} else if ("2".equals(signType)) {
			// 非标准签名
			LogHelper.e("--------->>", "非标准签名的核心流程");
			// Sign type "2" signs signContentByte, the hash stored by signatureByHash, and ignores
			// the signData argument.
			LogHelper.e("----1----->>", "---" + algTypeInt);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---***");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algTypeInt, 2,
					signContentByte, pin, businessUserID, signStructType, "扩展字段");
		}
		LogHelper.e("sign", sign + "");
		// A null SDK result ends the flow with -7; any non-null result is treated as success.
		if (sign == null) {
			// "签名失败";
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(context);
		} else {

			// 签名后取证书，申请或更新证书时优先使用下载的签名证书
			String cert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0,
					businessUserID);
			// The certificate comes from the SDK for Variables.appId under the business user ID;
			// for "apply" or "update", a non-empty signCertDownload replaces it.
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {

				if (signCertDownload == null || "".equals(signCertDownload)) {
					// 拿老签名证书
				} else {
					cert = signCertDownload;
				}
			}
			// The signature serial number is the stored platform ID followed by the current time
			// in milliseconds: "P9" and 123456789 give "P9123456789". If the stored ID is empty,
			// only the digits remain.
			String platCode1 = securePreOperate.getPlatCode(businessUserID + "platFormId");
			// 流水号：平台ID加当前时间
			String serialNumberForSignature = platCode1 + System.currentTimeMillis();
			// 签名成功
			netResult.setResultCode("0");
			// resultDesc为加密后的pin码
			String encryptedPin = securePreOperate.encrypt(pin);

			// The description carries the PIN, encrypted with the same helper whose decrypt is
			// applied to incoming pin arguments. The signature is Base64 without line breaks, and
			// the caller's business number is echoed back as the request serial number.
			netResult.setResultDesc(encryptedPin);
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(cert);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(serialNumberForSignature);
			resultForShield.callback(netResult);
			processFinish(context);
		}

	}


	/**
	 * Signs for the PIN paths of the older entry methods and for most supplied-PIN paths. Unlike
	 * signatureDatas, it keeps the business user ID field as set by the entry call and derives the
	 * algorithm from AlgFlag. Result codes and fields match signatureDatas: -7 on a null
	 * signature, otherwise code 0 with the encrypted PIN, Base64 signature, certificate and serial
	 * numbers.
	 */
	private void signatureData(String pin, byte[] signData, String signType,
							   ResultForShieldInterface resultForShield, Context context) {

		// Example: AlgFlag "02" yields 103; an unknown or empty flag leaves 0, which is passed to
		// the SDK unchanged.
		int algType = 0;// 算法标识 "01"：101，"02"：103
		if ("01".equals(AlgFlag)) {
			algType = 101;
		} else if ("02".equals(AlgFlag)) {
			algType = 103;
		}

		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		if ("1".equals(signType)) {
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去", "山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algType, 1,
						signData, pin, businessUserID, 0);
			} else {
				// Standard signing with a non-empty structure type uses the extended overload; an
				// empty type, as signatureByHash sets, falls back to the overload ending in 0.
				if (!"".equals(signStructType)) {

					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algType, 1,
							signData, pin, businessUserID, signStructType, "扩展字段");
				} else {
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algType, 1,
							signData, pin, businessUserID, 0);
				}
			}

		} else if ("2".equals(signType)) {
			// 非标准签名
			LogHelper.e("--------->>", "非标准签名的核心流程");
			LogHelper.e("----1----->>", "---" + algType);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---***");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			// Sign type "2" here always uses the short overload and signs signContentByte, so no
			// structure type is passed for hash signing.
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algType, 2,
					signContentByte, pin, businessUserID, 0);
		}
		LogHelper.e("sign", sign + "");
		if (sign == null) {
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(context);
			return;
		}
		LogHelper.e("---------------->>", "签名后取证书" + businessUserID);
		// 签名后取证书，申请或更新证书时优先使用下载的签名证书
		String cert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
		if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {

			if (signCertDownload == null || "".equals(signCertDownload)) {
				// 拿老签名证书
			} else {
				cert = signCertDownload;
			}
		}
		String platCode1 = securePreOperate.getPlatCode(businessUserID + "platFormId");
		// 流水号：平台ID加当前时间
		String serialNumberForSignature = platCode1 + System.currentTimeMillis();
		// 签名成功
		netResult.setResultCode("0");
		// resultDesc为加密后的pin码
		String encryptedPin = securePreOperate.encrypt(pin);

		netResult.setResultDesc(encryptedPin);
		netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
		netResult.setSignCert(cert);
		netResult.setSerialNumberForRequest(businessNo);
		netResult.setSerialNumberForSignature(serialNumberForSignature);
		resultForShield.callback(netResult);
		processFinish(context);
		LogHelper.e("内部流程走万", "成功");

	}

    @Override
    public void signatureByHash(final byte[] signContentHash, final int signMechanism, final String businessUserID, final String businessCode,
                                String customArgument, final String businessNo, final String pin, final ResultForShieldInterface resultForShield) {

        // The checks match signature, plus a hash algorithm value that must be non-zero, and the
        // business type is read from customArgument; signContentHash must be non-null.
        netResult.setResultCode("-3");

        /*
         * 校验参数
         * */
        if (signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (signMechanism == 0) {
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
        if (customArgument.length() > 2 || customArgument.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        showNonTextRoundProcessDialog(context);

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.signCertDownload = "";
        // The hash goes into signContentByte and signStructType is forced to "", so signatureData
        // signs the hash with sign type "2" through the overload without structure type.
        this.signContentByte = signContentHash;
        this.businessNo = businessNo;

        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

        this.signStructType = "";

        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");

        LogHelper.e("--------->>","流程提示2");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {

            if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                Variables.CipherEquipmentID = businessUserID;
            }

                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        // PIN handling matches signature: an empty PIN opens the screen with the
                        // one-minute limit, a supplied one is decrypted and checked, and signing
                        // uses sign type "2".
                        if ("".equals(pin)) {

                            dismissRoundProcessDialog(context);
                            // 校验安全键盘输入PIN码
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                @Override
                                public void callBackSucess(Context context, InputPinActivityCallBackResultVo resultVo) {

                                    // 结果码为-4时直接回调并退出
                                    if ("-4".equals(resultVo.getResultCode())) {

                                        netResult.setResultCode("-4");
                                        netResult.setResultDesc(resultVo.getResultDesc());
                                        resultForShield.callback(netResult);
                                        return;
                                    }
                                    if ("0".equals(resultVo.getResultCode())) {

                                        // 输入PIN码超时
                                        if (resultVo.getTime() >= 60000L) {
                                            netResult.setResultCode("-22");
                                            netResult.setResultDesc("签名超时");
                                            resultForShield.callback(netResult);
                                            return;
                                        }else{

                                            LogHelper.e("---签名方法------->>", "走签名流程");
                                            showNonTextRoundProcessDialog(context);
                                            signatureData(resultVo.getPin(), signContentHash, "2", resultForShield, context);
                                        }

                                    }
                                }
                                @Override
                                public void callBackFail(Context context, InputPinActivityCallBackResultVo resultVo) {

                                }

                            });
                        } else {

                            dismissRoundProcessDialog(context);

                            // 获取非安全键盘原始pin码
                            String dePin = securePreOperate.decrypt(pin);
                            // 校验输入的pin码是否正确
                            String resultPin = checkPin(dePin);
                            if ("0".equals(resultPin)) {

                                showNonTextRoundProcessDialog(context);
                                signatureData(dePin, signContentHash, "2", resultForShield, context);
                            } else {
                                if ("pin已锁".equals(resultPin)) {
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

                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);
                    }
                });

            }

            @Override
            public void getFailResult(final NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }
        });
    }

    /*
     * 非对称加解密
     * */
    @Override
    public void asyEncrypt(
            String businessUserID, String businessCode, int algorithm,
            int encryptFlag, final byte[] asyKey, byte[] inputText, ResultForShieldInterface resultForShield) {

        // The arguments go into fields because asyCheckParams, encrypt and decrypt read the
        // fields; only the data array is passed on directly. Mark 1 selects encryption, which
        // needs no PIN.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.encryptFlag = encryptFlag;
        this.asyKey = asyKey;
        this.input = inputText;
        LogHelper.e("logs","进入非对称加密流程>>");

        asyCheckParams(1, inputText, resultForShield, "");
    }

    @Override
    public void asyDecrypt(
            String businessUserID, String businessCode, final int algorithm,
            byte[] input, final String pin,
            final ResultForShieldInterface resultForShield){

        // encryptFlag and asyKey keep whatever values earlier calls set; the mark-2 checks do not
        // look at them, and decrypt does not use them.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;

        this.input = input;
        LogHelper.e("logs","进入非对称解密流程>>");
        asyCheckParams(2, input, resultForShield, pin);
    }

    /**
     * Validates the stored fields, then runs init and the platform-code check before dispatching.
     * For both marks, the business user ID and code must be non-empty and the algorithm must be
     * 101 or 103. For mark 1, the encrypt flag must also be 1 or 2 and both key and data
     * non-empty. Each rejection uses returnResultasy type 1 with code -3 and involves no dialog or
     * processFinish.
     */
    private void asyCheckParams(final int mark, final byte[] data, final ResultForShieldInterface resultForShield, final String pin) {

        // 参数校验
        if (businessUserID == null || businessUserID.equals("")) {
            resultForShield.callback(returnResultasy(1, "参数错误：业务用户标识字段不正确", "-3", null));
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            resultForShield.callback(returnResultasy(1, "参数错误：业务编号字段不正确", "-3", null));
            return;
        }
        if (algorithm != 101 && algorithm != 103) {
            resultForShield.callback(returnResultasy(1, "参数错误：算法标识字段不正确", "-3", null));
            return;
        }
        if (mark == 1 && encryptFlag != 1 && encryptFlag != 2) {
            resultForShield.callback(returnResultasy(1, "参数错误：加密标识字段不正确", "-3", null));
            return;
        }
        if (mark == 1 && (asyKey == null || asyKey.length == 0)) {
            resultForShield.callback(returnResultasy(1, "参数错误：公钥/证书字段不正确", "-3", null));
            return;
        }
        if (mark == 1 && (data == null || data.length == 0)) {
            resultForShield.callback(returnResultasy(1, "参数错误：待处理字段不正确", "-3", null));
            return;
        }

        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {

                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }

                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {

                        // Mark 1 encrypts right away with the stored key and data. Mark 2 obtains
                        // a PIN first, from the screen or by decrypting and checking the supplied
                        // value.
                        if (mark == 1){

                            encrypt(context, 1, resultForShield);

                        }else if (mark == 2){

                            if ("".equals(pin)) {

                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                    @Override
                                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo result) {

                                        // Any screen result other than "0", including -4, is
                                        // returned with its own code and description through
                                        // returnResultasy type 2, which adds no data.
                                        if (!"0".equals(result.getResultCode())) {
                                            resultForShield.callback(returnResultasy(2, result.getResultDesc(), result.getResultCode(), null));
                                            processFinish(context);
                                            return;
                                        }
                                        LogHelper.e("---非对称加解密方法------->>", "走非对称加解密流程");
                                        showNonTextRoundProcessDialog(context);
                                        decrypt(context, result.getPin(), 2, resultForShield);

                                    }

                                    @Override
                                    public void callBackFail(Context context, InputPinActivityCallBackResultVo result) {

                                    }
                                });

                            } else {

                                // 获取非安全键盘原始pin码
                                String dePin = securePreOperate.decrypt(pin);
                                // 校验输入的pin码是否正确
                                String resultPin = checkPin(dePin);
                                if ("0".equals(resultPin)) {

                                    showNonTextRoundProcessDialog(context);
                                    decrypt(context, dePin, 2, resultForShield);
                                } else {
                                    if ("pin已锁".equals(resultPin)) {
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
            public void getFailResult(final NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }
        });
    }

		/**
	 * 本地实现
	 */
	private void asypart(final int flag,final ResultForShieldInterface cInterface,final String businessPubSalt) {
		// Handles four operations chosen by flag: 1 encrypts, 2 decrypts, 3 builds a PKCS#7
		// envelope, 4 opens one. businessPubSalt plays the role of the encrypted PIN: empty opens
		// the PIN screen, otherwise it is decrypted and checked. Whether the SDK already holds a
		// certificate for the user decides between the branches below and the download branch at
		// the end.
		final String certInfo = securitySDKService.getCert(Variables.appId,0,businessUserID);

		// Reads both stored apply numbers up front; the branches below test the update number to
		// decide whether a pending certificate update should be downloaded.
		applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
		final String updateApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");

		if (certInfo != null && !"".equals(certInfo)) { // 已加载证书

			if (flag == 1) {
				// CertTimeCheck decides validity. A positive result means the certificate is in
				// date. 0 means expired: it records "outtime" under businessUserID + "OUTTIMECERT"
				// and returns -9. A negative value returns -4. Encryption needs no PIN.
				long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
				if (certTime > 0) {
					LogHelper.e("---------->>", "证书正常");
					encrypt(context, 1, cInterface);
					return;
				}
				if (certTime == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
					LogHelper.e("---------->>", "证书已过期");
					cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
					processFinish(context);
					return;
				}
				LogHelper.e("---------->>", "系统异常");
				cInterface.callback(returnResultasy(flag, "验证证书有效出错--系统异常", "-4", null));
				processFinish(context);
				return;
			}
			if (flag == 3) {
				long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
				if (certTime > 0) {
					LogHelper.e("---------->>", "证书正常");
					LogHelper.e("---------->>", "开始封装数字信封");
					LogHelper.e("-----证书----->>", "开始封装数字信封" + cert);
					// The envelope uses the cert field decoded from Base64, a new symmetric key
					// from EncryptionUtil, and the algorithm codes and input stored by
					// envelopedData. A null result gives -18; otherwise code 0 carries the
					// envelope bytes.
					byte[] byteCert = Base64.decode(cert.getBytes(),
							Base64.NO_WRAP);
					sig = EncryptionUtil.getAutoCreateAESKey();
					symkey = sig.getBytes();

					LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + contentEncryAlgorithm);
					LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + encryKeyAlgorithm);

					byte[] rtnData = securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, byteCert, contentEncryAlgorithm, symkey, input);
					if (rtnData == null) {
						netResult.setResultCode("-18");
						netResult.setResultDesc("封装数字信封失败");
						cInterface.callback(netResult);
						processFinish(context);
					} else {
						netResult.setResultCode("0");
						netResult.setResultDesc("成功");
						netResult.setEnvelopedData(rtnData);
						cInterface.callback(netResult);
						processFinish(context);
					}
				} else if (certTime == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
					LogHelper.e("---------->>", "证书已过期");
					cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
					processFinish(context);
				} else {
					LogHelper.e("---------->>", "系统异常");
					cInterface.callback(returnResultasy(flag, "验证证书有效出错--系统异常", "-4", null));
					processFinish(context);
				}
				return;
			}
			if (flag == 4) {
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", String.valueOf(applyNum));
				// With a pending update number, opening the envelope also downloads the updated
				// certificate with the entered PIN; the envelope is opened right after the
				// download starts, without waiting for it.
				if (updateApplyNum != null && !"".equals(updateApplyNum)) {
					if ("".equals(businessPubSalt)) {
						operateFlag = "update";
						this.applyNum = updateApplyNum;
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(Context context,	InputPinActivityCallBackResultVo resultVo) {
										if ("0".equals(resultVo.getResultCode())) {
											externalITFService.downLoadCert(businessCode, businessUserID,
													applyNum, AlgFlag, CAFlag,PubKeyType,
													resultVo.getPin(),
													new ExternalITFServiceNormalImpl.NetResult() {
														@Override
														public void getSuccessResult(NetResultVo netResultVo) {
															LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
															LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
															if ("0".equals(netResultVo.getResultCode())) {
																// After a successful download, the matching stored
																// apply number is cleared, so later calls no longer
																// see a pending apply or update, and the PFX
																// certificate is saved; the save result is only
																// logged.
																if("update".equals(operateFlag)){
																	securePreOperate.setApplyNum(businessUserID+ "ApplyNumUpdate", "");
																}else{
																	securePreOperate.setApplyNum(businessUserID+ "ApplyNum", "");
																}
																externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(), netResultVo.getEncCert(), netResultVo.getPfxCertPin(),businessUserID, new ExternalITFServiceNormalImpl.NetResult(){
																	@Override
																	public void getSuccessResult(NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+"--"+ netResultVo.getResultDesc());
																	}
																	@Override
																	public void getFailResult(NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+"--"+ netResultVo.getResultDesc());
																	}
																});
															}
														}

														@Override
														public void getFailResult(NetResultVo netResultVo) {
														}
													});
											showNonTextRoundProcessDialog(context);
											ParseP7EnvelopedData(pkcs7Envelope,resultVo.getPin(),cInterface);// 解密P7证书
										} else {
											NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
											cInterface.callback(netResultVo);
											processFinish(SecurityServiceImplLocal.context);
										}
									}

									@Override
									public void callBackFail(Context context,
											InputPinActivityCallBackResultVo resultVo) {

									}
								});
						return;
					} else {

						// With a supplied value, the PIN is decrypted and must check as "0"; any
						// other result, including a locked PIN, is returned as -20 here.
						String pinForVerify = securePreOperate.decrypt(businessPubSalt);

						if ("0".equals(checkPin(pinForVerify))) {
							operateFlag = "update";

							this.applyNum = updateApplyNum;
							externalITFService.downLoadCert(businessCode,businessUserID, updateApplyNum, AlgFlag, CAFlag,PubKeyType, pinForVerify,new ExternalITFServiceNormalImpl.NetResult() {
												@Override
												public void getSuccessResult(NetResultVo netResultVo) {
													LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
													LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
													if ("0".equals(netResultVo.getResultCode())) {
														if("update".equals(operateFlag)){
															securePreOperate.setApplyNum(businessUserID+ "ApplyNumUpdate","");
														}else{
															securePreOperate.setApplyNum(businessUserID + "ApplyNum","");
														}
														externalITFService.savePfxCert(netResultVo.getCertID(),
																netResultVo.getSignCert(),netResultVo.getEncCert(),
																netResultVo.getPfxCertPin(),
																businessUserID,
																new ExternalITFServiceNormalImpl.NetResult() {
																	@Override
																	public void getSuccessResult(
																			NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+ "--"+ netResultVo.getResultDesc());
																	}

																	@Override
																	public void getFailResult(
																			NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+ "--"+ netResultVo.getResultDesc());
																	}
																});
													}
												}

												@Override
												public void getFailResult(NetResultVo netResultVo) {

												}
											});
							ParseP7EnvelopedData(pkcs7Envelope,pinForVerify,cInterface);
						} else {
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}
					}
				} else {
					// With no pending update, operateFlag is cleared and the certificate date is
					// checked before asking for the PIN; only an in-date certificate reaches the
					// envelope step.
					operateFlag = "";
					long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
					if (certTime > 0) {
						if ("".equals(businessPubSalt)) {
							LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
							securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
							dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(
									context,	new InputPinActivityInterface() {
										@Override
										public void callBackSucess(Context context,
												InputPinActivityCallBackResultVo resultVo) {
											if ("0".equals(resultVo.getResultCode())) {
												showNonTextRoundProcessDialog(context);
												ParseP7EnvelopedData(pkcs7Envelope,resultVo.getPin(),cInterface);

											}else {
												NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
												cInterface.callback(netResultVo);
												processFinish(SecurityServiceImplLocal.context);
											}
										}

										@Override
										public void callBackFail(Context context,
												InputPinActivityCallBackResultVo resultVo) {

										}
									});
							return;
						} else {
							String pinForVerify = securePreOperate.decrypt(businessPubSalt);
							if ("0".equals(checkPin(pinForVerify))) {
								ParseP7EnvelopedData(pkcs7Envelope,pinForVerify,cInterface);
							} else {
								cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
								processFinish(context);
							}
						}
					} else if (certTime == 0) {
						securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
						LogHelper.e("---------->>", "证书已过期");
						cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
						processFinish(context);
					} else {
						LogHelper.e("---------->>", "系统异常");
						cInterface.callback(returnResultasy(flag, "系统异常", "-4", null));
						processFinish(context);
					}
				}
				return;
			}
			// Flags 1, 3 and 4 all return above, so only other flag values reach this part. It
			// follows the same update-then-date pattern and, for flag 2, ends in decrypt.
			LogHelper.e("------更新证书流水号---->>>", String.valueOf(applyNum));
			if (updateApplyNum != null && !"".equals(updateApplyNum)) {
				if ("".equals(businessPubSalt)) {
					operateFlag = "update";
					this.applyNum = updateApplyNum;
					securePreOperate.setInfoOfCustomer("businessUserIDIntent",
							businessUserID);
					dismissRoundProcessDialog(context);
					viewService.showInputPinActivity(context,
							new InputPinActivityInterface() {
								@Override
								public void callBackSucess(Context context,
										InputPinActivityCallBackResultVo resultVo) {
									if ("0".equals(resultVo.getResultCode())) {
										externalITFService.downLoadCert(
												businessCode, businessUserID,
												applyNum, AlgFlag, CAFlag,PubKeyType,
												resultVo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {

													@Override
													public void getSuccessResult(
															NetResultVo netResultVo) {
														LogHelper.e("-------异步下载证书结果码-->>",
																		netResultVo.getResultCode());
														LogHelper.e("-------异步下载证书结果描述-->>",
																		netResultVo.getResultDesc());
														if ("0".equals(netResultVo.getResultCode())) {
															if ("update".equals(operateFlag)) {
																securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
															} else {
																securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
															}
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
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																							netResultVo.getResultCode()
																							+ "--"
																							+ netResultVo.getResultDesc());
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo netResultVo) {
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																							netResultVo.getResultCode()
																							+ "--"
																							+ netResultVo.getResultDesc());
																		}
																	});
														}
													}

													@Override
													public void getFailResult(
															NetResultVo netResultVo) {
													}
												});
										showNonTextRoundProcessDialog(context);
										if(flag == 1){//非对称加密
											encrypt(context, 1, cInterface);
										}else if(flag == 2){//非对称解密
											decrypt(context, resultVo.getPin(), 2, cInterface);
										}
									}else {
										NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
										cInterface.callback(netResultVo);
										processFinish(SecurityServiceImplLocal.context);
									}
								}

								@Override
								public void callBackFail(Context context,
										InputPinActivityCallBackResultVo resultVo) {

								}
							});
					return;
				} else {
					String pinForVerify = securePreOperate
							.decrypt(businessPubSalt);
					// Here a locked PIN is told apart from a wrong one: -23 versus -20.
					String bResult = checkPin(pinForVerify);
					if ("0".equals(bResult)) {
						operateFlag = "update";
						this.applyNum = updateApplyNum;
						externalITFService.downLoadCert(businessCode,
								businessUserID, updateApplyNum, AlgFlag, CAFlag,PubKeyType,
								pinForVerify,
								new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(
											NetResultVo netResultVo) {
										LogHelper.e("-------异步下载证书结果码-->>",
														netResultVo.getResultCode());
										LogHelper.e("-------异步下载证书结果描述-->>",
														netResultVo.getResultDesc());
										if ("0".equals(netResultVo.getResultCode())) {
											if ("update".equals(operateFlag)) {
												securePreOperate.setApplyNum(
														businessUserID
																+ "ApplyNumUpdate",
														"");
											} else {
												securePreOperate.setApplyNum(
														businessUserID
																+ "ApplyNum", "");
											}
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
															LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																			netResultVo
																					.getResultCode()
																			+ "--"
																			+ netResultVo
																					.getResultDesc());
														}

														@Override
														public void getFailResult(
																NetResultVo netResultVo) {
															LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																			netResultVo
																					.getResultCode()
																			+ "--"
																			+ netResultVo
																					.getResultDesc());
														}
													});
										}
									}

									@Override
									public void getFailResult(
											NetResultVo netResultVo) {

									}
								});
						if(flag == 1){//非对称加密
							encrypt(context, 1, cInterface);
						}else if(flag == 2){//非对称解密
							decrypt(context, pinForVerify, 2, cInterface);
						}
					} else {
						if ("pin已锁".equals(bResult)) {
							cInterface.callback(returnResultasy(flag, "pin码已锁", "-23", null));
							processFinish(context);
						} else {
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}

					}
				}
			} else {
				// Without a pending update, the certificate must be in date; the PIN then comes
				// from the screen or from the decrypted value before decrypt runs.
				operateFlag = "";
				long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
				if (certTime > 0) {
					if ("".equals(businessPubSalt)) {
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,new InputPinActivityInterface() {
									@Override
									public void callBackSucess(	Context context,InputPinActivityCallBackResultVo resultVo) {
										if ("0".equals(resultVo.getResultCode())) {
											showNonTextRoundProcessDialog(context);
											decrypt(context,resultVo.getPin(), 2,cInterface);
										}else {
											NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
											cInterface.callback(netResultVo);
											processFinish(SecurityServiceImplLocal.context);
										}
									}
									@Override
									public void callBackFail(Context context,InputPinActivityCallBackResultVo resultVo) {
									}
								});
						return;
					} else {
						String pinForVerify = securePreOperate.decrypt(businessPubSalt);
						String bResult = checkPin(pinForVerify);
						if ("0".equals(bResult)) {
							decrypt(context, pinForVerify, 2, cInterface);
						} else {
							if ("pin已锁".equals(bResult)) {
								cInterface.callback(returnResultasy(flag, "pin码已锁", "-23", null));
								processFinish(context);
							} else {
								cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
								processFinish(context);
							}
						}
					}
				} else if (certTime == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
					LogHelper.e("---------->>", "证书已过期");
					cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
					processFinish(context);
				} else {
					LogHelper.e("---------->>", "系统异常");
					cInterface.callback(returnResultasy(flag, "系统异常", "-4", null));
					processFinish(context);
				}
			}
			return;
		}

		// 未加载过证书：根据申请或更新流水号下载证书
		LogHelper.e("------申请证书流水号---->>>", String.valueOf(applyNum));
		// No certificate is loaded yet, and a stored apply number takes precedence over an update
		// number. Apply "A1" with update "U1" downloads "A1" as "apply"; an empty apply number
		// with "U1" switches to "U1" as "update"; if both are empty or blank, the call returns -6
		// and ends the flow.
		String currentApplyNum = this.applyNum;
		if (currentApplyNum != null && !currentApplyNum.trim().equals("")) {
			operateFlag = "apply";
		} else if (updateApplyNum != null && !updateApplyNum.trim().equals("")) {
			this.applyNum = updateApplyNum;
			operateFlag = "update";
		} else {
			operateFlag = "";
		}
		if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
			operateFlag = "";
			cInterface.callback(returnResultasy(flag, "证书不存在", "-6", null));
			processFinish(context);
			return;
		}
		// As elsewhere, the download runs in the background and the operation starts right after
		// it is requested.
		if ("".equals(businessPubSalt)) {
			securePreOperate.setInfoOfCustomer("businessUserIDIntent",
					businessUserID);
			dismissRoundProcessDialog(context);
			viewService.showInputPinActivity(context,
					new InputPinActivityInterface() {
						@Override
						public void callBackSucess(Context context,
								InputPinActivityCallBackResultVo resultVo) {
							if ("0".equals(resultVo.getResultCode())) {
								securePreOperate.getCertFlag(businessUserID + "CertFlag");
								externalITFService.downLoadCert(
										businessCode, businessUserID,
										applyNum, AlgFlag, CAFlag,PubKeyType,
										resultVo.getPin(),
										new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(
													NetResultVo netResultVo) {
												LogHelper.e("-------异步下载证书结果码-->>",
																netResultVo.getResultCode());
												LogHelper.e("-------异步下载证书结果描述-->>",
																netResultVo.getResultDesc());
												if ("0".equals(netResultVo.getResultCode())) {
													if ("update".equals(operateFlag)) {
														securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
													} else {
														securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
													}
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
																	LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																					netResultVo.getResultCode()
																					+ "--"
																					+ netResultVo.getResultDesc());
																}

																@Override
																public void getFailResult(
																		NetResultVo netResultVo) {
																	LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																					netResultVo.getResultCode()
																					+ "--"
																					+ netResultVo.getResultDesc());
																}
															});
												}
											}

											@Override
											public void getFailResult(
													NetResultVo netResultVo) {
											}
										});
								showNonTextRoundProcessDialog(context);
								if(flag == 1){//非对称加密
									encrypt(context, 1, cInterface);
								}else if(flag == 2){//非对称解密
									decrypt(context, resultVo.getPin(), 2, cInterface);
								}
							}
						}

						@Override
						public void callBackFail(Context context,
								InputPinActivityCallBackResultVo resultVo) {

						}
					});
			return;
		}
		// On the supplied-value path, a correct PIN starts the download and then the operation; a
		// locked PIN gives -23 and a wrong one -20, both on the shared result object.
		String pinForVerify = securePreOperate.decrypt(businessPubSalt);
		String bResult = checkPin(pinForVerify);
		if ("0".equals(bResult)) {
			externalITFService.downLoadCert(businessCode,
					businessUserID, this.applyNum, AlgFlag, CAFlag,PubKeyType,
					pinForVerify,
					new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(
								NetResultVo netResultVo) {
							LogHelper.e("-------异步下载证书结果码-->>",
											netResultVo.getResultCode());
							LogHelper.e("-------异步下载证书结果描述-->>",
											netResultVo.getResultDesc());
							if ("0".equals(netResultVo.getResultCode())) {
								if ("update".equals(operateFlag)) {
									securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
								} else {
									securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
								}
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
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																netResultVo.getResultCode()
																+ "--"
																+ netResultVo.getResultDesc());
											}

											@Override
											public void getFailResult(
													NetResultVo netResultVo) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																netResultVo.getResultCode()
																+ "--"
																+ netResultVo.getResultDesc());
											}
										});
							}
						}

						@Override
						public void getFailResult(
								NetResultVo netResultVo) {

						}
					});
			if(flag == 1){//非对称加密
				encrypt(context, 1, cInterface);
			}else if(flag == 2){//非对称解密
				decrypt(context, pinForVerify, 2, cInterface);
			}
			return;
		}
		if ("pin已锁".equals(bResult)) {
			netResult.setResultCode("-23");
			netResult.setResultDesc("pin码已锁");
			cInterface.callback(netResult);
			processFinish(context);
			return;
		}
		netResult.setResultCode("-20");
		netResult.setResultDesc("pin码错误");
		cInterface.callback(netResult);
		processFinish(context);
	}

	//解密cms p7 信封
	private void ParseP7EnvelopedData(byte[] pkcs7Envelope,String userPin,ResultForShieldInterface callBack){
		// Opens the stored PKCS#7 envelope with the SDK for Variables.businessUserID, not the
		// instance field, so the ID must already be in Variables. Success returns code 0 with the
		// PIN re-encrypted in the description and the content as decData; a null result returns
		// -19. Both outcomes end with processFinish.
		LogHelper.e(TAG, "pkcs7Envelope："+Base64.encodeToString(pkcs7Envelope, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID："+Variables.businessUserID);
		byte[] source = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID,userPin, pkcs7Envelope);
		if(source != null){
			netResult.setResultCode("0");
			String netResultDesc1 = securePreOperate.encrypt(userPin);
			netResult.setResultDesc(netResultDesc1);//获取加密结果
			netResult.setDecData(source);//拆解结果
			callBack.callback(netResult);
			processFinish(context);//解密结束
		}else{
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			callBack.callback(netResult);
			processFinish(context);//解密结束
		}
	}

	// 加密
	private void encrypt(Context baseService,int requestId,
			ResultForShieldInterface resultForShieldInterface) {
		// The baseService argument is used only as the context for processFinish, and requestId
		// becomes returnResultasy's type, so 1 puts the ciphertext in encData. With encryptFlag 1
		// the key is passed as bytes, with 2 as a String made with the platform default charset;
		// any other flag leaves encData null, which is reported as -1.
		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);
			try {
			byte[] encData = null;
				if(encryptFlag ==1){
					encData = securitySDKService.asyEncrypt(algorithm, asyKey, input);
				}else if(encryptFlag==2){
					encData = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
				}
				
				LogHelper.e(TAG, "加密结果------->>"+encData);
				if (!"".equals(encData) && encData != null) {
					LogHelper.e(
							TAG,
							"非对称解密,加密密文---->>"
									+ new String(encData)
									+ "-----base64.encode---->>"
									+ Base64.encodeToString(encData,
											Base64.NO_PADDING | Base64.NO_WRAP));
					resultForShieldInterface.callback(returnResultasy(requestId,"加密成功",
							"0", encData));
					processFinish(baseService);
				} else {
					resultForShieldInterface.callback(returnResultasy(requestId,"加密失败",
							"-1", null));
					processFinish(baseService);
				}
			} catch (Exception e) {
				// Any exception from the SDK call or the logging gives -4 "系统异常" and still ends
				// the flow.
				LogHelper.e(TAG, "error------->>" + e);
				resultForShieldInterface.callback(returnResultasy(requestId,"系统异常",
						"-4", null));
				processFinish(baseService);
			}
	}

	// 解密
	public void decrypt(Context baseService,String userPin,
			int requestId,ResultForShieldInterface resultForShieldInterface) {
		// Decrypts the stored input with the SDK, using the business user ID field and the given
		// plain PIN. Success returns code 0 with the PIN re-encrypted as the description and, when
		// requestId is 2, the plain text as decData. A null result gives -1 and an exception -4,
		// each followed by processFinish.
		LogHelper.e(TAG, "进入非对称解密");
		LogHelper.e(
				TAG,
				"非对称解密,待解密原文---->>"
						+ new String(input)
						+ "-----base64.encode---->>"
						+ Base64.encodeToString(input,
								Base64.NO_PADDING | Base64.NO_WRAP));
		try {
			byte[] decData = securitySDKService.asyDecrypt(algorithm,
					input, userPin, businessUserID);
			LogHelper.e("解密", decData+"");
			if (!"".equals(decData) && decData != null) {
				LogHelper.e(
						TAG,
						"非对称解密,解密后长度---->>"
								+ decData.length);
				String netResultDesc = securePreOperate.encrypt(userPin);
				resultForShieldInterface.callback(returnResultasy(requestId,netResultDesc,
						"0", decData));
				processFinish(baseService);//解密结束
			} else {
				resultForShieldInterface.callback(returnResultasy(requestId,"解密失败",
						"-1", null));
				processFinish(baseService);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultForShieldInterface.callback(returnResultasy(requestId,"系统异常",
					"-4", null));
			processFinish(baseService);
		}
	}

	@Override
	public SymResultVo symEncrypt(String businessUserID,
			String businessCode, int algorithm, int cipher_tag,byte[] iv, byte[] symmKey, byte[] sour) {
		// Runs synchronously and returns its result instead of using a callback; it runs no SDK
		// init and shows no dialog. The data, IDs and key must be non-empty, otherwise the result
		// is -3; iv and cipher_tag are passed to the SDK unchecked.
		SymResultVo symResult = new SymResultVo();
		if (sour == null || sour.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symmKey == null
				|| symmKey.length == 0) {		
			symResult.setResultCode("-3");
			symResult.setResultDesc("参数错误");
			LogHelper.e("", "1");
			return symResult;
		}
		try {
			enpassWord = serviceFactory.getSecuritySDKService(					
					ConstantPartOfURL.sdk_switch).symEncrypt(
					algorithm, cipher_tag, iv, symmKey,sour);
			LogHelper.e("加密",
					android.util.Base64.encodeToString(enpassWord, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
			if (!"".equals(enpassWord) && enpassWord != null) {
				
				LogHelper.e("", "jinqu");
				symResult.setResultCode("0");
				symResult.setResultDesc("成功");
				symResult.setEncData(enpassWord);
				
				handlerResult = "0";
				handlerDesc = "对称加密成功";
				handlerInput = android.util.Base64.encodeToString(sour, android.util.Base64.NO_WRAP);
				handlerOutput = android.util.Base64.encodeToString(enpassWord,
						android.util.Base64.NO_WRAP);
				// Posting 1009 makes the handler call checkInitSDK after this method has returned,
				// on the handler's thread; the returned result does not wait for it.
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;

			} else {
				
				symResult.setResultCode("-1");				
				symResult.setResultDesc("加密失败");
				symResult.setEncData(enpassWord);
				handlerResult = "1";
				handlerDesc = "对称加密失败";
				handlerInput = android.util.Base64.encodeToString(sour, android.util.Base64.NO_WRAP);
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;
			}
		} catch (Exception e) {
			// An exception returns -1 without posting 1009 or setting the handler fields.
			LogHelper.e("", "2");
			symResult.setResultCode("-1");
			symResult.setResultDesc("加密失败");
			return symResult;
		}
	}

	@Override
	public SymResultVo symDecrypt(String businessUserID,
			String businessCode, int algorithm, int cipher_tag,byte[] iv, byte[] symmKey, byte[] encData) {
		// Mirrors symEncrypt for decryption, with the same checks, return codes and 1009 message;
		// the plain text goes into decData.
		SymResultVo symResult = new SymResultVo();
		if (encData == null || encData.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symmKey == null
				|| symmKey.length == 0) {
			
			symResult.setResultCode("-3");
			symResult.setResultDesc("参数错误");
			return symResult;
		}	
		try {
			depassWord = serviceFactory.getSecuritySDKService(
					ConstantPartOfURL.sdk_switch).symDecrypt(
					algorithm, cipher_tag, iv, symmKey,encData);
			LogHelper.e("解密", depassWord + "");
			if (!"".equals(depassWord) && depassWord != null) {
				
				symResult.setResultCode("0");
				symResult.setResultDesc("成功");
				symResult.setDecData(depassWord);
				
				handlerResult = "0";
				handlerDesc = "对称解密成功";
				handlerInput = android.util.Base64.encodeToString(encData, android.util.Base64.NO_WRAP);
				handlerOutput = android.util.Base64.encodeToString(depassWord,
						android.util.Base64.NO_WRAP);
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;
			} else {
				
				symResult.setResultCode("-1");				
				symResult.setResultDesc("解密失败");
				symResult.setDecData(depassWord);
				
				handlerResult = "1";
				handlerDesc = "对称解密失败";
				handlerInput = android.util.Base64.encodeToString(encData, android.util.Base64.NO_WRAP);
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;
			}
		} catch (Exception e) {			
			symResult.setResultCode("-1");				
			symResult.setResultDesc("解密失败");
			return symResult;
		}
	}

	@Override
	public String getVersion() {
		// Returns the constant from ConstantPartOfURL; no SDK call is made.
		return ConstantPartOfURL.sdk_version;
	}

	@Override
	public void getHash(String businessUserID, String businessCode,
			String algorithm, byte[] input,
			ResultForShieldInterface resultForShieldInterface) {
		// Uses a new result object instead of the shared netResult, so digest results never carry
		// values left by other flows.
		final NetResultVo netResult = new NetResultVo();
		netResult.setResultCode("-3");
		
		if (businessUserID == null || businessUserID.equals("")) {
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		// Only the strings "301" to "304" pass; the same string is later parsed with
		// Integer.parseInt for the SDK, so "301" becomes 301.
		if(!("301").equals(algorithm)&&!("302").equals(algorithm)&&!("303").equals(algorithm)&&!("304").equals(algorithm) ){
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (input == null || input.length == 0) {
			netResult.setResultDesc("参数错误: 摘要原文为空");
			resultForShieldInterface.callback(netResult);
			return;
		}
		showNonTextRoundProcessDialog(context);
		
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm = Integer.parseInt(algorithm);
		this.input = input;
		externalITFService
				.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
							Variables.CipherEquipmentID = businessUserID;
						}
						// The digest is computed and reported before processFinish closes the
						// dialog.
						getHash(algorithm,input, resultForShieldInterface);
						processFinish(context);
					}

					@Override
					public void getFailResult(NetResultVo result) {
						resultForShieldInterface.callback(result);
						processFinish(context);
					}
				});	
	}
	
	private void getHash(String algorithm,
			byte[] input, ResultForShieldInterface resultForShieldInterface) {
		// The hash is Base64-encoded without wrapping and the text's bytes are returned in
		// encData, so a 32-byte digest comes back as 44 bytes (ceil(32/3) * 4). A null or empty
		// hash returns code "1" with no data. Both outcomes post message 1009.
		byte[]  hash = serviceFactory.getSecuritySDKService(
				ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm),
				input);
		if (hash == null || hash.length == 0) {
			resultForShieldInterface.callback(returnResult(
					"摘要错误", 
					"1", null));
			
			handlerResult = "1";
			handlerDesc = "摘要失败";
			handlerInput = android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
			
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			return;
		} else {
			
			resultForShieldInterface.callback(returnResult(
					"成功", 
					"0",
					Base64.encode(hash,Base64.NO_WRAP )));
			
			handlerResult = "0";
			handlerDesc = "摘要成功";
			handlerInput = android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
			handlerOutput = android.util.Base64.encodeToString(hash, android.util.Base64.NO_WRAP);
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			return;
		}
	}
	
	@Override
	public byte[] getHash(int algorithm, byte[] inData) {
		// Synchronous digest straight from the SDK, with no checks, init, dialog or message; the
		// hash bytes are returned as the SDK gives them.
		return serviceFactory.getSecuritySDKService(
				ConstantPartOfURL.sdk_switch).getHash(algorithm, inData);
	}

	@Override
	public void verifySignature(String businessUserID,
			String businessCode, int algorithm, byte[] input, String cert,
			byte[] sign,String signStructType,
			ResultForShieldInterface resultForShieldInterface) {
		// Checks come first, then state, then init. algorithm must be 101 or 103, and the
		// certificate, original data and signature must be non-empty. SDK code 0 becomes "0" and
		// any other code becomes "1".
		final NetResultVo netResult = new NetResultVo();
		netResult.setResultCode("-3");
		if (businessUserID == null || businessUserID.equals("")) {			
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (103 != algorithm && 101 != algorithm) {
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (input == null || input.length <= 0) {
			netResult.setResultDesc("参数错误：签名原文字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (cert == null || cert.equals("")) {
			netResult.setResultDesc("参数错误：X509证书字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (sign == null || sign.length <= 0) {
			netResult.setResultDesc("参数错误：签名值字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm = algorithm;
		this.input = input;
		this.cert = cert;
		this.sign = sign;
		Variables.BusinessCode = businessCode;
		Variables.businessUserID =businessUserID;
		this.signStructType = signStructType;
		// The flags come from Variables, not from preferences as in the signing calls.
		AlgFlag = Variables.AlgFlag;
		CAFlag = Variables.CAFlag;
		PubKeyType = Variables.PubKeyType;
		LogHelper.e("--------->>", "流程提示1");
		LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
		LogHelper.e("-----验签入参--证书--->>", cert);
		LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
		LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
		externalITFService
				.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
							Variables.CipherEquipmentID = businessUserID;
						}
						int code;
						// An empty structure type uses the four-argument verify; any other value,
						// including null, uses the six-argument form with the "扩展字段" extension.
						if("".equals(signStructType)){
							code = serviceFactory.getSecuritySDKService(
									ConstantPartOfURL.sdk_switch).verifySignature(algorithm,cert, input, sign);
						}else{//广西sdk 验证方法
							LogHelper.e("---------->","广西so验签");
							code = serviceFactory.getSecuritySDKService(
									ConstantPartOfURL.sdk_switch).verifySignature(algorithm,
									cert, input, sign,signStructType,"扩展字段");
						}
						
						if (code == 0) {
							netResult.setResultDesc("验签成功");
							netResult.setResultCode("0");
							resultForShieldInterface.callback(netResult);
							processFinish(context);
						} else {
							netResult.setResultDesc("验签失败");
							netResult.setResultCode("1");
							resultForShieldInterface.callback(netResult);
							processFinish(context);
						}
					}

					@Override
					public void getFailResult(NetResultVo result) {
						resultForShieldInterface.callback(result);
						processFinish(context);
					}
				});		
	}
	

	/**
	 * Keeps a per-key wrong-PIN counter in preferences under businessUserID + "pin". SDK code -50
	 * (locked) adds one and returns "pin已锁". Code 0 resets the counter and returns "0". Code -13
	 * re-reads the counter, adds one and returns "pin码错误"; for example, a counter of 2 becomes 3.
	 * Any other code returns "" without touching it. An exception returns "验pin失败", which callers
	 * treat like a wrong PIN.
	 */
	private String checkPin(String userPin, String businessUserID) {
		int num = securePreOperate.getInputPinNum(businessUserID
				+ "pin");
		try {
			checkresult = securitySDKService.checkPin(userPin, businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e("-----sdk验pin结果---->", "" + e);
			return "验pin失败";
		}
		if (checkresult.getResultCode() == -50) {// pin锁定状态码
			num = num + 1;
			securePreOperate.setInputPinNum(
					businessUserID + "pin", num);
			return "pin已锁";
		} else if (checkresult.getResultCode() == 0) {// pin验证成功
			securePreOperate.setInputPinNum(
					businessUserID + "pin", 0);
			return "0";
		} else if (checkresult.getResultCode() == -13) {// pin验证失败
			num = securePreOperate.getInputPinNum(businessUserID
					+ "pin") + 1;
			securePreOperate.setInputPinNum(
					businessUserID + "pin", num);
			return "pin码错误";
		} else {
			return "";
		}
	}

	/**
	 * Same logic, keyed by the businessUserID field; modifyPin uses the two-argument form, so
	 * there the counter and the check are keyed by the container ID.
	 */
	private  String checkPin(String userPin) {
		int num = securePreOperate.getInputPinNum(businessUserID
                    +"pin");
		try {
			checkresult = securitySDKService.checkPin(userPin, businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e("-----sdk验pin结果---->", "" + e);
			return "验pin失败";
		}
		if (checkresult.getResultCode() == -50) {// pin锁定状态码
			num = num + 1;
			 securePreOperate.setInputPinNum(businessUserID
                     +"pin", num);
			return "pin已锁";
		} else if (checkresult.getResultCode() == 0) {// pin验证成功
			 securePreOperate.setInputPinNum(businessUserID
                     +"pin", 0);
			return "0";
		} else if (checkresult.getResultCode() == -13) {// pin验证失败
			num = securePreOperate.getInputPinNum(businessUserID
					+"pin") + 1;
			 securePreOperate.setInputPinNum(businessUserID
                     +"pin", num);
			return "pin码错误";
		}else{
			return "";
		}
	}

    // 数字信封封装
    @Override
    public void envelopedData(final String businessUserID, final String businessCode, String contentEncryAlgorithm,
                              String encryKeyAlgorithm, final byte[] input, final String cert,
                              final ResultForShieldInterface rInterface)
    {
        LogHelper.e("打印入参-1-------》》", businessUserID);
        LogHelper.e("打印入参-2-------》》", businessCode);
        LogHelper.e("打印入参-3-------》》", contentEncryAlgorithm);
        LogHelper.e("打印入参-4-------》》", encryKeyAlgorithm);
        LogHelper.e("打印入参-5-------》》", input != null ? String.valueOf(input.length) : "");
        LogHelper.e("打印入参-6-------》》", cert);
        // Both algorithm strings are parsed before any check, so they must be numeric strings; a
        // value such as "abc" throws NumberFormatException to the caller before any callback. The
        // parsed values are stored in fields that asypart also reads.
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);

        LogHelper.e("logs", "进入封装数字证书密流程>>");
        // 判断入参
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
        if (this.contentEncryAlgorithm != 201 && this.contentEncryAlgorithm != 202) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：内容加密算法标识");
            rInterface.callback(netResult);
            return;
        }
        if (this.encryKeyAlgorithm != 101 && this.encryKeyAlgorithm != 102
            && this.encryKeyAlgorithm != 103) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密密钥加密算法标识");
            rInterface.callback(netResult);
            return;
        }
        // Only a null input is rejected; an empty array is passed on to the SDK.
        if (input == null) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        }
        if (cert == null || cert.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：X509证书");
            rInterface.callback(netResult);
            return;
        }
        // 显示进度条
        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.input = input;
        this.cert = cert;
        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult()
        {
            @Override
            public void getSuccessResult(NetResultVo result)
            {
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                // The dialog is closed before the envelope is built, and processFinish closes it
                // again at the end.
                dismissRoundProcessDialog(context);
                LogHelper.e("---P7数字信封封装方法------->>", "走P7数字信封封装流程");
                // 封装数字信封
                byte[] cert1 = Base64.decode(cert.getBytes(), Base64.NO_WRAP);
                // The certificate argument is Base64 text without line breaks. A new symmetric key
                // is generated for every envelope, and its string bytes are passed to
                // MakeP7EnvelopedData with the key algorithm, decoded certificate, content
                // algorithm and input.
                sig = EncryptionUtil.getAutoCreateAESKey();// 一次性对称密钥
                symkey = sig.getBytes();
                LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey.length);
                LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.contentEncryAlgorithm);
                LogHelper.e("-----对称全部入参3----->>", "开始封装数字信封" + input.length);
                LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.encryKeyAlgorithm);

                byte[] envelopedStr = securitySDKService.MakeP7EnvelopedData(SecurityServiceImplLocal.this.encryKeyAlgorithm,
                    cert1, SecurityServiceImplLocal.this.contentEncryAlgorithm, symkey, input);
                // A null envelope gives -18; otherwise code 0 carries the envelope bytes in
                // envelopedData on the shared result.
                if (envelopedStr == null) {
                    netResult.setResultCode("-18");
                    netResult.setResultDesc("封装数字信封失败");
                    rInterface.callback(netResult);
                    processFinish(context);
                    return;
                } else {
                    netResult.setResultCode("0");
                    netResult.setResultDesc("成功");
                    netResult.setEnvelopedData(envelopedStr);
                    rInterface.callback(netResult);
                    processFinish(context);
                }
            }

            @Override
            public void getFailResult(NetResultVo result)
            {
                rInterface.callback(result);
                processFinish(context);
            }
        });
    }

    // 数字信封解封
    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode, final String pkcs7,
                                     final String pin, final ResultForShieldInterface rInterface)
    {
        // The IDs are stored before validation and again after it; the envelope text is
        // Base64-decoded into pkcs7Envelope, which the private overload opens.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        LogHelper.e("logs", "进入拆解数字证书流程>>");
        // 判断入参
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
        if (pkcs7 == null || "".equals(pkcs7)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
            return;
        }
        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.pkcs7Envelope = Base64.decode(pkcs7, Base64.NO_WRAP);
        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult()
        {
            @Override
            public void getSuccessResult(NetResultVo ndrNetResult)
            {
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                // 如果Pin输入为空,则走Pin输入流程
                if ("".equals(pin)) {
                    // With an empty PIN, the screen opens: code "0" opens the envelope with the
                    // typed PIN, and any other code is returned through returnResultasy type 4,
                    // which adds no data. A supplied PIN is decrypted and must check as "0"; a
                    // locked PIN gives -23, anything else -20.
                    dismissRoundProcessDialog(context);
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface()
                    {
                        // 确认则解封，否则返回输入结果
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                            if ("0".equals(callBackResultVo.getResultCode())) {
                                showNonTextRoundProcessDialog(context);
                                ParseP7EnvelopedData(pkcs7Envelope, callBackResultVo.getPin(), rInterface);
                            } else {
                                NetResultVo resultVo = returnResultasy(4, callBackResultVo.getResultDesc(),
                                    callBackResultVo.getResultCode(), null);
                                rInterface.callback(resultVo);
                                processFinish(SecurityServiceImplLocal.context);
                            }
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                        }
                    });
                } else {
                    // 解密Pin
                    String password = securePreOperate.decrypt(pin);
                    String pinCheck = checkPin(password);
                    if ("0".equals(pinCheck)) {
                        ParseP7EnvelopedData(pkcs7Envelope, password, rInterface);
                    } else if ("pin已锁".equals(pinCheck)) {
                        netResult.setResultCode("-23");
                        netResult.setResultDesc("pin码已锁");
                        rInterface.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");
                        netResult.setResultDesc("pin码错误");
                        rInterface.callback(netResult);
                        processFinish(context);
                    }
                }

            }

            @Override
            public void getFailResult(NetResultVo result)
            {
                rInterface.callback(result);
                processFinish(context);

            }
        });

    }

    // 统一签名方法
    @Override
    public void signature(final byte[] signData, final String businessUserID, final String businessCode,
                          String businessType, String businessNo, final String pin, final String equipmentId,
                          String signStructType, String signCertDownload, final ResultForShieldInterface resultForShield)
    {
        // Unified signing runs the same checks as signature, plus an equipment ID of 1 to 32
        // characters and a non-empty structure type; unlike the older entry methods, it shows no
        // dialog before init.
        netResult.setResultCode("-3");
        if (signData.length == 0) {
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
        // 更新全局变量
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.signCertDownload = "";
        this.businessNo = businessNo;
        // The equipment ID is kept so signatureDatas can rebuild the preference key for the stored
        // CSR algorithm.
        this.EquipmentID = equipmentId;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
        LogHelper.e("--------->>", "流程提示1");
        // 初始化安全盾
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult()
        {
            @Override
            public void getSuccessResult(NetResultVo result)
            {
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                // An empty PIN looks up the container ID stored under equipmentId + businessUserID
                // + "ContainerId" and saves it under "businessUserIDIntent"; signatureDatas later
                // reads it back as the signing identity. A supplied PIN goes to signatureData
                // instead, which keeps the business user ID and the AlgFlag mapping.
                if ("".equals(pin)) {
                    String containerId = securePreOperate
                        .getPlatCode(equipmentId + businessUserID + "ContainerId");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerId);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface()
                    {
                        // 取消则返回取消结果，确认则在未超时时签名
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                            if ("-4".equals(callBackResultVo.getResultCode())) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(callBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                            } else if ("0".equals(callBackResultVo.getResultCode())) {
                                // Same one-minute limit as the older methods: 60000 ms or more
                                // returns -22 without signing.
                                if (callBackResultVo.getTime() >= 60000L) {
                                    netResult.setResultCode("-22");
                                    netResult.setResultDesc("签名超时");
                                    resultForShield.callback(netResult);
                                } else {
                                    LogHelper.e("---签名方法------->>", "走签名流程");
                                    showNonTextRoundProcessDialog(context);
                                    signatureDatas(callBackResultVo.getPin(), signData, "1", resultForShield, context);
                                }
                            }
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo callBackResultVo)
                        {
                        }
                    });
                } else {
                    String password = securePreOperate.decrypt(pin);
                    String pinCheck = checkPin(password);
                    if ("0".equals(pinCheck)) {
                        showNonTextRoundProcessDialog(context);
                        signatureData(password, signData, "1", resultForShield, context);
                    } else if ("pin已锁".equals(pinCheck)) {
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

            @Override
            public void getFailResult(NetResultVo result)
            {
                resultForShield.callback(result);
                processFinish(context);
            }
        });
    }
    @Override
	public void signatureByHash(byte[] signContentHash, int hashType,
			final String businessUserID, final String businessCode,
			String bizType, final String businessNo, final String pin,
            String equipmentID, final String signStructType, String businessSn,
            final ResultForShieldInterface resultForShield) {
        // Hash variant of the unified call, with the same checks; the hash must be non-null and
        // non-empty and the hash type non-zero, and the hash is stored in signContentByte for sign
        // type "2".
        netResult.setResultCode("-3");
        if (null == signContentHash || signContentHash.length == 0){
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        if (hashType == 0){
            netResult.setResultDesc("杂凑算法字段不正确");
            resultForShield.callback(netResult);
            return;
        }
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
        this.EquipmentID = equipmentID;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        this.signContentByte = signContentHash;
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID
                + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID
                + "LocalCAFlag");
        LogHelper.e("--------->>", "流程提示1");
        this.externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResult) {
                if (Variables.CipherEquipmentID == null
                        || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                if ("".equals(pin)) {
                    // As in the unified signature, an empty PIN signs through signatureDatas with
                    // the container ID from preferences, while a supplied PIN signs through
                    // signatureData with the business user ID.
                    String dh = securePreOperate.getPlatCode(equipmentID + businessUserID + "ContainerId");
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", dh);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context SecurityContext, InputPinActivityCallBackResultVo vo) {
                            if ("-4".equals(vo.getResultCode())) {
                                SecurityServiceImplLocal.this.netResult.setResultCode("-4");
                                SecurityServiceImplLocal.this.netResult.setResultDesc(vo.getResultDesc());
                                resultForShield.callback(SecurityServiceImplLocal.this.netResult);
                            } else if ("0".equals(vo.getResultCode())) {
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
                resultForShield.callback(netResult);
                SecurityServiceImplLocal.this.processFinish(context);
            }
        });
    }

    @Override
    public void modifyPin(final String businessUserID, final String businessCode,
			final String equipmentId, final String oldPin,
			final String newPin, String businessSeriNum, final ResultForShieldInterface rInterface) {
        // The equipment ID must be exactly 32 characters and both PINs exactly 6; the business
        // code and user ID are not checked. Both PINs go to the SDK as given, with no
        // securePreOperate.decrypt step, so callers supply them in plain form.
        netResult.setResultCode("-3");
        if(null == equipmentId || equipmentId.length() != 32 || equipmentId.length() == 0){
            netResult.setResultDesc("手机盾设备ID字段不正确");
            rInterface.callback(netResult);
            return;
        }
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
                // The container ID and operation flag come from the equipment lookup, and the
                // wrong-PIN counter and lock time are read under that container ID.
                externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResult) {
                        containerId = netResult.getContainerId();
                        LogHelper.e("----最新取出的容器ID--->>",businessUserID);
                        LogHelper.e("initinalCheck", "成功");
                        operateFlag = netResult.getOperateFlag();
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
                            // 60 * 60 * 24 * 1000 is 86,400,000 ms, within int range. Example: a
                            // lock at 1,000,000 ms and a current time of 87,500,000 ms give
                            // 86,500,000, so the SDK unlock runs; a zero result resets the
                            // counter, and any other result is only logged.
                            if ((oneMinBefore - lockPinTime) >= (60 * 60 * 24 * 1000)) {
                                LogHelper.e("-----开始时间---->>", (oneMinBefore - lockPinTime >= (60 * 60 * 24 * 1000)) + "");

                                int resultCode = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).UnLockPin(containerId);
                                if (resultCode == 0) {
                                    LogHelper.e("-----解锁成功--2-->>", resultCode + "....");
                                    securePreOperate.setInputPinNum(containerId + "pin", 0);
                                }
                                LogHelper.e("-----解锁成功--3-->>", resultCode + "....");
                            }

                        }
                        // The old PIN is checked against the container through the two-argument
                        // checkPin, so a correct PIN also resets the counter. On success, the
                        // cached value under containerId + "password" is cleared and code 0 is
                        // returned; a non-zero SDK code is returned as the result code text.
                        String checkResult = checkPin(oldPin, containerId);
                        if ("0".equals(checkResult)) {
                            int modPinCode = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPin, newPin, containerId, 3333).getResultCode();
                            if (0 == modPinCode) {
                                LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                securePreOperate.setCache(containerId + "password", "");
                                securePreOperate.setInputPinNum(containerId + "pin", 0);
                                SecurityServiceImplLocal.this.netResult.setResultCode("0");
                                SecurityServiceImplLocal.this.netResult.setResultDesc("pin码修改成功");
                                rInterface.callback(SecurityServiceImplLocal.this.netResult);
                                processFinish(context);
                            } else {
                                SecurityServiceImplLocal.this.netResult.setResultCode(String.valueOf(modPinCode));
                                SecurityServiceImplLocal.this.netResult.setResultDesc("pin码修改失败");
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

	/**
	 * Variant that receives the business query result from its caller: CAFlag and PubKeyType come
	 * from that result, AlgFlag keeps its current value, and all three are copied to Variables.
	 * The branches mirror signaturepart above with two differences: the non-apply paths sign
	 * through signatureDatas, and a screen failure with code "9999" is passed to the caller and
	 * keeps its context for resetPin.
	 */
	private void signaturepart(final byte[] signContent,
			final String signType, final String pin, NetResultVo queryResult,
			final ResultForShieldInterface resultForShield
			) {
		LogHelper.e("----业务资料查询接口---->>", "成功");
		CAFlag = queryResult.getCAFlag();
		PubKeyType = queryResult.getPubKeyType();
		Variables.AlgFlag = AlgFlag;
		Variables.CAFlag = CAFlag;
		Variables.PubKeyType = PubKeyType;
		securePreOperate.getCertFlag(businessUserID
				+ "CertFlag");
		if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
			if ("".equals(pin)) {
				securePreOperate.setInfoOfCustomer("businessUserIDIntent",
						businessUserID);
				dismissRoundProcessDialog(context);//关闭开始签名时的圈圈
				viewService.showInputPinActivity(context,
						new InputPinActivityInterface() {

							@Override
							public void callBackSucess(
									final Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo
										.getResultCode())) {
									netResult.setResultCode("-4");
									netResult
											.setResultDesc(inputPinActivityCallBackResultVo
													.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
									return;
								}
								if ("0".equals(inputPinActivityCallBackResultVo
										.getResultCode())) {
									applyNum = securePreOperate
											.getApplyNum(businessUserID
													+ "ApplyNum");
									String applyNumUdate = securePreOperate
											.getApplyNum(businessUserID
													+ "ApplyNumUpdate");
									if (applyNum.isEmpty() && !applyNumUdate.isEmpty()) {
										applyNum = applyNumUdate;
									}
									if (!applyNum.isEmpty()) {
										externalITFService
												.downLoadCert(
														businessCode,
														businessUserID,
														applyNum,
														AlgFlag,
														CAFlag,
														PubKeyType,
														inputPinActivityCallBackResultVo
																.getPin(),
														new ExternalITFServiceNormalImpl.NetResult() {

															@Override
															public void getFailResult(
																	NetResultVo netResultVo) {
																LogHelper
																		.e("-------签名---异步下载证书结果码-->>",
																				netResultVo
																						.getResultCode());
																LogHelper
																		.e("-------签名---异步下载证书结果描述-->>",
																				netResultVo
																						.getResultDesc());

															}

															@Override
															public void getSuccessResult(
																	NetResultVo netResultVo) {
																LogHelper
																		.e("-------签名---异步下载证书结果码-->>",
																				netResultVo
																						.getResultCode());
																LogHelper
																		.e("-------签名---异步下载证书结果描述-->>",
																				netResultVo
																						.getResultDesc());
																if ("0".equals(netResultVo
																		.getResultCode())) {
																	externalITFService.savePfxCert(
																			netResultVo
																					.getCertID(),
																			netResultVo
																					.getSignCert(),
																			netResultVo
																					.getEncCert(),
																			netResultVo
																					.getPfxCertPin(),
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
														});
									}

									showNonTextRoundProcessDialog(context);
									
									signatureData(inputPinActivityCallBackResultVo
													.getPin(), signContent,
											signType, resultForShield, context);
								}
							}

							@Override
							public void callBackFail(final Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								// Stored on every failure callback from this screen, before the
								// code is checked; only "9999" is passed on to the caller.
								resetPinContext = context;
								if ("9999"
										.equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
									netResult.setResultCode(inputPinActivityCallBackResultVo
											.getResultCode());
									netResult.setResultDesc(inputPinActivityCallBackResultVo
											.getResultDesc());
									resultForShield.callback(netResult);
								}
							}
						});
			} else {
				String pin1 = securePreOperate.decrypt(pin);
				String result = checkPin(pin1);
				if ("0".equals(result)) {
					externalITFService.downLoadCert(businessCode,
							businessUserID, applyNum, AlgFlag,
							CAFlag, PubKeyType, pin1,
							new ExternalITFServiceNormalImpl.NetResult() {

								@Override
								public void getFailResult(
										NetResultVo netResultVo) {
									LogHelper
											.e("-------签名---异步下载证书结果码-->>",
													netResultVo
															.getResultCode());
									LogHelper
											.e("-------签名---异步下载证书结果描述-->>",
													netResultVo
															.getResultDesc());

								}

								@Override
								public void getSuccessResult(
										NetResultVo netResultVo) {
									LogHelper.e("-------签名---异步下载证书结果码-->>",
											netResultVo.getResultCode());
									LogHelper.e("-------签名---异步下载证书结果描述-->>",
											netResultVo.getResultDesc());
								}
							});
					signatureData(pin1, signContent, signType, resultForShield,context);
				} else if ("pin已锁".equals(result)) {
					netResult.setResultCode("-23");
					netResult
							.setResultDesc("证书密码已锁");
					resultForShield.callback(netResult);
					processFinish(context);
				} else {
					netResult.setResultCode("-20");
					netResult.setResultDesc("证书密码错误");
					resultForShield.callback(netResult);
					processFinish(context);
				}
			}
		} else {
			if ("".equals(pin)) {
				dismissRoundProcessDialog(context);//关闭开始签名时的圈圈
				viewService.showInputPinActivity(context,
						new InputPinActivityInterface() {
							@Override
							public void callBackSucess(
									final Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo
										.getResultCode())) {
									netResult.setResultCode("-4");
									netResult
											.setResultDesc(inputPinActivityCallBackResultVo
													.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
									return;
								}
								if ("0".equals(inputPinActivityCallBackResultVo
										.getResultCode())) {
									if (inputPinActivityCallBackResultVo.getTime() >= 60000L) {
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
										processFinish(context);
									} else {
										LogHelper.e("---签名方法------->>", "走签名流程");
										showNonTextRoundProcessDialog(context);
										signatureDatas(inputPinActivityCallBackResultVo.getPin(),
												signContent, signType,
												resultForShield, context);
									}
								}
							}

							@Override
							public void callBackFail(final Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								LogHelper
										.e("----------inputPinActivityCallBackResultVo.getResultCode()------------",
												inputPinActivityCallBackResultVo
														.getResultCode());
								if ("9999"
										.equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
									// Here the context is stored only when the code is "9999", and
									// the result code is set to the literal "9999".
									resetPinContext = context;
									netResult
											.setResultCode(
													"9999");
									netResult
											.setResultDesc(inputPinActivityCallBackResultVo
													.getResultDesc());
									resultForShield.callback(netResult);
								}
							}
						});
			} else {
				// In this branch processFinish runs before the PIN check, and signatureDatas calls
				// it again after signing.
				processFinish(context);
				String pin1 = securePreOperate.decrypt(pin);
				String result = checkPin(pin1);
				if ("0".equals(result)) {
					signatureDatas(pin1, signContent, signType,resultForShield, context);
				} else if ("pin已锁".equals(result)) {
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

	}

	@Override
	public void verifySignature(String businessUserID, String businessCode,
			int algorithm, byte[] input, String cert, byte[] sign,
			String signStructType, String userDefineField,
			ResultForShieldInterface resultForShield) {

		// Synchronous check that uses a new result object and ends with processFinish, even though
		// it shows no dialog itself.
		NetResultVo netResult = new NetResultVo();

		netResult.setResultCode("-3");

		String result = "";

		if (businessUserID == null || "".equals(businessUserID)) {
			result = "参数错误：业务用户标识字段不正确";
			netResult.setResultDesc(result);
			resultForShield.callback(netResult);
			return;
		}

		if (businessCode == null || "".equals(businessCode)) {
			result = "参数错误：业务编号字段不正确";
			netResult.setResultDesc(result);
			resultForShield.callback(netResult);
			return;
		}

		if (103 != algorithm && 101 != algorithm) {
			result = "参数错误：摘要算法标识字段不正确";
			netResult.setResultDesc(result);
			resultForShield.callback(netResult);
			return;
		}

		if (input == null || input.length <= 0) {
			result = "参数错误：签名原文字段不正确";
			netResult.setResultDesc(result);
			resultForShield.callback(netResult);
			return;
		}

		if (cert == null || "".equals(cert)) {
			result = "参数错误：X509证书字段不正确";
			netResult.setResultDesc(result);
			resultForShield.callback(netResult);
			return;
		}

		if (sign == null || sign.length <= 0) {
			result = "参数错误：签名值字段不正确";
			netResult.setResultDesc(result);
			resultForShield.callback(netResult);
			return;
		}
		
		// Only these five literal structure types pass, compared exactly and case-sensitively;
		// anything else, including null or "", returns -3.
		if ("bare_signbare_sign".equals(signStructType)
				|| "P7_attached".equals(signStructType)
				|| "P7_detach".equals(signStructType)
				|| "custom_made".equals(signStructType)
				|| "P1".equals(signStructType)) {
			// 签名结构类型字段没有问题
		} else {
			result = "签名值结构类型字段不正确";
			netResult.setResultDesc(result);
			resultForShield.callback(netResult);
			return;
		}

		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm = algorithm;
		this.input = input;
		this.cert = cert;
		this.sign = sign;
		
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		this.signStructType = signStructType;
		
		AlgFlag = Variables.AlgFlag;
		CAFlag = Variables.CAFlag;
		PubKeyType = Variables.PubKeyType;
		
		LogHelper.e("--------->>", "流程提示1");
		LogHelper.e("-----验签入参--算法标识--->>", String.valueOf(algorithm));
		LogHelper.e("-----验签入参--证书--->>", cert);
		LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
		LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));

		
			// The default of 1 is replaced by the SDK's code in both branches; 0 means the
			// signature matched.
			int isSuccess = 1;
			
			if ("".equals(signStructType)) {
				isSuccess = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(
						algorithm, cert, input, sign);
			} else {
				LogHelper.e("---------->", "广西so验签");
				isSuccess = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, "扩展字段");
			}

			result = "验签失败";
			if (isSuccess == 0) {
				netResult.setResultDesc("验签成功");
				netResult.setResultCode("0");
				resultForShield.callback(netResult);
				processFinish(context);
			} else {
				netResult.setResultDesc(result);
				netResult.setResultCode("1");
				resultForShield.callback(netResult);
				processFinish(context);
			}
	}
	
		/**
	 * @Description: 安全服务实现类
	 */
	@Override
	public void resetPin(final ResultForShieldInterface rInterface) {
		// Opens the set-PIN screen, preferring the context saved from a "9999" PIN-screen failure.
		// On confirmation it builds a certificate subject, deletes the old certificate for the
		// stored container, finishes the screen and generates a new CSR with the new PIN; the
		// caller receives the CSR result with the equipment ID added.
		LogHelper.e("----密码重置---->>", "业务编号："+businessCode+"---业务用户标识："+businessUserID+"---设备id:"+EquipmentID);
		viewService.showSetPinActivity(resetPinContext != null ? resetPinContext : context,new SetPinActivityInterface() {
			@Override
			public void callBackSucess(Context subjectContext,InputPinActivityCallBackResultVo resultVo) {
				String commonName = "";
				String subject = "";
				String organizationalUnitName = "";
				String organizationalUnitNames = "";
				String organizationName = "";
				String localityName = "";
				String stateOrProvinceName = "";
				String countryName = "";
				// Subject fields come from userVo when it is set, otherwise from entVo; with
				// neither, only the country part remains, which defaults to "CN".
				if (userVo != null) {
					commonName = userVo.getUserName();
					organizationalUnitName = userVo.getUnit();
					organizationName = userVo.getOrg();
					localityName = userVo.getCity();
					stateOrProvinceName = userVo.getProvince();
					countryName = userVo.getCountryName();

				} else if (entVo != null) {
					commonName = entVo.getEntCreditCode();
					entVo.getEntEmail();
					organizationalUnitName = entVo.getEntCity();
					String str = entVo.getEntAdress();
					LogHelper.e("Unit", str);
					// The enterprise address is split on commas, and each part becomes its own
					// organizationalUnitName pair: "East,North" gives
					// "organizationalUnitName,East;organizationalUnitName,North;". An empty
					// address adds nothing; the address must be non-null, as isEmpty is called on
					// it.
					if (!str.isEmpty()) {
						String strings[] = str.split("[,]");
						for (int i = 0; i < strings.length; i++) {
							organizationalUnitNames = organizationalUnitNames + "organizationalUnitName,"
									+ strings[i] + ";";
						}
					}

					organizationName = entVo.getEntProvince();
					countryName = entVo.getEntCountry();
				}
				// The subject is a list of "name,value;" pairs in a fixed order: commonName,
				// organizationalUnitName, organizationName, the address list, localityName,
				// stateOrProvinceName, then countryName without a trailing separator. Example:
				// user name "A", province "P" and no country give
				// "commonName,A;stateOrProvinceName,P;countryName,CN".
				if (commonName != null && !"".equals(commonName))
					subject = subject + "commonName," + commonName + ";";

				if (organizationalUnitName != null && !"".equals(organizationalUnitName))
					subject = subject + "organizationalUnitName," + organizationalUnitName + ";";

				if (organizationName != null && !"".equals(organizationName))
					subject = subject + "organizationName," + organizationName + ";";

				if (!"".equals(organizationalUnitNames))
					subject = subject + organizationalUnitNames;
				if (localityName != null && !"".equals(localityName))
					subject = subject + "localityName," + localityName + ";";

				if (stateOrProvinceName != null && !"".equals(stateOrProvinceName))
					subject = subject + "stateOrProvinceName," + stateOrProvinceName + ";";
				if (countryName != null && !"".equals(countryName))
					subject = subject + "countryName," + countryName;
				else
					subject = subject + "countryName," + "CN";
				LogHelper.e("subject", subject);

				// The container ID and CSR algorithm come from preferences under EquipmentID +
				// businessUserID; a non-numeric algorithm keeps the previous algorithm field. The
				// old certificate is removed by container before the new CSR is made, and the
				// delete result is only logged.
				String newContainerID=securePreOperate.getPlatCode(EquipmentID+businessUserID+"ContainerId");
				String newAlgorithm=securePreOperate.getPlatCode(EquipmentID+businessUserID+"CSRalgorithm");
				try {
					algorithm=Integer.parseInt(newAlgorithm);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
					LogHelper.e("获取算法失败","error");
				}
				int resultCode = securitySDKService.delCertByCId(Variables.appId,newContainerID);
				LogHelper.e("----删除旧csr结果码--->>>",resultCode+"");
				((SetPinActivity) subjectContext).finish();
				// The confirming context is cast to SetPinActivity and finished before CSR
				// generation, so the screen closes whatever the CSR outcome; a success is also
				// recorded in the user log with the subject and CSR.
				String subjectForRecordLog = subject;
				createCSRNEW(subject, newContainerID, resultVo.getPin(),new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo resultVo) {
						resultVo.setEquipmentID(EquipmentID);
						rInterface.callback(resultVo);
						ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",subjectForRecordLog,resultVo.getPubkey(),"密码重置成功");
					}
					@Override
					public void getFailResult(NetResultVo resultVo) {
						rInterface.callback(resultVo);
					}
				});
			}
			@Override
			public void callBackFail(Context subjectContext,InputPinActivityCallBackResultVo resultVo) {
			}
		});
	}
	
	private void createCSRNEW(final String subject, String containerId, String pin,final ExternalITFServiceNormalImpl.NetResult result) {
		// Generates the CSR with the current algorithm field, the new PIN, the container and the
		// subject. SDK code 0 returns "0" with the CSR text set as pubkey. Any other code, or an
		// exception, returns -13; both failure cases write a failure entry to the user log, the
		// first one with the SDK code.
		final NetResultVo vo = new NetResultVo();
		ResultVo resultVo=null;
		try{
		LogHelper.e("------csrinput--1-------》", Variables.appId);
		LogHelper.e("------csrinput--2-------》", algorithm+"...");
		// the PIN itself is never written to the log
		LogHelper.e("------csrinput--3-------》", "***");
		LogHelper.e("------csrinput--4-------》", containerId);
		LogHelper.e("------csrinput--5-------》", subject);
		resultVo=securitySDKService.generateCSR(Variables.appId, algorithm, pin, containerId, subject, 1);
		LogHelper.e("resultVo",resultVo.getResultCode()+"");
		LogHelper.e("resultVo",resultVo.getPublicKey()+"");
		if (resultVo.getResultCode() == 0 ) {
			String publicKey = resultVo.getCsr();
			LogHelper.e("------------ publicKey---》", publicKey);
			vo.setResultCode("0");
			vo.setResultDesc("密码重置成功");
			vo.setPubkey(publicKey);
			result.getSuccessResult(vo);
		} else {
			vo.setResultCode("-13");
			vo.setResultDesc("密码重置失败!");
			result.getFailResult(vo);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,resultVo.getResultCode()+"","密码重置失败");
		}
		} catch (Exception e) {
			e.printStackTrace();
			vo.setResultCode("-13");
			vo.setResultDesc("密码重置失败");
			result.getFailResult(vo);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,"密码重置失败(catch异常)","密码重置失败");
		}
	}
    @Override
	public void getCert(final String businessUserID, final String businessCode, int certType, final ResultForShieldInterface rInterface) {
		// Checks the user ID, then a certificate type of 0 or 1, then the business code, rejecting
		// each with -3. No dialog is shown, and processFinish runs only if init fails.
		final NetResultVo netResultVo = new NetResultVo();
		//检查参数
		if(businessUserID==null||businessUserID.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if (certType!=1&&certType!=0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				if (Variables.CipherEquipmentID==null||Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}
				// A missing platform ID returns -6, and so does a pending apply or update number.
				// Because && binds tighter than ||, the test reads as (apply non-empty and
				// non-null) or (update non-empty and non-null).
				String containerId=securePreOperate.getPlatCode(businessUserID+"platFormId");
				LogHelper.e("platCode",containerId);
				if ("".equals(containerId)||containerId==null) {
					netResultVo.setResultCode("-6");
					netResultVo.setResultDesc("证书不存在");
					rInterface.callback(netResultVo);
					return;
				}
				String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
				String applyNumUpdate=securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
				if (!"".equals(applyNum)&&applyNum!=null||!"".equals(applyNumUpdate)&&applyNumUpdate!=null) {
					netResultVo.setResultCode("-6");
					netResultVo.setResultDesc("证书不存在");
					rInterface.callback(netResultVo);
					return;
				}
				LogHelper.e("appid",Variables.appId+"~~~~");
				// Type 1 returns the encryption certificate in encCert and type 0 the signing
				// certificate in signCert; a null certificate gives -29. The SDK lookup is keyed
				// by the business user ID.
				String cert=SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId,certType,businessUserID);
				if (cert==null) {
					netResultVo.setResultCode("-29");
					netResultVo.setResultDesc("获取证书失败");
					rInterface.callback(netResultVo);
					return;
				}
				netResultVo.setResultCode("0");
				netResultVo.setResultDesc("获取成功");
				if (1==certType) {
					netResultVo.setEncCert(cert);
				}else{
					netResultVo.setSignCert(cert);
				}
				
				rInterface.callback(netResultVo);
			}
			
			@Override
			public void getFailResult(NetResultVo vo) {
				rInterface.callback(vo);
				processFinish(context);
			}
		});
		 
	}
    
    @Override
    public void getCert(final String businessUserID, final String businessCode, final int certType, final String equipmentId, final ResultForShieldInterface rInterface) {
		// Equipment-based variant: the certificate is looked up by the container ID stored under
		// equipmentId + businessUserID + "ContainerId", and a missing ID returns -6.
		final NetResultVo netResultVo = new NetResultVo();
		//检查参数
		if(businessUserID==null||businessUserID.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if (certType!=1&&certType!=0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if(equipmentId==null||equipmentId.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		showNonTextRoundProcessDialog(context);
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			
			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				String containerId=securePreOperate.getPlatCode(equipmentId+businessUserID+"ContainerId");
				if (containerId==null||containerId.equals("")) {
					netResultVo.setResultCode("-6");
					netResultVo.setResultDesc("证书不存在");
					rInterface.callback(netResultVo);
					processFinish(context);
					return;
				}
				// processFinish runs before the certificate is read, so the dialog is closed and
				// the tracked activities are finished before either result callback.
				processFinish(context);
				String cert=SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId,certType,containerId);
				if (cert==null) {
					netResultVo.setResultCode("-29");
					netResultVo.setResultDesc("获取证书失败");
					rInterface.callback(netResultVo);
					return;
				}
				netResultVo.setResultCode("0");
				netResultVo.setResultDesc("获取成功");
				
				if (1==certType) {
					netResultVo.setEncCert(cert);
				}else{
					netResultVo.setSignCert(cert);
				}
				
				rInterface.callback(netResultVo);
			}
			
			@Override
			public void getFailResult(NetResultVo vo) {
				processFinish(context);
				// An init failure is copied into this call's own result object rather than passed
				// through as received.
				netResultVo.setResultCode(vo.getResultCode());
				netResultVo.setResultDesc(vo.getResultDesc());
				rInterface.callback(netResultVo);
			}
		});
	}
    
    
    @Override
	public void generateElectronicSign(String SignerName,
			String signerId, String fileNames, String businessType,
			String hashAlg, byte[] headData, String imageType,
			int imageWidth, int imageHeight, String singWords, Integer posx,
			Integer posy, ResultForShieldInterface rInterface) {
	}
    
    @Override
	public void verifyElectronicSign(String fileName, String signatureValue,
			int pageNumber, int seq, byte[] data,
			ResultForShieldInterface rInterface) {
	}

	@Override
	public byte[] SOF_Base64Decode(String str) throws Exception {
		return null;
	}

	@Override
	public String SOF_Base64Encode(byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_DestroySymmKey(long iKeyID) throws Exception {
		return false;
	}

	@Override
	public String SOF_GenRandom(int iRandomLen) throws Exception {
		return null;
	}

	@Override
	public String SOF_GenSymmKey(String strAlgName) throws Exception {
		return null;
	}

	@Override
	public long SOF_GetSymmKeyID(int iIndex, String strPassword) throws Exception {
		return 0;
	}

	@Override
	public byte[] SOF_EnvelopeDecrypt(byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_EnvelopeEncrypt(String strSignCert, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_EnvelopeEncryptFromFile(String strSignCert, String strSrcPath, String strDstPath) throws Exception {
		return false;
	}

	@Override
	public boolean SOF_EnvelopeDecryptFromFile(String strSrcPath, String strDstPath) throws Exception {
		return false;
	}

	@Override
	public String SOF_SignData(String strUserName, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_VerifySignedDataByP7(String strSignedData) throws Exception {
		return false;
	}

	@Override
	public byte[] SOF_EncryptData(long iKeyID, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_DecryptData(long iKeyID, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public String SOF_CertEncryptData(String strSignCert, byte[] strContent) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_CertDecryptData(int iPrivateKeyPos, String strSrcData) throws Exception {
		return null;
	}

}
