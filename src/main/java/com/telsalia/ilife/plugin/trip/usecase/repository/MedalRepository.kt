/*
 * Declares the trip plugin's medal operations, each returning an RxJava Observable of its own
 * response type. All of them except the recent-medal list take a request object.
 * MedalRepositoryImpl implements it by posting each request to its own CrgtTripApi URL and
 * emitting either the response body or a TripException.
 */
package com.telsalia.ilife.plugin.trip.usecase.repository

import com.telsalia.ilife.plugin.trip.request.LightMedalRequest
import com.telsalia.ilife.plugin.trip.request.MedalDetailRequest
import com.telsalia.ilife.plugin.trip.request.MedalLikeRequest
import com.telsalia.ilife.plugin.trip.request.MedalListRequest
import com.telsalia.ilife.plugin.trip.request.MedalRankRequest
import com.telsalia.ilife.plugin.trip.request.MedalRequest
import com.telsalia.ilife.plugin.trip.request.MedalUserRequest
import com.telsalia.ilife.plugin.trip.response.LightMedalResponse
import com.telsalia.ilife.plugin.trip.response.MedalDetailResponse
import com.telsalia.ilife.plugin.trip.response.MedalLikeResponse
import com.telsalia.ilife.plugin.trip.response.MedalListResponse
import com.telsalia.ilife.plugin.trip.response.MedalRankResponse
import com.telsalia.ilife.plugin.trip.response.MedalRecentResponse
import com.telsalia.ilife.plugin.trip.response.MedalResponse
import com.telsalia.ilife.plugin.trip.response.MedalUserResponse

import io.reactivex.Observable

/**
 * In MedalRepositoryImpl every method is built with Observable.create, so no request runs until
 * something subscribes, and each subscription sends its own request. A response whose code is not
 * 0 arrives as onError, not onNext.
 */
interface MedalRepository {

    /**
     * 获取勋章成就信息
     */
    fun getMedalContent(mMedalRequest: MedalRequest): Observable<MedalResponse>

    /**
     * 拉取最近获取的勋章展示
     */
    fun getMedalRecentList(): Observable<MedalRecentResponse>

    /**
     * 获取用户里程信息
     */
    fun getMedalRankContent(mMedalRankRequest: MedalRankRequest): Observable<MedalRankResponse>

    /**
     * 获取勋章详情
     */
    fun getMedalDetail(mMedalDetailRequest: MedalDetailRequest): Observable<MedalDetailResponse>

    /**
     * 获取行程列表
     */
    fun getMedalTripList(mMedalList:MedalListRequest): Observable<MedalListResponse>

    /**
     * 点亮勋章
     */
    fun lightMedal(lightMedalRequest: LightMedalRequest):Observable<LightMedalResponse>

    /**
     * 点赞
     */
    fun likeMedal(mMedalList:MedalLikeRequest): Observable<MedalLikeResponse>
    /**
     * 集勋模块
     */
    fun getCollectMedal(medalUserRequest:MedalUserRequest): Observable<MedalUserResponse>
}
