package com.mpaas.mriver.integration.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.prepare.PrepareStatus;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.base.proxy.PrepareNotifyProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The last prepare step stamps its time into the start params, records the step times and tells the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRAppPrepareProxyTest {

    @Test
    public void finishStepRecordsTimesAndNotifiesHost() {
        final List<String> told = new ArrayList<>();
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        RVProxy.set(PrepareNotifyProxy.class, new PrepareNotifyProxy() {
            @Override
            public void notify(String appId, PrepareStatus status) {
                told.add("[" + appId + "] step " + status.step);
            }
        });
        PrepareStatus status = new PrepareStatus(7, "0");
        status.startParams = new Bundle();
        status.startParams.putLong("miniapp_start_ts", 1000L);

        new MRAppPrepareProxy().notifyStatus(null, status);

        assertTrue(status.startParams.getLong("mini_prep_f_ts") >= 1000L);
        assertEquals("1000", status.startData.get("mr_step_0"));
        assertEquals(String.valueOf(status.startParams.getLong("mini_prep_f_ts")), status.startData.get("mr_step_7"));
        assertEquals("[[] step 7]", told.toString());
    }
}
