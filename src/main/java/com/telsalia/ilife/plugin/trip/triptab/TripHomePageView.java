/*
 * Declares the view side of an MVP pair covering login and logout states, a summary with cache
 * read and write, breaking events, refresh start and finish, and expanding the app bar.
 */
package com.telsalia.ilife.plugin.trip.triptab;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.MedalEntity;
import com.telsalia.ilife.protocol.trip.response.BreakingEventResponse;

import java.util.List;

public interface TripHomePageView extends MvpView {

    void showLoginView();

    void showLoginOutView();
    
    void showDataTripSummary(MedalEntity entity);

    void showBreakingEvent(List<BreakingEventResponse.Event> events);

    void onRefresh();

    void refreshDone();

    void expandAppbar();

    MedalEntity getSummaryCache();

    void saveSummaryCache(MedalEntity summary);
}
