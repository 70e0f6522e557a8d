/*
 * Module application hook that registers the reader and game route interceptors in the main
 * process only. In that process it also installs a TripInfo backed by the TripService found
 * through ServiceManager. Other lifecycle hooks do nothing here, and no start task is supplied.
 */
package com.telsalia.android.recreation;

import android.app.Application;

import com.alibaba.android.alpha.Task;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.interfase.TripInfo;
import com.telsalia.android.recreation.router.GameInterceptor;
import com.telsalia.android.recreation.router.ReaderInterceptor;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.DummyBaseApplication;
import com.telsalia.router.Router;
import com.telsalia.service.ServiceManager;

/**
 * 乘享 module 中对外提供 Application 父类
 */
public class RecreationApplication extends DummyBaseApplication {

    public Application mBaseContext;

    @Override
    public void attachBaseContext(boolean isMainProcess) {

    }

    @Override
    public void onCreate(boolean isMainProcess) {
        super.onCreate(isMainProcess);
        // Other processes skip all registration, so routing interception and the TripInfo are set
        // only in the main process.
        if (isMainProcess) {
            mBaseContext = AppHolder.getApplication();
            /**
             * 路由模块拦截
             */
            Router.addInterceptor(new ReaderInterceptor());
            Router.addInterceptor(new GameInterceptor());

            /**
             * TripInfo的实现
             */
            InterfaceManager.getInstance().setTripInfo(new TripInfo() {
                @Override
                public String getCarriageNo() {
                    return ServiceManager.findService(TripService.class).getCarriageNo();
                }
            });
        }
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public Task getAppStartTask() {
        // No alpha start task is contributed by this module.
        return null;
    }
}
