/*
 * Routes protocol requests by path. /openTab opens the main page on the tab named by the "tab"
 * parameter. /utils/showToolList opens it on tab 0 with the add-trip dialog flag set. /westStation
 * passes the username and path parameters to WestStationHelper. Any other path does nothing.
 * parseParameters is empty; each handler reads its own parameters through getParameter. Both
 * main-page routes navigate to "main/MainPageView" with a "goto_tab" int.
 */
package com.telsalia.ilife.framework.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.protocol.annotation.ProtocolPath;

import unnamed.ProtocolProcessor;
import unnamed.RouteRequest;
import unnamed.WestStationHelper;

@ProtocolPath
public class HomeDiscoverProcessor extends ProtocolProcessor {

    private static final String PATH_MAIN = "/openTab";
    private static final String PATH_SHOW_ADD_TRIP_DIALOG = "/utils/showToolList";
    private static final String WEST_STATION = "/westStation";

    private static final String PARA_TAB = "tab";
    private static final String MAIN_TAB_HOME = "home";
    private static final String MAIN_TAB_TRAVEL = "travel";
    private static final String MAIN_TAB_VIDEO = "video";
    private static final String MAIN_TAB_MINE = "mine";

    @Override
    public void parseParameters() {

    }

    @Override
    public void process(Context context) {
        // path is the inherited route field. It must be non-null, because a Java switch on a null
        // String throws NullPointerException.
        switch (path) {
            case PATH_MAIN:
                // 处理路径 /openTab
                handleOpenTab(context);
                break;
            case PATH_SHOW_ADD_TRIP_DIALOG:
                handleShowAddDialog(context);
                break;
            case WEST_STATION:
                handleWestStation(context);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到主页面对应的Tab
     * @param context 上下文
     */
    private void handleOpenTab(Context context) {
        // 处理路径 /openTab
        String tab = getParameter(PARA_TAB);

        // A missing or empty tab parameter opens the home tab.
        if (TextUtils.isEmpty(tab)) {
            // 默认打开主页
            tab = MAIN_TAB_HOME;
        }

        // Maps the tab name to an index: "video" gives 2, for example. An unrecognized value such
        // as "foo" matches no case and leaves 0, so it also lands on home.
        int gotoWhichTab = 0;
        switch (tab) {
            case MAIN_TAB_HOME:
                gotoWhichTab = 0;
                break;
            case MAIN_TAB_TRAVEL:
                gotoWhichTab = 1;
                break;
            case MAIN_TAB_VIDEO:
                gotoWhichTab = 2;
                break;
            case MAIN_TAB_MINE:
                gotoWhichTab = 3;
                break;
        }

        String channel1 = getParameter("channel1");
        String channel2 = getParameter("channel2");

        RouteRequest routeRequest = new RouteRequest();
        routeRequest.putInt("goto_tab", gotoWhichTab);
        // Only null is checked here, so an empty channel value is still forwarded.
        if (channel1 != null) {
            routeRequest.putString("channel1",channel1);
        }
        if (channel2 != null) {
            routeRequest.putString("channel2",channel2);
        }
        routeRequest.navigate(context,"main/MainPageView");
    }

    /**
     * 打开首页并弹出添加行程对话框
     * @param context 上下文
     */
    private void handleShowAddDialog(Context context) {
        // 处理路径 /utils/showToolList
        RouteRequest routeRequest = new RouteRequest();
        // 跳转tab到首页
        routeRequest.putInt("goto_tab", 0);
        // 弹出添加对话框
        routeRequest.putBoolean("show_add_trip_dialog",true);
        routeRequest.navigate(context,"main/MainPageView");
    }

    /**
     * 处理路径 /westStation
     * @param context 上下文
     */
    private void handleWestStation(Context context) {
        String username = getParameter("username");
        // This local shadows the inherited path field. It holds the "path" query parameter, not
        // the route path.
        String path = getParameter("path");
        WestStationHelper westStationUtil = new WestStationHelper(context);
        westStationUtil.launch(username,path,0);
    }
}
