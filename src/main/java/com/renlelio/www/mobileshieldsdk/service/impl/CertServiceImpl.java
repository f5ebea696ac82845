package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ExtendCertDateResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.QueryCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

/**
 * Process-wide singleton behind CertService. The static context is rebound by every
 * getInstance(Context) call, and the init methods cast that context to result callback interfaces,
 * so the bound context must implement whichever interface is used.
 */
public class CertServiceImpl implements CertService{
	
	private Enterprise enterprise; // 企业信息
	private User user; // 用户信息
	private String user_mult;	// 多个用户信息
	private String subject = "";		// subject
	private String serialNo; // 业务流水号
	private String systemTime; // 系统时间
	private String phone; // 手机号
	private String sign_alg; // 签名算法
	private String platformId; // 平台ID
	private String endDate;	// 截止日期
	private String users; // 用户
	private String usero; // 用户组织
	private String userou; // 用户部门
	private String userc; // 用户国籍
	private String usercn; // 用户名称
	private String userl;
	private String issuers;	// 签发者
	private String issuero; // 签发者组织
	private String issuerou; // 签发者部门
	private String issuerc; // 签发者国籍
	private String issueroucn; // 签发者名称
	private String issuerl;
	private String subjectDN; // 主体信息
	private String containerId;	 // 容器
	private String FLAG;
	private String businessUserID; // 业务ID
	private String businessCode; // 业务编号
	private int month; // 证书有效期
	private String equipmentID; // 设备ID
	private String notBefore; // 生效日期
	private String notAfter; // 失效日期
	private String encCertPin; // 加密证书密码
	private String pubkey;	// 公钥
	private String encryptKeyType;	// 加密KeyType
	private String encryptedPrivateKey; // 加密私钥
	private String encryptCert;	// 加密证书
	private String signatureAlg; // 签名算法
	private String signatureCert; // 签名证书
	private String AlgFlag;
	private String SignCertSn; // 证书序列号
	private String SignCertCn;	// 证书名称
	private int certType; // 证书类型
	private String csr;	// 证书签名请求
	private String csralgorithm; // 算法
	private int algorithm;	// 算法
	private ResultVo resultVo;	
	private int synAlgorithm;	// 同步算法
	private String startDate; // 生效日期
	private NetResultVo netResultVo;
	private NetResultVo netResult;
	private String issuer;	//签发者信息
	private String issuerDN = "";
	ResultForShieldInterface rInterface;

	private ApplyCertByAuthVo applyCertByAuthVo; // 申请证书接口
	private ApplyCertSynResultVo applyCertSynResultVo; // 同步申请证书接口
	private DownLoadCerResultVo downLoadCerResultVo; // 下载证书接口
	private ExtendCertDateResultVo extendCertDateResultVo; // 证书延期接口
	private QueryCertResultVo queryCertResultVo; // 证书查询接口
	private UpdateCertResultVo updateCertResultVo; // 证书更新接口
	private UpdateCertStatusResultVo updateCertStatusResultVo; // 修改证书状态接口
	private UpdateCertUserInfoResultVo updateCertUserInfoResultVo; // 修改证书用户信息接口
	private ReApplyCertResultVo certReissueResult; // 证书重申请接口
	private ServiceFactory serviceFactory;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;

	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;

