package com.telsalia.ilife.mpass.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.router.CRGTRouterActivity;
import com.telsalia.ilife.mpass.view.TSWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The preset mini program calls the app's gct.* JS APIs registered in CrgtMiniProgram.init: clipboard, SMS, pay, location. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramJsApisTest {

    /** Opens the preset mini program from the app's mini-program page. */
    static H5Activity miniProgram(Activity from) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/test/DebugMpassPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(from);
        page.findViewById(R.id.quick_qr_demo).performClick();
        AppHost.idle(500);
        return (H5Activity) AppHost.follow(page);
    }

    static JSONObject call(H5Activity mp, String api, String param) {
        List<JSONObject> answers = new ArrayList<>();
        assertTrue(api, mp.callJsApi(api, JSON.parseObject(param), answers::add));
        return answers.isEmpty() ? null : answers.get(0);
    }

    @Test
    public void clipboardSmsAndPayReachTheDevice() throws Exception {
        LocationManager lm = AppHost.locationOn();
        H5Activity mp = miniProgram(AppHost.consented());

        assertEquals(1, call(mp, "gct.setPasterboard", "{\"data\":\"G101 北京南-上海虹桥\"}").getIntValue("code"));
        assertEquals("G101 北京南-上海虹桥", call(mp, "gct.getPasterboard", "{}").getString("data"));

        // a messaging app is installed: the composer opens with the recipient and text
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "example.sms";
        sms.activityInfo.name = "example.sms.Compose";
        shadowOf(mp.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086")), sms);
        assertEquals("1", call(mp, "gct.sendSMS", "{\"phone\":\"10086\",\"content\":\"CXYE\"}").getString("code"));
        Intent composer = shadowOf(mp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals("smsto:10086", composer.getDataString());
        assertEquals("CXYE", composer.getStringExtra("sms_body"));

        // pay hands the order to the bank's pay page
        JSONObject paid = call(mp, "gct.pay", "{\"url\":\"https://pay.bank.example/cashier\",\"info\":{\"merSignMsg\":\"s\","
                + "\"transType\":\"01\",\"tranData\":\"d\",\"appId\":\"a1\",\"interfaceVersion\":\"1\","
                + "\"interfaceName\":\"pay\",\"amount\":\"553.00\"}}");
        assertEquals(1, paid.getIntValue("code"));
        Intent bank = shadowOf(mp).getNextStartedActivity();
        assertEquals(TSWebActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("https://pay.bank.example/cashier", bank.getStringExtra("url"));
        assertEquals("553.00", bank.getStringExtra("amount"));
        // the pay app's result link comes back through the router: the cashier page closes
        TSWebActivity cashier = Robolectric.buildActivity(TSWebActivity.class, bank).setup().get();
        Robolectric.buildActivity(CRGTRouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("crgt://ccrgt.com/mpaas/wxpay?status=1"))).setup();
        assertTrue(cashier.isFinishing());

        // the user's position, with its city
        List<JSONObject> located = new ArrayList<>();
        assertTrue(mp.callJsApi("gct.getLocation", new JSONObject(), located::add));
        AppHost.fix(lm, 39.865246, 116.378517);
        assertTrue(AppHost.waitFor(() -> !located.isEmpty(), 10000));
        assertEquals(located.toString(), 1, located.get(0).getIntValue("code"));
        assertEquals("北京市", located.get(0).getJSONObject("data").getString("city"));
        assertTrue(located.get(0).getJSONObject("data").getString("latitude").startsWith("39.86"));
    }
}
