/*
 * Wraps the medal clock reply as the base response fields plus a data payload that stays null when
 * absent.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface

class MedalClockResponse : CRGTBaseResponseModel(), DontObfuscateInterface {
    var data: LotteryInfo? = null
}
