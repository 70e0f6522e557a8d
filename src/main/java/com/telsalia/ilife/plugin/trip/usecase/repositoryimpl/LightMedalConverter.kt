/*
 * EncyptConvert typed to LightMedalResponse; MedalRepositoryImpl.lightMedal sets it as its
 * converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.LightMedalResponse

class LightMedalConverter : EncyptConvert<LightMedalResponse>()
