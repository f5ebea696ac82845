package com.solraLin.androidsm2.api;

import android.os.Handler;
import android.os.Looper;

import com.solraLin.androidsm2.bean.BaseData;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs a service call on the io scheduler, hands its reply to the main thread and ends it with the
 * screen's lifecycle (the transformer given, e.g. Sm2BaseActivity.bind()).
 */
public class ResponseTransformer<T> implements Observable.Transformer<BaseData<T>, BaseData<T>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    private final Observable.Transformer<BaseData<T>, BaseData<T>> lifecycle;

    public ResponseTransformer(Observable.Transformer<BaseData<T>, BaseData<T>> lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public Observable<BaseData<T>> call(Observable<BaseData<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).compose(lifecycle);
    }
}
