/*
 * Response model for a feed video page. FeedData holds a return code, reason, algorithm, paging
 * info and one video section.
 */
package com.telsalia.android.recreation.data.network

import com.telsalia.android.recreation.data.dto.IPagedData
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.http.PageInfo
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface

class FeedVideoResponse :CRGTBaseResponseModel()  {
    var isSign = 0
    var data: FeedData? = null

    class FeedData : DontObfuscateInterface, IPagedData {
        var ret: String? = null
        var retReason: String? = null
        var algorithm: String? = null

        // Getter renamed so it does not clash with IPagedData.getPageInfo()
        @get:JvmName("getPageInfo1")
        var pageInfo: PageInfo? = null

        /**
         * Returns the same backing field as the renamed getter, so generic paging code that reads
         * through IPagedData sees the parsed PageInfo.
         */
        override fun getPageInfo(): PageInfo? {
            return pageInfo
        }

        var section: MidChannel.TVideoSection? = null
    }
}
