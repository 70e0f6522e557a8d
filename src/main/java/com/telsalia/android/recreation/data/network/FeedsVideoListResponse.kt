/*
 * Response wrapper whose data field holds the FeedsVideoListData payload, next to an isSign value
 * that defaults to 0.
 */
package com.telsalia.android.recreation.data.network

import com.telsalia.android.recreation.immerse.FeedsVideoListData
import com.telsalia.ilife.common.http.CRGTBaseResponseModel

class FeedsVideoListResponse : CRGTBaseResponseModel() {
    var isSign: Int = 0
    var data: FeedsVideoListData? = null
}
