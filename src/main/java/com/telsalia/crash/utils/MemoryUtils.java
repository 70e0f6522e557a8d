/*
 * On an OutOfMemoryError, a cloud-config switch and the device type decide whether to dump the
 * heap. If the app holds write permission, the heap is written to one fixed file on external
 * storage. dealOOMException applies the gate, saveMemoryPhone checks the permission, and
 * tailorForFile writes the dump with Tailor.
 */
package com.telsalia.crash.utils;

import android.Manifest;
import android.os.Environment;

import com.bytedance.tailor.Tailor;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.xlog.CRGTLog;

import unnamed.PhoneTypeChecker;

public class MemoryUtils {
    public static final String TAG = "MemoryUtils";
    /**
     * 生成HPROF文件的路径
     */
    public static final String path = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/crgt/temp/mini.hprof";

    public static void dealOOMException(Throwable e) {
        // 监听OOM
        if (e instanceof OutOfMemoryError) {
            boolean canUpload = false;
            // Defaults to 0, so with no config nothing is dumped. A value of 1 dumps on any
            // device; 2 to 6 dump only when the matching PhoneTypeChecker check passes. For
            // example, 3 on a device where isType3 is false dumps nothing.
            int uploadPhoneType = CloudConfig.INSTANCE.getInt("memory_photo_upload_phone_type","memory_photo",0);
            if (uploadPhoneType==1){
                canUpload = true;
            } else if (uploadPhoneType==2 && PhoneTypeChecker.isType2()){
                canUpload = true;
            } else if (uploadPhoneType==3 && PhoneTypeChecker.isType3()){
                canUpload = true;
            } else if (uploadPhoneType==4 && PhoneTypeChecker.isType4()){
                canUpload = true;
            } else if (uploadPhoneType==5 && PhoneTypeChecker.isType5()){
                canUpload = true;
            } else if (uploadPhoneType==6 && PhoneTypeChecker.isType6()){
                canUpload = true;
            }
            if (canUpload) {
                saveMemoryPhone(e);
            }
        }
    }

    public static void saveMemoryPhone(Throwable e) {
        CRGTLog.d(TAG, e.toString());
        // Without external-storage write permission the error is only logged.
        if (CrgtPermissionHelper.hasPermission(AppHolder.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tailorForFile();
        }
    }

    /**
     * 文件裁剪
     */
    public static void tailorForFile() {
        //外部路径
        try {
            Tailor.dumpHprofData(path, true);
        } catch (Exception e){
            // Exceptions from the dump are printed here and not rethrown.
            e.printStackTrace();
        }
    }
}
