package com.telsalia.ilife.mpass;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The container's set-up (on the first update check or open) installs the bundled offline package; the mini-program page shows it. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramOfflinePackageTest {

    @Test
    public void bundledPackageIsInstalledAtSetUp() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/test/DebugMpassPage", CRGTRouter.buildParams());
        Activity first = AppHost.follow(app);
        assertTrue(((TextView) first.findViewById(R.id.info)).getText().toString().equals("null"));

        // the update check sets the container up, which installs the bundled package
        first.findViewById(R.id.tv_update).performClick();
        assertTrue(AppHost.waitFor(() -> CrgtMiniProgram.Companion.getInstance().getInfo() != null, 10000));

        CRGTRouter.to(app, "crgt://ccrgt.com/test/DebugMpassPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(app);
        String info = ((TextView) page.findViewById(R.id.info)).getText().toString();
        assertTrue(info, info.contains("app_id=" + CrgtMiniProgram.APPID));
        assertTrue(info, info.contains("version=1.4.309.0"));
        assertTrue(info, info.contains("8888888888888888_1.4.309.0.amr"));
    }
}
