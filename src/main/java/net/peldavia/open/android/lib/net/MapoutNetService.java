/*
 * Runs as a started Android service that refuses binding and keeps a connectivity-change receiver
 * registered while alive. onCreate registers it and onDestroy unregisters it, so the two must stay
 * paired. Static accessors read and write a given instance's connectivity manager and network
 * info, which the service never sets itself.
 */
package net.peldavia.open.android.lib.net;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import unnamed.ConnectivityReceiver;

public class MapoutNetService extends Service {
	
	
	/**
	 * Created with this service before onCreate runs; the same instance must reach both the
	 * register and unregister calls.
	 */
	private  BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	private ConnectivityManager connectivityManager;

	public static ConnectivityManager getConnectivityManager(MapoutNetService service) {
		return service.connectivityManager;
	}
	
	public static ConnectivityManager setConnectivityManager(MapoutNetService service, ConnectivityManager connectivityManager) {
		service.connectivityManager = connectivityManager;
		return connectivityManager;
	}
	
	
	private NetworkInfo networkInfo;

	public static NetworkInfo setNetworkInfo(MapoutNetService service, NetworkInfo networkInfo){
		service.networkInfo = networkInfo;
		return networkInfo;
	}
	
	public static NetworkInfo getNetworkInfo(MapoutNetService service){
		return service.networkInfo;
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, mFilter);
	}
	
	@Override
	public void onDestroy() {	
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
	   // START_STICKY has the system recreate the service after it is killed, possibly with a null
	   // intent, which is not read here.
	   return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
	    return false;
    }
	
}
