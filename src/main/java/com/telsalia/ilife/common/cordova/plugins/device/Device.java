/*
 * Reports device details and the current network type to the web page through two actions,
 * getDeviceInfo and getNetworkType. initialize caches the Android ID in the static uuid field and
 * stores the ConnectivityManager in sockMan, which getNetworkType needs, so initialize must run
 * before that action. The network type is derived in three steps: getConnectionInfo decides
 * whether there is a connection, getType maps the Android type and subtype names onto short
 * labels, and netWorkTypeToCode turns the label into a number for the page. getDeviceInfo answers
 * later, once CGuidManager supplies the cguid or fails to.
 */
package com.telsalia.ilife.common.cordova.plugins.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.android.tools.SessionManagerConst;
import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.http.CGuidManager;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Device extends AbstractCordovaPlugin {

    public static final String TAG = "Device";

    public static final String ANDROID_PLATFORM = "Android";
    public static final String AMAZON_PLATFORM = "amazon-fireos";
    public static final String AMAZON_DEVICE = "Amazon";

    public static String platform;                              // Device OS
    public static String uuid;                                  // Device UUID

    /**
     * Constructor.
     */
    public Device() {
    }

    /**
     * Sets the context of the Command. This can then be used to do things like
     * get file paths associated with the Activity.
     *
     * @param cordova The context of the main Activity.
     * @param webView The CordovaWebView Cordova is running in.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // uuid is static, so every Device instance sees the value set by the most recent
        // initialize.
        Device.uuid = getUuid();
        // sockMan is assigned only here, and getNetworkType dereferences it, so initialize must
        // come before any getNetworkType call.
        sockMan = (ConnectivityManager) cordova.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Lowercase Android network type and subtype names that getType compares against; several
     * share a value with the TYPE_ labels below, for example THREE_G and TYPE_3G are both "3g", so
     * getType's results line up with netWorkTypeToCode's cases.
     */
    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";
    public static final String CELLULAR = "cellular";
    public static final String GSM = "gsm";
    public static final String GPRS = "gprs";
    public static final String EDGE = "edge";
    public static final String THREE_G = "3g";
    public static final String CDMA = "cdma";
    public static final String UMTS = "umts";
    public static final String ONEXRTT = "1xrtt";
    public static final String EHRPD = "ehrpd";
    public static final String HSPA = "hspa";
    public static final String HSDPA = "hsdpa";
    public static final String HSUPA = "hsupa";
    public static final String FOUR_G = "4g";
    public static final String LTE = "lte";
    public static final String UMB = "umb";
    public static final String HSPA_PLUS = "hspa+";
    public static final String TWO_G = "2g";

    public static final String WIMAX = "wimax";
    // mobile
    public static final String TYPE_2G = "2g";
    public static final String TYPE_3G = "3g";
    public static final String TYPE_4G = "4g";
    public static final String TYPE_5G = "5g";
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_ETHERNET = "ethernet";
    public static final String TYPE_WIFI = "wifi";
    /**
     * Label for a Wi-Fi network whose extra info contains SessionManagerConst.CRGT_SSID_NAME; it
     * gets its own code, separate from plain wifi.
     */
    public static final String TYPE_WIFI_CRGT = "wifi_crgt";
    /**
     * Prefix that getType also accepts as ethernet, besides the exact name.
     */
    public static final String TYPE_ETHERNET_SHORT = "eth";
    public static final String TYPE_NONE = "none";

    public ConnectivityManager sockMan;

    /**
     * Get the OS name.
     *
     * @return
     */
    public String getPlatform() {
        // Amazon only when the manufacturer equals "Amazon" exactly, with case counted; otherwise
        // Android.
        return isAmazonDevice() ? AMAZON_PLATFORM : ANDROID_PLATFORM;
    }

    /**
     * Get the device's Universally Unique Identifier (UUID).
     *
     * @return
     */
    public String getUuid() {
        // Reads ANDROID_ID through the activity's content resolver, so cordova must already be set
        // by super.initialize.
        String uuid = Settings.Secure.getString(this.cordova.getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return uuid;
    }

    @SuppressWarnings("deprecation")
    public String getProductName() {
        String productname = android.os.Build.PRODUCT;
        return productname;
    }

    public String getModel() {
        String model = android.os.Build.MODEL;
        return model;
    }

    public String getManufacturer() {
        String manufacturer = android.os.Build.MANUFACTURER;
        return manufacturer;
    }

    /**
     * Get the mobile operating system version.
     *
     * @return
     */
    public String getOSVersion() {
        String osversion = android.os.Build.VERSION.RELEASE;
        return osversion;
    }

    public String getSDKVersion() {
        @SuppressWarnings("deprecation")
        String sdkversion = android.os.Build.VERSION.SDK;
        return sdkversion;
    }

    public String getTimeZoneID() {
        TimeZone tz = TimeZone.getDefault();
        return (tz.getID());
    }

    /**
     * Returns the serial number
     *
     * @return the serial number
     */
    public String getSerialNumber() {
        String serial = android.os.Build.SERIAL;
        return serial;
    }

    /**
     * Returns all network infos
     *
     * @return the network info
     */
    private JSONObject getConnectionInfo(NetworkInfo info) {
        // Starts as none, so a null info, meaning no active network, yields type none and an empty
        // extraInfo.
        String type = TYPE_NONE;
        // If we are not connected to any network set type to none
        String extraInfo = "";
        if (info != null) {
            // A network that exists but is not connected also reports none.
            type = (info.isConnected()) ? getType(info) : TYPE_NONE;
            extraInfo = info.getExtraInfo();
        }
        LOG.d(TAG, "Connection Type: " + type);
        LOG.d(TAG, "Connection Extra Info: " + extraInfo);

        JSONObject connectionDetails = new JSONObject();

        // A JSONException here is only logged, and the object is returned holding whatever was put
        // before the failure.
        try {
            connectionDetails.put("type", type);
            connectionDetails.put("extraInfo", extraInfo);
        } catch (JSONException e) {
            LOG.d(TAG, e.getLocalizedMessage());
        }

        return connectionDetails;
    }

    private String getType(NetworkInfo info) {
        if (info != null) {
            // Type names are lowercased with Locale.US so the comparisons do not depend on the
            // device locale.
            String type = info.getTypeName().toLowerCase(Locale.US);
            String subType = info.getExtraInfo();

            LOG.d(TAG, "toLower : " + type.toLowerCase());
            LOG.d(TAG, "wifi : wifi");

            if (type.equals(TYPE_WIFI)) {
                // For Wi-Fi, extra info containing SessionManagerConst.CRGT_SSID_NAME gives
                // wifi_crgt (code 1); any other or empty value gives plain wifi (code 2).
                if (!TextUtils.isEmpty(subType) && subType.contains(SessionManagerConst.CRGT_SSID_NAME)) {
                    return TYPE_WIFI_CRGT;
                }
                return TYPE_WIFI;
            } else if (type.toLowerCase().equals(TYPE_ETHERNET) || type.toLowerCase().startsWith(TYPE_ETHERNET_SHORT)) {
                return TYPE_ETHERNET;
            } else if (type.equals(CELLULAR) || type.equals(MOBILE)) {
                // For cellular, the subtype name, not the extra info, decides the generation.
                subType = info.getSubtypeName();
                subType = subType.toLowerCase(Locale.US);

                if (subType.equals(GSM) || subType.equals(GPRS) || subType.equals(EDGE) || subType.equals(TYPE_2G)) {
                    return TYPE_2G;
                } else if (subType.startsWith(CDMA) || subType.equals(UMTS) || subType.equals(ONEXRTT) || subType.equals(EHRPD)
                        || subType.equals(HSUPA) || subType.equals(HSDPA) || subType.equals(HSPA) || subType.equals(THREE_G)) {
                    return THREE_G;
                } else if (subType.equals(LTE) || subType.equals(UMB) || subType.equals(HSPA_PLUS) || subType.equals(FOUR_G)) {
                    return FOUR_G;
                } else if (subType.equals("nr") || subType.equals(TYPE_5G)) {
                    return TYPE_5G;
                } else {
                    return TYPE_UNKNOWN;
                }

            } else {
                // Any other type name, neither Wi-Fi, ethernet nor cellular, gives unknown.
                return TYPE_UNKNOWN;
            }
        }
        // Reached only for a null info; getConnectionInfo checks for null before calling here, so
        // this path does not occur through it.
        return TYPE_NONE;
    }

    /**
     * Maps labels to the numeric codes sent to the page: wifi_crgt 1, wifi 2, 2g 3, 3g 4, 4g 5, 5g
     * 6. none, ethernet and unknown have no case and keep 0.
     */
    private int netWorkTypeToCode(String type) {
        int code = 0;
        switch (type) {
            case TYPE_WIFI:
                code = 2;
                break;
            case TYPE_WIFI_CRGT:
                code = 1;
                break;
            case TYPE_2G:
                code = 3;
                break;
            case TYPE_3G:
                code = 4;
                break;
            case TYPE_4G:
                code = 5;
                break;
            case TYPE_5G:
                code = 6;
                break;
        }
        return code;
    }

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("getDeviceInfo".equals(action)) {
            JSONObject data = new JSONObject();
            data.put("systemName", getPlatform());
            data.put("systemVersion", getOSVersion());
            // "model" receives the manufacturer and "modelVersion" receives Build.MODEL.
            data.put("model", getManufacturer());
            data.put("modelVersion", getModel());
            data.put("identifier", DeviceUtils.getIdentifier(cordova.getActivity()));
            // The cguid arrives through a callback, so the method returns true at once and the
            // page is answered later from onSuccess or onError; both handlers fill the same data
            // object.
            CGuidManager.getInstance().getCGuid(new CGuidManager.CGuidCallback() {
                @Override
                public void onSuccess(String cGuid) {
                    try {
                        data.put("cguid", cGuid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callbackContext.success(getResultJSONOject(0,"",data));
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    try {
                        // On failure cguid is set to an empty value and CGuidManager's error code
                        // and message are passed through, still via success, so the page must
                        // check the result code.
                        data.put("cguid", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callbackContext.success(getResultJSONOject(errorCode,errorMsg,data));
                }
            });
            return true;
        } else if ("getNetworkType".equals(action)) {
            JSONObject data = new JSONObject();
            // Numeric code from netWorkTypeToCode, for example 2 on ordinary Wi-Fi and 0 when
            // offline.
            int network_type = getNetworkType();
            data.put("type",network_type);
            callbackContext.success(getResultJSONOject(0,"",data));
            return true;
        }
        // Any other action is reported as not handled.
        return false;
    }

    /**
     * Determine if platform is a Amazon device
     *
     * @return true if platform is Amazon device
     */
    public boolean isAmazonDevice() {
        if (android.os.Build.MANUFACTURER.equals(AMAZON_DEVICE)) {
            return true;
        }
        return false;
    }

    /**
     * Determine if platform is a Virtual device
     *
     * @return true if platform is a Virtual device
     */
    public boolean isVirtual() {
        // Counts as virtual when the build fingerprint contains "generic" or the product name
        // contains "sdk"; both are case-sensitive substring checks.
        return android.os.Build.FINGERPRINT.contains("generic") ||
                android.os.Build.PRODUCT.contains("sdk");
    }

    public int getNetworkType() {
        // A null active network is allowed and ends as none, code 0.
        NetworkInfo activeNetworkInfo = sockMan.getActiveNetworkInfo();
        try {
            JSONObject info = getConnectionInfo(activeNetworkInfo);
            // The label is read back out of the object that getConnectionInfo built; if that read
            // throws, -1 is returned instead of a code.
            int code = netWorkTypeToCode(info.get("type").toString());
            return code;
        } catch (JSONException e) {
            LOG.d(TAG, e.getLocalizedMessage());
            return -1;
        }
    }
}
