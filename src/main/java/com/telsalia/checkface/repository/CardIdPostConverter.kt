/*
 * Specialises EncyptConvert for CardCheckResponse, the reply type of the card ID check.
 */
package com.telsalia.checkface.repository

import com.telsalia.checkface.repository.entity.CardCheckResponse
import com.telsalia.ilife.common.http.EncyptConvert

class CardIdPostConverter: EncyptConvert<CardCheckResponse>() {
}
