/*
 * Keeps one process-wide WebView that loads a cloud-configured map page, waits for the page's
 * window.crgt.map object, then feeds it a key, a trip track and the train's position converted
 * from GCJ-02 to WGS-84. Callers attach the view with initView, hand over a trip with setMapData,
 * and may start a 30-second position refresh loop with refreshLocation; MapLife.onDestroy ends the
 * loop and detaches the view. Track and position come from TripMapInfoLoader and are cached as
 * JSON strings while the bridge is not ready, then replayed by flushPending once polling sees the
 * bridge. The page can also call back through the ReactNativeWebView interface to ask for the key
 * or to report readiness. Scripts are posted to the WebView, and the refresh handler runs on the
 * main looper.
 */
package com.telsalia.ilife.common.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.MutableContextWrapper;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telsalia.android.location.internal.util.Gcj02Converter;
import com.telsalia.ilife.common.location.bean.Point;
import com.telsalia.ilife.common.location.bean.Station;
import com.telsalia.ilife.common.location.bean.TripInfo;
import com.telsalia.ilife.common.location.loader.TrainLocationResponseModel;
import com.telsalia.ilife.common.location.loader.TrainTrackResponseModel;
import com.telsalia.ilife.common.location.loader.TripMapInfoLoader;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.xlog.CRGTLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.EntityJsonHelper;
import unnamed.DebugFlags;

/**
 * H5 地图 WebView 管理器。
 *
 * <p>地图渲染放在 H5 里；客户端负责：下发地图 key、
 * 从服务器拉取列车轨迹与位置并推送到 H5 地图上。
 *
 * <p>地图地址与 key 由云配置下发：
 * <ul>
 *   <li>{@code travel_map_url}：H5 地图地址（缺失时地图不加载）</li>
 *   <li>{@code travel_map_key}：H5 地图所需的 key（缺失时跳过 setKey）</li>
 * </ul>
 *
 * <ul>
 *   <li>构造 H5 WebView 需要 Activity：{@link #initView(Activity, ViewGroup)} 时绑定；</li>
 *   <li>{@link #snapshotMap(SnapshotCallback)}：Android O+ 用 {@code PixelCopy} 截图 WebView，
 *       其它情况 fallback 到 {@code WebView.draw(canvas)}。</li>
 * </ul>
 */
public class TripMapH5Manager {

    public static final String TAG = "TripMapH5Manager";

    /**
     * Interval between position fetches in the refresh chain: 30 * 1000 ms = 30 s.
     */
    public static final int REFRESH_LOCATION_DELAY = 30 * 1000;
    /**
     * Message code for the position refresh chain; refreshLocation and stopRefreshLocation remove
     * it by this value so a second chain is not queued alongside the first.
     */
    public static final int MSG_TYPE_DRAW_LINE = 1;
    
    /**
     * Created by the first initView and reused afterwards; later calls move it between parents
     * instead of rebuilding it.
     */
    public WebView mWebView = null;
    /**
     * Swapped to each new Activity in initView and back to the application context in
     * MapLife.onDestroy, so the same WebView can outlive an Activity.
     */
    public MutableContextWrapper mContextWrapper = null; // H5 地图使用
    /**
     * Weak so the singleton does not keep an Activity alive; snapshotMap reports null once it has
     * been cleared.
     */
    public WeakReference<Activity> mActivityRef = null;  // H5 截图使用
    /**
     * Normalized URL last passed to loadUrl; loadIfNeeded compares against it to skip reloading,
     * and isMapPage uses it as the origin reference.
     */
    public String loadedUrl = null;

    // ========== H5 地图桥接状态 ==========
    public volatile boolean bridgeReady = false;            // window.crgt.map 已就绪
    /**
     * Cleared when a poll succeeds or times out, so a later onPageFinished can start a new one.
     */
    public boolean pollStarted = false;                     // 防止重复启动轮询
    public long pollStartAt = 0L;                           // 轮询开始时间
    /**
     * At 200 ms between checks and an 8 s limit, a page gets roughly 40 checks before polling
     * gives up.
     */
    public static final long POLL_INTERVAL_MS = 200L;
    public static final long POLL_TIMEOUT_MS = 8000L;

