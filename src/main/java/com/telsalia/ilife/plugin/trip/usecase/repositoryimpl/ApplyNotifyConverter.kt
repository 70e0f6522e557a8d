/*
 * EncyptConvert typed to NotifyResponse; NotifyRepositoryImpl.applyNotify sets it as its
 * converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.NotifyResponse

class ApplyNotifyConverter : EncyptConvert<NotifyResponse>()
