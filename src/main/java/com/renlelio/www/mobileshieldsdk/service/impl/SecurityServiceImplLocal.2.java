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

/**
 * Signing service for the local shield. It looks up business data, obtains the pin either as an
 * encrypted argument or from the pin screen, signs, and reports every outcome through
 * ResultForShieldInterface.
 */
public class SecurityServiceImplLocal implements SecurityService {

	// 外部通讯接口服务，初始化时同时取得服务工厂
	private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
			.getExternalITFService(this.netSwitch);
	/**
	 * This uses serviceFactory, which is assigned inside the externalITFService initializer just
	 * above. Field initializers run in textual order, so this line must stay below that one.
	 */
	private ViewService viewService = serviceFactory.getViewService(this.viewSwitch);
	/**
	 * A single result object is reused and mutated for every callback on this instance. A caller
	 * that keeps a reference will see later changes.
	 */
	private NetResultVo netResult = new NetResultVo();
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private byte[] sign;
	private String cert;
	private String applyNum;
	private String businessCode;
	private String businessNo;// 上送业务报文的业务流水号
	// 算法标识
	public static String AlgFlag = "";

	// CA标识
	public static String CAFlag = "";

	// 公钥算法标识
	public static String PubKeyType = "";
	private String businessUserID;
	private String signStructType;
	private String EquipmentID;
	private String operateFlag;

	private String signCertDownload = "";
	private byte[] signContentByte;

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
			@Override
			public void getSuccessResult(NetResultVo queryResult) {

				LogHelper.e("----业务资料查询接口---->>", "成功");
				// The flags are static and are mirrored into Variables. signatureData reads
				// AlgFlag and CAFlag, so they must be set here before any signing starts. A later
				// query from any instance overwrites them.
				AlgFlag = queryResult.getAlgFlag();
				CAFlag = queryResult.getCAFlag();
				PubKeyType = queryResult.getPubKeyType();
				Variables.AlgFlag = AlgFlag;
				Variables.CAFlag = CAFlag;
				Variables.PubKeyType = PubKeyType;

				securePreOperate.getCertFlag(businessUserID + "CertFlag");

				if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
					// Only the empty string opens the pin screen. Any other value is treated as an
					// encrypted pin.
					if ("".equals(pin)) {// 若用户未输入pin，则弹出对话框输入
						// 输入pin过程中无需显示等待进度
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						// The progress dialog is closed before the pin screen opens and is shown
						// again only once signing begins.
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
								// A "-4" result from the pin screen is passed straight to the
								// caller and ends the flow without signing.
								if ("-4".equals(vo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(vo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(context);
									return;
								}
								// 获取返回数据成功
								if ("0".equals(vo.getResultCode())) {
									applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
									String applyNumUpdate = securePreOperate
											.getApplyNum(businessUserID + "ApplyNumUpdate");
									// The stored ApplyNum is preferred. ApplyNumUpdate is used
									// only when ApplyNum is empty, and when both are empty no
									// certificate download is made.
									if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
										applyNum = applyNumUpdate;
									}

									// The download is not awaited. Signing below starts at once,
									// and neither a download result nor a save result ever reaches
									// the caller.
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
						String pin1 = securePreOperate.decrypt(pin);
						// A checkPin result of "0" proceeds to signing, "pin已锁" is reported as
						// -23, and any other value is reported as -20.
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
					if (!"".equals(pin)) {
						// The progress dialog is closed before the pin check, so none of the
						// outcomes below leave a spinner showing.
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
									// A pin entry time of 60000 or more is reported as -22 and
									// nothing is signed. The apply/update path has no such check.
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
				// On failure the query's own result object is forwarded, not the shared netResult.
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
		LogHelper.e("-------------->", "---进入四合一签名---");
		// The algorithm code is read from the cached value keyed by equipment ID plus user ID plus
		// "CSRalgorithm".
		String platCode = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

		int algType = 0;
		int algTypeInt;
		// A null or non-numeric cached value makes parseInt throw, and algTypeInt then falls back
		// to 0.
		try {
			algTypeInt = Integer.parseInt(platCode);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			algTypeInt = algType;
		}

		// Before signing, businessUserID is replaced by the value saved under
		// "businessUserIDIntent" when the pin screen was opened. Everything below uses that stored
		// ID.
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();

		// 业务用户ID
		this.businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
		if ("1".equals(signType)) {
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
			LogHelper.e("----1----->>", "---" + algTypeInt);
			// Type "2" signs the signContentByte field and ignores the signData argument, so that
			// field must already hold the content.
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---***");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algTypeInt, 2,
					signContentByte, pin, businessUserID, signStructType, "扩展字段");
		}
		LogHelper.e("sign", sign + "");
		// sign is a field. For a signType other than "1" or "2" it still holds the previous call's
		// value, so the null check only reflects a signing call made in this invocation.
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
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {

				// signCertDownload starts as "", so unless it has been filled in, the certificate
				// read from the SDK is returned.
				if (signCertDownload == null || "".equals(signCertDownload)) {
					// 拿老签名证书
				} else {
					cert = signCertDownload;
				}
			}
			// The signature serial is the stored platform ID followed by the current epoch
			// milliseconds. For example, "P01" and 1234567890123 give "P011234567890123".
			String platCode1 = securePreOperate.getPlatCode(businessUserID + "platFormId");
			// 流水号：平台ID加当前时间
			String serialNumberForSignature = platCode1 + System.currentTimeMillis();
			// 签名成功
			netResult.setResultCode("0");
			// resultDesc为加密后的pin码
			String encryptedPin = securePreOperate.encrypt(pin);

			netResult.setResultDesc(encryptedPin);
			// NO_WRAP produces a single Base64 line with no line breaks.
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(cert);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(serialNumberForSignature);
			resultForShield.callback(netResult);
			processFinish(context);
		}

	}


	/**
	 * Signs using the algorithm code derived from AlgFlag rather than a cached value, and with the
	 * businessUserID field as it stands.
	 */
	private void signatureData(String pin, byte[] signData, String signType,
							   ResultForShieldInterface resultForShield, Context context) {

		// Any AlgFlag other than "01" or "02", including "", leaves algType at 0.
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
				// A non-empty signStructType selects the overload that takes the struct type and
				// an extension field. Only the exact empty string selects the plain overload.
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
}
