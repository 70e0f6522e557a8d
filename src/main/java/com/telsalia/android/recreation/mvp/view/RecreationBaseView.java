/*
 * Contract for the four loading, content and error display states that the presenter drives.
 */
package com.telsalia.android.recreation.mvp.view;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public interface RecreationBaseView extends MvpView {
    void showLoading();
    void showContent();
    void showError();
    void stopLoading();
}
