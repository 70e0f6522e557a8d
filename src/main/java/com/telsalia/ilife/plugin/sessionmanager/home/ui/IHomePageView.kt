/*
 * Callbacks that a home page view implements under the MvpView contract. List results arrive as
 * mutable CementModel lists, with a hasMore flag for the refresh and load-more paths. The other
 * methods push header, trip card, banner, guide, sync and bind status, and dialog updates into the
 * view.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeActiveBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHeader
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity
import com.telsalia.ilife.protocol.usercenter.response.GuideResponse
import com.obvidor.cementadapter.CementModel

interface IHomePageView : MvpView {
    /**
     * General refresh result; unlike the feed refresh and load-more callbacks below, it carries no
     * isNews flag.
     */
    fun onRefreshSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean)

    /**
     * Failure counterpart of onRefreshFeedSuccess; it passes no reason, so the implementer gets
     * only the fact of failure.
     */
    fun onRefreshFeedFail()

    fun onRefreshFeedSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean, isNews: Boolean)

    /**
     * Takes the same three parameters as onRefreshFeedSuccess, and onLoadMoreFail is its failure
     * path.
     */
    fun onLoadMoreSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean, isNews: Boolean)

    fun onLoadMoreFail()

    fun updateHeader(homeHeader: HomeHeader)

    /**
     * data is nullable, so the implementer must handle a null medal value.
     */
    fun updateTripCardMedal(data: Int?)

    /**
     * 刷新除了feed和news信息流以外的其他分组卡
     */
    fun onRefreshExceptNews(temp: MutableList<CementModel<*>>)

    /**
     * 加载头部完成
     */
    fun onRefreshComplete()

    /**
     * 登录时刷新
     */
    fun onLogin()

    /**
     * 登出时刷新
     */
    fun onLoginOut()

    /**
     * 删除某个 CementModel
     */
    fun removeCementModel(position: Int, exposePosition: Int, infoType: Int)

    /**
     * homeBuyTicketsBean may be null whatever showBuyTickets says, so the implementer must not
     * assume a bean whenever the flag is true.
     */
    fun switchCard(showBuyTickets: Boolean, homeBuyTicketsBean: HomeBuyTicketsBean?)
    /**
     * 更新列表数据
     */
    fun updateTripData(tripList: MutableList<UserTripModel>?, tripModel: UserTripModel?)

    /**
     * 状态指引
     */
    fun showGuide(temp: GuideResponse.DataResponse)

    /**
     * 更新同步状态
     */
    fun updateSyncTicketAndFaceStatus(face: Boolean, syncTicket: Boolean)

    fun updateTripCard(show: Boolean)

    fun numberAccountUpdate()

    /**
     * homeActiveBean is nullable, so the banner update must cope with no bean.
     */
    fun activeBanner(homeActiveBean: HomeActiveBean?)

    fun updateBindStatus(face: Boolean)

    fun updateRefreshState(mustHaveTicket: Boolean, refreshing: Boolean)

    /**
     * entity may be null, so the dialog code has to check for null before it reads any field.
     */
    fun showWiFiShareIncentiveDialog(entity : ShareIncentiveEntity?)

    /**
     * 展示多彩UI弹窗
     */
    fun showDuoCaiDialog()
}
