/*
 * Result of one page load: display models plus whether more pages exist.
 */
package com.telsalia.android.feeds.repository

import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel

data class FeedsDataResponse(val data: List<BaseFeedsCementModel<*>>,
                             val lastPage: Boolean)
