/*
 * Banner items expose a nullable image URL and a nullable routing URL.
 */
package com.telsalia.android.feeds.view.banner

interface BannerInterface {
    fun getImageUrl(): String?

    fun getRouterUrl(): String?
}
