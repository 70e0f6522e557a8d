/*
 * Samples the current process's memory as a MemoryModel holding total PSS in megabytes and the
 * per-app memory class. Exceptions are caught, leaving any value not yet read at 0.
 */
package com.alibaba.ariver.tools.biz.apm.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import androidx.annotation.NonNull;

import com.alibaba.ariver.tools.biz.apm.bean.ApmModel;
import com.alibaba.ariver.tools.biz.apm.bean.MemoryModel;

public final class MemoryCollector implements IApmCollect {

    @Override
    public final ApmModel getCurrentData(@NonNull Context context, int pid) {
        return readMemoryModel(context, pid);
    }

    public static MemoryModel readMemoryModel(Context context, int pid) {
        float pss = 0.0F;
        float maxMemory = 0.0F;
        try {
            ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return new MemoryModel(0,0);
            }
            Debug.MemoryInfo info;
            // Above Android P the calling process is read through Debug and pid is unused; older
            // versions look pid up through ActivityManager.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                info = new Debug.MemoryInfo();
                Debug.getMemoryInfo(info);
            } else {
                Debug.MemoryInfo[] memInfoArray = am.getProcessMemoryInfo(new int[] { pid });
                if (memInfoArray != null && memInfoArray.length > 0) {
                    info = memInfoArray[0];
                } else {
                    info = null;
                }
            }
            // getMemoryClass is in megabytes, matching the converted PSS.
            maxMemory = am.getMemoryClass();
            // An empty lookup leaves info null and throws here; the catch then keeps pss at 0
            // while maxMemory is already set.
            int totalPss = info.getTotalPss();
            if (totalPss >= 0) {
                // For example, 51200 KB gives 50.0; a negative total keeps 0.
                pss = totalPss / 1024.0F;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MemoryModel(pss, maxMemory);
    }

    @Override
    public final void setup() {

    }

    @Override
    public final void tearDown() {

    }

}
