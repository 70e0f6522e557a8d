/*
 * String constants for module paths, module names, initial routes, an extra key and an event name,
 * plus one request code. MODULE_CAR_ORDER_CANCEL, MODULE_CAR_ORDER_EVALUATION and MODULE_RENT_CAR
 * are not final, so any code can reassign them at runtime.
 */
package com.telsalia.ilife.plugin.trip.carservice.rn;

public class RNConst {

    public static String MODULE_CAR_ORDER_CANCEL = "CarhailingCommon/pages/carOrder/cancel/index";
    public static String MODULE_CAR_ORDER_EVALUATION = "CarhailingCommon/pages/appraise/index";

    public static String MODULE_RENT_CAR = "RentalCar";
    public static final String MODULE_BUS_SUBWAY = "BusSubway";
    public static final String MODULE_SHARE_BUS = "ShareBus";

    public static final int REQUEST_CODE_TO_RN = 10001;

    public static class InitialRoute {
        public static final String ROUTE_BUS_SAME_CITY = "pages/detailList/index";
        public static final String ROUTE_BUS_CROSS_CITY = "pages/detailListCross/index";
    }

    public interface Key {
        /**
         * Interface fields are implicitly public static final, so this key cannot be reassigned.
         */
        String KEY_MODULE_NAME = "module_name";
    }

    public static class Event {
        public static final String EVENT_KEY_BUS_WALKING = "pathplanningStatusChange";
    }
}
