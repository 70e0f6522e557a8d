/*
 * Parameter object whose single field carries the event code, serialized under the key event.
 */
package com.telsalia.ilife.common.report.event;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * description: 事件中心请求参数
 */
public class EventReportParams implements DontObfuscateInterface {

    @SerializedName("event")
    public String event;
}
