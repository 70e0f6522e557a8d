/*
 * Wraps one boolean result from a JSON response.
 */
package com.telsalia.android.tools.cashier.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class BooleanResultResponse implements DontObfuscateInterface {

	/**
	 * Boxed, so a missing key reads as null rather than false.
	 */
	@SerializedName("result")
	public Boolean result;

}
