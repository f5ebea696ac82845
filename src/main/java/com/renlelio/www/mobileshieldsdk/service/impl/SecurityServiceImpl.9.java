package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Signature verification runs local SDK init, an equipment ID lookup and an initial check, then
 * verifies locally. PIN reset rebuilds a certificate subject and generates a new CSR under the new
 * PIN.
 */
public class SecurityServiceImpl implements SecurityService {

	private static Context context;

	public static String appId = "";
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";

	private static ServiceFactory serviceFactory;
	private static SecurePreOperate securePreOperate;

	private Context resetPinContext;

	private EntVo entVo;
	private UserVo userVo;
	private String userName;
	private String businessUserID;
	private String businessCode;
	private String EquipmentID;

	private int algorithm;
	private byte[] input;
	private String cert;
	private byte[] sign;
	
	/**
	 * Assigning serviceFactory here, as a side effect, sets it before the next two initializers
	 * read it. Field initializers run in declaration order, so moving this below them would leave
	 * serviceFactory null there.
	 */
	private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
			.getExternalITFService(netSwitch);
	private SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
	private ViewService viewService = serviceFactory.getViewService(viewSwitch);

	@Override
	public void verifySignature(final String businessUserID,final String businessCode, final int algorithm,
			final byte[] input, final String cert, final byte[] sign,
			final String signStructType, final String extend1, final ResultForShieldInterface resultForShield) {

		// Every parameter rejection below reports "-3" and only changes the description.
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
			netResultVo.setResultDesc("签名值结构类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}

		// The dialog opens only after every check has passed, so the early returns above have
		// nothing to close.
		showNonTextRoundProcessDialog(context);
		// resetPin reads businessCode and businessUserID from these fields for its log line. The
		// callbacks below use the final parameters instead.
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm=algorithm;
		this.input=input;
		this.cert= cert;
		this.sign=sign;
		
		// Each step starts only from the previous step's success callback. A failure passes that
		// step's NetResultVo to the caller unchanged.
		externalITFService.initSDKLocal(new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netVo) {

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

												// These statics are shared by all instances and are
												// overwritten on every successful check.
												AlgFlag = netVo.getAlgFlag();
												CAFlag = netVo.getCAFlag();
												PubKeyType = netVo.getPubKeyType();
												
												LogHelper.e("-----验签入参--算法标识--->>", algorithm+"");
												LogHelper.e("-----验签入参--证书--->>", cert);
												LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
												LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
												LogHelper.e("-----验签入参--结构--->>", signStructType);
												
												// This service is chosen by
												// ConstantPartOfURL.sdk_switch, not taken from the
												// securitySDKService field.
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

												// Only 0 counts as success. Any other SDK code is
												// reported as "1" and appears only in the log.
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
						// userVo takes priority, and entVo is used only when userVo has no name.
						// With neither, the subject holds only countryName.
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
							// For an enterprise the credit code goes into commonName, the city
							// into organizationalUnitName and the province into organizationName.
							userName = entVo.getEntCreditCode();
							entVo.getEntEmail();
							Unit = entVo.getEntCity();
							String entAdress = entVo.getEntAdress();
							LogHelper.e("Unit", entAdress);
							if (entAdress != null && !entAdress.isEmpty()) {
								// Each comma-separated piece becomes its own unit, so "A,B" gives
								// "organizationalUnitName,A;organizationalUnitName,B;". "A,,B"
								// also yields an empty "organizationalUnitName,;".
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

						// Attribute order is CN, OU, O, address OUs, L, ST, C, each written as
						// "name,value;". For example, name u1 and org o1 give
						// "commonName,u1;organizationName,o1;countryName,CN".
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
						// countryName always comes last, without a trailing semicolon, and
						// defaults to CN.
						if (countryName != null && !"".equals(countryName)) {
							subject = subject + "countryName," + countryName;
						} else
							subject = subject + "countryName,CN";
						LogHelper.e("subject", subject);

						// These keys must match the ones used when the container and algorithm
						// were stored.
						final String containerId = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
						String algorithm = securePreOperate.getPlatCode(EquipmentID
								+ businessUserID + "CSRalgorithm");
						// If parsing fails, the field keeps its previous value and CSR generation
						// still uses it.
						try {
							SecurityServiceImpl.this.algorithm = Integer.parseInt(algorithm);
						} catch (NumberFormatException e2) {

							e2.printStackTrace();
							LogHelper.e("获取算法失败", "error");
						}
						
						
						// The deletion result is only logged, so a new CSR is generated even if
						// deletion fails.
						int resultCode = securitySDKService.delCertByCId(Variables.appId, containerId);
						LogHelper.e("----删除旧csr结果码--->>>", resultCode+"");
						
						((SetPinActivity) context).finish();
						final String subjectForRecordLog=subject;
						createCSRNEW(subject, containerId,vo.getPin(),
								new NetResult() {
							@Override
									public void getSuccessResult(
											NetResultVo vo) {
										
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
	 * Generates the CSR synchronously with the algorithm field. A nonzero SDK code or any
	 * exception reports "-13" through getFailResult. The callbacks run inside the try, so an
	 * exception thrown by getSuccessResult also triggers getFailResult.
	 */
	private void createCSRNEW(String subject, String containerId,String pin,NetResult result) {

		NetResultVo vo = new NetResultVo();

		try {
			LogHelper.e("------csrinput--1-------》", Variables.appId);
			LogHelper.e("------csrinput--2-------》", algorithm+"...");
			// The PIN is masked here while the other inputs are logged.
			LogHelper.e("------csrinput--3-------》", "***");
			LogHelper.e("------csrinput--4-------》", containerId);
			LogHelper.e("------csrinput--5-------》", subject);
			ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm,
					pin, containerId, subject, 1);

			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			LogHelper.e("resultVo", resultVo.getPublicKey() + "");
			if (resultVo.getResultCode() == 0) {
				// Pubkey is filled from the CSR, not from getPublicKey().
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
				
				// The SDK result code is written into the log record after the caller has been
				// notified.
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID,Variables.processName,
						"1", "", subject,resultVo.getResultCode()+"", "密码重置失败");
			}

		} catch (Exception e) {
			e.printStackTrace();
			vo.setResultCode("-13");
			vo.setResultDesc("密码重置失败");
			result.getFailResult(vo);
			
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
					Variables.businessUserID,Variables.processName,
					"1", "", subject,"密码重置失败(catch异常)", "密码重置失败");
		}

	}

}
