/*
 * Statistics body filled by PushApi.reportPushStatis and sent inside RequestModel under the
 * "params" key.
 */
package com.telsalia.ilife.push.http;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PushStatisRequest implements DontObfuscateInterface {
	@SerializedName("pushId")
	public int pushId;

	@SerializedName("tokenType")
	public int tokenType;

	@SerializedName("statisticsType")
	public int statisticsType;
}
