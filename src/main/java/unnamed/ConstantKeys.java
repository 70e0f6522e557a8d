package unnamed;

/** JSON keys and default values of the scene SDK's requests and results. */
public final class ConstantKeys {

    private ConstantKeys() {
    }

    public static final String KEY_SSID = "ssid";
    public static final String KEY_BSSID = "bssid";
    public static final String KEY_SECURITY = "security";
    public static final String KEY_POI_ID = "poiId";
    public static final String POI_ID = "poiId";
    public static final String KEY_CONFIDENCE = "confidence";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SHOPS = "shops";
    public static final String KEY_SHOP_LIST = "shopList";
    public static final String KEY_LEAVE = "leave";
    public static final String MESSAGE_KEY = "message";
    public static final String RESPONSE_ID_KEY = "responseId";

    public static final String DEFAULT_SESSION_ID = "";
    public static final String DEFAULT_TEXT_FOXTROT = "";
    public static final String DEFAULT_TEXT_GOLF = "";
    public static final String DEFAULT_TEXT_HOTEL = "";
}