    // 待发送数据：在 bridge 未就绪时缓存，就绪后一次性 flush
    public String pendingTrackJson = null;                  // 最近一次 setTrack 的轨迹点 JSON
    /**
     * Both pending strings are replayed by flushPending when the bridge becomes ready; clearTrack
     * and a URL change in loadIfNeeded reset them to null.
     */
    public String pendingPositionJson = null;               // 最近一次 setCurrentPosition 的点 JSON

    /**
     * Read by loadTrainLocation: while false, position fetches are refused with code -886 and the
     * track is shown without a position.
     */
    public boolean isRunning = false;                       // 旅程是否在进行

    /** fitView 抖动轮换相位，使连续两次 setTrack 的坐标不同。 */
    public int mFitJitterFlip = 0;

    
    // 地图相关数据
    public List<Point> mPointList = new ArrayList<>();             // 地图 Point list
    /**
     * Copies of the trimmed track and station slices from the last successful load; repaintMap
     * rebuilds the track JSON from them when initView reattaches the view.
     */
    public List<Station> mStationList = new ArrayList<>();         // 地图 Station list
    /**
     * Trip the current load belongs to; loader callbacks compare their trip with it by reference
     * and drop results once setMapData has replaced it.
     */
    public TripInfo mTripInfo;
    public TripInfo mRealTripInfo;
    
    /** 云配置：H5 地图地址。 */
    public static final String CLOUD_KEY_URL = "travel_map_url";

    /** key，用于调用 H5 地图的 {@code setKey} 桥。 */
    public static final String CLOUD_KEY_TK = "travel_map_key";

    /**
     * H5 地图 key，未配置时返回空串。
     */
    public static String mapKey() {
        // Falls back to an empty string so callers can test with TextUtils.isEmpty; surrounding
        // whitespace is trimmed.
        String s = CloudConfig.INSTANCE.getString(CLOUD_KEY_TK, "");
        return s == null ? "" : s.trim();
    }

