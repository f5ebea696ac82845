package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.util.Arrays;

/**
 * Runs the PDF e-signature flow as a chain of async server calls and UI steps. Each stage starts
 * only when the previous one succeeds. Every failure sends exactly one result to the caller and
 * then calls processFinish.
 */
public class SecurityServiceImpl implements SecurityService {

	private String TAG = "SecurityServiceImpl";
	private static ServiceFactory serviceFactory;
	private static Context context;
	/**
	 * Field order matters: this initializer stores the factory in the static serviceFactory, and
	 * the two fields below read it. It uses whatever the static context holds when the instance is
	 * built.
	 */
	private ExternalITFService externalITFService = (SecurityServiceImpl.serviceFactory = ServiceFactoryImpl.getInstance(SecurityServiceImpl.context))
			.getExternalITFService(netSwitch);
	private SecuritySDKService securitySDKService = SecurityServiceImpl.serviceFactory.getSecuritySDKService(sdkSwitch);
	private ViewService viewService = SecurityServiceImpl.serviceFactory.getViewService(viewSwitch);
	private String businessUserID;// 业务用户标识
	private String businessCode;// 业务编号
	private static SecurePreOperate securePreOperate;

	/**
	 * Set by busQuery in generateElectronicSign. They are static, so all instances share them and
	 * the latest query's values win.
	 */
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";
	public static String appId = "";


