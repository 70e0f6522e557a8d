/*
 * Events a trip widget presenter handles: widget lifecycle, login state, scheduled trip refreshes
 * and app start.
 */
package com.telsalia.ilife.plugin.trip.appwidget;

import android.content.Context;

public interface ITripWidgetPresenter {

    void onLogin();

    void onLogout(Context context);

    void onUpdateTripDetail(Context context, String tripId);

    void onWidgetInstalled();

    void onWidgetUninstalled();

    void onWidgetUpdate();

    void onAppStat();
}
