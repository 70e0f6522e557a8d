/*
 * Handles deep-link protocol paths by routing to main/MainPageView. /openTab turns a tab name into
 * a tab index, and /utils/showToolList opens the first tab with a flag asking it to show the
 * add-trip dialog. process() dispatches on the inherited path field, and other paths do nothing.
 * parseParameters() is empty, so parameters are read on demand through getParameter.
 */
package com.telsalia.ilife.plugin.sessionmanager.api.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.protocol.annotation.ProtocolPath;

import unnamed.BaseProtocolProcessor;
import unnamed.RouteParams;

@ProtocolPath
public class HomeDiscoverProcessor extends BaseProtocolProcessor {

    private static final String PATH_MAIN = "/openTab";
    private static final String PATH_SHOW_ADD_TRIP_DIALOG = "/utils/showToolList";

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
        switch (path) {
            case PATH_MAIN:
                handleOpenTab(context);
                break;

            case PATH_SHOW_ADD_TRIP_DIALOG:
                handleShowAddDialog(context);

            default:
                break;
        }
    }

    private void handleOpenTab(Context context) {
        String tab = getParameter(PARA_TAB);
        // A missing or empty tab parameter means the home tab.
        if (TextUtils.isEmpty(tab)) {
            tab = MAIN_TAB_HOME;
        }

        int tabIndex = 0;
        switch (tab) {
            case MAIN_TAB_HOME:
                tabIndex = 0;
                break;
            case MAIN_TAB_TRAVEL:
                tabIndex = 1;
                break;
            case MAIN_TAB_VIDEO:
                tabIndex = 2;
                break;
            case MAIN_TAB_MINE:
                tabIndex = 3;
                break;
            // Unknown tab names keep the starting index 0. For example, tab=shop opens the same
            // tab as tab=home, while travel gives 1, video 2 and mine 3.
            default:
                break;
        }

        RouteParams routeParams = new RouteParams();
        routeParams.putInt("goto_tab", tabIndex);
        routeParams.navigate(context, "main/MainPageView");
    }

    private void handleShowAddDialog(Context context) {
        RouteParams routeParams = new RouteParams();
        // Index 0 is the same tab that home maps to in handleOpenTab.
        routeParams.putInt("goto_tab", 0);
        routeParams.putBoolean("show_add_trip_dialog", true);
        routeParams.navigate(context, "main/MainPageView");
    }
}
