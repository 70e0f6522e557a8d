/*
 * Request body for reportByLogType; Gson writes the integer under "logType".
 */
package com.telsalia.ilife.common.event;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class LogTypeRequest implements DontObfuscateInterface {
    @SerializedName("logType")
    public int logType;
}
