/*
 * Request body for an event report; Gson writes the id under the key "event".
 */
package com.telsalia.ilife.common.event;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class EventReportRequest implements DontObfuscateInterface {
    @SerializedName("event")
    public String event;
}
