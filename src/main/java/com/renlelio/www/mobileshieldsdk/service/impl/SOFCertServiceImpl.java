/*
 * Implements CertService as a process-wide singleton. It sets up a device certificate through
 * remote calls, then reads, looks up and deletes it through the security SDK, and leaves most
 * other interface methods as no-ops. SOF_Initialize chains worker threads, each started and joined
 * in turn, that pass results through one-element arrays, a shared NetResultVo and instance fields;
 * which threads run depends on whether a stored equipment ID is found. Identifiers it obtains are
 * persisted via SecurePreOperate under keys built by joining the business user ID, algorithm and
 * equipment ID, and the other SOF_ methods rebuild the same keys to find them.
 * getInstance(Context) must run first, since it supplies the context the constructor's factory
 * uses and creates the preference store and activity manager the other methods rely on.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.MobileShieldConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;

/**
 * 提供SOF_Initialize、SOF_GetCertSerialNo、SOF_GetCertBase64、SOF_DestoryData、SOF_Finalize方法，
 * 其它方法为空实现。
 */
public class SOFCertServiceImpl implements CertService {

	/**
	 * Application context stored by getInstance(Context); the constructor reads it, so it must be
	 * set before the first instance is built.
	 */
	private static Context context;

	/**
	 * The single shared instance, created lazily by either getInstance overload and returned
	 * unchanged afterwards.
	 */
	public static SOFCertServiceImpl certServiceImpl;

	/**
	 * Store for persisted IDs, PIN and cached serial numbers; only getInstance(Context) creates
	 * it, so every SOF_ method needs that overload to have run at least once.
	 */
	public static SecurePreOperate securePreOperate;

	/**
	 * Static, so one dialog is shared by every caller; the show and dismiss methods all act on
	 * this same object.
	 */
	private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

	/**
	 * Used by processFinish to close all activities; set only by getInstance(Context).
	 */
	private static ActivtyManager activtyManager;

	/**
	 * Remote-interface service chosen by the factory from netSwitch; every server call in
	 * SOF_Initialize goes through it.
	 */
	private ExternalITFService externalITFService;


	private ServiceFactory serviceFactory;

	// 安全sdk服务
	private SecuritySDKService securitySDKService;

	private ViewService viewService;

	private String containerId;

	/**
	 * Written by SOF_Initialize callbacks on worker threads and read on the calling thread after
	 * join, which makes those writes visible there.
	 */
	private String equipmentID;

	/**
	 * Platform account from the initial check, passed on to the certificate application, so the
	 * check thread must finish and set it before the application thread starts.
	 */
	private String platformId;

	/**
	 * 用于保存 网络切换对象/界面定制对象/sdk切换对象的开关
	 */
	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;

	private NetResultVo netResult;

	/**
	 * Field initializers run before this body, so the three switches are already set when they are
	 * logged and handed to the factory; the factory is obtained with the static context, which
	 * only getInstance(Context) sets.
	 */
	private SOFCertServiceImpl() {
		LogHelper.e("----三个开关--->>", netSwitch + ":" + viewSwitch + ":"
				+ sdkSwitch);

		serviceFactory = ServiceFactoryImpl.getInstance(context);
		LogHelper.e("----工厂--->>", ":" + serviceFactory + ":");

		externalITFService = serviceFactory.getExternalITFService(netSwitch);

		securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);

		viewService = serviceFactory.getViewService(viewSwitch);

		LogHelper.e("----externalITFService--->>", ":" + externalITFService + ":");
		LogHelper.e("----securitySDKService--->>", ":" + securitySDKService + ":");
		LogHelper.e("----viewService--->>", ":" + viewService + ":");

