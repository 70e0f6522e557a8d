/*
 * Travel card that reuses every Mfw field but reports no play icon.
 */
package com.telsalia.android.feeds.data.dto

/**
 * 蚂蜂窝旅游
 */
class MfwTravelItemData: MfwNormalItemData() {

    override fun willShowPlayIcon(): Boolean {
        return false
    }
}
