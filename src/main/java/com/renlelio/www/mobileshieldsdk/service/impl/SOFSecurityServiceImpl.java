/*
 * Implements SOF-style signing, signature verification, certificate encryption, digital envelopes,
 * session keys and small helpers on top of a SecuritySDKService taken from a service factory. Each
 * SOF_ method except the random and Base64 helpers first requires Variables.CipherEquipmentID to
 * be non-empty. Most of them then rebuild per-user lookup keys from the business user ID and the
 * StringUtil.getAlgorithm code, and read the container ID and PIN through SecurePreOperate before
 * calling the SDK service. Session keys follow a fixed order: SOF_GetSymmKeyID stores a key under
 * a numeric index, SOF_EncryptData and SOF_DecryptData read it, and SOF_DestroySymmKey blanks it.
 * The context-taking getInstance must run first, because only it creates the shared
 * SecurePreOperate and ActivtyManager.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import com.renlelio.www.mobileshieldsdk.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

/**
 * Shared service; all instance state depends on static fields that getInstance sets up, so
 * construct it only through getInstance.
 */
public class SOFSecurityServiceImpl implements SecurityService {
    /**
     * Shared instance, created lazily by whichever getInstance overload runs first.
     */
    private static SecurityService securityServiceImpl;
    /**
     * Each instance holds its own dialog helper, used by the show and dismiss wrappers below.
     */
    private RoundProcessDialog roundProcessDialogloding=new RoundProcessDialog();
    private static ServiceFactory serviceFactory;
    private String netSwitch= ConstantPartOfURL.net_switch;	//net是网络变量
    private String viewSwitch=ConstantPartOfURL.view_switch;//view是界面变量
    /**
     * Passed to the factory in the constructor to choose which SecuritySDKService implementation
     * all SOF_ methods delegate to.
     */
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;//sdk是应用包变量
    private SecuritySDKService securitySDKService;//定义SDK调用服务层
    /**
     * Stored statically so the private constructor can read it; the value present at first
     * construction is the one the factory receives.
     */
    private static Context context;
    private NetResultVo netResult=new NetResultVo();
    private static ActivtyManager activtyManager;
    public static String appId="",CAFlag="",AlgFlag="",PubKeyType="";
    /**
     * Store that holds platform codes, PINs, business user IDs and session-key entries; only
     * getInstance(Context) creates it.
     */
    private static SecurePreOperate securePreOperate;

    /**
     * Reads the static context, so getInstance(Context) assigns it before calling this; the SDK
     * service is fixed for the life of the instance.
     */
    private SOFSecurityServiceImpl(){
        serviceFactory=ServiceFactoryImpl.getInstance(context);
        securitySDKService=serviceFactory.getSecuritySDKService(sdkSwitch);
    }

