/*
 * Captures EticketApplyResponse as a reflective Type for FindPwdProxyRepositoryImpl's
 * HttpProxy12306.send call.
 */
package com.telsalia.checkface.repository

import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.google.gson.reflect.TypeToken

class FindPwdApplyFaceCheckType: TypeToken<EticketApplyResponse>() {
}
