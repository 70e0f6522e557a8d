package com.telsalia.ilife.framework.presentation.ui.mvp.delegate;

import android.os.Parcelable;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * For custom views, where attach and detach stand in for a lifecycle. The Parcelable returned on
 * save is what onRestoreInstanceState later receives.
 */
public interface ViewGroupMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    /**
     * Called in View's onAttachedToWindow method
     */
    void onAttachedToWindow();

    /**
     * Called in View's onDetachedFromWindow method
     */
    void onDetachedFromWindow();

    /**
     * Called in View's onSaveInstanceState method
     *
     * @return superState to override
     */
    Parcelable onSaveInstanceState();

    /**
     * Called in View's onRestoreInstanceState method
     *
     * @param state Parcelable returned by the View's onSaveInstanceState method
     */
    void onRestoreInstanceState(Parcelable state);
}
