/*
 * Specialises EncyptConvert for EticketCheckFaceResponse, the reply type of the face image
 * submission.
 */
package com.telsalia.checkface.repository

import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.ilife.common.http.EncyptConvert

class CheckFaceConverter: EncyptConvert<EticketCheckFaceResponse>() {
}
