package com.mpaas.mriver.integration.view.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Back on the mini app's loading screen: the configured retain dialog holds the user there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashViewWithEntryInfoTest {

    @Test
    public void backWhileLoadingShowsTheRetainDialogAndKeepsTheApp() {
        JSONObject retain = new JSONObject();
        retain.put("maxCount", 1);
        retain.put("title", "马上就好");
        RVProxy.set(RVConfigService.class, StandInContainer.of(RVConfigService.class,
                StandInContainer.answers("getConfigJSONObject", retain)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppNode app = StandInContainer.app("2021000000000001", null);
        app.bindContext(StandInContainer.of(AppContext.class, StandInContainer.answers("getContext", activity)));
        SplashViewWithEntryInfo splash = new SplashViewWithEntryInfo(activity.getSupportFragmentManager(), app, null);
        splash.loadingStatus = SplashView.Status.LOADING;
        // the retain dialog as the host's dialog point made it
        splash.mCloseLoadingTipDialog = new Dialog(activity);

        assertTrue(splash.backPressed());
        assertTrue(splash.mCloseLoadingTipDialog.isShowing());
        assertFalse(app.isDestroyed());
    }
}
