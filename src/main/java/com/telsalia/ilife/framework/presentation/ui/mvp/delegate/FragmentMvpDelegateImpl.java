package com.telsalia.ilife.framework.presentation.ui.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * Creates the presenter in onCreate, attaches the view on start and detaches it on stop, and
 * destroys the presenter with the fragment. With keepPresenterInstance the presenter is kept while
 * the activity is only changing configuration.
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>>
        implements FragmentMvpDelegate<V, P> {

    protected final Activity activity;
    protected final MvpDelegateCallback<V, P> delegateCallback;
    protected final boolean keepPresenterInstance;
    private boolean attached;

    public FragmentMvpDelegateImpl(Activity activity, MvpDelegateCallback<V, P> delegateCallback,
                                   boolean keepPresenterInstance) {
        if (delegateCallback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.activity = activity;
        this.delegateCallback = delegateCallback;
        this.keepPresenterInstance = keepPresenterInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        P presenter = delegateCallback.getPresenter();
        if (presenter == null) {
            presenter = delegateCallback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("Presenter returned from createPresenter() is null");
            }
            delegateCallback.setPresenter(presenter);
        }
        attachIfNeeded();
    }

    private void attachIfNeeded() {
        P presenter = delegateCallback.getPresenter();
        if (!attached && presenter != null) {
            presenter.attachView(delegateCallback.getMvpView());
            attached = true;
        }
    }

    @Override
    public void onStart() {
        attachIfNeeded();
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
    public void onDestroy() {
        P presenter = delegateCallback.getPresenter();
        if (presenter == null) {
            return;
        }
        if (attached) {
            presenter.detachView();
            attached = false;
        }
        boolean changing = activity != null && activity.isChangingConfigurations();
        if (!(keepPresenterInstance && changing)) {
            presenter.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }
}
