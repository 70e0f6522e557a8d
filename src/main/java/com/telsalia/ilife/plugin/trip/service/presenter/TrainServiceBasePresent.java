/*
 * Empty presenter bound to TrainServiceBaseView, so subclasses share that view type.
 */
package com.telsalia.ilife.plugin.trip.service.presenter;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainServiceBaseView;

public class TrainServiceBasePresent extends MvpBasePresenter<TrainServiceBaseView> {

}
