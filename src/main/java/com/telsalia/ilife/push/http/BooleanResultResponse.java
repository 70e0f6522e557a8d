/*
 * Gson model for a "result" flag; as a Boolean, it is null when the field is missing.
 */
package com.telsalia.ilife.push.http;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Data:{"result":true}
 */
public class BooleanResultResponse implements DontObfuscateInterface {
	@SerializedName("result")
	public Boolean result;
}
