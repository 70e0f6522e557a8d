/*
 * Background service that tracks whether it is alive in a static flag. It handles an exit action
 * by going foreground and stopping itself. Other intents are logged and passed on to the parent's
 * start handling.
 */
package com.tencent.server.back;

import android.content.Intent;

import pelmelix.common.TMSService;
import pelmelix.common.internal.utils.MemoryMonitor;

import unnamed.Logger;

public class BackService extends TMSService
{
    public static boolean running = false;

	public void onCreate()
	{
		super.onCreate();
		// Set after super.onCreate and cleared in onDestroy, so other code can check running
		// without binding.
		running = true;

        MemoryMonitor.addObject(this);
		
	}

	public int doOnStartCommand(Intent intent, int flags, int startId)
	{
		// For the exit action it returns START_NOT_STICKY, so the system does not recreate the
		// service after it stops.
		if (intent != null && "action.exit".equals(intent.getAction())) {
			Logger.i("BackService", "[exitSoftware]back onStartCommand return START_NOT_STICKY");
			startForeground();
			stopSelf();
			return START_NOT_STICKY;
		}
		
		if(intent != null)
		{
			String action = intent.getAction();
			Logger.i("BackService", "onStart, action:" + action);
			
		}
		
		return super.doOnStartCommand(intent, flags, startId);
	}

	public void onDestroy()
	{
		Logger.i("BackService", "onDestroy");
        running = false;
		super.onDestroy();

	}
}
