/*
 * Presenter for NotifyView; it adds nothing to MvpBasePresenter.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.trip.mvpview.NotifyView

class NotifyPresenter : MvpBasePresenter<NotifyView>()
