package com.solraLin.androidsm2.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base screen of the identity-auth module (MVP): shows getLayoutId(), makes the presenter with
 * createPresenter(), attaches itself as its view, then calls init(savedInstanceState). Lifecycle
 * steps are passed to the presenter and to bind()/bindUntil(), which end rx calls with the screen.
 */
public abstract class Sm2BaseActivity<V extends Sm2BaseView, P extends Sm2BasePresenter<V>> extends Activity implements Sm2BaseView {

    protected P presenter;
    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(ActivityEvent.CREATE);
        setContentView(getLayoutId());
        presenter = createPresenter();
        presenter.attachView((V) this);
        init(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onNext(ActivityEvent.START);
        presenter.onViewStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(ActivityEvent.RESUME);
        presenter.onViewResume();
    }

    @Override
    protected void onPause() {
        lifecycle.onNext(ActivityEvent.PAUSE);
        presenter.onViewPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.onNext(ActivityEvent.STOP);
        presenter.onViewStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public <T> Observable.Transformer<T, T> bind() {
        return RxLifecycle.bindActivity(lifecycle);
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntil(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    /** A screen has no fragment events; calls end with the screen as with bind(). */
    @Override
    public <T> Observable.Transformer<T, T> bindUntil(FragmentEvent event) {
        return bind();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
