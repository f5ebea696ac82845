/*
 * Runs a set of certificate flows for a business user: apply, apply by activation code or phone,
 * download, extension, query, reissue, update, status change, user-information change, CSR
 * generation and certificate import. One shared instance runs them. Most public flows check their
 * arguments and report the first bad field with code "-3". They then chain asynchronous
 * external-service calls, each started from the previous step's success callback, before opening
 * view-service screens for identity, PIN or activation-code entry. Local certificate work goes
 * through the security SDK service, and per-user values are stored in SecurePreOperate under keys
 * built from the business user ID. State lives in instance fields, in statics of this class and in
 * Variables statics, so getInstance(Context) must run before any flow, and concurrent flows see
 * each other's values.
 */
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
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import android.text.TextUtils;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.net.URLDecoder;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Instances come only from the two getInstance methods, because the constructor is private; every
 * caller in the process therefore works on the same fields.
 */
public class CertServiceImpl implements CertService{
	
	private Enterprise enterprise; // 企业信息
	private User user; // 用户信息
	/**
	 * Holds the certificate's combined subject text; queryCert turns its ';' separators into
	 * newlines to build subjectDN.
	 */
	private String user_mult;	// 多个用户信息
	/**
	 * Collects the CSR subject as "name,value;" pairs by appending. It starts as "" and the CSR
	 * builders clear it after handing the text on, so a build that starts while it still holds
	 * text adds to that text.
	 */
	private String subject = "";		// subject
	/**
	 * Written only by applyCertByAuth, from its serialNo argument.
	 */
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
	/**
	 * Flag passed in by applyCert, applyCertByPhone, reApplyCert and the enterprise applyCert. It
	 * is read later from callbacks: getCertByID and applyCertForActivity receive it, and
	 * checkCertReissue compares it with "1001" to choose between saving the certificate and
	 * opening the review screen.
	 */
	private String FLAG;
	private String businessUserID; // 业务ID
	private String businessCode; // 业务编号
	/**
	 * Validity length given to updateCert; it is sent to the external service as a string.
	 */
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
	/**
	 * Set by updateCertStatus to the serial number of the parsed local certificate.
	 */
	private String SignCertSn; // 证书序列号
	/**
	 * extendCertDate stores the parsed certificate's serial number (getCertSN) here.
	 */
	private String SignCertCn;	// 证书名称
	/**
	 * Operation type from updateCertStatus; only 10, 20 and 30 pass its check.
	 */
	private int certType; // 证书类型
	/**
	 * CSR text returned by createCSRNEW in the personal generateCSR overload, kept until
	 * csrUserCreate answers and then copied into the reply's pubkey.
	 */
	private String csr;	// 证书签名请求
	/**
	 * Algorithm flag as a string. The CSR flows set it from initinalCheck's AlgFlag, and the
	 * enterprise applyCert sets it from its algorithm argument before passing it to
	 * applyCertForActivity.
	 */
	private String csralgorithm; // 算法
	/**
	 * Numeric algorithm read by createCSR, createCSRNEW and the import flows; the newer flows
	 * obtain it with Integer.parseInt on "101", "102" or "103".
	 */
	private int algorithm;	// 算法
	/**
	 * One object shared by returnResultForDownLoadCer, returnResultForUpdate,
	 * returnResultForUpdateCertStatus and returnResultForUpdateCertUserInfo. Each call overwrites
	 * its code and description and passes the same instance on, so a receiver that keeps it sees
	 * later results.
	 */
	private ResultVo resultVo = new ResultVo();	
	private int synAlgorithm;	// 同步算法
	private String startDate; // 生效日期
	/**
	 * Last result built by reApplyCert, the CSR validations, the import flows and the handler;
	 * some of them also pass it to callbacks.
	 */
	private NetResultVo netResultVo;
	/**
	 * Created once in the constructor and reused. applyCertByPhone writes its validation errors
	 * into it, and createCSR and createCSRNEW write their outcome into it, so every one of these
	 * callers receives the same object.
	 */
	private NetResultVo netResult;
	/**
	 * Issuer string copied from the parsed certificate by queryCert.
	 */
	private String issuer;	//签发者信息
	/**
	 * queryCert builds this by appending "KEY=value\n" lines and clears it after copying it into
	 * the reply, so each query starts from an empty string.
	 */
	private String issuerDN = "";
	/**
	 * Callback stored by the first importCertInfo overload. The handler reports through whatever
	 * callback this field holds when its message is processed.
	 */
	ResultForShieldInterface rInterface;

	/**
	 * This and the following callback fields are filled only by the init methods below, which cast
	 * the static context; the matching returnResultFor method needs its field assigned before it
	 * runs.
	 */
	private ApplyCertByAuthVo applyCertByAuthVo; // 申请证书接口
	private ApplyCertSynResultVo applyCertSynResultVo; // 同步申请证书接口
	private DownLoadCerResultVo downLoadCerResultVo; // 下载证书接口
	private ExtendCertDateResultVo extendCertDateResultVo; // 证书延期接口
	private QueryCertResultVo queryCertResultVo; // 证书查询接口
	private UpdateCertResultVo updateCertResultVo; // 证书更新接口
	private UpdateCertStatusResultVo updateCertStatusResultVo; // 修改证书状态接口
	private UpdateCertUserInfoResultVo updateCertUserInfoResultVo; // 修改证书用户信息接口
	private ReApplyCertResultVo certReissueResult; // 证书重申请接口
	/**
	 * Factory the constructor asks for the three services. queryCert asks it again for the
	 * security SDK service with the same sdk switch.
	 */
	private ServiceFactory serviceFactory;
	/**
	 * Chosen by netSwitch; it performs every remote step and reports through NetResult success and
	 * failure callbacks.
	 */
	private ExternalITFService externalITFService;
	/**
	 * Chosen by sdkSwitch; it reads, parses, imports and deletes local certificates, checks PINs
	 * and generates CSRs.
	 */
	private SecuritySDKService securitySDKService;
	/**
	 * Chosen by viewSwitch; it opens the identity, PIN, activation-code and review screens and
	 * calls back when the user leaves them.
	 */
	private ViewService viewService;

	/**
	 * The three switches are copied from ConstantPartOfURL by field initializers, which run before
	 * the constructor body, so the factory receives these values; they are read only at
	 * construction.
	 */
	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;

