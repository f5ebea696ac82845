package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.widget.Toast;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CertServiceImpl implements CertService {

	private static Context context;
	private static String pin;
	private int algorithm;
	private String businessCode;
	private String businessUserID;
	private String csr; // 请求文件
	private User user;

	private String subject = "";

	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	private NetResultVo netResult;
	private NetResultVo netResultVo;

	/**
	 * 带通知的后期证书请求方法
	 * 
	 */
	@Override
	public void generateCSR(User user, String businessCode, String pin, String pinype, int algorithm, String businessUserID,
			final ResultForShieldInterface rInterface) {

		String cardNum = "";
		if (user != null && user.getCardNum() != null) {
			cardNum = user.getCardNum();
		}
		// The result is true when cardNum is empty or its length is neither 15 nor 18. It is only
		// consulted for card type "01", so a 16-character number is rejected there. cardNum is ""
		// when user or its card number is null, so this line cannot throw.
		boolean cardNumBoolean = "".equals(cardNum) || cardNum.length() != 15 && cardNum.length() != 18;

		// businessUserID must be 1 to 32 characters and businessCode 1 to 10. They are not
		// null-checked here, so a null value throws NullPointerException from length().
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

		// Every card type must have a number of 1 to 20 characters before the per-type limits
		// below apply.
		if (cardNum.length() > 20 || cardNum.length() == 0) {
			netResultVo = returnResult("证件号码字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

		// Per-type limits: "01" needs exactly 15 or 18 characters, "02" and "06" at most 12, "03"
		// at most 9, and "04" at most 11. Types not listed get only the general 1 to 20 rule.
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

		// State is stored only after every check passes, so a rejected call leaves earlier values
		// in place. pin is static and shared by all instances.
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.user = user;
		CertServiceImpl.pin = pin;
		this.algorithm = algorithm;

		// The subject is later built from these Variables globals, not from user. They must be set
		// before the network chain starts.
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
			// Each step starts only after the previous one succeeds: version check, init check,
			// platform-code check, then login (or registration). Any reported failure goes to
			// rInterface and ends the process through processFinish.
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

							// A failed platform-code check is not reported to rInterface. The
							// device is registered instead, and on success the flow joins the same
							// busQuery step as a successful login.
							@Override
							public void getFailResult(NetResultVo netResultVo) {
								// register
								SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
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

		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				// subject is an instance field that is appended to, not replaced, so it must be
				// empty when this runs. It is cleared only after createCSR has been called. Pairs
				// are "attribute,value;" and countryName comes last with no trailing semicolon.
				// For example, UserName "A" and city "B" give
				// "commonName,A;localityName,B;countryName,CN".
				subject += "commonName," + Variables.UserName +";";
				
				// Both empty and null values are skipped. The "".equals test comes first and is
				// null-safe.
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
				if(!"".equals(Variables.CountryName) && Variables.CountryName!=null){
					subject += "countryName," + Variables.CountryName;
				}else{

					subject += "countryName,CN";

				}
				LogHelper.e("subject",subject);
				// The pin source depends on pinype: "tanpin" asks the user through a dialog and
				// "chuanPin" uses the pin passed in. Any other value runs neither branch, so no
				// callback is made and subject keeps its content.
				if (pinype.equals("tanpin")){
					viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {

						@Override
						public void SetPinDialogActivityCallBack(Context context, String pin) {
							// The dialog's own context is passed to processFinish before the CSR
							// is generated.
							processFinish(context);
							// The pin entered in the dialog replaces the static pin, which is what
							// createCSR passes to generateCSR.
							CertServiceImpl.pin = pin;
							createCSR(subject, rInterface);
							// This reset lets the next call build its subject from empty.
							subject = "";

						}
					});
				}else if (pinype.equals("chuanPin")){
					// An empty or null pin only shows a toast. rInterface gets no callback and
					// subject is not cleared. createCSR reads the static pin, which holds this
					// same value from generateCSR unless it was replaced since.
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
		// yyyyMMddHH gives 10 digits in the default time zone. The random part is zero-padded to
		// 4, so a draw of 42 becomes "0042" and the result is always 14 characters. Two calls in
		// the same hour can return the same value.
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHH");
		String date = formater.format(new Date(System.currentTimeMillis()));
		Random rad = new Random();
		String fourRandom = rad.nextInt(10000) + "";
		int randLength = fourRandom.length();
		if (randLength < 4) {
			for (int i = 1; i <= 4 - randLength; i++)
				fourRandom = "0" + fourRandom;
		}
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

			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin,
					businessUserID, subject, 1);
			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			LogHelper.e("resultVo", resultVo.getPublicKey() + "");

			// A result code of 0 means success. The pubkey field carries the CSR from getCsr, not
			// getPublicKey.
			if (resultVo.getResultCode() == 0) {
				String publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》", publicKey);
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				// EquipmentID is a fresh 14-character value, not the cipher equipment ID used at
				// registration.
				netResult.setEquipmentID(getFourRandom());
				rfsi.callback(netResult);
				// 记录日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "0", "", subject, publicKey, "生成CSR成功");
			} else {
				LogHelper.e("生成CSR失败", null);
				// Both an SDK failure code and an exception are reported as "-13". The SDK code
				// itself only goes to the user log.
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				rfsi.callback(netResult);

				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode()+"", "生成CSR失败");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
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

		// Unlike the personal path, this one null-checks businessUserID and businessCode before
		// checking their length.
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

		if (enterprise.getEntName().length() > 32 || enterprise.getEntName().length() == 0) {
			netResultVo = returnResult("企业名称字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}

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
		// Contact card fields are only required to be non-empty. No per-type length rule applies
		// here.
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

		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.user = user;
		CertServiceImpl.pin = pin;
		this.algorithm = algorithm;

		// The enterprise name becomes the commonName. unitname and userorg are not assigned here,
		// so the subject uses whatever Variables already holds for them.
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
	 * Every input validation failure in this class uses code "-3" with a field-specific
	 * description.
	 */
	public NetResultVo returnResult(String desc, String resultcode) {
		NetResultVo returnResultVo;
		returnResultVo = new NetResultVo();
		returnResultVo.setResultCode(resultcode);
		returnResultVo.setResultDesc(desc);
		return returnResultVo;
	}
}
