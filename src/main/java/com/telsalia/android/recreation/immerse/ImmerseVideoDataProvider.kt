/*
 * Requests more data once fewer than three items remain from the current play index; for example,
 * 10 items at index 8 leaves 2.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.android.recreation.mvp.page.DefaultVideoDataProvider

class ImmerseVideoDataProvider<T>(fetchMoreCallback: DefaultVideoDataProvider.FetchMoreCallback) : DefaultVideoDataProvider<T>(fetchMoreCallback) {
    override fun needFetchNewData(): Boolean {
        return mDatas.size - mCurrentPlayIndex < 3
    }
}
