/*
 * View contract for a screen that shows progress, an error, and the driver info a query returns.
 */
package com.telsalia.ilife.plugin.cloudface.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.cloudface.model.DriverInfo;

public interface CloudFaceMainView extends MvpView{
    void showLoading(String msg);
    void showError(String msg);
    void queryOver(DriverInfo driverInfo);
}
