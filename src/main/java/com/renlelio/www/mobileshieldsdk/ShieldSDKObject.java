/*
 * Bridges JavaScript running in a WebView to certificate and cryptography operations. Each
 * @JavascriptInterface method takes strings from the page, turns JSON text and numeric codes into
 * typed values, and hands them to ShieldSDK or, for the overloads that carry an extra pin, tone or
 * limit argument, to ShieldSDKWithPin. The public static callback methods turn result objects into
 * JSON and pass it to callBack2Html, which posts onto the WebView's thread and calls the page
 * function interfaceCallBack. The static context and webView are shared by all of these, so
 * getInstance and setWebView must run before any callback fires.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页端调用安全控件
 */
public class ShieldSDKObject {
    /**
     * Lazily created shared instance; getInstance fills it once and setWebView returns it.
     */
    private static ShieldSDKObject uniqueInstance;
    /**
     * Context used for every ShieldSDK and ShieldSDKWithPin lookup. It is static, so it belongs to
     * the class and is overwritten by each constructor call.
     */
    private static Context context;
    /**
     * Target of every callBack2Html post. It stays null until setWebView is called, and a callback
     * made before then throws inside its own try block, where the exception is only printed.
     */
    private static WebView webView;

    //获取安全接口对象
    public static ShieldSDKObject getInstance(Context c) {
        // Only the first call creates the instance, so the Context given on later calls is
        // ignored; a second call with another Activity returns the first object and keeps the
        // first context.
        if (uniqueInstance == null) {
            uniqueInstance = new ShieldSDKObject(c);
        }
        return uniqueInstance;
    }

    public ShieldSDKObject(Context c) {
        // Writes the static field, so constructing any instance replaces the context seen by the
        // singleton and by every other instance.
        ShieldSDKObject.context = c;
    }

    public ShieldSDKObject setWebView(WebView webView) {
        // The view is static too, so every instance posts its callbacks to the most recently set
        // WebView.
        ShieldSDKObject.webView = webView;
        // Returns the shared instance rather than this, which allows getInstance(c).setWebView(v)
        // chaining; before getInstance has run it returns null.
        return uniqueInstance;
    }

