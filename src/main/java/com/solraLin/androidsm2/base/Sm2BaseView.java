/*
 * Contract a presenter uses to report failures and errors, close the screen, get a Context, and
 * obtain RxLifecycle transformers that end subscriptions at the view's lifecycle events.
 */
package com.solraLin.androidsm2.base;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;

public interface Sm2BaseView {

    void onFailed(String action, String resultMessage);

    void onError(String errorMessage);

    void finishActivity();

    <T> Observable.Transformer<T, T> bind();

    <T> Observable.Transformer<T, T> bindUntil(ActivityEvent event);

    <T> Observable.Transformer<T, T> bindUntil(FragmentEvent event);

    Context getViewContext();

}
