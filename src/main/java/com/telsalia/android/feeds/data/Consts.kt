/*
 * Builds the feed endpoint URL from a test or production base chosen by FeedsInit.mUseTestServer,
 * read once at class initialization.
 */
package com.telsalia.android.feeds.data

import com.telsalia.android.feeds.FeedsInit

class Consts {
    companion object{
        val BASE_URL = if (FeedsInit.mUseTestServer) "https://t-apicloud.example/api-test"
        else "https://apicloud.example/api"

        val FEED_URL = BASE_URL + "/bigdata-feed-api/feed/getHomePageFeedCard"
    }
}
