package com.telsalia.android.rn.internal.nativemodule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.rn.internal.RNActivity;
import com.telsalia.android.rn.internal.RNConfigInfoActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An RN page's JS calls the GCTRN* native modules the manifest lists: a toast, then opening another page. */
@RunWith(RobolectricTestRunner.class)
public class GCTRNModulesTest {

    private static final Promise NONE = new Promise() {
        @Override public void resolve(Object value) { }
        @Override public void reject(String code, String message) { }
        @Override public void reject(String code, Throwable throwable) { }
        @Override public void reject(String code, String message, Throwable throwable) { }
        @Override public void reject(Throwable throwable) { }
        @Override public void reject(String message) { }
    };

    @Test
    public void rnPageShowsAToastAndOpensAPageThroughItsModules() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/common/rn/Account/pages/number-account/realName/index",
                CRGTRouter.buildParams());
        Activity page = AppHost.follow(app);
        assertTrue(String.valueOf(page), page instanceof RNActivity);

        // no JS bundle ships: the runtime is started as RNModuleManager.initEnv does when the platform bundle is on the device
        ReactInstanceManager manager = RNModuleManager.get().getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        assertTrue(AppHost.waitFor(() -> manager.getCurrentReactContext() != null
                && manager.getCurrentReactContext().getCurrentActivity() == page, 10000));
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstanceImpl modules = (CatalystInstanceImpl) context.getCatalystInstance();

        NativeModuleUI ui = (NativeModuleUI) modules.getNativeModule("GCTRNUI");
        assertNotNull(ui);
        WritableNativeMap toast = new WritableNativeMap();
        toast.putInt("type", 0);
        toast.putString("title", "实名信息已提交");
        ui.toast(toast);
        AppHost.idle(200);
        assertNotNull(AppHost.findText(ShadowToast.getLatestToast().getView(), "实名信息已提交"));

        NativeModuleRouter router = (NativeModuleRouter) modules.getNativeModule("GCTRNRouter");
        assertNotNull(router);
        WritableNativeMap open = new WritableNativeMap();
        open.putString("url", "crgt://ccrgt.com/rn/config");
        router.openUrl(open, NONE);
        AppHost.idle(500);
        Activity next = AppHost.follow(page);
        assertTrue(String.valueOf(next), next instanceof RNConfigInfoActivity);
    }

    @Test
    public void rnPageOpensAPageByPathWhoseParamsAreNull() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/common/rn/Account/pages/number-account/realName/index",
                CRGTRouter.buildParams());
        Activity page = AppHost.follow(app);
        ReactInstanceManager manager = RNModuleManager.get().getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        assertTrue(AppHost.waitFor(() -> manager.getCurrentReactContext() != null
                && manager.getCurrentReactContext().getCurrentActivity() == page, 10000));
        CatalystInstanceImpl modules = (CatalystInstanceImpl) manager.getCurrentReactContext().getCatalystInstance();

        // JS passes params: null; the page still opens, with the preView marker
        NativeModuleRouter router = (NativeModuleRouter) modules.getNativeModule("GCTRNRouter");
        WritableNativeMap open = new WritableNativeMap();
        open.putInt("target", 1);
        open.putString("path", "crgt://ccrgt.com/rn/config");
        open.putNull("params");
        router.openView(open, NONE);
        AppHost.idle(500);
        Activity next = AppHost.follow(page);
        assertTrue(String.valueOf(next), next instanceof RNConfigInfoActivity);
    }
}
