package com.mpaas.mriver.integration.view.extension;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.base.view.TitleBarTheme;
import com.mpaas.mriver.base.view.menu.IOptionMenuEventHandler;
import com.mpaas.mriver.base.view.menu.IOptionMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** getMenuButtonBoundingClientRect: the capsule menu's rectangles on screen, in dp, for the page's layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class TitlebarInfoExtensionTest {

    /** The host's capsule menu in the title bar: the "more" button and the close area. */
    static class CapsuleMenu extends LinearLayout implements IOptionMenuView {
        final FrameLayout more;
        final FrameLayout close;

        CapsuleMenu(Context context) {
            super(context);
            setId(105);
            more = new FrameLayout(context);
            close = new FrameLayout(context);
            addView(more, new LayoutParams(80, 64));
            addView(close, new LayoutParams(94, 64));
        }

        @Override public void applyTheme(TitleBarTheme theme) { }
        @Override public View getInternalOptionMenuContainer() { return more; }
        @Override public View getRightOptionMenuContainer() { return close; }
        @Override public View getView() { return this; }
        @Override public void setEventHandler(IOptionMenuEventHandler handler) { }
        @Override public void setPage(Page page) { }
        @Override public boolean showOptionMenu(Page page) { return true; }
    }

    @Test
    public void reportsTheCapsuleRectanglesInDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout titleContent = new FrameLayout(activity);
        CapsuleMenu menu = new CapsuleMenu(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 500;
        lp.topMargin = 20;
        titleContent.addView(menu, lp);
        activity.setContentView(titleContent);
        ShadowLooper.idleMainLooper();

        AppNode app = StandInContainer.app("2021000000000042", null);
        Page page = app.getActivePage();
        TitleBar titleBar = StandInContainer.of(TitleBar.class, StandInContainer.answers("getContent", titleContent));
        page.bindContext(StandInContainer.of(PageContext.class, StandInContainer.answers("getTitleBar", titleBar, "getActivity", activity)));
        StandInContainer.Callback cb = new StandInContainer.Callback();
        new TitlebarInfoExtension().getMenuButtonBoundingClientRect(page, cb);

        JSONObject rect = cb.last();
        assertEquals(true, rect.getBooleanValue("success"));
        assertEquals("Unknown", rect.getString("optionMenuStatus"));
        // xhdpi: 2 px per dp
        assertEquals(40, rect.getIntValue("optionMenuWidth"));
        assertEquals(32, rect.getIntValue("optionMenuHeight"));
        assertEquals(47, rect.getIntValue("width"));
        assertEquals(32, rect.getIntValue("height"));
        assertEquals(rect.getIntValue("optionMenuRight"), rect.getIntValue("left"));
        assertEquals(rect.getIntValue("left") + 47, rect.getIntValue("right"));
        assertEquals(rect.getIntValue("top") + 32, rect.getIntValue("bottom"));

        // no capsule menu in the title bar
        titleContent.removeView(menu);
        new TitlebarInfoExtension().getMenuButtonBoundingClientRect(page, cb);
        assertEquals(1111, cb.last().getIntValue("error"));
    }
}
