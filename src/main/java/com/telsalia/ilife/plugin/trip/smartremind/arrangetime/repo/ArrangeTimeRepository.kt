/*
 * Declares the suspending calls that the arrange-time feature uses to plan a location, save a
 * location and switch the voice reminder for a trip; each call returns the decoded response
 * object.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo

import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.LocationPlanReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.LocationPlanResp
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SaveLocationReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SaveLocationResp
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SetVoiceNotifyResp

interface ArrangeTimeRepository {

    suspend fun locationPlan(req: LocationPlanReq): LocationPlanResp

    suspend fun saveLocation(req: SaveLocationReq): SaveLocationResp

    /**
     * 语音提醒开关设置
     *
     * @param travelId 行程 id
     * @param time 提醒时间
     * @param hasOpen 是否开启
     */
    suspend fun setVoiceNotify(travelId: String, time: Long, hasOpen: Boolean): SetVoiceNotifyResp
}
