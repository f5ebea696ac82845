/*
 * Runs identity authentication as two chained server calls. It first fetches a timestamp for the
 * app ID, then signs the user's details with that timestamp and the app key and submits them. The
 * API client is only created when the view attaches, so identityAuth must not run before then.
 * Each outcome is sent to the attached view as success, a coded failure or an error message.
 */
package com.solraLin.androidsm2.presenter;

import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.api.AuthApi;
import com.solraLin.androidsm2.api.ResponseTransformer;
import com.solraLin.androidsm2.base.Sm2BasePresenter;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.IdentityAuth;
import com.solraLin.androidsm2.interfaces.IdentifyAuthView;
import com.solraLin.androidsm2.util.ApiDataCheck;
import com.solraLin.androidsm2.util.SignatureUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IdentifyAuthPresenter extends Sm2BasePresenter<IdentifyAuthView> {


    /**
     * Stays null until onViewAttach runs.
     */
    private AuthApi authApi;

    @Override
    public void onStart() {

    }

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // The base URL is registered under this key only once, so later attaches reuse the
        // existing entry instead of adding it again.
        if (!ApiFactory.getFactory().checkBaseUrlAdded("AuthUrl_Key")) {
            ApiFactory.getFactory().add("AuthUrl_Key", "http://203.0.113.1:7003/");
        }
        authApi = getApi("AuthUrl_Key", AuthApi.class);
    }

    /**
     * 身份认证
     */
    public void identityAuth(final String businessUserID, final String appID, final String name, final String idCardNum, final String authLevel, final String imgBase64, final String appKey) {

        // A failed timestamp response becomes an Observable error, so the second request never
        // runs and onError reports it.
        authApi.getTimestamp(appID)
                .flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<IdentityAuth>>>() {
                    @Override
                    public Observable<BaseData<IdentityAuth>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                        if (!ApiDataCheck.checkData(appTimestampBaseData)) {
                            return Observable.error(new Throwable("获取时间戳失败！"));
                        }
                        // The same timestamp is used in the signature and sent in the request, so
                        // the two match.
                        final String timeStamp = appTimestampBaseData.content.timestamp;
                        String sign = SignatureUtil.getIdentityAuthSignature(timeStamp, businessUserID, appID, name, idCardNum, authLevel, imgBase64, appKey);
                        return authApi.identityAuth(timeStamp, appID, businessUserID, name, idCardNum, authLevel, imgBase64, sign);
                    }
                })
                .compose(new ResponseTransformer<IdentityAuth>(bindToLifeCycle()))
                .subscribe(new Subscriber<BaseData<IdentityAuth>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers errors from either request, including the timestamp failure
                        // raised above.
                        view.onError(getErrorMessage(e));
                    }

                    @Override
                    public void onNext(BaseData<IdentityAuth> identityAuthBaseData) {

                        // Failure codes here are -2 for a bad status, -4 when content exists but
                        // authResult is not exactly "Y", and -3 when content is null.
                        if (!ApiDataCheck.checkStatus(identityAuthBaseData)) {
                            view.onFailed("-2", getFailedMessage("身份认证失败", identityAuthBaseData));
                            return;
                        }
                        if (identityAuthBaseData.content != null) {
                            if ("Y".equals(identityAuthBaseData.content.authResult))
                                view.identityAuthSuccess();
                            else
                                view.onFailed("-4", "身份认证失败:authCode=" + identityAuthBaseData.content.authCode);
                            return;
                        }
                        view.onFailed("-3", "身份认证失败:返回内容content为null");
                    }

                });

    }
}
