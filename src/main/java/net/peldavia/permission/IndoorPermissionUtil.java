/*
 * Checks and requests Android runtime permissions through the PermissionsManager singleton, either
 * for a fixed indoor location list or for all manifest permissions. Every method catches any
 * exception: the check then reports false, while the request methods only print the stack trace
 * and do not invoke the callback themselves.
 */
package net.peldavia.permission;

import android.app.Activity;
import android.util.Log;

/**
 * @功能 权限管理类
 */
public class IndoorPermissionUtil {

	public static boolean hasAllPermissions(Activity context) {
		// Starts true and is ANDed with each result, so one missing permission makes the answer
		// false while the loop still logs every entry.
		boolean checkFlag = true;
		try{
			for (String permission : INDOORLOCATIONPERMISSIONS) {
				boolean ok = PermissionsManager.getInstance().hasPermission(context, permission);
				checkFlag &= ok;
				if(!ok){
					Log.i("IndoorPermission", "权限" + permission + "没有获取");
				}else{
					Log.i("IndoorPermission", "权限" + permission + "成功获取");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}		
		return checkFlag;
	}
	
	public static void requestDefaultPermissions(final Activity context,final PermissionsResultAction callback) {
		try{
			// Requests whatever the app manifest declares, not the indoor list.
			PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(
					context, callback);
		}catch(Exception e){
			e.printStackTrace();
		}	
	}

	public static void requestIndoorLocationPermissions(final Activity context,final PermissionsResultAction callback) {
		try{
			PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
					context, INDOORLOCATIONPERMISSIONS, callback);
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	// Indoor Location requestcode
	private static int INDOOR_LOCATION_REQUEST_CODE = 16;
	// Indoor Location permissions
	private static String[] INDOORLOCATIONPERMISSIONS = new String[] {
			"android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
			"android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_WIFI_STATE", "android.permission.BLUETOOTH",
			"android.permission.BLUETOOTH_ADMIN",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.READ_PHONE_STATE",
			"android.permission.CHANGE_WIFI_STATE" };
	
}
