package com.alibaba.ariver.commonability.map.app.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.ariver.AriverHost;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.MapResources;
import com.alibaba.ariver.commonability.map.app.core.controller.H5MapDebugToolsController;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.app.ui.tree.Node;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.fastjson.JSON;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A developer taps the map's debug dot: the panel shows the map's render data and its log, filtered by level. */
@RunWith(RobolectricTestRunner.class)
public class H5MapDebugPanelTest {

    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            rows.add(item instanceof Node ? ((Node) item).getText() : String.valueOf(item));
        }
        return rows;
    }

    private static Bundle log(int level, String msg) {
        Bundle param = new Bundle();
        param.putInt("LEVEL", level);
        param.putString("TAG", "map");
        param.putString("MSG", msg);
        Bundle entry = new Bundle();
        entry.putParcelable("actionParam", param);
        return entry;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void debugDotOpensPanelWithRenderDataAndLogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pageView = new FrameLayout(activity);
        activity.setContentView(pageView);
        Render render = AriverHost.proxy(Render.class, (m, a) -> "getView".equals(m) ? pageView : null);
        Page page = AriverHost.proxy(Page.class, (m, a) -> "getRender".equals(m) ? render : null);
        H5MapContainer map = new H5MapContainer(activity, page);
        map.renderOptimizer.render(JSON.parseObject(
                "{\"longitude\":116.4,\"latitude\":39.9,\"type\":\"map\",\"markers\":[{\"id\":1,\"title\":\"Station\"}]}"));
        H5MapDebugToolsController tools = new H5MapDebugToolsController(map);
        tools.log(1, log(1, "render markers"));

        H5MapDebugLayer layer = new H5MapDebugLayer(tools);
        layer.onCreate(activity);
        pageView.addView(layer.getContentView());
        layer.showToggleButton(true);
        AppHost.idle(100);
        assertEquals(View.VISIBLE, layer.mLogoView.getVisibility());
        tap(layer.mLogoView);
        AppHost.idle(100);

        // the panel is on the page, on its data tab
        assertEquals(2, pageView.getChildCount());
        View panel = pageView.getChildAt(1);
        assertEquals("debugTools:dotClick", map.reportController.getReports().get(0));
        List<String> data = rows(((ListView) panel.findViewById(MapResources.id.data_tree)).getAdapter());
        assertTrue(data.toString(), data.contains("longitude: 116.4") && data.contains("markers") && data.contains("title: Station"));
        assertFalse(data.toString(), data.contains("type: map"));
        View logContent = panel.findViewById(MapResources.id.log_content);
        assertEquals(View.GONE, logContent.getVisibility());

        // log tab: earlier and new entries; the Error filter keeps only errors
        ((ViewGroup) panel.findViewById(MapResources.id.main_tab)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, logContent.getVisibility());
        tools.log(3, log(3, "marker icon missing"));
        H5MapLogAdapter logs = (H5MapLogAdapter) ((ListView) panel.findViewById(MapResources.id.log_list)).getAdapter();
        assertEquals(2, logs.getCount());
        ((ViewGroup) panel.findViewById(MapResources.id.log_tab)).getChildAt(4).performClick();
        assertEquals(1, logs.getCount());
        assertTrue(logs.formatLog((Bundle) logs.getItem(0)).toString().contains("marker icon missing"));
        panel.findViewById(MapResources.id.clear_log).performClick();
        assertEquals(0, logs.getCount());

        // close
        panel.findViewById(MapResources.id.close).performClick();
        assertEquals(1, pageView.getChildCount());
        assertEquals("debugTools:closeClick", map.reportController.getReports().get(map.reportController.getReports().size() - 1));
    }
}
