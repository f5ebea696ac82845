package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

	private byte[] signContentByte;
	private String businessUserID;
	private byte[] sign;
	private String signCertDownload = "";
	private String cert;

	private String EquipmentID;

	private String businessCode;

	private String businessNo;
	private String applyNum;
	private String operateFlag;
	private String signStructType = "";
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
			.getExternalITFService(netSwitch);
	private ViewService viewService = serviceFactory.getViewService(viewSwitch);
	private NetResultVo netResult = new NetResultVo();

	/**
	 * 签名之前的准备工作
	 */
	private void signaturepart(final byte[] signContent, final String flag,
			final String pin,
			final ResultForShieldInterface resultForShield) {
		// 掉接口，得到算法标识
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				LogHelper.e("----业务资料查询接口---->>", "成功");
				// The query result is copied to these statics and to Variables. Later steps, such
				// as the CAFlag check in signatureDatas and the downLoadCert arguments, read these
				// copies.
				AlgFlag = netResultVo.getAlgFlag();
				CAFlag = netResultVo.getCAFlag();
				PubKeyType = netResultVo.getPubKeyType();
				// 全局保存
				Variables.AlgFlag = AlgFlag;
				Variables.CAFlag = CAFlag;
				Variables.PubKeyType = PubKeyType;
				securePreOperate.getCertFlag(businessUserID + "CertFlag");
				// Any operateFlag other than "apply" or "update" takes the plain signing path.
				// Those two flags also trigger a certificate download.
				if (!"apply".equals(operateFlag)
						&& !"update".equals(operateFlag)) {
					// An empty pin means the user must type it in the dialog. A non-empty pin is
					// an encrypted value from an earlier successful result.
					if ("".equals(pin)) {
						// Saves the user ID under "businessUserIDIntent". signatureDatas reads it
						// back from there and overwrites businessUserID before signing.
						securePreOperate.setInfoOfCustomer("businessUserIDIntent",
								businessUserID);
						dismissRoundProcessDialog(context); // 关闭进度条
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									// The caller gets the result first, and the user log is
									// written after that.
									processFinish(context);
									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
											Variables.businessUserID, Variables.processName, "1", "",
											"businessUserIDIntent" + businessUserID, "", "签名失败");
								} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									long time = inputPinActivityCallBackResultVo.getTime();
									// A reported time of 60000 or more counts as a timeout. It is
									// answered with "-22" and nothing is signed.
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
										signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,
												flag, resultForShield, context);
									}
								}

							}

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
						processFinish(context);
						String signPinEncrypt = securePreOperate.decrypt(pin);
						// checkPin returns "0" to go on signing and "pin已锁" for a locked PIN
						// (-23). Any other value is reported as a wrong PIN (-20).
						String resultcode = checkPin(signPinEncrypt);
						if ("0".equals(resultcode)) { // 正常签名
							signatureData(signPinEncrypt, signContent, flag, resultForShield, context);
						} else {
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
									// Prefers the apply serial number. It falls back to the update
									// serial number only when the apply one is empty. With no
									// serial number at all, no download starts, but signing still
									// runs.
									applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
									String applyUpdateNum = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
									if (applyNum.isEmpty() && !applyUpdateNum.isEmpty()) { // 获取证书申请流水号
										applyNum = applyUpdateNum;
									}
									if (!applyNum.isEmpty()) {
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
						String signPinEncrypt = securePreOperate.decrypt(pin);
						String resultcode = checkPin(signPinEncrypt);
						if ("0".equals(resultcode)) { // 正常签名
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

			@Override
			public void getFailResult(NetResultVo netResultVo) {
				LogHelper.e("---------->>", "业务资料查询失败");
				resultForShield.callback(netResultVo);
				processFinish(context);
			}
		});
	}

	/**
	 * Flag "1" signs the signContent argument. Flag "2" signs the signContentByte field instead of
	 * the argument. A null sign is reported as "-7".
	 */
	private void signatureDatas(final String signPin, final byte[] signContent, String flag,
			ResultForShieldInterface resultForShield, Context context) {

		int intStrategies = 0;
		LogHelper.e("-------------->", "---进入四合一签名---");

		// 获取当前商户证书的摘要算法
		String strategies = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

		try {
			// If the stored algorithm code is missing or not numeric, intStrategies stays 0 and
			// signing goes ahead with 0.
			intStrategies = Integer.parseInt(strategies);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		ServiceFactory instance = ServiceFactoryImpl.getInstance();

		// 签名证书地址——即用户ID
		businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
		if ("1".equals(flag)) {
			// "SDCA00" selects the signatureShanD call. Every other CAFlag uses the generic
			// signature call with signStructType.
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
			processFinish(context);

			if ("1".equals(flag)) {

				// Joining a byte array into a string writes Java's array type and hash text, not
				// the bytes, so this log entry does not hold the content.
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
				if (signCertDownload != null && !"".equals(signCertDownload)) { // 当有异步下载证书时
					cert = signCertDownload;
				}
			}

			String PlatCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
			// The serial number is the platform code followed by the current time in milliseconds.
			// For example, "AB" and 123456 give "AB123456".
			String signatureSerial = PlatCode + System.currentTimeMillis();

			// 成功返回签名结果
			netResult.setResultCode("0");
			String signPinEncode = securePreOperate.encrypt(signPin);
			netResult.setResultDesc(signPinEncode);
			// NO_WRAP yields Base64 on a single line with no line breaks.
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

}
