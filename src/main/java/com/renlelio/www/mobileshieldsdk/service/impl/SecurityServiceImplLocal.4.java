package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 本地实现
 */
public class SecurityServiceImplLocal implements SecurityService {
	private String TAG = "SecurityServiceImpl";
	private String businessCode;
	private String businessUserID;
	/**
	 * These static flags are shared by every instance and are passed unchanged to every
	 * downLoadCert call.
	 */
	public static String CAFlag = "";
	public static String AlgFlag = "";
	public static String PubKeyType = "";
	private String operateFlag;
	/**
	 * The factory gets whatever value this static holds when an instance is constructed. All
	 * instances share it and read it again in callbacks.
	 */
	private static Context context;
	private static SecurePreOperate securePreOperate;
	// 服务工厂在创建外部接口服务时一并初始化
	private ExternalITFService externalITFService = (SecurityServiceImplLocal.serviceFactory = ServiceFactoryImpl.getInstance(SecurityServiceImplLocal.context))
			.getExternalITFService(netSwitch);
	/**
	 * This initializer relies on serviceFactory, which the externalITFService initializer just
	 * above assigns. Field initializers run in source order, so these two fields must stay below
	 * that one.
	 */
	private SecuritySDKService securitySDKService = SecurityServiceImplLocal.serviceFactory.getSecuritySDKService(sdkSwitch);
	private ViewService viewService = SecurityServiceImplLocal.serviceFactory.getViewService(viewSwitch);
	/**
	 * One result object is kept per instance. The envelope branch and the PIN-failure tail fill it
	 * in place instead of building a new one.
	 */
	private NetResultVo netResult = new NetResultVo();
	private String applyNum;
	private String cert;
	private String sig;
	private byte[] input;
	private String mServiceTime;
	private int contentEncryAlgorithm;
	private int encryKeyAlgorithm;
	public static String appId = "";
	private byte[] pkcs7Envelope;
	private byte[] symkey;

