/*
 * View contract through which the presenter hands a converted login token to the screen once login
 * succeeds.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan.mvp;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.entity.YouzanTokenEntity;

public interface YouzanMvpView extends MvpView {

    void onLoginSuccess(YouzanTokenEntity youzanTokenEntity);
}
