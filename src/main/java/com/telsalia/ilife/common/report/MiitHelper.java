/*
 * Starts the MdidSdkHelper SDK on versions above Android P, stores the OAID it supplies in
 * ReportConfig, then calls ReportStartService.matchDeviceID, and logs a message chosen from the
 * returned error code.
 */
package com.telsalia.ilife.common.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * MiitHelper
 */
public class MiitHelper {

    public static final String TAG = "MiitHelper";

    public static void initMiit(Context context) {
        // -1 stays when the SDK is not started, selecting the unsupported-version message.
        int errorCode = -1;
        // Strictly above P, unlike JLibraryHelper, which also runs on P.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            errorCode = MdidSdkHelper.InitSdk(context, false, (isSupport, idSupplier) -> {
                if (isSupport && idSupplier != null) {
                    idSupplier.getUDID();
                    String oaid = idSupplier.getOAID();
                    idSupplier.getVAID();
                    idSupplier.getAAID();

                    CRGTLog.i(TAG, "oaid:" + oaid);

                    // The OAID is stored before matchDeviceID runs.
                    ReportConfig.getInstance().setOAID(oaid);
                    ReportStartService.matchDeviceID();

                } else {
                    CRGTLog.i(TAG, "errorCode:" + 1008612 + ":" + "不支持的设备");
                }

            });
        }

        String errorMsg = "加载配置文件出错";
        switch (errorCode) {
            // These codes keep the default config-load message, so they are still logged.
            case 1008611:
            case 1008613:
                break;
            case 1008612:
                errorMsg = "不支持的设备";
                break;
            // An empty message skips the log below, as the default does.
            case 1008614:
                errorMsg = "";
                break;
            case 1008615:
                errorMsg = "反射调用出错";
                break;
            case -1:
                //不支持的版本
                errorMsg = "不支持的版本";
                break;
            default:
                errorMsg = "";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            CRGTLog.i(TAG, "errorCode:" + errorCode + ":" + errorMsg);
        }
    }
}
