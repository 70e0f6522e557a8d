/*
 * Response model whose nested data object carries the file URL that the upload tasks read after
 * each upload.
 */
package com.telsalia.android.file.common

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface

class UploadBean : CRGTBaseResponseModel(), DontObfuscateInterface {
    var data = Data()

    class Data : DontObfuscateInterface {
        var fileUrl: String? = null
    }
}
