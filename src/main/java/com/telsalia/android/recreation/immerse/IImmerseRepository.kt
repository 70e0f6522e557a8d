/*
 * Declares the data source for the immerse screen: feed list, immersive list and reaction
 * reporting, each returned as an RxJava Observable that the caller subscribes to.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.android.recreation.data.network.FeedsVideoListRequest
import com.telsalia.android.recreation.data.network.FeedsVideoListResponse

import io.reactivex.Observable

interface IImmerseRepository {
    fun getFeedsList(request: FeedsVideoListRequest): Observable<FeedsVideoListResponse>
    fun reportReaction(request: UserReactionRequest): Observable<Any>
    fun getImmerseList(request: ImmerseListRequest): Observable<ImmerseListResponse>
}
