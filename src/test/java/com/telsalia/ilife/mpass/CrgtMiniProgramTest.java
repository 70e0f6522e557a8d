package com.telsalia.ilife.mpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mini-program page opens the preset mini program in the container, whose JS API calls the app answers. */
@RunWith(RobolectricTestRunner.class)
public class CrgtMiniProgramTest {

    @Test
    public void openAppSetsUpTheContainerAndStartsTheApp() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/test/DebugMpassPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(app);
        page.findViewById(R.id.quick_qr_demo).performClick();
        AppHost.idle(500);

        Activity miniProgram = AppHost.follow(page);
        assertTrue(String.valueOf(miniProgram), miniProgram instanceof H5Activity);
        assertEquals(CrgtMiniProgram.APPID, ((H5Activity) miniProgram).getAppId());
        assertTrue(miniProgram.getIntent().getBooleanExtra("needAnimInTiny", false));

        // the mini program calls one of the app's JS APIs
        List<JSONObject> answers = new ArrayList<>();
        ((H5Activity) miniProgram).callJsApi("gct.getDeviceInfo", new JSONObject(), answers::add);
        assertEquals(0, answers.get(0).getIntValue("code"));
        assertEquals("android", answers.get(0).getJSONObject("data").getString("os"));
    }
}
