/*
 * EncyptConvert typed to MedalRankResponse; MedalRepositoryImpl.getMedalRankContent sets it as its
 * converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.MedalRankResponse

class MedalRankConverter : EncyptConvert<MedalRankResponse>()
