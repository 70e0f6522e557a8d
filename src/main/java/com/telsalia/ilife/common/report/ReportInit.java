package com.telsalia.ilife.common.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.android.location.LocationInfo;
import com.telsalia.android.location.LocationModule;
import com.telsalia.android.location.internal.wrapper.ILocationManager;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import pelmelix.common.utils.NetworkUtil;

/**
 * 打点初始化。preInit 在隐私协议同意前执行，只装配上下文、账号与定制信息；
 * init 在同意后执行，开启设备信息并获取 OAID。
 */
public class ReportInit {
    public static final String TAG = "ReportInit";
    private static volatile boolean sInited;
    private static volatile boolean sPreInited;

    public static void preInit() {
        sPreInited = true;
        ReportConfig config = ReportConfig.getInstance();
        config.setAppContext(AppHolder.getContext());
        config.setConfigHelper(new AppConfigHelper());
        config.setAccountInfo(new AccountInfo() {
            @Override
            public boolean isLogin() {
                return AccountTools.isLogin();
            }

            @NonNull
            @Override
            public String getAccountId() {
                return AccountTools.getAccountId();
            }
        });
    }

    public static synchronized void init() {
        if (sInited) {
            return;
        }
        sInited = true;
        Context context = AppHolder.getContext();
        ReportConfig config = ReportConfig.getInstance();
        if (!sPreInited) {
            preInit();
        }
        config.setDeviceInfoEnabled(true);
        config.requestReportMatch();
        try {
            JLibraryHelper.initJLibrary(context);
            MiitHelper.initMiit(context);
        } catch (Throwable e) {
            CRGTLog.e(TAG, e);
        }
    }

    /**
     * City, car and account as the app knows them.
     */
    public static class AppConfigHelper implements IConfigHelper {
        @NonNull
        @Override
        public String getCityName() {
            ILocationManager locationManager = LocationModule.get();
            LocationInfo info = locationManager == null ? null : locationManager.getLocation();
            String city = info == null ? null : info.getCity();
            return city == null ? "" : city;
        }

        @NonNull
        @Override
        public String getCarId() {
            String carId = NewConfigDao.getInstance().getCarId();
            return carId == null ? "" : carId;
        }

        @NonNull
        @Override
        public String getAccountId() {
            try {
                return AccountTools.getAccountId();
            } catch (RuntimeException e) {
                return "";
            }
        }

        @Override
        public int getNetworkType() {
            return NetworkUtil.getCRGTNetworkType();
        }

        @NonNull
        @Override
        public String getIPAddress() {
            return "";
        }
    }
}
