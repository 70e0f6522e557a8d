/*
 * EncyptConvert typed to MedalLikeResponse; MedalRepositoryImpl.likeMedal sets it as its
 * converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.MedalLikeResponse

class LikeMedalConverter : EncyptConvert<MedalLikeResponse>()
