/*
 * Generic response envelope that extends CRGTBaseResponseModel with a nullable data field of any
 * type T.
 */
package com.telsalia.android.news.repository.response

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.google.gson.annotations.SerializedName

/*
    data
   * 返回的数据
*/
class NewsResponseModel<T> : CRGTBaseResponseModel() {
    @SerializedName("data")
    var data:T? = null
}
