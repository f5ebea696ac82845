package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Certificate operations; per-call inputs are kept in fields, while pin, context and
 * securePreOperate are static and shared by every instance.
 */
public class CertServiceImpl implements CertService {
	private String businessUserID;
	private String businessCode;
	private static String pin;
	private int algorithm;
	private String signatureCert;
	private String encryptCert;
	private String encryptedPrivateKey;
	private int synAlgorithm;
	private String encryptKeyType;
	private String encCertPin;
	ResultForShieldInterface rInterface;
	private NetResultVo netResultVo;

	private static Context context;
	public static SecurePreOperate securePreOperate;
	private String subject = "";
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;

	/**
	 * 企业生成CSR：查询业务后组装subject并生成CSR
	 */
	private void queryBusinessForCompanyCreateCSR(
			final ResultForShieldInterface rInterface, final String Certpin) {

		// subject is appended to, never reset, before use; it is cleared only after createCSR
		// runs, so a query that ends elsewhere leaves its text for the next one.
		externalITFService.busQuery(this.businessCode,
				new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// Subject is a list of "attribute,value;" pairs, e.g. UserName "U1",
						// unitname "D1" and an empty CountryName give
						// "commonName,U1;organizationalUnitName,D1;countryName,CN".
						subject += "commonName,"
								+ Variables.UserName
								+ ";";
						// An optional attribute is written only when its value is neither null nor
						// empty.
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
						// countryName is always the last pair and has no trailing semicolon; it
						// falls back to CN when CountryName is null or empty.
						if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
							subject += "countryName,"
									+ Variables.CountryName;
						} else {
							subject += "countryName,CN";
						}

						LogHelper.e("subject", subject);

						// With no PIN given, the user sets one in a dialog and the CSR is built
						// from its callback instead of right away.
						if ("".equals(Certpin) || Certpin == null) {
							// 弹出密码设置界面
							viewService.showSetPinDialogActivity(context,
									new SetPinDialogActivityResultVo() {

										@Override
										public void SetPinDialogActivityCallBack(
												Context arg0, String Certpin) {
											processFinish(arg0);
											// The PIN from the dialog replaces the shared static
											// pin before createCSR runs.
											pin = Certpin;
											createCSR(subject, rInterface);
											subject = "";
										}
									});
						} else {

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
			this.netResultVo = returnResult("业务用户标识字段不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			this.netResultVo = returnResult("业务编号字段不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (pin.length() > 32 || pin.length() == 0) {
			this.netResultVo = returnResult("密码位数不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (algorithm != 101 && algorithm != 103) {
			this.netResultVo = returnResult("证书算法不正确", "-3");
			rInterface.callback(this.netResultVo);
		} else if (signatureCert == null || signatureCert.equals("")) {
			this.netResultVo = returnResult("签名证书错误", "-3");
			rInterface.callback(this.netResultVo);
		} else {
			// 输入参数赋值
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			CertServiceImpl.pin = pin;
			this.algorithm = algorithm;
			this.signatureCert = signatureCert;
			this.encryptCert = encryptCert;
			this.encryptedPrivateKey = encryptedPrivateKey;
			this.synAlgorithm = synAlgorithm;
			this.encryptKeyType = encryptKeyType;
			this.encCertPin = encCertPin;

			// The SDK calls below read the user ID and business code from these globals, so they
			// must be set before the chain starts.
			Variables.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;

			// Version check, init check and business query run in sequence, each only after the
			// previous succeeds; any failure passes that step's result to rInterface and calls
			// processFinish(context).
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

																	// CAFlag chooses the import path: "CYCA00" imports
																	// here synchronously, "SDCA00" on a worker thread.
																	if (Variables.CAFlag
																			.equals("CYCA00")) {
	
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
	
																		// Result 0 reports "0"; any other code reports "-1"
																		// and logs the raw code as the record's error field.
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
																		// The PIN is masked and never written to the log.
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
																						// The worker thread does not call rInterface; it
																						// hands the outcome to handler as what 1000 when the
																						// code is 0 and 1001 for any other code.
																						Message message = Message
																								.obtain();
																						if (a == 0) {
																							message.what = 1000;

																						} else {
																							message.what = 1001;

																						}
																						handler.sendMessage(message);

																					}
																				})
																				.start();

																	}

																}

																@Override
																public void getFailResult(
																		NetResultVo arg0) {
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
		// The retry count is stored under businessUserID plus "pin", e.g. "u01pin" for user "u01".
		int num = securePreOperate
				.getInputPinNum(this.businessUserID + "pin");// 已记录的PIN输入次数
		NetResultVo netResultVo1 = new NetResultVo();
		com.renlelio.SecureCredential.bean.ResultVo resultVo = null;
		try {
			resultVo = this.securitySDKService.checkPin(certpin,
					this.businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			netResultVo1.setResultCode("-4");
			netResultVo1.setResultDesc("系统异常");
		}
		if (resultVo != null) {
			// -50 means locked: the count still goes up and "-23" is returned.
			if (resultVo.getResultCode() == -50) {// 证书锁死
				num++;
				securePreOperate.setInputPinNum(this.businessUserID
						+ "pin", num);

				netResultVo1.setResultCode("-23");
				netResultVo1.setResultDesc("证书密码已锁");

			} else if (resultVo.getResultCode() == 0) {// 操作成功
				// A correct PIN resets the stored count to 0.
				securePreOperate
						.setInputPinNum(this.businessUserID + "pin", 0);
				netResultVo1.setResultCode("0");
				netResultVo1.setResultDesc("验pin成功");
			} else if (resultVo.getResultCode() == -13) {// 校验pin码错误
				// -13 means wrong PIN: the stored count is read again, raised by one and "-20" is
				// returned.
				num = securePreOperate
						.getInputPinNum(this.businessUserID + "pin");
				num++;
				securePreOperate.setInputPinNum(this.businessUserID
						+ "pin", num);
				netResultVo1.setResultCode("-20");
				netResultVo1.setResultDesc("证书密码错误");

			} else {
				// Any other SDK code maps to "-4" without touching the count.
				netResultVo1.setResultCode("-4");
				netResultVo1.setResultDesc("系统异常");
			}

		} else {
			netResultVo1.setResultCode("-4");
			netResultVo1.setResultDesc("系统异常");

		}
		return netResultVo1;
	}
}
