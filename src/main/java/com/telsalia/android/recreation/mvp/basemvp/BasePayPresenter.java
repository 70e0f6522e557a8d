/*
 * Marker interface for presenters of pay pages, adding nothing to BasePresenter.
 */
package com.telsalia.android.recreation.mvp.basemvp;

public interface BasePayPresenter extends BasePresenter {
}
