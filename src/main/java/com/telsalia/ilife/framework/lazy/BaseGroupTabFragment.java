/*
 * Adds nothing of its own; dispatchResume checks for this type to keep a child's preload flag.
 */
package com.telsalia.ilife.framework.lazy;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public abstract class BaseGroupTabFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseTabFragment<V, P> {
}
