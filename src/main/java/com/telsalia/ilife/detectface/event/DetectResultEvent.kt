/*
 * Carries a detection result code for one certification id.
 */
package com.telsalia.ilife.detectface.event

data class DetectResultEvent(
    val certifyId: String,
    val result: Int
)
