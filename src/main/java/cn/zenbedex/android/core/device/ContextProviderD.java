package cn.zenbedex.android.core.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Describes the host app: package, target SDK, debuggable flag and data directory. */
public class ContextProviderD {
    private static final ContextProviderD INSTANCE = new ContextProviderD();

    public static ContextProviderD getInstance() {
        return INSTANCE;
    }

    public String getDelegatedInfo(Context context) {
        if (context == null) return "";
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null) return context.getPackageName();
        boolean debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return DeviceInfo2.joinValues(context.getPackageName(), info.targetSdkVersion, debuggable ? 1 : 0, info.dataDir);
    }
}
