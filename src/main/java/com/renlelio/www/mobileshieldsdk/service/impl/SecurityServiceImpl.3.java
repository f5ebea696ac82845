package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

	private int algorithm;

	private String businessCode, businessNo;

	private String businessUserID;

	private String cert;

	private byte[] input;

	private byte[] sign;

	private String operateFlag;

	private String mServiceTime;

	private String userCode;

	private String userName;

	private int encryptFlag;


	private byte[] asyKey, signContentByte;

	/**
	 * Signs with the SDK service chosen by AlgFlag/CAFlag and reports the signature and
	 * certificate (or the failure) through the callback.
	 */
	private void signatureData(String dataHash, byte[] signatureData, String flag, ResultForShieldInterface resultForShieldInterface, Context context){
		// AlgFlag is static and set by busQuery in asyCheckParams, so it holds the value from the
		// last busQuery on any instance. "01" gives 101, "02" gives 103, anything else gives 0.
		int hashAlg;
		if ("01".equals(AlgFlag)) {
			hashAlg=101;
		}
		else if("02".equals(AlgFlag)) {
			hashAlg = 103;
		}
		else{
			hashAlg=0;
		}
		ServiceFactory factory=ServiceFactoryImpl.getInstance();
		// Flag "1" signs the signatureData argument. Flag "2" ignores it and signs the
		// signContentByte field, which signatureByHash sets from aDataHash.
		if ("1".equals(flag)) {
			// CAFlag starts as "" and is replaced by busQuery. A null value here throws, unlike
			// the null-safe checks used for AlgFlag and flag.
			if(CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");

				// In this branch a hashAlg of 0 matches neither case, so no signing call runs and
				// sign keeps the value it already held. The same applies when flag is neither "1"
				// nor "2".
				if (hashAlg == 101) {
					sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg,1,signatureData, dataHash, businessUserID, 0);
				} else if (hashAlg == 103) {
					// An empty signStructType selects the call without a structure type. A
					// non-empty one passes it with the extension field text.
					if ((signStructType == null) || ("".equals(signStructType))) {
						sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(hashAlg, 1, signatureData, dataHash, businessUserID, 0);
					} else {
						LogHelper.e("-----1---->>", "attach   p7");
						sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 1, signatureData, dataHash, businessUserID,
								signStructType, "扩展字段");
					}
				}
			}else{
				if ((signStructType == null) || ("".equals(signStructType))) {
					sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 1, signatureData, dataHash, businessUserID, 0);
				} else {
					sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 1, signatureData, dataHash, businessUserID,
							signStructType, "扩展字段");
				}
			}
		}
		else if ("2".equals(flag)) {
			LogHelper.e("--------->>","非标准签名的核心流程");
			LogHelper.e("----1----->>","---"+hashAlg);
			LogHelper.e("----2----->>","---"+signContentByte);
			LogHelper.e("----3----->>","---"+dataHash);
			LogHelper.e("----4----->>","---"+businessUserID);
			LogHelper.e("----5----->>","---"+0);
			if ((signStructType == null) || ("".equals(signStructType))) {

				sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 2, signContentByte, dataHash, businessUserID, 0);
			}
			else{
				sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(hashAlg, 2, signContentByte, dataHash, businessUserID, signStructType, "扩展字段");
			}

		}
		LogHelper.e("sign",""+sign);
		// On failure the caller gets -7 first, then the dialog is closed, then the failure is
		// written to the user log.
		if(sign==null){
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShieldInterface.callback(netResult);
			processFinish(context);
			if ("1".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", hashAlg + "1" + signContentByte + dataHash + businessUserID + 0, "" + sign, "标准签名失败");
			else if("2".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", hashAlg + "2" + signContentByte + dataHash + businessUserID + 0, "" + sign, "非标准签名失败");
		}
		else{
			LogHelper.e("---------------->>","签名后取证书"+businessUserID);
			String str = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId,0,businessUserID);
			// For apply or update, a downloaded certificate replaces the one read from the SDK.
			// This only happens when the download string is non-empty.
			if (("apply".equals(operateFlag)) || ("update".equals(operateFlag))) {
				if ((signCertDownload != null) && (!"".equals(signCertDownload))) {
					str = signCertDownload;
				}
			}
			// The signature serial is the platform code followed by the current time in
			// milliseconds.
			String str1 = securePreOperate.getPlatCode(businessUserID + "platFormId") + System.currentTimeMillis();
			netResult.setResultCode("0");
			// On success the result description carries the encrypted hash, not a message text.
			String str2 = securePreOperate.encrypt(dataHash);
			netResult.setResultDesc(str2);
			// 2 is Base64.NO_WRAP, so the encoded signature contains no line breaks.
			netResult.setSignData(Base64.encodeToString(sign, 2));
			netResult.setSignCert(str);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(str1);
			resultForShieldInterface.callback(netResult);
			processFinish(context);
			if ("1".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", hashAlg + "1" + signContentByte + str2 + businessUserID + 0, "" + sign, "标准签名成功");
			else if("2".equals(flag))
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", hashAlg + "2" + signContentByte + str2 + businessUserID + 0, "" + sign, "非标准签名成功");
		}

	}

	@Override
	public void signatureByHash(byte[] aDataHash, int hashAlgorithmFlag,
			String userIdentification, final String businessCode,
			String businessType, String serialNumber,  String pin,final ResultForShieldInterface resultForShieldInterface) {
		// One NetResultVo is reused for every call on this instance. Fields set by an earlier call
		// stay on it unless overwritten. Each validation failure below reports -3 with its own
		// message.
		netResult.setResultCode("-3");
		// A null argument throws NullPointerException here instead of reaching the callback.
		// Allowed lengths are 1–32 for the user ID, 1–10 for the business code, 1–2 for the type
		// and 1–32 for the serial number.
		if (aDataHash.length == 0) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (hashAlgorithmFlag==0) {
			netResult.setResultDesc("杂凑算法字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (userIdentification.length() > 32||userIdentification.length()==0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (businessCode.length() > 10||businessCode.length()==0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (businessType.length() > 2||businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShieldInterface.callback(netResult);
		} else if (serialNumber.length() > 32||serialNumber.length()==0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShieldInterface.callback(netResult);
		} else {
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			businessUserID=userIdentification;
			// Cleared so a certificate downloaded during an earlier request cannot be returned for
			// this one.
			signCertDownload = "";
			signContentByte=aDataHash;
			businessNo=serialNumber;
			// These static copies are what recordUserLog reads when it logs the result.
			Variables.BusinessCode=businessCode;
			Variables.businessUserID=userIdentification;
			// The steps run strictly in order: version, init, platform account, login, then
			// signing. Each failure forwards the service's result and closes the dialog.
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					LogHelper.e("-----检测sdk版本号---->>","成功");
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo netResultVo) {
							LogHelper.e("-----初始化sdk---->>","成功");
							externalITFService.checkPlatCode(userIdentification,new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getSuccessResult(NetResultVo netResultVo) {
									LogHelper.e("----检测平台账号---->>","成功");
									externalITFService.userLoginForSignature(userIdentification, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo netResultVo) {
											LogHelper.e("----鉴权---->>","成功");
											mServiceTime = netResultVo.getSystemTime();
											LogHelper.e("----获取证书---->>","成功");
											operateFlag = netResultVo.getOperateFlag();

											signaturepart(aDataHash,"2", pin, resultForShieldInterface);
										}

										@Override
										public void getFailResult(NetResultVo netResultVo) {
											resultForShieldInterface.callback(netResultVo);
											processFinish(context);
										}
									});
								}

								@Override
								public void getFailResult(NetResultVo netResultVo) {
									resultForShieldInterface.callback(netResultVo);
									processFinish(context);
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo netResultVo) {
							resultForShieldInterface.callback(netResultVo);
							processFinish(context);
						}
					});
				}

				@Override
				public void getFailResult(NetResultVo netResultVo) {
					resultForShieldInterface.callback(netResultVo);
					processFinish(context);
				}


			});

		}
	}

	@Override
	public void asyEncrypt(String userIdentification, final String businessCode,final int algorithm, final int encryptFlag, final byte[] asyKey, final byte[] input,
                              final ResultForShieldInterface cInterface) {
		// These fields are set before validation because asyCheckParams reads them instead of
		// taking parameters.
		this.businessUserID=userIdentification;
		this.businessCode=businessCode;
		this.algorithm=algorithm;
		this.encryptFlag=encryptFlag;
		this.asyKey=asyKey;
		this.input=input;
		LogHelper.e("logs","进入非对称加密流程>>");
		asyCheckParams(1,input,cInterface,"");

	}


	@Override
	public void asyDecrypt(String userIdentification, final String businessCode,final int algorithm, byte[] enData, String pin,
                              final ResultForShieldInterface cInterface) {
		// Decryption leaves encryptFlag and asyKey as they are. asyCheckParams checks those only
		// for flag 1.
		this.businessUserID=userIdentification;
		this.businessCode=businessCode;
		this.algorithm=algorithm;
		this.input=enData;
		LogHelper.e("logs","进入非对称解密流程>>");
		asyCheckParams(2,enData,cInterface,pin);
	}

	/**
	 * Validates the asymmetric parameters (flag 1 = encrypt, 2 = decrypt), then runs the
	 * version/init/account/login/business checks before handing over to asypart.
	 */
	private void asyCheckParams(final int flag, byte[] input, final ResultForShieldInterface cInterface, final String pin) {
		if (businessUserID == null || businessUserID.equals("")) {
			cInterface.callback(returnResultasy(1, "参数错误：业务用户标识字段不正确", "-3", null));
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			cInterface.callback(returnResultasy(1, "参数错误：业务编号字段不正确", "-3", null));
			return;
		}
		if (algorithm != 101 && algorithm != 103) {
			cInterface.callback(returnResultasy(1, "参数错误：算法标识字段不正确", "-3", null));
			return;
		}
		// The encryptFlag, key and content checks apply only to encryption. Decryption input is
		// not checked for emptiness.
		if (flag == 1 && encryptFlag != 1 && encryptFlag != 2) {
			cInterface.callback(returnResultasy(1, "参数错误：加密标识字段不正确", "-3", null));
			return;
		}
		if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
			cInterface.callback(returnResultasy(1, "参数错误：公钥/证书字段不正确", "-3", null));
			return;
		}
		if (flag == 1 && (input == null || input.length == 0)) {
			cInterface.callback(returnResultasy(1, "参数错误：加密内容字段不正确", "-3", null));
			return;
		}
		LogHelper.e(TAG, "参数检验通过，开始初始化>>");
		this.input = input;
		showNonTextRoundProcessDialog(context);
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				LogHelper.e("-----检测sdk版本号---->>","成功");
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						LogHelper.e("-----sdk初始化---->>","成功");
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo netResultVo) {
								LogHelper.e("-----检测平台账号---->>","成功");
								externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getFailResult(NetResultVo netResultVo) {
										cInterface.callback(netResultVo);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(NetResultVo netResultVo) {
										userCode = netResultVo.getUserCode();
										userName = netResultVo.getUserName();
										mServiceTime = netResultVo.getSystemTime();
										externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
											@Override
											public void getSuccessResult(NetResultVo netResultVo) {
												LogHelper.e("----业务资料查询接口---->>","成功");
												// These statics are shared by every instance and are
												// read later by signatureData.
												AlgFlag = netResultVo.getAlgFlag();
												CAFlag = netResultVo.getCAFlag();
												PubKeyType = netResultVo.getPubKeyType();
												asypart(flag, cInterface, pin);
											}

											@Override
											public void getFailResult(NetResultVo netResultVo) {
												cInterface.callback(netResultVo);
												processFinish(context);
											}
										});
									}
								});
							}

							@Override
							public void getFailResult(NetResultVo netResultVo) {
								cInterface.callback(netResultVo);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo netResultVo) {
						cInterface.callback(netResultVo);
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo netResultVo) {
				cInterface.callback(netResultVo);
				processFinish(context);
			}
		});
	}





	private static Context context;
	private static SecurePreOperate securePreOperate;
	private String signCertDownload="";
	private String signStructType = "";
	/**
	 * Created when the instance is built, using whatever the static context holds at that moment.
	 */
	private ExternalITFService externalITFService= (serviceFactory=ServiceFactoryImpl.getInstance(context)).getExternalITFService(netSwitch);
	private NetResultVo netResult = new NetResultVo();

	public static String PubKeyType = "";
	public static String AlgFlag = "";
	public static String CAFlag = "";
	private String TAG="SecurityServiceImpl";

}
