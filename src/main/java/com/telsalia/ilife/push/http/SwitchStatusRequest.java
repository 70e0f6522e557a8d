/*
 * Body for both switch-setting calls. PushApi never sets isReset, so it stays false.
 */
package com.telsalia.ilife.push.http;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class SwitchStatusRequest implements DontObfuscateInterface {
	@SerializedName("switchStatus")
	public boolean switchStatus;
	@SerializedName("isReset")
	public boolean isReset;
}
