package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class CertServiceImpl implements CertService {
	
	private static Context context;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	
	private User user;
	private String businessUserID;
	private String serialNo;
	private String businessCode;
	private String FLAG;
	/**
	 * 业务查询的实现
	 */
	private void queryBusiness(final ResultForShieldInterface certServiceImplInterface, final String pin) {
		externalITFService.busQuery(businessCode, 
				new NetResult() {
			
			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("---queryBusiness-->", businessCode+"666");
				dismissRoundProcessDialog(context);
				
				//2.查询证书业务-->匹配业务页面
				viewService.showIdentityAuditActivity(context,new IdentityAuditActivityResultVo() {
					@Override
					public void indentutyAuditActivityCallBack(Context contextFroIdenAudit) {
						if ("".equals(pin)) {
							viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
								@Override
								public void SetPinDialogActivityCallBack(final Context contextFromSetPin,String pinResult) {
									if(pinResult!=null){
										LogHelper.e("-----businessCode-->>", "-->"+businessCode);
										LogHelper.e("-----businessUserID-->>", "-->"+businessUserID);
										LogHelper.e("-----getUserName-->>", "-->"+user.getUserName());
										LogHelper.e("-----getCardType-->>", "-->"+user.getCardType());
										LogHelper.e("-----getCardNum-->>", "-->"+user.getCardNum());
										LogHelper.e("-----getCity-->>", "-->"+user.getCity());
										LogHelper.e("-----getProvince-->>", "-->"+user.getProvince());
										LogHelper.e("-----getEmail-->>", "-->"+user.getEmail());
										LogHelper.e("-----getMobilePhone-->>", "-->"+user.getMobilePhone());
										LogHelper.e("-----getUnitName-->>", "-->"+user.getUnitName());
										LogHelper.e("-----getUserOrg-->>", "-->"+user.getUserOrg());
										LogHelper.e("-----getGender-->>", "-->"+user.getGender());
										LogHelper.e("-----getPostalCode-->>", "-->"+user.getPostalCode());
										LogHelper.e("-----getAddress-->>", "-->"+user.getAddress());
										LogHelper.e("-----getCountryName-->>", "-->"+user.getCountryName());
										LogHelper.e("-----getAlgFlag-->>", "-->"+result.getAlgFlag());
										LogHelper.e("-----getCAFlag-->>", "-->"+result.getCAFlag());
										LogHelper.e("-----getPubKeyType-->>", "-->"+result.getPubKeyType());
										LogHelper.e("-----FLAG-->>", "-->"+FLAG);
										showNonTextRoundProcessDialog(contextFromSetPin);
										externalITFService.applyCertForActivity(user, businessCode,  
												businessUserID, pinResult, 
												user.getUserName(), user.getCardType(), user.getCardNum(), 
												user.getCity(), user.getProvince(), user.getEmail(), user.getMobilePhone(), 
												user.getUnitName(), user.getUserOrg(), user.getGender(), user.getPostalCode(), 
												user.getAddress(), user.getCountryName(), 
												result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), FLAG, 
												new NetResult() {
							
							
													@Override
													public void getSuccessResult(NetResultVo result) {
														if("0".equals(result.getResultCode())){
															LogHelper.e("-----主流程开始1-->>", "savePfxCert");
															LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
															LogHelper.e("-----主流程开始3-->>", result.getCertID());
															LogHelper.e("-----主流程开始4-->>", result.getSignCert());
															LogHelper.e("-----主流程开始5-->>", result.getEncCert());
															LogHelper.e("-----主流程开始7-->>", businessUserID);
															processFinish(contextFromSetPin);
															certServiceImplInterface.callback(result);
															externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), 
																	result.getEncCert(), result.getPfxCertPin(), businessUserID, 
																	new NetResult() {
																		@Override
																		public void getSuccessResult(NetResultVo result) {
																			
																		}
																		
																		@Override
																		public void getFailResult(NetResultVo result) {
																			
																		}
																	});
														}else if("1".equals(result.getResultCode())){
															viewService.showReviewActivity(contextFromSetPin, new ReviewActivityInterface() {
																@Override
																public void reviewActivityCallBack() {
																	certServiceImplInterface.callback(result);
																	processFinish(contextFromSetPin);
																}
															});
														}else{
															certServiceImplInterface.callback(result);
															processFinish(contextFromSetPin);
														}
													}
													
													@Override
													public void getFailResult(NetResultVo result) {
														certServiceImplInterface.callback(result);
														processFinish(contextFromSetPin);
													}
												});
										
									}
										
								}
							});
						}else {
							showNonTextRoundProcessDialog(contextFroIdenAudit);
							LogHelper.e("---传pin模式-->", ""+context);
							externalITFService.applyCertForActivity(user, businessCode,  
									businessUserID, pin, 
									user.getUserName(), user.getCardType(), user.getCardNum(), 
									user.getCity(), user.getProvince(), user.getEmail(), user.getMobilePhone(), 
									user.getUnitName(), user.getUserOrg(), user.getGender(), user.getPostalCode(), 
									user.getAddress(), user.getCountryName(), 
									result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), FLAG,	 
									new NetResult() {
						
						
												@Override
												public void getSuccessResult(NetResultVo result) {
													if("0".equals(result.getResultCode())){
														LogHelper.e("-----主流程开始1-->>", "savePfxCert");
														LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
														LogHelper.e("-----主流程开始3-->>", result.getCertID());
														LogHelper.e("-----主流程开始4-->>", result.getSignCert());
														LogHelper.e("-----主流程开始5-->>", result.getEncCert());
														LogHelper.e("-----主流程开始7-->>", businessUserID);
														certServiceImplInterface.callback(result);
														processFinish(contextFroIdenAudit);
														externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), 
																result.getEncCert(), result.getPfxCertPin(), businessUserID, new NetResult() {
															@Override
															public void getSuccessResult(NetResultVo result) {
															}
															
															@Override
															public void getFailResult(NetResultVo result) {
																
															}
														});
													}else if("1".equals(result.getResultCode())){
														viewService.showReviewActivity(contextFroIdenAudit, new ReviewActivityInterface() {
															@Override
															public void reviewActivityCallBack() {
																certServiceImplInterface.callback(result);
																processFinish(contextFroIdenAudit);
															}
														});
													}else{
														certServiceImplInterface.callback(result);
														processFinish(contextFroIdenAudit);
													}
												}
												
												@Override
												public void getFailResult(NetResultVo result) {
													certServiceImplInterface.callback(result);
													processFinish(contextFroIdenAudit);
												}
											});		// 业务申请证书
						}
						
					}
				});
			}
			
			@Override
			public void getFailResult(NetResultVo result) {
				//回调
				certServiceImplInterface.callback(result);
				processFinish(context);
			}
		});
	}

	@Override
	public String analysisCert(String cert) {
		CertInfo certInfo = securitySDKService.analysisCert(cert.getBytes());
		if (certInfo == null) {
			return "";
		
		}
		return certInfo.getPubkey();
	}

	@Override
	public void applyCertByAuth(final String serialNo,final String businessCode, final String pin, 
			final ResultForShieldInterface resultForShield) {
		NetResultVo result = new NetResultVo();
		result.setResultCode("-3");
		
		//判断serialNo是否超过32位  || 判断serialNo是否为空
		if(serialNo.length()>32 || serialNo.length()==0){
			result.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(result);
			return;
		}
		//判断businessCode是否超过10位 || 判断businessCode是否为空
		if (businessCode.length()>10 || businessCode.length()==0) {
			result.setResultDesc("业务编号字段不正确");
			resultForShield.callback(result);
			return;
		}
		this.businessCode=businessCode;
		this.serialNo=serialNo;
		
		Variables.BusinessCode=businessCode;
		Variables.serialNo=serialNo;
		
		showNonTextRoundProcessDialog(context);
		//1.1   验资认证版——版本检测
		externalITFService.checkSdkVersion(new NetResult() {
			
			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("------>>", "checkSdkVersion");
				//1.2   验资认证版——初始化检测
				externalITFService.checkInitSDK(new NetResult() {
					
					@Override
					public void getSuccessResult(NetResultVo result) {
						LogHelper.e("------>>", "checkInitSDK");
						//2.1   验资认证版——平台编号校验
						externalITFService.checkPlatCodeForAuth(businessCode, new NetResult() {
							
							@Override
							public void getSuccessResult(NetResultVo result) {
								LogHelper.e("------>>", "checkPlatCodeForAuth");
								//2.2注册业务用户服务
								String imei=new SystemInfoUtil(context).getIMEI();
								externalITFService.register(Variables.businessUserID, imei,Variables.CipherEquipmentID,
										ConstantPartOfURL.sysflag_code, 
										new NetResult() {
									
									@Override
									public void getSuccessResult(NetResultVo result) {
										LogHelper.e("------>>", "register");
										LogHelper.e("----平台账号-->>", result.getPlatFormId());
										externalITFService.bussQueryForAuth(businessCode, new NetResult() {
											
											@Override
											public void getSuccessResult(NetResultVo result) {
												LogHelper.e("------>>", "bussQueryForAuth");
												dismissRoundProcessDialog(context);
												viewService.showInputActivationCodeActivity(context, serialNo,businessCode,
														new InputActivationCodeVo() {
													
													@Override
													public void inputActivationCodeCallBack(final String key) {
														LogHelper.e("------>>", "showInputActivationCodeActivity"+businessCode);
														externalITFService.verifyActionCode(key, new NetResult() {
															
															@Override
															public void getSuccessResult(NetResultVo result) {
																LogHelper.e("----激活码--》》", "验证成功");
																LogHelper.e("----businessUserId激活码-->>", result.getBusinessUserID());
																Variables.businessUserID=result.getBusinessUserID();
																//判断密码是否为空
																if("".equals(pin)){
																	//判断密码为空---弹框
																	viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {
																		@Override
																		public void setPinByAuthCallBack(
																				final Context contextFromSetPinByAuth, final String pinInput) {
																			showNonTextRoundProcessDialog(contextFromSetPinByAuth);
																			LogHelper.e("----ByAuth-1-businessCode->>", businessCode);
																			LogHelper.e("----ByAuth-2-businessUserID->>", Variables.businessUserID);
																			LogHelper.e("----ByAuth-5-alg->>", result.getAlgFlag());
																			LogHelper.e("----ByAuth-6-keytype->>", result.getPubKeyType());
																			externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key,
																					pinInput, result.getAlgFlag(), result.getPubKeyType(), "1001", 
																					new NetResult() {
																				
																				@Override
																				public void getSuccessResult(NetResultVo result) {
																					resultForShield.callback(result);
																					processFinish(contextFromSetPinByAuth);
																					externalITFService.savePfxCert(Variables.CertId, Variables.SignCert,
																							Variables.EncrptCert,Variables.PfxCertPin, Variables.businessUserID, 
																							new NetResult() {
																						
																						@Override
																						public void getSuccessResult(
																								NetResultVo result) {
																						}
																						
																						@Override
																						public void getFailResult(
																								NetResultVo result) {
																						}
																					});
																				}
																				
																				@Override
																				public void getFailResult(NetResultVo result) {
																					resultForShield.callback(result);
																					processFinish(contextFromSetPinByAuth);
																				}
																			});
																		}
																	});
																}else {
																	externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key,
																			pin, result.getAlgFlag(), result.getPubKeyType(), "1001", 
																			new NetResult() {
																		
																		@Override
																		public void getSuccessResult(NetResultVo result) {
																			resultForShield.callback(result);
																			processFinish(context);
																			externalITFService.savePfxCert(Variables.CertId, Variables.SignCert,
																					Variables.EncrptCert,Variables.PfxCertPin, Variables.businessUserID, 
																					new NetResult() {
																				
																				@Override
																				public void getSuccessResult(
																						NetResultVo result) {
																				}
																				
																				@Override
																				public void getFailResult(
																						NetResultVo result) {
																				}
																			});
																		}
																		
																		@Override
																		public void getFailResult(NetResultVo result) {
																			resultForShield.callback(result);
																			processFinish(context);
																		}
																	});	
																}
															}
															
															@Override
															public void getFailResult(NetResultVo result) {
																LogHelper.e("----激活码--》》", "验证失败");
																resultForShield.callback(result);
																processFinish(context);
															}
														});
													}
												});
											}
											
											@Override
											public void getFailResult(NetResultVo result) {
												resultForShield.callback(result);
												processFinish(context);
											}
										});
									}
									
									@Override
									public void getFailResult(NetResultVo result) {
										resultForShield.callback(result);
										processFinish(context);
									}
								});
							}
							
							@Override
							public void getFailResult(NetResultVo result) {
								resultForShield.callback(result);
								processFinish(context);
							}
						});
					}
					
					@Override
					public void getFailResult(NetResultVo result) {
						resultForShield.callback(result);
						processFinish(context);
					}
				});
			}
			@Override
			public void getFailResult(NetResultVo result) {
				resultForShield.callback(result);
				processFinish(context);
			}
		});
	}

	
	@Override
	public String getCert(String pin) {
		return securitySDKService.getCert(Variables.appId, 1, pin);
	}

	
}
