/*
 * EncyptConvert typed to MedalResponse; MedalRepositoryImpl.getMedalContent sets it as its
 * converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.MedalResponse

class MedalContentConverter : EncyptConvert<MedalResponse>()
