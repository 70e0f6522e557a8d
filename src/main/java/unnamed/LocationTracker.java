package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.sdk.core.internal.scan.LocationRetryState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds the last fix, the chosen provider and the stored location history for the whole process;
 * getInstance hands out one shared tracker until release drops it.
 */
public class LocationTracker {
    public static LocationTracker instance=null;
    /**
     * Bit weights inside one geohash character, most significant first, so five bits make one
     * base32 character.
     */
    public static int[] GEOHASH_BITS = { 16, 8, 4, 2, 1 };
    /**
     * Geohash base32 alphabet: 32 symbols, so a 5-bit value 0..31 picks exactly one character.
     */
    public static char[] GEOHASH_BASE32 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
    public final Object lock = new Object();
    public LocationListener locationListener = null;
    public LocationManager locationManager = null;
    public String provider = null;
    public double longitude = 0.0;
    public double latitude = 0.0;
    public double accuracy = 0.0;
    public List<StringCallback2> listeners;
    public long lastLocationTime;
    public long lastRegularTime;
    public boolean requesting;
    public Runnable retryTask;

    public static LocationTracker getInstance() {
        if (LocationTracker.instance == null) {
            synchronized (LocationTracker.class) {
                if (LocationTracker.instance == null) {
                    LocationTracker.instance = new LocationTracker();
                }
            }
        }
        return LocationTracker.instance;
    }

    /**
     * Updates are stopped before the references are cleared, so the listener is unregistered while
     * the manager is still held. The next getInstance builds a fresh tracker.
     */
    public static synchronized void release() {
        if (LocationTracker.instance != null) {
            final LocationTracker instance = LocationTracker.instance;
            instance.stopLocationUpdates();
            instance.retryTask = null;
            instance.locationListener = null;
            instance.locationManager = null;
            instance.listeners = null;
            instance.provider = null;
            LocationTracker.instance = null;
        }
    }

    /**
     * Starts updates on one provider: network when useNetwork is set, gps otherwise. If that
     * provider is not enabled, provider is cleared and no request is made. If getProviders returns
     * null, provider keeps its previous value.
     */
    public synchronized void requestLocation(final Context context, final boolean useNetwork, final boolean newUserEnter) {
        if (context == null) {
            return;
        }
        // Both coordinates go to zero, which getLocationString treats as having no fix.
        this.setAccuracy(0.0);
        final double latitude = 0.0;
        this.latitude = latitude;
        this.longitude = latitude;
        if (this.locationManager == null) {
            this.locationManager = (LocationManager)context.getSystemService("location");
        }
        final List<String> providers = this.locationManager.getProviders(true);
        chooseProvider: {
            if (providers != null) {
                if (useNetwork) {
                    if (providers.contains("network")) {
                        this.provider = "network";
                        GeekLogger.logMessage("\u4f7f\u7528\u7f51\u7edc\u5b9a\u4f4d");
                        break chooseProvider;
                    }
                }
                else if (providers.contains("gps")) {
                    this.provider = "gps";
                    GeekLogger.logMessage("\u4f7f\u7528gps\u5b9a\u4f4d");
                    break chooseProvider;
                }
                this.provider = null;
            }
        }
        if (this.provider != null && this.locationManager != null) {
            // The listener is built once and keeps the context and newUserEnter of the first call;
            // later calls reuse it.
            if (this.locationListener == null) {
                this.locationListener = new LocationUpdateListener(this, context, newUserEnter);
            }
            try {
                // An active registration is removed first, so the same listener is never
                // registered twice.
                if (this.requesting && this.locationManager != null && this.locationListener != null) {
                    this.locationManager.removeUpdates(this.locationListener);
                    this.requesting = false;
                }
                // requesting becomes true only after this call returns; a failure here is reported
                // and requesting stays false.
                this.locationManager.requestLocationUpdates(this.provider, ConfigStore.locationMinTime, ConfigStore.locationMinDistance, this.locationListener);
                this.requesting = true;
                GeekLogger.logResource(R.string.geek_sdk_log_request_location);
                ToastUtil.show(R.string.geek_sdk_log_request_location);
            }
            catch (Throwable t) {
                ErrorReporter.getInstance().report(t);
            }
        }
    }

    /**
     * Acts only while a request is active. Manager and listener are dropped too, so the next
     * requestLocation fetches the manager again and builds a new listener. Exceptions are
     * swallowed.
     */
    public void stopLocationUpdates() {
        try {
            synchronized (this) {
                if (this.locationManager != null && this.locationListener != null && this.requesting) {
                    GeekLogger.logResource(R.string.geek_sdk_log_remove_location);
                    ToastUtil.show(R.string.geek_sdk_log_remove_location);
                    this.locationManager.removeUpdates(this.locationListener);
                    this.locationManager = null;
                    this.locationListener = null;
                    this.requesting = false;
                }
            }
        }
        catch (Throwable t) {
        }
    }

