/*
 * Base class for presenters that keep a view reference between attachView and detachView and route
 * lifecycle binding, Context lookup and error text through that view. Subclasses get API instances
 * from ApiFactory and turn failures into localized messages. Most helpers dereference view, so
 * they work only while a view is attached.
 */
package com.solraLin.androidsm2.base;

import android.content.Context;

import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.bean.BaseData;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

public abstract class Sm2BasePresenter<T extends Sm2BaseView> {
    /**
     * Set by attachView and cleared by detachView; null outside that window.
     */
    protected T view;


    public T getView() {
        return view;
    }

    /**
     * The view is assigned before the hook runs, so onViewAttach overrides can already use getView
     * and getContext.
     */
    public void attachView(T view) {
        this.view = view;
        onViewAttach();
    }

    /**
     * The hook runs before the reference is cleared, so onViewDetach can still reach the view.
     */
    public void detachView() {
        this.onViewDetach();
        this.view = null;
    }

    protected void onViewAttach(){

    }

    protected void onViewDetach(){

    }

    protected void onViewStart(){

    }

    protected void onViewStop(){

    }

    protected void onViewResume(){

    }

    protected void onViewPause(){

    }

    protected String getString(int id){
        return this.view.getViewContext().getString(id);
    }

    /**
     * After trimming, treats null, blank, "null" and "NULL" as empty; " null " gives true, while
     * "Null" gives false.
     */
    protected boolean stringIsNull(String value){
        return null==value||value.trim().length()<=0||value.trim().equals("null")||value.trim().equals("NULL");
    }

    protected Context getContext(){
        return view.getViewContext();
    }

    /**
     * The transformer comes from the view, so passing it to Observable.compose ends the
     * subscription according to that view's lifecycle.
     */
    protected <V> Observable.Transformer<V, V> bindToLifeCycle() {
        return view.bind();
    }

    protected <V> Observable.Transformer<V, V> bindUntilEvent(ActivityEvent event) {
        return view.bindUntil(event);
    }

    protected <V> Observable.Transformer<V, V> bindUntilEvent(FragmentEvent event) {
        return view.bindUntil(event);
    }

    /**
     * The method's type parameter T hides the class's view type T inside these getApi methods.
     */
    protected <T> T getApi(Class<T> apiClass) {
        return ApiFactory.getFactory().create(apiClass);
    }

    protected <T> T getApi(int key, Class<T> apiClass){
        return ApiFactory.getFactory().create(key, apiClass);
    }

    public abstract void onStart();

    protected <T> T getApi(String basePath, Class<T> apiClass){
        return ApiFactory.getFactory().create( basePath, apiClass);
    }

    /**
     * Checked in order: connection failure, HTTP error status, then timeout. Anything else gets
     * the generic text joined with the throwable's message, which shows as "null" when the message
     * is null.
     */
    protected String getErrorMessage(Throwable throwable) {
        if(throwable instanceof ConnectException) {
            return view.getViewContext().getString(R.string.network_error);
        } else if(throwable instanceof HttpException) {
            return view.getViewContext().getString(R.string.network_server_error);
        } else if(throwable instanceof SocketTimeoutException) {
            return view.getViewContext().getString(R.string.network_timeout);
        } else {
            return view.getViewContext().getString(R.string.network_other) + ":" + throwable.getMessage();
        }
    }

    /**
     * A null baseData returns the action alone; otherwise action "Login" with resultMessage
     * "expired" gives "Login:expired".
     */
    protected String getFailedMessage(String action, BaseData baseData) {
        if (baseData != null) {
            return action + ":" + baseData.resultMessage;
        } else {
            return action;
        }
    }

    /**
     * Passes an empty action, so the result starts with a colon, as in ":expired", or is empty
     * when baseData is null.
     */
    protected String getFailedMessage(BaseData baseData) {
        return getFailedMessage("", baseData);
    }
}
