package com.telsalia.android.news.repository.request

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/*
    params
   * 请求的参数
*/

class NewsRequestModel<T: DontObfuscateInterface> : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params:T? = null
}