		netResult = new NetResultVo();

	}

	/**
	 * Always replaces the stored context with the application context, then creates the singleton,
	 * the preference store and the activity manager only where each is still missing.
	 */
	public static SOFCertServiceImpl getInstance(Context context) {
		SOFCertServiceImpl.context = context.getApplicationContext();
		if (certServiceImpl == null) {
			certServiceImpl = new SOFCertServiceImpl();
		}

		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(SOFCertServiceImpl.context);
		}

		if(activtyManager == null){
			activtyManager = ActivtyManager.getInstance();
		}
		return certServiceImpl;
	}

	/**
	 * Returns or creates the singleton without setting the context or creating securePreOperate,
	 * so the SOF_ methods depend on getInstance(Context) having run earlier.
	 */
	public static  CertService getInstance(){
		if(certServiceImpl == null) {
			certServiceImpl = new SOFCertServiceImpl();
		}
		return certServiceImpl;
	}

	/**
	 * 展示进度条
	 * @param context
	 */
	public void showRoundProcessDialog(Context context) {
		roundProcessDialogloding.showRoundProcessDialog(context);
	}

	public void showNonTextRoundProcessDialog(Context context) {
		roundProcessDialogloding
				.showRoundProcessDialogloading(context);
	}

	/**
	 * 关闭进度条
	 * @param context
	 */
	public static void dismissRoundProcessDialog(Context context) {
		// Static, so it can be called without an instance; it dismisses the shared dialog
		// whichever show method opened it.
		roundProcessDialogloding.dissmissProcessDialog(context);
	}

	/**
	 * 关闭进度条并结束所有activity
	 */
	private void processFinish(Context context) {
		roundProcessDialogloding.dissmissProcessDialog(context);
		// activtyManager is assigned only in getInstance(Context).
		activtyManager.finishAllActivity();
	}


	/**
	 * No-op, like the other CertService operations from here through updateCertUserInfo; nothing
	 * is ever delivered to resultInterface.
	 */
	@Override
	public void DownLoadCert(String certId, String businessCode,
			String businessUserID, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void applyCert(Enterprise enterprise, String businessCode,
			String businessUserID, String pin, String certType, String algFlag,
			String caFlag, String keyType,
			ResultForShieldInterface resultInterface) {

	}

	@Override
	public void applyCert(User user, String businessCode,
			String businessUserID, String pin, String certType,
			ResultForShieldInterface resultInterface) {

	}

	@Override
	public void applyCertByAuth(String businessCode, String businessUserID,
			String authCode, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void applyCertByPhone(String businessCode, String businessUserID,
			String phone, String pin, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void extendCertDate(String certId, String businessCode,
			String businessUserID, String pin, String certType,
			ResultForShieldInterface resultInterface) {

	}

	@Override
	public void generateCSR(User user, String businessCode,
			String businessUserID, String pin, int keyType, String certType,
			ResultForShieldInterface resultInterface) {

	}

	@Override
	public void generateCSR(User user, String businessCode,
			String businessUserID, String pin, String certType, String algFlag,
			String caFlag, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void generateCompanyCSR(Enterprise enterprise, String businessCode,
			String businessUserID, int keyType, String certType,
			ResultForShieldInterface resultInterface) {

	}

	@Override
	public void generateCompanyCSR(Enterprise enterprise, String businessCode,
			String businessUserID, String pin, String certType,
			ResultForShieldInterface resultInterface) {

	}

	/**
	 * Always returns null.
	 */
	@Override
	public String getCert(String businessUserID) {
		return null;
	}

	@Override
	public void importCertInfo(String businessCode, int certType,
			String businessUserID, String signCert, String signKey,
			String cipherCert, String cipherKey, int keyType,
			String extraInfo, String pin, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void importCertInfo(String userName, String businessCode,
			String businessUserID, String signCert, String signKey,
			String cipherCert, int certType, String cipherKey,
			String extraInfo, String pin, String algFlag, String caFlag,
			String keyType, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void queryCert(String businessCode, String businessUserID,
			ResultForShieldInterface resultInterface) {

	}

	@Override
	public void reApplyCert(String businessCode, String businessUserID,
			String phone, String pin, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void returnResultForDownLoadCer(String businessCode,
			String businessUserID) {

	}

	@Override
	public void returnResultForUpdate(String businessCode,
			String businessUserID) {

	}

	@Override
	public void updateCert(String businessCode, String businessUserID,
			int certType, String pin, String extraInfo,
			ResultForShieldInterface resultInterface) {

	}

	@Override
	public void updateCertStatus(String businessCode, String businessUserID,
			int certType, ResultForShieldInterface resultInterface) {

	}

	@Override
	public void updateCertUserInfo(User user, String businessCode,
			String businessUserID, String pin, String certType,
			String keyType, ResultForShieldInterface resultInterface) {

	}

	/**
	 * Always returns null without parsing certBase64.
	 */
	@Override
	public String analysisCert(String certBase64) {
		return null;
	}


	/**
	 * Returns a MobileShieldConstants code: INT_CERT_SAVE_SUCCESS when a new certificate was
	 * applied and its IDs stored, INT_CERT_EFFECTIVE when an existing container was confirmed or
	 * the device is offline, INT_CERT_INVALID when the container lookup or the initial check
	 * failed, and otherwise INT_CERT_SAVE_ERROR, which is also the starting value.
	 */
	@Override
	public int SOF_Initialize(final String businessCode, final String businessUserID, final User user, final String pin, final String extendInfo) throws Exception {
		// One-element arrays let the anonymous callbacks write results that this method reads
		// after each join.
		final int initResult[] = {MobileShieldConstants.INT_CERT_SAVE_ERROR};
        int asyAlg;
        try{
            // Step marker holding init, equipmentExists, initSuccess, getContainerIDSuccess or
            // initCheckSuccess; each branch below checks the value left by the thread before it.
            final String[] initFlag = {"init"};
            // Reset so that on the new-device path the initial check receives an empty equipment
            // ID.
            equipmentID = "";

            // Kept in static Variables so recordUserLog calls and the later lookup methods see
            // this call's business code and user.
            Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
            Variables.processName = "00";

            // When no algorithm is held in memory, restores the one an earlier successful initial
            // check saved under LastApplyCertAlgOfDT.
            if(Variables.AlgFlag == null || "".equals(Variables.AlgFlag)){
                Variables.AlgFlag = securePreOperate.getInfoOfCustomer("LastApplyCertAlgOfDT");
            }
			//获取当前客户所选证书密码算法
			asyAlg = StringUtil.getAlgorithm();
            // A failure from checkEquipmentID is treated as a known device and reloads the saved
            // equipment ID; a success means no device record, so the SDK is initialized for a
            // fresh application.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
					//检测当前用户是否存在设备id
					externalITFService.checkEquipmentID(businessUserID, asyAlg, new ExternalITFServiceNormalImpl.NetResult() {
						@Override
						public void getFailResult(NetResultVo result) {
							//读取本地保存的设备id
							equipmentID = securePreOperate.getPlatCode(businessUserID+asyAlg+"EquipmentID");
							initFlag[0] = "equipmentExists";
						}

						@Override
						public void getSuccessResult(NetResultVo result) {
							//初始化sdk
							externalITFService.initSDKLocalForDT(new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("-----网络初始化开始---->>>", "111111");

									initFlag[0] = "initSuccess";

								}

								@Override
								public void getFailResult(NetResultVo result) {
									// Leaves initFlag at init, so no further thread runs after the
									// join.
									initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "sdk初始化失败", "sdk初始化失败");
								}
							});
						}
					});
                }
            };
            // Created but not started here; all threads run in the start and join order further
            // down.
            Thread thread = new Thread(runnable);

			// Carrier for the key type, algorithm and CA flag from the initial check, read later
			// by the application thread.
			final NetResultVo result = new NetResultVo();
			Runnable runnable1 = new Runnable() {
				@Override
				public void run() {

					// Passes the current equipmentID: the reloaded one for a known device, an
					// empty one for a new device.
					externalITFService.initinalCheckForDT(businessUserID, businessCode, equipmentID, "1001", new ExternalITFServiceNormalImpl.NetResult() {
						@Override
						public void getSuccessResult(NetResultVo temp) {
							platformId = temp.getPlatFormId();
							result.setPubKeyType(temp.getPubKeyType());
							result.setAlgFlag(temp.getAlgFlag());
							result.setCAFlag(temp.getCAFlag());
							//将申请证书的算法/颁发证书的CA系统标识保存到手机端静态变量中
							Variables.AlgFlag = temp.getAlgFlag();
							Variables.CAFlag = temp.getCAFlag();

							Variables.PubKeyType = temp.getPubKeyType();
							//记录手机端申请过的证书算法
							securePreOperate.setInfoOfCustomer("LastApplyCertAlgOfDT", Variables.AlgFlag);
							initFlag[0] = "initCheckSuccess";
							LogHelper.e("----申请证书前返回的平台账号--->>", platformId);
						}

						@Override
						public void getFailResult(NetResultVo result) {
							// Leaves initFlag unchanged, which the code after the join treats as a
							// failed check.
							initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
						}
					});

				}
			};

			Thread thread1 = new Thread(runnable1);

			Runnable runnable2 = new Runnable() {
				@Override
				public void run() {
					try{
						// Uses platformId and the carrier filled by the initial check thread,
						// which is why it starts only after that thread set initCheckSuccess.
						externalITFService.applyCertForDT(user, businessCode, businessUserID, platformId,
								result.getPubKeyType(), result.getAlgFlag(), pin, "1001", result.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getSuccessResult(NetResultVo temp) {
										//获取设备标识
										equipmentID = temp.getEquipmentID();
										//未返回设备标识时使用businessUserID
										if(equipmentID == null || "".equals(equipmentID)){
											equipmentID = businessUserID;
										}
										//获取容器标识
										containerId = temp.getContainerId();
										LogHelper.e("----businessUserID---->>>", businessUserID);
										LogHelper.e("----equimentID---->>>", equipmentID);
										LogHelper.e("----platformId---->>>", platformId);
										LogHelper.e("----containerId---->>>", containerId);
										// Persists every ID under keys tied to user and device so
										// the lookup and delete methods can rebuild them; for
										// example equipment E1 and user u1 give the container key
										// E1u1ContainerId.
										securePreOperate.setBusinessUserId("businessUserID", businessUserID);
										securePreOperate.setPlatCode(businessUserID+StringUtil.getAlgorithm()+"EquipmentID", equipmentID);
										securePreOperate.setPlatCode(equipmentID+businessUserID+"PlatformId", platformId);
										securePreOperate.setPlatCode(equipmentID+businessUserID+"ContainerId", containerId);
										securePreOperate.setInfoOfCustomer(equipmentID+businessUserID+"PIN", pin);

										securePreOperate.setPlatCode(equipmentID+businessUserID+"UserID", temp.getUserTag());

										initResult[0] = MobileShieldConstants.INT_CERT_SAVE_SUCCESS;
									}

									@Override
									public void getFailResult(NetResultVo temp) {
										initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
									}
								});
					}catch (Exception e){
						// Exceptions inside this worker are only printed; initResult then keeps
						// INT_CERT_SAVE_ERROR.
						e.printStackTrace();
					}
				}
			};
			Thread thread2 = new Thread(runnable2);


			//执行获该用户设备标识的线程
			thread.start();
			// join waits only until run returns, so the flag read next reflects the callbacks that
			// had run by then.
			thread.join();
			//判断该用户是否有设备标识，有的话继续获取容器标识
			if ("equipmentExists".equals(initFlag[0])) {
				//获取容器标识的线程
				Runnable runnable11 = new Runnable() {
					@Override
					public void run() {
						// A failed container lookup marks the certificate invalid; on success the
						// SDK is initialized before the certificate counts as effective.
						externalITFService.getContainerIDByEquipmentID(equipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getFailResult(NetResultVo result) {
								initResult[0] = MobileShieldConstants.INT_CERT_INVALID;
								ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "证书不存在", "证书不存在");
							}
							@Override
							public void getSuccessResult(NetResultVo result) {
								externalITFService.initSDKLocalForDT(new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getSuccessResult(NetResultVo netResultVo) {
										initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
										initFlag[0] = "getContainerIDSuccess";
									}

									@Override
									public void getFailResult(NetResultVo netResultVo) {
										initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "sdk初始化失败", "sdk初始化失败");
									}
								});
							}
						});
					}
				};
				Thread thread11 = new Thread(runnable11);
				thread11.start();
				thread11.join();
				// With a container found, an online device must also pass the initial check, while
				// an offline device keeps the certificate as effective without it.
				if("getContainerIDSuccess".equals(initFlag[0])){
					if(isNetworkAvailable(context)) {
						//网络可用时执行初始化检查
						thread1.start();
						thread1.join();
						//判断初始化是否可执行
						if ("initCheckSuccess".equals(initFlag[0])) {
							initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
						} else {
							initResult[0] = MobileShieldConstants.INT_CERT_INVALID;
						}
					}else {
						initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
					}
				}
			} else {
				//若没有设备标识，则判断sdk初始化是否成功
				if ("initSuccess".equals(initFlag[0])) {
					//条件满足执行检查初始化的线程
					thread1.start();
					thread1.join();
					// Only a successful check leads to the certificate application; otherwise the
					// default INT_CERT_SAVE_ERROR is returned.
					if ("initCheckSuccess".equals(initFlag[0])) {
						thread2.start();
						thread2.join();
					}
				}
			}

        }catch (Exception e){
			// Any exception, including InterruptedException from a join, reaches the caller
			// instead of a result code.
			initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
            throw e;
        }
		return initResult[0];
	}

	/**
	 * Returns the serial number for certType 1 (SignNO key) or 2 (EncNO key), preferring the
	 * cached value and otherwise parsing the certificate from the SDK container; returns null when
	 * CipherEquipmentID is empty or nothing can be parsed.
	 */
	@Override
	public String SOF_GetCertSerialNo(int certType) throws Exception {
		int asyAlg = StringUtil.getAlgorithm();
		if(Variables.CipherEquipmentID != null && !"".equals(Variables.CipherEquipmentID)) {
			String businessUserId = Variables.businessUserID;
			// Falls back to the user ID persisted by SOF_Initialize when none is held in memory.
			if(businessUserId == null || "".equals(businessUserId)){
				businessUserId = securePreOperate.getBusinessUserId("businessUserID");
			}
			String equimentID = securePreOperate.getPlatCode(businessUserId + asyAlg + "EquipmentID");
			String containerId = securePreOperate.getPlatCode(equimentID + businessUserId + "ContainerId");
			String certFlag = "";
			// Any other certType leaves certFlag empty, so a fetched serial is returned but not
			// cached.
			if (certType == 1) {
				certFlag = equimentID + businessUserId + "SignNO";
			} else if (certType == 2) {
				certFlag = equimentID + businessUserId + "EncNO";
			}
			String certSN = securePreOperate.getCertFlag(certFlag);
			// Cached text null or NULL counts as missing, just like an empty value.
			if (certSN == null || "".equals(certSN) || "null".equals(certSN) || "NULL".equals(certSN)) {
				// certType - 1 maps 1 and 2 onto SDK indexes 0 and 1, the same indexes
				// SOF_GetCertBase64 uses.
				String cert = securitySDKService.getCert(Variables.appId, certType - 1, containerId);
				CertInfo certInfo = cert == null ? null : securitySDKService.analysisCert(cert.getBytes());
				if (certInfo != null) {
					certSN = certInfo.getCertSN();
					if (!certFlag.equals("")) {
						securePreOperate.setCertFlag(certFlag, certSN);
					}
					return certSN;
				}
			} else {
				return certSN;
			}
		}
		return null;
	}

	/**
	 * Returns the Base64 certificate whose serial matches a cached signing or encryption serial;
	 * an uncached or unknown serial yields null, so the serial must have been cached first, for
	 * example by SOF_GetCertSerialNo.
	 */
	@Override
	public String SOF_GetCertBase64(String certSerialNO) throws Exception {
		int asyAlg = StringUtil.getAlgorithm();
		if(Variables.CipherEquipmentID != null && !"".equals(Variables.CipherEquipmentID)) {
			String businessUserId = Variables.businessUserID;
			if (businessUserId == null || "".equals(businessUserId)) {
				businessUserId = securePreOperate.getBusinessUserId("businessUserID");
			}
			String equimentID = securePreOperate.getPlatCode(businessUserId + asyAlg + "EquipmentID");
			String containerId = securePreOperate.getPlatCode(equimentID + businessUserId + "ContainerId");

			String signSerialNo = securePreOperate.getCertFlag(equimentID + businessUserId + "SignNO");
			String encSerialNo = securePreOperate.getCertFlag(equimentID + businessUserId + "EncNO");

			String cert = "";
			if (certSerialNO != null && !"".equals(certSerialNO)) {
				if (certSerialNO.equals(signSerialNo)) {
					cert = securitySDKService.getCert(Variables.appId, 0, containerId);
				} else if (certSerialNO.equals(encSerialNo)) {
					cert = securitySDKService.getCert(Variables.appId, 1, containerId);
				}
			}
			// Both a null and an empty result from the SDK end in null.
			if (cert != null && !cert.equals("")) {
				return cert;
			}
		}
		return null;
	}

	/**
	 * Deletes the container in the SDK on a worker thread and waits for it; only a zero result
	 * from delCertByCId clears the stored IDs, PIN and cached serials and returns
	 * INT_CERT_DESTROY_SUCCESS, otherwise INT_CERT_DESTROY_ERROR.
	 */
	@Override
	public int SOF_DestoryData() throws Exception {
		final int result[] = {MobileShieldConstants.INT_CERT_DESTROY_ERROR};
		final int asyAlg = StringUtil.getAlgorithm();
		final String[] businessUserID = {Variables.businessUserID};
		if(businessUserID[0] == null || "".equals(businessUserID[0])){
			businessUserID[0] = securePreOperate.getBusinessUserId("businessUserID");
		}
		// All keys are built before anything is cleared, since clearing the equipment ID would
		// leave the other keys impossible to rebuild.
		final String equimentID = securePreOperate.getPlatCode(businessUserID[0] + asyAlg + "EquipmentID");
		final String containerId = securePreOperate.getPlatCode(equimentID + businessUserID[0] + "ContainerId");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				int delResult = securitySDKService.delCertByCId(Variables.appId, containerId);
				if (delResult == 0) {
					securePreOperate.setBusinessUserId("businessUserID", "");
					securePreOperate.setPlatCode(businessUserID[0] + asyAlg + "EquipmentID", "");
					securePreOperate.setPlatCode(equimentID + businessUserID[0] + "PlatformId", "");
					securePreOperate.setPlatCode(equimentID + businessUserID[0] + "ContainerId", "");
					securePreOperate.setInfoOfCustomer(equimentID + businessUserID[0] + "PIN", "");
					securePreOperate.setCertFlag(equimentID + businessUserID[0] + "SignNO", "");
					securePreOperate.setCertFlag(equimentID + businessUserID[0] + "EncNO", "");
					result[0] = MobileShieldConstants.INT_CERT_DESTROY_SUCCESS;
				}

			}
		});
		thread.start();
		thread.join();


		return result[0];
	}

	/**
	 * Clearing CipherEquipmentID makes SOF_GetCertSerialNo and SOF_GetCertBase64 return null until
	 * it is non-empty again; persisted data is left in place.
	 */
	@Override
	public void SOF_Finalize() {
		Variables.CipherEquipmentID = "";
		Variables.businessNo = "";
	}
	//判断网络
	private boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A missing connectivity service or no active network counts as offline; online needs both
		// isConnected and the CONNECTED state.
		if (connectivityManager != null) {
			// 获取NetworkInfo对象
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// 判断当前网络状态是否为连接状态
			if (networkInfo != null && networkInfo.isConnected()
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
}
