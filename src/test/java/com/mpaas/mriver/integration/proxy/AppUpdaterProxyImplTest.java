package com.mpaas.mriver.integration.proxy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.prepare.RVPrepareStateProxy;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.resource.api.MRResourceBizProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Updating an app's info: with no app-info server to answer, the caller gets the RPC error and the prepare status reports the failed step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdaterProxyImplTest {

    @Test
    public void failedUpdateReachesCallerAndPrepareStatus() throws Exception {
        final List<String> seen = new CopyOnWriteArrayList<>();
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        RVProxy.set(MRResourceBizProxy.class, new MRResourceBizProxy());
        RVProxy.set(RVPrepareStateProxy.class, (appModel, status) ->
                seen.add(appModel.getAppId() + " step " + status.step + " " + status.code + " " + status.msg));
        UpdateAppParam param = new UpdateAppParam("2021000000000042", null);
        param.setForce(true);
        param.setRequestApps(Collections.singletonMap("2021000000000042", ""));

        new AppUpdaterProxyImpl().getAppUpdater("2021000000000042", null).updateApp(param, new UpdateAppCallback() {
            @Override
            public void onError(UpdateAppException e) {
                seen.add("error " + e.getCode());
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (seen.size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("[2021000000000042 step 1 3 ^step=fail^err=[-1]^, error 1]", seen.toString());
    }
}
