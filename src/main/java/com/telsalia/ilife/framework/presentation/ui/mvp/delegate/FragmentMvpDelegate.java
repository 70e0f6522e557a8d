package com.telsalia.ilife.framework.presentation.ui.mvp.delegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * MvpFragment calls each hook right after the matching super call. There are no view-level hooks,
 * so presenter work follows fragment create and destroy, not view creation.
 */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * Called in fragment's onCreate method
     *
     * @param savedInstanceState Bundle containing the fragment's previous state, if was saved.
     */
    void onCreate(@Nullable Bundle savedInstanceState);

    /**
     * Called in fragment's onStart method
     */
    void onStart();

    /**
     * Called in fragment's onResume method
     */
    void onResume();

    /**
     * Called in fragment's onPause method
     */
    void onPause();

    /**
     * Called in fragment's onStop method
     */
    void onStop();

    /**
     * Called in fragment's onDestroy method
     */
    void onDestroy();

    /**
     * Called when the fragment's onSaveInstanceState method is called.
     *
     * @param bundle Bundle to save the fragment's current state to
     */
    void onSaveInstanceState(Bundle bundle);
}
