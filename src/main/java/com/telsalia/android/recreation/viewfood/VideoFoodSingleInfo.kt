/*
 * Describes one food item: cover, title, delivery time, link and identifier.
 */
package com.telsalia.android.recreation.viewfood

interface VideoFoodSingleInfo {

    fun getCover(): String?

    fun getTitle(): String?

    fun getDeliverTime(): Long?

    fun getRouterUrl(): String?

    fun getItemId(): String?
}
