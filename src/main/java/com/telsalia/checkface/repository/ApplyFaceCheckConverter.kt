/*
 * Specialises EncyptConvert for EticketApplyResponse, the reply type of the apply-face-check
 * request.
 */
package com.telsalia.checkface.repository

import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.ilife.common.http.EncyptConvert

class ApplyFaceCheckConverter: EncyptConvert<EticketApplyResponse>() {
}
