/*
 * Specialises EncyptConvert for EticketFaceResultResponse, the reply type of the face result
 * query.
 */
package com.telsalia.checkface.repository

import com.telsalia.checkface.repository.entity.EticketFaceResultResponse
import com.telsalia.ilife.common.http.EncyptConvert

class GetFaceResultConverter: EncyptConvert<EticketFaceResultResponse>() {
}
