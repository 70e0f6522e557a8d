package com.telsalia.ilife.framework.presentation.ui.mvp.delegate;

import android.os.Bundle;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * Activity counterpart of FragmentMvpDelegate. Each method is meant to be called from the activity
 * lifecycle method of the same name. It adds onPostCreate, onContentChanged and onRestart hooks
 * that fragments lack. The bounds tie the presenter to the same view type V.
 */
public interface ActivityMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * Called when the activity's onCreate method is called.
     *
     * @param bundle Bundle containing the activity's previous state, if was saved.
     */
    void onCreate(Bundle bundle);

    /**
     * Called in the last lines of the activity's onPostCreate method.
     *
     * @param bundle Bundle containing the activity's previous state, if was saved.
     */
    void onPostCreate(Bundle bundle);

    /**
     * Called when the activity's onContentChanged method is called.
     */
    void onContentChanged();

    /**
     * Called when the activity's onStart method is called.
     */
    void onStart();

    /**
     * Called when the activity's onResume method is called.
     */
    void onResume();

    /**
     * Called when the activity's onPause method is called.
     */
    void onPause();

    /**
     * Called when the activity's onStop method is called.
     */
    void onStop();

    /**
     * Called when the activity's onRestart method is called.
     */
    void onRestart();

    /**
     * Called when the activity's onDestroy method is called.
     */
    void onDestroy();

    /**
     * Called when the activity's onSaveInstanceState method is called.
     *
     * @param bundle Bundle to save the activity's current state to
     */
    void onSaveInstanceState(Bundle bundle);
}
