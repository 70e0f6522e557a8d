/*
 * Lists the running processes that share this process's uid through
 * ActivityManager.getRunningAppProcesses, keyed by pid, and wraps Process.killProcess.
 */
package com.telsalia.ilife.framework.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.List;

/**
 * 获取进程相关信息的工具类
 * 
 */
public class ProcessUtil {

	public static final String TAG = "ProcessUtil";

	public static HashMap<Integer, ProcessInfo> getMyAppProcessInfo() {
		HashMap<Integer, ProcessInfo> mps = new HashMap<Integer, ProcessInfo>();

		// Only processes whose uid equals this one are kept; every entry, kept or not, is logged.
		int uid = Process.myUid();
		try {
			ActivityManager manager = (ActivityManager) AppHolder.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
			if (manager != null) {
				appProcesses = manager.getRunningAppProcesses();
				if (appProcesses != null) {
					for (ActivityManager.RunningAppProcessInfo p : appProcesses) {
						if (p != null && p.uid == uid) {
							ProcessInfo m = new ProcessInfo();
							m.uid = uid;
							m.pid = p.pid;
							m.name = p.processName;
							// The first entry seen for a pid wins; later duplicates are dropped.
							if (!mps.containsKey(m.pid)) {
								mps.put(m.pid, m);
							}

							CRGTLog.i(TAG, "getMyAppProcessInfo by getRunningAppProcesses YES-" + p.uid + "|" + p.pid + "|" + p.processName);
						} else {
							CRGTLog.i(TAG, "getMyAppProcessInfo by getRunningAppProcesses NOT-" + p.uid + "|" + p.pid + "|" + p.processName);
						}
					}
				}
			}
		} catch (Throwable e) {
			// Any failure, such as AppHolder not yet being initialised, is logged, and whatever
			// was collected so far is returned.
			CRGTLog.e(TAG, e);
		}
		// An empty map becomes null, which AppProcessHelper treats as not yet fetched, so it tries
		// again on its next call.
		return mps.size() <= 0 ? null : mps;
	}

	public static void killProcess(int pid) {
		Process.killProcess(pid);
	}
}
