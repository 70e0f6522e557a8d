package com.telsalia.checkface.checkresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Face error feedback (trip/face_error): shows the reason; the link copies the WeChat id (WeChat is not installed). */
@RunWith(RobolectricTestRunner.class)
public class FaceErrorPageTest {

    @Test
    public void linkCopiesTheWeChatIdAndSaysWeChatIsMissing() throws Exception {
        Activity app = CheckHost.start();

        Activity page = CheckHost.route(app, "trip/face_error", CRGTRouter.buildParams()
                .withInt("trans_code", 200012).withString("trans_msg", "系统核验异常，请5-10分钟后重试"));
        assertTrue(AppHost.screenText(page).contains("系统核验异常，请5-10分钟后重试"));
        page.findViewById(R.id.text_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page.getString(R.string.trip_wx_account), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.trip_need_install_wx), CheckHost.toast());
    }
}
