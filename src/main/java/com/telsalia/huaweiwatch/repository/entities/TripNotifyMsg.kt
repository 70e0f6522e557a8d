/*
 * Notification message whose trigger string fills the base url, with optional title and text.
 */
package com.telsalia.huaweiwatch.repository.entities

class TripNotifyMsg(
    trigger: String,
    val title: String? = null,
    val msg: String? = null) :BaseMsg(trigger)
