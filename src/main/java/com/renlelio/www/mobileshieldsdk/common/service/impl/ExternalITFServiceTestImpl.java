/*
 * Answers each ExternalITFService request locally: most methods write fixed values into one shared
 * static NetResultVo and hand it straight to the NetResult callback they receive, while some also
 * call a SecuritySDKService, read or write entries in a SecurePreOperate store, or update
 * Variables. getInstance returns the shared instance and installs a fresh result object, and
 * SetContext stores the context and, on first use, creates the store that later methods read.
 * sdkImpl comes from ServiceFactoryImpl inside the initialization methods and getCertByID, so key,
 * certificate and signing calls depend on one of those running first. Two Handlers deliver
 * asynchronous outcomes through the static handlerNetResult, and store keys are an id plus a
 * suffix such as "platFormId", which links register, checkPlatCodeForApplyCert and accessAuth.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.InitSdk;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps one lazily created instance, but context, result, handlerNetResult and securePreOperate
 * are static, so every instance and every caller works on the same copies of them.
 */
public class ExternalITFServiceTestImpl implements ExternalITFService {

	/**
	 * An empty value means no device id is held; checkSdkVersion, initSDKLocal, checkInitSDK and
	 * initSDKLocalForDT report success at once when it is non-empty, and checkInitSDK and the
	 * Enterprise overload of applyCertForActivity set it to "111111".
	 */
	public String CipherEquipmentID = ""; // 密码设备id
	/**
	 * Static, so the value from the latest SetContext call serves the toasts, the
	 * AgentSettingsUtil calls and the PhoneInputActivationCodeActivity callbacks; it stays null
	 * until SetContext runs.
	 */
	private static Context context;
	/**
	 * Passed to importCertInfo, saveEnckeyInfo and the certificate tag helpers, while key
	 * generation in the Enterprise overload of applyCertForActivity and the certificate lookup in
	 * checkPlatCodeForAuth read Variables.appId instead.
	 */
	public static String appId = "YOUR_APP_ID";
	/**
	 * containerId stays null until the Enterprise overload of applyCertForActivity sets it, so
	 * applyCertForDT reports null before that call; operateFlag is rewritten by each
	 * getCertByIDSignature call.
	 */
	private String busiUserCode, containerId, operateFlag;
	/**
	 * Named symmetric algorithm that extendCertMethod and updateCertUserInfo map to the numeric
	 * field alg; only applyCertByPhoneForActivity changes it, to "alg_sm4", which maps to 202.
	 */
	private String Alg = "";
	/**
	 * Handed to the InitSdk thread that checkInitSDK starts; a message with what 0 publishes
	 * CipherEquipmentID to Variables and reports success, -1 and -2 both report code "-4", and
	 * other codes are ignored. The no-argument Handler constructor binds it to the looper of the
	 * thread that creates the instance, so handleMessage runs on that thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ResultVo userBasicInfoVo = new ResultVo();
			switch (msg.what) {
			case 0:
				LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
				Variables.CipherEquipmentID = CipherEquipmentID;
				// result and handlerNetResult are the static fields, so this report goes to the
				// callback stored by the latest checkInitSDK or applyCertByPhoneForActivity call,
				// even when it arrives after checkInitSDK has already reported success.
				result.setResultCode("0");
				result.setResultDesc("初始化成功");
				handlerNetResult.getSuccessResult(result);
				break;
			case -1:
				result.setResultCode("-4");
				result.setResultDesc("初始化系统异常");
				handlerNetResult.getFailResult(result);
				break;
			case -2:
				result.setResultCode("-4");
				result.setResultDesc("初始化系统异常");
				handlerNetResult.getFailResult(result);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Filled on the first getInstance call and returned by every later one.
	 */
	private static ExternalITFServiceTestImpl externalITFServiceTestImpl;
	/**
	 * One NetResultVo is filled and passed to every callback; no method here clears fields it does
	 * not set, so values from an earlier call, such as the profile from userLogin, stay in the
	 * object until getInstance replaces it.
	 */
	private static NetResultVo result;
	private static NetResult handlerNetResult;// 网络回调接口

	/**
	 * 设置上下文
	 */
	@Override
	public ExternalITFServiceTestImpl SetContext(Context context) {
		// Writing the static field through this means the latest context wins for all users of the
		// class.
		this.context = context;
		// The SecurePreOperate is built only once, from the first context passed in; later calls
		// replace context but keep that store. Methods that read or write platform codes, cert
		// flags or apply numbers dereference securePreOperate, so SetContext must run before them.
		if (null == securePreOperate) {
			securePreOperate = new SecurePreOperate(context);
			LogHelper.e("securePreOperate", "进入了");
		}
		return this;
	}

	private static SecurePreOperate securePreOperate = null;

	/**
	 * Creates the instance on first use and returns the same one afterwards, but installs a new
	 * NetResultVo on every call, so a callback that kept the previous result object no longer sees
	 * later changes.
	 */
	public static ExternalITFServiceTestImpl getInstance() {
		if (externalITFServiceTestImpl == null) {
			externalITFServiceTestImpl = new ExternalITFServiceTestImpl();
		}
		result = new NetResultVo();
		return externalITFServiceTestImpl;
	}

	/**
	 * Assigned only by initSDKLocal, checkInitSDK and initSDKLocalForDT when no device id is held,
	 * and by every getCertByID call; methods that generate keys, import certificates, sign or read
	 * certificates need one of these to have run first.
	 */
	private SecuritySDKService sdkImpl;
	/**
	 * flag receives 101 or 103 from the algorithm flag in updateCertUserInfo and 1002 in
	 * certReissue; alg keeps the last number mapped from Alg, and extendCertMethod and
	 * downLoadCert log it.
	 */
	private int flag = 0, alg = 0;
	/**
	 * Certificate values reported by the handler messages and by updateCert, extendCertMethod,
	 * updateCertUserInfo and certReissue; applyCertByPhoneForActivity, downLoadCert and
	 * applyCertForDT replace them, so a later report carries whatever ran last. For example,
	 * applyCertForDT followed by applyCertByPhoneForActivity makes the 3000 message report
	 * SignCert "signCert" and EncrptCert "zxcvbnm", unless SignCert changes before the message is
	 * handled.
	 */
	private String SignCert = "asdfghj", EncrptCert = "zxcvb", EncrptKey = "",
			PfxCertPin = "", EncKeyType = "", certID = "";
	/**
	 * Message codes come in pairs: x000 reports success and x001 failure for apply (1000), update
	 * (3000), extend (4000) and user info (5000); 2000 and 2001 only show a toast. All results go
	 * to the static handlerNetResult, which only checkInitSDK and applyCertByPhoneForActivity set
	 * from their callback.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (1000 == what) {
				// The fields are read when the message is handled, not when it was sent, so a
				// change made in between is what the caller receives.
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setResultDesc("申请证书成功");
				result.setResultCode("0");
				handlerNetResult.getSuccessResult(result);
			} else if (1001 == what) {
				result.setResultDesc("系统异常（申请证书）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
			} else if (2000 == what) {
				// The toast codes use the static context, so SetContext must have run; no callback
				// is invoked for them.
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
			} else if (2001 == what) {
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
			} else if (3000 == what) {
				result.setResultDesc("证书更新成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
			} else if (3001 == what) {
				result.setResultDesc("系统异常（证书更新）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
			} else if (4000 == what) {// 证书延期
				result.setResultDesc("证书延期成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
			} else if (4001 == what) {
				result.setResultDesc("系统异常（证书延期）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
			} else if (5000 == what) {
				result.setResultDesc("用户信息变更成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
			} else if (5001 == what) {
				result.setResultDesc("系统异常（用户信息更新失败）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
			}
		}
	};

	/**
	 * 检查sdk的初始化状态及版本
	 */
	@Override
	public void checkSdkVersion(NetResult handlerNetResult) {
		// Unlike initSDKLocal and initSDKLocalForDT, which accept sdk_version "1.0.0", this check
		// accepts "1.1.0", so with no device id held at most one of the two kinds succeeds for a
		// given version. It reports through its parameter, not the stored callback.
		if (CipherEquipmentID != null && !CipherEquipmentID.equals("")) {
			result.setResultCode("0");
			result.setResultDesc("成功");
			handlerNetResult.getSuccessResult(result);
		} else {
			if ("1.1.0".equals(ConstantPartOfURL.sdk_version)) {
				result.setResultCode("0");
				result.setResultDesc("成功");
				handlerNetResult.getSuccessResult(result);
			} else {
				result.setResultCode("-4");
				result.setResultDesc("系统异常(版本异常)");
				handlerNetResult.getFailResult(result);
			}
		}
	}
	


