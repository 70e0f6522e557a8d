/*
 * Turns system package events into broadcasts inside the app. It takes the package name from the
 * intent's data string and re-sends it under its own action, delivered only to receivers that hold
 * the inner permission.
 */
package com.tencent.server.back;

import android.content.Context;
import android.content.Intent;

import meri.util.BaseReceiver;

import unnamed.AppContextHolder;
import unnamed.Logger;

public class AppReceiver extends BaseReceiver
{

    @Override
    public void doOnRecv(Context context, Intent intent)
    {
    	Logger.i("AppReceiver", "AppReceiver onReceive");
        // Any failure, including a null data string or a missing context, is caught and logged, so
        // the receiver never throws.
        try {
			String dataStr = intent.getDataString();
			Logger.i("AppReceiver", "AppReceiver onReceive");
			// Data strings look like "package:name", and everything after the first colon is kept.
			// If there is no colon, indexOf gives -1, so the whole string is used.
			String pkg = dataStr.substring(dataStr.indexOf(":") + 1);
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				Intent i = new Intent("qqpimsecure.action.msg.package.installed");
				i.putExtra("extra_download_packagename", pkg);
		        // The second argument limits delivery to receivers holding that permission.
		        AppContextHolder.getContext().sendBroadcast(i, "com.telsalia.ilife.INNER_BROCAST");
			} else if("android.intent.action.PACKAGE_INSTALL".equals(action)){
				Intent start = new Intent("qqpimsecure.action.msg.package.install");
				start.putExtra("extra_download_packagename", pkg);
				AppContextHolder.getContext().sendBroadcast(start, "com.telsalia.ilife.INNER_BROCAST");
			}
		} catch (Throwable e) {
			Logger.i("AppReceiver", e.getMessage());
		}
    }

}
