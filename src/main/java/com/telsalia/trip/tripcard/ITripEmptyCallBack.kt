/*
 * Groups navigation actions for adding a traveller, login, account binding and the medal page with
 * queries for sync config, new medals, holiday state and status.
 */
package com.telsalia.trip.tripcard

interface ITripEmptyCallBack {
    /**
     * 去添加出行人
     */
    fun goAddTravel()

    /**
     * 去登录
     */
    fun goLogin()

    /*是否需要同步配置*/
    fun getSyncConfig(): Boolean

    /*去绑定账号*/
    fun goBindAccount()

    /*是否需要显示新的勋章标识，*/
    fun haveNewMedal() : Boolean

    /*跳转到勋章页面*/
    fun goMedal(count: Int)

    /*是否处于假期*/
    fun isHoliday(): Boolean

    /*获取行程卡展示状态*/
    fun getStatus(): Int
}
