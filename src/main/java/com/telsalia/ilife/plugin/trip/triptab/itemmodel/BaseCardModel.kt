package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.ViewGroup

/**
 * represent the item
 */
interface BaseCardModel<T> {
    /**
     * 用于显示卡片等的封面信息
     */
    fun ViewGroup.showHeadView(itemData: T)

    /**
     * 用于显示点击后按钮
     */
    fun ViewGroup.showActionView(itemData: T)
}