	/**
	 * Flag 1 is asymmetric encryption, 2 is asymmetric decryption, 3 builds a PKCS#7 envelope from
	 * input and 4 opens pkcs7Envelope. Any other flag follows the same path as 2. An empty
	 * businessPubSalt means the PIN comes from the PIN screen. Any other value, including null, is
	 * decrypted into a PIN and verified with checkPin. Each path ends in exactly one of two ways:
	 * it calls cInterface and processFinish, or it hands off to encrypt, decrypt,
	 * ParseP7EnvelopedData or the PIN screen.
	 */
	private void asypart(final int flag,final ResultForShieldInterface cInterface,final String businessPubSalt) {
		// A non-null, non-empty value means a certificate is already loaded for this user. Only
		// then are the flag branches below taken.
		final String certInfo = securitySDKService.getCert(Variables.appId,0,businessUserID);

		// Pending apply and update serial numbers are stored per user under businessUserID plus a
		// suffix. A non-empty update number triggers a certificate re-download in the loaded
		// branch.
		applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
		final String updateApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");

		if (certInfo != null && !"".equals(certInfo)) { // 已加载证书

			if (flag == 1) {
				// checkCertTimeByCert returns a positive value for a valid certificate, 0 for an
				// expired one, and a negative value on error. The three branches map to continue,
				// -9 and -4.
				long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
				if (certTime > 0) {
					LogHelper.e("---------->>", "证书正常");
					encrypt(context, 1, cInterface);
					return;
				}
				if (certTime == 0) {
					// The expiry is recorded under the user's OUTTIMECERT key before -9 is
					// reported.
					securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
					LogHelper.e("---------->>", "证书已过期");
					cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
					processFinish(context);
					return;
				}
				LogHelper.e("---------->>", "系统异常");
				cInterface.callback(returnResultasy(flag, "验证证书有效出错--系统异常", "-4", null));
				processFinish(context);
				return;
			}
			if (flag == 3) {
				long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
				if (certTime > 0) {
					LogHelper.e("---------->>", "证书正常");
					LogHelper.e("---------->>", "开始封装数字信封");
					LogHelper.e("-----证书----->>", "开始封装数字信封" + cert);
					// The envelope recipient comes from the cert field, decoded as single-line
					// Base64, not from certInfo.
					byte[] byteCert = Base64.decode(cert.getBytes(),
							Base64.NO_WRAP);
					// A fresh AES key string is generated for every envelope. symkey carries its
					// bytes in the platform default charset.
					sig = EncryptionUtil.getAutoCreateAESKey();
					symkey = sig.getBytes();

					LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + contentEncryAlgorithm);
					LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + encryKeyAlgorithm);

					byte[] rtnData = securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, byteCert, contentEncryAlgorithm, symkey, input);
					// A null return from MakeP7EnvelopedData is the only failure signal here and
					// is reported as -18.
					if (rtnData == null) {
						netResult.setResultCode("-18");
						netResult.setResultDesc("封装数字信封失败");
						cInterface.callback(netResult);
						processFinish(context);
					} else {
						netResult.setResultCode("0");
						netResult.setResultDesc("成功");
						netResult.setEnvelopedData(rtnData);
						cInterface.callback(netResult);
						processFinish(context);
					}
				} else if (certTime == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
					LogHelper.e("---------->>", "证书已过期");
					cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
					processFinish(context);
				} else {
					LogHelper.e("---------->>", "系统异常");
					cInterface.callback(returnResultasy(flag, "验证证书有效出错--系统异常", "-4", null));
					processFinish(context);
				}
				return;
			}
			if (flag == 4) {
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", String.valueOf(applyNum));
				// When an update serial number is pending, the certificate is downloaded again
				// while the envelope is still opened with the same PIN.
				if (updateApplyNum != null && !"".equals(updateApplyNum)) {
					if ("".equals(businessPubSalt)) {
						operateFlag = "update";
						// applyNum is overwritten because the PIN callback reads the field later,
						// when the user confirms. At that point it must hold the update number.
						this.applyNum = updateApplyNum;
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(Context context,	InputPinActivityCallBackResultVo resultVo) {
										if ("0".equals(resultVo.getResultCode())) {
											// The download runs asynchronously and its outcome
											// never reaches cInterface. The failure handler is
											// empty, and parsing starts without waiting for the
											// download.
											externalITFService.downLoadCert(businessCode, businessUserID,
													applyNum, AlgFlag, CAFlag,PubKeyType,
													resultVo.getPin(),
													new ExternalITFServiceNormalImpl.NetResult() {
														@Override
														public void getSuccessResult(NetResultVo netResultVo) {
															LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
															LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
															if ("0".equals(netResultVo.getResultCode())) {
																// operateFlag is read when the download completes,
																// not when it starts. The matching stored serial
																// number is cleared so later calls no longer see a
																// pending apply or update.
																if("update".equals(operateFlag)){
																	securePreOperate.setApplyNum(businessUserID+ "ApplyNumUpdate", "");
																}else{
																	securePreOperate.setApplyNum(businessUserID+ "ApplyNum", "");
																}
																// The result of saving the downloaded PFX
																// certificate is only logged.
																externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(), netResultVo.getEncCert(), netResultVo.getPfxCertPin(),businessUserID, new ExternalITFServiceNormalImpl.NetResult(){
																	@Override
																	public void getSuccessResult(NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+"--"+ netResultVo.getResultDesc());
																	}
																	@Override
																	public void getFailResult(NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+"--"+ netResultVo.getResultDesc());
																	}
																});
															}
														}

														@Override
														public void getFailResult(NetResultVo netResultVo) {
														}
													});
											showNonTextRoundProcessDialog(context);
											// pkcs7Envelope must already be set on this instance
											// before flag 4 reaches this point.
											ParseP7EnvelopedData(pkcs7Envelope,resultVo.getPin(),cInterface);// 解密P7证书
										} else {
											NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
											cInterface.callback(netResultVo);
											processFinish(SecurityServiceImplLocal.context);
										}
									}

									// When the PIN screen reports failure, no result is delivered
									// to cInterface from here.
									@Override
									public void callBackFail(Context context,
											InputPinActivityCallBackResultVo resultVo) {

									}
								});
						return;
					} else {

						// checkPin returns "0" for a correct PIN. On this flag 4 path, every other
						// result, including a locked PIN, is reported as -20.
						String pinForVerify = securePreOperate.decrypt(businessPubSalt);

						if ("0".equals(checkPin(pinForVerify))) {
							operateFlag = "update";

							this.applyNum = updateApplyNum;
							// The local updateApplyNum is passed directly because no callback
							// delay separates it from the assignment.
							externalITFService.downLoadCert(businessCode,businessUserID, updateApplyNum, AlgFlag, CAFlag,PubKeyType, pinForVerify,new ExternalITFServiceNormalImpl.NetResult() {
												@Override
												public void getSuccessResult(NetResultVo netResultVo) {
													LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
													LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
													if ("0".equals(netResultVo.getResultCode())) {
														if("update".equals(operateFlag)){
															securePreOperate.setApplyNum(businessUserID+ "ApplyNumUpdate","");
														}else{
															securePreOperate.setApplyNum(businessUserID + "ApplyNum","");
														}
														externalITFService.savePfxCert(netResultVo.getCertID(),
																netResultVo.getSignCert(),netResultVo.getEncCert(),
																netResultVo.getPfxCertPin(),
																businessUserID,
																new ExternalITFServiceNormalImpl.NetResult() {
																	@Override
																	public void getSuccessResult(
																			NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+ "--"+ netResultVo.getResultDesc());
																	}

																	@Override
																	public void getFailResult(
																			NetResultVo netResultVo) {
																		LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResultVo.getResultCode()+ "--"+ netResultVo.getResultDesc());
																	}
																});
													}
												}

												@Override
												public void getFailResult(NetResultVo netResultVo) {

												}
											});
							ParseP7EnvelopedData(pkcs7Envelope,pinForVerify,cInterface);
						} else {
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}
					}
				} else {
					// operateFlag is cleared because no download is started on this path.
					operateFlag = "";
					long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
					if (certTime > 0) {
						if ("".equals(businessPubSalt)) {
							LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
							securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
							dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(
									context,	new InputPinActivityInterface() {
										@Override
										public void callBackSucess(Context context,
												InputPinActivityCallBackResultVo resultVo) {
											if ("0".equals(resultVo.getResultCode())) {
												showNonTextRoundProcessDialog(context);
												ParseP7EnvelopedData(pkcs7Envelope,resultVo.getPin(),cInterface);

											}else {
												NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
												cInterface.callback(netResultVo);
												processFinish(SecurityServiceImplLocal.context);
											}
										}

										@Override
										public void callBackFail(Context context,
												InputPinActivityCallBackResultVo resultVo) {

										}
									});
							return;
						} else {
							String pinForVerify = securePreOperate.decrypt(businessPubSalt);
							if ("0".equals(checkPin(pinForVerify))) {
								ParseP7EnvelopedData(pkcs7Envelope,pinForVerify,cInterface);
							} else {
								cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
								processFinish(context);
							}
						}
					} else if (certTime == 0) {
						securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
						LogHelper.e("---------->>", "证书已过期");
						cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
						processFinish(context);
					} else {
						LogHelper.e("---------->>", "系统异常");
						cInterface.callback(returnResultasy(flag, "系统异常", "-4", null));
						processFinish(context);
					}
				}
				return;
			}
			// Only flag 2 or an unlisted flag gets here. Flag 1 with a loaded certificate has
			// already returned above.
			LogHelper.e("------更新证书流水号---->>>", String.valueOf(applyNum));
			// The test for a pending update is not trimmed here, so a whitespace-only number still
			// starts a download.
			if (updateApplyNum != null && !"".equals(updateApplyNum)) {
				if ("".equals(businessPubSalt)) {
					operateFlag = "update";
					this.applyNum = updateApplyNum;
					securePreOperate.setInfoOfCustomer("businessUserIDIntent",
							businessUserID);
					dismissRoundProcessDialog(context);
					viewService.showInputPinActivity(context,
							new InputPinActivityInterface() {
								@Override
								public void callBackSucess(Context context,
										InputPinActivityCallBackResultVo resultVo) {
									if ("0".equals(resultVo.getResultCode())) {
										externalITFService.downLoadCert(
												businessCode, businessUserID,
												applyNum, AlgFlag, CAFlag,PubKeyType,
												resultVo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {

													@Override
													public void getSuccessResult(
															NetResultVo netResultVo) {
														LogHelper.e("-------异步下载证书结果码-->>",
																		netResultVo.getResultCode());
														LogHelper.e("-------异步下载证书结果描述-->>",
																		netResultVo.getResultDesc());
														if ("0".equals(netResultVo.getResultCode())) {
															if ("update".equals(operateFlag)) {
																securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
															} else {
																securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
															}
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
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																							netResultVo.getResultCode()
																							+ "--"
																							+ netResultVo.getResultDesc());
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo netResultVo) {
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																							netResultVo.getResultCode()
																							+ "--"
																							+ netResultVo.getResultDesc());
																		}
																	});
														}
													}

													@Override
													public void getFailResult(
															NetResultVo netResultVo) {
													}
												});
										showNonTextRoundProcessDialog(context);
										// After the download is started, the requested operation
										// runs at once. A flag other than 1 or 2 gets neither
										// call, so no result is returned.
										if(flag == 1){//非对称加密
											encrypt(context, 1, cInterface);
										}else if(flag == 2){//非对称解密
											// Decryption needs the PIN that was just entered.
											// Encryption takes none.
											decrypt(context, resultVo.getPin(), 2, cInterface);
										}
									}else {
										NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
										cInterface.callback(netResultVo);
										processFinish(SecurityServiceImplLocal.context);
									}
								}

								@Override
								public void callBackFail(Context context,
										InputPinActivityCallBackResultVo resultVo) {

								}
							});
					return;
				} else {
					String pinForVerify = securePreOperate
							.decrypt(businessPubSalt);
					String bResult = checkPin(pinForVerify);
					if ("0".equals(bResult)) {
						operateFlag = "update";
						this.applyNum = updateApplyNum;
						externalITFService.downLoadCert(businessCode,
								businessUserID, updateApplyNum, AlgFlag, CAFlag,PubKeyType,
								pinForVerify,
								new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(
											NetResultVo netResultVo) {
										LogHelper.e("-------异步下载证书结果码-->>",
														netResultVo.getResultCode());
										LogHelper.e("-------异步下载证书结果描述-->>",
														netResultVo.getResultDesc());
										if ("0".equals(netResultVo.getResultCode())) {
											if ("update".equals(operateFlag)) {
												securePreOperate.setApplyNum(
														businessUserID
																+ "ApplyNumUpdate",
														"");
											} else {
												securePreOperate.setApplyNum(
														businessUserID
																+ "ApplyNum", "");
											}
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
															LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																			netResultVo
																					.getResultCode()
																			+ "--"
																			+ netResultVo
																					.getResultDesc());
														}

														@Override
														public void getFailResult(
																NetResultVo netResultVo) {
															LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																			netResultVo
																					.getResultCode()
																			+ "--"
																			+ netResultVo
																					.getResultDesc());
														}
													});
										}
									}

									@Override
									public void getFailResult(
											NetResultVo netResultVo) {

									}
								});
						// Same dispatch as the PIN-screen path, using the PIN decrypted from
						// businessPubSalt.
						if(flag == 1){//非对称加密
							encrypt(context, 1, cInterface);
						}else if(flag == 2){//非对称解密
							decrypt(context, pinForVerify, 2, cInterface);
						}
					} else {
						// This path tells a locked PIN (-23) apart from a wrong one (-20).
						if ("pin已锁".equals(bResult)) {
							cInterface.callback(returnResultasy(flag, "pin码已锁", "-23", null));
							processFinish(context);
						} else {
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}

					}
				}
			} else {
				// No update is pending, so no download happens. The certificate's validity alone
				// decides whether to continue.
				operateFlag = "";
				long certTime= CertTimeCheck.checkCertTimeByCert(context,mServiceTime,Variables.appId,businessUserID);
				if (certTime > 0) {
					if ("".equals(businessPubSalt)) {
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,new InputPinActivityInterface() {
									@Override
									public void callBackSucess(	Context context,InputPinActivityCallBackResultVo resultVo) {
										if ("0".equals(resultVo.getResultCode())) {
											showNonTextRoundProcessDialog(context);
											// Every flag reaching this point is handled as
											// decryption with flag 2.
											decrypt(context,resultVo.getPin(), 2,cInterface);
										}else {
											NetResultVo netResultVo=returnResultasy(flag,resultVo.getResultDesc(),resultVo.getResultCode(),null);
											cInterface.callback(netResultVo);
											processFinish(SecurityServiceImplLocal.context);
										}
									}
									@Override
									public void callBackFail(Context context,InputPinActivityCallBackResultVo resultVo) {
									}
								});
						return;
					} else {
						// The decrypted salt is checked as a PIN before any private-key use. A
						// locked PIN is reported as -23 and any other failure as -20.
						String pinForVerify = securePreOperate.decrypt(businessPubSalt);
						String bResult = checkPin(pinForVerify);
						if ("0".equals(bResult)) {
							decrypt(context, pinForVerify, 2, cInterface);
						} else {
							if ("pin已锁".equals(bResult)) {
								cInterface.callback(returnResultasy(flag, "pin码已锁", "-23", null));
								processFinish(context);
							} else {
								cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
								processFinish(context);
							}
						}
					}
				} else if (certTime == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT","outtime");
					LogHelper.e("---------->>", "证书已过期");
					cInterface.callback(returnResultasy(flag, "证书已过期", "-9", null));
					processFinish(context);
				} else {
					LogHelper.e("---------->>", "系统异常");
					cInterface.callback(returnResultasy(flag, "系统异常", "-4", null));
					processFinish(context);
				}
			}
			return;
		}

		// 未加载过证书：根据申请或更新流水号下载证书
		LogHelper.e("------申请证书流水号---->>>", String.valueOf(applyNum));
		// A stored apply number takes priority over an update number. Whitespace-only values count
		// as absent in this branch.
		String currentApplyNum = this.applyNum;
		if (currentApplyNum != null && !currentApplyNum.trim().equals("")) {
			operateFlag = "apply";
		} else if (updateApplyNum != null && !updateApplyNum.trim().equals("")) {
			this.applyNum = updateApplyNum;
			operateFlag = "update";
		} else {
			operateFlag = "";
		}
		// With neither serial number present there is nothing to download, so the call ends with
		// -6.
		if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
			operateFlag = "";
			cInterface.callback(returnResultasy(flag, "证书不存在", "-6", null));
			processFinish(context);
			return;
		}
		if ("".equals(businessPubSalt)) {
			// The user ID is stored under businessUserIDIntent before the PIN screen opens.
			securePreOperate.setInfoOfCustomer("businessUserIDIntent",
					businessUserID);
			dismissRoundProcessDialog(context);
			viewService.showInputPinActivity(context,
					new InputPinActivityInterface() {
						@Override
						public void callBackSucess(Context context,
								InputPinActivityCallBackResultVo resultVo) {
							if ("0".equals(resultVo.getResultCode())) {
								securePreOperate.getCertFlag(businessUserID + "CertFlag");
								// applyNum is read from the field when the PIN is confirmed. It is
								// the apply or update number chosen above.
								externalITFService.downLoadCert(
										businessCode, businessUserID,
										applyNum, AlgFlag, CAFlag,PubKeyType,
										resultVo.getPin(),
										new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(
													NetResultVo netResultVo) {
												LogHelper.e("-------异步下载证书结果码-->>",
																netResultVo.getResultCode());
												LogHelper.e("-------异步下载证书结果描述-->>",
																netResultVo.getResultDesc());
												if ("0".equals(netResultVo.getResultCode())) {
													if ("update".equals(operateFlag)) {
														securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
													} else {
														securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
													}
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
																	LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																					netResultVo.getResultCode()
																					+ "--"
																					+ netResultVo.getResultDesc());
																}

																@Override
																public void getFailResult(
																		NetResultVo netResultVo) {
																	LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																					netResultVo.getResultCode()
																					+ "--"
																					+ netResultVo.getResultDesc());
																}
															});
												}
											}

											@Override
											public void getFailResult(
													NetResultVo netResultVo) {
											}
										});
								// Encryption or decryption starts right after the download is
								// queued, without waiting for the certificate to be saved.
								showNonTextRoundProcessDialog(context);
								if(flag == 1){//非对称加密
									encrypt(context, 1, cInterface);
								}else if(flag == 2){//非对称解密
									decrypt(context, resultVo.getPin(), 2, cInterface);
								}
							}
						}

						@Override
						public void callBackFail(Context context,
								InputPinActivityCallBackResultVo resultVo) {

						}
					});
			return;
		}
		String pinForVerify = securePreOperate.decrypt(businessPubSalt);
		String bResult = checkPin(pinForVerify);
		if ("0".equals(bResult)) {
			// this.applyNum already holds the chosen apply or update number, and operateFlag tells
			// the callback which stored key to clear.
			externalITFService.downLoadCert(businessCode,
					businessUserID, this.applyNum, AlgFlag, CAFlag,PubKeyType,
					pinForVerify,
					new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(
								NetResultVo netResultVo) {
							LogHelper.e("-------异步下载证书结果码-->>",
											netResultVo.getResultCode());
							LogHelper.e("-------异步下载证书结果描述-->>",
											netResultVo.getResultDesc());
							if ("0".equals(netResultVo.getResultCode())) {
								if ("update".equals(operateFlag)) {
									securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
								} else {
									securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
								}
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
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																netResultVo.getResultCode()
																+ "--"
																+ netResultVo.getResultDesc());
											}

											@Override
											public void getFailResult(
													NetResultVo netResultVo) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																netResultVo.getResultCode()
																+ "--"
																+ netResultVo.getResultDesc());
											}
										});
							}
						}

						@Override
						public void getFailResult(
								NetResultVo netResultVo) {

						}
					});
			// A flag other than 1 or 2 starts only the download, and cInterface receives nothing.
			if(flag == 1){//非对称加密
				encrypt(context, 1, cInterface);
			}else if(flag == 2){//非对称解密
				decrypt(context, pinForVerify, 2, cInterface);
			}
			return;
		}
		if ("pin已锁".equals(bResult)) {
			// These failures use the shared netResult instead of returnResultasy. Any fields set
			// on it by an earlier call stay in place.
			netResult.setResultCode("-23");
			netResult.setResultDesc("pin码已锁");
			cInterface.callback(netResult);
			processFinish(context);
			return;
		}
		netResult.setResultCode("-20");
		netResult.setResultDesc("pin码错误");
		cInterface.callback(netResult);
		processFinish(context);
	}
}