	// 导入证书结果：1000 成功，1001 失败
	private Handler handler = new Handler() {
		// The no-argument Handler constructor binds to the Looper of the thread that creates this
		// instance, so that thread needs a Looper. The import worker thread posts here, and the
		// callback therefore runs on the creating thread, not on the worker.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Code "0" and "-1" results mirror the synchronous import branch. They go to the
			// rInterface field, which importCertInfo must have set before the message is handled.
			if (what == 1000) {
				netResultVo = returnResult("操作成功", "0");
				rInterface.callback(netResultVo);
				// Logs with the Variables statics, not with this instance's businessCode and
				// businessUserID fields.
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

	/**
	 * Public and lazily created by getInstance; other code can read it or replace it directly.
	 */
	public static CertServiceImpl certServiceImpl = null;
	/**
	 * Static and overwritten by every getInstance(Context) call. Every flow shows dialogs and
	 * screens on it, and the init methods cast it.
	 */
	private static Context context;
	/**
	 * Created by the first getInstance(Context) call. applyCert, the second generateCSR and the
	 * enterprise flows replace it with a new instance bound to the current context.
	 */
	public static SecurePreOperate securePreOperate;
	/**
	 * One progress-dialog helper for the whole process; every flow shows and closes the dialog
	 * through it.
	 */
	private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();// 轮询等待界面
	/**
	 * Static result object reused by returnResultForQuery, which overwrites its code and
	 * description on each call.
	 */
	private static CertResultVo certResultVo = new CertResultVo(); // 证书查询返回信息
	/**
	 * Set by the first getInstance(Context) call; processFinish uses it to finish all tracked
	 * activities.
	 */
	private static ActivtyManager activtyManager;
	/**
	 * Shared PIN for the CSR and import flows. generateCSR, generateCompanyCSR, importCertInfo and
	 * the PIN dialogs write it; createCSR, createCSRNEW and the second importCertInfo read it, so
	 * the SDK receives whatever value was stored last.
	 */
	private static String pin;

	/**
	 * Replaces the static context on every call, even when the instance already exists, so the
	 * latest caller's context is used for all later dialogs, screens and casts. securePreOperate
	 * and activtyManager are created only when still null. Example: calling with activity A and
	 * then with activity B leaves B as the context of a flow started from A.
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
		 * Returns the singleton without touching context, securePreOperate or activtyManager. A
		 * flow started on an instance obtained only this way runs with whatever those statics
		 * already hold.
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
	 * Common end of a flow: closes the shared progress dialog for the given context and finishes
	 * every activity tracked by ActivtyManager, which also closes the identity, PIN, activation
	 * and review screens the flow opened.
	 */
	private void processFinish(Context context){
		roundProcessDialogloding.dissmissProcessDialog(context);
		activtyManager.finishAllActivity();
	}

	/**
	 * The services are fixed here for the life of the singleton; changing a switch later has no
	 * effect on an existing instance.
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
		// This single object is the one later reused by applyCertByPhone, createCSR and
		// createCSRNEW.
		netResult = new NetResultVo();
	}

	/*--------------------------初始化回调接口---------------------------*/
	
	/**
	 * 初始化控件ApplyCertByAuthVo
	 */
	private void initApplyCertByAuthVo() {
		// Casts the static context, so the context's class must implement ApplyCertByAuthVo or a
		// ClassCastException is thrown.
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
		// Three-argument variant that also sets the business user ID; the public two-argument
		// returnResult leaves it unset.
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
		// Casts the static context; a context that does not implement DownLoadCerResultVo throws
		// ClassCastException.
		downLoadCerResultVo = (DownLoadCerResultVo) context;
	}
	/**
	 * 下载证书系列的公共回调接口
	 */
	public void ResultForDownLoad(NetResultVo netVo) {
		// Forwards only the code and description; certificate data in netVo is not passed on.
		returnResultForDownLoadCer(netVo.getResultDesc(), netVo.getResultCode());
	}
	/**
	 * 下载证书
	 */
	@Override
	public void returnResultForDownLoadCer(String resultDesc, String resultCode) {
		// Writes into the shared resultVo and calls downLoadCerResultVo, which is null until
		// initApplyCertByDownLoad has run.
		resultVo.setResultDesc(resultDesc);
		resultVo.setResultCode(resultCode);
		downLoadCerResultVo.downLoadCerCallBack(resultVo);

	}
	

	/**
	 * 初始化控件ApplyCertByPhoneVo
	 */
	private void initApplyCertByPhone() {
		// Fills the same field as initApplyCertByAuthVo, with the same cast requirement.
		applyCertByAuthVo = (ApplyCertByAuthVo) context;
	}
	
	/**
	 * 初始化控件ExtendCertVo
	 */

	private void initExtendCert() {
		// Cast requirement as above, for ExtendCertDateResultVo.
		extendCertDateResultVo = (ExtendCertDateResultVo) context;
	}
	// 回调接口返回值
	
	/**
	 * 公共延期返回值接口
	 */
	public void extendResult(NetResultVo netVo) {
		// Passes the signature and encryption certificates along with the code and description,
		// unlike the other forwarders.
		returnResultForExtend(netVo.getResultDesc(), netVo.getResultCode(),netVo.getSignCert(),netVo.getEncCert());
		
	}
	
	public void returnResultForExtend(String resultDesc, String resultCode, String signCert, String encCert) {
		// Unlike the other returnResultFor methods, this builds a fresh CommonResultVo on every
		// call, so receivers keep distinct objects; the local variable only shares its name with
		// the CertResultVo class.
		CommonResultVo CertResultVo = new CommonResultVo();
		CertResultVo.setResultDesc(resultDesc);
		CertResultVo.setResultCode(resultCode);
		CertResultVo.setEnCert(encCert);
		CertResultVo.setSignCert(signCert);
		// Needs extendCertDateResultVo assigned by initExtendCert, otherwise it throws
		// NullPointerException.
		extendCertDateResultVo.extendCertDateCallback(CertResultVo);

	}
	
	/**
	 * 初始化控件QueryCertVo
	 */
	private void initQueryCert() {
		// Cast requirement as above, for QueryCertResultVo.
		queryCertResultVo = (QueryCertResultVo) context;
	}

	
	public void queryCertResult(NetResultVo netVo) {
		returnResultForQuery(netVo.getResultDesc(), netVo.getResultCode());
		
	}
	public void returnResultForQuery(String resultDesc, String resultCode) {
		// Reuses the static certResultVo, so all query callbacks receive the same object.
		certResultVo.setResultDesc(resultDesc);
		certResultVo.setResultCode(resultCode);
		queryCertResultVo.queryCertCallBack(certResultVo);

	}

  
	public void updateCertResult(NetResultVo netVo){
		returnResultForUpdate(netVo.getResultDesc(), netVo.getResultCode());
	}

	@Override
	public void returnResultForUpdate(String resultDesc, String resultCode) {
		// Needs updateCertResultVo assigned beforehand and shares resultVo with the other
		// returnResultFor methods.
		resultVo.setResultCode(resultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertResultVo.updateCertCallBack(resultVo);
	}
	
	
	/**
	 * 初始化控件UpdateCertStatusVo
	 */
	
	private void initupdateCertStatus() {

		// Cast requirement as above, for UpdateCertStatusResultVo.
		updateCertStatusResultVo = (UpdateCertStatusResultVo) context;

	}
	
	public void updateCertStatusResult(NetResultVo netVo) {
		returnResultForUpdateCertStatus(netVo.getResultDesc(), netVo.getResultCode());

	}
	public void returnResultForUpdateCertStatus(String resultDesc, String resultCode) {
		// Needs updateCertStatusResultVo from initupdateCertStatus; writes into the shared
		// resultVo.
		resultVo.setResultCode(resultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertStatusResultVo.updateCertStatusCallBack(resultVo);
	}
	
	/**
	 * 初始化控件UpdateCertUserInfoVo
	 */
	
	private void initUpdateCertUserInfo() {
		// Cast requirement as above, for UpdateCertUserInfoResultVo.
		updateCertUserInfoResultVo=(UpdateCertUserInfoResultVo) context;
	}

	public void updateCertUserInfoResult(NetResultVo netVo) {
		returnResultForUpdateCertUserInfo(netVo.getResultDesc(), netVo.getResultCode());
		
	}
	public void returnResultForUpdateCertUserInfo(String resultDesc, String resultCode) {
		// Needs updateCertUserInfoResultVo from initUpdateCertUserInfo; writes into the shared
		// resultVo.
		resultVo.setResultCode(resultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertUserInfoResultVo.UpdateCertUserInfoCallBack(resultVo);
	}
	
	/*--------------------------申请证书---------------------------*/
	
	@Override
	public void applyCert(User user, final String businessUserID,final String businessCode, final String flag, final String pin, final ResultForShieldInterface certServiceImplInterface) {
		// The card number falls back to "" when the user or its number is null, so the length
		// checks below can run on it without their own null check.
		String cardNUM = "";
		if(user!=null&&user.getCardNum()!=null){	//如果传过来的用户信息和证件号为空--则证件号为""
			cardNUM = user.getCardNum();
		}
		// Accepts only 15 or 18 characters and is consulted only for card type "01". Example: an
		// 18-character number gives true; a 16-character one gives false and is rejected with "-3"
		// when the type is "01".
		boolean isRightCard = !"".equals(cardNUM) && (cardNUM.length() == 15 || cardNUM.length() == 18);
		// One result object carries code "-3" for every validation failure; only the description
		// changes. Each failure calls the callback once and returns before any dialog is shown.
		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");
		// length() is called on businessUserID and businessCode directly, so both must be
		// non-null. The accepted lengths are 1 to 32 and 1 to 10.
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
		// The dialog appears only after validation, so the early returns above leave the screen
		// untouched; later failures close it through processFinish.
		showNonTextRoundProcessDialog(context);
		// Copied into fields because queryBusiness and its nested callbacks read businessCode,
		// businessUserID, user and FLAG from the instance, not from the parameters.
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
		// Read back only to be logged.
		String sc = securePreOperate.getInfoOfCustomer("userNameForIntent");
		LogHelper.e("----save1-->>", "" + sc);
		// Order of steps: SDK version check, SDK init check, platform code check, then either
		// registration (when the platform check fails) or login followed by certificate lookup.
		// Each step starts only from the previous step's success callback.
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(final NetResultVo res1) {
				certServiceImplInterface.callback(res1);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo res1) {
				LogHelper.e("----->>", "checkSdkVersion");
				// From here every failure reports the external service's own result object and
				// then closes the flow.
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo res2) {
						certServiceImplInterface.callback(res2);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo res2) {
						LogHelper.e("----->>", "cheakInitSDK");
						// A failed platform code check is not reported. It is taken as the cue to
						// register this user and device, after which the flow continues with the
						// business query.
						externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getFailResult(NetResultVo res3) {
								/*-----注册-----*/
								String imei = new SystemInfoUtil(context).getIMEI();
								// Registration sends the device IMEI read through SystemInfoUtil,
								// the cipher equipment ID static and the system flag code.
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
										// After registration the certificate lookup is skipped and
										// the flow goes straight to the business query.
										queryBusiness(certServiceImplInterface, pin);
									}

								});
								/*-----注册 end-----*/
							}
							@Override
							public void getSuccessResult(NetResultVo res3) {
								LogHelper.e("----->>", "checkPlatCodeForApplyCert");
							// A registered user is logged in with the business user ID and
							// business code before the certificate lookup.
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
									// getCertByID receives the app ID, the user ID and the FLAG
									// field; success leads to the same business query as
									// registration.
									externalITFService.getCertByID(Variables.appId, businessUserID, FLAG, new ExternalITFServiceNormalImpl.NetResult() {

										@Override
										public void getSuccessResult(NetResultVo res5) {
											queryBusiness(certServiceImplInterface, pin);
										}
										@Override
										public void getFailResult(final NetResultVo res5) {
											// Result code "1" opens the review screen and reports
											// only after the user leaves it; any other failure
											// code is reported at once. getResultCode must be
											// non-null here.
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
	/**
	 * 业务查询的实现
	 */
	private void queryBusiness(final ResultForShieldInterface certServiceImplInterface, final String pin) {
		// busQuery's success result supplies the AlgFlag, CAFlag and PubKeyType later passed to
		// applyCertForActivity; the nested callbacks capture it as result.
		externalITFService.busQuery(businessCode, 
				new NetResult() {
			
			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("---queryBusiness-->", businessCode+"666");
				// The dialog is closed so it does not cover the identity screen; later requests
				// reopen it on whatever context each screen hands back.
				dismissRoundProcessDialog(context);
				
				//2.查询证书业务-->匹配业务页面
				viewService.showIdentityAuditActivity(context,new IdentityAuditActivityResultVo() {
					// Runs when the identity screen finishes. contextFroIdenAudit is that screen's
					// context and is used for the supplied-PIN branch.
					@Override
					public void indentutyAuditActivityCallBack(Context contextFroIdenAudit) {
						// Only the empty string asks for a PIN on screen; a null pin is not equal
						// to "" and takes the supplied-PIN branch.
						if ("".equals(pin)) {
							// The set-PIN dialog opens on the static context; its callback hands
							// back its own context and the entered PIN.
							viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
								@Override
								public void SetPinDialogActivityCallBack(final Context contextFromSetPin,String pinResult) {
									// Only a non-null PIN from the dialog continues. The values
									// logged here are the ones applyCert stored on the instance.
									if(pinResult!=null){
										LogHelper.e("-----businessCode-->>", "-->"+businessCode);
										LogHelper.e("-----businessUserID-->>", "-->"+businessUserID);
										LogHelper.e("-----getUserName-->>", "-->"+user.getUserName());
										LogHelper.e("-----getCardType-->>", "-->"+user.getCardType());
										LogHelper.e("-----getCardNum-->>", "-->"+user.getCardNum());
										LogHelper.e("-----getCity-->>", "-->"+user.getCity());
										LogHelper.e("-----getProvince-->>", "-->"+user.getProvince());
										LogHelper.e("-----getEmail-->>", "-->"+user.getEmail());
										LogHelper.e("-----getMobilePhone-->>", "-->"+user.getMobilePhone());
										LogHelper.e("-----getUnitName-->>", "-->"+user.getUnitName());
										LogHelper.e("-----getUserOrg-->>", "-->"+user.getUserOrg());
										LogHelper.e("-----getGender-->>", "-->"+user.getGender());
										LogHelper.e("-----getPostalCode-->>", "-->"+user.getPostalCode());
										LogHelper.e("-----getAddress-->>", "-->"+user.getAddress());
										LogHelper.e("-----getCountryName-->>", "-->"+user.getCountryName());
										LogHelper.e("-----getAlgFlag-->>", "-->"+result.getAlgFlag());
										LogHelper.e("-----getCAFlag-->>", "-->"+result.getCAFlag());
										LogHelper.e("-----getPubKeyType-->>", "-->"+result.getPubKeyType());
										LogHelper.e("-----FLAG-->>", "-->"+FLAG);
										// The dialog is shown on the set-PIN screen's context
										// because that screen is in front.
										showNonTextRoundProcessDialog(contextFromSetPin);
										// The subject and user data all come from the stored User.
										// The algorithm, CA and key-type flags come from the
										// busQuery result, and the FLAG field is passed last.
										externalITFService.applyCertForActivity(user, businessCode,  
												businessUserID, pinResult, 
												user.getUserName(), user.getCardType(), user.getCardNum(), 
												user.getCity(), user.getProvince(), user.getEmail(), user.getMobilePhone(), 
												user.getUnitName(), user.getUserOrg(), user.getGender(), user.getPostalCode(), 
												user.getAddress(), user.getCountryName(), 
												result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), FLAG, 
												new NetResult() {
							
							
													@Override
													public void getSuccessResult(NetResultVo result) {
														// Code "0" means the certificate was issued: the
														// flow closes, the result is reported, and then
														// savePfxCert stores the certificate. The save
														// outcome is not passed to the caller.
														if("0".equals(result.getResultCode())){
															LogHelper.e("-----主流程开始1-->>", "savePfxCert");
															LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
															LogHelper.e("-----主流程开始3-->>", result.getCertID());
															LogHelper.e("-----主流程开始4-->>", result.getSignCert());
															LogHelper.e("-----主流程开始5-->>", result.getEncCert());
															LogHelper.e("-----主流程开始7-->>", businessUserID);
															// In this branch the screens are closed before the
															// callback runs; the supplied-PIN branch below
															// reports first and closes afterwards.
															processFinish(contextFromSetPin);
															certServiceImplInterface.callback(result);
															// Receives the certificate ID, both certificates,
															// the PFX PIN and the business user ID, all from the
															// issuance result.
															externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), 
																	result.getEncCert(), result.getPfxCertPin(), businessUserID, 
																	new NetResult() {
																		@Override
																		public void getSuccessResult(NetResultVo result) {
																			
																		}
																		
																		@Override
																		public void getFailResult(NetResultVo result) {
																			
																		}
																	});
														}else if("1".equals(result.getResultCode())){
															// Code "1" keeps the result until the user leaves
															// the review screen, then reports it and closes.
															viewService.showReviewActivity(contextFromSetPin, new ReviewActivityInterface() {
																@Override
																public void reviewActivityCallBack() {
																	certServiceImplInterface.callback(result);
																	processFinish(contextFromSetPin);
																}
															});
														}else{
															// Any other code is reported as it is.
															certServiceImplInterface.callback(result);
															processFinish(contextFromSetPin);
														}
													}
													
													@Override
													public void getFailResult(NetResultVo result) {
														certServiceImplInterface.callback(result);
														processFinish(contextFromSetPin);
													}
												});
										
									}
										
								}
							});
						}else {
							// The supplied PIN is sent as it is; no local checkPin runs in this
							// flow.
							showNonTextRoundProcessDialog(contextFroIdenAudit);
							LogHelper.e("---传pin模式-->", ""+context);
							// Same request as the dialog branch, except that the PIN comes from
							// the caller.
							externalITFService.applyCertForActivity(user, businessCode,  
									businessUserID, pin, 
									user.getUserName(), user.getCardType(), user.getCardNum(), 
									user.getCity(), user.getProvince(), user.getEmail(), user.getMobilePhone(), 
									user.getUnitName(), user.getUserOrg(), user.getGender(), user.getPostalCode(), 
									user.getAddress(), user.getCountryName(), 
									result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), FLAG,	 
									new NetResult() {
						
						
												@Override
												public void getSuccessResult(NetResultVo result) {
													if("0".equals(result.getResultCode())){
														LogHelper.e("-----主流程开始1-->>", "savePfxCert");
														LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
														LogHelper.e("-----主流程开始3-->>", result.getCertID());
														LogHelper.e("-----主流程开始4-->>", result.getSignCert());
														LogHelper.e("-----主流程开始5-->>", result.getEncCert());
														LogHelper.e("-----主流程开始7-->>", businessUserID);
														// Reports before saving, so the caller hears of the
														// issuance even if the later save fails.
														certServiceImplInterface.callback(result);
														processFinish(contextFroIdenAudit);
														externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), 
																result.getEncCert(), result.getPfxCertPin(), businessUserID, new NetResult() {
															@Override
															public void getSuccessResult(NetResultVo result) {
															}
															
															@Override
															public void getFailResult(NetResultVo result) {
																
															}
														});
													}else if("1".equals(result.getResultCode())){
														// Code "1" handling as in the dialog branch, but on
														// the identity screen's context.
														viewService.showReviewActivity(contextFroIdenAudit, new ReviewActivityInterface() {
															@Override
															public void reviewActivityCallBack() {
																certServiceImplInterface.callback(result);
																processFinish(contextFroIdenAudit);
															}
														});
													}else{
														certServiceImplInterface.callback(result);
														processFinish(contextFroIdenAudit);
													}
												}
												
												@Override
												public void getFailResult(NetResultVo result) {
													certServiceImplInterface.callback(result);
													processFinish(contextFroIdenAudit);
												}
											});		// 业务申请证书
						}
						
					}
				});
			}
			
			@Override
			public void getFailResult(NetResultVo result) {
				//回调
				certServiceImplInterface.callback(result);
				// A failed business query ends the flow on the static context.
				processFinish(context);
			}
		});
	}

	@Override
	public String analysisCert(String cert) {
		// Converts the certificate string to bytes with the platform default charset before
		// parsing.
		CertInfo certInfo = securitySDKService.analysisCert(cert.getBytes());
		// An unparseable certificate yields "" instead of an exception; otherwise the public key
		// string is returned.
		if (certInfo == null) {
			return "";
		
		}
		return certInfo.getPubkey();
	}

	@Override
	public void applyCertByAuth(final String serialNo,final String businessCode, final String pin, 
			final ResultForShieldInterface resultForShield) {
		// One "-3" result is shared by both argument checks. serialNo plays the role of the
		// business user ID in the messages.
		NetResultVo result = new NetResultVo();
		result.setResultCode("-3");
		
		//判断serialNo是否超过32位  || 判断serialNo是否为空
		if(serialNo.length()>32 || serialNo.length()==0){
			// length() is called on serialNo directly, so null throws. The accepted length is 1 to
			// 32.
			result.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(result);
			return;
		}
		//判断businessCode是否超过10位 || 判断businessCode是否为空
		if (businessCode.length()>10 || businessCode.length()==0) {
			// Same rule for businessCode: 1 to 10 characters, non-null.
			result.setResultDesc("业务编号字段不正确");
			resultForShield.callback(result);
			return;
		}
		// Stored on the instance and in the Variables statics, so the external service and later
		// log calls see the same values.
		this.businessCode=businessCode;
		this.serialNo=serialNo;
		
		Variables.BusinessCode=businessCode;
		Variables.serialNo=serialNo;
		
		showNonTextRoundProcessDialog(context);
		//1.1   验资认证版——版本检测
		externalITFService.checkSdkVersion(new NetResult() {
			
			// The order of steps here is version check, init check, platform check by business
			// code, registration, business query, activation screen, code verification and
			// issuance.
			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("------>>", "checkSdkVersion");
				//1.2   验资认证版——初始化检测
				externalITFService.checkInitSDK(new NetResult() {
					
					@Override
					public void getSuccessResult(NetResultVo result) {
						LogHelper.e("------>>", "checkInitSDK");
						//2.1   验资认证版——平台编号校验
						externalITFService.checkPlatCodeForAuth(businessCode, new NetResult() {
							
							// Unlike applyCert, this flow checks the platform code by
							// businessCode, and a failed check is reported instead of leading to
							// registration.
							@Override
							public void getSuccessResult(NetResultVo result) {
								LogHelper.e("------>>", "checkPlatCodeForAuth");
								//2.2注册业务用户服务
								String imei=new SystemInfoUtil(context).getIMEI();
								// Registration sends the Variables.businessUserID static rather
								// than serialNo, so it carries whatever earlier code stored there.
								externalITFService.register(Variables.businessUserID, imei,Variables.CipherEquipmentID,
										ConstantPartOfURL.sysflag_code, 
										new NetResult() {
									
									@Override
									public void getSuccessResult(NetResultVo result) {
										LogHelper.e("------>>", "register");
										// The platform ID from registration is only logged here;
										// this flow does not keep it.
										LogHelper.e("----平台账号-->>", result.getPlatFormId());
										// The business query is keyed by the business code passed
										// to this call.
										externalITFService.bussQueryForAuth(businessCode, new NetResult() {
											
											@Override
											public void getSuccessResult(NetResultVo result) {
												LogHelper.e("------>>", "bussQueryForAuth");
												// Closed so the activation-code screen is not
												// covered.
												dismissRoundProcessDialog(context);
												// The screen receives serialNo and businessCode and
												// hands back the code the user entered.
												viewService.showInputActivationCodeActivity(context, serialNo,businessCode,
														new InputActivationCodeVo() {
													
													@Override
													public void inputActivationCodeCallBack(final String key) {
														LogHelper.e("------>>", "showInputActivationCodeActivity"+businessCode);
														// The entered code is verified remotely; a failure
														// ends the flow with the service's result.
														externalITFService.verifyActionCode(key, new NetResult() {
															
															@Override
															public void getSuccessResult(NetResultVo result) {
																LogHelper.e("----激活码--》》", "验证成功");
																LogHelper.e("----businessUserId激活码-->>", result.getBusinessUserID());
																// The verification result supplies the business user
																// ID used from here on. It overwrites the shared
																// static that registration used.
																Variables.businessUserID=result.getBusinessUserID();
																//判断密码是否为空
																if("".equals(pin)){
																	//判断密码为空---弹框
																	viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {
																		// Runs when the user has set a PIN;
																		// contextFromSetPinByAuth is the dialog's context.
																		@Override
																		public void setPinByAuthCallBack(
																				final Context contextFromSetPinByAuth, final String pinInput) {
																			showNonTextRoundProcessDialog(contextFromSetPinByAuth);
																			LogHelper.e("----ByAuth-1-businessCode->>", businessCode);
																			LogHelper.e("----ByAuth-2-businessUserID->>", Variables.businessUserID);
																			// result here is the activation-code verification
																			// result, the nearest enclosing parameter with that
																			// name, so AlgFlag and PubKeyType come from it
																			// rather than from the business query.
																			LogHelper.e("----ByAuth-5-alg->>", result.getAlgFlag());
																			LogHelper.e("----ByAuth-6-keytype->>", result.getPubKeyType());
																			// Sends the business code, the verified user ID, the
																			// activation code, the PIN, both flags and the fixed
																			// argument "1001".
																			externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key,
																					pinInput, result.getAlgFlag(), result.getPubKeyType(), "1001", 
																					new NetResult() {
																				
																				@Override
																				public void getSuccessResult(NetResultVo result) {
																					resultForShield.callback(result);
																					processFinish(contextFromSetPinByAuth);
																					// The save reads CertId, SignCert, EncrptCert and
																					// PfxCertPin from the Variables statics, not from
																					// the result object, so those statics must hold this
																					// issuance's values when the success callback runs.
																					// The save outcome is ignored.
																					externalITFService.savePfxCert(Variables.CertId, Variables.SignCert,
																							Variables.EncrptCert,Variables.PfxCertPin, Variables.businessUserID, 
																							new NetResult() {
																						
																						@Override
																						public void getSuccessResult(
																								NetResultVo result) {
																						}
																						
																						@Override
																						public void getFailResult(
																								NetResultVo result) {
																						}
																					});
																				}
																				
																				@Override
																				public void getFailResult(NetResultVo result) {
																					resultForShield.callback(result);
																					processFinish(contextFromSetPinByAuth);
																				}
																			});
																		}
																	});
																}else {
																	// A PIN passed by the caller skips the dialog and
																	// goes to the same request unchecked.
																	externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key,
																			pin, result.getAlgFlag(), result.getPubKeyType(), "1001", 
																			new NetResult() {
																		
																		@Override
																		public void getSuccessResult(NetResultVo result) {
																			resultForShield.callback(result);
																			// The closing uses the static context because no PIN
																			// screen was opened in this branch.
																			processFinish(context);
																			externalITFService.savePfxCert(Variables.CertId, Variables.SignCert,
																					Variables.EncrptCert,Variables.PfxCertPin, Variables.businessUserID, 
																					new NetResult() {
																				
																				@Override
																				public void getSuccessResult(
																						NetResultVo result) {
																				}
																				
																				@Override
																				public void getFailResult(
																						NetResultVo result) {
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
															}
															
															@Override
															public void getFailResult(NetResultVo result) {
																LogHelper.e("----激活码--》》", "验证失败");
																resultForShield.callback(result);
																processFinish(context);
															}
														});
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

	
	@Override
	public String getCert(String pin) {
		// Reads certificate index 1 for the app; the third argument here is the pin parameter,
		// where the other callers of getCert pass a business user ID. queryCert reads index 0 as
		// the signature certificate and index 1 as the encryption certificate.
		return securitySDKService.getCert(Variables.appId, 1, pin);
	}

	
	
	public void applyCertByPhone(final String businessUserID, final String businessCode, final String flag, final String pin, final ResultForShieldInterface certServiceImplInterface)
	{
		// Validation errors are written into the shared netResult from the constructor, so the
		// caller receives the same object that createCSR later fills.
		this.netResult.setResultCode("-3");
		// 如果用户id为空返回错误
		if (businessUserID == null || businessUserID.equals(""))
		{
			// Only null and empty values are rejected; unlike applyCert, there are no length
			// limits.
			this.netResult.setResultDesc("业务用户标识字段不正确");
			// 返回结果
			certServiceImplInterface.callback(this.netResult);
			return;
		}
		// 如果业务编号为空返回错误
		if (businessCode == null || businessCode.equals(""))
		{
			this.netResult.setResultDesc("业务编号字段不正确");
			// 返回结果
			certServiceImplInterface.callback(this.netResult);
			return;
		}
		// The progress dialog is shown before any remote step; each failure below closes it with
		// processFinish.
		showNonTextRoundProcessDialog(context); // 显示菊花转
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		// Static copies that other code reads.
		Variables.BusinessCode = businessCode;
		// The statics are set before the chain starts so the external calls and logs can use them.
		Variables.businessUserID = businessUserID;
		this.FLAG = flag;
		// 检测SDK版本
		this.externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult()
		{
			// 失败回调
			public void getFailResult(NetResultVo netResult)
			{
				// A failed version check ends the flow at once.
				certServiceImplInterface.callback(netResult);
				processFinish(context);
			}

			// 成功回调
			public void getSuccessResult(NetResultVo netResult)
			{
				LogHelper.e("----->>", "checkSdkVersion");
				// 检测SDK是否初始化
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult()
				{
					// 失败回调
					public void getFailResult(NetResultVo netResult)
					{
						certServiceImplInterface.callback(netResult);
						processFinish(context);
					}

					// 成功回调
					public void getSuccessResult(NetResultVo netResult)
					{
						LogHelper.e("----->>", "checkInitSDK");
						// As in applyCert, a failed platform check leads to registration instead
						// of an error.
						externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult()
						{
							// 失败回调
							public void getFailResult(NetResultVo netResult)
							{
								// 读取手机IMEI码
								SystemInfoUtil system = new SystemInfoUtil(context);
								String imei = system.getIMEI();
								// Registration sends the IMEI, the cipher equipment ID static and
								// the system flag code.
								externalITFService.register(businessUserID, imei, Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult()
								{
									// 失败回调
									public void getFailResult(NetResultVo netResult)
									{
										certServiceImplInterface.callback(netResult);
										processFinish(context);
									}

									// 成功回调
									public void getSuccessResult(NetResultVo netResult)
									{
										LogHelper.e("----->>", "register");
										// Both registration and login end in queryBusinessByPhone;
										// this flow does no certificate lookup by ID.
										queryBusinessByPhone(certServiceImplInterface,pin);
									}
								});
							}

							// 成功回调
							public void getSuccessResult(NetResultVo netResult)
							{
								LogHelper.e("----->>", "checkPlatCodeForApplyCert");
								// A user whose platform code already checks out is logged in
								// first.
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult()
								{
									// 失败回调
									public void getFailResult(NetResultVo netResult)
									{
										certServiceImplInterface.callback(netResult);
										processFinish(context);
									}

									// 成功回调
									public void getSuccessResult(NetResultVo netResult)
									{
										LogHelper.e("----->>", "userLogin");
										queryBusinessByPhone(certServiceImplInterface,pin);
									}

								});

							}

						});
					}
				});
			}
		});

	}
	
	private void queryBusinessByPhone(final ResultForShieldInterface certServiceImplInterface,final String pin)
	{
		// bussQueryForAuth supplies the algorithm flag and key type used by the issuance request.
		this.externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult()
		{
			// 失败回调
			public void getFailResult(NetResultVo netResult)
			{
				certServiceImplInterface.callback(netResult);
				processFinish(context);
			}

			// result is final so the nested screen and request callbacks can read it.
			public void getSuccessResult(final NetResultVo result) // result中包含算法标识、CA标识和公钥类型
			{
				// 隐藏菊花转
				dismissRoundProcessDialog(context);
				// The activation-by-phone screen receives the user ID and business code and calls
				// back with its own context when done.
				viewService.showInputActivationCodeByPhoneActivity(context, businessUserID, businessCode, new IdentityAuditActivityResultVo()
				{

					public void indentutyAuditActivityCallBack(final Context contextInputActivationCode)
					{
						// Only "" opens the set-PIN dialog; any other value, null included, is
						// sent as the PIN.
						if ("".equals(pin))
						{
							// The dialog opens on the static context and hands back its own
							// context and the new PIN.
							viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo()
							{
								public void setPinByAuthCallBack(final Context contextFromSetPinByAuth, final String newPin)
								{
									// 显示菊花转
									showNonTextRoundProcessDialog(contextFromSetPinByAuth); 
									
									// The activation code comes from the Variables.activationCode
									// static, not from a callback argument, so it must be set by
									// the time this runs. The fixed argument "1001" is passed as
									// in applyCertByAuth.
									externalITFService.applyCertByPhoneForActivity(businessCode, businessUserID, Variables.activationCode, newPin, result.getAlgFlag(),
											result.getPubKeyType(), "1001", new ExternalITFServiceNormalImpl.NetResult()
											{

												public void getFailResult(NetResultVo netResult)
												{
													certServiceImplInterface.callback(netResult);
													processFinish(contextFromSetPinByAuth);
												}

												public void getSuccessResult(NetResultVo netResult)
												{
													// The issuance result is reported first, whatever
													// its code; only code "0" then leads to savePfxCert.
													certServiceImplInterface.callback(netResult);
													processFinish(contextFromSetPinByAuth);//调用菊花转闭合方法
													if ("0".equals(netResult.getResultCode()))
													{
														// 将获取的证书存入保险箱
														externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID,new ExternalITFServiceNormalImpl.NetResult(){

															@Override
															public void getSuccessResult(
																	NetResultVo netResult) {
															}

															// In this branch a save failure calls the callback a
															// second time, with the save result, after the
															// issuance result has already been delivered. The
															// supplied-PIN branch below ignores save failures.
															@Override
															public void getFailResult(NetResultVo netResult) {
																certServiceImplInterface.callback(netResult);
																processFinish(contextFromSetPinByAuth);//调用菊花转闭合方法
															}
															
														});
													}
												}
											});
								}});

						} else
						{
							
							// 显示菊花转
							showNonTextRoundProcessDialog(contextInputActivationCode); 
							
							// Same request with the caller's PIN; no local PIN check runs.
							externalITFService.applyCertByPhoneForActivity(businessCode, businessUserID, Variables.activationCode, pin, result.getAlgFlag(), result
									.getPubKeyType(), "1001", new ExternalITFServiceNormalImpl.NetResult()
							{
								public void getFailResult(NetResultVo netResult)
								{
									certServiceImplInterface.callback(netResult);
									processFinish(contextInputActivationCode);
								}

								public void getSuccessResult(NetResultVo netResult)
								{
									// Reports and closes before the save, which only happens for
									// code "0".
									certServiceImplInterface.callback(netResult);
									processFinish(contextInputActivationCode);
									if ("0".equals(netResult.getResultCode()))
									{
										// 将获取的证书存入保险箱
										externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(),
												netResult.getPfxCertPin(), businessUserID,new ExternalITFServiceNormalImpl.NetResult(){

													@Override
													public void getSuccessResult(
															NetResultVo netResult) {
													}

													@Override
													public void getFailResult(NetResultVo netResult) 
													{
														
													}
													
												});
									}
								}
							});
						}
					}
				});
			}
		});		
	}
	
	
	/**
	 * Downloads a certificate applied for earlier. After the remote checks it decides, from the
	 * local certificate and the stored apply numbers, whether to report "exists", report "never
	 * applied" or call downLoadCert with a PIN from the screen or from the argument.
	 */
	public void DownLoadCert(final String businessUserID, final String businessCode, final String pin, final ResultForShieldInterface rInterface)
	{
		// 如果用户id为空或者长度不正确返回错误
		if (businessUserID.length() > 32 || businessUserID.length() == 0)
		{
			// length() is called on the arguments directly, so null throws. The accepted lengths
			// are 1 to 32 for the user ID and 1 to 10 for the code.
			rInterface.callback(returnResult("业务用户标识不正确", "-3"));
			return;
		}
		// 如果业务编号为空或者长度不正确返回错误
		if (businessCode.length() > 10 || businessCode.length() == 0)
		{
			rInterface.callback(returnResult("业务编号不正确", "-3"));
			return;
		}

		// Uses the dialog variant with text, unlike most other flows.
		this.showRoundProcessDialog(context); // 显示菊花转
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		// Each failure from here on reports the service's result and closes the flow.
		this.externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult()
		{
			public void getFailResult(NetResultVo netResult)
			{
				rInterface.callback(netResult);
				processFinish(context);
			}

			public void getSuccessResult(NetResultVo netResult)
			{
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult()
				{

					public void getFailResult(NetResultVo netResult)
					{
						rInterface.callback(netResult);
						processFinish(context);
					}

					public void getSuccessResult(NetResultVo netResult)
					{
						// Uses checkPlatCode rather than the apply variant, and its failure is
						// reported instead of leading to registration.
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult()
						{

							public void getFailResult(NetResultVo netResult)
							{
								rInterface.callback(netResult);
								processFinish(context);
							}

							public void getSuccessResult(NetResultVo netResult)
							{
								// Login must succeed before the business query, since only an
								// existing user can download.
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult()
								{
									public void getFailResult(NetResultVo netResult)
									{
										rInterface.callback(netResult);
										processFinish(context);
									}

									public void getSuccessResult(NetResultVo netResult)
									{
										// The business query's result supplies the algorithm, CA
										// and key-type flags for the download.
										externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult()
										{
											public void getFailResult(NetResultVo netResult)
											{
												rInterface.callback(netResult);
												processFinish(context);
											}

											public void getSuccessResult(final NetResultVo result)
											{
												// Looks the certificate up by the
												// businessUserID parameter.
												String cert=securitySDKService.getCert(Variables.appId, 0, businessUserID);
												LogHelper.e("---取出的证书-->>", cert+"....");
												// 在客户信息保险箱取出申请过的业务的code
												String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
												// 在客户信息保险箱取出申请过的业务的code(非实时更新)
												String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
												LogHelper.e("---非实时更新applyNum", applyNumUpdate+"----用户id--->>"+businessUserID);
												// applyNumUpdate之后仅作标记：为空表示未申请过证书
												if (applyNum.isEmpty()) {
													if (!applyNumUpdate.isEmpty()) {
														applyNum = applyNumUpdate;
														applyNumUpdate = "1";
													} else {
														applyNumUpdate = "";
													}
												} else {
													applyNumUpdate = "1";
												}
												// 判断是否已存在未过期的证书
												if (cert != null && !cert.equals("") && !"outtime".equals(securePreOperate.getInfoOfCustomer(businessUserID + "OUTTIMECERT")) && applyNumUpdate.isEmpty()) {
													LogHelper.e("---取出的证书1-->>", "1");
													rInterface.callback(returnResult("证书已存在", "2"));
													processFinish(context);
												} else {
													LogHelper.e("---取出的证书1-->>", "2");
													LogHelper.e("---取出的证书1-->>", "4");
													// With no apply number, and no certificate usable
													// for the "2" reply, "-4" is reported because there
													// is nothing to download.
													if (applyNumUpdate.isEmpty()) {
														LogHelper.e("---取出的证书1-->>", "5");
														// 未申请过证书
														rInterface.callback(returnResult("系统异常(未申请证书)", "-4"));
														processFinish(context);
													} else {
														LogHelper.e("---取出的证书1-->>", "6");
														// 保存业务用户标识
														securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);		
		
														// 以打开录入密码框的方式验证密码
														if ("".equals(pin)) {
															// The dialog is closed before the PIN screen opens
															// and reopened on that screen's context once a PIN
															// arrives.
															dismissRoundProcessDialog(context);
															// applyNum is reassigned above, so it is not
															// effectively final and the anonymous class cannot
															// capture it; this final copy carries its value into
															// the callback.
															final String applyNum1=applyNum;
															viewService.showInputPinActivity(context, new InputPinActivityInterface() {
		
																@Override
																public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) 
																{
																	showRoundProcessDialog(contextFromInputPin);
																	// The PIN typed on the screen goes straight to
																	// downLoadCert; no local checkPin runs in this
																	// branch.
																	externalITFService.downLoadCert(businessCode, businessUserID, applyNum1, result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
				
																		@Override
																		public void getFailResult(NetResultVo netResult) {
																			rInterface.callback(netResult);
																			processFinish(contextFromInputPin);
																		}
				
																		@Override
																		public void getSuccessResult(final NetResultVo netResult) {
																			// The screens are finished before the result is
																			// examined. Code "0" then reports and saves, "1"
																			// opens the review screen on the static context, and
																			// any other code is only reported.
																			processFinish(contextFromInputPin);
																			if ("0".equals(netResult.getResultCode())) {
																				rInterface.callback(netResult);
																				externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult(){

																					@Override
																					public void getSuccessResult(
																							NetResultVo netResult) {
																						LogHelper.e("-------证书下载-->>", netResult.getResultCode());
																						LogHelper.e("-------证书下载-->>", netResult.getResultDesc());
																					}

																					@Override
																					public void getFailResult(NetResultVo netResult) 
																					{
																						LogHelper.e("-------证书下载-->>", netResult.getResultCode());
																						LogHelper.e("-------证书下载-->>", netResult.getResultDesc());
																					}			
																				});
																			} else if ("1".equals(netResult.getResultCode())) {
																				viewService.showReviewActivity(context, new ReviewActivityInterface() {
				
																					@Override
																					public void reviewActivityCallBack() {
																						rInterface.callback(netResult);
																						processFinish(contextFromInputPin);
																					}
																				});
																			} else
																				rInterface.callback(netResult);
																		}
																	});
																}
		
																@Override
																public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
																	// Reports the PIN screen's own code and description.
																	// The context parameter shadows
																	// the static field, so the PIN screen's context is
																	// the one finished.
																	NetResultVo pinFailResult = new NetResultVo();
																	pinFailResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
																	pinFailResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
																	rInterface.callback(pinFailResult);
																	processFinish(context);
																}
															});
														} else {
															// 验证密码
															NetResultVo checkPinResult = checkPin(pin);
															// checkPin also updates the stored wrong-PIN count
															// for this user. Only "0" lets the download go
															// ahead; other codes such as "-20", "-23" or "-4"
															// are returned as they are.
															if ("0".equals(checkPinResult.getResultCode())) {
																externalITFService.downLoadCert(businessCode, businessUserID, applyNum, result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), pin, new ExternalITFServiceNormalImpl.NetResult() {
				
																	@Override
																	public void getFailResult(NetResultVo netResult) {
																		rInterface.callback(netResult);
																		processFinish(context);
																	}
				
																	@Override
																	public void getSuccessResult(final NetResultVo netResult) {
																		processFinish(context);
																		if ("0".equals(netResult.getResultCode())) {
																			rInterface.callback(netResult);
																			externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID,new ExternalITFServiceNormalImpl.NetResult(){

																				@Override
																				public void getSuccessResult(
																						NetResultVo netResult) {
																					LogHelper.e("-------证书下载-->>", netResult.getResultCode());
																					LogHelper.e("-------证书下载-->>", netResult.getResultDesc());
																				}

																				@Override
																				public void getFailResult(NetResultVo netResult) 
																				{
																				
																					LogHelper.e("-------证书下载-->>", netResult.getResultCode());
																					LogHelper.e("-------证书下载-->>", netResult.getResultDesc());
																				}
																				
																			});
																		} else if ("1".equals(netResult.getResultCode())) {
																			viewService.showReviewActivity(context, new ReviewActivityInterface() {
				
						
																				@Override
																				public void reviewActivityCallBack() {
																					rInterface.callback(netResult);
																					processFinish(context);
																				}
																			});
																		} else
																			rInterface.callback(netResult);
																	}
																});
															} else {
																rInterface.callback(checkPinResult);
																processFinish(context);
															}
														}
													}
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

        /**
     * Certificate service implementation. The certificate-extension flow chains
     * remote checks and then either saves the issued certificate or shows a
     * review screen.
     */
    @Override
    public void extendCertDate(String userflag, String policyIdentifier, String validdateStart, String validdateEnd, final String seccode, final ResultForShieldInterface rInterface) {
        // TextUtils.isEmpty treats null and "" alike, so null arguments are rejected here.
        // userflag and policyIdentifier are not declared final but are captured by the callbacks
        // below, so they must stay effectively final.
        if (TextUtils.isEmpty(userflag)) {
            rInterface.callback(this.returnResult("参数错误：业务用户标识字段不正确", "-3"));
            return;
        }
        if (TextUtils.isEmpty(policyIdentifier)) {
            rInterface.callback(this.returnResult("参数错误：业务编号字段不正确", "-3"));
            return;
        }
        this.showNonTextRoundProcessDialog(context);
        // The fields keep the user, business code and validity window for code outside this
        // method; the callbacks below read the parameters.
        businessUserID = userflag;
        businessCode = policyIdentifier;
        startDate = validdateStart;
        endDate = validdateEnd;
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("---checkSdkVersion---->>", "2");
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        LogHelper.e("---checkInitSDK---->>", "2");
                        // checkPlatCode failure is reported, not turned into registration.
                        externalITFService.checkPlatCode(userflag, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("----checkPlatCodeForApplyCert--->>", "2");
                                externalITFService.userLogin(userflag, policyIdentifier, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        externalITFService.bussQueryForAuth(policyIdentifier, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo netResultVo) {
                                                LogHelper.e("---取出的证书-入参1->>", Variables.appId + "....");
                                                LogHelper.e("---取出的证书-入参2->>", userflag + "....");
                                                // Index 0 certificate for the user; it must exist
                                                // for an extension.
                                                String oldCert = securitySDKService.getCert(Variables.appId, 0, userflag);//  入参：Variables.appId,userflag
                                                LogHelper.e("---取出的证书-->>", oldCert + "....");
                                                // The apply-number keys and the certificate flag key
                                                // are all built from userflag.
                                                String oldApplyNum = securePreOperate.getApplyNum(userflag + "ApplyNum");
                                                // The apply-number values are only tested for
                                                // emptiness, and the flag value decides both the
                                                // "-6" rule below and the save-or-review choice
                                                // after the request.
                                                String oldApplyNumOfUpdate = securePreOperate.getApplyNum(userflag + "ApplyNumUpdate");
                                                String oldCertFlag = securePreOperate.getCertFlag(userflag + "CertFlag");
                                                // A missing certificate is reported as "-6" before
                                                // any PIN handling.
                                                if (null == oldCert || "".equals(oldCert)) {
                                                    // 证书不存在
                                                    NetResultVo nr = returnResult("证书不存在", "-6");
                                                    rInterface.callback(nr);
                                                    processFinish(context);
                                                } else {
                                                    // A certificate flag of "1002" together with any
                                                    // stored apply number is also reported as "-6".
                                                    // Example: flag "1002", ApplyNum "" and
                                                    // ApplyNumUpdate "N2" give "-6"; flag "1001" with
                                                    // the same numbers continues.
                                                    if ("1002".equals(oldCertFlag) && ((null != oldApplyNum && !"".equals(oldApplyNum)) || (null != oldApplyNumOfUpdate && !"".equals(oldApplyNumOfUpdate)))) {
                                                        // 证书不存在
                                                        NetResultVo nr = returnResult("证书不存在", "-6");
                                                        rInterface.callback(nr);
                                                        processFinish(context);
                                                    } else {
                                                        // The certificate is parsed only to confirm it is
                                                        // readable and to take its serial number; a parse
                                                        // failure gives "-4".
                                                        CertInfo certInfo = securitySDKService.analysisCert(oldCert.getBytes());
                                                        if (null == certInfo) {
                                                            NetResultVo nr = returnResult("系统异常", "-4");
                                                            rInterface.callback(nr);
                                                            processFinish(context);
                                                        } else {
                                                            SignCertCn = certInfo.getCertSN();
                                                            if ("".equals(seccode)) {
                                                                // 无密码
                                                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", userflag);
                                                                // Maps the business query's AlgFlag to the number
                                                                // extendCertMethod takes: "01" gives 101, "02" gives
                                                                // 103, anything else leaves 0.
                                                                int algFlag = 0;
                                                                if ("01".equals(netResultVo.getAlgFlag())) {
                                                                    algFlag = 101;
                                                                } else if ("02".equals(netResultVo.getAlgFlag())) {
                                                                    algFlag = 103;
                                                                }
                                                                // With no PIN an empty string is sent as the PIN.
                                                                // The old certificate flag is forwarded, and it also
                                                                // decides what happens on success.
                                                                externalITFService.extendCertMethod(policyIdentifier, userflag, "", validdateStart, validdateEnd, oldCertFlag, algFlag, netResultVo.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo nr) {
                                                                        // The flag read before the request, not anything in
                                                                        // the response, chooses between saving the new
                                                                        // certificate and the review screen.
                                                                        if ("1001".equals(oldCertFlag)) {
                                                                            // Only the dialog is closed on this path and
                                                                            // activities are not finished, whereas the PIN
                                                                            // branch below uses processFinish.
                                                                            dismissRoundProcessDialog(context);
                                                                            // The certificate strings are passed to savePfxCert
                                                                            // before the setters below run, so clearing the
                                                                            // result's fields does not change the arguments
                                                                            // already handed over.
                                                                            externalITFService.savePfxCert(nr.getCertID(), nr.getSignCert(), nr.getEncCert(), nr.getPfxCertPin(), userflag, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                @Override
                                                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                                                }

                                                                                @Override
                                                                                public void getFailResult(NetResultVo netResultVo) {

                                                                                }
                                                                            });
                                                                            // 千万注意证书不要返回给调用者
                                                                            nr.setCertID(null);
                                                                            nr.setSignCert(null);
                                                                            nr.setEncCert(null);
                                                                            // 返回证书处理结果
                                                                            rInterface.callback(nr);
                                                                        } else {
                                                                            // 交由界面处理
                                                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                @Override
                                                                                public void reviewActivityCallBack() {
                                                                                    rInterface.callback(nr);
                                                                                    dismissRoundProcessDialog(context);
                                                                                }
                                                                            });
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void getFailResult(NetResultVo nr) {
                                                                        // 返回证书处理结果
                                                                        rInterface.callback(nr);
                                                                        dismissRoundProcessDialog(context);
                                                                    }
                                                                });
                                                            } else {
                                                                // checkPin keys its counter on the businessUserID
                                                                // field, which was set to userflag above.
                                                                NetResultVo checkPinResult = checkPin(seccode);
                                                                if ("0".equals(checkPinResult.getResultCode())) {
                                                                    // Same mapping of the business query's AlgFlag as in
                                                                    // the no-PIN branch: "01" to 101, "02" to 103,
                                                                    // otherwise 0.
                                                                    int algflag = 0;
                                                                    if ("01".equals(netResultVo.getAlgFlag())) {
                                                                        algflag = 101;
                                                                    } else if ("02".equals(netResultVo.getAlgFlag())) {
                                                                        algflag = 103;
                                                                    }
                                                                    externalITFService.extendCertMethod(policyIdentifier, userflag, seccode, validdateStart, validdateEnd, oldCertFlag, algflag, netResultVo.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo nr) {
                                                                            // As in the no-PIN branch, the old certificate flag
                                                                            // chooses between saving and review.
                                                                            if ("1001".equals(oldCertFlag)) {
                                                                                externalITFService.savePfxCert(nr.getCertID(), nr.getSignCert(), nr.getEncCert(), nr.getPfxCertPin(), userflag, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                    }
                                                                                });
                                                                                // 千万注意证书不要返回给调用者
                                                                                nr.setCertID(null);
                                                                                nr.setSignCert(null);
                                                                                nr.setEncCert(null);
                                                                                // 返回证书处理结果
                                                                                rInterface.callback(nr);
                                                                            } else {
                                                                                // 交由界面处理
                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                    @Override
                                                                                    public void reviewActivityCallBack() {
                                                                                        rInterface.callback(nr);
                                                                                        processFinish(context);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo nr) {
                                                                            rInterface.callback(nr);
                                                                            processFinish(context);
                                                                        }
                                                                    });
                                                                } else {
                                                                    rInterface.callback(checkPinResult);
                                                                    processFinish(context);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                rInterface.callback(netResultVo);
                                                processFinish(context);
                                            }
                                        });
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                LogHelper.e("-----checkPlatCodeForApplyCert-->>", "1");
                                rInterface.callback(netResultVo);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        LogHelper.e("---checkInitSDK---->>", "1");
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                LogHelper.e("---checkSdkVersion---->>", "1");
                rInterface.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    @Override
    public void queryCert(String businessUserID, String businessCode,
                          final ResultForShieldInterface rInterface) {
        // An else-if chain, so exactly one outcome runs: one of two "-3" replies, or the query
        // itself.
        if (businessUserID == null || businessUserID.equals("")) {
            rInterface.callback(returnResult("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3"));
        } else if (businessCode == null || businessCode.equals("")) {
            rInterface.callback(returnResult("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3"));
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            // The statics are set because the certificate read below uses
            // Variables.businessUserID.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            externalITFService.checkSdkVersion(new NetResult() {
                @Override
                public void getSuccessResult(NetResultVo netResultVo) {
                    externalITFService.checkInitSDK(new NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            // businessUserID is captured by the callbacks although it is not
                            // declared final, so it must stay effectively final.
                            externalITFService.checkPlatCode(businessUserID, new NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    // Reads the signature certificate with the static user ID,
                                    // while the encryption certificate below uses the parameter;
                                    // the two match as long as no other flow rewrites the static
                                    // before this callback runs.
                                    String signCert = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                    LogHelper.e("----\u53d6\u7b7e\u540d\u8bc1\u4e66---_--->>", signCert);
                                    // A missing signature certificate gives "-6"; return ends only
                                    // this callback.
                                    if (signCert == null || "".equals(signCert)) {
                                        NetResultVo netResultVo6 = returnResult("\u8bc1\u4e66\u4e0d\u5b58\u5728", "-6");
                                        rInterface.callback(netResultVo6);
                                        processFinish(context);
                                        return;
                                    }
                                    // Parses through a security service fetched again from the
                                    // factory with the sdk switch; this parse supplies the dates,
                                    // issuer, subject and version.
                                    CertInfo certInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(signCert.getBytes());
                                    LogHelper.e("\u8bc1\u4e66\u67e5\u8be2\u7ed3\u679c", "" + certInfo);
                                    if (certInfo == null) {
                                        NetResultVo netResultVo4 = returnResult("\u7cfb\u7edf\u5f02\u5e38", "-4");
                                        rInterface.callback(netResultVo4);
                                        processFinish(context);
                                        return;
                                    }

                                    LogHelper.e("---\u5b9e\u65f6\u53d6\u51fa\u7684\u7b7e\u540d\u8bc1\u4e66-->>", signCert + "....");
                                    // Index 1 holds the encryption certificate; it may be absent.
                                    String encCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 1, businessUserID);
                                    LogHelper.e("---\u5b9e\u65f6\u53d6\u51fa\u7684\u52a0\u5bc6\u8bc1\u4e66-->>", encCert + "....");
                                    // The signature certificate is parsed a second time into
                                    // certInfo1, which supplies its serial number and signature
                                    // algorithm. The encryption certificate is parsed only when
                                    // present, otherwise its serial number stays "".
                                    CertInfo certInfo1 = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(signCert.getBytes());
                                    CertInfo certInfo2 = null;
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

                                    // The instance fields receive the parsed values. issueroucn
                                    // gets the subject DN, while the issuer's common name is kept
                                    // in the local issuercn.
                                    notAfter = certInfo.getNotAfter();//结束时间
                                    notBefore = certInfo.getNotBefore();//开始时间
                                    issuer = certInfo.getIssuer();//颁发机构信息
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

                                    // Builds issuerDN line by line, skipping empty parts. Example:
                                    // common name "Root", organisation "Org" and country "CN" give
                                    // "CN=Root\nO=Org\nC=CN\n".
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
                                    // Example: a subject of "CN=A;O=B" becomes "CN=A\nO=B".
                                    if (user_mult != null && !user_mult.equals("")) {
                                        subjectDN = user_mult.replace(";", "\n");
                                    }
                                    NetResultVo netResultVo5 = new NetResultVo();
                                    //单独显示证书信息
                                    netResultVo5.setPhone(phone);
                                    netResultVo5.setSign_alg(sign_alg);
                                    netResultVo5.setPubkey(pubkey);
                                    String startDate1 = "";
                                    // Only the first 14 characters of notBefore go through
                                    // Util.changeTime; a shorter value or a conversion error
                                    // leaves "". notBefore must be non-null, since length() is
                                    // called on it.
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
                                    // The algorithm is set only when the signature algorithm is
                                    // non-empty; otherwise the reply keeps its default.
                                    if (signatureAlg != null && !"".equals(signatureAlg)) {
                                        netResultVo5.setAlgorithm(signatureAlg);
                                    }

                                    netResultVo5.setIssuerDN(issuerDN);
                                    netResultVo5.setIssuer(issuercn);
                                    // Cleared after copying, so the next query's appends start
                                    // from "".
                                    issuerDN = "";
                                    // Always an empty status; no status is read from the
                                    // certificate.
                                    netResultVo5.setCertStatus("");
                                    netResultVo5.setSignCertSerial(signCertSerial);
                                    netResultVo5.setEncCertSerial(encCertSerial);
                                    netResultVo5.setVersion(certInfo.getVersion());
                                    // The log entry's subject is the app ID, "1" and the user ID
                                    // joined, with the encryption certificate beside it.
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


    @Override
    public void reApplyCert(final String businessUserID, final String businessCode, final String Flag, final String pin,
                            final ResultForShieldInterface resultForShield) {
        // Replaces the shared netResultVo with a fresh "-3" object. It serves the validation
        // replies and, later, the certificate-exists reply.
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
            // Variables.FLAG is set along with the instance field, so static readers see the same
            // flag.
            Variables.FLAG=Flag;
            //1.检测版本是否过期
            LogHelper.e("\u5f00\u59cb\u68c0\u6d4b\u7248\u672c","--->>");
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
                                // In this flow a passing platform check leads to login and a check
                                // for an existing certificate; a failing one leads to
                                // registration.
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
                                            // Looks up certificate index 0. An existing
                                            // certificate stops the reissue with code "2"; only
                                            // its absence goes on to checkCertReissue.
                                            String cert = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                            LogHelper.e("---4--success->>", "\u8865\u529e"+cert);
                                            if (cert == null || "".equals(cert)) {
                                                checkCertReissue(pin, resultForShield);
                                            } else {
                                                LogHelper.e("---4--success->>","\u8865\u529e\u8fd4\u56de\u8bc1\u4e66\u5df2\u7ecf\u5b58\u5728" );
                                                // Qualified with CertServiceImpl.this because the
                                                // callback's own parameter named netResultVo hides
                                                // the field.
                                                CertServiceImpl.this.netResultVo.setResultCode("2");
                                                CertServiceImpl.this.netResultVo.setResultDesc("\u8bc1\u4e66\u5df2\u5b58\u5728");
                                                resultForShield.callback(CertServiceImpl.this.netResultVo);
                                                processFinish(context);
                                                // Logged as a failure entry with the app ID, "0" and
                                                // the user ID joined, plus the found certificate.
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

                                // A failed platform check registers the user and device, then goes
                                // to checkCertReissue without looking for a local certificate.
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

    /**
     * Reads businessCode, businessUserID and FLAG from the fields, so reApplyCert must have set
     * them. It is public, and calling it directly uses whatever those fields hold.
     */
    public void checkCertReissue(final String pin, final ResultForShieldInterface resultForShield) {
        LogHelper.e("--进入-checkCertReissue--success->>", "补办");
        // The device IMEI is sent with the reissue check.
        String imei = new SystemInfoUtil(context).getIMEI();
        externalITFService.checkCertReissue(businessCode, businessUserID, imei, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                // Only code "0" continues; any other code arriving through the success callback is
                // reported as it is.
                if ("0".equals(netResultVo.getResultCode())) {
                    LogHelper.e("---checkCertReissue--success->>", "补办");
                    // keep the user information returned by the server for the reissue request
                    Variables.city = netResultVo.getCity();
                    // Some values are URL-decoded: '+' becomes a space and %XX sequences become
                    // characters. The one-argument decode uses the platform default charset.
                    Variables.Province = URLDecoder.decode(netResultVo.getProvince());
                    Variables.UserEmail = netResultVo.getUserEmail();
                    Variables.UserMobile = netResultVo.getUserMobile();
                    Variables.UserName = URLDecoder.decode(netResultVo.getUserName());
                    Variables.unitname = URLDecoder.decode(netResultVo.getUnit());
                    Variables.userorg = URLDecoder.decode(netResultVo.getOrg());
                    Variables.Sex = netResultVo.getSex();
                    Variables.CountryName = netResultVo.getCountryName();
                    Variables.Zip = netResultVo.getZip();
                    Variables.Adress = URLDecoder.decode(netResultVo.getAdress());
                    Variables.SignCertSn = netResultVo.getSignCertSn();
                    Variables.EncCertSn = netResultVo.getEncCertSn();
                    Variables.Extend1 = netResultVo.getExtend1();
                    Variables.Extend2 = netResultVo.getExtend2();
                    Variables.Extend3 = netResultVo.getExtend3();
                    Variables.Extend4 = netResultVo.getExtend4();
                    Variables.Extend5 = netResultVo.getExtend5();
                    // The business query supplies the key type, certificate number and certificate
                    // type for certReissue.
                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(final NetResultVo netResultVo2) {
                            LogHelper.e("---bussQueryForAuth--success->>", "补办");
                            // An empty pin opens the set-PIN dialog; a non-empty pin goes to
                            // certReissue without checkPin.
                            if ("".equals(pin)) {
                                dismissRoundProcessDialog(context);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String newPin) {
                                        showNonTextRoundProcessDialog(contextFromSetPin);
                                        // The algorithm flag comes from the Variables.AlgFlag
                                        // static, not from the business query result.
                                        externalITFService.certReissue(newPin, Variables.AlgFlag, netResultVo2.getPubKeyType(), netResultVo2.getCertificateNum(), netResultVo2.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo netResultVo3) {
                                                processFinish(contextFromSetPin);
                                                // FLAG is read from the field when the response
                                                // arrives, so it reflects the last flow that set it.
                                                if ("1001".equals(FLAG)) {
                                                    externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                        }
                                                    });
                                                    // The save call above already received the
                                                    // certificate strings, so clearing them here keeps
                                                    // them from the caller without affecting the save.
                                                    netResultVo3.setSignCert(null);
                                                    netResultVo3.setEncCert(null);
                                                    netResultVo3.setPfxCertPin(null);
                                                    netResultVo3.setCertID(null);
                                                    resultForShield.callback(netResultVo3);
                                                } else {
                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                        @Override
                                                        public void reviewActivityCallBack() {
                                                            resultForShield.callback(netResultVo3);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                resultForShield.callback(netResultVo);
                                                processFinish(contextFromSetPin);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Same request with the caller's PIN; processFinish then runs on
                                // the static context.
                                externalITFService.certReissue(pin, Variables.AlgFlag, netResultVo2.getPubKeyType(), netResultVo2.getCertificateNum(), netResultVo2.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(final NetResultVo netResultVo3) {
                                        processFinish(context);
                                        if ("1001".equals(FLAG)) {
                                            externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {

                                                }
                                            });
                                            netResultVo3.setSignCert(null);
                                            netResultVo3.setEncCert(null);
                                            netResultVo3.setPfxCertPin(null);
                                            netResultVo3.setCertID(null);
                                            resultForShield.callback(netResultVo3);
                                        } else {
                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                @Override
                                                public void reviewActivityCallBack() {
                                                    resultForShield.callback(netResultVo3);
                                                    processFinish(context);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        resultForShield.callback(netResultVo);
                                        processFinish(context);
                                    }
                                });
                            }
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultForShield.callback(netResultVo);
                            processFinish(context);
                        }
                    });
                } else {
                    resultForShield.callback(netResultVo);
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
    public void updateCert(final String businessUserID, final String businessCode, int month, final String startDate, final String pin, final ResultForShieldInterface rInterface) {

        // month is not checked. month and startDate are captured by the callbacks below, so they
        // must stay effectively final.
        if (businessUserID == null || businessUserID.equals("")) {
            rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
            return;
        }
        // The progress dialog stays up until the PIN screen opens or the flow ends.
        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.month = month;
        this.startDate = startDate;
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                // Final copy so the else branch can report this response. The code
                                // must be "0" to continue, even though this is the success
                                // callback.
                                final NetResultVo netResultVo1 = netResultVo;
                                if ("0".equals(netResultVo.getResultCode())) {
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {

                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(final NetResultVo netResultVo2) {
                                                    // The try covers only the synchronous part of this
                                                    // callback; exceptions thrown later inside the
                                                    // nested request callbacks are not caught here.
                                                    try {
                                                        //读取证书
                                                        String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("----取签名证书---_--->>", cert);
                                                        // Final because the callbacks below compare it with
                                                        // "1001" after the request.
                                                        final String realTimeFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                        String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                                        if (cert != null && !"".equals(cert)) {
                                                            // A flag of "1002" together with any stored apply
                                                            // number is reported as "-6"; here the flow closes
                                                            // before the callback runs.
                                                            if ("1002".equals(realTimeFlag)) {
                                                                if ((applyNum != null && !"".equals(applyNum)) || (applyNumUpdate != null && !"".equals(applyNumUpdate))) {
                                                                    NetResultVo netResultVo1 = returnResult("证书不存在", "-6");
                                                                    processFinish(context);
                                                                    rInterface.callback(netResultVo1);
                                                                    return;
                                                                }
                                                            }
                                                            // An empty pin opens the PIN screen; any other value
                                                            // is checked locally first.
                                                            if ("".equals(pin)) {
                                                                dismissRoundProcessDialog(context);
                                                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                    @Override
                                                                    public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                                                        // Sends month as a string and the caller's start
                                                                        // date. Country, province, city, organisation, unit,
                                                                        // the algorithm and CA flags, the key type and the
                                                                        // user name come from the business query, followed
                                                                        // by the local certificate flag.
                                                                        externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, inputPinActivityCallBackResultVo.getPin(), netResultVo2.getCountryName(), netResultVo2.getProvince(), netResultVo2.getCity(), netResultVo2.getOrg(), netResultVo2.getUnit(), netResultVo2.getAlgFlag(), netResultVo2.getCAFlag(), netResultVo2.getPubKeyType(), realTimeFlag, netResultVo2.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(final NetResultVo netResultVo3) {
                                                                                processFinish(contextFromInputPin);
                                                                                // For "1001" the result is reported and then saved;
                                                                                // its certificate fields are passed to the caller as
                                                                                // returned.
                                                                                if ("1001".equals(realTimeFlag)) {
                                                                                    rInterface.callback(netResultVo3);
                                                                                    externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                        @Override
                                                                                        public void reviewActivityCallBack() {
                                                                                            rInterface.callback(netResultVo3);
                                                                                            processFinish(contextFromInputPin);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                rInterface.callback(netResultVo);
                                                                                processFinish(contextFromInputPin);
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                        // The context parameter hides the static field, so
                                                                        // processFinish closes the PIN screen's own context;
                                                                        // the PIN screen's code and description are
                                                                        // reported.
                                                                        NetResultVo pinFailResult = new NetResultVo();
                                                                        pinFailResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                                                                        pinFailResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                                                        rInterface.callback(pinFailResult);
                                                                        processFinish(context);
                                                                    }
                                                                });
                                                            } else {//判断pin是否正确
                                                                // A wrong or locked PIN returns checkPin's result
                                                                // without any request.
                                                                NetResultVo checkPin_netResultVo = checkPin(pin);
                                                                if ("0".equals(checkPin_netResultVo.getResultCode())) {
                                                                    externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, pin, netResultVo2.getCountryName(), netResultVo2.getProvince(), netResultVo2.getCity(), netResultVo2.getOrg(), netResultVo2.getUnit(), netResultVo2.getAlgFlag(), netResultVo2.getCAFlag(), netResultVo2.getPubKeyType(), realTimeFlag, netResultVo2.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(final NetResultVo netResultVo3) {
                                                                            processFinish(context);
                                                                            if ("1001".equals(realTimeFlag)) {
                                                                                rInterface.callback(netResultVo3);
                                                                                externalITFService.savePfxCert(netResultVo3.getCertID(), netResultVo3.getSignCert(), netResultVo3.getEncCert(), netResultVo3.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                    }
                                                                                });
                                                                            } else {
                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                    @Override
                                                                                    public void reviewActivityCallBack() {
                                                                                        rInterface.callback(netResultVo3);
                                                                                        processFinish(context);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                            rInterface.callback(netResultVo);
                                                                            processFinish(context);
                                                                        }
                                                                    });
                                                                } else {
                                                                    rInterface.callback(checkPin_netResultVo);
                                                                    processFinish(context);
                                                                }

                                                            }
                                                        } else {
                                                            // No local certificate gives "-6".
                                                            LogHelper.e("-------_--->>", "111111");
                                                            NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                            processFinish(context);
                                                            rInterface.callback(netResultVo);
                                                            return;
                                                        }
                                                    } catch (Exception e) {
                                                        // Any exception in the synchronous part, such as a
                                                        // null from the stored lookups, becomes "-4".
                                                        LogHelper.e("-----证书解析失败--->>", e.toString());
                                                        NetResultVo netResultVo = returnResult("系统异常", "-4");
                                                        rInterface.callback(netResultVo);
                                                        processFinish(context);
                                                        return;
                                                    }


                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                }
                                            });
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            rInterface.callback(netResultVo);
                                            processFinish(context);
                                        }
                                    });
                                } else {
                                    // A non-"0" platform check is reported with the captured
                                    // response.
                                    rInterface.callback(netResultVo1);
                                    processFinish(context);
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                rInterface.callback(netResultVo);
                                processFinish(context);
                            }
                        });

                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                rInterface.callback(netResultVo);
                processFinish(context);
            }

        });
    }

		/**
	 * Certificate service: certificate status update and user-information update
	 * flows, which check the service chain, read the local certificate and report
	 * results through the callback.
	 */
	/**
	 * 更改证书状态
	 * 
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务编号
	 * @param certType
	 *            证书操作类型（10、20、30）
	 * @param rInterface
	 *            回调结果处理接口
	 */

	@Override
	public void updateCertStatus(final String businessUserID, final String businessCode, final int certType, final ResultForShieldInterface rInterface) {
		if (businessUserID == null || businessUserID.equals("")) {
			rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
			return;
		}
		// Only 10, 20 and 30 pass; 10 also makes the success path remove the local certificate.
		if (certType != 10 && certType != 20 && certType != 30) {
			rInterface.callback(returnResult("参数错误：证书操作类型字段不正确", "-3"));
			return;
		}
		showNonTextRoundProcessDialog(context);
		this.businessUserID = businessUserID;
		Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		// Stored on the field, while the callbacks read the final parameter.
		this.certType = certType;
		externalITFService.checkSdkVersion(new NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				externalITFService.checkInitSDK(new NetResult() {
					@Override
					public void getFailResult(NetResultVo netResultVo) {
						rInterface.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						externalITFService.checkPlatCode(businessUserID, new NetResult() {
							@Override
							public void getFailResult(NetResultVo netResultVo) {
								rInterface.callback(netResultVo);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo netResultVo) {
								// The success callback still needs code "0"; any other code is
								// reported as it is.
								if ("0".equals(netResultVo.getResultCode())) {
									externalITFService.userLogin(businessUserID, businessCode, new NetResult() {
										@Override
										public void getFailResult(NetResultVo netResultVo) {
											rInterface.callback(netResultVo);
											processFinish(context);
										}

										@Override
										public void getSuccessResult(NetResultVo netResultVo) {
											// Keeps the system time returned by login in a field;
											// this flow does not read it again.
											systemTime = netResultVo.getSystemTime();
											externalITFService.bussQueryForAuth(businessCode, new NetResult() {
												@Override
												public void getFailResult(NetResultVo netResultVo) {
													rInterface.callback(netResultVo);
													processFinish(context);
												}
												
												@Override
												public void getSuccessResult(NetResultVo netResultVo) {
													try {
														// netResultVo in this scope is the business query
														// result, which supplies AlgFlag below.
														String certCID = securitySDKService.getCert(Variables.appId, 0, businessUserID);
														LogHelper.e("----取签名证书---_--->>",certCID);
														// 获取申请受理编号
														String ApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
														// 获取更新申请受理编号
														String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
														// 证书标识
														String certFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
														if (certCID == null || "".equals(certCID)) {
															NetResultVo netResultVo2 = returnResult("证书不存在", "-6");
															rInterface.callback(netResultVo2);
															processFinish(context);
															return;
														}
														// && binds tighter than ||, so this reads: flag
														// "1002" and (ApplyNumUpdate non-empty or ApplyNum
														// non-empty). Example: flag "1002" with only
														// ApplyNum set gives "-6".
														if("1002".equals(certFlag) && (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate) || ApplyNum != null && !"".equals(ApplyNum))){
															NetResultVo netResultVo2 = returnResult("证书不存在", "-6");
															rInterface.callback(netResultVo2);
															processFinish(context);
															return;
														}
														// Parsed to confirm it is readable and to record its
														// serial number.
														CertInfo certInfo = securitySDKService.analysisCert(certCID.getBytes());
														if (certInfo == null) {
															NetResultVo netResultVo2 = returnResult("系统异常", "-4");
															rInterface.callback(netResultVo2);
															processFinish(context);
															return;
														}
														SignCertSn = certInfo.getCertSN();
														certInfo.getNotAfter();
														int certOptType = 0;
														// Same AlgFlag mapping as elsewhere: "01" to 101,
														// "02" to 103, otherwise 0.
														if ("01".equals(netResultVo.getAlgFlag())) {
															certOptType = 101;
														}else if ("02".equals(netResultVo.getAlgFlag())) {
															certOptType = 103;
														}
														// Sends the mapped algorithm, the requested certType
														// and an empty final argument.
														externalITFService.updateCertStatus(businessCode, businessUserID, certOptType, certType, "", new NetResult() {
															
															@Override
															public void getSuccessResult(NetResultVo netResultVo) {
																// After the server accepts type 10, the certificate
																// is deleted from the SDK store and the user's
																// stored platform ID is blanked, so later flows find
																// no certificate.
																if (certType == 10) {
																	securitySDKService.delCertByCId(Variables.appId, businessUserID);
																	securePreOperate.setInfoOfCustomer(businessUserID + "platFormId", "");
																}
																rInterface.callback(netResultVo);
																processFinish(context);
															}
															
															@Override
															public void getFailResult(NetResultVo netResultVo) {
																rInterface.callback(netResultVo);
																processFinish(context);
															}
														});
													} catch (Exception e) {
														LogHelper.e("-----证书解析失败--->>",e.toString());
														NetResultVo netResultVo2 = returnResult("系统异常", "-4");
														rInterface.callback(netResultVo2);
														processFinish(context);
													}
												}
												
											});
												
										}
									});
								} else {
									rInterface.callback(netResultVo);
									processFinish(context);
								}

							}
						});
					}
				});
			}
		});
	}

	/**
	 * 更新证书用户信息
	 * 
	 * @param user
	 *            用户证书信息
	 * @param businessUserID
	 *            用户唯一标识
	 * @param businessCode
	 *            业务编号
	 * @param startDate
	 *            起始日期
	 * @param endDate
	 *            终止日期
	 * @param pin
	 *            证书pin码
	 * @param rInterface
	 *            回调结果处理接口
	 */
	@Override
	public void updateCertUserInfo(final User user, final String businessUserID, final String businessCode, final String startDate,
			final String endDate, final String pin, final ResultForShieldInterface rInterface) {
		// Checks run in order: user, name, card type, card number, user ID, business code; the
		// first failure reports "-3".
		if (user == null) {
			rInterface.callback(returnResult("参数错误：用户信息字段不正确", "-3"));
			return;
		}
		if (user.getUserName() == null || user.getUserName().equals("")) {
			rInterface.callback(returnResult("参数错误：用户信息-通用名字段不正确", "-3"));
			return;
		}
		if (user.getCardType() == null || user.getCardType().equals("")) {
			rInterface.callback(returnResult("参数错误：用户信息-证件类型字段不正确", "-3"));
			return;
		}
		if (user.getCardNum() == null || user.getCardNum().equals("")) {
			rInterface.callback(returnResult("参数错误：用户信息-证件号码字段不正确", "-3"));
			return;
		}
		if (businessUserID == null || businessUserID.equals("")) {
			rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
			return;
		}
		showNonTextRoundProcessDialog(context);
		// The fields keep the new user data and dates; the callbacks read the final parameters.
		this.user = user;
		this.businessCode = businessCode;
		this.startDate = startDate;
		this.endDate = endDate;
		
		this.businessUserID = businessUserID;
		Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;
		externalITFService.checkSdkVersion(new NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				externalITFService.checkInitSDK(new NetResult() {
					@Override
					public void getFailResult(NetResultVo netResultVo) {
						rInterface.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// Any success callback continues. Unlike updateCert and updateCertStatus,
						// the response code is not compared with "0" here.
						externalITFService.checkPlatCode(businessUserID, new NetResult() {
							@Override
							public void getFailResult(NetResultVo netResultVo) {
								rInterface.callback(netResultVo);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo netResultVo) {
								externalITFService.userLogin(businessUserID, businessCode, new NetResult() {
									@Override
									public void getFailResult(NetResultVo netResultVo) {
										rInterface.callback(netResultVo);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(NetResultVo netResultVo) {
										externalITFService.bussQueryForAuth(businessCode, new NetResult() {
											@Override
											public void getFailResult(NetResultVo netResultVo) {
												rInterface.callback(netResultVo);
												processFinish(context);
											}
											
											@Override
											public void getSuccessResult(final NetResultVo result) {
												 try {
													// Index 0 certificate; null or "" ends the flow with
													// "-6".
													String certCID = securitySDKService.getCert(Variables.appId, 0, businessUserID);
													LogHelper.e("----取签名证书---_--->>",certCID);
													// 获取申请受理编号
													String ApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
													// 获取更新申请受理编号
													String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate"); 
													// 证书标识
													final String certFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag"); 
													if (certCID == null || "".equals(certCID)) {
														NetResultVo netResultVo2 = returnResult("证书不存在", "-6");
														rInterface.callback(netResultVo2);
														processFinish(context);
														return;
													}
													// Same "1002" plus apply-number rule, reported as
													// "-6".
													if("1002".equals(certFlag) && (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate) || ApplyNum != null && !"".equals(ApplyNum))){
														NetResultVo netResultVo2 = returnResult("证书不存在", "-6");
														rInterface.callback(netResultVo2);
														processFinish(context);
														return;
													} 
													// An empty pin opens the PIN screen after the dialog
													// is closed and the user ID is stored for that
													// screen.
													if ("".equals(pin)) {
														LogHelper.e("用户信息变更弹pin","-----进入用信息变更--->>>1");
														dismissRoundProcessDialog(context);
														securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
														viewService.showInputPinActivity(context, new InputPinActivityInterface() {
																																									
															@Override
															public void callBackSucess(final Context contextFromInputPin,
																	InputPinActivityCallBackResultVo inputActivityCBack) {
																showNonTextRoundProcessDialog(contextFromInputPin);
																// Sends the new user data, dates and PIN with the
																// flags and user name from the business query and
																// the local certificate flag.
																externalITFService.updateCertUserInfo(user,
														    			businessCode, businessUserID, startDate, endDate, inputActivityCBack.getPin(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(),certFlag, result.getUserName(), new NetResult(){
														    		@Override
														    		public void getSuccessResult(NetResultVo netResultVo) {
														    			processFinish(contextFromInputPin);
														    			// For "1001" the certificate is saved and four
														    			// result fields are cleared before the callback;
														    			// other flags go through the review screen.
														    			if ("1001".equals(certFlag)) {
															    			externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(), netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new NetResult() {
																				@Override
																				public void getSuccessResult(NetResultVo netResultVo) {
																				}
																				
																				@Override
																				public void getFailResult(NetResultVo netResultVo) {
																				}
																			});
															    			netResultVo.setCertID(null);
															    			netResultVo.setPfxCertPin(null);
															    			netResultVo.setSignCert(null);
															    			netResultVo.setEncCert(null);
															    			rInterface.callback(netResultVo);
														    			}else{
														    				viewService.showReviewActivity(context, new ReviewActivityInterface() {
																				@Override
																				public void reviewActivityCallBack() {
																					rInterface.callback(netResultVo);
																					processFinish(contextFromInputPin);
																				}
																			});
														    			}
														    		}
														        		
														    		@Override
														        	public void getFailResult(NetResultVo netResultVo) {
														        		rInterface.callback(netResultVo);
														        		processFinish(contextFromInputPin);
														    		}
																});
															}
															
															@Override
															public void callBackFail(Context contextFromInputPin,
																	InputPinActivityCallBackResultVo pinActivityResult) {
																// Reports the PIN screen's own code and description
																// and closes that screen's context.
																NetResultVo pinFailResult = new NetResultVo();
																pinFailResult.setResultCode(pinActivityResult.getResultCode());
																pinFailResult.setResultDesc(pinActivityResult.getResultDesc());
																rInterface.callback(pinFailResult);
																processFinish(contextFromInputPin);
															}
														});
										                     return;
													}else {
														// A caller-supplied PIN must pass checkPin before
														// the request is sent.
														NetResultVo checkPinVo = checkPin(pin);
														if("0".equals(checkPinVo.getResultCode())){
															LogHelper.e("用户信息变更传pin","-----进入用信息变更--->>>2");
															externalITFService.updateCertUserInfo(user,
													    			businessCode, businessUserID, startDate, endDate, pin, result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(),certFlag, result.getUserName(), new NetResult(){
													    		@Override
													    		public void getSuccessResult(NetResultVo netResultVo) {
													    			processFinish(context);
													    			if ("1001".equals(certFlag)) {
														    			externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(), netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new NetResult() {
																			
																			@Override
																			public void getSuccessResult(NetResultVo netResultVo) {
																			}
																			
																			@Override
																			public void getFailResult(NetResultVo netResultVo) {
																			}
																		});
														    			    netResultVo.setCertID(null);
														    			    netResultVo.setPfxCertPin(null);
														    			    netResultVo.setSignCert(null);
														    			    netResultVo.setEncCert(null);
														    			    rInterface.callback(netResultVo);
														    			    // Ends only this callback, so the review screen
														    			    // below is skipped for "1001".
														    			    return;
													    			}
													    			viewService.showReviewActivity(context, new ReviewActivityInterface() {
																		@Override
																		public void reviewActivityCallBack() {
																			rInterface.callback(netResultVo);
																		    processFinish(context);
																		}
																	});
													    		}
													        		
													    		@Override
													        	public void getFailResult(NetResultVo netResultVo) {
													        		rInterface.callback(netResultVo);
													        		processFinish(context);
													    		}
															});
														}else{
															rInterface.callback(checkPinVo);
											        		processFinish(context);
														}
													}
												}
												catch (Exception e) {
													LogHelper.e("-----证书解析失败--->>",e.toString());
													e.printStackTrace();
													NetResultVo netResultVo2 = returnResult("系统异常", "-4");
													rInterface.callback(netResultVo2);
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

	/**
	 * 带通知的后期证书请求方法
	 * 
	 */
	@Override
	public void generateCSR(User user, String businessCode, String pin, String pinype, int algorithm, String businessUserID,
			final ResultForShieldInterface rInterface) {

		// The card number falls back to "" when the user or its number is null.
		String cardNum = "";
		if (user != null && user.getCardNum() != null) {
			cardNum = user.getCardNum();
		}
		// && binds tighter than ||, so this is: empty, or (not 15 and not 18). Example: a
		// 16-character number gives true and is rejected for type "01".
		boolean cardNumBoolean = "".equals(cardNum) || cardNum.length() != 15 && cardNum.length() != 18;

		// length() is called directly, so null IDs throw; the allowed lengths are 1 to 32 and 1 to
		// 10.
		if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResultVo = returnResult("业务用户标识字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResultVo = returnResult("业务编号字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		// Only null is rejected by this check, but it protects the user getters below.
		if (user == null || user.equals("")) {
			netResultVo = returnResult("用户信息字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}


		if (user.getUserName().length() > 32 || user.getUserName().length() == 0) {
			netResultVo = returnResult("用户名字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		if (user.getCardType().length() > 2 || user.getCardType().length() == 0) {
			netResultVo = returnResult("证件类型字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		if (cardNum.length() > 20 || cardNum.length() == 0) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		if ("01".equals(user.getCardType()) && cardNumBoolean) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		} else if ("02".equals(user.getCardType()) && cardNum.length() > 12) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		} else if ("03".equals(user.getCardType()) && cardNum.length() > 9) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		} else if ("04".equals(user.getCardType()) && cardNum.length() > 11) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		} else if ("05".equals(user.getCardType()) && cardNum.length() > 20) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		} else if ("06".equals(user.getCardType()) && cardNum.length() > 12) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		} else if ("99".equals(user.getCardType()) && cardNum.length() > 20) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		// The fields and the static pin feed createCSR, which reads them instead of parameters.
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.user = user;
		CertServiceImpl.pin = pin;
		this.algorithm = algorithm;

		// Copies the user's subject data into Variables statics; queryBusinessForCreateCSR builds
		// the subject from these statics, not from the User.
		Variables.UserName = user.getUserName();
		Variables.unitname = user.getUnitName();
		Variables.userorg = user.getUserOrg();
		Variables.city = user.getCity();
		Variables.Province = user.getProvince();
		Variables.Adress = user.getAddress();
		Variables.Zip = user.getPostalCode();
		Variables.Sex = user.getGender();
		Variables.CountryName = user.getCountryName();
		Variables.UserEmail = user.getEmail();
		Variables.UserMobile = user.getMobilePhone();

		// checkSDKVersion
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			// No progress dialog is shown in this flow, yet each failure still calls
			// processFinish, which also finishes any tracked activities.
			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				// checkInitSDK
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getFailResult(NetResultVo netResultVo) {
						rInterface.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// checkPlatCodeForApplyCert
						externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo netResultVo) {
								// As in applyCert, a failed platform check means registration and
								// a passing one means login; both lead to the same query.
								LogHelper.e("----->>", "checkPlatCodeForApplyCert");
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(NetResultVo netResultVo) {
										LogHelper.e("----->>", "userLogin");
										// pin and pinype pass through unchanged to decide how the
										// PIN is obtained.
										queryBusinessForCreateCSR(rInterface,pin,pinype);
									}

									@Override
									public void getFailResult(NetResultVo netResultVo) {
										LogHelper.e("------->", "鉴权失败");
										rInterface.callback(netResultVo);
										processFinish(context);
									}
								});
							}

							@Override
							public void getFailResult(NetResultVo netResultVo) {
								// register
								SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
								// Registration sends the IMEI, the cipher equipment ID static and
								// the system flag code.
								String imeiCode = systemInfoUtil.getIMEI();
								LogHelper.e("---注册入参-->>", "." + Variables.CipherEquipmentID);
								externalITFService.register(businessUserID, imeiCode, Variables.CipherEquipmentID,
										ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(NetResultVo netResultVo) {
												LogHelper.e("----->>", "userLogin");
												queryBusinessForCreateCSR(rInterface,pin,pinype);
												
											}

											@Override
											public void getFailResult(NetResultVo netResultVo) {
												rInterface.callback(netResultVo);
												processFinish(context);
												LogHelper.e("----->>", "userLogin");
											}
										});

							}
						});

					}
				});
			}
		});

	}

	private void queryBusinessForCreateCSR(final ResultForShieldInterface rInterface, final String pin, final String pinype) {

		// The business query must succeed before any subject is built.
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				// Appends to the subject field. Example: name "U", organisation "O", other parts
				// empty give "commonName,U;organizationName,O;countryName,CN".
				subject += "commonName," + Variables.UserName +";";
				
				if(!"".equals(Variables.unitname) && Variables.unitname!=null){
					subject += "organizationalUnitName," + Variables.unitname +";";
				}
				if(!"".equals(Variables.userorg) && Variables.userorg!=null){
					subject += "organizationName," + Variables.userorg +";";
				}
				if(!"".equals(Variables.city) && Variables.city!=null){
					subject += "localityName," + Variables.city +";";
				}
				if(!"".equals(Variables.Province) && Variables.Province!=null){
					subject += "stateOrProvinceName," + Variables.Province +";";
				}
				// Only countryName ends without ';', and "CN" is used when no country is given.
				if(!"".equals(Variables.CountryName) && Variables.CountryName!=null){
					subject += "countryName," + Variables.CountryName;
				}else{

					subject += "countryName,CN";

				}
				LogHelper.e("subject",subject);
				// pinype must be non-null. "tanpin" asks for a PIN on screen, "chuanPin" uses the
				// PIN given to generateCSR. Any other value builds the subject but starts no CSR
				// and reports nothing.
				if (pinype.equals("tanpin")){
					viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {

						@Override
						public void SetPinDialogActivityCallBack(Context context, String pin) {
							// Closes the dialog and tracked screens before the CSR is generated,
							// so the result reaches the caller with the screens already gone.
							processFinish(context);
							// The callback's pin parameter hides the outer one, so the static
							// field is assigned through the class name before createCSR reads it.
							CertServiceImpl.pin = pin;
							createCSR(subject, rInterface);
							// Cleared after createCSR returns; createCSR received the text as an
							// argument, so clearing the field does not affect it.
							subject = "";

						}
					});
				}else if (pinype.equals("chuanPin")){
					// Only a non-empty pin starts createCSR, which reads the static pin set by
					// generateCSR. An empty pin shows a toast and reports nothing through
					// rInterface.
					if (!"".equals(pin) && pin!=null){
						createCSR(subject, rInterface);
						subject = "";
					}else{
						Toast.makeText(context, "请输入pin码", Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
	}

	/**
	 * 生成4位的随机数，前面用日期+小时的形式拼接起来。总14位
	 * 
	 */
	public String getFourRandom() {
		// The prefix is the current time formatted as "yyyyMMddHH", always 10 digits.
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHH");
		String date = formater.format(new Date(System.currentTimeMillis()));
		Random rad = new Random();
		// nextInt(10000) gives 0 to 9999, so the number has 1 to 4 digits.
		String fourRandom = rad.nextInt(10000) + "";
		int randLength = fourRandom.length();
		// Pads to four digits. Example: 42 has length 2, so the loop runs twice and gives "0042";
		// 7 becomes "0007".
		if (randLength < 4) {
			for (int i = 1; i <= 4 - randLength; i++)
				fourRandom = "0" + fourRandom;
		}
		// The result is 10 + 4 = 14 characters.
		return date + fourRandom;
	}

	/**
	 * 后期证书生成CSR
	 * @param subject
	 * @param rfsi
	 */
	private void createCSR(String subject, final ResultForShieldInterface rfsi) {
		try {
			LogHelper.e("------csrinput--1-------》", Variables.appId);
			LogHelper.e("------csrinput--2-------》", algorithm + "...");
			LogHelper.e("------csrinput--4-------》", businessUserID);
			LogHelper.e("------csrinput--5-------》", subject);

			// Generates the key pair and CSR with the numeric algorithm field, the static pin, the
			// business user ID as container argument and the subject; the final 1 is passed
			// through unchanged.
			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin,
					businessUserID, subject, 1);
			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			LogHelper.e("resultVo", resultVo.getPublicKey() + "");

			// On code 0 the CSR text from getCsr goes into the pubkey field of the shared
			// netResult.
			if (resultVo.getResultCode() == 0) {
				String publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》", publicKey);
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				// The equipment ID in the reply is a new 14-character value from getFourRandom,
				// not one read from the device or server.
				netResult.setEquipmentID(getFourRandom());
				rfsi.callback(netResult);
				// 记录日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "0", "", subject, publicKey, "生成CSR成功");
			} else {
				LogHelper.e("生成CSR失败", null);
				// Any non-zero SDK code gives "-13"; the SDK code appears only in the log.
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				rfsi.callback(netResult);

				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode()+"", "生成CSR失败");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception, including a null SDK result, also gives "-13".
			netResult.setResultCode("-13");
			netResult.setResultDesc("生成CSR失败");
			rfsi.callback(netResult);
			// 记录日志
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, "生成CSR失败(catch异常)", "生成CSR失败");

		}
	}

	/**
	 * 后期证书请求 --> 生成CSR 方法-- 企业用户
	 */
	@Override
	public void generateCompanyCSR(Enterprise enterprise, String businessCode, String pin, int algorithm, String businessUserID,
			final ResultForShieldInterface rInterface) {

		// Null arguments are checked before length() is called, unlike the personal generateCSR.
		if (businessUserID == null || businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResultVo = returnResult("业务用户标识字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		if (businessCode == null || businessCode.length() > 10 || businessCode.length() == 0) {
			netResultVo = returnResult("业务编号字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		if (enterprise == null || enterprise.equals("")) {
			netResultVo = returnResult("企业客户信息字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		// getEntName must be non-null here, since length() is called on it.
		if (enterprise.getEntName().length() > 32 || enterprise.getEntName().length() == 0) {
			netResultVo = returnResult("企业名称字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		// The credit code, contact name, card type and card number need only be non-empty; no
		// lengths or type rules are checked.
		if (enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0) {
			netResultVo = returnResult("社会信用代码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		if (enterprise.getUserName() == null || enterprise.getUserName().length() == 0) {
			netResultVo = returnResult("联系人字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		if (enterprise.getUserCardType() == null || enterprise.getUserCardType().length() == 0) {
			netResultVo = returnResult("联系人证件类型字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		if (enterprise.getUserCardNum() == null || enterprise.getUserCardNum().length() == 0) {
			netResultVo = returnResult("联系人证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		// The fields and the static pin feed createCSR; the PIN dialog below may replace the
		// static pin.
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.user = user;
		CertServiceImpl.pin = pin;
		this.algorithm = algorithm;

		// Only UserName, city, Province, Adress, CountryName and UserEmail are rewritten from the
		// enterprise. unitname and userorg keep whatever an earlier flow left, and
		// queryBusinessForCompanyCreateCSR includes them when non-empty.
		Variables.UserName = enterprise.getEntName();
		Variables.city = enterprise.getCity();
		Variables.Province = enterprise.getProvince();
		Variables.Adress = enterprise.getAddress();
		Variables.CountryName = enterprise.getCountryName();
		Variables.UserEmail = enterprise.getEmail();

		// checkSDKVersion
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				// checkInitSDK
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getFailResult(NetResultVo netResultVo) {
						rInterface.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// checkPlatCodeForApplyCert
						externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo netResultVo) {

								LogHelper.e("----->>", "checkPlatCodeForApplyCert");
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(NetResultVo netResultVo) {
										LogHelper.e("----->>", "userLogin");

										// Login and registration both lead to the same business
										// query, with the caller's PIN.
										queryBusinessForCompanyCreateCSR(rInterface,pin);
									}

									@Override
									public void getFailResult(NetResultVo netResultVo) {
										LogHelper.e("------->", "鉴权失败");
										rInterface.callback(netResultVo);
										processFinish(context);
									}

								});
							}

							@Override
							public void getFailResult(NetResultVo netResultVo) {
								// register
								SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
								// Registration sends the IMEI, the cipher equipment ID static and
								// the system flag code.
								String imeiCode = systemInfoUtil.getIMEI();
								LogHelper.e("---注册入参-->>", "." + Variables.CipherEquipmentID);
								externalITFService.register(businessUserID, imeiCode, Variables.CipherEquipmentID,
										ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(NetResultVo netResultVo) {
												LogHelper.e("----->>", "userLogin");
												queryBusinessForCompanyCreateCSR(rInterface,pin);
											}

											@Override
											public void getFailResult(NetResultVo netResultVo) {
												rInterface.callback(netResultVo);
												processFinish(context);
												LogHelper.e("----->>", "userLogin");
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
	 * Public two-argument builder; unlike the private three-argument one it leaves the business
	 * user ID unset.
	 */
	public NetResultVo returnResult(String desc, String resultcode) {
		NetResultVo returnResultVo;
		returnResultVo = new NetResultVo();
		returnResultVo.setResultCode(resultcode);
		returnResultVo.setResultDesc(desc);
		return returnResultVo;
	}

	/**
	 * 企业生成CSR：查询业务后组装subject并生成CSR
	 */
	private void queryBusinessForCompanyCreateCSR(
			final ResultForShieldInterface rInterface, final String Certpin) {

		// Reads the businessCode field set by generateCompanyCSR.
		externalITFService.busQuery(this.businessCode,
				new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// Same subject format as the personal flow; the appended values come from
						// the Variables statics.
						subject += "commonName,"
								+ Variables.UserName
								+ ";";
						if (!"".equals(Variables.unitname)
								&& Variables.unitname != null) {
							subject += "organizationalUnitName,"
									+ Variables.unitname
									+ ";";
						}
						if (!"".equals(Variables.userorg)
								&& Variables.userorg != null) {
							subject += "organizationName,"
									+ Variables.userorg
									+ ";";
						}
						if (!"".equals(Variables.city) && Variables.city != null) {
							subject += "localityName,"
									+ Variables.city
									+ ";";
						}
						if (!"".equals(Variables.Province) && Variables.Province != null) {
							subject += "stateOrProvinceName,"
									+ Variables.Province
									+ ";";
						}
						if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
							subject += "countryName,"
									+ Variables.CountryName;
						} else {
							subject += "countryName,CN";
						}

						LogHelper.e("subject", subject);

						// An empty or null PIN opens the set-PIN dialog; otherwise the static pin
						// from generateCompanyCSR is used.
						if ("".equals(Certpin) || Certpin == null) {
							// 弹出密码设置界面
							viewService.showSetPinDialogActivity(context,
									new SetPinDialogActivityResultVo() {

										@Override
										public void SetPinDialogActivityCallBack(
												Context arg0, String Certpin) {
											// Closes the dialog screen before generating the CSR.
											processFinish(arg0);
											// The callback's Certpin parameter hides the outer
											// one, and no local is named pin, so this assigns the
											// static field that createCSR reads.
											pin = Certpin;
											createCSR(subject, rInterface);
											subject = "";
										}
									});
						} else {

							// Uses the static pin set by generateCompanyCSR.
							createCSR(subject, rInterface);

							subject = "";
						}

					}

					@Override
					public void getFailResult(NetResultVo netResultVo) {
						rInterface.callback(netResultVo);

						processFinish(context);

					}
				});
	}

	@Override
	public void importCertInfo(final String businessCode,
			final int algorithm, final String businessUserID, final String pin,
			final String signatureCert, final String encryptCert,
			final String encryptedPrivateKey, final int synAlgorithm,
			final String encryptKeyType, final String encCertPin,
			final ResultForShieldInterface rInterface) {

		this.rInterface = rInterface;
		// 输入参数判定
		if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			// rInterface was stored before these checks, so the field is replaced even when
			// validation fails. length() is called on the IDs directly, so null throws.
			this.netResultVo = returnResult("业务用户标识字段不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			this.netResultVo = returnResult("业务编号字段不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (pin.length() > 32 || pin.length() == 0) {
			// length() is called on the PIN directly; it must hold 1 to 32 characters.
			this.netResultVo = returnResult("密码位数不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (algorithm != 101 && algorithm != 103) {
			// Only 101 and 103 are accepted here.
			this.netResultVo = returnResult("证书算法不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (signatureCert == null || signatureCert.equals("")) {
			this.netResultVo = returnResult("签名证书错误", "-3");
			rInterface.callback(this.netResultVo);
		} else {
			// 输入参数赋值
			this.businessCode = businessCode;
			// The fields and static pin hold the import inputs; the callbacks read the final
			// parameters.
			this.businessUserID = businessUserID;
			CertServiceImpl.pin = pin;
			this.algorithm = algorithm;
			this.signatureCert = signatureCert;
			this.encryptCert = encryptCert;
			this.encryptedPrivateKey = encryptedPrivateKey;
			this.synAlgorithm = synAlgorithm;
			this.encryptKeyType = encryptKeyType;
			this.encCertPin = encCertPin;

			// The statics are set because the import below passes Variables.businessUserID as the
			// container argument.
			Variables.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;

			// The chain runs version check, init check and business query, then picks an import
			// path by CA flag.
			externalITFService
					.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo arg0) {

							externalITFService
									.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

										@Override
										public void getSuccessResult(
												NetResultVo arg0) {

											externalITFService
													.busQuery(
															businessCode,
															new ExternalITFServiceNormalImpl.NetResult() {

																@Override
																public void getSuccessResult(
																		NetResultVo arg0) {

																	// Variables.CAFlag must be non-null here. "CYCA00"
																	// imports synchronously on the callback's thread,
																	// "SDCA00" imports on a new thread, and any other
																	// value ends the flow without a callback.
																	if (Variables.CAFlag
																			.equals("CYCA00")) {
	
																		// Passes the app ID, algorithm, cipher equipment ID,
																		// business user ID as container, PIN, both
																		// certificates, the encrypted private key, symmetric
																		// algorithm, key type and encryption-certificate
																		// PIN; 0 means success.
																		int b = securitySDKService.importCertInfo(
																						com.renlelio.www.mobileshieldsdk.constant.Variables.appId,
																						algorithm,
																						com.renlelio.www.mobileshieldsdk.constant.Variables.CipherEquipmentID,
																						com.renlelio.www.mobileshieldsdk.constant.Variables.businessUserID,
																						pin,
																						signatureCert,
																						encryptCert,
																						encryptedPrivateKey,
																						synAlgorithm,
																						encryptKeyType,
																						encCertPin);
	
																		// Code 0 reports "0", anything else "-1"; the SDK
																		// code appears only in the log.
																		if (b == 0) {
																			// 返回成功
																			netResultVo = returnResult(
																					"操作成功",
																					"0");
																			rInterface
																					.callback(netResultVo);
																			ExternalITFServiceNormalImpl
																					.recordUserLog(
																							Variables.BusinessCode,
																							Variables.businessUserID,
																							Variables.processName,
																							"0",
																							"",
																							signatureCert,
																							"0",
																							"导入证书成功");
	
																		} else {// 失败
	
																			netResultVo = returnResult(
																					"失败",
																					"-1");
																			rInterface
																					.callback(netResultVo);
																			ExternalITFServiceNormalImpl
																					.recordUserLog(
																							Variables.BusinessCode,
																							Variables.businessUserID,
																							Variables.processName,
																							"1",
																							"",
																							"signatureCert",
																							b
																									+ "",
																							"导入证书失败");
																		}
	
																	} else if (Variables.CAFlag
																			.equals("SDCA00")) {
																		// 导入山东证书
																		LogHelper
																				.e("******进入山东导入证书********Variables.appId",
																						Variables.appId
																								+ "--------------");
																		LogHelper
																				.e("******进入山东导入证书********algorithm",
																						algorithm
																								+ "--------------");
																		LogHelper
																				.e("******进入山东导入证书********Variables.CipherEquipmentID",
																						Variables.CipherEquipmentID
																								+ "--------------");
																		LogHelper
																				.e("******进入山东导入证书********containerId",
																						Variables.businessUserID
																								+ "--------------");
																		// The PIN is masked in the log while the other
																		// inputs are written as they are.
																		LogHelper
																				.e("******进入山东导入证书********pin",
																						"******"
																								+ "--------------");
																		LogHelper
																				.e("******进入山东导入证书********signatureCert",
																						signatureCert
																								+ "--------------");
																		LogHelper
																				.e("******进入山东导入证书********encryptCert",
																						encryptCert
																								+ "--------------");
																		LogHelper
																				.e("******进入山东导入证书********encryptedPrivateKey",
																						encryptedPrivateKey
																								+ "--------------");
																		LogHelper
																				.e("******进入山东导入证书********synAlgorithm",
																						synAlgorithm
																								+ "--------------");
																		// 另开一个线程
																		new Thread(
																				new Runnable() {

																					// Runs the import off the callback thread and passes
																					// the outcome to the handler as what 1000 for code 0
																					// or 1001 for anything else; the handler then
																					// reports through the rInterface field.
																					@Override
																					public void run() {

																						int a = securitySDKService
																								.importCertInfo_SD(
																										Variables.appId,
																										algorithm,
																										Variables.CipherEquipmentID,
																										Variables.businessUserID,
																										pin,
																										signatureCert,
																										encryptCert,
																										encryptedPrivateKey,
																										synAlgorithm);

																						LogHelper
																								.e("b",
																										a
																												+ "");
																						// Message.obtain takes a message from Android's pool
																						// rather than allocating one.
																						Message message = Message
																								.obtain();
																						if (a == 0) {
																							message.what = 1000;

																						} else {
																							message.what = 1001;

																						}
																						// The handler processes the message on its own
																						// Looper thread, after this worker has finished.
																						handler.sendMessage(message);

																					}
																				})
																				.start();

																	}

																}

																@Override
																public void getFailResult(
																		NetResultVo arg0) {
																	// A failed business query reports the service's
																	// result and closes the flow.
																	rInterface
																			.callback(arg0);
																	processFinish(context);
																}
															});
										}

										@Override
										public void getFailResult(
												NetResultVo arg0) {
											rInterface.callback(arg0);
											processFinish(context);
										}
									});
						}

						@Override
						public void getFailResult(NetResultVo arg0) {
							rInterface.callback(arg0);
							processFinish(context);
						}
					});

		}

	}

	/**
	 * 密码校验
	 */
	private NetResultVo checkPin(String certpin) {
		// The counter key is the businessUserID field plus "pin", so callers set that field before
		// calling.
		int num = securePreOperate
				.getInputPinNum(this.businessUserID + "pin");// 已记录的PIN输入次数
		NetResultVo netResultVo1 = new NetResultVo();
		com.renlelio.SecureCredential.bean.ResultVo resultVo = null;
		// An exception leaves resultVo null, so the null branch below sets "-4" as well.
		try {
			resultVo = this.securitySDKService.checkPin(certpin,
					this.businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			netResultVo1.setResultCode("-4");
			netResultVo1.setResultDesc("系统异常");
		}
		if (resultVo != null) {
			// Locked: the counter goes up by one and "-23" is returned.
			if (resultVo.getResultCode() == -50) {// 证书锁死
				num++;
				securePreOperate.setInputPinNum(this.businessUserID
						+ "pin", num);

				netResultVo1.setResultCode("-23");
				netResultVo1.setResultDesc("证书密码已锁");

			} else if (resultVo.getResultCode() == 0) {// 操作成功
				// Success resets the stored counter to 0.
				securePreOperate
						.setInputPinNum(this.businessUserID + "pin", 0);
				netResultVo1.setResultCode("0");
				netResultVo1.setResultDesc("验pin成功");
			} else if (resultVo.getResultCode() == -13) {// 校验pin码错误
				// Wrong PIN: the counter is read again and raised by one. Example: a stored count
				// of 2 becomes 3 and "-20" is returned.
				num = securePreOperate
						.getInputPinNum(this.businessUserID + "pin");
				num++;
				securePreOperate.setInputPinNum(this.businessUserID
						+ "pin", num);
				netResultVo1.setResultCode("-20");
				netResultVo1.setResultDesc("证书密码错误");

			} else {
				// Any other SDK code maps to "-4" and leaves the counter unchanged.
				netResultVo1.setResultCode("-4");
				netResultVo1.setResultDesc("系统异常");
			}

		} else {
			netResultVo1.setResultCode("-4");
			netResultVo1.setResultDesc("系统异常");

		}
		return netResultVo1;
	}



    @Override
    public void generateCSR(User user, String businessCode, String pin, String cacode, String ALG, String businessUserID, String value, final ResultForShieldInterface resultForShieldInterface) {

        // The card code falls back to "" when the user or its number is null.
        String cardCode = "";

       if (user == null|| user.getCardNum()==null){
           cardCode = "";
       }else{
           cardCode = user.getCardNum();
       }

        String substring = cardCode;
        boolean cardflag = false;

        // true means the number is empty or neither 15 nor 18 characters long; only type "01" uses
        // it.
        if ("".equals(substring) || !(substring.length() == 15 || substring.length() == 18)) {
            cardflag = true;
        }


        // length() is called directly, so null IDs throw; the allowed lengths are 1 to 32 and 1 to
        // 10.
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            resultForShieldInterface.callback(netResultVo = returnResult("业务用户标识字段不正确", "-3"));
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            resultForShieldInterface.callback(netResultVo = returnResult("业务编号字段不正确", "-3"));
            return;
        }
        // Only null is rejected here; the getters below need non-null name and card type.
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
            if (cardCode.length() > 20 || cardCode.length() == 0) {
                resultForShieldInterface.callback(netResultVo = returnResult("证件号码字段不正确", "-3"));
                return;
            }
            // Per-type card limits: "01" exactly 15 or 18, "02" and "06" up to 12, "03" up to 9,
            // "04" up to 11, "05" and "99" up to 20.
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

                // Only "101", "102" and "103" pass, so parseInt below cannot fail for an accepted
                // value.
                resultForShieldInterface.callback(netResultVo = returnResult("证书算法字段不正确", "-3"));
                return;
            }

            // The fields feed createCSRNEW and the key names stored after csrUserCreate.
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.user = user;
            // this.pin names the static field. The set-PIN dialog below always opens in this flow
            // and overwrites it.
            this.pin = pin;
            algorithm = Integer.parseInt(ALG);

            showNonTextRoundProcessDialog(context);

            // A new SecurePreOperate bound to the current context replaces the static one before
            // the user data is stored.
            securePreOperate = new SecurePreOperate(context);


            //保存用户信息
            securePreOperate.setInfoOfCustomer("userNameForIntent", user.getUserName());
            // The stored card data is for screens opened later in the flow.
            securePreOperate.setInfoOfCustomer("cardTypeForIntent", user.getCardType());
            securePreOperate.setInfoOfCustomer("cardNumForIntent", user.getCardNum());


            //初始化SDK
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                //初始化SDK失败
                public void getFailResult(NetResultVo netResultVo) {

                    // A failed SDK init ends the flow.
                    resultForShieldInterface.callback(netResultVo);
                    processFinish(context);

                }

                //初始化SDK成功
                public void getSuccessResult(NetResultVo netResultVo) {
                    //掉用校验手机盾设备ID
                    externalITFService.checkEquipmentID(businessUserID, Integer.parseInt(ALG), new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            // The order of steps is local SDK init, device-ID check for the user
                            // and algorithm, then initinalCheck with an empty equipment ID and
                            // "1001", which returns the algorithm flag and platform ID.
                            LogHelper.e("---手机盾设备id成功-->>", ".");
                            //平台鉴权
                            externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    // csralgorithm and platformId are kept in fields for the CSR
                                    // request and the stored keys.
                                    csralgorithm = netResultVo.getAlgFlag();
                                    platformId = netResultVo.getPlatFormId();
                                    LogHelper.e("platformId",platformId +"");
                                    // Closed before the set-PIN dialog opens.
                                    dismissRoundProcessDialog(context);
                                    // subject is a list of "name,value;" pairs. countryName comes
                                    // last with no trailing ";". An example is
                                    // "commonName,U;organizationalUnitName,A;countryName,CN".
                                    subject = subject + "commonName,"+user.getUserName()+";";
                                    // A part is appended only when non-empty and non-null;
                                    // countryName falls back to "CN".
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
                                        subject = subject + "countryName,CN";
                                    }
                                    LogHelper.e("subject", subject);
                                    //设置PIN码
                                    viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                        @Override
                                        public void SetPinDialogActivityCallBack(final Context context_new, String Pin) {
                                            // Stores the entered PIN in the static field that
                                            // createCSRNEW reads.
                                            CertServiceImpl.pin = Pin;
                                            showNonTextRoundProcessDialog(context_new);
                                            //创建CSR
                                            createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo createCsrResult) {
                                                    // createCSRNEW returns the CSR in pubkey and has
                                                    // already stored the SDK's container ID in the
                                                    // containerId field, which csrUserCreate receives
                                                    // next.
                                                    csr = createCsrResult.getPubkey();
                                                    //平台CSr发证用户
                                                    externalITFService.csrUserCreate(user, platformId, businessUserID, businessCode, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            //把CSR放入返回结果中
                                                            netResultVo.setPubkey(csr);
                                                            // The equipment ID from csrUserCreate is the root of
                                                            // the stored keys.
                                                            equipmentID = netResultVo.getEquipmentID();
                                                            // Example keys for equipment "E1", user "u9" and ALG
                                                            // "101": "E1u9CSRalgorithm" holds "101", and
                                                            // "u9101EquipmentID" holds "E1". The second
                                                            // importCertInfo later reads the first key back.
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm + "");
                                                            LogHelper.e("=====保存设备ID的key=====>>", (businessUserID + ALG + "EquipmentID"));
                                                            securePreOperate.setPlatCode(businessUserID + ALG + "EquipmentID", equipmentID);
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResultVo.getUserTag());
                                                            // The reply carries the CSR and the server's data;
                                                            // the screens close after the callback.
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
                                            // Cleared once createCSRNEW has returned; the CSR
                                            // builder received the text as an argument.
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

    @Override
    public void applyCert(Enterprise enterprise, String businessUserID, String businessCode, String algorithm,
                          String certType, String containerType, String FLAG, final String serverAddressType,
                          ResultForShieldInterface certServiceImplInterface) {
        String userCardNum = "";
        if (enterprise != null && enterprise.getUserCardNum() != null) {
            userCardNum = enterprise.getUserCardNum();
        }
        // 证件号码为空或长度既不是15位也不是18位
        boolean X000Satisfied = "".equals(userCardNum) || (userCardNum.length() != 15 && userCardNum.length() != 18);
        // One "-3" result is shared by every validation failure.
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultCode("-3");
        //前验参数
        if ((businessUserID == null || businessUserID.length() > 32) || (businessUserID.length() == 0)) {
            // A null ID short-circuits before length() runs; the allowed lengths are 1 to 32 for
            // the ID and 1 to 10 for the code.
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
        // The enterprise name may have 1 to 30 characters, the contact name 1 to 32 and the card
        // type 1 or 2.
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
            // Rejects only when the credit code is unusable and at least one of the other three
            // numbers is too. A non-empty credit code here must exceed 20 characters, so it is
            // named; otherwise the first bad number of the other three is. Example: credit code
            // "", registration "R1", org code "" and tax "T1" give the org-code message.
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
        // The general card-number bound is 1 to 20 characters; the branches narrow it by type.
        if ((userCardNum == null || userCardNum.length() > 20) || (userCardNum.length() == 0)) {
            resultVo.setResultDesc("联系人证件号码字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        } else {
            // For "01", the number must be exactly 15 or 18 characters long.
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
        // Only "101", "102" and "103" pass, so parseInt below cannot fail.
        if (!"101".equals(algorithm) && !"102".equals(algorithm) && !"103".equals(algorithm)) {
            resultVo.setResultDesc("证书算法字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        // The certificate type must be "01" or "00".
        if (!"01".equals(certType) && !"00".equals(certType)) {
            resultVo.setResultDesc("证书类型字段不正确");
            certServiceImplInterface.callback(resultVo);
            return;
        }
        LogHelper.e("----->>", "验证参数完成");
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.enterprise = enterprise;
        this.FLAG = FLAG;
        // slgorithmInt is a final copy of the parsed value for the callbacks.
        this.algorithm = Integer.parseInt(algorithm);
        final int slgorithmInt = this.algorithm;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        // Kept as a string in both the static and the field; the field is sent with the apply
        // request.
        Variables.algorithm = algorithm;
        csralgorithm = algorithm;
        LogHelper.e("----save-->>", enterprise.getUserName());
        LogHelper.e("----save-->>", enterprise.getUserCardType());
        LogHelper.e("----save-->>", enterprise.getUserCardNum());

        showNonTextRoundProcessDialog(context);
        // The order of steps is local SDK init, device-ID check, initinalCheck, identity screen,
        // set-PIN dialog and apply request.
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.checkEquipmentID(businessUserID, slgorithmInt, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("---手机盾设备id成功-->>", ".");
                        // initinalCheck gets an empty equipment ID and "1001"; its result supplies
                        // the platform ID, key type and CA flag.
                        externalITFService.initinalCheck(businessUserID, businessCode, "", "1001",
                                new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("-----四合一接口成功-->>", "111111");
                                // The platform ID is kept for the apply request and the stored
                                // keys.
                                platformId = result.getPlatFormId();
                                dismissRoundProcessDialog(context);
                                // A new SecurePreOperate replaces the static one. Missing
                                // enterprise numbers are stored as "" so stale values from an
                                // earlier flow are overwritten.
                                securePreOperate = new SecurePreOperate(context);
                                securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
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
                                // The enterprise identity screen runs before the PIN dialog.
                                viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {
                                    @Override
                                    public void indentutyAuditActivityCallBack(Context contex) {
                                        // The inner callback's contex parameter hides the outer
                                        // one, so the request and closing use the PIN dialog's
                                        // context.
                                        viewService.showSetPinDialogActivity(contex, new SetPinDialogActivityResultVo() {
                                            @Override
                                            public void SetPinDialogActivityCallBack(final Context contex, final String pinNumber) {
                                                LogHelper.e("-----pin设置成功-->>", "111111");
                                                // Stores the new PIN in the static field.
                                                pin = pinNumber;
                                                showNonTextRoundProcessDialog(contex);
                                                LogHelper.e("-----申请证书前业务用户标识------>>", businessUserID);
                                                // result in this scope is the initinalCheck
                                                // response, the nearest enclosing parameter of that
                                                // name, which supplies PubKeyType and CAFlag.
                                                // CertServiceImpl.this.FLAG is needed because the
                                                // FLAG parameter hides the field.
                                                externalITFService.applyCertForActivity(enterprise, businessCode, businessUserID, platformId,
                                                        result.getPubKeyType(), certType, csralgorithm, pinNumber, CertServiceImpl.this.FLAG, result.getCAFlag(),
                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo result) {
                                                                // Code "0" reports and closes, then stores the
                                                                // server's IDs and saves the certificate. "1" waits
                                                                // for the review screen. Any other code is reported.
                                                                if ("0".equals(result.getResultCode())) {
                                                                    LogHelper.e("-----主流程开始1-->>", "savePfxCert");
                                                                    LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
                                                                    LogHelper.e("-----主流程开始3-->>", result.getCertID());
                                                                    LogHelper.e("-----主流程开始4-->>", result.getSignCert());
                                                                    LogHelper.e("-----主流程开始5-->>", result.getEncCert());
                                                                    LogHelper.e("-----主流程开始7-->>", businessUserID);
                                                                    certServiceImplInterface.callback(result);
                                                                    processFinish(contex);
                                                                    // The equipment ID and container ID come from the
                                                                    // apply response and are used to build the key
                                                                    // names.
                                                                    equipmentID = result.getEquipmentID();
                                                                    containerId = result.getContainerId();
                                                                    LogHelper.e("containerId保存", containerId + "保存");
                                                                    //保存算法、设备ID和平台ID
                                                                    securePreOperate.setPlatCode(equipmentID +
                                                                            businessUserID + "CSRalgorithm", algorithm);
                                                                    // Here algorithm is the String parameter, which
                                                                    // hides the int field. Example for user "u9",
                                                                    // algorithm "101" and equipment "E1":
                                                                    // "u9101EquipmentID" holds "E1", and
                                                                    // "E1u9CSRalgorithm" holds "101".
                                                                    securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                    securePreOperate.setPlatCode(equipmentID +
                                                                            businessUserID + "PlatformId", platformId);
                                                                    //保存容器ID
                                                                    LogHelper.e("------->>保存容器ID-key——业务用户标识", "------>>" + businessUserID);
                                                                    LogHelper.e("------->>保存容器ID-key", "------>>" + equipmentID + businessUserID + "ContainerId");
                                                                    LogHelper.e("------->>保存容器ID-containerId", "------>>" + containerId);
                                                                    LogHelper.e("------->>保存容器ID-csralgorithm", "------>>" + csralgorithm);
                                                                    securePreOperate.setPlatCode(equipmentID +
                                                                            businessUserID + "ContainerId", containerId);
                                                                    //保存企业tag
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", result.getEntTag());
                                                                    // The save outcome is ignored; the caller was
                                                                    // already told of the issuance.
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
                                                                certServiceImplInterface.callback(result);
                                                                processFinish(contex);
                                                            }
                                                        });
                                                subject = "";
                                            }
                                        });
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

            @Override
            public void getFailResult(NetResultVo result) {
                certServiceImplInterface.callback(result);
                processFinish(context);
            }
        });
    }

    @Override
    public void generateCompanyCSR(final Enterprise enterprise, final String BusinessCode,final String businessUserID, final String alg, String extInfo, final ResultForShieldInterface rInterface) {
        // fl marks a card number that is empty or neither 15 nor 18 characters; only type "01"
        // uses it.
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
        rVo.setResultCode("-3");
        // A null enterprise is rejected before any getter runs.
        if (enterprise == null) {
            rVo.setResultDesc("企业信息字段不正确");
            rInterface.callback(rVo);
            return;
        }
        // The enterprise name must be non-null, non-empty and at most 30 characters.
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
            // Reached when neither the credit code (non-empty, up to 20) nor all three other
            // numbers are valid. With no credit code, the first bad number of the other three is
            // named; a credit code that is present must exceed 20 characters, so it is named
            // instead. Example: credit code "", registration "R1", org code "O1" and tax "" give
            // the tax message.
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


        // Per-type card limits, as in the other enterprise flow: "01" exactly 15 or 18, "02" and
        // "06" up to 12, "03" up to 9, "04" up to 11, "05" and "99" up to 20.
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

        // This overload takes no PIN, so the static pin is set only by the dialog below.
        this.businessCode = BusinessCode;
        this.businessUserID = businessUserID;
        this.algorithm = Integer.parseInt(alg);
        // algorithmInt is a final copy for the device-ID check callback.
        final int algorithmInt = this.algorithm;
        showNonTextRoundProcessDialog(context);
        // The order of steps is local SDK init, device-ID check, initinalCheck, identity screen,
        // set-PIN dialog, CSR generation and enterprise binding.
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
                        // initinalCheck gets an empty equipment ID and "1001" and returns the
                        // algorithm flag and platform ID.
                        externalITFService.initinalCheck(businessUserID, BusinessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo vo) {
                                        rInterface.callback(vo);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(final NetResultVo v) {

                                        // The algorithm flag and platform ID are kept in fields
                                        // for the CSR and the stored keys.
                                        csralgorithm = v.getAlgFlag();
                                        platformId = v.getPlatFormId();
                                        dismissRoundProcessDialog(context);
                                        // A new SecurePreOperate replaces the static one; missing
                                        // numbers are stored as "".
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
                                                // Reset first, then rebuilt. Example: credit code
                                                // "X1", city "C", address "A,B", province "P" and no
                                                // country give
                                                // "commonName,X1;organizationalUnitName,C;organizationalUnitName,A;organizationalUnitName,B;organizationName,P;countryName,CN".
                                                subject = "";
                                                subject += "commonName," + enterprise.getSocialCreditCode() + ";";
                                                if (!"".equals(enterprise.getCity()) && enterprise.getCity() != null) {
                                                    subject += "organizationalUnitName," + enterprise.getCity() + ";";
                                                }
                                                // The address must be non-null, since isEmpty() is
                                                // called on it.
                                                String str = enterprise.getAddress();
                                                String address[] = null;
                                                LogHelper.e("Unit", str);
                                                // Each comma-separated part becomes its own
                                                // organizationalUnitName entry.
                                                if (!str.isEmpty()) {
                                                    address = str.split("[,]");
                                                    for (int i = 0; i < address.length; i++) {
                                                        subject += "organizationalUnitName," + address[i] + ";";
                                                    }

                                                }

                                                // The province is written as organizationName in
                                                // this subject.
                                                if (!"".equals(enterprise.getProvince()) && enterprise.getProvince() != null) {
                                                    subject += "organizationName," + enterprise.getProvince() + ";";
                                                }
                                                if (!"".equals(enterprise.getCountryName()) && enterprise.getCountryName() != null) {
                                                    subject += "countryName," + enterprise.getCountryName();
                                                } else {
                                                    subject += "countryName,CN";
                                                }

                                                LogHelper.e("subject", subject);

                                                // The set-PIN dialog opens on the identity screen's
                                                // context.
                                                viewService.showSetPinDialogActivity(cxt, new SetPinDialogActivityResultVo() {
                                                    @Override
                                                    public void SetPinDialogActivityCallBack(Context c, String pinstring) {
                                                        // Stores the entered PIN in the static field that
                                                        // createCSRNEW reads.
                                                        pin = pinstring;
                                                        showNonTextRoundProcessDialog(c);
                                                        // The subject field is passed by value; the CSR uses
                                                        // the text built above.
                                                        createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo vo) {
                                                                // publickey holds the CSR text, which is copied into
                                                                // the final reply.
                                                                String publickey = vo.getPubkey();
                                                                // 企业绑定接口
                                                                externalITFService.createEnterprise(enterprise, BusinessCode, businessUserID, platformId, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                                    // createEnterprise received the containerId field
                                                                    // that createCSRNEW stored.
                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo vo) {
                                                                        // The equipment ID from the binding is the root of
                                                                        // the stored keys.
                                                                        equipmentID = vo.getEquipmentID();
                                                                        // Keys use the alg string. Example: equipment "E1",
                                                                        // user "u9" and alg "101" store "101" under
                                                                        // "E1u9CSRalgorithm" and "E1" under
                                                                        // "u9101EquipmentID".
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", alg);
                                                                        securePreOperate.setPlatCode(businessUserID + alg + "EquipmentID", equipmentID);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", vo.getEntTag());
                                                                        LogHelper.e("equipmentID", equipmentID + "");
                                                                        vo.setPubkey(publickey);

                                                                        // Here the screens close before the callback, the
                                                                        // reverse of the enterprise applyCert.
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
        // Reports through the NetResult passed in, not through a ResultForShieldInterface.
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm + "...");
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", businessUserID);
            LogHelper.e("------csrinput--5-------》", subjectDn);

            // The container argument is "", whereas createCSR passes the business user ID; the
            // static pin and the algorithm field are read at call time.
            com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin, "", subjectDn, 1);
            // containerId is overwritten before the result code is checked, so it changes on
            // failure too. A null result throws here and ends in the catch with "-13".
            containerId = resultVo.getContainerId();
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            // The success callback runs inside the try, so an exception thrown from it lands in
            // the catch, which then calls getFailResult as well.
            if (resultVo.getResultCode() == 0) {
                String publickey = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》", publickey);
                netResult.setResultCode("0");
                netResult.setResultDesc("成功");
                netResult.setPubkey(publickey);
                // The shared netResult object is handed to the callback.
                resut.getSuccessResult(netResult);
            } else {
                LogHelper.e("生成CSR失败", null);
                // A non-zero SDK code gives "-13"; that code appears only in the log.
                netResult.setResultCode("-13");
                netResult.setResultDesc("生成CSR失败!");
                resut.getFailResult(netResult);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode ,Variables.businessUserID ,Variables.processName,"1","", subjectDn ,resultVo.getResultCode() + "","生成CSR失败");
            }
        } catch (Exception e) {
            // An exception gives "-13" and a log entry naming the catch.
            e.printStackTrace();
            netResult.setResultCode("-13");
            netResult.setResultDesc("生成CSR失败");
            resut.getFailResult(netResult);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode ,Variables.businessUserID ,Variables.processName,
                    "1","", subjectDn ,"生成CSR失败(catch异常)","生成CSR失败");
        }

    }

    /**
     * 导入证书信息
     *
     * @param signatureCert             签名证书
     * @param encryptCert               加密证书
     * @param encryptedPrivateKey       加密密钥的私钥
     * @param synAlgorithm              对称算法
     * @param encryptKeyType            密匙类型
     * @param encCertPin                加密证书密匙的密钥pin
     * @param rInterface                结果回调
     */

    @Override
    public void importCertInfo(String businessCode, String businessUserID, String appId, String signatureCert,
                               String encryptCert, String encryptedPrivateKey,int synAlgorithm, String encryptKeyType, String encCertPin,
                               String certType,String operationMode, String appEquipmentID,
                               String algorithm, final ResultForShieldInterface rInterface) {

        //参数长度验证
        //参数值的范围验证

        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            // length() is called on the IDs directly, so null throws; the allowed lengths are 1 to
            // 32 and 1 to 10.
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        // The equipment ID must be exactly 32 characters long and non-null.
        if(appEquipmentID.length() != 32){
            netResultVo = returnResult("手机盾设备ID字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }
        // The signature certificate must be non-empty; the encryption data is not checked.
        if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书字段不正确 ","-3");
            rInterface.callback(netResultVo);
            return;
        }
        // Only "1" and "2" are accepted as certificate type.
        if (!"1".equals(certType) && !"2".equals(certType)){
            netResultVo = returnResult("证书类型字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }
        // The operation mode must be one of "1" to "8".
        if (!"1".equals(operationMode) && !"2".equals(operationMode) && !"3".equals(operationMode) && !"4".equals(operationMode) && !"5".equals(operationMode) && !"6".equals(operationMode) && !"7".equals(operationMode) && !"8".equals(operationMode)){
            netResultVo = returnResult("运算模式字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }
        // The fields keep the import inputs; the SDK call below receives the parameters and the
        // parsed algorithm field.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.signatureCert = signatureCert;
        this.encryptCert = encryptCert;
        this.encryptedPrivateKey = encryptedPrivateKey;
        this.synAlgorithm = synAlgorithm;
        this.encryptKeyType = encryptKeyType;
        this.encCertPin = encCertPin;
        // parseInt is not guarded: a non-numeric algorithm throws NumberFormatException out of the
        // method before any callback runs.
        this.algorithm = Integer.parseInt(algorithm);
        // The statics are set before the logs below read them.
        Variables.businessUserID =businessUserID;
        Variables.BusinessCode = businessCode;
        // The key joins the appEquipmentID parameter, the user ID and the suffix "CSRalgorithm".
        Variables.algorithm = securePreOperate.getPlatCode(appEquipmentID + businessUserID + "CSRalgorithm");

        // Resolves the container ID from the equipment ID. A failure reports "-25"; since this
        // flow never showed a dialog, processFinish is not called there.
        externalITFService.getContainerIDByEquipmentID(appEquipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo containerResult) {
                // Final so the PIN callback can pass it to the SDK.
                final String containerID = containerResult.getContainerId();
                externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo initResult) {
                        // initinalCheck is given the caller's equipment ID here, unlike the CSR
                        // flows, which pass "".
                        externalITFService.initinalCheck(businessUserID, businessCode, appEquipmentID, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo checkResult) {
                                // pin here is the static field, because this overload has no pin
                                // parameter. It holds whatever the last CSR, import or PIN dialog
                                // stored; only empty or null opens the PIN screen.
                                if ("".equals(pin) || pin == null) {
                                    // The PIN screen receives the container ID, not the business
                                    // user ID, under the "businessUserIDIntent" key.
                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerID);
                                    viewService.showInputPinActivity(context,new InputPinActivityInterface() {
                                        @Override
                                        public void callBackSucess(Context activity, InputPinActivityCallBackResultVo resultVo) {
                                            // CertServiceImpl.this.algorithm is needed because the
                                            // String parameter algorithm hides the int field.
                                            int returnCode = securitySDKService.importCertInfo(Variables.appId, CertServiceImpl.this.algorithm, Variables.CipherEquipmentID, containerID, resultVo.getPin(), signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                            LogHelper.e("b", String.valueOf(returnCode));
                                            if (returnCode == 0) {
                                                netResultVo = returnResult("操作成功", "0");
                                                rInterface.callback(netResultVo);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");
                                            } else {
                                                netResultVo = returnResult("失败", "-1");
                                                rInterface.callback(netResultVo);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", String.valueOf(returnCode), "导入证书失败");
                                            }
                                            // Closes the PIN screen's context after reporting
                                            // either outcome.
                                            processFinish(activity);
                                        }

                                        @Override
                                        public void callBackFail(Context activity, InputPinActivityCallBackResultVo resultVo) {
                                            // Reports the PIN screen's own code and description
                                            // and logs them.
                                            NetResultVo vo = new NetResultVo();
                                            vo.setResultCode(resultVo.getResultCode());
                                            vo.setResultDesc(resultVo.getResultDesc());
                                            rInterface.callback(vo);
                                            processFinish(activity);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","signatureCert",vo.getResultCode(), resultVo.getResultDesc());
                                        }
                                    });
                                } else {
                                    // Direct import with the static PIN; 0 means success, any
                                    // other code gives "-1".
                                    int returnCode = securitySDKService.importCertInfo(Variables.appId, CertServiceImpl.this.algorithm,Variables.CipherEquipmentID, containerID, pin,signatureCert, encryptCert, encryptedPrivateKey,synAlgorithm, encryptKeyType, encCertPin);
                                    LogHelper.e("b", String.valueOf(returnCode));
                                    if (returnCode == 0) {
                                        netResultVo  = returnResult("操作成功", "0");
                                        rInterface.callback(netResultVo );
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");

                                    } else {
                                        netResultVo  = returnResult("失败", "-1");
                                        rInterface.callback(netResultVo );
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", String.valueOf(returnCode), "导入证书失败");
                                    }
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo checkResult) {
                                // A failed initinalCheck reports the service's result.
                                rInterface.callback(checkResult);
                                processFinish(context);
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", checkResult.getResultCode(), "手机盾SDK初始化失败");
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo initResult) {
                        // A failed local SDK init reports its result and closes the flow.
                        rInterface.callback(initResult);
                        processFinish(context);
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", initResult.getResultCode(), "手机盾SO初始化失败");
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo containerResult) {
                // Any failure to resolve the container is reported as "-25", not with the
                // service's own code.
                netResultVo = returnResult("手机盾设备ID不存在", "-25");
                rInterface.callback(netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", containerResult.getResultCode(), "手机盾设备ID不存在");
            }

        });
    }

    @Override
    public int SOF_Initialize(String soPath, String containerID, User user, String certType, String userID) throws Exception {
        // Returns 0 without reading any argument or changing any state.
        return 0;
    }

    @Override
    public void SOF_Finalize() {

    }

    @Override
    public String SOF_GetCertSerialNo(int signOrEncrypt) throws Exception {
        // Returns null for either certificate.
        return null;
    }

    @Override
    public String SOF_GetCertBase64(String signOrEncrypt) throws Exception {
        // Returns null regardless of the argument.
        return null;
    }

    @Override
    public int SOF_DestoryData() throws Exception {
        // Returns 0 and deletes nothing.
        return 0;
    }
}
