/*
 * Intent service that cannot be bound. On each start it runs the parent's start handling, logs,
 * and stops itself.
 */
package com.tencent.server.back;

import android.content.Intent;
import android.os.IBinder;

import pelmelix.common.BaseSafeIntentService;

import unnamed.Logger;

public class DaemonService extends BaseSafeIntentService{

	@Override
	public IBinder doOnBind(Intent intent)
	{
		// Returning null refuses all binding.
		return null;
	}
	
	@Override
	public void doOnStart(Intent intent, int startId)
	{
		super.doOnStart(intent, startId);
		Logger.i("DaemonService", "onStart");

        stopSelf();
	}
}
