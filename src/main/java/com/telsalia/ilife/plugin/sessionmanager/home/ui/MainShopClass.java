/*
 * Main-tab fragment with no content of its own; createPresenter returns null, so the fragment
 * supplies no presenter.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import androidx.annotation.NonNull;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.main.BaseMainTabFragment;

public class MainShopClass extends BaseMainTabFragment {
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
