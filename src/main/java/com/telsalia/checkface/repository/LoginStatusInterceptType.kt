/*
 * Captures CRGTBaseResponseModel as a reflective Type for the token check in
 * LoginStatusProxyIntercept.
 */
package com.telsalia.checkface.repository

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.google.gson.reflect.TypeToken

class LoginStatusInterceptType : TypeToken<CRGTBaseResponseModel>() {
}
