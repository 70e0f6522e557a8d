/*
 * Static singleton of the plugin service: it starts as an eager instance, is replaced by the live
 * one in onCreate, and is set to null in onDestroy.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg;

import unnamed.PluginService;

public class PiPermissionGuide extends PluginService {

	private static PiPermissionGuide instance = new PiPermissionGuide();

	public static PiPermissionGuide getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
	}

	@Override
	public void onDestroy() throws Exception {
		instance = null;
		super.onDestroy();
	}

}
