/*
 * Captures EticketCheckFaceResponse as a reflective Type for FindPwdProxyRepositoryImpl's
 * HttpProxy12306.send call.
 */
package com.telsalia.checkface.repository

import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.google.gson.reflect.TypeToken

class FindPwdCheckFaceType: TypeToken<EticketCheckFaceResponse>() {
}
