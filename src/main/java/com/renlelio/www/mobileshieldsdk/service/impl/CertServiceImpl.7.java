package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Certificate service: certificate status update and user-information update
 * flows, which check the service chain, read the local certificate and report
 * results through the callback.
 */
public class CertServiceImpl implements CertService {

	/**
	 * Both flows call this without a null check, so it must be set before either runs. It is
	 * static and shared by all instances.
	 */
	public static SecurePreOperate securePreOperate;

	private SecuritySDKService securitySDKService;

	private ExternalITFService externalITFService;

	private ViewService viewService;

	/**
	 * Static, so every instance opens and closes its dialogs on the same context.
	 */
	private static Context context;

	private String systemTime;

	private String SignCertSn;

	private String businessUserID;

	private String businessCode;

	private User user;

	// 起始日期
	private String startDate;

	// 终止日期
	private String endDate;

	private int certType;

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
		// Parameter errors return "-3" before the dialog is shown, so these paths need no
		// processFinish.
		if (businessUserID == null || businessUserID.equals("")) {
			rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
			return;
		}
		// Only operation types 10, 20 and 30 are accepted.
		if (certType != 10 && certType != 20 && certType != 30) {
			rInterface.callback(returnResult("参数错误：证书操作类型字段不正确", "-3"));
			return;
		}
		// After this every path must end with processFinish, or the dialog stays open.
		showNonTextRoundProcessDialog(context);
		this.businessUserID = businessUserID;
		// Also stored globally; the last call from any instance decides the value.
		Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;
		// Order: SDK version, SDK init, platform code, login, business query. Each failure passes
		// the service's result straight to the caller and closes the dialog.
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
								// A checkPlatCode success whose result code is not "0" still ends
								// the flow; that result goes to the caller unchanged.
								if ("0".equals(netResultVo.getResultCode())) {
									externalITFService.userLogin(businessUserID, businessCode, new NetResult() {
										@Override
										public void getFailResult(NetResultVo netResultVo) {
											rInterface.callback(netResultVo);
											processFinish(context);
										}

										@Override
										public void getSuccessResult(NetResultVo netResultVo) {
											// Kept from the login response; this flow does not
											// read it again.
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
														// Any exception from here on, including one from
														// getCert or analysisCert, is reported as "-4".
														String certCID = securitySDKService.getCert(Variables.appId, 0, businessUserID);
														LogHelper.e("----取签名证书---_--->>",certCID);
														// 获取申请受理编号
														String ApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
														// 获取更新申请受理编号
														String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
														// 证书标识
														String certFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
														// An empty or missing certificate is reported as
														// "-6" before any server update.
														if (certCID == null || "".equals(certCID)) {
															NetResultVo netResultVo2 = returnResult("证书不存在", "-6");
															rInterface.callback(netResultVo2);
															processFinish(context);
															return;
														}
														// && binds tighter than ||, so this reads: flag
														// "1002" and either apply number non-empty. A
														// certificate in that state is reported as missing
														// ("-6") even though one is stored.
														if("1002".equals(certFlag) && (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate) || ApplyNum != null && !"".equals(ApplyNum))){
															NetResultVo netResultVo2 = returnResult("证书不存在", "-6");
															rInterface.callback(netResultVo2);
															processFinish(context);
															return;
														}
														// A certificate that cannot be parsed (null) is
														// reported as "-4".
														CertInfo certInfo = securitySDKService.analysisCert(certCID.getBytes());
														if (certInfo == null) {
															NetResultVo netResultVo2 = returnResult("系统异常", "-4");
															rInterface.callback(netResultVo2);
															processFinish(context);
															return;
														}
														SignCertSn = certInfo.getCertSN();
														certInfo.getNotAfter();
														// AlgFlag "01" maps to 101 and "02" to 103; any
														// other value sends 0.
														int certOptType = 0;
														if ("01".equals(netResultVo.getAlgFlag())) {
															certOptType = 101;
														}else if ("02".equals(netResultVo.getAlgFlag())) {
															certOptType = 103;
														}
														externalITFService.updateCertStatus(businessCode, businessUserID, certOptType, certType, "", new NetResult() {
															
															@Override
															public void getSuccessResult(NetResultVo netResultVo) {
																// Only operation type 10 removes the local
																// certificate and blanks the platFormId entry kept
																// for this user.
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
		// User fields are checked before the IDs; the first empty field decides which "-3" message
		// is returned.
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
		this.user = user;
		this.businessCode = businessCode;
		// Start and end dates are not checked and are passed to the server as given, even null.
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
											
											// Named result so the PIN callbacks below can read its
											// AlgFlag, CAFlag, PubKeyType and UserName.
											@Override
											public void getSuccessResult(final NetResultVo result) {
												 try {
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
													if("1002".equals(certFlag) && (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate) || ApplyNum != null && !"".equals(ApplyNum))){
														NetResultVo netResultVo2 = returnResult("证书不存在", "-6");
														rInterface.callback(netResultVo2);
														processFinish(context);
														return;
													} 
													// Only an empty PIN opens the PIN screen; a null PIN
													// takes the else branch and goes to checkPin.
													if ("".equals(pin)) {
														LogHelper.e("用户信息变更弹pin","-----进入用信息变更--->>>1");
														// The spinner is closed before the PIN screen opens.
														// The user ID is stored under "businessUserIDIntent"
														// first, so it is already saved when that screen
														// starts.
														dismissRoundProcessDialog(context);
														securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
														viewService.showInputPinActivity(context, new InputPinActivityInterface() {
																																									
															@Override
															public void callBackSucess(final Context contextFromInputPin,
																	InputPinActivityCallBackResultVo inputActivityCBack) {
																// From here on the dialog belongs to the PIN
																// screen's context, so this flow closes
																// contextFromInputPin rather than the static
																// context.
																showNonTextRoundProcessDialog(contextFromInputPin);
																externalITFService.updateCertUserInfo(user,
														    			businessCode, businessUserID, startDate, endDate, inputActivityCBack.getPin(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(),certFlag, result.getUserName(), new NetResult(){
														    		@Override
														    		public void getSuccessResult(NetResultVo netResultVo) {
														    			// The dialog on the PIN screen closes before the
														    			// result is handled.
														    			processFinish(contextFromInputPin);
														    			if ("1001".equals(certFlag)) {
															    			externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(), netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new NetResult() {
																				@Override
																				public void getSuccessResult(NetResultVo netResultVo) {
																				}
																				
																				@Override
																				public void getFailResult(NetResultVo netResultVo) {
																				}
																			});
															    			// Certificate ID, PFX PIN and both certificates are
															    			// cleared before the result reaches the caller, so
															    			// that material goes only to savePfxCert. The save
															    			// is started but not awaited, and its outcome is not
															    			// reported.
															    			netResultVo.setCertID(null);
															    			netResultVo.setPfxCertPin(null);
															    			netResultVo.setSignCert(null);
															    			netResultVo.setEncCert(null);
															    			rInterface.callback(netResultVo);
														    			}else{
														    				// For any flag other than "1001" the caller is
														    				// answered only after the review screen calls back,
														    				// and the dialog closes then.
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
																
															}
														});
										                     // Returns at once; the update finishes inside the
										                     // PIN screen callbacks.
										                     return;
													}else {
														// A PIN that checkPin does not accept ends the flow
														// with checkPin's own result.
														NetResultVo checkPinVo = checkPin(pin);
														if("0".equals(checkPinVo.getResultCode())){
															LogHelper.e("用户信息变更传pin","-----进入用信息变更--->>>2");
															externalITFService.updateCertUserInfo(user,
													    			businessCode, businessUserID, startDate, endDate, pin, result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(),certFlag, result.getUserName(), new NetResult(){
													    		@Override
													    		public void getSuccessResult(NetResultVo netResultVo) {
													    			// The dialog closes before the save or review step,
													    			// so neither runs behind it.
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
														    			    // Skips the review screen, which only the non-"1001"
														    			    // path shows.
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
}
