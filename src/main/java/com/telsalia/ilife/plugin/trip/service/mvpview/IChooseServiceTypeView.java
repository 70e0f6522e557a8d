package com.telsalia.ilife.plugin.trip.service.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * desc   : 补办服务项目选择 mvpView
 */
public interface IChooseServiceTypeView extends MvpView {
}
