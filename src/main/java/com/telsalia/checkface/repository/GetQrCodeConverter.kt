/*
 * Specialises EncyptConvert for EticketQrcodeResponse, the reply type of the QR code request.
 */
package com.telsalia.checkface.repository

import com.telsalia.checkface.repository.entity.EticketQrcodeResponse
import com.telsalia.ilife.common.http.EncyptConvert

class GetQrCodeConverter: EncyptConvert<EticketQrcodeResponse>() {
}
