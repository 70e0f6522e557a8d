/*
 * Declares the calls a presenter makes on a feedback screen: show hint and title text, copy a wx
 * value, open wx.
 */
package com.telsalia.checkface.checkresult

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

interface FeedbackView : MvpView {

    fun showTextHint(hint: String)

    /**
     * 页面标题
     */
    fun showPageTitle(hint: String)

    fun copyWx(wx: String)

    fun openWx()
}
