/*
 * Hosts a sync adapter: it gives the system the binder of one shared SyncAdapter and starts a
 * daemon service in this package both on create and on each sync run. The adapter is a static
 * field guarded by lock, so every instance of the service returns the same binder.
 */
package com.tencent.server.back;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.AppContextProvider;
import unnamed.Logger;

public final class SyncTaskService extends Service {

	private static final Object lock = new Object();
	private static SyncAdapter syncAdapter = null;

	@Override
	public void onCreate() {
		Logger.i("SyncAuth", "SyncTaskService onCreate");

		// Synchronized so that two instances cannot both see null and build separate adapters. The
		// adapter is built with the application context.
		synchronized (lock) {
			if (syncAdapter == null)
				syncAdapter = new SyncAdapter(getApplicationContext(), true);
		}

        try{

			Intent startDaemonServiceIntent = new Intent("com.telsalia.ilife.DAEMON_SERVICE");
			// setPackage makes the intent explicit to this package. Newer Android versions require
			// this to start a service from an action.
			startDaemonServiceIntent.setPackage(AppContextProvider.getAppContext().getPackageName());

			// Any exception from starting the service is swallowed so that onCreate still
			// completes.
			startService(startDaemonServiceIntent);
        }catch(Exception e){
        }

	}

	
	/**
	 * The binder implement of sync adapter. 
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Logger.i("SyncAuth", "SyncTaskService onBind");
		// Relies on onCreate having built syncAdapter, which the service lifecycle runs before
		// onBind.
		return syncAdapter.getSyncAdapterBinder();
	}
	
	
	@TargetApi(11)
	public final class SyncAdapter extends AbstractThreadedSyncAdapter {

		ContentResolver mContentResolver;

		public SyncAdapter(Context context, boolean autoInitialize) {
			super(context, autoInitialize);
			mContentResolver = context.getContentResolver();
		}

		/**
		 * A sync run does no data work. It only starts the daemon service again through the outer
		 * service and ignores the account, extras and syncResult.
		 */
		@Override
		public void onPerformSync(Account account, Bundle extras,
				String authority, ContentProviderClient provider,
				SyncResult syncResult) {
			Logger.i("SyncAuth", "SyncTaskService onPerformSync");
            try{
				Intent startDaemonServiceIntent = new Intent("com.telsalia.ilife.DAEMON_SERVICE");
				startDaemonServiceIntent.setPackage(AppContextProvider.getAppContext().getPackageName());
				SyncTaskService.this.startService(startDaemonServiceIntent);
            }catch(Exception e){
            	
            }
		
		}
	}
}
