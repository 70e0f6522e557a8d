package com.telsalia.ilife.framework.presentation.ui.mvp;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.framework.presentation.ui.mvp.delegate.ActivityMvpDelegate;
import com.telsalia.ilife.framework.presentation.ui.mvp.delegate.ActivityMvpDelegateImpl;
import com.telsalia.ilife.framework.presentation.ui.mvp.delegate.MvpDelegateCallback;

/**
 * Toolbar page with MVP wiring: the presenter is created and attached in onCreate and detached
 * and destroyed in onDestroy, through the delegate.
 */
public abstract class MvpBasePage<V extends MvpView, P extends MvpPresenter<V>> extends BaseToolBarActivity
        implements MvpView, MvpDelegateCallback<V, P> {

    public P presenter;
    protected ActivityMvpDelegate<V, P> mvpDelegate;

    @NonNull
    @Override
    public abstract P createPresenter();

    @NonNull
    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new ActivityMvpDelegateImpl<>(this, this);
        }
        return mvpDelegate;
    }

    /** This page as an Activity, for code shared with fragments. */
    public Activity getActivity() {
        return this;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public V getMvpView() {
        return (V) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getMvpDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }
}