    /**
     * Returns the stored history in stored order, each entry decoded and then scrambled. Returns
     * null when there is no context, nothing is stored or the stored text is not valid JSON.
     */
    public JSONArray getRecentLocations() {
        synchronized (this.lock) {
            final Context context = GeekSdkCore.getInstance().context;
            JSONArray array;
            if (context != null) {
                final String stored = DeviceInfo3.getString(context, "sd4936344649354346343251404645", "");
                if (!TextUtils.isEmpty(stored)) {
                    try {
                        final JSONArray jsonArray = new JSONArray();
                        final JSONArray jsonArray2 = new JSONArray(stored);
                        for (int length = jsonArray2.length(), i = 0; i < length; ++i) {
                            final String decoded = Codec.decode(jsonArray2.optString(i));
                            final String scrambled = this.scrambleString(decoded);
                            jsonArray.put(scrambled);
                            GeekLogger.logMessage("\u7ecf\u7eac\u5ea6\u4fe1\u606f \uff1a " + decoded + " , \u6df7\u6dc6\u540e \uff1a " + scrambled);
                        }
                        return jsonArray;
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                array = null;
            }
            else {
                array = null;
            }
            return array;
        }
    }

    /**
     * Null or empty text gives null instead of an encoded value.
     */
    public final String encodeString(final String text) {
        if (!TextUtils.isEmpty(text)) {
            return DeviceInfo3.encode(text);
        }
        return null;
    }

    public void removeListener(final StringCallback2 listener) {
        if (listener == null) {
            return;
        }
        final List<StringCallback2> listeners = this.listeners;
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Reverse-geocodes to one result. The sub-admin area is preferred; locality is used when that
     * area is empty or encodes to empty. Returns null for null input, no result or an IOException.
     * Geocoder can block on network I/O.
     */
    public final String getAddressName(final Context context, final Location location) {
    lookup:
        {
            if (context == null || location == null) {
                break lookup;
            }
            try {
                final List<Address> fromLocation = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (fromLocation != null && fromLocation.size() > 0) {
                    final Address address = fromLocation.get(0);
                    if (address != null) {
                        String areaName = address.getSubAdminArea();
                        GeekLogger.logMessage("address.getSubAdminArea() : " + areaName);
                        if (TextUtils.isEmpty(areaName) || TextUtils.isEmpty(DeviceInfo3.encode(areaName))) {
                            areaName = address.getLocality();
                            GeekLogger.logMessage("address.getLocality() : " + areaName);
                        }
                        return areaName;
                    }
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    // Stored entries are "longitude,latitude,time,count"; a fix in the same geohash cell as the last entry raises its count.
    public final void saveLocation(final double lat, final double lng, final boolean newUserEnter) {
        synchronized (this.lock) {
            // Only a new user entry writes history; any other call changes nothing.
            if (newUserEnter) {
                try {
                    LocationRetryState.getInstance().lastLocationTime = 0L;
                    final Context context = GeekSdkCore.getInstance().context;
                    if (context != null) {
                        final String stored = DeviceInfo3.getString(context, "sd4936344649354346343251404645", "");
                        JSONArray jsonArray;
                        if (TextUtils.isEmpty(stored)) {
                            jsonArray = new JSONArray();
                        }
                        else {
                            jsonArray = new JSONArray(stored);
                        }
                        final int length = jsonArray.length();
                        // With no stored entry, a first entry with count 1 is appended below.
                        if (length >= 1) {
                            final String geohash = this.encodeGeohash(lat, lng);
                            final String decoded = Codec.decode(jsonArray.optString(length - 1));
                            if (!TextUtils.isEmpty(decoded)) {
                                final String[] split = decoded.split(",");
                                // An entry that does not split into exactly four fields leaves the
                                // array as it was, but it is still written back. A non-numeric
                                // field throws NumberFormatException, which is not caught here.
                                if (split != null && split.length == 4) {
                                    final String storedLng = split[0];
                                    final String storedLat = split[1];
                                    final String storedTime = split[2];
                                    final int count = Integer.valueOf(split[3]);
                                    // Entries are stored as longitude first, so the fields are
                                    // swapped back to match encodeGeohash(lat, lng).
                                    final String storedGeohash = this.encodeGeohash(Double.valueOf(storedLat).doubleValue(), Double.valueOf(storedLng).doubleValue());
                                    String entry;
                                    // Same cell: the last entry is replaced, keeping its position
                                    // and time, and its count rises, e.g. 3 becomes 4. Another
                                    // cell: a new entry with the current time and count 1 is
                                    // appended after it.
                                    if (geohash != null && geohash.equals(storedGeohash)) {
                                        jsonArray.remove(length - 1);
                                        final int newCount = count + 1;
                                        entry = storedLng + "," + storedLat + "," + storedTime + "," + newCount;
                                        final CellShopScanner scanner = CellShopScanner.getInstance();
                                        final Object[] sceneArgs = { storedLng, storedLat, storedTime, newCount };
                                        scanner.resetScene();
                                    }
                                    else {
                                        entry = lng + "," + lat + "," + System.currentTimeMillis() + "," + 1;
                                        final CellShopScanner scanner = CellShopScanner.getInstance();
                                        final Object[] sceneArgs = { String.valueOf(lng), String.valueOf(lat), String.valueOf(System.currentTimeMillis()), 1 };
                                        scanner.resetScene();
                                    }
                                    jsonArray.put(Codec.encode(entry));
                                }
                            }
                        }
                        else {
                            final String entry = lng + "," + lat + "," + System.currentTimeMillis() + "," + 1;
                            final CellShopScanner scanner = CellShopScanner.getInstance();
                            final Object[] sceneArgs = { String.valueOf(lng), String.valueOf(lat), String.valueOf(System.currentTimeMillis()), 1 };
                            scanner.resetScene();
                            jsonArray.put(Codec.encode(entry));
                        }
                        // Only the last entry is ever removed, so the history grows by at most one
                        // entry per call.
                        DeviceInfo3.putString(context, "sd4936344649354346343251404645", jsonArray.toString().trim());
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // Interleaves random digits with the text and then shuffles the characters by fixed swaps.
    public final String scrambleString(String text) {
        // Each input character is paired with one random digit, so the output is twice as long:
        // "1.5" gives 6 characters.
        text = text.replace('.', '#');
        final int length = text.length();
        final Random random = new Random();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            sb.append(random.nextInt(10));
        }
        final String randomDigits = sb.toString();
        final StringBuffer sb2 = new StringBuffer();
        // Text goes to even positions and digits to odd ones: "ab" with digits "37" gives "a3b7".
        for (int j = 0; j < length; ++j) {
            sb2.append(text.charAt(j));
            sb2.append(randomDigits.charAt(j));
        }
        final String mixed = sb2.toString();
        final int mixedLength = mixed.length();
        final String[] chars = new String[mixedLength];
        for (int k = 0; k < mixedLength; ++k) {
            chars[k] = String.valueOf(mixed.charAt(k));
        }
        // The swap pattern depends only on length. For example, "abc" becomes "acb". Because the
        // digits are random, the same input gives a different result on each call.
        for (int step = 1; step < mixedLength; ++step) {
            for (int index = 0; index < mixedLength && index + step < mixedLength; ++index) {
                final String swap = chars[index];
                chars[index] = chars[index + step];
                chars[index + step] = swap;
            }
        }
        final StringBuffer sb3 = new StringBuffer();
        for (final String part : chars) {
            sb3.append(part);
        }
        return sb3.toString();
    }

    // Nine-character geohash of the position.
    public final String encodeGeohash(double lat, double lng) {
        // Bits alternate, starting with longitude, and each bit halves the current range; 45 bits
        // give 9 characters. A value exactly at a midpoint takes the lower half, e.g. longitude
        // 0.0 gives a first bit of 0.
        final StringBuilder sb = new StringBuilder();
        final double[] latRange = { -90.0, 90.0 };
        final double[] lngRange = { -180.0, 180.0 };
        boolean lngBit = true;
        int bit = 0;
        int chars = 0;
        int charIndex = 0;
        while (true) {
            while (chars < 9) {
                while (true) {
                    if (lngBit) {
                        final double mid = (lngRange[0] + lngRange[1]) / 2.0;
                        if (lng > mid) {
                            charIndex |= LocationTracker.GEOHASH_BITS[bit];
                            lngRange[0] = mid;
                            break;
                        }
                        lngRange[1] = mid;
                        break;
                    }
                    else {
                        final double mid = (latRange[0] + latRange[1]) / 2.0;
                        if (lat > mid) {
                            charIndex |= LocationTracker.GEOHASH_BITS[bit];
                            latRange[0] = mid;
                            break;
                        }
                        latRange[1] = mid;
                        break;
                    }
                }
                lngBit = !lngBit;
                // After five bits the character is emitted and the accumulator restarts.
                if (bit < 4) {
                    ++bit;
                }
                else {
                    sb.append(LocationTracker.GEOHASH_BASE32[charIndex]);
                    charIndex = 0;
                    bit = 0;
                    ++chars;
                }
            }
            break;
        }
        return sb.toString();
    }

    public void saveString(final String key, final String value) {
        // Only non-empty values reach switchCity.
        if (!TextUtils.isEmpty(value)) {
            GeekSdkCore.getInstance().switchCity(key, value);
        }
    }

    /**
     * The first call loads the saved time. When none is saved, it stores now, so the first retry
     * waits a full interval. A retry runs once the elapsed time is at least the interval.
     */
    public void retryLocationIfDue() {
        final long currentTimeMillis = System.currentTimeMillis();
        if (this.lastRegularTime == 0L) {
            this.lastRegularTime = DeviceInfo3.getLong(GeekSdkCore.getInstance().context, "sd4936385243324911463432514046451832533619404436103656", 0L);
            if (this.lastRegularTime == 0L) {
                this.lastRegularTime = currentTimeMillis;
                DeviceInfo3.putLong(GeekSdkCore.getInstance().context, "sd4936385243324911463432514046451832533619404436103656", currentTimeMillis);
            }
        }
        GeekLogger.logMessage(StringUtil.newBuilder("\u5b9a\u4f4d\u91cd\u8bd5\u673a\u5236 \uff1a \u672c\u6b21\u9700\u8981\u7684\u65f6\u95f4\u95f4\u9694\u4e3a \uff1a ")
                .append(ConfigStore.locationRetryInterval)
                .append(" , \u8ddd\u79bb\u4e0a\u6b21\u5b9a\u4f4d\u7684\u65f6\u95f4\u95f4\u9694\u4e3a \uff1a ")
                .append(currentTimeMillis - this.lastRegularTime).toString());
        if (currentTimeMillis - this.lastRegularTime >= ConfigStore.locationRetryInterval) {
            LocationRetryState.getInstance().lastLocationTime = 0L;
            this.startRetryLocation(currentTimeMillis);
        }
    }

    /**
     * Asks for a network fix as a new user entry and posts a timeout 8000 ms later. The timeout
     * task is built once and reused.
     */
    public void startRetryLocation(final long time) {
        final GeekSdkCore core = GeekSdkCore.getInstance();
        if (core != null) {
            GeekLogger.logMessage("\u5b9a\u4f4d\u91cd\u8bd5\u673a\u5236 \uff1a \u6ee1\u8db3\u534a\u5c0f\u65f6\u70b9\u4f4d\u5b9a\u4f4d\u65f6\u95f4\uff0c\u53bb\u8bf7\u6c42\u5b9a\u4f4d");
            this.requestLocation(core.context, true, true);
            if (this.retryTask == null) {
                // Gives up on the request when no fix arrived in time.
                this.retryTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LocationTracker.this.stopLocationUpdates();
                            GeekLogger.logMessage("\u5b9a\u4f4d\u91cd\u8bd5\u673a\u5236 \uff1a  \u5b9a\u65f6\u70b9\u4f4d\u5b9a\u4f4d\u5931\u8d25,\u4e0b\u6b21\u4eae\u5c4f\u518d\u53d1\u8d77\u5b9a\u4f4d");
                            // Records when the attempt was given up.
                            LocationRetryState.getInstance().lastLocationTime = System.currentTimeMillis();
                        }
                        catch (Exception e) {
                        }
                    }
                };
            }
            HandlerThreadPool.getInstance().getLocationHandler().postDelayed(this.retryTask, 8000L);
        }
        // Saved even when core is null, so the next retry again waits a full interval.
        this.lastRegularTime = time;
        DeviceInfo3.putLong(GeekSdkCore.getInstance().context, "sd4936385243324911463432514046451832533619404436103656", time);
    }

    /**
     * Returns "lng,lat" or "". Zero or negative coordinates count as no fix, so positions west or
     * south of zero also give "". A null scanner gives "". When sceneId is 810, the fix must be at
     * most maxAge ms old: now - last = 5000 with maxAge 3000 gives "".
     */
    public String getLocationString(final long now, final long maxAge) {
        final double longitude = this.longitude;
        final double latitude = this.latitude;
        String location;
        if (!(latitude <= 0.0) && !(longitude <= 0.0)) {
            location = longitude + "," + latitude;
        }
        else {
            location = "";
        }
        if (!TextUtils.isEmpty(location)) {
            final CellShopScanner scanner = CellShopScanner.getInstance();
            if (scanner != null && (scanner.state != 810 || now - this.lastLocationTime <= maxAge)) {
                return location;
            }
        }
        return "";
    }

    public void setAccuracy(final double accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Null and duplicate listeners are ignored; the list is created on first add.
     */
    public void addListener(final StringCallback2 listener) {
        if (listener == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * A null location keeps the previous fix. The time is the local clock at the update, not the
     * fix time.
     */
    public void updateLocation(final Location location) {
        if (location != null) {
            this.longitude = location.getLongitude();
            this.latitude = location.getLatitude();
            this.lastLocationTime = System.currentTimeMillis();
        }
    }
}
