/*
 * Receives widget system broadcasts and the app's own intents and forwards them to the presenter
 * singleton. Enable, disable and update map to install, uninstall and update. onReceive also
 * handles entry-button clicks through JumpHelper, scheduled trip refreshes, and login and logout
 * broadcasts.
 */
package com.telsalia.ilife.plugin.trip.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.plugin.trip.appwidget.entities.EntryInfo;
import com.telsalia.ilife.xlog.CRGTLog;

public class TripWidgetProvider extends AppWidgetProvider {

    public JumpHelper mJumperHelper;

    private JumpHelper getJumpHelperInstance(Context context) {
        if (mJumperHelper == null) {
            mJumperHelper = new JumpHelper(context);
        }
        return mJumperHelper;
    }

    /**
     * Static hook for app start; it only registers the trip callback, and only when the widget is
     * installed and the user is logged in.
     */
    public static void onTripStart() {
        TripWidgetPresenter.getInstance().onAppStat();
    }

    @Override
    public void onDisabled(Context context) {
        CRGTLog.d("@==", " TripWidgetProvider-onDisabled: ");
        super.onDisabled(context);
        TripWidgetPresenter.getInstance().onWidgetUninstalled();
    }

    @Override
    public void onEnabled(Context context) {
        CRGTLog.d("@==", " TripWidgetProvider-onEnabled: ");
        super.onEnabled(context);
        TripWidgetPresenter.getInstance().onWidgetInstalled();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CRGTLog.d("@==", " TripWidgetProvider-onReceive: ");
        // super runs first so the standard widget actions still reach onEnabled, onDisabled and
        // onUpdate. The custom actions are then matched here, and any other action is ignored.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TripWidgetConts.ACTION_SERVICE_ENTRY_CLICK.equals(action)) {
            String type = intent.getStringExtra(TripWidgetConts.EXTRA_BTN_ENTRY_INFO_TYPE);
            String url = intent.getStringExtra(TripWidgetConts.EXTRA_BTN_ENTRY_INFO_URL);
            String tripId = intent.getStringExtra(TripWidgetConts.EXTRA_BTN_ENTRY_INFO_TRIPID);
            // The three extras rebuild the tapped entry; any of them may be null, and JumpHelper
            // handles a missing trip id per destination.
            EntryInfo info = new EntryInfo(type, url, tripId);
            getJumpHelperInstance(context).jump(info);
        } else if (TripWidgetConts.ACTION_REQUEST_TRIP_DETAIL_DATA.equals(action)) {
            String tripId = intent.getStringExtra(TripWidgetConts.EXTRA_TRIP_ID);
            TripWidgetPresenter.getInstance().onUpdateTripDetail(context, tripId);
        } else if ("mobile_account_logined".equals(action)) {
            TripWidgetPresenter.getInstance().onLogin();
        } else if ("mobile_account_logouted".equals(action)) {
            TripWidgetPresenter.getInstance().onLogout(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        CRGTLog.d("@== ", "TripWidgetProvider-onUpdate: ");
        TripWidgetPresenter.getInstance().onWidgetUpdate();
    }
}
