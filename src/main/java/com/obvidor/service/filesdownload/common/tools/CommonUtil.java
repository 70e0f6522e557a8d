/*
 * Small static helpers for the file-download code: null-safe list checks, an activity liveness
 * check that logs why it failed, and pickers that choose between a pair of values.
 */
package com.obvidor.service.filesdownload.common.tools;

import android.app.Activity;

import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.server.base.BasePiApplication;

import java.util.List;

public class CommonUtil {


    public static final String TAG = "CommonUtil";

    public static <T> T getTheCurrentEnvironment(T test,T online){
        return test;
    }


    public static boolean isActivityLiving(Activity activity){
        if(activity == null){
            CRGTLog.i(TAG,"[ll_filesDownload] isActivityLiving:: activity == null.");
            return false;
        }
        if(activity.isFinishing()){
            CRGTLog.i(TAG,"[ll_filesDownload] isActivityLiving:: activity is finishing.");
            return false;
        }
        return true;
    }


    /**
     * True only when the list is non-null and index is below its size. For example, size 3 accepts
     * index 2 but not 3.
     */
    public static <T> boolean isGetArrayItem(List<T> list, int index){
        if(list == null) return false;
        if(!(list.size() > index)) return false;
        return true;
    }

    public static boolean isListEmpty(List<?> list){
        return list == null || list.size() == 0;
    }

    public static <T> T getTheCurrentEnvironmentObject(T subscribedBody, T lineEnv){
        // Debuggable builds get the second argument; all other builds get the first.
        if (BasePiApplication.isDebuggable()) {
            return lineEnv;
        }
        return subscribedBody;
    }



}