    /**
     * Overwrites the static context on every call, but the factory and SDK service keep whatever
     * context was present at first construction; the store and activity manager are also created
     * once.
     */
    public static SecurityService getInstance(Context context){
        SOFSecurityServiceImpl.context=context;
        if(securityServiceImpl==null){
            securityServiceImpl=new SOFSecurityServiceImpl();
        }
        if(securePreOperate==null){ securePreOperate=new SecurePreOperate(context);}
        if(activtyManager==null){ activtyManager=ActivtyManager.getInstance();}
        return securityServiceImpl;
    }
    /**
     * Returns the existing instance; if called before any getInstance(Context), it constructs with
     * a null context and leaves securePreOperate and activtyManager unset, so SOF_ methods that
     * read them would throw NullPointerException.
     */
    public static SecurityService getInstance(){
        if(securityServiceImpl==null){
            securityServiceImpl=new SOFSecurityServiceImpl();
        }
        return securityServiceImpl;
    }
    @Override
    public String getVersion() {
        return null;
    }
    @Override
    public void getCert(String appId, String CertChainInType, int CertChainOutType, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void getCert(String appId, String CertChainInType, int CertChainOutType, String certHash, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void getHash(String second, String HashAlg, String CertHash, byte[] DataIn, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public byte[] getHash(int type, byte[] image) {
        return null;
    }

    @Override
    public void modifyPin(String second, String second1, String oldPin, String newPin, String livenessToken, String number, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void resetPin(ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void signatureByHash(byte[] DataIn, int DataOutType, String CertSn, String livenessToken, String tokenPin, String ai, String number, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void signatureByHash(byte[] DataIn, int DataOutType, String CertSn, String livenessToken, String tokenPin, String number, String second, String ai, String authRnd, String second1, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void signature(byte[] DataIn, String CertSn, String livenessToken, String tokenPin, String number, String second, String ai, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void signature(byte[] DataIn, String CertSn, String livenessToken, String tokenPin, String number, String second, String ai, String authRnd, String second1, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void verifySignature(String Cert, String CertHash, int DigestMode, byte[] DataIn, String second, byte[] second1, String livenessNumber, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void verifySignature(String Cert, String CertHash, int DigestMode, byte[] DataIn, String second, byte[] second1, String livenessNumber, String authRnd, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void generateElectronicSign(String authRnd, String cardNumber, String userPassword, String second, String second1, byte[] DataIn, String second2, int originalWidth, int originalHeight, String option, Integer resultWidth, Integer resultHeight, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void verifyElectronicSign(String Cert, String second, int second1, int DigestMode, byte[] EsPicData, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public SymResultVo symEncrypt(String second, String second1, int SymAlg, int 算法结构, byte[] uiSymmKey, byte[] key, byte[] DataIn) {
        return null;
    }

    @Override
    public SymResultVo symDecrypt(String second, String second1, int SymAlg, int reserved, byte[] uiSymmKey, byte[] key, byte[] DataIn) {
        return null;
    }

    @Override
    public void asyEncrypt(String second, String PubKeyType, int KeyId, int Algorithm, byte[] uiRsaKey, byte[] DataIn, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void ParseP7EnvelopedData(String second, String livenessNumber, String second1, String livenessToken, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void envelopedData(String authRnd, String cardNumber, String userPassword, String livenessToken, byte[] DataIn, String uiRsaKey, ResultForShieldInterface resultForShiledInterface) {

    }

    @Override
    public void asyDecrypt(String second, String livenessToken, int Algorithm, byte[] uiSessionKey, String second1, ResultForShieldInterface resultForShiledInterface) {

    }

    public void showRoundProcessDialog(Context context){ roundProcessDialogloding.showRoundProcessDialog(context);}
    public void showNonTextRoundProcessDialog(Context context) {roundProcessDialogloding.showRoundProcessDialogloading(context);}
    public void dismissRoundProcessDialog(Context context){ roundProcessDialogloding.dissmissProcessDialog(context);}
    /**
     * Hides the progress dialog first, then finishes every activity tracked by ActivtyManager;
     * activtyManager must have been created by getInstance(Context).
     */
    private void processFinish(Context context) {
        this.dismissRoundProcessDialog(context);
        activtyManager.finishAllActivity();
    }

    /**
     * Signs hashValue as an attached P7 with the user's container and PIN and returns the result
     * as single-line Base64. It returns null when the equipment ID is unset or the SDK returns
     * null or no bytes.
     */
    @Override
    public String SOF_SignData(String pConMache, byte[] hashValue) throws Exception {
        String signedDataP7_b64=null;
        byte[] signedDataP7=null;
        String containerId=null;
        String pin=null;
        int algorithm=StringUtil.getAlgorithm();

        // Gate shared by the SOF_ operations; when it fails, nothing is read from storage and the
        // default result is returned.
        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String businessUserID=Variables.businessUserID;
            // Falls back to the stored business user ID when the in-memory value is null or empty.
            if(businessUserID==null || "".equals(businessUserID)){
                businessUserID=securePreOperate.getBusinessUserId("businessUserID");
            }
            // Lookup keys chain: if businessUserID is "u1" and algorithm is 2, the equipment code
            // is read under "u12EquipmentID", say "E", then the container ID under
            // "Eu1ContainerId" and the PIN under "Eu1PIN".
            String cipherEquipId=securePreOperate.getPlatCode(businessUserID+algorithm+"EquipmentID");
            containerId=securePreOperate.getPlatCode(cipherEquipId+businessUserID+"ContainerId");
            pin=securePreOperate.getInfoOfCustomer(cipherEquipId+businessUserID+"PIN");
            signedDataP7=securitySDKService.signature(algorithm,1,hashValue,pin,containerId,"P7_attached","");
            LogHelper.e("---p7_attched签名数据--->>>","---"+ Arrays.toString(signedDataP7));
            if(signedDataP7!=null && signedDataP7.length>0) {
                signedDataP7_b64=Base64.encodeToString(signedDataP7,Base64.NO_WRAP);
            }
        }
        return signedDataP7_b64;
    }

    /**
     * Verifies a Base64 attached P7 against the certificate held in the user's container for
     * Variables.appId; only an SDK result of 0 yields true. It reads no PIN, since it only needs
     * the container ID to fetch the certificate.
     */
    @Override
    public boolean SOF_VerifySignedDataByP7(String pSignedMsg) throws Exception {
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String businessUserID=Variables.businessUserID;
            if(businessUserID==null || "".equals(businessUserID)){
                businessUserID=securePreOperate.getBusinessUserId("businessUserID");
            }
            String cipherEquipId=securePreOperate.getPlatCode(businessUserID+algorithm+"EquipmentID");
            String containerId=securePreOperate.getPlatCode(cipherEquipId+businessUserID+"ContainerId");
            String cert=securitySDKService.getCert(Variables.appId,0,containerId);
            // A null pSignedMsg throws NullPointerException here, before the SDK is called.
            byte[] signature=Base64.decode(pSignedMsg.getBytes(),Base64.NO_WRAP);
            if(securitySDKService.verifySignature(algorithm,cert,"src".getBytes(),signature,"P7_attached","")==0){
                return true;
            }else{
                return  false;
            }
        }else{
            return false;
        }
    }

    /**
     * Encrypts plainText directly with the caller's certificate bytes, so no container or PIN
     * lookup is needed. The ciphertext comes back as single-line Base64, or null if the gate fails
     * or the SDK returns nothing.
     */
    @Override
    public String SOF_CertEncryptData(String plainText, byte[] certData) throws Exception {
        String ciphertext=null;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            // The text goes to bytes and back with the platform default charset before the SDK
            // call.
            byte[] DataIn=plainText.getBytes();
            String src=new String(DataIn);
            byte[] DataOut=securitySDKService.asyEncrypt(algorithm,src,certData);

            if(DataOut!=null && DataOut.length>0) {
                ciphertext= Base64.encodeToString(DataOut,Base64.NO_WRAP);
            }
        }
        return ciphertext;
    }

    /**
     * Inverse of SOF_CertEncryptData: decodes Base64 ciphertext and decrypts it with the private
     * key in the user's container under its PIN. It returns raw bytes, or null when the gate
     * fails.
     */
    @Override
    public byte[] SOF_CertDecryptData(int keyindex, String ciphertext) throws Exception {
        byte[] DataOut=null;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String businessUserID=Variables.businessUserID;
            if(businessUserID==null || "".equals(businessUserID)){
                businessUserID=securePreOperate.getBusinessUserId("businessUserID");
            }
            String cipherEquipId=securePreOperate.getPlatCode(businessUserID+algorithm+"EquipmentID");
            String containerId=securePreOperate.getPlatCode(cipherEquipId+businessUserID+"ContainerId");
            String pin=securePreOperate.getInfoOfCustomer(cipherEquipId+businessUserID+"PIN");
            byte[] DataIn= Base64.decode(ciphertext.getBytes(), Base64.NO_WRAP);
            DataOut=securitySDKService.asyDecrypt(algorithm,DataIn,pin,containerId);
        }
        return DataOut;
    }

    /**
     * Builds a P7 enveloped message for certData. plainText must be Base64 text, because it is
     * decoded before sealing, and malformed input makes Base64.decode throw
     * IllegalArgumentException. A key string is requested from EncryptionUtil on each call, and
     * its bytes go to the SDK, so an empty key leaves the result null.
     */
    @Override
    public byte[] SOF_EnvelopeEncrypt(String plainText, byte[] certData) throws Exception {
        byte[] DataOut=null;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String key = EncryptionUtil.getAutoCreateAESKey();
            if(key!=null && !"".equals(key)){
                byte[] DataIn=Base64.decode(plainText.getBytes(), Base64.NO_WRAP);
                DataOut=securitySDKService.MakeP7EnvelopedData(algorithm,DataIn,202,key.getBytes(),certData);
            }
        }
        return DataOut;
    }

    /**
     * Opens a P7 envelope with the user's container and PIN. It goes ahead only when
     * EncryptionUtil yields a non-empty key string, and it returns null otherwise or when the gate
     * fails.
     */
    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] p7EnvelopedData) throws Exception {

        byte[] DataOut=null;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String key = EncryptionUtil.getAutoCreateAESKey();
            if(key!=null && !"".equals(key)){
                String businessUserID=Variables.businessUserID;
                if(businessUserID==null || "".equals(businessUserID)){
                    businessUserID=securePreOperate.getBusinessUserId("businessUserID");
                }
                String cipherEquipId=securePreOperate.getPlatCode(businessUserID+algorithm+"EquipmentID");
                String containerId=securePreOperate.getPlatCode(cipherEquipId+businessUserID+"ContainerId");
                String pin=securePreOperate.getInfoOfCustomer(cipherEquipId+businessUserID+"PIN");
                LogHelper.e("-----拆封数字信封--->>","---"+containerId+"---"+new String(p7EnvelopedData));
                DataOut=securitySDKService.ParseP7EnvelopedData(containerId,pin,p7EnvelopedData);
            }
        }
        return DataOut;
    }

    /**
     * File version of SOF_EnvelopeEncrypt: reads the certificate from certFileName and seals the
     * Base64-decoded bytes of plainText. It writes the envelope to encDataFileName, replacing any
     * earlier contents, and returns true only after a non-empty envelope has been written.
     */
    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String plainText, String certFileName, String encDataFileName) throws Exception {
        boolean result=false;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String key = EncryptionUtil.getAutoCreateAESKey();
            if(key!=null && !"".equals(key)){
                byte[] DataIn=plainText.getBytes();
                byte[] cert=Util.File2Bytes(new File(certFileName));
                LogHelper.e("-----file-----", new String(cert));
                byte[] encData=securitySDKService.MakeP7EnvelopedData(algorithm,Base64.decode(DataIn, Base64.NO_WRAP),202,key.getBytes(),cert);
                if(encData!=null && encData.length>0){
                    File encFile=new File(encDataFileName);
                    // Parent directory is the text before the last separator: "/data/out/enc.p7"
                    // gives "/data/out". A name with no separator makes substring(0, -1) throw
                    // StringIndexOutOfBoundsException, and mkdir creates only the last missing
                    // level.
                    String root=encDataFileName.substring(0,encDataFileName.lastIndexOf(System.getProperty("file.separator")));
                    File f=new File(root);
                    if(!f.exists()){
                        f.mkdir() ;
                    }
                    if(!encFile.exists()){
                        encFile.createNewFile();
                    }
                    // The finally block closes the stream even when write throws; result stays
                    // false in that case because the exception propagates.
                    FileOutputStream fos=new FileOutputStream(encFile);
                    try {
                        fos.write(encData);
                    } finally {
                        fos.close();
                    }
                    result=true;
                }
            }
        }
        return result;
    }

    /**
     * Reads an envelope file, opens it with the user's container and PIN, and writes the plaintext
     * to plainTextFileName. The parent directory is created before the result is checked, so it
     * may exist even when false is returned for empty output. The same separator rule as the
     * encrypt variant applies.
     */
    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String encDataFileName, String plainTextFileName) throws Exception {

        boolean result=false;
        byte[] plainText=null;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String key = EncryptionUtil.getAutoCreateAESKey();
            if(key!=null && !"".equals(key)){
                String businessUserID=Variables.businessUserID;
                if(businessUserID==null || "".equals(businessUserID)){
                    businessUserID=securePreOperate.getBusinessUserId("businessUserID");
                }
                String cipherEquipId=securePreOperate.getPlatCode(businessUserID+algorithm+"EquipmentID");
                String containerId=securePreOperate.getPlatCode(cipherEquipId+businessUserID+"ContainerId");
                String pin=securePreOperate.getInfoOfCustomer(cipherEquipId+businessUserID+"PIN");

                byte[] eceFileData=Util.File2Bytes(new File(encDataFileName));
                LogHelper.e("-----file-----", new String(eceFileData));
                plainText=securitySDKService.ParseP7EnvelopedData(containerId,pin,eceFileData);
                File encFile=new File(plainTextFileName);
                String root=plainTextFileName.substring(0,plainTextFileName.lastIndexOf(System.getProperty("file.separator")));
                File f=new File(root);
                if(!f.exists()){
                    f.mkdir() ;
                }
                if(plainText!=null && plainText.length>0){
                    if(!encFile.exists()){
                        encFile.createNewFile();
                    }
                    FileOutputStream fos=new FileOutputStream(encFile);
                    try {
                        fos.write(plainText);
                    } finally {
                        fos.close();
                    }
                    result=true;
                }
            }
        }
        return result;
    }

    /**
     * Creates a new key string and returns it only in encrypted form: asyEncrypt seals it with
     * pCert's bytes as the certificate argument, then the result is encoded as single-line Base64.
     * It returns null if the gate fails, the key is empty, or encryption yields nothing.
     */
    @Override
    public String SOF_GenSymmKey(String pCert) throws Exception {
        String symmKey=null;
        String encodedKey=null;
        byte[] cipherKey=null;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            symmKey = EncryptionUtil.getAutoCreateAESKey();
            LogHelper.e("------生成会话秘钥--->>","----");
            if(symmKey!=null && !"".equals(symmKey)){
                byte[] DataIn=pCert.getBytes();
                String src=new String(DataIn);
                cipherKey=securitySDKService.asyEncrypt(algorithm,symmKey,DataIn);
                if(cipherKey!=null && cipherKey.length>0) {
                    encodedKey = Base64.encodeToString(cipherKey,Base64.NO_WRAP);
                }

            }
        }
        return encodedKey;
    }

    /**
     * Decrypts a Base64 session key with the user's container and PIN and registers it under a new
     * index taken from the current time in milliseconds. With a clock reading of 5000 and key "k",
     * it stores "k5000" under "kuiSymmKeyIndex" and "k" under "5000uiSymmKey". It returns 0 on any
     * failure, which SOF_DestroySymmKey refuses as an index.
     */
    @Override
    public long SOF_GetSymmKeyID(int keyindex, String cipherKey) throws Exception {
        long numKey=0l;
        int algorithm=StringUtil.getAlgorithm();

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String businessUserID=Variables.businessUserID;
            if(businessUserID==null || "".equals(businessUserID)){
                businessUserID=securePreOperate.getBusinessUserId("businessUserID");
            }
            String cipherEquipId=securePreOperate.getPlatCode(businessUserID+algorithm+"EquipmentID");
            String containerId=securePreOperate.getPlatCode(cipherEquipId+businessUserID+"ContainerId");
            String pin=securePreOperate.getInfoOfCustomer(cipherEquipId+businessUserID+"PIN");
            byte[] sessionKey= Base64.decode(cipherKey.getBytes(), Base64.NO_WRAP);
            byte[] plainText=securitySDKService.asyDecrypt(algorithm,sessionKey,pin,containerId);
            if(plainText!=null && plainText.length>0){
                // Two registrations in the same millisecond get the same index, and the second
                // overwrites the first's "uiSymmKey" entry.
                long uiSymmKeyIndex=new Date().getTime();
                securePreOperate.setBusinessUserId((new String(plainText))+"uiSymmKeyIndex",String.valueOf(uiSymmKeyIndex));
                securePreOperate.setBusinessUserId(uiSymmKeyIndex+"uiSymmKey",new String(plainText));
                numKey=uiSymmKeyIndex;
            }
        }
        return numKey;
    }

    /**
     * Blanks both entries written by SOF_GetSymmKeyID by storing empty strings rather than
     * removing them. It returns true whenever the gate passes and the index is positive, even if
     * nothing was stored under it.
     */
    @Override
    public boolean SOF_DestroySymmKey(long uiSymmKeyIndex) throws Exception {
        boolean result=false;

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID) && uiSymmKeyIndex> 0) {
            // The key string is needed first because it forms the reverse entry's key.
            String sessionskey=securePreOperate.getBusinessUserId(uiSymmKeyIndex+"uiSymmKey");
            securePreOperate.setBusinessUserId(sessionskey+"uiSymmKeyIndex","");
            securePreOperate.setBusinessUserId(uiSymmKeyIndex+"uiSymmKey","");
            result=true;
        }
        return result;
    }

    /**
     * Encrypts with the session key stored under uiSymmKeyIndex, passing its bytes together with
     * fixed algorithm codes and a new 16-byte array. SOF_DecryptData passes the same arguments, so
     * the two calls pair up.
     */
    @Override
    public byte[] SOF_EncryptData(long uiSymmKeyIndex, byte[] disData) throws Exception {
        byte[] cipherData=null;

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String sessionskey=securePreOperate.getBusinessUserId(uiSymmKeyIndex+"uiSymmKey");
            cipherData=securitySDKService.symEncrypt(202, 111, new byte[16], sessionskey.getBytes(), disData);
        }
        return cipherData;
    }

    /**
     * Mirror of SOF_EncryptData; it must receive the same index that was used for encryption to
     * recover the data.
     */
    @Override
    public byte[] SOF_DecryptData(long uiSymmKeyIndex, byte[] encryptedDisData) throws Exception {
        byte[] plainData=null;

        if(Variables.CipherEquipmentID!=null && !"".equals(Variables.CipherEquipmentID)) {
            String sessionskey=securePreOperate.getBusinessUserId(uiSymmKeyIndex+"uiSymmKey");
            plainData=securitySDKService.symDecrypt(202, 111, new byte[16], sessionskey.getBytes(), encryptedDisData);
        }
        return plainData;
    }

    /**
     * Builds a digit string of exactly uiRandomLen characters by joining the fraction digits of
     * successive SecureRandom doubles. If the first double gives "123456789" (9 digits) and 20 are
     * requested, then lng is 2 + 1 = 3, so the loop appends while l < 2 or the text is shorter
     * than 20. It runs twice and then the text is cut to 20. A length of 0 returns "", and a
     * negative length throws in substring.
     */
    @Override
    public String SOF_GenRandom(int uiRandomLen) throws Exception {
        String num="";
        String getP="";

        SecureRandom random=new SecureRandom();
        num=String.valueOf(random.nextDouble());
        num=num.replace("0.","");
        int len=num.length();
        int remainder=uiRandomLen % len;
        int lng=uiRandomLen / len;
        if (remainder != 0) {
            lng=lng+1;
        }
        // The length condition keeps the loop going when later doubles yield fewer digits than the
        // first, so the final substring always has enough characters.
        for(int l=0;l<lng-1 || num.length()<uiRandomLen;l++){
            getP=String.valueOf(new SecureRandom().nextDouble());
            getP=getP.replace("0.","");
            num=num+getP;
        }
        num=num.substring(0,uiRandomLen);
        return num;
    }

    /**
     * Encodes without '=' padding or line breaks, so one byte becomes two characters instead of
     * four.
     */
    @Override
    public String SOF_Base64Encode(byte[] disData) throws Exception {
        return Base64.encodeToString(disData,Base64.NO_PADDING | Base64.NO_WRAP);
    }
    /**
     * Uses the same flags as SOF_Base64Encode, so unpadded single-line output from that method
     * decodes back to the original bytes.
     */
    @Override
    public byte[] SOF_Base64Decode(String base64EncodedData) throws Exception {
        return Base64.decode(base64EncodedData,Base64.NO_PADDING | Base64.NO_WRAP);
    }

}
