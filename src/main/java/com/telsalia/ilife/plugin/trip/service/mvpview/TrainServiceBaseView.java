/*
 * Empty marker view shared by train service views such as TrainLostView.
 */
package com.telsalia.ilife.plugin.trip.service.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public interface TrainServiceBaseView extends MvpView {
}
