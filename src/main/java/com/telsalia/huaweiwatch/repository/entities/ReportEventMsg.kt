/*
 * Event-report message decoded from watch JSON: an event id plus optional string parameters.
 */
package com.telsalia.huaweiwatch.repository.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface

class ReportEventMsg (
    url: String,
    val eventId: String,
    val params: Map<String,String>?
): BaseMsg(url), DontObfuscateInterface
