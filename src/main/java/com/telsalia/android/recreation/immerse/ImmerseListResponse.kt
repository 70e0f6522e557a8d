/*
 * Immerse list response whose fields have private setters, so only deserialization fills them.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.ilife.common.http.CRGTBaseResponseModel

class ImmerseListResponse : CRGTBaseResponseModel() {
    var data: ImmerseData? = null
        private set
    /**  是否展示新用户引导（1是  0不显示）    */
    var isSign:Int = 0
        private set
}
