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

public class SecurityServiceImplLocal implements SecurityService {
	
	private String TAG = "SecurityServiceImpl";
	private static ServiceFactory serviceFactory;	
	private static Context context;  // 静态的上下文来源于初始化方法中的上下文
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;

	private long oneMinBefore = 0L;
	private long oneMinAfter = 0L;
	private NetResultVo netResult ;
	private static SecurePreOperate securePreOperate;
	private String mServiceTime;
	
	private static  ActivtyManager activtyManager;
	private static SecurityService securityServiceImpl;
	
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";
	public static String appId = "";
	
	/**
	 * This reads the static context set by getInstance(Context). If the no-argument getInstance()
	 * builds the instance first, that context is still null here. The switch fields used below are
	 * declared further down, but Java runs all field initializers before this body, so they
	 * already hold the ConstantPartOfURL values.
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
		// The context is replaced on every call. The instance and securePreOperate are built only
		// on the first call, so securePreOperate keeps the first caller's context.
		context = currentContext;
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
		// This path creates neither securePreOperate nor activtyManager. signature() and
		// processFinish() use both, so getInstance(Context) has to have run before them.
		if (securityServiceImpl == null){			
			securityServiceImpl = new SecurityServiceImplLocal();	
		}
		return securityServiceImpl;
	}
	
	private String businessUserID, businessCode,businessNo;
	private byte[] sign; // 签名结果
	private byte[] signContentByte; // 签名原文
	private String containerId; // 证书ID
	private String signCertDownload = ""; //服务器下载的证书数据
	private String signStructType; // 签名结构类型
	private ResultVo checkresult; // 校验返回结果
	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;
	private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
	private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null; // 输入pin的结果
	private String userName; // 用户名
	private String userCode; // 用户标识
	private String cert; // 证书
	private UserVo userVo; // 用户信息
	private EntVo entVo; // 企业信息
	private int algorithm; // 算法标识
	private String sig; // 签名结果
	private int errorNum; // 错误次数
	private String oldPin; // 旧pin
	private String newPin; // 新pin
	private int cacheTime; // 缓存时间
	private byte[] asyKey; // 非对称加密公钥
	private String envelopedData; // 电子信封
	private byte[] pkcs7Envelope; // 数字信封
	private int encryptFlag; // 加密标识
	private int encryKeyAlgorithm; // 加密密钥算法
	private int contentEncryAlgorithm; // 内容加密算法
	private static byte[] enpassWord; // 加密结果
	private static byte[] depassWord; // 解密结果
	private byte[] symkey; // 对称密钥
	private byte[] input;
	private String EquipmentID; // 业务设备编号
	private String operateFlag; // 业务操作方式
	private String applyNum; // 业务流水号
	private String handlerResult = "0"; //
	private String handlerDesc = "";
	private String handlerInput = "input is null";
	private String handlerOutput = "output is null";
	private Context resetPinContext;
	
	private static DigestResultVo abstractResultVo; // 摘要返回结果
	private static SignatureResultVo signatureResultVo; // 签名结果返回结果
	private static SignatureByHashResultVo signatureByHashResultVo; // 签名结果返回结果
	private static AsyEncAndDecResultVo asyEncAndDecResultVo;
	private static AsyResultVo asyResultVo;
	
	private long lockPinTime = 0;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the singleton and
	 * throws if that thread has none. The first getInstance call must therefore come from a Looper
	 * thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
	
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
	 * Closes the progress dialog, then every activity tracked by ActivtyManager. signature() calls
	 * this after each terminal failure.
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
		// Only an empty, non-null result takes the failure branch. A null or non-empty result is
		// stored as enc data for typeFlag 1 or dec data for typeFlag 2. Any other typeFlag sets
		// only code and desc.
		NetResultVo netRea = new NetResultVo();
		netRea.setResultCode(code);
		netRea.setResultDesc(desc);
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
		// The result is always stored as encrypted data, whatever the operation.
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
		// netResult is one shared object. Every validation failure below reports -3, and later
		// paths overwrite code and desc on this same instance, so a receiver's reference changes
		// on the next call.
		netResult.setResultCode("-3");
		// A null signContent, businessUserID, businessCode, businessType or businessNo throws
		// NullPointerException instead of giving a -3 result. pin and signStructType are not
		// checked.
		if (!(signContent.length > 0)) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
			return;
		}
		// Accepted lengths are businessUserID 1-32, businessCode 1-10, businessType 1-2 and
		// businessNo 1-32 characters. For example, a 33-character user ID fails here.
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
		showNonTextRoundProcessDialog(context);
		
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.signCertDownload = "";
		this.businessNo = businessNo;
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		this.signStructType = signStructType;
		// Flags are stored per user. For businessUserID "u1" the keys are "u1LocalAlgFlag" and
		// "u1LocalCAFlag", so Variables.businessUserID has to be assigned before these lookups.
		AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalAlgFlag");
		CAFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalCAFlag");
		LogHelper.e("--------->>", "流程提示1");
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				// Only a null or empty cipher equipment ID is replaced. An ID set by an earlier
				// call is kept, even for another user.
				if(Variables.CipherEquipmentID == null ||Variables.CipherEquipmentID.equals("")){
					Variables.CipherEquipmentID = businessUserID;	
				}
				externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {						
							@Override
							public void getSuccessResult(NetResultVo netResultVo) {
								// An empty pin opens the pin entry screen instead of checking a
								// supplied pin. The return below keeps the supplied-pin path from
								// also running.
								if("".equals(pin)){
									dismissRoundProcessDialog(context);
									securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
									viewService.showInputPinActivity(context, new InputPinActivityInterface() {
										@Override
										public void callBackSucess(Context context,
												InputPinActivityCallBackResultVo inputPinActivityCallbackResultVo) {
											// Result codes other than -4 and 0 lead to no callback
											// here.
											if("-4".equals(inputPinActivityCallbackResultVo.getResultCode())){      // 点击返回按钮
												netResult.setResultCode("-4");
												netResult.setResultDesc(inputPinActivityCallbackResultVo.getResultDesc());
												resultForShield.callback(netResult);
											}else if("0".equals(inputPinActivityCallbackResultVo.getResultCode())){  // 点击确定按钮返回pin码
												// A time of 60000 or more is refused with -22, so
												// exactly 60000 already fails.
												if(inputPinActivityCallbackResultVo.getTime()>= 60000){
													netResult.setResultCode("-22");
													netResult.setResultDesc("签名超时");
													resultForShield.callback(netResult);
												}else{
													// 签名流程
													LogHelper.e("---签名方法------->>", "走签名流程");
													showNonTextRoundProcessDialog(context);
													signatureData(inputPinActivityCallbackResultVo.getPin(), signContent, "1",resultForShield,context);
												}
											}
										}		
										@Override
										public void callBackFail(Context context,
												InputPinActivityCallBackResultVo inputPinActivityCallbackResultVo) {			
										}
									});
									return;
								}

								dismissRoundProcessDialog(context);
								// 判断pin是否合法
								String newPin = securePreOperate.decrypt(pin);
								// The supplied pin passes through decrypt before checking. Only
								// "0" proceeds to signing, the text "pin已锁" maps to -23, and any
								// other value maps to -20.
								String pinTrue = checkPin(newPin);
								if ("0".equals(pinTrue)) {
									showNonTextRoundProcessDialog(context);
									signatureData(newPin, signContent, "1",resultForShield,context);
								} else if ("pin已锁".equals(pinTrue)) {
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
								// Platform check failures are passed on as received, not through
								// netResult.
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

}
