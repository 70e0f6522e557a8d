package com.telsalia.ilife.framework.presentation.presenter.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * A Presenter in the Model View Presenter (MVP) architectural pattern
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * Set the view to which this presenter is going to present data.
     *
     * @param view The view which will display information calculated by this presenter
     */
    @UiThread
    void attachView(@NonNull V view);

    /**
     * Called on the UI thread, like every method of this interface.
     */
    @UiThread
    void destroy();

    @UiThread
    void detachView();

    /**
     * Deprecated overload; detachView() and destroy() are the non-deprecated counterparts.
     */
    @UiThread
    @Deprecated
    void detachView(boolean retainInstance);

}
