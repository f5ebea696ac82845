package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * @Description: 安全服务实现类
 */
public class SecurityServiceImplLocal implements SecurityService {
	/**
	 * This initializer also stores the shared factory in the static serviceFactory field, which
	 * the next two field initializers read. Keep it declared first, or serviceFactory will still
	 * be null when they run.
	 */
	private ExternalITFService externalITFService = (SecurityServiceImplLocal.serviceFactory = ServiceFactoryImpl.getInstance(SecurityServiceImplLocal.context))
			.getExternalITFService(this.netSwitch);
	private SecuritySDKService securitySDKService = SecurityServiceImplLocal.serviceFactory.getSecuritySDKService(this.sdkSwitch);
	private ViewService viewService = SecurityServiceImplLocal.serviceFactory.getViewService(this.viewSwitch);
	private static SecurePreOperate securePreOperate;
	private String businessCode;
	private String businessUserID;
	public static String appId = "";
	private String EquipmentID;
	private int algorithm;
	private String cert;
	private String userName;
	private UserVo userVo; // 个人信息
	private EntVo entVo; // 企业信息
	private static Context context;
	private String applyNum;
	private Context resetPinContext;
	
	/**
	 * Shows the set-PIN screen. On success it builds a certificate subject, deletes the stored
	 * container's certificate and generates a new CSR under the new PIN. rInterface is not called
	 * when PIN entry fails.
	 */
	@Override
	public void resetPin(final ResultForShieldInterface rInterface) {
		LogHelper.e("----密码重置---->>", "业务编号："+businessCode+"---业务用户标识："+businessUserID+"---设备id:"+EquipmentID);
		viewService.showSetPinActivity(resetPinContext,new SetPinActivityInterface() {
			@Override
			public void callBackSucess(Context subjectContext,InputPinActivityCallBackResultVo resultVo) {
				String commonName = "";
				String subject = "";
				String organizationalUnitName = "";
				String organizationalUnitNames = "";
				String organizationName = "";
				String localityName = "";
				String stateOrProvinceName = "";
				String countryName = "";
				// User data takes precedence over enterprise data. If both are null, the subject
				// is only "countryName,CN".
				if (userVo != null) {
					commonName = userVo.getUserName();
					organizationalUnitName = userVo.getUnit();
					organizationName = userVo.getOrg();
					localityName = userVo.getCity();
					stateOrProvinceName = userVo.getProvince();
					countryName = userVo.getCountryName();

				} else if (entVo != null) {
					commonName = entVo.getEntCreditCode();
					entVo.getEntEmail();
					// In the enterprise branch, the city fills organizationalUnitName and the
					// province fills organizationName.
					organizationalUnitName = entVo.getEntCity();
					String str = entVo.getEntAdress();
					LogHelper.e("Unit", str);
					if (!str.isEmpty()) {
						// Each comma-separated part of the address becomes its own entry. For
						// example, "a,b" becomes
						// "organizationalUnitName,a;organizationalUnitName,b;".
						String strings[] = str.split("[,]");
						for (int i = 0; i < strings.length; i++) {
							organizationalUnitNames = organizationalUnitNames + "organizationalUnitName,"
									+ strings[i] + ";";
						}
					}

					organizationName = entVo.getEntProvince();
					countryName = entVo.getEntCountry();
				}
				// Entries are appended only when non-null and non-empty, each ending in ";". The
				// "".equals order keeps a null value from throwing.
				if (commonName != null && !"".equals(commonName))
					subject = subject + "commonName," + commonName + ";";

				if (organizationalUnitName != null && !"".equals(organizationalUnitName))
					subject = subject + "organizationalUnitName," + organizationalUnitName + ";";

				if (organizationName != null && !"".equals(organizationName))
					subject = subject + "organizationName," + organizationName + ";";

				if (!"".equals(organizationalUnitNames))
					subject = subject + organizationalUnitNames;
				if (localityName != null && !"".equals(localityName))
					subject = subject + "localityName," + localityName + ";";

				if (stateOrProvinceName != null && !"".equals(stateOrProvinceName))
					subject = subject + "stateOrProvinceName," + stateOrProvinceName + ";";
				// countryName always comes last, without a trailing ";", and defaults to CN. For
				// example: "commonName,A;organizationName,B;countryName,CN".
				if (countryName != null && !"".equals(countryName))
					subject = subject + "countryName," + countryName;
				else
					subject = subject + "countryName," + "CN";
				LogHelper.e("subject", subject);

				// These keys must match the ones getCert(..., equipmentId, ...) reads: equipment
				// id + user id + "ContainerId".
				String newContainerID=securePreOperate.getPlatCode(EquipmentID+businessUserID+"ContainerId");
				String newAlgorithm=securePreOperate.getPlatCode(EquipmentID+businessUserID+"CSRalgorithm");
				try {
					// If the stored value is not a number, algorithm keeps its previous value and
					// the CSR is still generated with it.
					algorithm=Integer.parseInt(newAlgorithm);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
					LogHelper.e("获取算法失败","error");
				}
				// The old certificate is removed before the new CSR exists. The result code is
				// only logged, so generation continues even if deletion fails.
				int resultCode = securitySDKService.delCertByCId(Variables.appId,newContainerID);
				LogHelper.e("----删除旧csr结果码--->>>",resultCode+"");
				((SetPinActivity) subjectContext).finish();
				// Final copy of subject so the anonymous callback below can capture it.
				String subjectForRecordLog = subject;
				createCSRNEW(subject, newContainerID, resultVo.getPin(),new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo resultVo) {
						resultVo.setEquipmentID(EquipmentID);
						rInterface.callback(resultVo);
						ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",subjectForRecordLog,resultVo.getPubkey(),"密码重置成功");
					}
					@Override
					public void getFailResult(NetResultVo resultVo) {
						rInterface.callback(resultVo);
					}
				});
			}
			@Override
			public void callBackFail(Context subjectContext,InputPinActivityCallBackResultVo resultVo) {
			}
		});
	}
	
	/**
	 * Reports through exactly one of result's success or fail paths. Failures use code "-13" and
	 * are also written to the user log.
	 */
	private void createCSRNEW(final String subject, String containerId, String pin,final ExternalITFServiceNormalImpl.NetResult result) {
		final NetResultVo vo = new NetResultVo();
		ResultVo resultVo=null;
		try{
		LogHelper.e("------csrinput--1-------》", Variables.appId);
		LogHelper.e("------csrinput--2-------》", algorithm+"...");
		// the PIN itself is never written to the log
		LogHelper.e("------csrinput--3-------》", "***");
		LogHelper.e("------csrinput--4-------》", containerId);
		LogHelper.e("------csrinput--5-------》", subject);
		// Uses the algorithm field, which resetPin sets just before this call.
		resultVo=securitySDKService.generateCSR(Variables.appId, algorithm, pin, containerId, subject, 1);
		LogHelper.e("resultVo",resultVo.getResultCode()+"");
		LogHelper.e("resultVo",resultVo.getPublicKey()+"");
		if (resultVo.getResultCode() == 0 ) {
			// The CSR, not getPublicKey, is what travels to the caller as pubkey.
			String publicKey = resultVo.getCsr();
			LogHelper.e("------------ publicKey---》", publicKey);
			vo.setResultCode("0");
			vo.setResultDesc("密码重置成功");
			vo.setPubkey(publicKey);
			result.getSuccessResult(vo);
		} else {
			vo.setResultCode("-13");
			vo.setResultDesc("密码重置失败!");
			result.getFailResult(vo);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,resultVo.getResultCode()+"","密码重置失败");
		}
		} catch (Exception e) {
			e.printStackTrace();
			vo.setResultCode("-13");
			vo.setResultDesc("密码重置失败");
			result.getFailResult(vo);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,"密码重置失败(catch异常)","密码重置失败");
		}
	}
    @Override
	public void getCert(final String businessUserID, final String businessCode, int certType, final ResultForShieldInterface rInterface) {
		final NetResultVo netResultVo = new NetResultVo();
		//检查参数
		if(businessUserID==null||businessUserID.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if (certType!=1&&certType!=0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		// Stored statically as well, because recordUserLog calls read Variables.BusinessCode and
		// Variables.businessUserID.
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				// When no equipment id has been set yet, the business user id is used in its
				// place.
				if (Variables.CipherEquipmentID==null||Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}
				String containerId=securePreOperate.getPlatCode(businessUserID+"platFormId");
				LogHelper.e("platCode",containerId);
				// A missing platform code means no certificate exists for this user, reported as
				// "-6".
				if ("".equals(containerId)||containerId==null) {
					netResultVo.setResultCode("-6");
					netResultVo.setResultDesc("证书不存在");
					rInterface.callback(netResultVo);
					return;
				}
				String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
				String applyNumUpdate=securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
				// && binds tighter than ||, so a non-empty value in either apply-number entry
				// counts as "certificate does not exist".
				if (!"".equals(applyNum)&&applyNum!=null||!"".equals(applyNumUpdate)&&applyNumUpdate!=null) {
					netResultVo.setResultCode("-6");
					netResultVo.setResultDesc("证书不存在");
					rInterface.callback(netResultVo);
					return;
				}
				LogHelper.e("appid",Variables.appId+"~~~~");
				// This overload looks the certificate up by business user id; the equipment-id
				// overload uses the stored container id.
				String cert=SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId,certType,businessUserID);
				// A null certificate from the SDK is reported as "-29".
				if (cert==null) {
					netResultVo.setResultCode("-29");
					netResultVo.setResultDesc("获取证书失败");
					rInterface.callback(netResultVo);
					return;
				}
				netResultVo.setResultCode("0");
				netResultVo.setResultDesc("获取成功");
				if (1==certType) {
					netResultVo.setEncCert(cert);
				}else{
					netResultVo.setSignCert(cert);
				}
				
				rInterface.callback(netResultVo);
			}
			
			@Override
			public void getFailResult(NetResultVo vo) {
				rInterface.callback(vo);
				processFinish(context);
			}
		});
		 
	}
    
    @Override
    public void getCert(final String businessUserID, final String businessCode, final int certType, final String equipmentId, final ResultForShieldInterface rInterface) {
		final NetResultVo netResultVo = new NetResultVo();
		//检查参数
		if(businessUserID==null||businessUserID.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if (certType!=1&&certType!=0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		if(equipmentId==null||equipmentId.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
			rInterface.callback(netResultVo);
			return;
		}
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		// Every callback path below calls processFinish, so the dialog is closed whatever the
		// outcome.
		showNonTextRoundProcessDialog(context);
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			
			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				String containerId=securePreOperate.getPlatCode(equipmentId+businessUserID+"ContainerId");
				if (containerId==null||containerId.equals("")) {
					netResultVo.setResultCode("-6");
					netResultVo.setResultDesc("证书不存在");
					rInterface.callback(netResultVo);
					processFinish(context);
					return;
				}
				// The dialog is closed before the certificate read, so a "-29" path needs no
				// further processFinish.
				processFinish(context);
				String cert=SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId,certType,containerId);
				if (cert==null) {
					netResultVo.setResultCode("-29");
					netResultVo.setResultDesc("获取证书失败");
					rInterface.callback(netResultVo);
					return;
				}
				netResultVo.setResultCode("0");
				netResultVo.setResultDesc("获取成功");
				
				if (1==certType) {
					netResultVo.setEncCert(cert);
				}else{
					netResultVo.setSignCert(cert);
				}
				
				rInterface.callback(netResultVo);
			}
			
			@Override
			public void getFailResult(NetResultVo vo) {
				processFinish(context);
				// Code and description are copied into this method's result object rather than
				// passing vo on.
				netResultVo.setResultCode(vo.getResultCode());
				netResultVo.setResultDesc(vo.getResultDesc());
				rInterface.callback(netResultVo);
			}
		});
	}
    
    
    @Override
	public void generateElectronicSign(String SignerName,
			String signerId, String fileNames, String businessType,
			String hashAlg, byte[] headData, String imageType,
			int imageWidth, int imageHeight, String singWords, Integer posx,
			Integer posy, ResultForShieldInterface rInterface) {
	}
    
    @Override
	public void verifyElectronicSign(String fileName, String signatureValue,
			int pageNumber, int seq, byte[] data,
			ResultForShieldInterface rInterface) {
	}

	@Override
	public byte[] SOF_Base64Decode(String str) throws Exception {
		return null;
	}

	@Override
	public String SOF_Base64Encode(byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_DestroySymmKey(long iKeyID) throws Exception {
		return false;
	}

	@Override
	public String SOF_GenRandom(int iRandomLen) throws Exception {
		return null;
	}

	@Override
	public String SOF_GenSymmKey(String strAlgName) throws Exception {
		return null;
	}

	@Override
	public long SOF_GetSymmKeyID(int iIndex, String strPassword) throws Exception {
		return 0;
	}

	@Override
	public byte[] SOF_EnvelopeDecrypt(byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_EnvelopeEncrypt(String strSignCert, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_EnvelopeEncryptFromFile(String strSignCert, String strSrcPath, String strDstPath) throws Exception {
		return false;
	}

	@Override
	public boolean SOF_EnvelopeDecryptFromFile(String strSrcPath, String strDstPath) throws Exception {
		return false;
	}

	@Override
	public String SOF_SignData(String strUserName, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_VerifySignedDataByP7(String strSignedData) throws Exception {
		return false;
	}

	@Override
	public byte[] SOF_EncryptData(long iKeyID, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_DecryptData(long iKeyID, byte[] bContent) throws Exception {
		return null;
	}

	@Override
	public String SOF_CertEncryptData(String strSignCert, byte[] strContent) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_CertDecryptData(int iPrivateKeyPos, String strSrcData) throws Exception {
		return null;
	}
}
