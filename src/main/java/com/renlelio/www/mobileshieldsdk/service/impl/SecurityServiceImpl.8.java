package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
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
 * Drives PIN change and signing as chains of asynchronous callbacks. All results go through one
 * shared netResult instance, so each branch overwrites its code and description before calling
 * back.
 */
public class SecurityServiceImpl implements SecurityService {
    private static Context context;
	/**
	 * Field initializers run top to bottom. This one assigns serviceFactory, which the next line
	 * reads, so the two must keep this order. The static context is read at construction time, so
	 * it must be set before any instance is created.
	 */
	private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context)).getExternalITFService(this.netSwitch);
	private ViewService viewService = serviceFactory.getViewService(this.viewSwitch);
	private NetResultVo netResult = new NetResultVo();
    private static SecurePreOperate securePreOperate;
    //业务参数
 	private String businessCode;
    private String businessUserID;
 	private String operateFlag;
 	private String containerId;
    private String oldPin;
    private String newPin;
    private String applyNum;
    public static String AlgFlag = "";// 算法标记
	public static String CAFlag = "";
	public static String PubKeyType = "";
	private int errorNum;
	private long lockPinTime = 0;
	private long oneMinBefore = 0;
    
    private Context resetPinContext;
    
    @Override
    public void modifyPin(final String businessUserIDIntent, final String businessCodeIntent, final String equipmentidIntent, final String oldPinIntent, final String newPinIntent, String businessURLIntent, final ResultForShieldInterface rInterface) {
        //检测传入参数
     	netResult.setResultCode("-3");
     	// The device ID must be 1 to 32 characters. Null is tested first so length() is never
     	// called on null.
     	if((equipmentidIntent==null)||(equipmentidIntent.length()==0)||equipmentidIntent.length()>32){
     		netResult.setResultDesc("手机盾设备ID字段不正确");
     		rInterface.callback(netResult);
     		return;
     	}
     	
     	// The length()!=6 test alone already rejects empty input. PINs must be exactly 6
     	// characters.
     	if((oldPinIntent==null)||(oldPinIntent.length()==0)||oldPinIntent.length()!=6){
      		netResult.setResultDesc("旧证书密码字段不正确");
      		rInterface.callback(netResult);
      		return;
     	}
     	
    	if((newPinIntent==null)||(newPinIntent.length()==0)||newPinIntent.length()!=6){
      		netResult.setResultDesc("新证书密码字段不正确 ");
      		rInterface.callback(netResult);
      		return;
     	}
    	
    	// Validation failures return before this, so they never leave a progress dialog open.
    	showNonTextRoundProcessDialog(context);
        //赋值
    	this.businessCode=businessCodeIntent;
    	this.businessUserID=businessUserIDIntent;
    	this.oldPin=oldPinIntent;
    	this.newPin=newPinIntent;
    	//设置全局变量
    	Variables.BusinessCode=businessCodeIntent;
    	Variables.businessUserID=businessUserIDIntent;
    	//初始化动作
    	externalITFService.initSDKLocal(new NetResult() {
			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				//通过手机盾设备ID获取容器ID
		    	externalITFService.getContainerIDByEquipmentID(equipmentidIntent,businessUserIDIntent,new NetResult() {
		    		
		    		@Override
		    		public void getSuccessResult(NetResultVo resultVo) {
		    			 containerId=resultVo.getContainerId();
		    			 LogHelper.e("----最新取出的容器ID--->>", businessUserIDIntent);
		    			 //业务资料查询接口
				    	 externalITFService.initinalCheck(businessUserIDIntent, businessCodeIntent, equipmentidIntent, "1001", new NetResult() {
						@Override
							public void getSuccessResult(NetResultVo resultVo) {
								LogHelper.e("initinalCheck", "成功");
								operateFlag = resultVo.getOperateFlag();
                                //记录当前时间
                                oneMinBefore= System.currentTimeMillis();
                                LogHelper.e("----容器id--->>", "--"+containerId);
                                //获取pin码输入错误次数
                                errorNum = securePreOperate.getInputPinNum(containerId+"pin");
                                LogHelper.e("-----开始次数-1--->>", errorNum+"...");
                                //获取pin被锁定的时间
                                lockPinTime = securePreOperate.getLockTime(containerId+"locktime");
                                LogHelper.e("-----开始次数-0--->>", lockPinTime+"...");
                               //计算是否锁定了一天，如果锁定一天，那么就解锁pin码
                                if(errorNum>=5){
                                	LogHelper.e("-----开始次数--2-->>", errorNum+"");
                                	LogHelper.e("-----时间差值--2-->>", (oneMinBefore-lockPinTime)+"....");
                                	// 86400000 ms is 24 hours. For example, a lock set at T is
                                	// lifted at T+86400000 or later, and only after 5 or more
                                	// errors.
                                	if(oneMinBefore-lockPinTime>=86400000){
                                		LogHelper.e("-----开始时间---->>", (oneMinBefore-lockPinTime>=86400000)+"");
                                		int resultInt=ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).UnLockPin(containerId);
                                		if(resultInt==0){
                                			LogHelper.e("-----解锁成功--2-->>", resultInt+"....");
                                			// The error counter is cleared only when UnLockPin
                                			// returns 0. On any other result the lock stays.
                                			securePreOperate.setInputPinNum(containerId+"pin", 0);
                                		}
                                		LogHelper.e("-----解锁成功--3-->>", resultInt+"....");
                                	}
                                }
                                //检测pin码是否输入正确（旧pin码）
                                String resultFlag=checkPin(oldPinIntent,containerId);
                                // checkPin returns "0" when correct and "pin已锁" when locked. Any
                                // other value is treated as a wrong PIN (-20).
                                if("0".equals(resultFlag)){
                                	//修改pin码
                                    if(ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPinIntent, newPinIntent,containerId, 3333).getResultCode()==0){
                                    	LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                		// After a successful change, the cached password is
                                		// cleared and the error count resets to 0 for this
                                		// container.
                                		securePreOperate.setCache(containerId+"password", "");//清空缓存
                                        securePreOperate.setInputPinNum(containerId+"pin", 0);//重置错误次数
                                		//结果回调
                           		    	netResult.setResultCode("0");
                           		    	netResult.setResultDesc("pin码修改成功");
                           		    	rInterface.callback(netResult);
                           		    	processFinish(context);
                           		    	ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",containerId+3333,"","修改pin成功");
                                    }
                                	
                                } else if("pin已锁".equals(resultFlag)){//pin锁定
                                	netResult.setResultCode("-23");
                	    			netResult.setResultDesc("证书密码已锁");
                	    			rInterface.callback(netResult);
                	    			processFinish(context);
                	    			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","",resultFlag,"证书密码锁定");
                                } else{ //pin码错误   
                                    netResult.setResultCode("-20");
                                    netResult.setResultDesc("证书密码错误");
                                    rInterface.callback(netResult);
                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","",resultFlag,"证书密码错误");
                                }
							}
							
							@Override
							public void getFailResult(NetResultVo resultVo) {
								rInterface.callback(resultVo);
			    				processFinish(context);
							}
						});
		    		}
					
					@Override
					public void getFailResult(NetResultVo resultVo) {
						rInterface.callback(resultVo);
	    				processFinish(context);
					}
				});
	        }
			
			@Override
			public void getFailResult(NetResultVo resultVo) {
				rInterface.callback(resultVo);
				processFinish(context);
			}
		});
    
    }
    
    /**
     * 抽取的签名代码
     */
    private void signaturepart(final byte[] plainText, final String detachFlag, final String encryptPin, NetResultVo queryDataText, final ResultForShieldInterface resultForShield) {
	    	LogHelper.e("----业务资料查询接口---->>", "成功");
	    	CAFlag = queryDataText.getCAFlag();
	    	PubKeyType = queryDataText.getPubKeyType();
	    	Variables.AlgFlag=AlgFlag;
	    	Variables.CAFlag=CAFlag;
	    	Variables.PubKeyType=PubKeyType;
            securePreOperate.getCertFlag(businessUserID+"CertFlag");
	    	//校验操作状态
			if((!"apply".equals(operateFlag))&&(!"update".equals(operateFlag))){
				//没有传入pin码时弹出输入界面
				if("".equals(encryptPin)){
					// The progress dialog is closed before the PIN input screen opens, so the two
					// do not overlap.
					dismissRoundProcessDialog(context);
					viewService.showInputPinActivity(context, new InputPinActivityInterface() {
						@Override
						public void callBackSucess(final Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
							if("-4".equals(inputPinActivityCallBackResultVo.getResultCode())){
								netResult.setResultCode("-4");
								netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
								resultForShield.callback(netResult);
								processFinish(context);
								ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","", "businessUserIDIntent"+businessUserID,"","签名失败");
							}else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){
								//判断是否签名超时
								long timeByPin=inputPinActivityCallBackResultVo.getTime();
								// A PIN entry that took 60,000 ms or more is reported as a signing
								// timeout (-22), and nothing is signed.
								if(timeByPin>=60*1000){
									netResult.setResultCode("-22");
				                	netResult.setResultDesc("签名超时");
				                	resultForShield.callback(netResult);
				                	processFinish(context);
				                	ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","", "businessUserIDIntent"+businessUserID,"","签名超时");
				                }else{//开始签名
				                	LogHelper.e("---签名方法------->>", "走签名流程");
			                    	showNonTextRoundProcessDialog(context);
				                	// The non-apply/update paths sign with signatureDatas. The
				                	// apply/update paths use signatureData.
				                	signatureDatas(inputPinActivityCallBackResultVo.getPin(), plainText, detachFlag, resultForShield, context);
				                }
							}
						}
						@Override
						public void callBackFail(Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
							LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
							if("9999".equals(inputPinActivityCallBackResultVo.getResultCode())){
				    	    	// On "9999" the input screen's context is kept in resetPinContext,
				    	    	// and the result is reported without calling processFinish.
				    	    	resetPinContext=context;
	                        	netResult.setResultCode("9999");
	                        	netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
	                        	resultForShield.callback(netResult);
				    	    }
						}
					});
				}else{//统一pin码入口
					processFinish(context);
					//进行pin码解密
					String delPin = securePreOperate.decrypt(encryptPin);
					//判断pin是否正确
					String pinResultCode = checkPin(delPin);
					if("0".equals(pinResultCode)){
						signatureDatas(delPin, plainText, detachFlag, resultForShield, context);
					
					}else if("pin已锁".equals(pinResultCode)){
						netResult.setResultCode("-23");
	    				netResult.setResultDesc("pin码已锁");
	    				resultForShield.callback(netResult);
	    				processFinish(context);
					}else{
						netResult.setResultCode("-20");
	    				netResult.setResultDesc("pin码错误");
	    				resultForShield.callback(netResult);
	    				processFinish(context);
					}
				}
			}else{
				if("".equals(encryptPin)){//申请"apply"或更新"update"状态
							// Stored under the literal key "businessUserIDIntent", not under a
							// per-user key.
							securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);//存储
							dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context, new InputPinActivityInterface() {
								@Override
								public void callBackSucess(Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									if("-4".equals(inputPinActivityCallBackResultVo.getResultCode())){
										netResult.setResultCode("-4");
										netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
										resultForShield.callback(netResult);
										processFinish(context);
									}else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){
										//先取出applynum,放在下载证书前面
										 applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
										//没有applynum时使用更新时存下的applynum
										 String deApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
										 if(applyNum.isEmpty()&&(!deApplyNumUpdate.isEmpty())){
											 applyNum = deApplyNumUpdate;
										 }
										 // With no apply number at all, the download is skipped
										 // but signing still goes ahead.
										 if(!applyNum.isEmpty()){
											 // The download is asynchronous. Signing below starts
											 // without waiting for it, and a failed download is
											 // only logged.
											 externalITFService.downLoadCert(businessCode, businessUserID, applyNum,AlgFlag,CAFlag,PubKeyType, inputPinActivityCallBackResultVo.getPin(), new NetResult() {
									    		@Override
					    						public void getSuccessResult(NetResultVo resultVo) {
						    						LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
		                					        LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
		                					        if("0".equals(resultVo.getResultCode())){
		                					        	//在本地存储证书
			                					        externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new NetResult() {
															@Override
															public void getSuccessResult(NetResultVo resultVo) {
															}	
															@Override
															public void getFailResult(NetResultVo resultVo) {
															}
																									
														});
		                					        } 
					    						}
												@Override
												public void getFailResult(NetResultVo resultVo) {
													LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
	                					            LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
												}
			                					
											});
										 }
										 //开始签名
										showNonTextRoundProcessDialog(context);
										signatureData(inputPinActivityCallBackResultVo.getPin(), plainText, detachFlag, resultForShield, context);
									}
								}
								@Override
								public void callBackFail(Context context, final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									resetPinContext=context;
									if("9999".equals(inputPinActivityCallBackResultVo.getResultCode())){
										netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
		    	    			        netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
		    	    			        resultForShield.callback(netResult);
					    	    	}
								}
							});
					}else{//统一pin码入口
						//进行pin码解密
						String delPin = securePreOperate.decrypt(encryptPin);
						//判断pin是否正确
						String pinResultCode = checkPin(delPin);
						if("0".equals(pinResultCode)){
							
							// This download's outcome is only logged. Signing proceeds right after
							// the call regardless of it.
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum,AlgFlag,CAFlag,PubKeyType, delPin, new NetResult() {
				    			@Override
				    			public void getSuccessResult(NetResultVo resultVo){
				    				LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
				        			LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
				    			}
								@Override
								public void getFailResult(NetResultVo resultVo) {
									LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
	                			    LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
								}
				    		});
							signatureData(delPin, plainText, detachFlag, resultForShield, context);
						
						}else if("pin已锁".equals(pinResultCode)){
							netResult.setResultCode("-23");
		    				netResult.setResultDesc("证书密码已锁");
		    				resultForShield.callback(netResult);
		    				processFinish(context);
						}else{
							netResult.setResultCode("-20");
		    				netResult.setResultDesc("证书密码错误");
		    				resultForShield.callback(netResult);
		    				processFinish(context);
						}
					}
				}
	   }
    
}
