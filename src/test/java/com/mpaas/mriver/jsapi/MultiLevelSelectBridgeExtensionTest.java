package com.mpaas.mriver.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.beehive.compositeui.multilevel.MultilevelSelectActivity;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The pickers: beehiveOptionsPicker (a one-wheel picker) and beehiveMultilevelSelect (level by level); the choice (or the cancel) goes back to JS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiLevelSelectBridgeExtensionTest {

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((android.widget.TextView) v).getText()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickASeatTypeThenCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode app = StandInContainer.app("2021000000000042", null);
        Page page = app.getActivePage();
        page.bindContext(StandInContainer.of(PageContext.class, StandInContainer.answers("getActivity", activity)));
        MultiLevelSelectBridgeExtension ext = new MultiLevelSelectBridgeExtension();
        JSONArray seats = JSONArray.parseArray("[\"硬座\",\"硬卧\",\"软卧\"]");

        StandInContainer.Callback picked = new StandInContainer.Callback();
        ext.beehiveOptionsPicker("席别", seats, null, "确认", "取消", 1, 0, picked, page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        NumberPicker wheel = find(content, NumberPicker.class, null);
        assertEquals(1, wheel.getValue());
        wheel.setValue(2);
        find(content, Button.class, "确认").performClick();
        assertEquals(2, picked.last().getIntValue("selectedOneIndex"));
        assertEquals("软卧", picked.last().getString("selectedOneOption"));

        StandInContainer.Callback cancelled = new StandInContainer.Callback();
        ext.beehiveOptionsPicker("席别", seats, null, "确认", "取消", 0, 0, cancelled, page);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "取消").performClick();
        assertEquals("", cancelled.last().getString("selectedOneOption"));
    }

    @Test
    public void pickAStationLevelByLevelThenCancel() {
        MultiLevelSelectBridgeExtension ext = new MultiLevelSelectBridgeExtension();
        String list = "[{\"name\":\"北京\",\"subList\":[{\"name\":\"北京南站\"},{\"name\":\"北京西站\"}]},"
                + "{\"name\":\"上海\",\"subList\":[{\"name\":\"上海虹桥站\"}]}]";
        StandInContainer.Callback picked = new StandInContainer.Callback();
        ext.beehiveMultilevelSelect("到达站", "请选择", list, null, picked);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MultilevelSelectActivity screen = Robolectric.buildActivity(MultilevelSelectActivity.class, started).setup().get();
        ListView names = find(screen.getWindow().getDecorView(), ListView.class, null);
        assertEquals(2, names.getCount());
        shadowOf(names).performItemClick(0);
        assertNotNull(find(screen.getWindow().getDecorView(), TextView.class, "北京 / 请选择"));
        assertEquals("北京西站", names.getItemAtPosition(1));
        shadowOf(names).performItemClick(1);
        assertTrue(screen.isFinishing());
        assertTrue(picked.last().getBooleanValue("success"));
        assertEquals("[{\"name\":\"北京\"},{\"name\":\"北京西站\"}]", picked.last().getJSONArray("result").toJSONString());

        StandInContainer.Callback cancelled = new StandInContainer.Callback();
        ext.beehiveMultilevelSelect("到达站", "请选择", list, null, cancelled);
        Robolectric.buildActivity(MultilevelSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().onBackPressed();
        assertFalse(cancelled.last().getBooleanValue("success"));
    }
}
