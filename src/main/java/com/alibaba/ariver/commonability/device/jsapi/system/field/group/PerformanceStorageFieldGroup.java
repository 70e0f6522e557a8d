/*
 * Supplies the device performance value from the common ability proxy and the total size of the
 * internal data partition. Both are computed once and then cached by the base class.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.core.util.AOMPDeviceUtils;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.CachedFieldGroup;
import com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Performance 和 Storage 信息
 *
 */
public final class PerformanceStorageFieldGroup extends CachedFieldGroup {

    @Override
    public final void fillFieldValues(App app, Map<String, Object> outFieldValues) {
        outFieldValues.put(
                "performance",
                RVProxy.get(RVCommonAbilityProxy.class).getDevicePerformance()
        );
        outFieldValues.put(
                "storage",
                getInternalStorageSize()
        );
    }

    @Override
    public final List<String> getFieldNames() {
        List<String> names = new ArrayList<>(2);
        names.add("performance");
        names.add("storage");
        return names;
    }

    /**
     * 获取系统内部存储大小
     */
    public static String getInternalStorageSize() {
        // The long-returning StatFs getters used below exist only from API 18, so older systems
        // report an empty string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "";
        }
        try {
            File path = Environment.getDataDirectory();
            StatFs dataStatFs = new StatFs(path.getPath());
            long blockSizeLong = dataStatFs.getBlockSizeLong();
            long allBlocks = dataStatFs.getBlockCountLong();
            // Total capacity is block count times block size, so 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000 bytes, which are then formatted as text.
            long devMemory = allBlocks * blockSizeLong;
            return AOMPDeviceUtils.formatFileSize(devMemory);
        } catch (Throwable throwable) {
            RVLogger.e("CommonAbility#DeviceFieldGroup", "getInternalMemorySize...", throwable);
        }
        // Reached only after a logged failure, so callers get an empty string rather than an
        // exception.
        return "";
    }

}
