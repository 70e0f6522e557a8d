package unnamed;

/**
 * Paths of the server requests sent with the request helpers, and the build's server flag.
 */
public class RequestConstants {

    /** All trips of the user, including those synchronized from 12306. */
    public static final String TRAVEL_GET_ALL = "/trip-server-app/travel/getAllTravelListWith12306";
    /** Deletes a trip synchronized from 12306. */
    public static final String TRAVEL_DEL_12306 = "/trip-server-app/travel/delTravel";
    /** Content of a shared trip card. */
    public static final String SHARE_GET_CONTENT = "/trip-server-app/travel/shareTripInfoV3";
    /** Entertainment switches of the home page. */
    public static final String ENTERTAINMENT_CONFIG = "/common/config";

    /** True in debug builds (test server). */
    public static final boolean IS_DEBUG = DebugFlags.DEBUG;
}