	// 导入证书结果：1000 成功，1001 失败
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == 1000) {
				netResultVo = returnResult("操作成功", "0");
				rInterface.callback(netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", signatureCert, "0", "导入证书成功");
			} else if (what == 1001) {
				netResultVo = returnResult("失败", "-1");
				rInterface.callback(netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", "signatureCert", "", "导入证书失败");
			}
		}
	};

	public static CertServiceImpl certServiceImpl = null;
	private static Context context;
	public static SecurePreOperate securePreOperate;
	private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();// 轮询等待界面
	private static CertResultVo certResultVo = new CertResultVo(); // 证书查询返回信息
	private static ActivtyManager activtyManager;
	private static String pin;

	/**
	 * Each call replaces the static context, even when the instance already exists.
	 * securePreOperate and activtyManager are created only on the first call, so they stay bound
	 * to the earliest context until applyCert replaces securePreOperate.
	 */
	public static CertServiceImpl getInstance(Context Context) {//绑定传递过来的Context
		context = Context;
		if (certServiceImpl == null) {
			certServiceImpl = new CertServiceImpl();
		}
		if (securePreOperate == null) {
			securePreOperate = new SecurePreOperate(context);
		}
		if (activtyManager == null) {

			activtyManager = ActivtyManager.getInstance();
		}
		return certServiceImpl;
	}
	
		/**
		 * Does not touch context, so anything that uses context depends on an earlier
		 * getInstance(Context) call.
		 */
		public static  CertService getInstance() {
			if (certServiceImpl == null) {
				certServiceImpl = new CertServiceImpl();
			}
			return certServiceImpl;
		}
	/**
	 * 显示等待界面
	 * 
	 * @param context
	 */
	public void showRoundProcessDialog(Context context) {
		roundProcessDialogloding.showRoundProcessDialog(context);
	}
	/**
	 * 显示等待界面 无文字版
	 * 
	 * @param context
	 */
	public void showNonTextRoundProcessDialog(Context context) {
		roundProcessDialogloding.showRoundProcessDialogloading(context);
	}
	/**
	 * 关闭等待界面
	 * 
	 * @param context
	 */
	public static void dismissRoundProcessDialog(Context context) {
		roundProcessDialogloding.dissmissProcessDialog(context);
	}

	/**
	 * Every exit of the applyCert flow ends here. It closes the waiting dialog and finishes all
	 * activities tracked by ActivtyManager.
	 */
	private void processFinish(Context context){
		roundProcessDialogloding.dissmissProcessDialog(context);
		activtyManager.finishAllActivity();
	}

	/**
	 * The network, SDK and view implementations are chosen once from the ConstantPartOfURL
	 * switches. They then stay fixed for the life of the singleton.
	 */
	private CertServiceImpl(){
		LogHelper.e("----三个开关--->>", netSwitch+":"+viewSwitch+":"+sdkSwitch);
		serviceFactory = ServiceFactoryImpl.getInstance();
		LogHelper.e("----工厂--->>", ":"+serviceFactory+":");
		externalITFService = serviceFactory.getExternalITFService(netSwitch);
		securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
		viewService = serviceFactory.getViewService(viewSwitch);
		LogHelper.e("----externalITFService--->>", ":"+externalITFService+":");
		LogHelper.e("----securitySDKService--->>", ":"+securitySDKService+":");
		LogHelper.e("----viewService--->>", ":"+viewService+":");
		netResult = new NetResultVo();
	}

	/*--------------------------初始化回调接口---------------------------*/
	
	/**
	 * 初始化控件ApplyCertByAuthVo
	 */
	private void initApplyCertByAuthVo() {
		// Throws ClassCastException if the bound context does not implement ApplyCertByAuthVo. The
		// other init methods follow the same rule for their own interfaces.
		applyCertByAuthVo = (ApplyCertByAuthVo) context;
	}

	/**
	 * 根据个人信息申请证书 
	 */
	public void applyCertResultByAuth(NetResultVo netVo) {
		returnResult(netVo.getResultDesc(), netVo.getResultCode(),"");
	}

	/**
	 * 封装返回用户信息
	 * 
	 * @param resultDesc
	 * @param resultCode
	 * @param UserID
	 * @return
	 */
	private NetResultVo returnResult(String resultDesc, String resultCode, String UserID) {
		// Builds a new object on each call, unlike the shared resultVo used by the other result
		// methods.
		NetResultVo result = new NetResultVo();
		result.setResultDesc(resultDesc);
		result.setResultCode(resultCode);
		result.setBusinessUserID(UserID);
		return result;
	}
	

	/**
	 * 初始化控件ApplyCertByDownLoadVo
	 */
	private void initApplyCertByDownLoad() {
		downLoadCerResultVo = (DownLoadCerResultVo) context;
	}
	/**
	 * 下载证书系列的公共回调接口
	 */
	public void ResultForDownLoad(NetResultVo netVo) {
		returnResultForDownLoadCer(netVo.getResultDesc(), netVo.getResultCode());
	}
	/**
	 * 下载证书
	 */
	@Override
	public void returnResultForDownLoadCer(String resultDesc, String resultCode) {
		// Writes into the one shared resultVo, so a callback that keeps this object sees later
		// overwrites from other result methods.
		resultVo.setResultDesc(resultDesc);
		resultVo.setResultCode(resultCode);
		downLoadCerResultVo.downLoadCerCallBack(resultVo);

	}
	

	/**
	 * 初始化控件ApplyCertByPhoneVo
	 */
	private void initApplyCertByPhone() {
		applyCertByAuthVo = (ApplyCertByAuthVo) context;
	}
	
	/**
	 * 初始化控件ExtendCertVo
	 */

	private void initExtendCert() {
		extendCertDateResultVo = (ExtendCertDateResultVo) context;
	}
	// 回调接口返回值
	
	/**
	 * 公共延期返回值接口
	 */
	public void extendResult(NetResultVo netVo) {
		returnResultForExtend(netVo.getResultDesc(), netVo.getResultCode(),netVo.getSignCert(),netVo.getEncCert());
		
	}
	
	public void returnResultForExtend(String resultDesc, String resultCode, String signCert, String encCert) {
		CommonResultVo CertResultVo = new CommonResultVo();
		CertResultVo.setResultDesc(resultDesc);
		CertResultVo.setResultCode(resultCode);
		CertResultVo.setEnCert(encCert);
		CertResultVo.setSignCert(signCert);
		extendCertDateResultVo.extendCertDateCallback(resultVo);

	}
	
	/**
	 * 初始化控件QueryCertVo
	 */
	private void initQueryCert() {
		queryCertResultVo = (QueryCertResultVo) context;
	}

	
	public void queryCertResult(NetResultVo netVo) {
		returnResultForQuery(netVo.getResultDesc(), netVo.getResultCode());
		
	}
	public void returnResultForQuery(String resultDesc, String resultCode) {
		// certResultVo is static, so every query result reuses and overwrites the same object.
		certResultVo.setResultDesc(resultDesc);
		certResultVo.setResultCode(resultCode);
		queryCertResultVo.queryCertCallBack(certResultVo);

	}

  
	public void updateCertResult(NetResultVo netVo){
		returnResultForUpdate(netVo.getResultDesc(), netVo.getResultCode());
	}

	@Override
	public void returnResultForUpdate(String resultDesc, String resultCode) {
		resultVo.setResultCode(resultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertResultVo.updateCertCallBack(resultVo);
	}
	
	
	/**
	 * 初始化控件UpdateCertStatusVo
	 */
	
	private void initupdateCertStatus() {

		updateCertStatusResultVo = (UpdateCertStatusResultVo) context;

	}
	
	public void updateCertStatusResult(NetResultVo netVo) {
		returnResultForUpdateCertStatus(netVo.getResultDesc(), netVo.getResultCode());

	}
	public void returnResultForUpdateCertStatus(String resultDesc, String resultCode) {
		resultVo.setResultCode(resultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertStatusResultVo.updateCertStatusCallBack(resultVo);
	}
	
	/**
	 * 初始化控件UpdateCertUserInfoVo
	 */
	
	private void initUpdateCertUserInfo() {
		updateCertUserInfoResultVo=(UpdateCertUserInfoResultVo) context;
	}

	public void updateCertUserInfoResult(NetResultVo netVo) {
		returnResultForUpdateCertUserInfo(netVo.getResultDesc(), netVo.getResultCode());
		
	}
	public void returnResultForUpdateCertUserInfo(String resultDesc, String resultCode) {
		resultVo.setResultCode(resultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertUserInfoResultVo.UpdateCertUserInfoCallBack(resultVo);
	}
	
	/*--------------------------申请证书---------------------------*/
	
	@Override
	public void applyCert(User user, final String businessUserID,final String businessCode, final String flag, final String pin, final ResultForShieldInterface certServiceImplInterface) {
		// A null user or null card number becomes "", which later fails the card-number length
		// check.
		String cardNUM = "";
		if(user!=null&&user.getCardNum()!=null){	//如果传过来的用户信息和证件号为空--则证件号为""
			cardNUM = user.getCardNum();
		}
		// Used only for card type "01": the number must be exactly 15 or 18 characters. For
		// example, a 17-character number is rejected.
		boolean isRightCard = !"".equals(cardNUM) && (cardNUM.length() == 15 || cardNUM.length() == 18);
		NetResultVo netResultVo = new NetResultVo();
		// Every validation failure reports code "-3" and returns before the waiting dialog is
		// shown, so no processFinish is needed on these paths.
		netResultVo.setResultCode("-3");
		// The length rules are checked in this order: business user ID 1–32, business code 1–10,
		// user name 1–32, card type 1–2 and card number 1–20. The per-type limits come after. The
		// limits for types "05" and "99" (20) add nothing beyond the general length check.
		if(businessUserID.length() > 32  || businessUserID.length() == 0){
			netResultVo.setResultDesc("业务用户标识字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if(businessCode.length() > 10  || businessCode.length() == 0){
			netResultVo.setResultDesc("业务编号字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if(user == null || user.equals("")){
			netResultVo.setResultDesc("用户信息字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if(user.getUserName().length() > 32 || user.getUserName().length() == 0){
			netResultVo.setResultDesc("用户名字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if(user.getCardType().length() > 2 || user.getCardType().length() == 0){
			netResultVo.setResultDesc("证件类型字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if(cardNUM.length() > 20 || cardNUM.length() == 0){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if("01".equals(user.getCardType()) && !isRightCard){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if("02".equals(user.getCardType()) && cardNUM.length() > 12){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if("03".equals(user.getCardType()) && cardNUM.length() > 9){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if("04".equals(user.getCardType()) && cardNUM.length() > 11){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if("05".equals(user.getCardType()) && cardNUM.length() > 20){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if("06".equals(user.getCardType()) && cardNUM.length() > 12){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}else if("99".equals(user.getCardType()) && cardNUM.length() > 20){
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
			return;
		}
		LogHelper.e("----->>", "验证参数完成");
		showNonTextRoundProcessDialog(context);
		// These are instance fields on the singleton, so a second applyCert call before this one
		// finishes overwrites them.
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.user = user;
		FLAG = flag;
		LogHelper.e("----save-->>", user.getUserName());
		LogHelper.e("----save-->>", user.getCardType());
		LogHelper.e("----save-->>", user.getCardNum());
		/**************保存参数**************/
		securePreOperate = new SecurePreOperate(context);
		securePreOperate.setInfoOfCustomer("userNameForIntent",
				user.getUserName());
		securePreOperate.setInfoOfCustomer("cardTypeForIntent",
				user.getCardType());
		securePreOperate.setInfoOfCustomer("cardNumForIntent",
				user.getCardNum());
		String sc = securePreOperate.getInfoOfCustomer("userNameForIntent");
		LogHelper.e("----save1-->>", "" + sc);
		// The asynchronous chain runs in this order: SDK version check, SDK init check, platform
		// check, then either register or login plus certificate lookup. Each failure passes the
		// server result straight to the caller and then calls processFinish.
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(final NetResultVo res1) {
				certServiceImplInterface.callback(res1);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo res1) {
				LogHelper.e("----->>", "checkSdkVersion");
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo res2) {
						certServiceImplInterface.callback(res2);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo res2) {
						LogHelper.e("----->>", "cheakInitSDK");
						// A failed platform check for this business user leads to registration
						// instead of an error. Registration uses the device IMEI and
						// Variables.CipherEquipmentID, and on success goes straight to
						// queryBusiness.
						externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getFailResult(NetResultVo res3) {
								/*-----注册-----*/
								String imei = new SystemInfoUtil(context).getIMEI();
								LogHelper.e("---注册入参-->>", "."+ Variables.CipherEquipmentID);
								externalITFService.register(businessUserID, imei, Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getFailResult(NetResultVo res4) {
										certServiceImplInterface.callback(res4);
										processFinish(context);
										LogHelper.e("----->>", "userLogin");
									}

									@Override
									public void getSuccessResult(NetResultVo res4) {
										LogHelper.e("----->>", "userLogin");
										// The pin passed on is the method parameter, which shadows
										// the static pin field.
										queryBusiness(certServiceImplInterface, pin);
									}

								});
								/*-----注册 end-----*/
							}
							@Override
							public void getSuccessResult(NetResultVo res3) {
								LogHelper.e("----->>", "checkPlatCodeForApplyCert");
							externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getFailResult(NetResultVo res4) {
									LogHelper.e("------->", "鉴权失败");
									certServiceImplInterface.callback(res4);
									processFinish(context);
								}
								@Override
								public void getSuccessResult(NetResultVo res4) {
									LogHelper.e("----->>", "userLogin");
									// Reads the FLAG field rather than the flag parameter, so it
									// sees the value from the most recent applyCert call.
									externalITFService.getCertByID(Variables.appId, businessUserID, FLAG, new ExternalITFServiceNormalImpl.NetResult() {

										@Override
										public void getSuccessResult(NetResultVo res5) {
											queryBusiness(certServiceImplInterface, pin);
										}
										@Override
										public void getFailResult(final NetResultVo res5) {
											// Result code "1" shows the review screen first. The
											// failure is reported and the activities are finished
											// only after that screen calls back. Any other code is
											// reported at once.
											if(res5.getResultCode().equals("1")){
												viewService.showReviewActivity(context, new ReviewActivityInterface() {
													@Override
													public void reviewActivityCallBack() {
														certServiceImplInterface.callback(res5);
														processFinish(context);
													}

												});
											}else{
												certServiceImplInterface.callback(res5);
												processFinish(context);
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

		});
	}
}
