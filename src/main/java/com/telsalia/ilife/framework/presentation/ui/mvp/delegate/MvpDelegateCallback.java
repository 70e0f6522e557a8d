package com.telsalia.ilife.framework.presentation.ui.mvp.delegate;

import androidx.annotation.NonNull;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * What a delegate needs from the page it serves: a way to create, store and read back the
 * presenter, and the view the presenter is attached to.
 */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    @NonNull
    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
