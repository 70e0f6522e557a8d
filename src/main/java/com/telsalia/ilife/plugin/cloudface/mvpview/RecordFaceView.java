/*
 * View contract that RecordFacePresenter drives: loading text, errors, a finished query and a
 * verify code.
 */
package com.telsalia.ilife.plugin.cloudface.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public interface RecordFaceView extends MvpView{
    void showLoading(String msg);
    void showError(String msg);
    void queryOver(int role, String name);
    void showVerifyCode(String msg);
}
