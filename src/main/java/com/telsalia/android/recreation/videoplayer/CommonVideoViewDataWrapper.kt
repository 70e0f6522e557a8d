/*
 * Defines a view that turns raw items of type R into play beans of type U and loads them into a
 * DefaultVideoDataProvider. The view also serves as that provider's fetch-more callback.
 */
package com.telsalia.android.recreation.videoplayer

import com.telsalia.android.recreation.mvp.page.DefaultVideoDataProvider

interface CommonVideoViewDataWrapper<T, R, U> : DefaultVideoDataProvider.FetchMoreCallback {

    var dataProvider: DefaultVideoDataProvider<T>

    /**
     * 设置数据集合
     */
    fun setDataList(originalList: List<R>, currentPlay: Int)

    /**
     * 追加一堆数据
     */
    fun appendDataList(originalList: List<R>)

    /**
     * 把数据注入到dataProvider
     */
    fun bindDataProvider(videoType: Int)

    /**
     * 构造播放数据
     */
    fun buildPlayVideoBean(data: R): U
}
