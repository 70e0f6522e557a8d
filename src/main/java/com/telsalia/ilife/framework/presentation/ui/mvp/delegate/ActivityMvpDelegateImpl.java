package com.telsalia.ilife.framework.presentation.ui.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * Creates the presenter and attaches the view in onCreate; detaches and destroys it in onDestroy.
 */
public class ActivityMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>>
        implements ActivityMvpDelegate<V, P> {

    protected final Activity activity;
    protected final MvpDelegateCallback<V, P> delegateCallback;

    public ActivityMvpDelegateImpl(Activity activity, MvpDelegateCallback<V, P> delegateCallback) {
        if (delegateCallback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.activity = activity;
        this.delegateCallback = delegateCallback;
    }

    @Override
    public void onCreate(Bundle bundle) {
        P presenter = delegateCallback.getPresenter();
        if (presenter == null) {
            presenter = delegateCallback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("Presenter returned from createPresenter() is null");
            }
            delegateCallback.setPresenter(presenter);
        }
        presenter.attachView(delegateCallback.getMvpView());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
        P presenter = delegateCallback.getPresenter();
        if (presenter != null) {
            presenter.detachView();
            presenter.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }
}
