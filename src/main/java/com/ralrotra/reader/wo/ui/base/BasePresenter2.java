package com.ralrotra.reader.wo.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter bound to one view that disposes its subscriptions when destroyed.
 */
public abstract class BasePresenter2<V> {
    protected V mView;
    protected CompositeDisposable mDisposable;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    protected void addSubscription(Disposable subscription) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    protected void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public void onDestroy() {
        unSubscribe();
        detachView();
    }
}
