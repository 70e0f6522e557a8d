/*
 * EncyptConvert typed to MedalDetailResponse; MedalRepositoryImpl.getMedalDetail sets it as its
 * converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.MedalDetailResponse

class MedalDetailConverter : EncyptConvert<MedalDetailResponse>()
