/*
 * EncyptConvert typed to MedalRecentResponse; MedalRepositoryImpl.getMedalRecentList sets it as
 * its converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.MedalRecentResponse

class MedalRecentConverter : EncyptConvert<MedalRecentResponse>()
