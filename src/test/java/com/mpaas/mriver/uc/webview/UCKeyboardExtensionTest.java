package com.mpaas.mriver.uc.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.ariver.AriverHost;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.nebula.api.webview.APWebViewClient;
import com.mpaas.mriver.uc.MRUCInitProxy;
import com.mpaas.mriver.uc.MRUCServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** Keyboard JS APIs on the UC web view of a page: a custom type opens the number pad; confirm, hide and back close it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UCKeyboardExtensionTest {

    @Test
    public void aCustomTypeOpensTheNumberPadAndConfirmHideAndBackCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RVProxy.set(MRUCInitProxy.class, AriverHost.proxy(MRUCInitProxy.class, (name, args) -> null));
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        // the container makes the page's web view through the UC service and hands it its client
        UCWebView web = (UCWebView) new MRUCServiceImpl().createWebView(activity, false, null);
        web.setWebViewClient(AriverHost.proxy(APWebViewClient.class, (name, args) -> null));
        activity.setContentView(web.getView());
        List<String> sent = new ArrayList<>();
        RenderBridge bridge = new RenderBridge() {
            @Override
            public void sendToRender(RenderCallContext context, SendToRenderCallback callback) {
                sent.add(context.getAction());
            }
        };
        Render render = AriverHost.proxy(Render.class, (name, args) ->
                "getView".equals(name) ? web.getView() : "getRenderBridge".equals(name) ? bridge : null);
        App[] app = new App[1];
        Page page = AriverHost.proxy(Page.class, (name, args) ->
                "getRender".equals(name) ? render : "getApp".equals(name) ? app[0] : null);
        app[0] = AriverHost.proxy(App.class, (name, args) -> "getActivePage".equals(name) ? page : null);
        UCKeyboardExtension ext = new UCKeyboardExtension();

        assertTrue(ext.setKeyboardType(type("digit"), null, page).get().getBooleanValue("success"));
        MRInputBoardProvider board = web.mUCNumberInputKeyboard.mInputBoardProvider;
        assertTrue(board.isKeyboardShown());
        assertSame(activity.findViewById(android.R.id.content), board.getKeyboard().getParent());
        assertEquals(".", board.mExtraKey.getText().toString());
        // OK tells the page and closes the pad a moment later
        assertTrue(click(board.getKeyboard(), "OK"));
        assertEquals("keyboardConfirm", sent.get(0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(board.isKeyboardShown());

        ext.setKeyboardType(type("idcard"), null, page);
        assertEquals("X", board.mExtraKey.getText().toString());
        assertTrue(board.isKeyboardShown());
        ext.hideAllKeyboard(type("idcard"), null, page);
        assertFalse(board.isKeyboardShown());

        // back closes an open pad and counts as handled; with nothing open it is left to the page
        ext.setKeyboardType(type("number"), null, page);
        assertTrue(board.isKeyboardShown());
        assertTrue(ext.handleBackPressed(page));
        assertFalse(board.isKeyboardShown());
        assertFalse(ext.handleBackPressed(page));
    }

    private static JSONObject type(String type) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        return params;
    }

    private static boolean click(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
