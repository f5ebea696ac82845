package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

/**
 * Drives certificate application and download as chains of asynchronous service calls. Each
 * failure callback reports to the caller and closes the progress dialog, so any new step added to
 * a chain needs the same pair of calls on its failure path.
 */
public class CertServiceImpl implements CertService
{

	private ExternalITFService externalITFService; // 对外工具service
	public static SecurePreOperate securePreOperate; // 客户信息保险箱
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	private NetResultVo netResult; // 设置返回值
	private String FLAG;
	private static Context context; // 当前Activity的context
	private String businessCode; // 业务代码;
	private String businessUserID;

	
	
	/**
	 * Steps run in this order: SDK version check, SDK init check, then the platform code check for
	 * this user. If the platform code check fails, the device is registered with its IMEI. If it
	 * succeeds, the user is logged in. Both paths end in queryBusinessByPhone.
	 */
	public void applyCertByPhone(final String businessUserID, final String businessCode, final String flag, final String pin, final ResultForShieldInterface certServiceImplInterface)
	{
		// The shared netResult is preset to "-3", so both validation failures below report that
		// code with their own description.
		this.netResult.setResultCode("-3");
		// 如果用户id为空返回错误
		if (businessUserID == null || businessUserID.equals(""))
		{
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
		// Validation failures return before this line, so they never open a progress dialog that
		// would need closing.
		showNonTextRoundProcessDialog(context); // 显示菊花转
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		// Static copies that other code reads. getCert in DownLoadCert looks up
		// Variables.businessUserID, which this class sets only here.
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		this.FLAG = flag;
		// 检测SDK版本
		this.externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult()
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
						// A failed check here sends the flow to device registration rather than
						// ending it. This is the only failure callback in the chain that does not
						// report to the caller.
						externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult()
						{
							// 失败回调
							public void getFailResult(NetResultVo netResult)
							{
								// 读取手机IMEI码
								SystemInfoUtil system = new SystemInfoUtil(context);
								String imei = system.getIMEI();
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
										queryBusinessByPhone(certServiceImplInterface,pin);
										processFinish(context);
									}
								});
							}

							// 成功回调
							public void getSuccessResult(NetResultVo netResult)
							{
								LogHelper.e("----->>", "checkPlatCodeForApplyCert");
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
	
	/**
	 * Reads businessCode and businessUserID from fields rather than parameters, so it must run
	 * after applyCertByPhone has assigned them.
	 */
	private void queryBusinessByPhone(final ResultForShieldInterface certServiceImplInterface,final String pin)
	{
		this.externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult()
		{
			// 失败回调
			public void getFailResult(NetResultVo netResult)
			{
				certServiceImplInterface.callback(netResult);
				processFinish(context);
			}

			public void getSuccessResult(final NetResultVo result) // result中包含算法标识、CA标识和公钥类型
			{
				// 隐藏菊花转
				dismissRoundProcessDialog(context);
				viewService.showInputActivationCodeByPhoneActivity(context, businessUserID, businessCode, new IdentityAuditActivityResultVo()
				{

					public void indentutyAuditActivityCallBack(final Context contextInputActivationCode)
					{
						// An empty pin means the user must choose one in the set-PIN screen. Any
						// other value is sent as the certificate PIN directly.
						if ("".equals(pin))
						{
							viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo()
							{
								public void setPinByAuthCallBack(final Context contextFromSetPinByAuth, final String newPin)
								{
									// 显示菊花转
									showNonTextRoundProcessDialog(contextFromSetPinByAuth); 
									
									externalITFService.applyCertByPhoneForActivity(businessCode, businessUserID, Variables.activationCode, newPin, result.getAlgFlag(),
											result.getPubKeyType(), "1001", new ExternalITFServiceNormalImpl.NetResult()
											{

												public void getFailResult(NetResultVo netResult)
												{
													certServiceImplInterface.callback(netResult);
													// Closes the dialog on the set-PIN screen's context,
													// because that is where it was shown.
													processFinish(contextFromSetPinByAuth);
												}

												public void getSuccessResult(NetResultVo netResult)
												{
													// The caller is notified before the certificate is
													// saved. In this branch a save failure triggers a
													// second callback.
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
									certServiceImplInterface.callback(netResult);
									processFinish(contextInputActivationCode);
									// Only result code "0" leads to saving. In this branch a save
									// failure produces no callback.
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
	 * Arguments must be non-null: length() is called on them before any other check. Accepted
	 * lengths are 1–32 for the user ID and 1–10 for the business code.
	 */
	public void DownLoadCert(final String businessUserID, final String businessCode, final String pin, final ResultForShieldInterface rInterface)
	{
		// 如果用户id为空或者长度不正确返回错误
		if (businessUserID.length() > 32 || businessUserID.length() == 0)
		{
			rInterface.callback(returnResult("业务用户标识不正确", "-3"));
			return;
		}
		// 如果业务编号为空或者长度不正确返回错误
		if (businessCode.length() > 10 || businessCode.length() == 0)
		{
			rInterface.callback(returnResult("业务编号不正确", "-3"));
			return;
		}

		this.showRoundProcessDialog(context); // 显示菊花转
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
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
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult()
						{

							public void getFailResult(NetResultVo netResult)
							{
								rInterface.callback(netResult);
								processFinish(context);
							}

							public void getSuccessResult(NetResultVo netResult)
							{
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult()
								{
									public void getFailResult(NetResultVo netResult)
									{
										rInterface.callback(netResult);
										processFinish(context);
									}

									public void getSuccessResult(NetResultVo netResult)
									{
										externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult()
										{
											public void getFailResult(NetResultVo netResult)
											{
												rInterface.callback(netResult);
												processFinish(context);
											}

											public void getSuccessResult(final NetResultVo result)
											{
												// Looks the certificate up by
												// Variables.businessUserID, not by the
												// businessUserID parameter.
												String cert=securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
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
													// At this point there is either no certificate or an
													// expired one, and there is no apply number, so
													// there is nothing to download.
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
															dismissRoundProcessDialog(context);
															// applyNum is reassigned above, so the anonymous
															// class needs this final copy to capture it.
															final String applyNum1=applyNum;
															viewService.showInputPinActivity(context, new InputPinActivityInterface() {
		
																@Override
																public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) 
																{
																	showRoundProcessDialog(contextFromInputPin);
																	externalITFService.downLoadCert(businessCode, businessUserID, applyNum1, result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
				
																		@Override
																		public void getFailResult(NetResultVo netResult) {
																			rInterface.callback(netResult);
																			processFinish(contextFromInputPin);
																		}
				
																		@Override
																		public void getSuccessResult(final NetResultVo netResult) {
																			// The dialog is closed before the result code is
																			// examined, so every branch below runs without it.
																			processFinish(contextFromInputPin);
																			// "0" means the certificate was downloaded and is
																			// then saved; save results are only logged. "1"
																			// opens the review screen and holds back the
																			// callback until that screen returns. Any other code
																			// is passed on at once.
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
																	// Reports the earlier business query result, not a
																	// PIN-specific result. The context parameter shadows
																	// the static field, so the PIN screen's context is
																	// the one finished.
																	rInterface.callback(result);
																	processFinish(context);
																}
															});
														} else {
															// 验证密码
															NetResultVo checkPinResult = checkPin(pin);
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

}
