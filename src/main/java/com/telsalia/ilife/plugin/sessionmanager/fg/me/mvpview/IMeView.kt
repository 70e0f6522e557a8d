/*
 * Extends MvpView with callbacks that push login state, coupon, order and message-tip counts, an
 * auth flag and member-level data into a view.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.mvpview

import com.telsalia.ilife.common.service.entities.account.MainAccountInfo
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.MemberLevelBean

interface IMeView:MvpView {
    fun wxAuth(isWxAuth: Boolean)

    fun refreshCouponsNum(num: Int)

    fun onLogin(mAccountInfo:MainAccountInfo)

    fun onLoginOut()

    fun updateMessageTipsStatus(count: Int)

    fun updateOrderTips(count: Int)

    fun unBind()

    /**
     * Implementers must handle a null bean.
     */
    fun onMemberBanner(bean: MemberLevelBean?)
}
