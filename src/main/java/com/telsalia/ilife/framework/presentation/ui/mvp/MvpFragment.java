/*
 * Forms the base fragment for the MVP views. Each lifecycle callback first runs the superclass
 * method, then forwards to a FragmentMvpDelegateImpl that is created lazily, then logs through
 * CRGTLog. The fragment acts as the MVP view, since getMvpView casts this to V, and as the
 * delegate callback, passed as this when the delegate is built. Subclasses supply createPresenter,
 * and the presenter field holds whatever setPresenter stores.
 */
package com.telsalia.ilife.framework.presentation.ui.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment;
import com.telsalia.ilife.framework.presentation.ui.mvp.delegate.FragmentMvpDelegate;
import com.telsalia.ilife.framework.presentation.ui.mvp.delegate.FragmentMvpDelegateImpl;
import com.telsalia.ilife.framework.presentation.ui.mvp.delegate.MvpDelegateCallback;
import com.telsalia.ilife.xlog.CRGTLog;

public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends
        BaseLitheFragment implements MvpView, MvpDelegateCallback<V, P> {

    public static final String TAG = "MvpFragment";

    public P presenter;
    /**
     * Raw type, built on the first getMvpDelegate call, which onCreate normally makes.
     */
    public FragmentMvpDelegate mvpDelegate;

    /**
     * all mvp fragments must create a presenter
     *
     * @return presenter
     */
    @Override
    @NonNull
    public abstract P createPresenter();

    /**
     * Get the presenter of this view
     *
     * @return The {@link MvpPresenter} for this view
     */
    @NonNull
    @Override
    public P getPresenter() {
        return presenter;
    }

    /**
     * Set the {@link MvpPresenter} for this view
     */
    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @NonNull
    public FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            // Takes getActivity() at the time of the first call, so that call should come once the
            // fragment is attached.
            mvpDelegate = new FragmentMvpDelegateImpl<>(getActivity(), this, true);
        }

        return mvpDelegate;
    }

    /**
     *
     * @return mvp view
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public V getMvpView() {
        // The unchecked cast holds only when the concrete subclass implements V; otherwise a
        // ClassCastException appears where the result is used as V.
        return (V) this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate runs after super.onCreate, the same order every other lifecycle forward
        // here follows.
        getMvpDelegate().onCreate(savedInstanceState);
        CRGTLog.i(TAG,"onCreate " + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
        CRGTLog.i(TAG,"onStart " + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
        CRGTLog.i(TAG,"onResume " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
        CRGTLog.i(TAG,"onPause " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
        CRGTLog.i(TAG,"onStop " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
        CRGTLog.i(TAG,"onDestroy " + this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    public <T extends View> T findViewById(View rootView, int id) {
        // Returns null for a missing root, and T is inferred from the caller's assignment, so a
        // mismatched view type fails with a ClassCastException there.
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }
}