    /**
     * H5 地图地址（由云配置下发），未配置时返回空串。
     */
    public static String mapUrl() {
        String url = CloudConfig.INSTANCE.getString(CLOUD_KEY_URL, "");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A trailing slash is added, e.g. a value ending in /map becomes /map/; this normalized
        // form is what loadIfNeeded stores, so values differing only by that slash do not cause a
        // reload.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /** 地图是否已配置（地址 + key 齐备）。 */
    public boolean isConfigured() {
        // Both values are read from cloud config on each call, so a config change is seen the next
        // time loadIfNeeded, pushKey or H5Bridge runs.
        return !TextUtils.isEmpty(mapUrl()) && !TextUtils.isEmpty(mapKey());
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures it is constructed once.
     */
    public static class Holder {
        public static final TripMapH5Manager INSTANCE = new TripMapH5Manager();
    }

    public static TripMapH5Manager getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Returns a new MapLife on each call, but every one acts on the same singleton state.
     */
    public MapLife getMapLife() {
        return new MapLife();
    }

    /**
     * Receives the captured Bitmap, or null when no capture was possible; on the PixelCopy path it
     * is called later on the main thread.
     */
    public interface SnapshotCallback {
        void onSnapshot(Bitmap bitmap);
    }

    /**
     * Set this before setMapData or refreshLocation: loadTrainLocation reads it when the track
     * arrives and refuses the fetch while it is false.
     */
    public void setRunning(boolean running) {
        this.isRunning = running;
    }
    
    
    /**
     * 初始化并添加 H5 地图（WebView）。
     * <p>调用方必须把 {@code activity} 传进来，本类持弱引用以便截图使用。
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(Activity activity, ViewGroup viewGroup) {
        // The WebView, its clients and settings are built only on the first call; later calls go
        // straight to the rebinding below.
        if (mWebView == null) {
            // Debuggable builds get console logging and remote WebView debugging; other builds get
            // neither.
            boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            mContextWrapper = new MutableContextWrapper(activity);
            // Built on the wrapper rather than the Activity so its context can be swapped later
            // without recreating the view.
            mWebView = new WebView(mContextWrapper);
            mWebView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mWebView.setBackgroundColor(0xFF000000);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            mWebView.setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    String log = "h5 page started: " + url;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    String log = "h5 page finished: " + url;
                    // H5 加载完成后主动轮询 window.crgt.map。
                    startBridgePoll();
                }

                @Override
                public void onReceivedError(
                        WebView view,
                        int errorCode,
                        String description,
                        String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                    String log =
                            "h5 received error: "
                                    + errorCode
                                    + " "
                                    + description
                                    + " "
                                    + failingUrl;
                }
            });
            mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
                @Override
                public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                    if (debuggable) {
                        String log = "h5 console: " + consoleMessage.message()
                                + " @" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber();
                    }
                    // Returning true marks console messages as handled, so WebView does not log
                    // them itself.
                    return true;
                }
            });
            setupSettings();
            // The page posts its requests to this name; H5Bridge answers map requests sent through
            // it.
            mWebView.addJavascriptInterface(new H5Bridge(), "ReactNativeWebView");
            if (debuggable) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // （重新）绑定 Activity，用于 H5 + PixelCopy 截图。
        mActivityRef = new WeakReference<>(activity);
        if (mContextWrapper != null) {
            // Rebasing the existing wrapper lets the long-lived WebView use the current Activity.
            mContextWrapper.setBaseContext(activity);
        }
        // A view can have only one parent, so it is detached from the previous container before
        // addView.
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        viewGroup.addView(mWebView);
        // bridge 确认前隐藏，就绪后由 revealWebView() 显示。
        mWebView.setVisibility(bridgeReady ? View.VISIBLE : View.INVISIBLE);
        // Loads only when the configured URL differs from loadedUrl; on the same URL the page and
        // bridge state are kept.
        loadIfNeeded();
        // bridge 已就绪时把客户端缓存的最近一次轨迹/位置补推上去。
        repaintMap();
    }

    public void setTexiGray(boolean isTexiGray) {
    }

    public void snapshotMap(SnapshotCallback callback) {
        // 把当前 WebView 渲染结果回传给调用方。
        Activity activity = mActivityRef == null ? null : mActivityRef.get();
        // A null callback returns with nothing done; a missing WebView or an Activity already
        // collected yields a null bitmap.
        if (mWebView == null || callback == null || activity == null) {
            if (callback != null) {
                callback.onSnapshot(null);
            }
            return;
        }
        // Android O+ (API 26)：用 PixelCopy 截取 WebView 所在 window 区域。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mWebView.getWidth() > 0 && mWebView.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(
                    mWebView.getWidth(), mWebView.getHeight(), Bitmap.Config.ARGB_8888);
            int[] loc = new int[2];
            // PixelCopy reads window coordinates, so the view's window offset places the source
            // rectangle; e.g. at (0, 120) with a 1080x600 view the rect runs from 0,120 to
            // 1080,720.
            mWebView.getLocationInWindow(loc);
            Rect srcRect = new Rect(
                    loc[0], loc[1],
                    loc[0] + mWebView.getWidth(),
                    loc[1] + mWebView.getHeight());
            // The result arrives asynchronously on the main looper; the bitmap is handed over only
            // when the copy succeeded.
            PixelCopy.request(activity.getWindow(), srcRect, bitmap,
                    result -> callback.onSnapshot(
                            result == PixelCopy.SUCCESS ? bitmap : null),
                    new Handler(Looper.getMainLooper()));
        } else {
            // fallback：draw(canvas) 软件渲染。
            try {
                Bitmap bitmap = Bitmap.createBitmap(
                        mWebView.getWidth(), mWebView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Software draw of the view; it runs synchronously, so the callback fires before
                // snapshotMap returns.
                mWebView.draw(canvas);
                callback.onSnapshot(bitmap);
            } catch (Exception e) {
                CRGTLog.w(TAG, "snapshot fallback failed: " + e.getMessage());
                callback.onSnapshot(null);
            }
        }
    }

    public void setMapData(TripInfo tripInfo) {
        // Loads without result callbacks, so failures are not reported to the caller.
        setMapData(tripInfo, null, null);
    }

    public void setMapData(TripInfo tripInfo, Callback<TrainTrackResponseModel> callback, Callback<TrainLocationResponseModel> locationCallback) {
        // Clearing first drops cached JSON and point lists and blanks the H5 map, so a later flush
        // or repaint cannot show the previous trip.
        clearTrack();
        mTripInfo = tripInfo;
        loadLocus(tripInfo, callback, locationCallback);

    }

    private void clearTrack() {
        pendingTrackJson = null;
        pendingPositionJson = null;
        mPointList = new ArrayList<>();
        mStationList = new ArrayList<>();
        if (bridgeReady) {
            // Sent only when ready, since before that window.crgt.map may not exist on the page.
            evaluate("window.crgt.map.clear()");
        }
    }

    public void setRealTripInfo(TripInfo realTripInfo) {
        this.mRealTripInfo = realTripInfo;
    }

    /** H5 模式下不处理旅程高度。 */
    public void setTripHeight(int height) {
    }

    public void refreshLocation() {
        // Removing before sending keeps a single chain; the message is handled at once and then
        // reschedules itself every 30 s.
        if (mTripInfo != null) {
            mHandler.removeMessages(MSG_TYPE_DRAW_LINE);
            mHandler.sendEmptyMessage(MSG_TYPE_DRAW_LINE);
        }
    }

    public void stopRefreshLocation() {
        // This clears only the refresh chain. Bridge-poll retries from pollOnce and reveal calls
        // posted by H5Bridge stay queued on mHandler.
        mHandler.removeMessages(MSG_TYPE_DRAW_LINE);
    }
    
    
    private TripMapH5Manager() {

    }


    private void loadLocus(TripInfo tripInfo, Callback<TrainTrackResponseModel> callback, Callback<TrainLocationResponseModel> locationCallback) {
        TripMapInfoLoader.getInstance().loadLocus(tripInfo, new Callback<TrainTrackResponseModel>() {
            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(TrainTrackResponseModel data) {
                // Identity check discards responses for a trip that a later setMapData call has
                // replaced.
                if (tripInfo != mTripInfo) {
                    return;
                }
                // Takes the first station named like the trip's start and the last one named like
                // its end, e.g. names [A, B, C, B] with start B and end B give 1 and 3 and keep B,
                // C, B; the range must run forward.
                int startIndex = -1;
                for (int index = 0; index < data.stations.size(); index++) {
                    Station station = data.stations.get(index);
                    if (station.name.equals(tripInfo.startStation)) {
                        startIndex = index;
                        break;
                    }
                }
                int endIndex = findLastStationIndex(data.stations, tripInfo.endStation);
                if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
                    final List<Station> views = data.stations.subList(startIndex, endIndex + 1);
                    final List<Point> pointList = data.points;
                    // Stations are located on the line by exact coordinate equality, first
                    // occurrence for the first station and last occurrence for the final one;
                    // views holds Station objects passed where a Point is expected.
                    final int startPoint = matchStationFromLine(pointList, views.get(0));
                    final int endPoint = matchStationFromLineByLast(pointList, views.get(views.size() - 1));
                    if (startPoint != -1 && endPoint != -1 && startPoint != endPoint) {
                        // The +1 makes the range include endPoint; the field copies below stay
                        // independent of the response lists.
                        List<Point> points = pointList.subList(startPoint, endPoint + 1);
                        mPointList = new ArrayList<>(points);
                        mStationList = new ArrayList<>(views);
                        pushTrack(points, views);
                        // The position is only requested after a usable track has been pushed.
                        loadTrainLocation(tripInfo, locationCallback);
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else {
                        // -887 and -888 separate point-level from station-level index failures;
                        // the message carries both indices.
                        notifyLocusFailed(callback, -887, "Point Index Error:" + startPoint + "," + endPoint);
                    }
                } else {
                    notifyLocusFailed(callback, -888, "Station Index Error:" + startIndex + "," + endIndex);
                }
            }
        });
    }

    private void loadTrainLocation(TripInfo tripInfo, Callback<TrainLocationResponseModel> callback) {
        // No request is sent here, and isLoadingLocation stays false, so the refresh handler keeps
        // its chain.
        if (!isRunning) {
            if (callback != null) {
                callback.onFailed(-886, "trip not running");
            }
            return;
        }
        // Set before the request so the refresh handler skips its tick while this call is in
        // flight; both outcomes reset it.
        isLoadingLocation = true;
        TripMapInfoLoader.getInstance().loadTrainLocation(tripInfo, new Callback<TrainLocationResponseModel>() {
            @Override
            public void onFailed(int code, String msg) {
                isLoadingLocation = false;
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(TrainLocationResponseModel data) {
                isLoadingLocation = false;
                // isLoadingLocation is reset before the stale-trip check, so a discarded response
                // still unblocks the refresh chain.
                if (tripInfo != mTripInfo) {
                    return;
                }
                pushPosition(data.point);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });

    }

    private void notifyLocusFailed(Callback<TrainTrackResponseModel> callback, int code, String string) {
        if (callback != null) {
            callback.onFailed(code, string);
        }
    }

    /**
     * Returns the first index whose longitude and latitude equal the target exactly, or -1; values
     * are compared with ==, so any rounding difference counts as no match.
     */
    private int matchStationFromLine(List<Point> station, Point point) {
        for (int i = 0; i < station.size(); i++) {
            Point data = station.get(i);
            if (data.longitude == point.longitude && data.latitude == point.latitude) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Backward counterpart of matchStationFromLine: returns the match nearest the end of the line,
     * or -1.
     */
    private int matchStationFromLineByLast(List<Point> station, Point point) {
        for (int i = station.size() - 1; i > 0; i--) {
            Point data = station.get(i);
            if (data.longitude == point.longitude && data.latitude == point.latitude) {
                return i;
            }
        }
        return -1;
    }

    /** 找最后一个匹配的站点下标（从尾向头扫）。 */
    private int findLastStationIndex(List<Station> stations, String targetName) {
        // A null or empty list or an empty name yields -1, which loadLocus reports as the -888
        // station error.
        if (stations == null || stations.isEmpty() || TextUtils.isEmpty(targetName)) {
            return -1;
        }
        for (int i = stations.size() - 1; i >= 0; i--) {
            Station st = stations.get(i);
            if (st != null && targetName.equals(st.name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Style options appended to every setTrack call: traveled and remaining colors, line weight 6,
     * and fitView with 0.05 padding.
     */
    public static final String TRACK_OPTIONS_JSON = "{"
            + "\"color\":\"#c9cdd4\","
            + "\"traveledColor\":\"#1677ff\","
            + "\"remainingColor\":\"#c9cdd4\","
            + "\"weight\":6,"
            + "\"fitView\":true,"
            + "\"fitPadding\":0.05"
            + "}";

    /**
     * 把轨迹点（GCJ-02 转 WGS-84）转成 H5 所需的 JSON 数组，站点位置附带站名。
     */
    private String buildTrackJson(List<Point> pointList, List<Station> stations) {
        // Station 快速查表：key = lat,lng
        Map<String, String> stationName = new HashMap<>();
        for (Station st : stations) {
            // Keys use the station's raw GCJ-02 values, so a name is attached only to a track
            // point whose coordinates print identically.
            stationName.put(st.latitude + "," + st.longitude, st.name);
        }
        // 把经度最大的点的经度微偏，偏移量在两次调用间交替，使相邻两次 setTrack 坐标不同。
        double jitterLng = 2e-5 + (mFitJitterFlip++ % 2) * 1e-5;
        // 找最大 lng 点（用于抖动）。
        int maxIdx = -1;
        // Starts far below any valid longitude so the first point sets maxIdx; ties keep the
        // earliest point, and an empty list leaves -1, so nothing is shifted and the result is an
        // empty array.
        double maxLng = -1e9;
        for (int i = 0; i < pointList.size(); i++) {
            if (pointList.get(i).longitude > maxLng) {
                maxLng = pointList.get(i).longitude;
                maxIdx = i;
            }
        }
        List<HashMap<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < pointList.size(); i++) {
            Point p = pointList.get(i);
            // The converter returns latitude at [0] and longitude at [1].
            double[] wgs = Gcj02Converter.wgs84FromGcj02(p.latitude, p.longitude);
            HashMap<String, Object> item = new HashMap<>();
            double lng = wgs[1];
            // Shift is 2e-5 degrees on even calls and 3e-5 on odd ones, added after conversion,
            // e.g. 116.00000 becomes 116.00002 and then 116.00003 on the next build.
            if (i == maxIdx) lng = lng + jitterLng;
            item.put("lng", lng);
            item.put("lat", wgs[0]);
            String stName = stationName.get(p.latitude + "," + p.longitude);
            if (!TextUtils.isEmpty(stName)) {
                item.put("name", stName);
            }
            data.add(item);
        }
        // Serialized as a JSON array of objects with lng, lat and an optional name.
        return EntityJsonHelper.toJson(data);
    }

    private void loadIfNeeded() {
        if (mWebView == null) return;
        if (!isConfigured()) return; // 未完成地图配置，不加载
        String target = mapUrl();
        // Same URL means the page is already loaded or loading; returning keeps bridgeReady and
        // the cached JSON.
        if (target.equals(loadedUrl)) return;

        // 新地址：重置桥握手。
        bridgeReady = false;
        // Clearing the flags lets onPageFinished of the new page start a fresh poll; the cached
        // JSON is dropped together with them.
        pollStarted = false;
        pendingTrackJson = null;
        pendingPositionJson = null;
        loadedUrl = target;
        String log = "load h5: " + target;
        // 先隐藏 WebView，bridge 确认后再展示。
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.loadUrl(target);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupSettings() {
        // JavaScript is required for the bridge poll and every setTrack or setKey call; DOM
        // storage enables the page's localStorage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // UA 带上版本号。
        String current = mWebView.getSettings().getUserAgentString();
        // The crgt/ marker check keeps the suffix from being appended twice.
        if (!current.contains("crgt/")) {
            String sdkVer = "1.0.0";
            // If reading the version throws, the agent string gets 1.0.0 instead.
            try {
                sdkVer = DebugFlags.versionName;
            } catch (Throwable ignored) {
            }
            mWebView.getSettings().setUserAgentString(current + " crgt/" + sdkVer);
            String log = "ua set: " + mWebView.getSettings().getUserAgentString();
        }
    }

    /**
     * Bound to the main looper, so position fetches and poll retries run on the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_DRAW_LINE:
                    // While a fetch is still running the tick is dropped without rescheduling, so
                    // the chain stops until refreshLocation is called again; a null trip also ends
                    // it.
                    if (!isLoadingLocation && mTripInfo != null) {
                        loadTrainLocation(mTripInfo, null);
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_DRAW_LINE, REFRESH_LOCATION_DELAY);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by loader callbacks and read by the handler; volatile so the handler sees the latest
     * value.
     */
    public volatile boolean isLoadingLocation = false;

    // --------- 地图桥化 helper ----------

    /**
     * 在 H5 {@code onPageFinished} 触发后启动 {@code window.crgt.map} 就绪轮询。
     * 每 200ms 轮询一次，超时 8s；桥挂载（{@code bridgeReady}）后
     * {@link #pushKey()} 与 {@link #flushPending()}。
     */
    private void startBridgePoll() {
        // Guards against duplicate polls, since onPageFinished can fire more than once for one
        // load.
        if (bridgeReady || pollStarted || mWebView == null) return;
        pollStarted = true;
        pollStartAt = System.currentTimeMillis();
        pollOnce();
    }

    private void pollOnce() {
        if (bridgeReady || mWebView == null) return;
        // Timeout is measured from startBridgePoll; clearing pollStarted allows a later
        // onPageFinished to poll again.
        if (System.currentTimeMillis() - pollStartAt > POLL_TIMEOUT_MS) {
            CRGTLog.w(TAG, "crgt.map bridge poll timeout");
            pollStarted = false;
            return;
        }
        // The expression returns a JSON true or false string; contains("true") accepts the first,
        // and a null result counts as not ready.
        mWebView.evaluateJavascript(
                "!!(window.crgt && window.crgt.map)",
                result -> {
                    String log = "bridge poll: window.crgt.map = " + result;
                    if (result != null && result.contains("true")) {
                        bridgeReady = true;
                        pollStarted = false;
                        // The key is sent before the replayed setTrack and setCurrentPosition;
                        // evaluate posts each one in that order.
                        pushKey();
                        flushPending();
                        if (mWebView != null) {
                            // The reveal is posted after those scripts, so the view becomes
                            // visible only once they are queued.
                            mWebView.post(this::revealWebView);
                        }
                    } else {
                        mHandler.postDelayed(this::pollOnce, POLL_INTERVAL_MS);
                    }
                });
    }

    /**
     * 显示 WebView。在 bridge 就绪或 H5 发出 ready 后调用。
     */
    private void revealWebView() {
        // Idempotent: both the poll and H5Bridge's ready action may call it.
        if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bridge 已就绪时，把客户端缓存的最近一次轨迹（{@link #mPointList} + {@link #mStationList}）
     * 和位置（{@link #pendingPositionJson}）补推给 H5。
     */
    private void repaintMap() {
        if (!bridgeReady) return;
        // A track needs at least two points; with fewer, nothing is sent and pendingTrackJson
        // keeps its value.
        if (mPointList.size() <= 1) return;
        // Rebuilding also re-jitters the max-longitude point, so the page receives coordinates
        // that differ from the previous setTrack.
        String track = pendingTrackJson = buildTrackJson(mPointList, mStationList);
        // 一条 evaluateJavascript 串联，确保 setCurrentPosition 在 setTrack 后执行。
        StringBuilder sb = new StringBuilder();
        sb.append("window.crgt.map.setTrack(").append(track).append(", ")
                .append(TRACK_OPTIONS_JSON).append(")");
        if (pendingPositionJson != null) {
            sb.append(";window.crgt.map.setCurrentPosition(")
                    .append(pendingPositionJson).append(")");
        }
        evaluate(sb.toString());
    }

    /** 把地图 key 下发给 H5 调用 {@code setKey}。 */
    private void pushKey() {
        // Sent only to a page on the configured map origin, so the key is not handed to a page
        // that has navigated elsewhere.
        if (!isConfigured() || mWebView == null || !isMapPage(mWebView.getUrl())) {
            return;
        }
        // JSONObject.quote escapes the key into a quoted JS string literal.
        evaluate("window.crgt.map.setKey(" + JSONObject.quote(mapKey()) + ")");
    }

    /** 判断页面地址是否与已加载的 H5 地图地址同源（scheme + host + port）。 */
    private boolean isMapPage(String url) {
        if (url == null || loadedUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri map = Uri.parse(loadedUrl);
        String scheme = map.getScheme();
        String host = map.getHost();
        // Uri.getPort returns -1 when no port is written, so an explicit default port and an
        // omitted one are treated as different origins.
        return scheme != null && scheme.equalsIgnoreCase(page.getScheme())
                && (host == null ? page.getHost() == null : host.equalsIgnoreCase(page.getHost()))
                && map.getPort() == page.getPort();
    }

    /**
     * 缓存 track；bridge 就绪时立即下发。
     */
    private void pushTrack(List<Point> pointList, List<Station> stations) {
        String points = buildTrackJson(pointList, stations);
        // Cached even when sent immediately, so flushPending can resend the latest track after a
        // bridge reset.
        pendingTrackJson = points;
        String script = "window.crgt.map.setTrack(" + points + ", " + TRACK_OPTIONS_JSON + ")";
        pushWhenReady(script);
    }

    /** 把列车当前位置下发给 H5 调用 {@code setCurrentPosition}。 */
    private void pushPosition(Point point) {
        if (point == null) {
            return;
        }
        // 忽略 (0, 0) 附近的无效坐标。
        if (Math.abs(point.latitude) < 1e-6 && Math.abs(point.longitude) < 1e-6) {
            return;
        }
        // GCJ-02 转 WGS-84。
        double[] gcj = Gcj02Converter.wgs84FromGcj02(point.latitude, point.longitude);
        // Built by hand from the doubles' string form, with the same lng and lat field names as
        // the track array.
        String payload = "{\"lng\":" + gcj[1] + ",\"lat\":" + gcj[0] + "}";
        pendingPositionJson = payload;
        pushWhenReady("window.crgt.map.setCurrentPosition(" + payload + ")");
    }

    private void pushWhenReady(String script) {
        // 未就绪时不下发；pendingTrackJson / pendingPositionJson 由 flushPending() 回放。
        if (bridgeReady) {
            evaluate(script);
        }
    }

    private void flushPending() {
        // Track goes before position, matching the order repaintMap uses in its single script.
        if (pendingTrackJson != null) {
            evaluate("window.crgt.map.setTrack(" + pendingTrackJson + ", " + TRACK_OPTIONS_JSON + ")");
        }
        if (pendingPositionJson != null) {
            evaluate("window.crgt.map.setCurrentPosition(" + pendingPositionJson + ")");
        }
    }

    private void evaluate(String script) {
        // Posted scripts run on the WebView's queue in call order; the null callback discards
        // results.
        if (mWebView == null) return;
        // post 到 WebView 线程执行。
        mWebView.post(() -> mWebView.evaluateJavascript(script, null));
    }

    /**
     * 以 {@code ReactNativeWebView} 名义暴露给 H5 的宿主对象：
     *   • 处理 {@code type:'crgt.exec', service:'map'} 的消息，action 为 {@code getKey} 或 {@code ready}；
     *   • 通过 {@code window.__crgtJsBridge.reply(id, {code,data,message})} 应答 H5。
     */
    public class H5Bridge {
        /**
         * Private constructor: only initView creates the instance registered with the WebView.
         */
        private H5Bridge() {
        }

        @JavascriptInterface
        public void postMessage(String raw) {
            try {
                JSONObject body = new JSONObject(raw);
                // Anything that is not a crgt.exec message for the map service, or carries an
                // unknown action, is ignored without a reply.
                if (!"crgt.exec".equals(body.optString("type"))) {
                    return;
                }
                String id = body.optString("id");
                String service = body.optString("service");
                String action = body.optString("action");
                JSONObject response;
                if (!"map".equals(service)) {
                    return;
                }
                if ("getKey".equals(action)) {
                    String key = mapKey();
                    // An empty key gets code -1 with an empty data object instead of code 0.
                    if (!TextUtils.isEmpty(key)) {
                        response = new JSONObject()
                                .put("code", 0)
                                .put("data", new JSONObject().put("key", key));
                    } else {
                        response = new JSONObject()
                                .put("code", -1)
                                .put("message", "map key not configured")
                                .put("data", new JSONObject());
                    }
                } else if ("ready".equals(action)) {
                    // H5 通知就绪：显示 WebView。
                    mHandler.post(TripMapH5Manager.this::revealWebView);
                    response = new JSONObject().put("code", 0);
                } else {
                    return;
                }
                final String script = "window.__crgtJsBridge.reply(" + JSONObject.quote(id) + ", "
                        + response.toString() + ")";
                // The reply runs on the WebView's thread and only while the page is still on the
                // map origin, so it is not evaluated in a page loaded elsewhere.
                final WebView webView = TripMapH5Manager.this.mWebView;
                if (webView != null) {
                    webView.post(() -> {
                        if (isMapPage(webView.getUrl())) {
                            webView.evaluateJavascript(script, null);
                        }
                    });
                }
            } catch (Exception e) {
                // Malformed JSON and put failures end here; the page then gets no reply.
                CRGTLog.w(TAG, "bridge message error: " + e.getMessage());
            }
        }
    }

    // --------- 地图生命周期 ----------

    /**
     * 生命周期钩子，供 Fragment/Activity 转发；
     * {@code onDestroy} 停止位置刷新并释放 activity 引用。
     */
    public class MapLife {

        /**
         * When the bound Activity is gone or ending, the WebView is detached and its context
         * points back at the application, so the singleton stops referencing that Activity.
         */
        public void onDestroy() {
            stopRefreshLocation();
            // Only when the bound Activity is the one going away: a page below may already have
            // taken the WebView back (initView in its onRestart) before this page's onDestroy.
            Activity bound = mActivityRef == null ? null : mActivityRef.get();
            if (bound == null || bound.isFinishing() || bound.isDestroyed()) {
                if (mWebView != null && mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                if (mContextWrapper != null) {
                    mContextWrapper.setBaseContext(mContextWrapper.getApplicationContext());
                }
            }
            // 释放 Activity 引用。
            mActivityRef = null;
        }

        public void onCreate(Bundle savedInstanceState) {
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onStop() {
        }
    }
}
