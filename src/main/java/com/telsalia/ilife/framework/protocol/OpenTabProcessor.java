/*
 * Handles the openTab protocol. It maps the tab parameter name to a main-page tab index, then
 * routes to main/MainPageView with that index under GOTO_TAB. The optional string parameters
 * channel1, channel2 and isTrip are forwarded only when present.
 */
package com.telsalia.ilife.framework.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.main.MainConstant;
import com.telsalia.protocol.AbsProtocolProcessor;
import com.telsalia.protocol.annotation.ProtocolPath;
import com.telsalia.router.ParamBuilder;

@ProtocolPath(path = "action://ccrgt.com/openTab")
public class OpenTabProcessor extends AbsProtocolProcessor {
    public static final String PARA_TAB = "tab";
    public static final String MAIN_TAB_HOME = "home";
    public static final String MAIN_TAB_VIDEO = "video";
    public static final String MAIN_TAB_TRAVEL = "travel";
    public static final String MAIN_TAB_MINE = "mine";

    private void handleOpenTab(Context context) {
        String tab = getParameter(PARA_TAB);
        // A null or empty tab parameter opens the home tab.
        if (TextUtils.isEmpty(tab)) {
            tab = MAIN_TAB_HOME;
        }
        int tabID;
        // Example: "video" gives TAB_CONTENT (2); "travel" gives TAB_TRIP (1); an unrecognised
        // name gives -1.
        switch (tab) {
            case MAIN_TAB_HOME:
                tabID = MainConstant.TAB_MAIN;
                break;
            case MAIN_TAB_TRAVEL:
                tabID = MainConstant.TAB_TRIP;
                break;
            case MAIN_TAB_VIDEO:
                tabID = MainConstant.TAB_CONTENT;
                break;
            case MAIN_TAB_MINE:
                tabID = MainConstant.TAB_MANAGER;
                break;
            default:
                tabID = -1;
        }

        // Turns the tab index into the GOTO_TAB value. The four known indexes keep their value,
        // and -1 falls to default 0, so "abc" opens the first tab.
        switch (tabID) {
            case MainConstant.TAB_MAIN:
                tabID = 0;
                break;
            case MainConstant.TAB_TRIP:
                tabID = 1;
                break;
            case MainConstant.TAB_CONTENT:
                tabID = 2;
                break;
            case MainConstant.TAB_MANAGER:
                tabID = 3;
                break;
            default:
                tabID = 0;
                break;
        }

        String channel1 = getParameter("channel1");
        String channel2 = getParameter("channel2");
        String isTrip = getParameter("isTrip");

        ParamBuilder params = new ParamBuilder();
        params.withInt(MainConstant.GOTO_TAB ,tabID);
        // Only a null parameter is skipped; an empty string is forwarded as is.
        if (channel1 != null) {
            params.withString("channel1", channel1);
        }

        if (channel2 != null) {
            params.withString("channel2", channel2);
        }

        if (isTrip != null) {
            params.withString("isTrip", isTrip);
        }

        CRGTRouter.to(context, "main/MainPageView", params);
    }

    @Override
    public void parseParameters() {
    }

    @Override
    public boolean process(Context context) {
        handleOpenTab(context);
        // Returns true even when the tab name was unrecognised.
        return true;
    }
}