	/**
	 * 初始化
	 */

	@Override
	public void initSDKLocal(NetResult handlerNetResult) {
		LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
		// A non-empty device id returns early and leaves sdkImpl as it was.
		if (CipherEquipmentID != null && !CipherEquipmentID.equals("")) {
			result.setResultCode("0");
			result.setResultDesc("成功");
			handlerNetResult.getSuccessResult(result);
		} else {
			// sdkImpl is fetched before the version check, so it is set even when the check then
			// reports code "-4".
			sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
					ConstantPartOfURL.sdk_switch);

			if ("1.0.0".equals(ConstantPartOfURL.sdk_version)) {
				result.setResultCode("0");
				result.setResultDesc("成功");
				handlerNetResult.getSuccessResult(result);
			} else {
				result.setResultCode("-4");
				result.setResultDesc("系统异常(版本异常)");
				handlerNetResult.getFailResult(result);
			}

		}
	}

	/**
	 * 检查sdk初始化状态
	 */
	@Override
	public void checkInitSDK(NetResult handlerNetResult) {
		// This method and applyCertByPhoneForActivity store the callback in the static
		// handlerNetResult. Both Handlers report through that field, so one of them must run
		// before any message reaches mHandler or handler, and later messages go to the callback
		// stored by the latest call.
		this.handlerNetResult = handlerNetResult;
		if (CipherEquipmentID != null && !CipherEquipmentID.equals("")) {
			this.result.setResultCode("0");
			this.result.setResultDesc("初始化成功");
			handlerNetResult.getSuccessResult(this.result);
		} else {
			sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
					ConstantPartOfURL.sdk_switch);

			// InitSdk runs on its own, and the id and success report that follow do not wait for
			// it; if InitSdk later posts what 0, -1 or -2 to mHandler, the stored callback
			// receives a second report, which for -1 or -2 is a failure after this success.
			new InitSdk(mHandler, sdkImpl).start();
			// Setting the id here makes every later initialization call take the early-return
			// branch.
			CipherEquipmentID = "111111";
			Variables.CipherEquipmentID = "111111";
			LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
			this.result.setResultCode("0");
			this.result.setResultDesc("初始化成功");
			handlerNetResult.getSuccessResult(result);
		}

	}


	/**
	 * 判断是否有平台账号
	 */

	@Override
	public void checkPlatCodeForApplyCert(String extra1, NetResult handlerNetResult) {
		// Keys are the given id followed by "platFormId"; for example register("u1", ...) stores
		// "123456" under "u1platFormId", after which this check reports code "1" through
		// getSuccessResult. A null or empty entry reports code "0" through getFailResult, so
		// callers tell the two flows apart by the callback, not by the code alone.
		String platFormId = securePreOperate.getPlatCode(extra1+"platFormId");
		LogHelper.e("----判断本地是否存在平台账号----->>", "--" + platFormId);
		if ("".equals(platFormId) || platFormId == null) {
			result.setResultDesc("没有平台账号（注册流程）");
			result.setResultCode("0");
			handlerNetResult.getFailResult(result);
		} else {
			result.setResultDesc("平台账号检测成功（登录流程）");
			result.setResultCode("1");
			handlerNetResult.getSuccessResult(result);
		}
	}

	@Override
	public void checkPlatCode(String extra1, NetResult handlerNetResult) {
		String platFormId = securePreOperate.getPlatCode(extra1+"platFormId");
		// The stored value is replaced by a fixed non-empty literal, so the empty check below is
		// false and the callback receives code "0" through getSuccessResult.
		platFormId = "1258496213046";
		LogHelper.e("----判断本地是否存在平台账号----->>", "--" + platFormId);
		if ("".equals(platFormId)) {
			result.setResultDesc("没有证书");
			result.setResultCode("-6");
			handlerNetResult.getFailResult(result);
		} else {
			result.setResultDesc("平台账号检测成功（登录流程）");
			result.setResultCode("0");
			handlerNetResult.getSuccessResult(result);
		}
	}

	/**
	 * 注册接口
	 */

	@Override
	public void register(String extra1, String extra2, String extra3,
			String extra4, NetResult handlerNetResult) {
		// The key is extra1 plus "platFormId" and the stored value is the fixed "123456", which
		// checkPlatCodeForApplyCert then finds.
		securePreOperate.setPlatCode(extra1+"platFormId", "123456");
		LogHelper.e("platFormId", extra1);
		LogHelper.e("---取出的平台账号-->>", securePreOperate.getPlatCode(extra1+"platFormId"));
		result.setResultCode("0");
		result.setResultDesc("成功");
		handlerNetResult.getSuccessResult(result);
	}

	/**
	 * 登录接口
	 */
	@Override
	public void userLogin(String extra1, String extra2,
			NetResult handlerNetResult) {
		// Fills a fixed profile and a system time into the shared result and reports code "0"; the
		// arguments do not change the outcome.
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode("0");

		result.setResultDesc("根据用户标识获取证书getCertByID()");
		result.setSystemTime("201704281508");
		handlerNetResult.getSuccessResult(result);
	}
	
	/**
	 * 登录接口
	 */
	@Override
	public void userLoginForSignature(String extra1, String extra2,
			NetResult handlerNetResult) {
		// Same profile as userLogin plus operateFlag "apply", but no system time is set, so a
		// system time left by an earlier userLogin call is still in the shared result.
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setOperateFlag("apply");
		result.setResultCode("0");
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		handlerNetResult.getSuccessResult(result);
	}

	/**
	 * 业务查询接口
	 */
	@Override
	public void busQuery(String busQueryReq, NetResult handlerNetResult) {
		// Reports algorithm flag "02", CA flag "GXCA00" and key type "cert_gb" whatever
		// busQueryReq holds; bussQueryForAuth reports "01" for the algorithm flag.
		result.setAlgFlag("02");
		result.setCAFlag("GXCA00");
		result.setPubKeyType("cert_gb");
		result.setSignFlagCode("");
		result.setResultCode("0");
		result.setResultDesc("根据用户标识获取证书");
		handlerNetResult.getSuccessResult(result);

	}

	/**
	 * 第一次申请证书
	 */
	@Override
	public void applyCertForActivity(User userBasicInfo, String bussTag,
			String userId, String certPwd, String version, String gender,
			String userName, String mobilePhone, String idcardType,
			String idcardNum, String postalCode, String countryName,
			String province, String city, String unitName, String userOrg,
			String email, String algFlag, String certDn, String address,
			String certFlag, NetResult handlerNetResult) {
		// algFlag "01" maps to 101 and "02" to 103; any other value, null included, leaves 0,
		// which is passed to saveEnckeyInfo.
		int alg = 0;
		if ("01".equals(algFlag)) {
			alg = 101;
		} else if ("02".equals(algFlag)) {
			alg = 103;
		}
		securePreOperate.setUserId(userId+"UserId", "你好");
		LogHelper.e("-----平台账号---1---->>", securePreOperate.getUserId(userId+"UserId"));

		// The cert flag is stored before branching, so getCertByIDSignature later sees it even if
		// the SDK call below fails.
		securePreOperate.setCertFlag(userId+"CertFlag", certFlag);

		LogHelper.e("-----平台账号---1---->>", certFlag);
		LogHelper.e("-----平台账号---1---->>", securePreOperate.getCertFlag(userId+"CertFlag"));
		// Flag "1001" imports a certificate with fixed contents and reports code "0"; any other
		// flag saves a key without a certificate and reports code "1" with the apply number in the
		// description, e.g. "证书受理流水号:111111". A non-zero SDK return reports code "-4" in both
		// branches.
		if ("1001".equals(certFlag)) {
			int i = sdkImpl.importCertInfo(appId, 0, CipherEquipmentID,
					userId, certPwd, "asdfghjkl", "zxcvbnm", "11111", 1,
					"1111", "11111");

			if (i == 0) {
				result.setResultDesc("成功");
				result.setResultCode("0");
				handlerNetResult.getSuccessResult(result);
			} else {
				result.setResultDesc("系统异常");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
			}
		} else {
			LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(userId+"platFormId"));
			String applyNum = "111111";
			// The number is written and read back, so the description shows what the store
			// returns; this entry also makes getCertByIDSignature answer "apply" when no
			// certificate exists and the flag is "1002".
			securePreOperate.setApplyNum(userId+"ApplyNum", applyNum);
			applyNum = securePreOperate.getApplyNum(userId+"ApplyNum");
			LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(userId+"platFormId"));
			int i = sdkImpl.saveEnckeyInfo(appId, alg, CipherEquipmentID,
					userId, certPwd, "111111", "111111");
			LogHelper.e("-------调用so库保存无证书密钥--返回结果码-->>", i + "");
			if (i == 0) {
				result.setResultDesc("证书受理流水号:" + applyNum);
				result.setResultCode("1");
				handlerNetResult.getSuccessResult(result);
			} else {
				result.setResultDesc("系统异常");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
			}
		}
	}

	/**
	 * 申请证书
	 */
	@Override
	public void applyCertForForgetActivity(String oldUserId, String extra1,
			String extra2, String userId, String platformId, String extra3,
			String idType, String city, String province, String address,
			String gender, String userRole, String unitName, String userOrg,
			String mobile, String email, String postCode, String countryName,
			String algFlag, String extra4, String PubKeyType,
			String bussinessTag, NetResult handlerNetResult) {
		// The mapped number is only logged here; the callback receives code "0" whatever
		// PubKeyType is.
		int alg = 0;
		if ("01".equals(algFlag)) {
			alg = 101;
		} else if ("02".equals(algFlag)) {
			alg = 103;
		}
		LogHelper.e("算法标识", alg+"");
		LogHelper.e("PubKeyType", PubKeyType);
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "1111");
		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			StringBuffer buffer = new StringBuffer("");
			if (!"".equals(countryName)) {
				buffer.append("countryName").append(",").append(countryName)
						.append(";");
			} else {
				buffer.append("countryName").append(",").append("CN")
						.append(";");
			}
			if (!"".equals(province)) {
				buffer.append("stateOrProvinceName").append(",")
						.append(province).append(";");
			}
			if (!"".equals(city)) {
				buffer.append("localityName").append(",").append(city)
						.append(";");
			}
			if (!"".equals(userOrg)) {
				buffer.append("organizationName").append(",").append(userOrg)
						.append(";");
			}
			LogHelper.e("Unit", unitName);
			if (!unitName.isEmpty()) {
				String[] units;
				units = unitName.split("[" + "," + "]");
				for (int i = 0; i < units.length; i++) {
					buffer.append("organizationalUnitName").append(",")
							.append(units[i]).append(";");
				}
			}
			buffer.append("commonName").append(",").append(userId);
			String subject = buffer.toString();
		} else {
			LogHelper.e("裸公钥", "");
		}
		com.renlelio.SecureCredential.bean.ResultVo resultVo = new com.renlelio.SecureCredential.bean.ResultVo();
		resultVo.setCsr("asdfgh");
		result.setResultCode("0");
		result.setResultDesc("成功");
		handlerNetResult.getSuccessResult(result);
	}

	@Override
	public void applyCertByPhoneForActivity(String userId, String certPwd,
			String mailAddr, String mobilePhone, String countryName,
			String province, String city, NetResult handlerNetResult) {

		// The fields get fixed values before the message is posted, so the caller is told a
		// certificate update succeeded with EncrptCert "zxcvbnm" and the current SignCert. Setting
		// Alg to "alg_sm4" also makes later extendCertMethod and updateCertUserInfo calls map alg
		// to 202.
		EncrptCert = "zxcvbnm";
		EncrptKey = "123456";
		Alg = "alg_sm4";
		EncKeyType = "";
		Message msg = Message.obtain();
		msg.what = 3000;
		// The callback parameter is stored in the static handlerNetResult; the 3000 message is
		// handled later on handler's looper and reported through it.
		this.handlerNetResult = handlerNetResult;
		handler.sendMessage(msg);

	}

	@Override
	public void verifyUser(String psptType, String psptCode, String psptName,
			String mobileNo, String certPwd, NetResult handlerNetResult) {
		// Reports a fixed profile with code "0" through getSuccessResult; the arguments do not
		// change the outcome.
		result.setProvince("河北省");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("张三");
		result.setResultCode("0");
		result.setResultDesc("信息验证成功");

		handlerNetResult.getSuccessResult(result);
		String InitialStatus = null;
		if ("1001".equals(InitialStatus)) {
			Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
		} else if ("2001".equals(InitialStatus)) {
			Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void asyEncAndDecDataSyn(String applicationId, String businessType,
			String userCode, String platFormId, String outEncType,
			byte[] plainData, String md5Str, String timeStamp,
			String businessParams, String businessParamsMd5OrSign,
			String businessValueCode) {
		Date now = new Date();
		SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		String outTime = df2.format(now);
	}

	@Override
	public void updateCertStatus(String applicationId, String userCode,
			int sysType, int businessType, String certPwd,
			NetResult handlerNetResult) {
		// Reports code "0" whatever the arguments hold.
		result.setResultDesc("证书状态变更成功");
		result.setResultCode("0");
		handlerNetResult.getSuccessResult(result);

		String InitialStatus = "";
		if ("0000".equals(InitialStatus)) {
			result.setResultDesc("证书状态变更失败");
			result.setResultCode("-8");
			handlerNetResult.getFailResult(result);
		}
	}

	@Override
	public void verifyActionCode(String actionCode, NetResult handlerNetResult) {
		// Stores a key from EncryptionUtil.getAutoCreateAESKey through AgentSettingsUtil with the
		// static context, then writes a user name and a customer entry into the store before
		// reporting code "0"; actionCode does not change the outcome.
		AgentSettingsUtil.setSigSM4(context,
				EncryptionUtil.getAutoCreateAESKey());
		securePreOperate.setUSERNAME(busiUserCode+"UserName", "张三");
		securePreOperate.setInfoOfCustomer("GZ", "GZ");
		LogHelper.e("---保存平台账号key--->>", busiUserCode);
		LogHelper.e("--保存平台账号platFormId->>", securePreOperate.getPlatCode("111111platFormId"));
		result.setResultDesc("激活码有效性验证成功");
		result.setResultCode("0");
		handlerNetResult.getSuccessResult(result);
	}

	@Override
	public void updateCert(String extra1, String userId, String certPwd,
			String pubKeyType, String signFlagCode, String countryName,
			String province, String city, String userOrg, String unitName,
			String algFlag, String phoneCode, String PubKeyType, String keyCode,
			String certDn, NetResult handlerNetResult) {
		String platFormId = securePreOperate.getPlatCode(userId+"platFormId");
		int alg = 0;
		if ("01".equals(algFlag)) {
			alg = 101;
		} else if ("02".equals(algFlag)) {
			alg = 103;
		}
		// The mapping matches applyCertForActivity: "01" gives 101, "02" gives 103 and anything
		// else 0, and the number is only logged.
		LogHelper.e("算法标识", alg+"");
		LogHelper.e("PubKeyType", PubKeyType);
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "1");
		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			StringBuffer buffer = new StringBuffer("");
			// Each part is added only when non-null and non-empty, and the country falls back to
			// "CN". Example: countryName null, province "P", city "", userOrg "O", unitName "A,B"
			// and certDn "D" give
			// countryName,CN;stateOrProvinceName,P;organizationName,O;organizationalUnitName,A;organizationalUnitName,B;commonName,D,
			// with no semicolon after the last part.
			if (!"".equals(countryName) && countryName != null) {
				buffer.append("countryName").append(",").append(countryName)
						.append(";");
			} else {
				buffer.append("countryName").append(",").append("CN")
						.append(";");
			}
			if (!"".equals(province) && province != null) {
				buffer.append("stateOrProvinceName").append(",")
						.append(province).append(";");
			}
			if (!"".equals(city) && city!=null) {
				buffer.append("localityName").append(",").append(city)
						.append(";");
			}
			if (!"".equals(userOrg) && userOrg!=null) {
				buffer.append("organizationName").append(",").append(userOrg)
						.append(";");
			}
			LogHelper.e("Unit", unitName);
			// unitName has no null check, so a null value throws NullPointerException here;
			// splitting on the class [,] gives one organizationalUnitName entry per piece, keeping
			// empty pieces between commas but dropping trailing ones.
			if (!unitName.isEmpty()) {
				String[] units;
				units = unitName.split("[" + "," + "]");
				for (int i = 0; i < units.length; i++) {
					buffer.append("organizationalUnitName").append(",")
							.append(units[i]).append(";");
				}
			}
			buffer.append("commonName").append(",").append(certDn);
			String subject = buffer.toString();
			LogHelper.e("subject", subject);
		} else {
			LogHelper.e("裸公钥", "111111");
		}
		// Both tags use the fixed equipment and container id "111111", so they do not depend on
		// userId; for appId "A" they are "A111111111111encrypt" and "A111111111111sig", and the
		// certificates read under them are written to the log.
		String encryptCertTag = ExternalITFServiceTestImpl.getEncryptCertTag(
				appId, "111111", "111111");
		LogHelper.e("----->>", encryptCertTag+"");
		String sigCertTag = ExternalITFServiceTestImpl.getSigCertTag(appId,
				"111111", "111111");
		LogHelper.e("----->>", sigCertTag+"");
		LogHelper.e("----->>", AgentSettingsUtil.getmCert(context,
				sigCertTag)+"");
		LogHelper.e(
				"----->>",
				AgentSettingsUtil.getmCert(context, encryptCertTag)+ "");
		result.setResultDesc("证书更新成功");
		result.setResultCode("0");
		// The report carries the SignCert and EncrptCert fields as they currently stand.
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		handlerNetResult.getSuccessResult(result);
	}



	/**
	 * Joins the three ids and the suffix with no separator, e.g. ("A", "E", "C") gives
	 * "AECencrypt"; because nothing separates the parts, ("AB", "C", "D") and ("A", "BC", "D")
	 * give the same tag.
	 */
	public static String getEncryptCertTag(String appId, String equipmentId,
			String containerId) {
		return appId + equipmentId + containerId + "encrypt";
	}

	/**
	 * Same layout as getEncryptCertTag with suffix "sig", so the signing and encryption tags for
	 * one id triple differ only in that suffix.
	 */
	public static String getSigCertTag(String appId, String equipmentId,
			String containerId) {
		return appId + equipmentId + containerId + "sig";
	}

	@Override
	public void extendCertMethod(String extra1, String userId, String certPwd,
			String selectCert, String idType, String userRole, int businessType,
			String userCode, NetResult handlerNetResult) {
		if ("01".equals(businessType)) {
			flag = 101;
		} else if ("02".equals(businessType)) {
			flag = 103;
		}

		// Maps the Alg name to a number: des 203, 3des 204, aes 201, sm1 206, sm4 202; an unknown
		// name, including the initial "", leaves alg at its previous value, which starts at 0.
		if ("alg_des".equals(Alg)) {
			alg = 203;
		} else if ("alg_3des".equals(Alg)) {
			alg = 204;
		} else if ("alg_aes".equals(Alg)) {
			alg = 201;
		} else if ("alg_sm1".equals(Alg)) {
			alg = 206;
		} else if ("alg_sm4".equals(Alg)) {
			alg = 202;
		}
		LogHelper.e("---alg-->>", alg+"....");
		// The import uses the fixed ids "111111" and the current SignCert and EncrptCert fields,
		// with certPwd the only value taken from the caller.
		int i = sdkImpl.importCertInfo(appId, 0, "111111", "111111",
				certPwd, SignCert, EncrptCert, "11111", 1, "1111", "11111");
		result.setResultDesc("证书延期成功");
		result.setResultCode("0");
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		handlerNetResult.getSuccessResult(result);
	}

	@Override
	public void updateCertUserInfo(User userBasicInfo, String bussTag,
			String userId, String userName, String gender, String certPwd,
			String alg, String mobile, String idCard, String postCode,
			String address, NetResult handlerNetResult) {
		// userBasicInfo is dereferenced at once, so it must not be null.
		LogHelper.e("-----变更用户信息平台账号--->>", securePreOperate.getPlatCode(userId+"platFormId"));
		String countryName = userBasicInfo.getCountryName();
		LogHelper.e("-----变更用户信息国家--->>", countryName+"");
		String province = userBasicInfo.getProvince();
		String city = userBasicInfo.getCity();
		String unitName = userBasicInfo.getUserOrg();
		String userOrg = userBasicInfo.getUnitName();
		String gender2 = userBasicInfo.getGender();
		String mobileNo = userBasicInfo.getMobilePhone();
		String mailAddr = userBasicInfo.getEmail();
		String address2 = userBasicInfo.getPostalCode();
		String postCode2 = userBasicInfo.getAddress();
		// The String parameter alg hides the int field of the same name: the flag choice reads the
		// parameter, and this.alg is needed below to store the number mapped from Alg.
		if ("01".equals(alg)) {
			flag = 101;
		} else if ("02".equals(alg)) {
			flag = 103;
		}

		if ("alg_des".equals(Alg)) {
			this.alg = 203;
		} else if ("alg_3des".equals(Alg)) {
			this.alg = 204;
		} else if ("alg_aes".equals(Alg)) {
			this.alg = 201;
		} else if ("alg_sm1".equals(Alg)) {
			this.alg = 206;
		} else if ("alg_sm4".equals(Alg)) {
			this.alg = 202;
		}

		// The import and the success report both use the current SignCert and EncrptCert fields.
		int i = sdkImpl.importCertInfo(appId, 0, "111111", "111111",
				certPwd, SignCert, EncrptCert, "11111", 1, "1111", "11111");
		Message msg = Message.obtain();
		result.setResultDesc("用户信息变更成功");
		result.setResultCode("0");
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		handlerNetResult.getSuccessResult(result);
	}

	@Override
	public void getCertByID(String extra1,String userId, String bussinessTag,
			NetResult handlerNetResult) {
		// A fresh SecuritySDKService is fetched on every call, so this method works without a
		// prior initialization call and also sets sdkImpl for the methods that follow.
		sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
				ConstantPartOfURL.sdk_switch);
		String getCertByID = sdkImpl.getCert(extra1, 0, userId);
		LogHelper.e("---取出的证书1-->>", "1" + getCertByID);
		// Code "2" through getFailResult means a certificate exists and is not marked "outtime"; a
		// missing certificate, or one whose OUTTIMECERT entry is "outtime", reports code "0". The
		// expiry entry is keyed by Variables.businessUserID, not by userId.
		if (getCertByID != null && !getCertByID.equals("")
				&& !"outtime".equals(securePreOperate.getInfoOfCustomer(Variables.businessUserID + "OUTTIMECERT"))) {
			LogHelper.e("---取出的证书1-->>", "1");
			result.setResultCode("2");
			result.setResultDesc("证书已存在");
			handlerNetResult.getFailResult(result);
		} else {

			result.setResultDesc("成功");
			result.setResultCode("0");

			handlerNetResult.getSuccessResult(result);
		}
	}
	/**
	 * 获取证书
	 */
	@Override
	public void getCertByIDSignature(String extra1, String userId, NetResult handlerNetResult) {
		// sdkImpl is used as already set, unlike getCertByID, so an initialization call or
		// getCertByID must come first.
		String getCertByID = sdkImpl.getCert(extra1, 0, userId);
		String certFlag = securePreOperate.getCertFlag(userId+"CertFlag");
		// With no certificate, a certFlag other than "1001" or "1002" (including null) reports that
		// the certificate does not exist.
		if ((getCertByID == null || "".equals(getCertByID))){
			if ("1001".equals(certFlag)) {
				result.setResultCode("-6");
				result.setResultDesc("证书不存在");
				handlerNetResult.getFailResult(result);
			} else if ("1002".equals(certFlag)) {
			String applyNum = securePreOperate.getApplyNum(userId+"ApplyNum");
			String applyNumUpdate = securePreOperate.getApplyNum(userId+"ApplyNumUpdate");
				// The apply number is checked before the update number, so when both are stored
				// the caller gets "apply". Example: applyCertForActivity with certFlag "1002"
				// stores "111111" under userId+"ApplyNum", and with no certificate this branch
				// then reports code "1" and operate flag "apply".
				if (applyNum!=null&&!applyNum.trim().equals("")) {
					operateFlag = "apply";
					result.setResultCode("1");
					result.setResultDesc("调用业务查询");
					result.setOperateFlag(operateFlag);
					handlerNetResult.getSuccessResult(result);
				} else if (applyNumUpdate != null && !applyNumUpdate.trim().equals("")) {
					operateFlag = "update";
					result.setResultCode("1");
					result.setResultDesc(operateFlag);
					result.setOperateFlag("update");
					handlerNetResult.getSuccessResult(result);
				} else {
					result.setResultCode("-6");
					result.setResultDesc("证书不存在");
					handlerNetResult.getFailResult(result);
				}

			} else {
				result.setResultCode("-6");
				result.setResultDesc("证书不存在");
				handlerNetResult.getFailResult(result);
			}
		}else{
			// If certFlag is neither value, operateFlag is empty.
			operateFlag = "";
			if("1001".equals(certFlag)){
				operateFlag = "";
			}else if ("1002".equals(certFlag)){
				String applyNumUpdate = securePreOperate.getApplyNum(userId+"ApplyNumUpdate");
				if (applyNumUpdate!=null&&!applyNumUpdate.trim().equals("")) {
					operateFlag = "update";
				}else {
					operateFlag = "";
				}
			}
			result.setResultCode("1");
			result.setResultDesc("调用业务查询");
			// The caller receives operateFlag ("" or "update") as the operate flag.
			result.setOperateFlag(operateFlag);
			handlerNetResult.getSuccessResult(result);
		}

	}
	@Override
	public void eraseResultAsy(String extra1, NetResult handlerNetResult) {

	}

	@Override
	public void downLoadCert(String extra1,String userCode,String mobilePhone,
			String sendTime, String validateCode, String requestId,
			String MD5Str, NetResult handlerNetResult) {
		// The signed text is mobilePhone, the fixed "111111", validateCode and a newly generated
		// key joined without separators; e.g. "m", "v" and key "K" give "m111111vK".
		String signatureValue = EncryptionUtil.getAutoCreateAESKey();
		String platFormId = securePreOperate.getPlatCode(userCode+"platFormId");
		String signText = mobilePhone + "111111" + validateCode
				+ signatureValue;
		LogHelper.e("-----原文----------->>", signText);
		String byDev = sdkImpl.signatureByDev(signText);
		// SignCert gets a non-empty value just before the check, so the import branch runs and
		// code "0" is reported; an empty SignCert would report code "1" through getFailResult. The
		// assignment also changes what later reports of SignCert carry.
		SignCert = "asdfgh";
		if (SignCert.isEmpty()) {
			LogHelper.e("-----异步调用证书下载接口---->>", "证书审核中");
			result.setResultCode("1");
			result.setResultDesc("证书审核中");
			handlerNetResult.getFailResult(result);
		} else {
			LogHelper.e("---alg-->>", alg+"....");
			int i = sdkImpl.importCertInfo(appId, 0, "111111",
					"111111", MD5Str, SignCert, EncrptCert, "11111", 1,
					"1111", "11111");
			result.setResultCode("0");
			result.setResultDesc("证书下载成功");
			handlerNetResult.getSuccessResult(result);
		}
	}

	@Override
	public void checkPlatCodeForAuth(String userName,
			NetResult handlerNetResult) {
		// getBusinessUserId must return non-null, since length() is called on it directly; an
		// empty id goes straight to the registration answer.
		String bussinessId = securePreOperate.getBusinessUserId("businessUserID");
		if (bussinessId.length()!=0) {
			String getCertByID = sdkImpl.getCert(Variables.appId, 0, bussinessId);
			LogHelper.e("-----证书已存在1--->>", getCertByID+"");
			// A missing certificate, or an OUTTIMECERT entry of "outtime", answers code "0"
			// through getSuccessResult to start registration; a certificate that is present and
			// not expired gives code "2" through getFailResult. The expiry key here uses the
			// stored business id, while getCertByID uses Variables.businessUserID.
			if ((getCertByID == null || getCertByID.equals(""))
					|| "outtime".equals(securePreOperate.getInfoOfCustomer(bussinessId + "OUTTIMECERT"))) {
				LogHelper.e("-----证书过期--->>", "");
				result.setResultCode("0");
				result.setResultDesc("走注册流程");
				handlerNetResult.getSuccessResult(result);
			} else {
				result.setResultCode("2");
				result.setResultDesc("证书已经存在");
				handlerNetResult.getFailResult(result);
			}
		} else {
			LogHelper.e("-----证书已存在2--->>", "开始注册");
			result.setResultCode("0");
			result.setResultDesc("走注册流程");
			handlerNetResult.getSuccessResult(result);
		}

	}

	@Override
	public void bussQueryForAuth(String bussTag, NetResult handlerNetResult) {
		// The fixed status "2" selects the opening branch; a status outside "1" to "4" would match
		// no branch and invoke no callback.
		String userStatus = "2";
		if ("1".equals(userStatus)) {// 业务待发布
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务待发布)");
			handlerNetResult.getFailResult(result);
		} else if ("2".equals(userStatus)) {// 业务开通
			result.setAlgFlag("01");
			result.setCAFlag("GXCA00");
			result.setPubKeyType("cert_gb");
			result.setResultCode("0");
			result.setResultDesc("成功");
			handlerNetResult.getSuccessResult(result);
		} else if ("3".equals(userStatus)) {// 业务停用
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务停用)");
			handlerNetResult.getFailResult(result);
		} else if ("4".equals(userStatus)) {
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务注销)");
			handlerNetResult.getFailResult(result);
		}

	}

	/**
	 * userCode(用户标识)
	 * busiUserCode(平台账号)
	 */
	@Override
	public void accessAuth(String userCode,String busiUserCode, String hostTag,
						   Context context, NetResult handlerNetResult) {
		// The signed text joins the stored platform code, userCode, busiUserCode, hostTag and a
		// newly generated key; if getPlatCode returns null, string concatenation inserts "null".
		String signatureValue = EncryptionUtil.getAutoCreateAESKey();
		String platFormId = securePreOperate.getPlatCode(userCode+"platFormId");
		String signText = platFormId + userCode + busiUserCode + hostTag
				+ signatureValue;
		// Variables.platFormId is set before signing so the success branch can copy it under the
		// busiUserCode key; e.g. userCode "u" and busiUserCode "b" read "uplatFormId" and write
		// its value under "bplatFormId".
		Variables.platFormId = platFormId;
		LogHelper.e("-----原文----------->>", signText);
		String byDev = sdkImpl.signatureByDev(signText);
		LogHelper.e("-----签名值----------->>", byDev);
		String rspCode = "0000";
		// rspCode is fixed at "0000". That branch stores the account data and reports success;
		// the error codes report failure.
		if ("0000".equals(rspCode)) {// 0000正常
			securePreOperate.setUSERNAME(Variables.businessUserID+"UserName", "张三");

			securePreOperate.setInfoOfCustomer("JX", "JX");
			LogHelper.e("---保存平台账号key--->>", this.busiUserCode);
			LogHelper.e("--保存平台账号platFormId->>", Variables.platFormId);

			// The key uses the parameter busiUserCode.
			securePreOperate.setPlatCode(busiUserCode+"platFormId",
					Variables.platFormId);
			result.setResultCode("0");
			result.setResultDesc("成功");
			handlerNetResult.getSuccessResult(result);

		} else if ("1001".equals(rspCode)) {
			result.setResultCode("-3");
			result.setResultDesc("请求参数异常");
			handlerNetResult.getFailResult(result);
		} else if ("2001".equals(rspCode)) {
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常");
			handlerNetResult.getFailResult(result);
		} else if ("1015".equals(rspCode)) {
			result.setResultCode("-4");
			result.setResultDesc("系统异常（安全服务不可用）");
			handlerNetResult.getFailResult(result);
		} else if ("2019".equals(rspCode)) {
			result.setResultCode("-8");
			result.setResultDesc("激活码错误");
			handlerNetResult.getFailResult(result);
		} else if ("3001".equals(rspCode)) {
			result.setResultCode("-4");
			result.setResultDesc("系统异常（ 调用用户中心失败）");
			handlerNetResult.getFailResult(result);
		} else {
			result.setResultCode("-4");
			result.setResultDesc("系统异常");
			handlerNetResult.getFailResult(result);
		}
	}

	@Override
	public void checkCertReissue(String userId, String mobileNo,
			String keyCode, NetResult handlerNetResult) {
		String signatureValue = EncryptionUtil.getAutoCreateAESKey();
		// Unlike accessAuth, the platform code is looked up under mobileNo, and the signed text
		// orders the parts userId, mobileNo, keyCode, platform code, then the generated key.
		String platFormId = securePreOperate.getPlatCode(mobileNo+"platFormId");
		String signText = userId + mobileNo + keyCode + platFormId
				+ signatureValue;
		LogHelper.e("-----原文----------->>", signText);
		String byDev = sdkImpl.signatureByDev(signText);
		LogHelper.e("-----签名值----------->>", byDev);
		String rspCode = "0000";
		// With the fixed "0000" the caller receives a full reissue profile through
		// getSuccessResult, including sign and encryption certificate serials "1" and "2".
		if ("0000".equals(rspCode)) {// 0000正常
			result.setSignCertSn("1");
			result.setEncCertSn("2");
			result.setCity("石家庄");
			result.setProvince("河北省");
			result.setUserEmail("111111");
			result.setUserMobile("15600000000");
			result.setUserName("张三");
			result.setUnit("");
			result.setOrg("");
			result.setSex("男");
			result.setZip("fdfsdg");
			result.setAdress("据哈市的公交卡");
			result.setCountryName("CN");
			result.setExtend1("");
			result.setExtend2("");
			result.setExtend3("");
			result.setExtend4("");
			result.setExtend5("");
			result.setCertificateNum("000000000000000000");
			result.setCertificateType("0");
			result.setResultCode("0");
			result.setResultDesc("证书补办验证接口成功");

			handlerNetResult.getSuccessResult(result);
		} else {
			LogHelper.e("-----证书补办验证接口载接口---->>", "验签失败");
			result.setResultCode("-4");
			result.setResultDesc("系统异常");
			handlerNetResult.getFailResult(result);
		}
	}

	@Override
	public void certReissue(String certPwd, String mailAddr, String userAddr,
			String errCert, String userName, String sn, String cause,
			NetResult handlerNetResult) {
		LogHelper.e("-----进入证书补办验证接口---->>", "OK");
		// sn is stored as the user id under Variables.businessUserID plus "UserId".
		securePreOperate.setUserId(Variables.businessUserID+"UserId", sn);
		// flag is set to 1002 right before the test, so the cert flag "1002" is stored and no
		// handler message is sent; getCertByIDSignature for that user then follows its "1002"
		// rules.
		flag = 1002;
		Message msg = Message.obtain();
		if (flag == 1001) {
			securePreOperate.setCertFlag(Variables.businessUserID+"CertFlag", "1001");
			handler.sendMessage(msg);

		} else if (flag == 1002) {
			securePreOperate.setCertFlag(Variables.businessUserID+"CertFlag", "1002");
		}
		int c = sdkImpl.importCertInfo(appId, 0, "111111", "111111",
				certPwd, SignCert, EncrptCert, "11111", 1, "1111", "11111");
		// The report that follows carries certID, SignCert, EncrptCert and PfxCertPin as they
		// stand, and c is written to the log.
		LogHelper.e("保存密钥对结果b", c+"");
		result.setCertID(certID);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		result.setPfxCertPin(PfxCertPin);
		result.setResultDesc("申请证书成功");
		result.setResultCode("0");
		handlerNetResult.getSuccessResult(result);
	}

	@Override
	public void verifyActionCodeByPhone(String busiUserCode, String hostTag) {
		// Has no callback parameter: the outcome goes to PhoneInputActivationCodeActivity.success
		// or wrong with the static context, so SetContext must have run. The platform code is read
		// under Variables.businessUserID and written back under the busiUserCode parameter.
		AgentSettingsUtil.setSigSM4(context,
				EncryptionUtil.getAutoCreateAESKey());
		Variables.platFormId = securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
		String rspCode = "0000";
		if ("0000".equals(rspCode)) {// 0000正常
			Gson gson = new Gson();
			if ("0000".equals(rspCode)) {
				// 0000正常
				securePreOperate.setUSERNAME(Variables.businessUserID+"UserName", "张三");

				securePreOperate.setInfoOfCustomer("JX", "JX");
				LogHelper.e("---保存平台账号key--->>", this.busiUserCode);
				LogHelper.e("--保存平台账号platFormId->>", Variables.platFormId);
				securePreOperate.setPlatCode(busiUserCode+"platFormId",
						Variables.platFormId);
				PhoneInputActivationCodeActivity.success(context);

			} else if ("1001".equals(rspCode)) {
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("2001".equals(rspCode)) {
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("1015".equals(rspCode)) {
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("2019".equals(rspCode)) {// 激活码错误,过期
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("3001".equals(rspCode)) {
				PhoneInputActivationCodeActivity.wrong(context);
			} else {
				PhoneInputActivationCodeActivity.wrong(context);
			}

		}

	}

	@Override
	public void initinalCheck(String initialParam, String idType, String userBasicinfo, String phoneBasicinfo, NetResult netResult) {
		// Reports through the netResult parameter a fixed profile with key type "cert_p10" and
		// algorithm flag "01".
		result.setPubKeyType("cert_p10");
		result.setAlgFlag("01");
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode("0");

		result.setResultDesc("根据用户标识获取证书getCertByID()");
		netResult.getSuccessResult(result);

	}

	@Override
	public void checkEquipmentID(String platCode, int idCard, NetResult netResult) {
		// The key is platCode, idCard in decimal and "EquipmentID", e.g. ("E", 1) gives
		// "E1EquipmentID"; the Enterprise overload of applyCertForActivity writes entries of the
		// form equipment + algFlag + "EquipmentID". A stored non-empty id reports code "2" through
		// getFailResult, and a null or empty one reports code "0".
		String equipmentID = securePreOperate.getPlatCode(platCode + idCard
				+ "EquipmentID");
		LogHelper.e("equipmentID", equipmentID+"");
		if (!"".equals(equipmentID) && equipmentID != null) {
			result.setResultDesc("证书已存在");
			result.setResultCode("2");
			netResult.getFailResult(result);
		} else {
			result.setResultDesc("检测手机盾设备id成功");
			result.setResultCode("0");
			netResult.getSuccessResult(result);
		}
	}

	@Override
	public void createEnterprise(Enterprise enterprise, String acceptFlowCode,
			String socialCode, String organizationCode, String corUrl,
			NetResult legal) {
		// Reports code "0" through legal whatever enterprise data is passed.
		result.setResultDesc("创建成功");
		result.setResultCode("0");
		legal.getSuccessResult(result);

	}

	@Override
	public void csrUserCreate(User user, String csrXML, String keyType,
			String phoneCode, String userCode, NetResult legal) {
		// Reports code "0" through legal whatever CSR and user data are passed.
		result.setResultDesc("创建成功");
		result.setResultCode("0");
		legal.getSuccessResult(result);
	}

	@Override
	public void getContainerIDByEquipmentID(String equipmentID, String phoneCode, NetResult legal) {
		// The condition compares two literals and is always true, so the callback receives code
		// "0" with container id "111111".
		if (!"".equals("111111")) {
			result.setResultDesc("成功");
			result.setResultCode("0");
			result.setContainerId("111111");
			legal.getSuccessResult(result);
		} else {
			result.setResultDesc("证书不存在");
			result.setResultCode("-6");
			legal.getFailResult(result);
		}
	}

	@Override
	public void applyCertForActivity(Enterprise enterprise,
			String acceptFlowCode, String equipment, String phoneCode,
			String PubKeyType, String keyLength, String algFlag, String pwd,
			String certFlag, String CSRXML, NetResult legal) {
		int alg = 0;
		String subject = "";
		// algFlag maps as elsewhere: "01" to 101, "02" to 103, otherwise 0.
		if ("01".equals(algFlag)) {
			alg = 101;
		} else if ("02".equals(algFlag)) {
			alg = 103;
		}
		// cert_gb generates a key pair, cert_p10 builds a subject from Variables, and any other
		// type generates a key pair of that type with generateKeyPair_non.
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "");
			LogHelper.e("------sdkImpl---", "00" + sdkImpl);
			LogHelper.e("------sdkImpl---", "00" + alg);
			LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---", "00" + equipment);
			sdkImpl.generateKeyPair(Variables.appId, alg, pwd,
					Variables.CipherEquipmentID, "");

		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			// Parts are added in the order commonName, localityName, stateOrProvinceName,
			// countryName, with the country falling back to "CN"; e.g. UserName "N", city "C" and
			// an empty province give commonName,N;localityName,C;countryName,CN.
			subject = "" + "commonName" + "," + Variables.UserName + ";";
			if (!"".equals(Variables.city) && Variables.city != null) {
				subject += "localityName" + "," + Variables.city + ";";
			}
			if (!"".equals(Variables.Province) && Variables.Province != null) {
				subject += "stateOrProvinceName" + "," + Variables.Province
						+ ";";
			}
			if (!"".equals(Variables.CountryName)
					&& Variables.CountryName != null) {
				subject += "countryName" + "," + Variables.CountryName;
			} else {
				subject += "countryName" + "," + "CN";
			}
			LogHelper.e("subject", subject);

		} else {
			LogHelper.e("裸公钥", "111111");
			LogHelper.e("裸公钥入参1", "----" + Variables.appId);
			LogHelper.e("裸公钥入参2", "----" + alg);
			LogHelper.e("裸公钥入参4", "----" + PubKeyType);
			LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6", "----" + equipment);
			sdkImpl.generateKeyPair_non(Variables.appId, alg, pwd, PubKeyType,
					Variables.CipherEquipmentID, "");
		}
		// These fixed ids overwrite the fields, so later initialization calls see a non-empty
		// CipherEquipmentID and return early, and applyCertForDT reports container id "111111".
		containerId = "111111";
		CipherEquipmentID = "111111";
		LogHelper.e("containerId", containerId);
		LogHelper.e("CipherEquipmentID", CipherEquipmentID);
		// Only certFlag "1001" imports the certificate; any other flag reports success after the
		// key pair is generated.
		if ("1001".equals(certFlag)) {
			int i = sdkImpl.importCertInfo(appId, 0,
					CipherEquipmentID, containerId, pwd, "asdfghjkl",
					"zxcvbnm", "11111", 1, "1111", "11111");
			if (i == 0) {

				// These entries are written only when the import returns 0 and are keyed by
				// container id, equipment and a suffix, e.g. equipment "E" gives
				// "111111ECSRalgorithm"; the EquipmentID entry is keyed by equipment plus algFlag
				// and is what checkEquipmentID reads when its platCode and idCard produce the same
				// text.
				securePreOperate.setPlatCode(containerId + equipment
						+ "CSRalgorithm", algFlag);
				securePreOperate.setPlatCode(equipment + algFlag
						+ "EquipmentID", "111111");
				securePreOperate.setPlatCode(containerId + equipment
						+ "PlatformId", phoneCode);
				securePreOperate.setPlatCode(containerId + equipment
						+ "ContainerId", containerId);

				securePreOperate.setPlatCode(containerId + equipment + "UserID",
						"111111");
				result.setResultDesc("成功");
				result.setResultCode("0");
				legal.getSuccessResult(result);
			} else {
				result.setResultDesc("系统异常");
				result.setResultCode("-4");
				legal.getFailResult(result);
			}
		} else {
			result.setResultDesc("成功");
			result.setResultCode("0");
			legal.getSuccessResult(result);
		}

	}

	@Override
	public void anaSM1DigEnv(String randomNum, int userType,
			String signatureOr, String cipherText, NetResult legal) {
		// Code "0" is set whatever randomNum, signatureOr and cipherText contain.
		result.setResultDesc("成功");
		result.setResultCode("0");
		// Code "0" is delivered through getSuccessResult.
		legal.getSuccessResult(result);

	}

	/**
	 * 通过用户标识 获取设备id
	 */
	@Override
	public void getEquipmentID(String extra1, int userid, NetResult legal) {
		// The condition compares two literals and is always true, so the callback receives code
		// "0" with equipment id "111111".
		if (!"".equals("111111")) {
			result.setResultDesc("成功");
			result.setResultCode("0");
			result.setEquipmentID("111111");
			legal.getSuccessResult(result);
		} else {
			result.setResultDesc("证书不存在");
			result.setResultCode("-6");
			legal.getFailResult(result);
		}
	}

	@Override
	public void initSDKLocalForDT(NetResult handlerNetResult) {
		LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
		// Same steps as initSDKLocal, including the "1.0.0" version check and fetching sdkImpl
		// before it.
		if (CipherEquipmentID != null && !CipherEquipmentID.equals("")) {
			result.setResultCode("0");
			result.setResultDesc("成功");
			handlerNetResult.getSuccessResult(result);
		} else {
			sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
					ConstantPartOfURL.sdk_switch);

			if ("1.0.0".equals(ConstantPartOfURL.sdk_version)) {
				result.setResultCode("0");
				result.setResultDesc("成功");
				handlerNetResult.getSuccessResult(result);
			} else {
				result.setResultCode("-4");
				result.setResultDesc("系统异常(版本异常)");
				handlerNetResult.getFailResult(result);
			}

		}
	}

	@Override
	public void initinalCheckForDT(String initialParam, String idType, String userBasicinfo, String phoneBasicinfo, NetResult netResult) {
		// Same fixed profile as initinalCheck, reported through netResult.
		result.setPubKeyType("cert_p10");
		result.setAlgFlag("01");
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode("0");

		result.setResultDesc("根据用户标识获取证书getCertByID()");
		netResult.getSuccessResult(result);
	}

	@Override
	public void applyCertForDT(User userBasicInfo, String acceptFlowCode,
			String certPwd, String version, String userId, String userName,
			String bussinessTag, String keyLength, String extra1, NetResult legal) {
		// Replacing the three certificate fields changes what later handler messages and
		// updateCert, extendCertMethod, updateCertUserInfo and certReissue report.
		SignCert = "signCert";
		EncrptCert = "encryptCert";
		EncrptKey = "encryptKey";

		// result is filled in and reported through legal.
		result.setCertID(certID);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		result.setPfxCertPin(PfxCertPin);
		result.setResultDesc("申请证书成功");
		result.setUserTag("111");
		result.setResultCode("0");
		result.setEquipmentID("111222333");
		result.setContainerId(containerId);
		legal.getSuccessResult(result);
	}

	/**
	 * PDF 签名摘要接口
	 */
	@Override
	public void genElectronicSignDigest(String certUniqueId, String signUniqueId, String accessToken, String platformCode, String fileType, byte[] fileData, String fileUrl, String fileName, int signPageNum, String signFlag, byte[] certImgData, Integer position, Integer offSet, NetResult netResult) {
		// Reports fixed digest, sign id and file id strings; none of the arguments, fileData
		// included, changes them.
		result.setResultCode("0");
		result.setResultDesc("pdf签名摘要成功");
		result.setSignDigestData("VOWtfjzGBJw2Xn2vQCGkqAbNB5g=");
		result.setSignUniqueId("6225f1ade9394503af8821f552e07e7f_2130706433");
		result.setFileUniqueId("1493347701884");
		netResult.getSuccessResult(result);
	}



	@Override
	public void genElectronicSign(String extra1, String extra2, String extra3, String extra4, int extra5, int extra6, byte[] extra7, NetResult legal) {
		result.setResultCode("0");
		result.setResultDesc("pdf签名摘要成功");
		// The PDF field holds the Base64 text of the bytes of "success" in the platform default
		// charset, with no line breaks because of NO_WRAP.
		byte[] datas = "success".getBytes();
		String pdf = Base64.encodeToString(datas, Base64.NO_WRAP);
		result.setPdfBty(pdf);
		legal.getSuccessResult(result);
	}

	@Override
	public void verifyElectronicSign(String originalData, String accessToken, int fileUniqueID, int pdfPageNumber, byte[] pdfData, NetResult legal) {
		// Reports code "0" whatever data is passed.
		result.setResultCode("0");
		result.setResultDesc("pdf验签成功");
		legal.getSuccessResult(result);

	}

	@Override
	public void applyCertByAuthForActivity(String applicationId, String userCode,
										   String certPwd, String idType, String gender, String userName,
										   String extra1, NetResult handlerNetResult) {

	}

	@Override
	public void securityPolicySyn(String appId, NetResult handlerNetResult) {

	}

	@Override
	public void savePfxCert(String applicationId,String userCode,String userName,
			String idType, String gender,
			NetResult handlerNetResult) {

	}

	@Override
	public void signatureDataSyn(String applicationId, String businessType,
			String userCode, String platFormId, String signData,
			String orignalData) {

	}

}
