/*
 * Registers thirty-nine activity routes and one service route, trip/data, each a path string
 * mapped to a class name string, and no fragment routes. Most paths start with trip/, but others
 * use travel/, manager/ and ticket/. Paths from this and other collectors can share one map only
 * while no full path repeats.
 */
package com.telsalia.router;

public class Roster$$PiTrip implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("trip/BigScreenStationSelectPage", "com.telsalia.ilife.plugin.trip.page.BigScreenStationSelectPage");
        rosterMap.put("trip/CalendarPage", "com.telsalia.ilife.plugin.trip.page.CalendarPage");
        rosterMap.put("trip/QrAddTripPage", "com.telsalia.ilife.plugin.trip.page.QrAddTripPage");
        rosterMap.put("trip/QueryResultPage", "com.telsalia.ilife.plugin.trip.page.QueryResultPage");
        // trip/StationSelectPage and ticket/StationSelectPage further down point to different
        // classes; they coexist because keys are whole paths.
        rosterMap.put("trip/StationSelectPage", "com.telsalia.ilife.plugin.trip.page.StationSelectPage");
        rosterMap.put("trip/TrainCompletePage", "com.telsalia.ilife.plugin.trip.page.TrainCompletePage");
        rosterMap.put("trip/TrainNumberStationPage", "com.telsalia.ilife.plugin.trip.page.TrainNumberStationPage");
        rosterMap.put("trip/TrainPowerPage", "com.telsalia.ilife.plugin.trip.page.TrainPowerPage");
        // A path's last segment need not match the class: trip/ShareCarStationSelectPage resolves
        // to TripCarStationActivity, and trip/traintime below resolves to TripMainPage.
        rosterMap.put("trip/ShareCarStationSelectPage", "com.telsalia.ilife.plugin.trip.page.TripCarStationActivity");
        rosterMap.put("trip/TripListPage", "com.telsalia.ilife.plugin.trip.page.TripListPage");
        rosterMap.put("trip/traintime", "com.telsalia.ilife.plugin.trip.page.TripMainPage");
        rosterMap.put("trip/TripSelectPage", "com.telsalia.ilife.plugin.trip.page.TripSelectPage");
        rosterMap.put("trip/bigscreen","com.telsalia.ilife.plugin.trip.page.BigScreenPage");
        // manager/HistoryTripsView uses the manager/ prefix that the session collector also uses;
        // it stays legal only while no collector puts the identical path into the same map.
        rosterMap.put("manager/HistoryTripsView", "com.telsalia.ilife.plugin.trip.page.HistoryTripsView");
        rosterMap.put("trip/TripMapPage", "com.telsalia.ilife.plugin.trip.page.TripMapPage");
        rosterMap.put("trip/TimeTablePage", "com.telsalia.ilife.plugin.trip.page.TimeTablePage");
        rosterMap.put("trip/ChooseServiceTypePage", "com.telsalia.ilife.plugin.trip.service.ChooseServiceTypePage");
        rosterMap.put("trip/lost", "com.telsalia.ilife.plugin.trip.service.FindLostGuidePage");
        rosterMap.put("trip/FindLostRegisterActivity", "com.telsalia.ilife.plugin.trip.service.FindLostRegisterActivity");
        rosterMap.put("trip/FindLostTripListActivity", "com.telsalia.ilife.plugin.trip.service.FindLostTripListActivity");
        rosterMap.put("trip/TrainPassengerInfoPage", "com.telsalia.ilife.plugin.trip.service.TrainPassengerInfoPage");
        // trip/reservation and trip/reservation/list are distinct keys; put does no prefix or
        // hierarchy check, so a nested path is just another string.
        rosterMap.put("trip/reservation", "com.telsalia.ilife.plugin.trip.service.TrainServiceGuidePage");
        rosterMap.put("trip/reservation/list", "com.telsalia.ilife.plugin.trip.service.TrainServiceHistoryPage");
        rosterMap.put("trip/TrainServiceInfoPage", "com.telsalia.ilife.plugin.trip.service.TrainServiceInfoPage");
        rosterMap.put("trip/TrainServiceLostListPage", "com.telsalia.ilife.plugin.trip.service.TrainServiceLostListPage");
        rosterMap.put("trip/TrainServiceTripListPage", "com.telsalia.ilife.plugin.trip.service.TrainServiceTripListPage");
        rosterMap.put("travel/detail", "com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage");
        rosterMap.put("trip/arrangetime","com.telsalia.ilife.plugin.trip.smartremind.arrangetime.ArrangeTimePage");
        rosterMap.put("trip/arrangetimemap","com.telsalia.ilife.plugin.trip.smartremind.arrangetimemap.ArrangeTimeMapPage");
        // trip/medalClock and trip/medal_clock_page are separate keys for separate classes,
        // MedalClockPage and TripMedalClockPage, so both puts succeed.
        rosterMap.put("trip/medalClock","com.telsalia.ilife.plugin.trip.medal.clock.MedalClockPage");
        rosterMap.put("manager/HistoryTripTracePage","com.telsalia.ilife.plugin.trip.page.HistoryTripTracePage");
        rosterMap.put("ticket/StationSelectPage","com.telsalia.ilife.plugin.trip.page.TicketSelectStationPage");
        rosterMap.put("trip/medal_achieve_page","com.telsalia.ilife.plugin.trip.page.TripAchieveMedalPage");
        rosterMap.put("trip/medal_clock_page","com.telsalia.ilife.plugin.trip.page.TripMedalClockPage");
        rosterMap.put("trip/medal_detail_page","com.telsalia.ilife.plugin.trip.page.TripMedalDetailPage");
        rosterMap.put("trip/medal_page","com.telsalia.ilife.plugin.trip.page.TripMedalPage");
        rosterMap.put("trip/medal_pavilion_page","com.telsalia.ilife.plugin.trip.page.TripMedalPavilionPage");
        rosterMap.put("travel/notify","com.telsalia.ilife.plugin.trip.page.TripNotifyPage");
        rosterMap.put("trip/sync_ticket_page","com.telsalia.ilife.plugin.trip.page.TripSyncTicketPage");
    }

    @Override
    public void getServices(RosterMap rosterMap) {
        // If the same RosterMap is passed to getActivities and getServices, trip/data must not
        // equal any activity path, because put rejects any repeated key.
        rosterMap.put("trip/data", "com.telsalia.ilife.plugin.trip.api.TripParamProvider");
    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
