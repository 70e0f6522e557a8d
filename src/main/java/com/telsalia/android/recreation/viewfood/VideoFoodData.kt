/*
 * Describes what a food panel binds: labels, an item list, links and identifiers.
 */
package com.telsalia.android.recreation.viewfood

interface VideoFoodData {

    val trainNum: String?

    val smallImg: String?

    val displayTime: Long

    val foodList: List<VideoFoodSingleInfo>?

    val clickMoreUrl: String?

    val itemId: String?
}
