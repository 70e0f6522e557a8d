/*
 * Contract for a paged feeds source. A converter turns raw DTO items into display models, and
 * pages are requested either through a FeedsCallback or as an Observable of FeedsDataResponse.
 */
package com.telsalia.android.feeds.repository

import com.telsalia.android.feeds.converter.AbsConverter
import com.telsalia.android.feeds.data.dto.DTO
import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel
import io.reactivex.Observable

/**
 * 容器层接口
 *
 * 容器容纳原数据和数据规则
 * 容器装载原始数据(T)解析转化规则
 * 容器的每一项数据为展示数据类型(P)
 *
 * 提供下一页数据的接口
 *
 * T  原始数据类型
 * P 获取的数据列表 的 基本item
 */

interface Repository<T : DTO, P : BaseFeedsCementModel<*>> {

    /**
     * Supplies the rules that turn each raw T item into a display model P.
     */
    fun setConverter(converter: AbsConverter<T, P>)

    /**
     * Raw items held before conversion; null when none are held.
     */
    val originalData: List<T>?

    fun getPagedData(request: FeedsListRequest, callback: FeedsCallback)
    /**
     * Same request as the Observable form below, but the result arrives through the callback.
     */
    fun getNextPageData(request: FeedsListRequest, callback: FeedsCallback)
    fun getNextPageData(request: FeedsListRequest): Observable<FeedsDataResponse>
    fun getPagedData(request: FeedsListRequest): Observable<FeedsDataResponse>
}
