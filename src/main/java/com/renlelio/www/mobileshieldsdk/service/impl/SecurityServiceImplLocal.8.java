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
 * Local SecurityService implementation. AlgFlag, CAFlag, PubKeyType and serviceFactory are static,
 * so every instance shares them, and they are mirrored to and from the Variables statics.
 */
public class SecurityServiceImplLocal implements SecurityService {

	/**
	 * The field initializers below read this, so whatever it holds when an instance is built is
	 * what ServiceFactoryImpl.getInstance receives.
	 */
	private static Context context;

	/**
	 * One object reused by every PIN callback in signaturepart; each outcome overwrites its code
	 * and description before it is handed to resultForShield.
	 */
	private NetResultVo netResult = new NetResultVo();

	private int algorithm;

	private byte[] input;

	private String cert;

	private byte[] sign;

	private String signStructType;

	public static String AlgFlag ="";
	
	public static String CAFlag ="";
	
	public static String PubKeyType="";

	private static ServiceFactory serviceFactory;
	private static SecurePreOperate securePreOperate;

	/**
	 * Declaration order matters: this initializer assigns serviceFactory, and the viewService
	 * initializer below dereferences it. Moving viewService above this line would read it before
	 * it is assigned.
	 */
	private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl
			.getInstance(context)).getExternalITFService(netSwitch);

	private ViewService viewService = serviceFactory.getViewService(viewSwitch);

	private String businessUserID;

	private String businessCode;
	
	private String applyNum;
	
	private String operateFlag;

	private Context resetPinContext;

	/**
	 * apply/update flows may download a certificate and then call signatureData. All other flows
	 * call signatureDatas. An empty pin opens the PIN screen; any other pin, including null, is
	 * treated as encrypted and decrypted.
	 */
	private void signaturepart(final byte[] signContent,
			final String signType, final String pin, NetResultVo queryResult,
			final ResultForShieldInterface resultForShield
			) {
		LogHelper.e("----业务资料查询接口---->>", "成功");
		// AlgFlag is not taken from queryResult; Variables.AlgFlag receives the static value
		// already held here.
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
				// The spinner comes back once a PIN has been entered, before signing starts.
				dismissRoundProcessDialog(context);//关闭开始签名时的圈圈
				viewService.showInputPinActivity(context,
						new InputPinActivityInterface() {

							@Override
							public void callBackSucess(
									final Context context,
									InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								// "-4" ends the flow: the caller is notified, the process
								// finishes, and the return skips signing.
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
									// The apply number stored under "ApplyNum" wins. The
									// "ApplyNumUpdate" entry is used only when that one is empty.
									// If both are empty, no download is attempted but signing
									// still runs.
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
										// The download is asynchronous and signing does not wait
										// for it. The certificate is saved only on result "0", and
										// the save outcome is ignored.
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
								// Kept for every failure code, but only "9999" is reported to the
								// caller. Other codes end without a callback.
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
				// checkPin results: "0" continues, "pin已锁" becomes -23, anything else becomes -20.
				if ("0".equals(result)) {
					// Uses the applyNum field as it stands. It is not re-read from storage on this
					// path.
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
									// Times of 60000 ms or more count as timed out. For example,
									// 60000 gives -22, and 59999 goes on to sign.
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
									// Unlike the apply/update branch, the context is kept only for
									// code "9999".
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

		// A local result object, so verification never changes the shared netResult field.
		NetResultVo netResult = new NetResultVo();

		// Every parameter error below reports code -3 and returns before anything is stored.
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

		// Only algorithm identifiers 101 and 103 are accepted.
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
		
		// Only these exact strings pass. A null or empty signStructType is rejected here.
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

		// Accepted inputs are kept on the instance, and the business code and user ID are also
		// published to Variables.
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm = algorithm;
		this.input = input;
		this.cert = cert;
		this.sign = sign;
		
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		this.signStructType = signStructType;
		
		// The opposite direction from signaturepart: the static flags are refreshed from
		// Variables.
		AlgFlag = Variables.AlgFlag;
		CAFlag = Variables.CAFlag;
		PubKeyType = Variables.PubKeyType;
		
		LogHelper.e("--------->>", "流程提示1");
		LogHelper.e("-----验签入参--算法标识--->>", String.valueOf(algorithm));
		LogHelper.e("-----验签入参--证书--->>", cert);
		LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
		LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));

		
			int isSuccess = 1;
			
			if ("".equals(signStructType)) {
				// A return of 0 means the signature verified. Any other value is reported as code
				// "1".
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
				// Called on both outcomes with the static context.
				processFinish(context);
			} else {
				netResult.setResultDesc(result);
				netResult.setResultCode("1");
				resultForShield.callback(netResult);
				processFinish(context);
			}
	}
}
