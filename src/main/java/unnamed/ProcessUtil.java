/*
 * Finds and kills Android processes by name, and collects the processes that share this app's uid.
 * Each lookup first asks ActivityManager for running app processes and falls back to
 * Encode.ps(null) when that yields nothing. getMyProcessInfos also consults running services on
 * API 24 and above. Exceptions from each source are caught, so a failed lookup ends in -1 or null
 * instead of throwing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.server.base.BasePiApplication;
import com.tencent.tcuser.util.Encode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProcessUtil {

    public static final String TAG = "ProcessUtil";

    /**
     * Delegates to android.os.Process.killProcess for the given pid.
     */
    public static void killProcess(int pid){
        android.os.Process.killProcess(pid);
    }

    /**
     * Kills only when a positive pid was found; -1 from getPidByName means there was no match.
     */
    public static void killProcessByName(String processName) {
        int pid = getPidByName(processName);
        if (pid > 0) {
            killProcess(pid);
        }
    }

    /**
     * Names match case-insensitively and the first matching pid is returned. A null or empty name,
     * or no match, gives -1. A failing ActivityManager query is swallowed, so the Encode.ps
     * fallback still runs.
     */
    public static int getPidByName(String processName) {
        if(TextUtils.isEmpty(processName)) return -1;

        try {
            ActivityManager am = (ActivityManager) BasePiApplication.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> procInfos = am
                        .getRunningAppProcesses();
                if (procInfos != null) {
                    for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = procInfos
                            .iterator(); iterator.hasNext();) {
                        ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
                        if (procInfo.processName != null && procInfo.processName.equalsIgnoreCase(processName)) {
                            return procInfo.pid;
                        }
                    }
                }
            }
        }catch(Throwable e){
        }

        try{
            CRGTLog.i(TAG, "try Encode.ps");
            // Reached only when ActivityManager gave no matching entry or threw.
            for (Encode.ProcessInfo pro : Encode.ps(null)) {
                if(processName.equalsIgnoreCase(pro.name)){
                    return pro.pid;
                }
            }
        }catch(Throwable e){

        }

        return -1;
    }

    /**
     * Returns a pid-keyed map of processes whose uid equals this process's uid, or null when none
     * are found; an empty map is never returned.
     */
    public static HashMap<Integer, Encode.ProcessInfo> getMyProcessInfos(){
        HashMap<Integer, Encode.ProcessInfo> procInfoMap = new HashMap<>();

        int uid = android.os.Process.myUid();

        try {
            ActivityManager am = (ActivityManager) AppHolder.getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> procInfos = am
                        .getRunningAppProcesses();
                if (procInfos != null) {
                    for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = procInfos
                            .iterator(); iterator.hasNext(); ) {
                        ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
                        // Entries with other uids are logged and skipped.
                        if( procInfo != null && procInfo.uid == uid ){
                            Encode.ProcessInfo pi = new Encode.ProcessInfo();
                            pi.uid = uid;
                            pi.pid = procInfo.pid;
                            pi.name = procInfo.processName;

                            // The first entry seen for a pid is kept, and later duplicates are
                            // ignored.
                            if(!procInfoMap.containsKey(pi.pid)){
                                procInfoMap.put(pi.pid, pi);
                            }

                            CRGTLog.i(TAG, "getMyAppProcessInfo by getRunningAppProcesses YES-" + procInfo.uid + "|" + procInfo.pid + "|" + procInfo.processName);
                        }else{
                            CRGTLog.i(TAG, "getMyAppProcessInfo by getRunningAppProcesses NOT-" + procInfo.uid + "|" + procInfo.pid + "|" + procInfo.processName);
                        }
                    }
                }
            }
        }catch(Throwable t){
            CRGTLog.e(TAG, t);
        }

        // The fallbacks run only when ActivityManager produced no same-uid process, for example
        // when getRunningAppProcesses returned null.
        if(procInfoMap.size() <= 0) {
            try {
                for (Encode.ProcessInfo procInfo : Encode.ps(null)) {
                    if (procInfo == null) {
                        continue;
                    }

                    if (procInfo.uid == uid) {
                        Encode.ProcessInfo pi = new Encode.ProcessInfo();
                        pi.uid = uid;
                        pi.pid = procInfo.pid;
                        pi.name = procInfo.name;

                        if(!procInfoMap.containsKey(pi.pid)){
                            procInfoMap.put(pi.pid, pi);
                        }
                    }

                }
            }catch(Throwable t){
                CRGTLog.e(TAG, t);
            }

            // On API 24 and above, running services with this uid add their pids, merged with
            // whatever Encode.ps found.
            if (Build.VERSION.SDK_INT >= 24) {
                try{
                    ActivityManager am = (ActivityManager) AppHolder.getApplication()
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    // Integer.MAX_VALUE asks for every running service rather than a capped count.
                    List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
                    for (ActivityManager.RunningServiceInfo service : services) {
                        if( service == null ){
                            continue;
                        }

                        if (service.uid == uid) {
                            Encode.ProcessInfo pi = new Encode.ProcessInfo();
                            pi.uid = uid;
                            pi.pid = service.pid;
                            pi.name = service.process;

                            if(!procInfoMap.containsKey(pi.pid)){
                                procInfoMap.put(pi.pid, pi);
                            }
                        }

                    }
                }catch(Throwable t){
                    CRGTLog.e(TAG, t);
                }
            }
        }

        // An empty result becomes null, so callers must check for null rather than for emptiness.
        if(procInfoMap.size() <= 0){
            procInfoMap = null;
        }

        return procInfoMap;
    }
}
