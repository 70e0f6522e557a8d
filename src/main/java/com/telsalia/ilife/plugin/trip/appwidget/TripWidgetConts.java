/*
 * Intent actions, extra keys and router URLs shared by the trip widget. The alarm and the provider
 * use the refresh action and the trip id extra. Entry clicks carry type, URL and trip id extras,
 * which the provider reads.
 */
package com.telsalia.ilife.plugin.trip.appwidget;

public class TripWidgetConts {

    public static final String ACTION_REQUEST_TRIP_DETAIL_DATA = "crgt.appwidget.action.REQUEST_TRIP_DETAIL_DATA";

    public static final String ACTION_SERVICE_ENTRY_CLICK = "service_entry_action";

    public static final String EXTRA_TRIP_ID = "extra_trip_id";

    public static final String EXTRA_BTN_ENTRY_INFO_TYPE = "extra_btn_entry_info_type";

    public static final String EXTRA_BTN_ENTRY_INFO_URL = "extra_btn_entry_info_url";

    public static final String EXTRA_BTN_ENTRY_INFO_TRIPID = "extra_btn_entry_info_tripid";

    public static final String URL_TIME_TABLE = "crgt://ccrgt.com/trip/traintime?needlogin=true&page_type=time_table";

    public static final String URL_BIG_SCREEN = "crgt://ccrgt.com/action/jump?page=crgt://ccrgt.com/trip/bigscreen&provider={crgt://ccrgt.com/trip/data/location,crgt://ccrgt.com/trip/data/travelid}";

}
