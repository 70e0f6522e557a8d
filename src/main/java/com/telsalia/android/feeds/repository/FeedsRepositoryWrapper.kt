/*
 * Thin front over DefaultRepository. Before each fetch it copies the request's location into the
 * shared FeedsDataManager state, then asks for the next page. The callback getData starts over
 * from the first page, while getMoreData and the Observable getData keep the current paging.
 */
package com.telsalia.android.feeds.repository

import com.telsalia.android.feeds.FeedsDataManager
import io.reactivex.Observable

class FeedsRepositoryWrapper {
    private val repository = DefaultRepository()

    /**
     * Writes lat, lng, city name and city code into FeedsDataManager, so every load leaves that
     * shared state matching the last request sent.
     */
    private fun fillOwnData(request: FeedsListRequest) {
        request.params.apply {
            FeedsDataManager.latitude = lat
            FeedsDataManager.longitude = lng
            FeedsDataManager.city = cityName
            FeedsDataManager.cityCode = cityCode
        }
    }

    fun getCacheData(callback: FeedsCallback) {
        repository.getFeedsCacheData(callback)
    }

    fun getData(request: FeedsListRequest, callback: FeedsCallback) {
        // Resetting before the fetch makes getNextPageData start from the beginning; getMoreData
        // skips this to continue.
        FeedsDataManager.pageNo = 0

        fillOwnData(request)

        repository.getNextPageData(request, callback)
    }

    fun getMoreData(request: FeedsListRequest, callback: FeedsCallback) {
        fillOwnData(request)

        repository.getNextPageData(request, callback)
    }

    fun isFeedsCacheLoad(): Boolean = repository.isFeedsCacheLoad()


    /**
     * Unlike the callback getData, leaves FeedsDataManager.pageNo unchanged.
     */
    fun getData(request: FeedsListRequest) : Observable<FeedsDataResponse> {
        fillOwnData(request)
        return repository.getNextPageData(request)
    }
}