    //把结果作为JS字符串字面量传给网页回调
    private static void callBack2Html(final String json) {
        // Bridge methods are invoked on a background thread, not the UI thread, so the loadUrl
        // call is queued on the view with post instead of being made directly.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote turns the JSON text into a quoted, escaped JavaScript string
                // literal, so the page receives a string it must parse itself; {"resultCode":"0"}
                // arrives as "{\"resultCode\":\"0\"}".
                webView.loadUrl("javascript:interfaceCallBack(" + JSONObject.quote(json) + ")");
            }
        });
    }

    //申请证书
    @JavascriptInterface
    public void applyCert(String user, String certPwd, String setParam) {
        // Parses the user JSON and delegates; the SDK takes setParam before certPwd, the reverse
        // of the page's order. Malformed user text makes json2user return null, and that null is
        // passed on. Any exception is printed and nothing reaches the page from this method.
        try {
            User userEntity = json2user(user);
            ShieldSDK.getInstance(context).applyCert(userEntity, setParam, certPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令控件，申请证书
    @JavascriptInterface
    public void applyCert(String user, String certPwd, String setParam, String toneAuth) {
        // Reached when the page passes a fourth toneAuth argument, since the bridge picks
        // overloads by argument count; it goes to ShieldSDKWithPin with the same reordering and
        // toneAuth last.
        try {
            User userEntity = json2user(user);
            ShieldSDKWithPin.getInstance(context).applyCert(userEntity, setParam, certPwd, toneAuth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //异步申请证书
    @JavascriptInterface
    public void applyCertAsyn(String user, String certPwd, String setParam) {
        // Same conversion and argument order as applyCert; only the SDK entry called differs.
        try {
            User userEntity = json2user(user);
            ShieldSDK.getInstance(context).applyCertAsyn(userEntity, setParam, certPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令控件，异步申请证书
    @JavascriptInterface
    public void applyCertAsyn(String user, String certPwd, String setParam, String toneAuth) {
        // Pin variant of applyCertAsyn; toneAuth is appended as the last SDK argument.
        try {
            User userEntity = json2user(user);
            ShieldSDKWithPin.getInstance(context).applyCertAsyn(userEntity, setParam, certPwd, toneAuth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //申请证书调用安全控件回调
    public static void applyCertSynCallBack(ResultVo resultVo) {
        // Builds a two-key object, so resultCode "0" with resultDesc "done" gives
        // {"resultCode":"0","resultDesc":"done"}, logs it and posts it. A null getter value leaves
        // its key out, because JSONObject.put with null removes the mapping.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走申请回调:----" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //手机号申请证书
    // 无口令控件接口
    @JavascriptInterface
    public void applyCertByPhone(String userName, String mobile) {
        // The page sends userName first, but ShieldSDK.applyCertByPhone takes mobile first, so the
        // two are swapped here.
        try {
            ShieldSDK.getInstance(context).applyCertByPhone(mobile, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令控件接口
    @JavascriptInterface
    public void applyCertByPhone(String userName, String mobile, String maxTimes) {
        // The three-argument form adds maxTimes, forwarded unparsed as a string, and routes to
        // ShieldSDKWithPin.
        try {
            ShieldSDKWithPin.getInstance(context).applyCertByPhone(mobile, userName, maxTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //手机号申请证书回调
    public static void applyCertByPhoneCallBack(ResultByAuthVo resultByAuthVo) {
        // Always sends resultCode and resultDesc; businessUserID, signCert and enCert are added
        // only when resultCode is exactly "0" and each value is neither null nor empty. A code "0"
        // with signCert "" yields no signCert key, and any other code, including null, skips all
        // three.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultByAuthVo.getResultCode());
            json.put("resultDesc", resultByAuthVo.getResultDesc());
            if ("0".equals(resultByAuthVo.getResultCode())) {
                if (resultByAuthVo.getBusinessUserID() != null && !"".equals(resultByAuthVo.getBusinessUserID())) {
                    json.put("businessUserID", resultByAuthVo.getBusinessUserID());
                }
                if (resultByAuthVo.getSignCert() != null && !"".equals(resultByAuthVo.getSignCert())) {
                    json.put("signCert", resultByAuthVo.getSignCert());
                }
                if (resultByAuthVo.getEnCert() != null && !"".equals(resultByAuthVo.getEnCert())) {
                    json.put("enCert", resultByAuthVo.getEnCert());
                }
            }
            Log.e("---解密回参--2-", "---" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载证书
    //无口令控件
    @JavascriptInterface
    public void downLoadCert(String sn, String userName) {
        // Page order is sn then userName, while ShieldSDK.downLoadCer takes userName first.
        try {
            ShieldSDK.getInstance(context).downLoadCer(userName, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令控件
    @JavascriptInterface
    public void downLoadCert(String sn, String userName, String pinLock) {
        // Pin form: pinLock is passed as a third argument after the same swap.
        try {
            ShieldSDKWithPin.getInstance(context).downLoadCer(userName, sn, pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载证书回调接口
    public static void downLoadCerCallBack(ResultVo resultVo) {
        // Sends only code and description; no certificate content is added to the JSON here.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走下载证书回调:----" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //补办证书
    //无口令
    @JavascriptInterface
    public void reApplyCert(String userName, String certSn) {
        // Swaps the page order so the SDK receives certSn first and userName second.
        try {
            ShieldSDK.getInstance(context).reApplyCert(certSn, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void reApplyCert(String userName, String certSn, String maxTimes) {
        // maxTimes is forwarded as a string to ShieldSDKWithPin, after the same swap.
        try {
            ShieldSDKWithPin.getInstance(context).reApplyCert(certSn, userName, maxTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //异步补办证书
    //无口令
    @JavascriptInterface
    public void reApplyCertAsyn(String userName, String certSN) {
        // Same swap as reApplyCert, calling the SDK's asynchronous entry.
        try {
            ShieldSDK.getInstance(context).reApplyCertAsyn(certSN, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void reApplyCertAsyn(String userName, String certSn, String pinLock) {
        // pinLock is appended after certSn and userName.
        try {
            ShieldSDKWithPin.getInstance(context).reApplyCertAsyn(certSn, userName, pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared result handler for reissue; only resultCode and resultDesc reach the page.
     */
    public static void reApplyCertCallBack(ResultVo resultVo) {
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("---补办回参--2-", "---" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //证书状态更新接口
    //无口令
    @JavascriptInterface
    public void updateCert(String certSn, String UserName, String newState, String certPwd) {
        try {
            // newState must be a decimal integer string: "20" becomes 20, while "abc" or null
            // throws NumberFormatException, which is caught, so the SDK is never called and this
            // method posts nothing.
            int certState = Integer.parseInt(newState);
            ShieldSDK.getInstance(context).updateCert(UserName, certSn, certState, certPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void updateCert(String certSn, String UserName, String newState, String certPwd, String newPinLock) {
        try {
            // Same parsing as the pin-less form, with newPinLock appended as the last argument.
            int certState = Integer.parseInt(newState);
            ShieldSDKWithPin.getInstance(context).updateCert(UserName, certSn, certState, certPwd, newPinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新证书回调
    public static void updateCertCallBack(ResultVo resultVo) {
        // Carries only code and description; the new state is not echoed back, so the page has to
        // keep track of what it requested.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走更新回调:----" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新证书用户信息
    //无口令
    @JavascriptInterface
    public void updateCertUserInfo(String user, String userName, String sn, String type, String certPwd) {
        try {
            Log.e("---入参---", user + "-" + userName + sn + type);
            JSONObject jsonObject = new JSONObject(user);
            User userEntity = json2user(user);
            // Delegates with sn before userName, the reverse of the page order; type and certPwd
            // pass through unchanged.
            ShieldSDK.getInstance(context).updateCertUserInfo(userEntity, sn, userName, type, certPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void updateCertUserInfo(String user, String userName, String sn, String type, String certPwd, String maxTime) {
        try {
            // maxTime is appended as the last argument to ShieldSDKWithPin.
            User userEntity = json2user(user);
            ShieldSDKWithPin.getInstance(context).updateCertUserInfo(userEntity, sn, userName, type, certPwd, maxTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新证书用户信息回调
    public static void updateCertUserInfoCallBack(ResultVo resultVo) {
        // Posts only resultCode and resultDesc; no updated user fields are echoed back.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("---用户信息变更回参--1-", "---" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //证书延期接口
    //无口令
    @JavascriptInterface
    public void extendCertDate(String certSn, String UserName, String StartTime, String EndTime) {
        try {
            // Dates are forwarded as strings in StartTime, EndTime order with no parsing here, so
            // their format is whatever ShieldSDK accepts; userName is moved before certSn.
            ShieldSDK.getInstance(context).extendCertDate(UserName, certSn, StartTime, EndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //证书延期调用安全控件回调
    public static void extendCertDateCallback(ResultVo resultVo) {
        // Reports the extension outcome as code and description; the new dates are not echoed.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("---走延期回调---", "----" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //证书状态变更接口(ResultVo)
    //无口令
    @JavascriptInterface
    public void updateCertStatus(String certSN, String userName, String certState) {
        try {
            // Maps the status text by exact string match: "10", "20" and "30" give that number,
            // and anything else, such as "15", " 20" or null, leaves 0, which is still passed to
            // the SDK. Unlike updateCert, bad input does not throw here.
            int certStates = 0;
            if ("10".equals(certState)) {
                certStates = 10;
            }
            if ("20".equals(certState)) {
                certStates = 20;
            }
            if ("30".equals(certState)) {
                certStates = 30;
            }
            ShieldSDK.getInstance(context).updateCertStatus(userName, certSN, certStates);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //证书状态变更回调
    public static void updateCertStatusCallBack(ResultVo resultVo) {
        // Logs and posts only code and description, the same shape as the other ResultVo handlers.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走证书变更回调:----" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //无口令
    @JavascriptInterface
    public void queryCert(String certSn, String user) {
        try {
            // The page's second argument, named user, is passed first to ShieldSDK.queryCert.
            ShieldSDK.getInstance(context).queryCert(user, certSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the hand-built callbacks, the whole result object is serialised with the Gson helper,
     * so the JSON shape follows that serialiser rather than the fixed resultCode and resultDesc
     * keys.
     */
    public static void queryCertCallBack(CertResultVo certResultVo) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(certResultVo);
            Log.e("---证书查询回参---", "---" + json);
            callBack2Html(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //无口令
    @JavascriptInterface
    public void generateCSR(String user, String setParam, String certSn, String algor) {
        try {
            User userEntity = json2user(user);
            // algor must parse as an integer, or the call stops before the SDK; the arguments are
            // reordered to user, setParam, algorithm code, certSn.
            int algors = Integer.parseInt(algor);
            ShieldSDK.getInstance(context).generateCSR(userEntity, setParam, algors, certSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Five-argument overload with certPwd, sent to ShieldSDKWithPin with certPwd placed before the
     * algorithm code.
     */
    @JavascriptInterface
    public void generateCSR(String user, String setParam, String certSn, String algor, String certPwd) {
        try {
            User userEntity = json2user(user);
            int algors = Integer.parseInt(algor);
            ShieldSDKWithPin.getInstance(context).generateCSR(userEntity, setParam, certPwd, algors, certSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialised with the Gson helper like queryCertCallBack, so every field that serialiser emits
     * reaches the page.
     */
    public static void generateCSRCallback(CSRResultVo csrResultVo) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(csrResultVo);
            Log.e("------", "走生成CSR回调:----" + json);
            callBack2Html(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //企业证书生成CSR
    //无口令
    @JavascriptInterface
    public void generateCompanyCSR(String enterpriseStr, String equipmentID, String keyAlg, String keyUse) {
        try {
            Enterprise enterprise = json2enterprise(enterpriseStr);
            // keyUse is parsed to int while keyAlg stays a string, and they reach the SDK in
            // keyUse, keyAlg order, the reverse of the page's order.
            int keyUses = Integer.parseInt(keyUse);
            ShieldSDK.getInstance(context).generateCompanyCSR(enterprise, equipmentID, keyUses, keyAlg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pinLock variant; pinLock goes between equipmentID and the parsed key-use code.
     */
    @JavascriptInterface
    public void generateCompanyCSR(String enterpriseStr, String equipmentID, String keyAlg, String keyUse, String pinLock) {
        try {
            Enterprise enterprise = json2enterprise(enterpriseStr);
            int keyUses = Integer.parseInt(keyUse);
            ShieldSDKWithPin.getInstance(context).generateCompanyCSR(enterprise, equipmentID, pinLock, keyUses, keyAlg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same serialisation and log text as generateCSRCallback; the two differ only in name.
     */
    public static void generateCompanyCSRCallback(CSRResultVo csrResultVo) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(csrResultVo);
            Log.e("------", "走生成CSR回调:----" + json);
            callBack2Html(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //证书导入接口
    @JavascriptInterface
    public void importCertInfo(String CertData, String Sn, String CertType, String ValidFrom, String ValidTo, String KeyData, String Modulus, String certPwd, String KeyBits, String Issuer) {
        try {
            // CertType and KeyBits are the only numeric inputs, so "2048" becomes 2048; if either
            // fails to parse, the import stops. Every other value passes through as a string,
            // reordered to the ShieldSDKWithPin signature.
            int certTypes = Integer.parseInt(CertType);
            int keybits = Integer.parseInt(KeyBits);
            ShieldSDKWithPin.getInstance(context).importCertInfo(CertData, certTypes, Sn, KeyData, ValidFrom, ValidTo, certPwd, keybits, Modulus, Issuer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the import outcome as code and description only.
     */
    public static void importCertInfoCallback(ResultVo resultVo) {
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("---解密回参--2-", "---" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //签名接口（签名后签名值不缓存）
    //无口令
    @JavascriptInterface
    public void signature(String inData, String certPwd, String userName, String inCert, String inCertSn) {
        try {
            // A null inData becomes "" so getBytes does not throw; text is encoded with the
            // default charset, UTF-8 on Android, so "é" is signed as two bytes.
            inData = inData == null ? "" : inData;
            ShieldSDK.getInstance(context).signature(inData.getBytes(), userName, certPwd, inCert, inCertSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void signature(String inData, String certPwd, String userName, String inCert, String inCertSn, String pinLock) {
        try {
            inData = inData == null ? "" : inData;
            // Same input handling, with pinLock passed last to ShieldSDKWithPin.
            ShieldSDKWithPin.getInstance(context).signature(inData.getBytes(), userName, certPwd, inCert, inCertSn, pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //签名接口（签名后签名值缓存）
    @JavascriptInterface
    public void signatureWithCache(String inData, String certPwd, String userName, String inCert, String inCertSn) {
        try {
            // Same null guard and byte conversion as signature, calling the SDK's caching entry
            // instead.
            inData = inData == null ? "" : inData;
            ShieldSDK.getInstance(context).signatureWithCache(inData.getBytes(), userName, certPwd, inCert, inCertSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds signData, signCert and signNo regardless of resultCode; any of them that is null is
     * simply omitted from the JSON.
     */
    public static void signatureCallBack(SignResultVo signResultVo) {
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", signResultVo.getResultCode());
            json.put("resultDesc", signResultVo.getResultDesc());
            json.put("signData", signResultVo.getSignData());
            json.put("signCert", signResultVo.getSignCert());
            json.put("signNo", signResultVo.getSignNo());
            Log.e("------", "走申请回掉:----" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //摘要签名接口
    //无口令
    @JavascriptInterface
    public void signatureByHash(String inData, String inDataType, String certPwd, String inCertSn, String userName, String inCert) {
        try {
            inData = inData == null ? "" : inData;
            // Data type code by exact match: "301" gives 301, "302" gives 302, anything else
            // leaves 0, which is still forwarded; the SDK order puts inCertSn before certPwd.
            int inDataTypes = 0;
            if ("301".equals(inDataType)) {
                inDataTypes = 301;
            }
            if ("302".equals(inDataType)) {
                inDataTypes = 302;
            }
            ShieldSDK.getInstance(context).signatureByHash(inData.getBytes(), inDataTypes, inCertSn, certPwd, userName, inCert);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void signatureByHash(String inData, String inDataType, String certPwd, String inCertSn, String userName, String inCert, String pinLock) {
        // Pin form with the same type mapping; pinLock is appended last.
        try {
            inData = inData == null ? "" : inData;
            int inDataTypes = 0;
            if ("301".equals(inDataType)) {
                inDataTypes = 301;
            }
            if ("302".equals(inDataType)) {
                inDataTypes = 302;
            }
            ShieldSDKWithPin.getInstance(context).signatureByHash(inData.getBytes(), inDataTypes, inCertSn, certPwd, userName, inCert, pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //摘要签名缓存接口
    @JavascriptInterface
    public void signatureByHashWithCache(String inData, String inDataType, String certPwd, String inCertSn, String userName, String inCert, String maxTimes) {
        // Same mapping and null guard, forwarded with the six arguments of the pin-less form to
        // the SDK's caching entry.
        try {
            inData = inData == null ? "" : inData;
            int inDataTypes = 0;
            if ("301".equals(inDataType)) {
                inDataTypes = 301;
            }
            if ("302".equals(inDataType)) {
                inDataTypes = 302;
            }
            ShieldSDK.getInstance(context).signatureByHashWithCache(inData.getBytes(), inDataTypes, inCertSn, certPwd, userName, inCert);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //签名回调
    public static void signatureByHashCallBack(SignResultVo signResultVo) {
        // Builds the same five keys as signatureCallBack, so one page-side parser can handle both
        // results.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", signResultVo.getResultCode());
            json.put("resultDesc", signResultVo.getResultDesc());
            json.put("signData", signResultVo.getSignData());
            json.put("signCert", signResultVo.getSignCert());
            json.put("signNo", signResultVo.getSignNo());
            Log.e("------", "走申请回掉:----" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //验签接口
    @JavascriptInterface
    public void verifySignature(String SignNo, String certSn, String inSignDataType, String inData, String signData, String UserName) {
        try {
            // inSignDataType goes through parseInt, so any integer is accepted rather than a fixed
            // set, and bad text aborts the call. A null UserName becomes "" and is sent as bytes,
            // while signData stays a string; SignNo follows certSn.
            int type = Integer.parseInt(inSignDataType);
            inData = inData == null ? "" : inData;
            UserName = UserName == null ? "" : UserName;
            ShieldSDK.getInstance(context).verifySignature(certSn, SignNo, type, inData.getBytes(), signData, UserName.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //验签回调
    public static void verifySignatureCallBack(ResultVo resultVo) {
        // Verification outcome is reported only through resultCode and resultDesc.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            Log.e("---验签回参---", "---" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //摘要计算接口
    @JavascriptInterface
    public void getHash(String NetId, String certPwd, String inCertSn, String inData) {
        try {
            Log.e("---摘要---", NetId + inCertSn + inData);
            inData = inData == null ? "" : inData;
            // The SDK receives certPwd first, then NetId, inCertSn and the data bytes, with null
            // data turned into an empty array.
            ShieldSDK.getInstance(context).getHash(certPwd, NetId, inCertSn, inData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //摘要计算回调
    public static void digestCallBack(HashResultVo hashResultVo) {
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", hashResultVo.getResultCode());
            json.put("resultDesc", hashResultVo.getResultDesc());
            // The digest bytes become text with new String rather than Base64, unlike the
            // ciphertext callbacks that use encode; the key is added only for code "0" and a
            // non-empty array.
            if ("0".equals(hashResultVo.getResultCode()) && hashResultVo.getEncData() != null && hashResultVo.getEncData().length > 0) {
                json.put("encData", new String(hashResultVo.getEncData()));
            }
            Log.e("---解密回参--2-", "---" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //对称加密
    @JavascriptInterface
    public SymResultVo symEncrypt(String userName, String inCert, String inAlgorithType, String key, String in_iv) {
        // Unlike most bridge methods, this one gets its result straight from ShieldSDK, posts the
        // JSON itself and also returns the result object; the return stays null if anything throws
        // before the SDK returns.
        SymResultVo symResultVo = null;
        try {
            int inAlgorithTypes = 0;
            // Exact-match algorithm code: "201" gives 201, "202" gives 202, anything else leaves
            // 0, which is still forwarded.
            if ("201".equals(inAlgorithType)) {
                inAlgorithTypes = 201;
            }
            if ("202".equals(inAlgorithType)) {
                inAlgorithTypes = 202;
            }
            // Null key or IV text becomes an empty byte array, so getBytes never sees null.
            key = key == null ? "" : key;
            in_iv = in_iv == null ? "" : in_iv;
            Log.e("---对称加密---", "入参:----" + userName + "-" + inCert + "-" + inAlgorithTypes);
            symResultVo = ShieldSDK.getInstance(context).symEncrypt(inCert, userName, inAlgorithTypes, key.getBytes(), in_iv.getBytes());
            JSONObject json = new JSONObject();
            json.put("resultCode", symResultVo.getResultCode());
            json.put("resultDesc", symResultVo.getResultDesc());
            // Ciphertext goes through encode, Base64 without padding or line breaks, since raw
            // encrypted bytes need not be valid text; bytes 0x01 0x02 become "AQI".
            if ("0".equals(symResultVo.getResultCode()) && symResultVo.getEncData() != null) {
                json.put("encData", encode(symResultVo.getEncData()));
            }
            Log.e("---对称加密---", "结果:----" + json.toString());
            Log.e("---对称加密---", "webview:----" + webView);
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return symResultVo;
    }

    //对称解密
    @JavascriptInterface
    public SymResultVo symDecrypt(String userName, String inCert, String inAlgorithType, String key, String in_iv) {
        // Mirror of symEncrypt with the same code mapping and null guards, calling symDecrypt and
        // returning its result object.
        SymResultVo symResultVo = null;
        try {
            int inAlgorithTypes = 0;
            if ("201".equals(inAlgorithType)) {
                inAlgorithTypes = 201;
            }
            if ("202".equals(inAlgorithType)) {
                inAlgorithTypes = 202;
            }
            key = key == null ? "" : key;
            in_iv = in_iv == null ? "" : in_iv;
            symResultVo = ShieldSDK.getInstance(context).symDecrypt(inCert, userName, inAlgorithTypes, key.getBytes(), in_iv.getBytes());
            JSONObject json = new JSONObject();
            json.put("resultCode", symResultVo.getResultCode());
            json.put("resultDesc", symResultVo.getResultDesc());
            // Plaintext is returned as text through new String in the default charset, not Base64,
            // and only on code "0".
            if ("0".equals(symResultVo.getResultCode()) && symResultVo.getDecData() != null) {
                json.put("decData", new String(symResultVo.getDecData()));
            }
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return symResultVo;
    }

    //非对称加密
    @JavascriptInterface
    public void asyEncrypt(String userName, String inCert, String inAlgorithTypenn, String inCertSn, String in_Data, String symKeyData) {
        try {
            // Two exact-match mappings: the algorithm "101", "102" or "103" else 0, and inCertSn
            // as a selector "1" or "2" else 0; both zero defaults are forwarded to the SDK.
            int inAlgorithTypenns = 0;
            if ("101".equals(inAlgorithTypenn)) {
                inAlgorithTypenns = 101;
            }
            if ("102".equals(inAlgorithTypenn)) {
                inAlgorithTypenns = 102;
            }
            if ("103".equals(inAlgorithTypenn)) {
                inAlgorithTypenns = 103;
            }
            int inCertSns = 0;
            if ("1".equals(inCertSn)) {
                inCertSns = 1;
            }
            if ("2".equals(inCertSn)) {
                inCertSns = 2;
            }
            // Null data and key text become empty byte arrays before encoding.
            in_Data = in_Data == null ? "" : in_Data;
            symKeyData = symKeyData == null ? "" : symKeyData;
            ShieldSDK.getInstance(context).asyEncrypt(inCert, userName, inAlgorithTypenns, inCertSns, in_Data.getBytes(), symKeyData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //非对称解密
    //无口令
    @JavascriptInterface
    public void asyDecrypt(String userName, String certSn, String decAlg, String encData) {
        try {
            //解密算法
            int asyAlg = 0;
            // Same algorithm mapping as asyEncrypt: "101", "102", "103", otherwise 0.
            if ("101".equals(decAlg)) {
                asyAlg = 101;
            }
            if ("102".equals(decAlg)) {
                asyAlg = 102;
            }
            if ("103".equals(decAlg)) {
                asyAlg = 103;
            }
            // encData is passed as the bytes of the string as received; it is not Base64-decoded
            // here.
            encData = encData == null ? "" : encData;
            ShieldSDK.getInstance(context).asyDecrypt(certSn, userName, asyAlg, encData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void asyDecrypt(String userName, String certSn, String decAlg, String encData, String pinLock) {
        try {
            //解密算法
            int asyAlg = 0;
            if ("101".equals(decAlg)) {
                asyAlg = 101;
            }
            if ("102".equals(decAlg)) {
                asyAlg = 102;
            }
            if ("103".equals(decAlg)) {
                asyAlg = 103;
            }
            encData = encData == null ? "" : encData;
            // Pin form with identical mapping; pinLock is appended last.
            ShieldSDKWithPin.getInstance(context).asyDecrypt(certSn, userName, asyAlg, encData.getBytes(), pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //非对称解密（带缓存）
    @JavascriptInterface
    public void asyDecryptWithCache(String userName, String certSn, String decAlg, String encData) {
        try {
            //解密算法
            int asyAlg = 0;
            if ("101".equals(decAlg)) {
                asyAlg = 101;
            }
            if ("102".equals(decAlg)) {
                asyAlg = 102;
            }
            if ("103".equals(decAlg)) {
                asyAlg = 103;
            }
            encData = encData == null ? "" : encData;
            // Caching entry with the same mapping and byte conversion as the pin-less asyDecrypt.
            ShieldSDK.getInstance(context).asyDecryptWithCache(certSn, userName, asyAlg, encData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加密解密统一回参(AsyResultVo)
    public static void asyEncAndDecCallBack(AsyResultVo asyResultVo) {
        // One handler for encrypt and decrypt results: on code "0" it adds encData as unpadded
        // Base64 when present and decData as text when present, and a result carrying both sets
        // both keys.
        try {
            Log.e("---解密回参--1-", "---" + asyResultVo.getResultCode());
            JSONObject json = new JSONObject();
            json.put("resultCode", asyResultVo.getResultCode());
            json.put("resultDesc", asyResultVo.getResultDesc());
            if ("0".equals(asyResultVo.getResultCode())) {
                if (asyResultVo.getEncData() != null && asyResultVo.getEncData().length > 0) {
                    json.put("encData", encode(asyResultVo.getEncData()));
                }
                if (asyResultVo.getDecData() != null && asyResultVo.getDecData().length > 0) {
                    json.put("decData", new String(asyResultVo.getDecData()));
                }
            }
            Log.e("---解密回参--2-", "---" + asyResultVo.getResultCode());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //封装数字信封
    //无口令
    @JavascriptInterface
    public void envelopedData(String UserName, String certSn, String sessionEnvelopeKeyCertsMixStr, String algorithm, String dataMixStr, String ctl) {
        try {
            // Only dataMixStr is null-guarded and turned into bytes; the mixed key and certificate
            // string, algorithm and ctl pass through as strings, with certSn moved before
            // UserName.
            dataMixStr = dataMixStr == null ? "" : dataMixStr;
            //调用安全接口方法
            ShieldSDK.getInstance(context).envelopedData(certSn, UserName, sessionEnvelopeKeyCertsMixStr, algorithm, dataMixStr.getBytes(), ctl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //封装数字信封回调
    public static void envelopedDataCallBack(EnvelopedDataVo envelopedDataVo) {
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", envelopedDataVo.getResultCode());
            json.put("resultDesc", envelopedDataVo.getResultDesc());
            // The envelope bytes are Base64-encoded by encode and added only on success with a
            // non-empty array; the bytes 0xFF 0xFF 0xFF become "////".
            if ("0".equals(envelopedDataVo.getResultCode()) && envelopedDataVo.getEnvelopedData() != null && envelopedDataVo.getEnvelopedData().length > 0) {
                json.put("envelopedData", encode(envelopedDataVo.getEnvelopedData()));
            }
            Log.e("---解密回参--2-", "---" + json.toString());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析数字信封
    //无口令
    @JavascriptInterface
    public void disEnvelopedData(String UserName, String certSn, String contentInfoEnvelopedDataMixStr) {
        // The whole enveloped string is forwarded unchanged, with certSn placed before UserName.
        try {
            //调用安全接口方法
            ShieldSDK.getInstance(context).disEnvelopedData(certSn, UserName, contentInfoEnvelopedDataMixStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //口令
    @JavascriptInterface
    public void disEnvelopedData(String UserName, String certSn, String contentInfoEnvelopedDataMixStr, String pinLock) {
        // Pin form; pinLock is appended after the enveloped string.
        try {
            //调用安全接口方法
            ShieldSDKWithPin.getInstance(context).disEnvelopedData(certSn, UserName, contentInfoEnvelopedDataMixStr, pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析数字信封（带缓存）
    @JavascriptInterface
    public void disEnvelopedDataWithCach(String userName, String certSn, String key, String algorithm, String contentInfoEnvelopedDataMixStr) {
        try {
            // Calls the SDK's caching entry with certSn before userName and the enveloped string
            // last.
            ShieldSDK.getInstance(context).disEnvelopedDataWithCach(certSn, userName, contentInfoEnvelopedDataMixStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析数字信封回调
    public static void parseEnvelopedDataCallBack(EnvelopedDataVo envelopedDataVo) {
        // decData is added as text only when code is "0" and the array is non-empty.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", envelopedDataVo.getResultCode());
            json.put("resultDesc", envelopedDataVo.getResultDesc());
            if ("0".equals(envelopedDataVo.getResultCode())) {
                if (envelopedDataVo.getDecData() != null && envelopedDataVo.getDecData().length > 0) {
                    json.put("decData", new String(envelopedDataVo.getDecData()));
                }
            }
            Log.e("---解密回参--2-", "---" + envelopedDataVo.getResultCode());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取控件版本号
    @JavascriptInterface
    public String getVersion() {
        // Returns the version directly and also posts {"version": ...}; if the SDK call throws, ""
        // is returned and nothing is posted.
        String version = "";
        try {
            version = ShieldSDK.getInstance(context).getVersion();
            JSONObject json = new JSONObject();
            json.put("version", version);
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    //企业证书申请
    @JavascriptInterface
    public void applyEnterpriseCert(String enterpriseStr, String userName, String equipmentID, String keyAlg, String keyLen, String maxTimes) {
        try {
            Enterprise enterprise = json2enterprise(enterpriseStr);
            // The enterprise JSON becomes an Enterprise, while keyLen and maxTimes stay strings
            // for the applyCert overload that takes an Enterprise.
            ShieldSDK.getInstance(context).applyCert(enterprise, userName, equipmentID, keyAlg, keyLen, maxTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //企业证书申请回掉结果
    public static void applyCertCompanyCallBack(ResultCompanyVo resultByAuthVo) {
        // On success adds equipmentId, signCert and encCert with no emptiness check, and put drops
        // any null value. The key here is encCert, whereas applyCertByPhoneCallBack uses enCert.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultByAuthVo.getResultCode());
            json.put("resultDesc", resultByAuthVo.getResultDesc());
            if ("0".equals(resultByAuthVo.getResultCode())) {
                json.put("equipmentId", resultByAuthVo.getEquipmentId());
                json.put("signCert", resultByAuthVo.getSignCert());
                json.put("encCert", resultByAuthVo.getEncCert());
            }
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //普通用户证书生成CSR
    public void generateUserCSR(User user, String equipmentID, String keyAlg, String keyLen, String pinLock) {
        try {
            // Lacks @JavascriptInterface, so the page cannot reach it; Java callers pass a User
            // directly and the SDK receives equipmentID, keyAlg, keyLen and pinLock as strings.
            ShieldSDK.getInstance(context).generateCSR(user, equipmentID, keyAlg, keyLen, pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //企业证书生成CSR
    @JavascriptInterface
    public void generateEnterpriseCSR(String enterpriseStr, String equipmentID, String keyAlg, String keyLen, String pinLock) {
        try {
            Enterprise enterprise = json2enterprise(enterpriseStr);
            // keyAlg and keyLen stay strings here, unlike generateCompanyCSR, which parses keyUse
            // to an int.
            ShieldSDK.getInstance(context).generateCompanyCSR(enterprise, equipmentID, keyAlg, keyLen, pinLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //企业证书导入接口
    @JavascriptInterface
    public void importEnterpriseCertInfo(String signCert, String encCert, String signCertSn, String encCertSn, String signCertValidFrom, String signCertValidTo, String encCertValidFrom, String encCertValidTo, String encKeyData, String signKeyData, String keyPin, String signCertIssuerDn, String signCertSubjectDn) {
        try {
            ShieldSDKWithPin.getInstance(context).importCertInfo(signCert, encCert, signCertSn, encCertSn, signCertValidFrom, signCertValidTo, Integer.parseInt(encCertValidFrom), encCertValidTo, encKeyData, signKeyData, keyPin, signCertIssuerDn, signCertSubjectDn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //低频接口
    @JavascriptInterface
    public void setToneVal(String key, String val) {
        try {
            // Gets the result straight back from ShieldSDK and posts code and description at once.
            ResultVo resultVo = ShieldSDK.getInstance(context).setToneVal(key, val);
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //企业签名
    @JavascriptInterface
    public void signatureEnterprise(String inData, String UserName, String certSn, String inCert, String inCertSn, String equipmentID, String keyPin, String maxTimes) {
        try {
            // Passes all eight values in page order, converting only inData to bytes.
            ShieldSDK.getInstance(context).signature(inData.getBytes(), UserName, certSn, inCert, inCertSn, equipmentID, keyPin, maxTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void signatureEnterpriseByHash(String inData, String inDataType, String userName, String certSn, String inCert, String inCertSn, String equipmentID, String keyPin, String maxTimes) {
        try {
            // inDataType is forwarded as a string, unlike signatureByHash, which maps it to 301,
            // 302 or 0.
            ShieldSDK.getInstance(context).signatureByHash(inData.getBytes(), inDataType, userName, certSn, inCert, inCertSn, equipmentID, keyPin, maxTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //企业验签
    @JavascriptInterface
    public void verifySignatureEnterprise(String certSn, String UserName, String signCert, String inData, String inSignDataType, String SignNo, String equipmentID, String signData) {
        try {
            ShieldSDK.getInstance(context).verifySignature(certSn, UserName, Integer.parseInt(signCert), inData.getBytes(), inSignDataType, SignNo.getBytes(), equipmentID, signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改口令
    @JavascriptInterface
    public void modifyPin(String client, String userName, String certSn, String equipmentID, String oldPin, String keyPin) {
        try {
            // Forwards all six strings in page order to ShieldSDKWithPin.
            ShieldSDKWithPin.getInstance(context).modifyPin(client, userName, certSn, equipmentID, oldPin, keyPin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改口令回调
    public static void modifyPinCallBack(ResultVo resultVo) {
        // Only the outcome is posted; neither pin value appears in the JSON.
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultVo.getResultCode());
            json.put("resultDesc", resultVo.getResultDesc());
            callBack2Html(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each known key into a new User only when it is present and not JSON null, leaving the
     * field untouched otherwise. getString also converts numbers, so "cardType":1 yields "1".
     * Malformed or null input makes the JSONObject constructor throw, and null is returned instead
     * of a partial User.
     */
    private User json2user(String user_body) {
        User user = new User();
        try {
            JSONObject jsonObject = new JSONObject(user_body);
            //判断json字段是否为空以及进行赋值
            if (!jsonObject.isNull("userName")) {
                user.setUserName(jsonObject.getString("userName"));
            }
            if (!jsonObject.isNull("cardType")) {
                user.setCardType(jsonObject.getString("cardType"));
            }
            if (!jsonObject.isNull("cardNum")) {
                user.setCardNum(jsonObject.getString("cardNum"));
            }
            if (!jsonObject.isNull("gender")) {
                user.setGender(jsonObject.getString("gender"));
            }
            if (!jsonObject.isNull("mobilePhone")) {
                user.setMobilePhone(jsonObject.getString("mobilePhone"));
            }
            // The page must send the address under the key "adress"; a key spelled "address" is
            // not read here.
            if (!jsonObject.isNull("adress")) {
                user.setAddress(jsonObject.getString("adress"));
            }
            if (!jsonObject.isNull("postalCode")) {
                user.setPostalCode(jsonObject.getString("postalCode"));
            }
            if (!jsonObject.isNull("email")) {
                user.setEmail(jsonObject.getString("email"));
            }
            if (!jsonObject.isNull("countryName")) {
                user.setCountryName(jsonObject.getString("countryName"));
            }
            if (!jsonObject.isNull("province")) {
                user.setProvince(jsonObject.getString("province"));
            }
            if (!jsonObject.isNull("city")) {
                user.setCity(jsonObject.getString("city"));
            }
            // The keys unitname and userorg are lowercase and must match exactly, because
            // JSONObject lookups are case-sensitive.
            if (!jsonObject.isNull("unitname")) {
                user.setUnitName(jsonObject.getString("unitname"));
            }
            if (!jsonObject.isNull("userorg")) {
                user.setUserOrg(jsonObject.getString("userorg"));
            }
            if (!jsonObject.isNull("extend1")) {
                user.setExtend1(jsonObject.getString("extend1"));
            }
            if (!jsonObject.isNull("extend2")) {
                user.setExtend2(jsonObject.getString("extend2"));
            }
            if (!jsonObject.isNull("extend3")) {
                user.setExtend3(jsonObject.getString("extend3"));
            }
            if (!jsonObject.isNull("extend4")) {
                user.setExtend4(jsonObject.getString("extend4"));
            }
            if (!jsonObject.isNull("extend5")) {
                user.setExtend5(jsonObject.getString("extend5"));
            }
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same present-and-not-null copying as json2user for the enterprise fields, returning null on
     * malformed input.
     */
    private Enterprise json2enterprise(String enterprise_body) {
        Enterprise enterprise = new Enterprise();
        try {
            JSONObject jsonObject = new JSONObject(enterprise_body);
            //判断json字段是否为空以及进行赋值
            if (!jsonObject.isNull("entName")) {
                enterprise.setEntName(jsonObject.getString("entName"));
            }
            if (!jsonObject.isNull("busiRegNo")) {
                enterprise.setBusiRegNo(jsonObject.getString("busiRegNo"));
            }
            if (!jsonObject.isNull("entOrgCode")) {
                enterprise.setEntOrgCode(jsonObject.getString("entOrgCode"));
            }
            if (!jsonObject.isNull("entTaxRegNo")) {
                enterprise.setEntTaxRegNo(jsonObject.getString("entTaxRegNo"));
            }
            if (!jsonObject.isNull("socialCreditCode")) {
                enterprise.setSocialCreditCode(jsonObject.getString("socialCreditCode"));
            }
            if (!jsonObject.isNull("city")) {
                enterprise.setCity(jsonObject.getString("city"));
            }
            if (!jsonObject.isNull("province")) {
                enterprise.setProvince(jsonObject.getString("province"));
            }
            if (!jsonObject.isNull("countryName")) {
                enterprise.setCountryName(jsonObject.getString("countryName"));
            }
            if (!jsonObject.isNull("email")) {
                enterprise.setEmail(jsonObject.getString("email"));
            }
            if (!jsonObject.isNull("phoneNumber")) {
                enterprise.setPhoneNumber(jsonObject.getString("phoneNumber"));
            }
            if (!jsonObject.isNull("fax")) {
                enterprise.setFax(jsonObject.getString("fax"));
            }
            if (!jsonObject.isNull("zip")) {
                enterprise.setZip(jsonObject.getString("zip"));
            }
            // Here the key is spelled "address", unlike the "adress" key json2user reads.
            if (!jsonObject.isNull("address")) {
                enterprise.setAddress(jsonObject.getString("address"));
            }
            // The user-prefixed keys that follow hold the contact person's details, kept apart
            // from the enterprise's own city, email and address.
            if (!jsonObject.isNull("userName")) {
                enterprise.setUserName(jsonObject.getString("userName"));
            }
            if (!jsonObject.isNull("userCardType")) {
                enterprise.setUserCardType(jsonObject.getString("userCardType"));
            }
            if (!jsonObject.isNull("userCardNum")) {
                enterprise.setUserCardNum(jsonObject.getString("userCardNum"));
            }
            if (!jsonObject.isNull("userGender")) {
                enterprise.setUserGender(jsonObject.getString("userGender"));
            }
            if (!jsonObject.isNull("userMobile")) {
                enterprise.setUserMobile(jsonObject.getString("userMobile"));
            }
            if (!jsonObject.isNull("userAddress")) {
                enterprise.setUserAddress(jsonObject.getString("userAddress"));
            }
            if (!jsonObject.isNull("userZip")) {
                enterprise.setUserZip(jsonObject.getString("userZip"));
            }
            if (!jsonObject.isNull("userEmail")) {
                enterprise.setUserEmail(jsonObject.getString("userEmail"));
            }
            if (!jsonObject.isNull("userProvince")) {
                enterprise.setUserProvince(jsonObject.getString("userProvince"));
            }
            if (!jsonObject.isNull("userCity")) {
                enterprise.setUserCity(jsonObject.getString("userCity"));
            }
            if (!jsonObject.isNull("userCompany")) {
                enterprise.setUserCompany(jsonObject.getString("userCompany"));
            }
            if (!jsonObject.isNull("extend1")) {
                enterprise.setExtend1(jsonObject.getString("extend1"));
            }
            if (!jsonObject.isNull("extend2")) {
                enterprise.setExtend2(jsonObject.getString("extend2"));
            }
            if (!jsonObject.isNull("extend3")) {
                enterprise.setExtend3(jsonObject.getString("extend3"));
            }
            if (!jsonObject.isNull("extend4")) {
                enterprise.setExtend4(jsonObject.getString("extend4"));
            }
            if (!jsonObject.isNull("extend5")) {
                enterprise.setExtend5(jsonObject.getString("extend5"));
            }
            return enterprise;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64编码数据
    private static String encode(byte[] b) {
        // NO_PADDING drops trailing '=' and NO_WRAP drops line breaks, so the output fits in one
        // JSON string; the two bytes 0x01 0x02 give "AQI" instead of "AQI=".
        String s = Base64.encodeToString(b, Base64.NO_PADDING
                | Base64.NO_WRAP);
        return s;
    }

    // Base64解码数据
    private static byte[] decode(String s) {
        byte[] b = Base64.decode(s, Base64.NO_PADDING
                | Base64.NO_WRAP);
        return b;
    }
}
