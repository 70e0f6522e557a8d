package com.telsalia.checkPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CheckEndpoints;

/** Phone SMS check (trip/checkPhoneMsg): the user texts 666 to 12306 and enters the code 12306 texts back. */
@RunWith(RobolectricTestRunner.class)
public class CheckPhonePageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void codeFrom12306PassesTheCheck() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("郑十", "110101196606061230");
        // the phone has an SMS app
        ComponentName sms = new ComponentName("com.android.mms", "com.android.mms.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("smsto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sms, filter);

        Activity page = CheckHost.route(app, "trip/checkPhoneMsg", CRGTRouter.buildParams().withString("mobileNo", account.mobile));
        assertTrue(AppHost.screenText(page).contains(account.mobile));
        page.findViewById(R.id.tv_get_code).performClick();
        Intent composer = CheckHost.nextIntentNow(page);
        assertEquals("smsto:12306", composer.getDataString());
        String code = CheckEndpoints.of(AppHost.backend()).sms12306(account.mobile, composer.getStringExtra("sms_body"));

        ((EditText) page.findViewById(R.id.input_msg_code)).setText(code);
        page.findViewById(R.id.btn_submit).performClick();
        CheckHost.await(page::isFinishing);

        assertEquals("核验成功", CheckHost.toast());
        assertTrue(account.mobileChecked);
    }
}