	@Override
	public void generateElectronicSign(final String busUserID, final String busCode, final String keyWord, final String moveType,
									   final String searchOrder, final byte[] pdfBty, final String fileType,
									   final int signDigestAlg, final int signatureAlg, final String signSeal,
									   final Integer offsetSize, final Integer heightOffsetSize, final ResultForShieldInterface resultForShield) {


		// One result object serves every locally produced failure. It starts as "-3" (parameter
		// error), and later paths overwrite the code: "-6" for no certificate, "-4" for a user
		// cancel or a rejected PIN. Server failures pass the server's own result through instead.
		final NetResultVo netResultVo=new NetResultVo();
		//判断业务用户标识
		netResultVo.setResultCode("-3");
		if (null==busUserID||busUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断业务编号
		if (null==busCode||busCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断关键字
		if (null==keyWord||keyWord.equals("")) {
			netResultVo.setResultDesc("参数错误：关键字字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断移动类型
		if (null==moveType||moveType.equals("")) {
			netResultVo.setResultDesc("参数错误：移动类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断关键字查找顺序
		if (null==searchOrder||searchOrder.equals("")) {
			netResultVo.setResultDesc("参数错误：关键字查找顺序字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断pdf文件字段
		if (null==pdfBty||pdfBty.length<=0) {
			netResultVo.setResultDesc("参数错误：签章文件字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断文件类型
		if (null==fileType||fileType.equals("")) {
			netResultVo.setResultDesc("参数错误：文件类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断摘要算法
		if (signDigestAlg<0) {
			netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断签名算法
		if (signatureAlg<0) {
			netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断签章类型
		if (null==signSeal||signSeal.equals("")) {
			netResultVo.setResultDesc("参数错误：签章类型字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断左右偏移
		if (null==offsetSize) {
			netResultVo.setResultDesc("参数错误：左右偏移字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//判断上下偏移
		if (null==heightOffsetSize) {
			netResultVo.setResultDesc("参数错误：上下偏移字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		//显示加载框
		showNonTextRoundProcessDialog(context);
		this.businessCode=busCode;
		this.businessUserID=busUserID;
		//检测版本
		LogHelper.e("开始检测版本", "--->>");
		externalITFService.checkSdkVersion(new NetResult() {
			@Override
			public void getSuccessResult(NetResultVo vo) {
				externalITFService.checkInitSDK(new NetResult() {

					@Override
					public void getSuccessResult(NetResultVo vo) {
						externalITFService.checkPlatCode(busUserID, new NetResult() {

							@Override
							public void getSuccessResult(NetResultVo vo) {
								// Captured now because both the digest request and the final
								// signing request need it later.
								final String platFormID = vo.getPlatFormId();
								//用户登录
								externalITFService.userLogin(busUserID,busCode,new NetResult() {

									@Override
									public void getSuccessResult(NetResultVo vo) {
										//获取签名证书
										String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, busUserID);
										// The flow stops before busQuery when the certificate is
										// null or empty, so no signing UI is shown.
										if (null==signCert||"".equals(signCert)) {
											netResultVo.setResultDesc("证书不存在");
											netResultVo.setResultCode("-6");
											resultForShield.callback(netResultVo);
											processFinish(context);
											return;
										}
										//检查签名条件
										externalITFService.busQuery(busCode, new NetResult() {

											@Override
											public void getSuccessResult(NetResultVo vo) {
												AlgFlag =vo.getAlgFlag();
												CAFlag = vo.getCAFlag();
												PubKeyType = vo.getPubKeyType();
												LogHelper.e(TAG, "pdf签章，跳转输Pin页面>>");
												//设置业务用户标识
												securePreOperate.setInfoOfCustomer("businessUserIDIntent", busUserID);
												// Dismissed before the handwriting screen opens, and
												// shown again only after a PIN is accepted.
												dismissRoundProcessDialog(context);
												//显示手签界面
												viewService.showHandwriteSignActivity(context, new HandwriteSignActivityInterface() {

													@Override
													public void callBackFail(Context context, ElectronicSignResult electronicSignResult) {
														netResultVo.setResultDesc("用户取消签名");
														netResultVo.setResultCode("-4");
														resultForShield.callback(netResultVo);
														// Inside these callbacks a bare context is the
														// callback's parameter, not the static field. The
														// static one is named explicitly where it is wanted.
														processFinish(SecurityServiceImpl.context);
														ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）");
													}

													@Override
													public void callBackSucess(Context context, ElectronicSignResult electronicSignResult) {

														//手写签名图片
														final byte[] sealImgByte = electronicSignResult.getSealImg();
														LogHelper.e("----签名图片--->>", "----" + Arrays.toString(sealImgByte));
														viewService.showInputPinActivity(SecurityServiceImpl.context, new InputPinActivityInterface() {

															@Override
															public void callBackSucess(Context context,InputPinActivityCallBackResultVo resultVo) {

																final String pin=resultVo.getPin();
																// Only result code "0" counts as an accepted PIN.
																// Any other code is reported as a PIN error with
																// "-4".
																if("0".equals(resultVo.getResultCode())){
																	// This context is the PIN screen's callback context,
																	// not the static field.
																	showNonTextRoundProcessDialog(context);
																	externalITFService.genElectronicSignDigest(busCode, platFormID, keyWord, moveType, searchOrder, pdfBty, fileType,signCert,signDigestAlg,signSeal,sealImgByte, offsetSize,heightOffsetSize,
																			new NetResult() {

																				@Override
																				public void getSuccessResult(NetResultVo vo) {
																					//后台生成签章摘要成功，业务摘要数据
																					final String signUniqueId = vo.getSignUniqueId();
																					final String fileUniqueId = vo.getFileUniqueId();
																					final String signDigestData = vo.getSignDigestData();
																					//调用SDK的签名接口
																					if (null!=signDigestData && !signDigestData.equals("")) {
																						// The server returns the digest as Base64 without
																						// line breaks. It is decoded to raw bytes and signed
																						// on the device with the entered PIN and the
																						// business user ID.
																						byte[] signatureData = securitySDKService.signature(101, 2, Base64.decode(signDigestData,Base64.NO_WRAP), pin, busUserID, "bare_signbare_sign", "");
																						externalITFService.genElectronicSign(busCode, platFormID, signUniqueId,fileUniqueId, signDigestAlg, signatureAlg,signatureData, new NetResult() {

																							@Override
																							public void getSuccessResult(NetResultVo vo) {
																								// The success log is written before the caller
																								// receives the server's result.
																								ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf签名成功", "pdf签名成功", "pdf签名成功");
																								resultForShield.callback(vo);
																								processFinish(context);
																							}

																							@Override
																							public void getFailResult(NetResultVo vo) {
																								// On failure the server's result goes to the caller
																								// unchanged, and nothing is logged here.
																								resultForShield.callback(vo);
																								processFinish(context);
																							}
																						});
																					}
																				}

																				@Override
																				public void getFailResult(NetResultVo vo) {
																					resultForShield.callback(vo);
																					processFinish(context);
																				}
																			});
																}else{
																	netResultVo.setResultDesc("pin输入出错");
																	netResultVo.setResultCode("-4");
																	resultForShield.callback(netResultVo);
																	processFinish(SecurityServiceImpl.context);
																	ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pin输入出错", "pin输入出错", "pin输入出错");
																}
															}

															@Override
															public void callBackFail(Context context,
																	InputPinActivityCallBackResultVo resultVo) {
																netResultVo.setResultDesc("用户取消输入pin");
																netResultVo.setResultCode("-4");
																resultForShield.callback(netResultVo);
																processFinish(SecurityServiceImpl.context);
																ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）");
															}
														});
													}

												});
											}
											@Override
											public void getFailResult(NetResultVo vo) {
												resultForShield.callback(vo);
												processFinish(context);
											}
										});
									}
									@Override
									public void getFailResult(NetResultVo vo) {
										resultForShield.callback(vo);
										processFinish(context);

									}
								});
							}
							@Override
							public void getFailResult(NetResultVo vo) {
								resultForShield.callback(vo);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo vo) {
						resultForShield.callback(vo);
						processFinish(context);

					}
				});
			}
			@Override
			public void getFailResult(NetResultVo vo) {
				resultForShield.callback(vo);
				processFinish(context);
			}
		});
	}


}
