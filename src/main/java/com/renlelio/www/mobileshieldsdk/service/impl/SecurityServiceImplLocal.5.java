package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService {
	private String TAG = "SecurityServiceImpl";
	private String businessCode;
	private int algorithm;
	private byte[] input;
	private String cert;
	private byte[] sign;
	private ResultVo checkresult;
	private String handlerResult = "0";
	private String handlerDesc = "";
	private String handlerInput = "input is null";
	private String handlerOutput = "output is null";
	private static ServiceFactory serviceFactory;
	private static Context context;
	private ExternalITFService externalITFService = (serviceFactory = ServiceFactoryImpl.getInstance(context))
			.getExternalITFService(netSwitch);
	private SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
	private String signStructType;
	private static SecurePreOperate securePreOperate;
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";
	private NetResultVo netResult = new NetResultVo();

	//解密cms p7 信封
	private void ParseP7EnvelopedData(byte[] pkcs7Envelope,String userPin,ResultForShieldInterface callBack){
		LogHelper.e(TAG, "pkcs7Envelope："+Base64.encodeToString(pkcs7Envelope, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID："+Variables.businessUserID);
		byte[] source = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID,userPin, pkcs7Envelope);
		if(source != null){
			netResult.setResultCode("0");
			String netResultDesc1 = securePreOperate.encrypt(userPin);
			netResult.setResultDesc(netResultDesc1);//获取加密结果
			netResult.setDecData(source);//拆解结果
			callBack.callback(netResult);
			processFinish(context);//解密结束
		}else{
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			callBack.callback(netResult);
			processFinish(context);//解密结束
		}
	}
	// 对称加密结果
	private static byte[] enpassWord;
	// 对称解密结果
	private static byte[] depassWord;

	private int encryptFlag;
	private  String businessUserID; //业务用户标识
	private byte[] asyKey; //加密证书 or 公钥

	// 加密
	private void encrypt(Context baseService,int requestId,
			ResultForShieldInterface resultForShieldInterface) {
		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);
			try {
			byte[] encData = null;
				if(encryptFlag ==1){
					encData = securitySDKService.asyEncrypt(algorithm, asyKey, input);
				}else if(encryptFlag==2){
					encData = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
				}
				
				LogHelper.e(TAG, "加密结果------->>"+encData);
				if (!"".equals(encData) && encData != null) {
					LogHelper.e(
							TAG,
							"非对称解密,加密密文---->>"
									+ new String(encData)
									+ "-----base64.encode---->>"
									+ Base64.encodeToString(encData,
											Base64.NO_PADDING | Base64.NO_WRAP));
					resultForShieldInterface.callback(returnResultasy(requestId,"加密成功",
							"0", encData));
					processFinish(baseService);
				} else {
					resultForShieldInterface.callback(returnResultasy(requestId,"加密失败",
							"-1", null));
					processFinish(baseService);
				}
			} catch (Exception e) {
				LogHelper.e(TAG, "error------->>" + e);
				resultForShieldInterface.callback(returnResultasy(requestId,"系统异常",
						"-4", null));
				processFinish(baseService);
			}
	}

	// 解密
	public void decrypt(Context baseService,String userPin,
			int requestId,ResultForShieldInterface resultForShieldInterface) {
		LogHelper.e(TAG, "进入非对称解密");
		LogHelper.e(
				TAG,
				"非对称解密,待解密原文---->>"
						+ new String(input)
						+ "-----base64.encode---->>"
						+ Base64.encodeToString(input,
								Base64.NO_PADDING | Base64.NO_WRAP));
		try {
			byte[] decData = securitySDKService.asyDecrypt(algorithm,
					input, userPin, businessUserID);
			LogHelper.e("解密", decData+"");
			if (!"".equals(decData) && decData != null) {
				LogHelper.e(
						TAG,
						"非对称解密,解密后原文---->>"
								+ new String(decData)
								+ "-----base64.encode---->>"
								+ Base64.encodeToString(decData,
										Base64.NO_PADDING | Base64.NO_WRAP));
				String netResultDesc = securePreOperate.encrypt(userPin);
				resultForShieldInterface.callback(returnResultasy(requestId,netResultDesc,
						"0", decData));
				processFinish(baseService);//解密结束
			} else {
				resultForShieldInterface.callback(returnResultasy(requestId,"解密失败",
						"-1", null));
				processFinish(baseService);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultForShieldInterface.callback(returnResultasy(requestId,"系统异常",
					"-4", null));
			processFinish(baseService);
		}
	}

	@Override
	public SymResultVo symEncrypt(String businessUserID,
			String businessCode, int algorithm, int cipher_tag,byte[] iv, byte[] symmKey, byte[] sour) {
		SymResultVo symResult = new SymResultVo();
		if (sour == null || sour.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symmKey == null
				|| symmKey.length == 0) {		
			symResult.setResultCode("-3");
			symResult.setResultDesc("参数错误");
			LogHelper.e("", "1");
			return symResult;
		}
		try {
			enpassWord = serviceFactory.getSecuritySDKService(					
					ConstantPartOfURL.sdk_switch).symEncrypt(
					202, 111, new byte[16], symmKey,sour);
			LogHelper.e("加密",
					android.util.Base64.encodeToString(enpassWord, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
			if (!"".equals(enpassWord) && enpassWord != null) {
				
				LogHelper.e("", "jinqu");
				symResult.setResultCode("0");
				symResult.setResultDesc("成功");
				symResult.setEncData(enpassWord);
				
				handlerResult = "0";
				handlerDesc = "对称加密成功";
				handlerInput = android.util.Base64.encodeToString(sour, android.util.Base64.NO_WRAP);
				handlerOutput = android.util.Base64.encodeToString(enpassWord,
						android.util.Base64.NO_WRAP);
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;

			} else {
				
				symResult.setResultCode("-1");				
				symResult.setResultDesc("加密失败");
				symResult.setEncData(enpassWord);
				handlerResult = "1";
				handlerDesc = "对称加密失败";
				handlerInput = android.util.Base64.encodeToString(sour, android.util.Base64.NO_WRAP);
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;
			}
		} catch (Exception e) {
			LogHelper.e("", "2");
			symResult.setResultCode("-1");
			symResult.setResultDesc("加密失败");
			return symResult;
		}
	}

	@Override
	public SymResultVo symDecrypt(String businessUserID,
			String businessCode, int algorithm, int cipher_tag,byte[] iv, byte[] symmKey, byte[] encData) {
		SymResultVo symResult = new SymResultVo();
		if (encData == null || encData.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symmKey == null
				|| symmKey.length == 0) {
			
			symResult.setResultCode("-3");
			symResult.setResultDesc("参数错误");
			return symResult;
		}	
		try {
			depassWord = serviceFactory.getSecuritySDKService(
					ConstantPartOfURL.sdk_switch).symDecrypt(
					202, 111, new byte[16], symmKey,encData);
			LogHelper.e("解密", depassWord + "");
			if (!"".equals(depassWord) && depassWord != null) {
				
				symResult.setResultCode("0");
				symResult.setResultDesc("成功");
				symResult.setDecData(depassWord);
				
				handlerResult = "0";
				handlerDesc = "对称解密成功";
				handlerInput = android.util.Base64.encodeToString(encData, android.util.Base64.NO_WRAP);
				handlerOutput = android.util.Base64.encodeToString(depassWord,
						android.util.Base64.NO_WRAP);
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;
			} else {
				
				symResult.setResultCode("-1");				
				symResult.setResultDesc("解密失败");
				symResult.setDecData(depassWord);
				
				handlerResult = "1";
				handlerDesc = "对称解密失败";
				handlerInput = android.util.Base64.encodeToString(encData, android.util.Base64.NO_WRAP);
				Message msg = new Message();
				msg.what = 1009;
				myHandler.sendMessage(msg);
				return symResult;
			}
		} catch (Exception e) {			
			symResult.setResultCode("-1");				
			symResult.setResultDesc("解密失败");
			return symResult;
		}
	}

	@Override
	public String getVersion() {
		return ConstantPartOfURL.sdk_version;
	}

	@Override
	public void getHash(String businessUserID, String businessCode,
			String algorithm, byte[] input,
			ResultForShieldInterface resultForShieldInterface) {
		final NetResultVo netResult = new NetResultVo();
		netResult.setResultCode("-3");
		
		if (businessUserID == null || businessUserID.equals("")) {
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if(!("301").equals(algorithm)&&!("302").equals(algorithm)&&!("303").equals(algorithm)&&!("304").equals(algorithm) ){
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (input == null || input.length == 0) {
			netResult.setResultDesc("参数错误: 摘要原文为空");
			resultForShieldInterface.callback(netResult);
			return;
		}
		showNonTextRoundProcessDialog(context);
		
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm = Integer.parseInt(algorithm);
		this.input = input;
		externalITFService
				.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
							Variables.CipherEquipmentID = businessUserID;
						}
						getHash(algorithm,input, resultForShieldInterface);
						processFinish(context);
					}

					@Override
					public void getFailResult(NetResultVo result) {
						resultForShieldInterface.callback(result);
						processFinish(context);
					}
				});	
	}
	
	private void getHash(String algorithm,
			byte[] input, ResultForShieldInterface resultForShieldInterface) {
		byte[]  hash = serviceFactory.getSecuritySDKService(
				ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm),
				input);
		if (hash == null || hash.length == 0) {
			resultForShieldInterface.callback(returnResult(
					"摘要错误", 
					"1", null));
			
			handlerResult = "1";
			handlerDesc = "摘要失败";
			handlerInput = android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
			
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			return;
		} else {
			
			resultForShieldInterface.callback(returnResult(
					"成功", 
					"0",
					Base64.encode(hash,Base64.NO_WRAP )));
			
			handlerResult = "0";
			handlerDesc = "摘要成功";
			handlerInput = android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
			handlerOutput = android.util.Base64.encodeToString(hash, android.util.Base64.NO_WRAP);
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			return;
		}
	}
	
	@Override
	public byte[] getHash(int algorithm, byte[] inData) {
		return serviceFactory.getSecuritySDKService(
				ConstantPartOfURL.sdk_switch).getHash(algorithm, inData);
	}

	@Override
	public void verifySignature(String businessUserID,
			String businessCode, int algorithm, byte[] input, String cert,
			byte[] sign,String signStructType,
			ResultForShieldInterface resultForShieldInterface) {
		final NetResultVo netResult = new NetResultVo();
		netResult.setResultCode("-3");
		if (businessUserID == null || businessUserID.equals("")) {			
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (103 != algorithm && 101 != algorithm) {
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (input == null || input.length <= 0) {
			netResult.setResultDesc("参数错误：签名原文字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (cert == null || cert.equals("")) {
			netResult.setResultDesc("参数错误：X509证书字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		if (sign == null || sign.length <= 0) {
			netResult.setResultDesc("参数错误：签名值字段不正确");
			resultForShieldInterface.callback(netResult);
			return;
		}
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm = algorithm;
		this.input = input;
		this.cert = cert;
		this.sign = sign;
		Variables.BusinessCode = businessCode;
		Variables.businessUserID =businessUserID;
		this.signStructType = signStructType;
		AlgFlag = Variables.AlgFlag;
		CAFlag = Variables.CAFlag;
		PubKeyType = Variables.PubKeyType;
		LogHelper.e("--------->>", "流程提示1");
		LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
		LogHelper.e("-----验签入参--证书--->>", cert);
		LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
		LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
		externalITFService
				.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
							Variables.CipherEquipmentID = businessUserID;
						}
						int code;
						if("".equals(signStructType)){
							code = serviceFactory.getSecuritySDKService(
									ConstantPartOfURL.sdk_switch).verifySignature(algorithm,cert, input, sign);
						}else{//广西sdk 验证方法
							LogHelper.e("---------->","广西so验签");
							code = serviceFactory.getSecuritySDKService(
									ConstantPartOfURL.sdk_switch).verifySignature(algorithm,
									cert, input, sign,signStructType,"扩展字段");
						}
						
						if (code == 0) {
							netResult.setResultDesc("验签成功");
							netResult.setResultCode("0");
							resultForShieldInterface.callback(netResult);
							processFinish(context);
						} else {
							netResult.setResultDesc("验签失败");
							netResult.setResultCode("1");
							resultForShieldInterface.callback(netResult);
							processFinish(context);
						}
					}

					@Override
					public void getFailResult(NetResultVo result) {
						resultForShieldInterface.callback(result);
						processFinish(context);
					}
				});		
	}
	

	private String checkPin(String userPin, String businessUserID) {
		int num = securePreOperate.getInputPinNum(businessUserID
				+ "pin");
		try {
			checkresult = securitySDKService.checkPin(userPin, businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode()
					+ "-----" + checkresult.getResidueTime());
			return "验pin失败";
		}
		if (checkresult.getResultCode() == -50) {// pin锁定状态码
			num = num + 1;
			securePreOperate.setInputPinNum(
					businessUserID + "pin", num);
			return "pin已锁";
		} else if (checkresult.getResultCode() == 0) {// pin验证成功
			securePreOperate.setInputPinNum(
					businessUserID + "pin", 0);
			return "0";
		} else if (checkresult.getResultCode() == -13) {// pin验证失败
			num = securePreOperate.getInputPinNum(businessUserID
					+ "pin") + 1;
			securePreOperate.setInputPinNum(
					businessUserID + "pin", num);
			return "pin码错误";
		} else {
			return "";
		}
	}

	private  String checkPin(String userPin) {
		int num = securePreOperate.getInputPinNum(businessUserID
                    +"pin");
		try {
			checkresult = securitySDKService.checkPin(userPin, businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode()+"-----"+checkresult.getResidueTime());
			return "验pin失败";
		}
		if (checkresult.getResultCode() == -50) {// pin锁定状态码
			num = num + 1;
			 securePreOperate.setInputPinNum(businessUserID
                     +"pin", num);
			return "pin已锁";
		} else if (checkresult.getResultCode() == 0) {// pin验证成功
			 securePreOperate.setInputPinNum(businessUserID
                     +"pin", 0);
			return "0";
		} else if (checkresult.getResultCode() == -13) {// pin验证失败
			num = securePreOperate.getInputPinNum(businessUserID
					+"pin") + 1;
			 securePreOperate.setInputPinNum(businessUserID
                     +"pin", num);
			return "pin码错误";
		}else{
			return "";
		}
	}

	
}
