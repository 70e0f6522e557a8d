/*
 * Draws a train trip on an embedded map and keeps the train's position on it current. One shared
 * instance owns a single MapView, which `initView` attaches to a container. `setMapData` clears
 * the old overlays and loads the track through `TripMapInfoLoader`. It trims stations and points
 * to the trip, frames the camera, adds city, station and endpoint markers and draws the whole
 * route. It then loads the train position, draws the travelled part in a second colour and places
 * a train marker. Later location refreshes and the camera listener read the shared lists
 * `mPointList`, `mStationList` and `views`. `initView` must run before any data call, since
 * `tencentMap` and `activity` are set there.
 */
package com.telsalia.ilife.common.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.location.bean.Capital;
import com.telsalia.ilife.common.location.bean.Point;
import com.telsalia.ilife.common.location.bean.Station;
import com.telsalia.ilife.common.location.bean.TripInfo;
import com.telsalia.ilife.common.location.loader.TrainLocationResponseModel;
import com.telsalia.ilife.common.location.loader.TrainTrackResponseModel;
import com.telsalia.ilife.common.location.loader.TripMapInfoLoader;
import com.telsalia.ilife.common.service.Callback;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.qqpimsecure.R;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.EntityJsonHelper;

public class TripMapManager {

    /**
     * Context used to inflate marker layouts and read capitals; `initView` compares against it to
     * decide whether the map view must be rebuilt.
     */
    public Activity activity;
    public MapView mMapView = null;
    public ViewGroup viewGroup = null;
    public TencentMap tencentMap = null;
    /**
     * Every marker view added since the last clear, in insertion order; the camera listener
     * depends on this order because it skips the first and last entries.
     */
    public ArrayList<View> views = new ArrayList<>();
    /**
     * Track points for the shown trip. After a load this is a subList view of the response's point
     * list, so points inserted by `addStationToLine` go into that backing list.
     */
    public List<Point> mPointList = new ArrayList<>();
    public List<Station> mStationList = new ArrayList<>();
    /**
     * Last bounds given to `setCenterAndZoom`, kept so the camera can be re-framed after the view
     * is re-attached or resized.
     */
    public Point mMinPoint;
    public Point mMaxPoint;
    public TripInfo mTripInfo;//地图展示的行程数据
    public TripInfo mRealTripInfo;//真实的行程数据
    /**
     * True while a location request is in flight; the refresh handler skips a new request while it
     * is set, and both callback paths clear it.
     */
    public AtomicBoolean isLoadingLocation = new AtomicBoolean(false);
    /**
     * Index, within the trimmed station list, of the station whose name equals the real trip's end
     * station.
     */
    public int endIndex = -1;

    /**
     * Marker levels are stored as view tags and act as weights: when markers overlap on screen,
     * the lower weight is hidden. A level whose last digit is 1 (11, 21) means the station is
     * already reached.
     */
    public static final int MARK_LEVEL_CITY = 0;
    public static final int MARK_LEVEL_STATION = 10;
    public static final int MARK_LEVEL_STATION_V = 20;
    public static final int MARK_LEVEL_TEXI = 101;
    public static final int MSG_TYPE_DRAW_LINE = 1;
    /**
     * Milliseconds between periodic location requests, i.e. 30 seconds.
     */
    public static final int REFRESH_LOCATION_DELAY = 30000;//刷新列车当前位置间隔时间
    public static final int MARK_LEVEL_TRAIN = 100;
    public static final int TAG_STATION_ARRIVED = 1;
    public static final int MARKERVIEW_TEXI_LEVEL = 108;
    /**
     * When true, trip endpoint markers use the reached-station icon.
     */
    public boolean texiGray;
    public int tripHeight;

    public MapLife mapLife;

    /**
     * Creates the lifecycle forwarder on first use and returns that same object afterwards.
     */
    public MapLife getMapLife() {
        if (mapLife == null) {
            mapLife = new MapLife();
        }
        return mapLife;
    }

    /**
     * The hosting screen forwards its lifecycle calls here; every method except `onDestroy` needs
     * `mMapView`, so `initView` must have run first.
     */
    public class MapLife {
        public void onCreate(Bundle savedInstanceState) {
            mMapView.onCreate(savedInstanceState);
        }

        public void onResume() {
            mMapView.onResume();
        }

        /**
         * Clearing overlays and `views` here means markers must be rebuilt by another `setMapData`
         * after the screen restarts.
         */
        public void onStop() {
            mMapView.onStop();
            clearAllOverlays();
        }

        public void onPause() {
            mMapView.onPause();
        }

        /**
         * Removing all handler messages ends the periodic location loop that `refreshLocation`
         * started.
         */
        public void onDestroy() {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private TripMapManager() {

    }

    /**
     * Holder class: the JVM creates `INSTANCE` only when `getInstance` first touches this class,
     * so the single instance is built lazily without locking.
     */
    public static class TripMapManagerInstance {
        public static final TripMapManager INSTANCE = new TripMapManager();
    }

    public static TripMapManager getInstance() {
        return TripMapManagerInstance.INSTANCE;
    }

    public void initView(Activity activity, ViewGroup context) {
        // The map view and its settings are created once per activity; later calls from the same
        // activity only re-attach it.
        if (mMapView == null || this.activity != activity) {
            // Marker views from the previous map belong to its overlays, so they are dropped along
            // with it.
            views.clear();
            mMapView = new MapView(activity);
            mMapView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tencentMap = mMapView.getMap();
            this.activity = activity;
            initMap(mMapView);
        }
        // A view can have only one parent; `addView` throws `IllegalStateException` if the map is
        // still attached to the previous container.
        if (viewGroup != null) {
            viewGroup.removeView(mMapView);
        }
        context.addView(mMapView);
        viewGroup = context;
        tripHeight = 0;
        // Posting waits until the view is laid out and has a size, then restores the last framing
        // if stations were already loaded.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                if (mStationList != null && mStationList.size() > 0)
                    setCenterAndZoom(mMinPoint, mMaxPoint);
            }
        });
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false reports the click as not consumed.
                return false;
            }
        });

    }

    /**
     * Sets up satellite imagery, hides the scale control and keeps pinch zoom. The camera listener
     * hides overlapping markers after each move.
     */
    private void initMap(MapView mapView) {
        tencentMap.setSatelliteEnabled(true);
        UiSettings uiSettings = mapView.getUiSettings();
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        tencentMap.setOnMapCameraChangeListener(new MapChangeListener());
    }

    /**
     * 设置重刷列车当前位置的行程数据
     */
    public void setRealTripInfo(TripInfo tripInfo) {
        this.mRealTripInfo = tripInfo;
    }

    public void setTexiGray(boolean texiGray) {
        this.texiGray = texiGray;
    }

    /**
     * 加载轨迹工作
     */
    private void loadLocus(TripInfo tripInfo, Callback<TrainTrackResponseModel> callbackTrack, Callback<TrainLocationResponseModel> callbackLocation) {
        // Fetches the track, then cuts the station list to the trip. The first station named like
        // `startStation` is the start and the last one named like `endStation` is the end.
        // Example: stations A,B,C,D with start B and end D give indexes 1 and 3, weights B=20,
        // C=10, D=20, and the sublist [B,C,D]. A missing station, or a start at or after the end,
        // reports -888 and stops.
        TripMapInfoLoader.getInstance().loadLocus(tripInfo, new Callback<TrainTrackResponseModel>() {
            @Override
            public void onFailed(int code, String message) {
                if (callbackTrack != null) {
                    callbackTrack.onFailed(code, message);
                }
            }

            @Override
            public void onSuccess(TrainTrackResponseModel trainTrackResponseModel) {
                int startIndex = -1;
                int endIndex = -1;
                for (int i = 0; i < trainTrackResponseModel.stations.size(); i++) {
                    Station station = trainTrackResponseModel.stations.get(i);
                    if (startIndex == -1 && station.name.equals(tripInfo.startStation)) {
                        startIndex = i;
                    }
                }
                endIndex = findLastStationIndex(trainTrackResponseModel.stations, tripInfo.endStation);
                if (startIndex == -1 || endIndex == -1 || startIndex >= endIndex) {
                    if (callbackTrack != null) {
                        callbackTrack.onFailed(-888, "Station Index Error:" + startIndex + "," + endIndex);
                    }
                    return;
                }
                for (int i = startIndex; i <= endIndex; i++) {
                    Station station = trainTrackResponseModel.stations.get(i);
                    station.iWeight = (i == startIndex || i == endIndex) ? MARK_LEVEL_STATION_V : MARK_LEVEL_STATION;
                }
                trainTrackResponseModel.stations = trainTrackResponseModel.stations.subList(startIndex, endIndex + 1);

                //经纬度索引转换
                mPointList.clear();
                // The old list is emptied before the reference is swapped to the response's
                // points.
                mPointList = trainTrackResponseModel.points;
                // Points are cut from the first point matching the first station's coordinates to
                // the last point matching the last station's; no match, or both ends on one point,
                // reports -887.
                int startPointIndex = matchStationFromLine(trainTrackResponseModel.stations.get(0));
                int endPointIndex = matchStationFromLineByLast(trainTrackResponseModel.stations.get(trainTrackResponseModel.stations.size() - 1));

                if (startPointIndex == -1 || endPointIndex == -1 || startPointIndex == endPointIndex) {
                    if (callbackTrack != null) {
                        callbackTrack.onFailed(-887, "Point Index Error:" + startPointIndex + "," + endPointIndex);
                    }
                    return;
                }
                mPointList = mPointList.subList(startPointIndex, endPointIndex + 1);

                Pair<Point, Point> minMaxPoint = MapHelper.getMinMaxPoint(mPointList);
                setCenterAndZoom(minMaxPoint.first, minMaxPoint.second);

                // 处理掉和站点重复的中间点
                List<Capital> capitals = TripMapInfoLoader.readCapital(activity);
                String jsonStation = EntityJsonHelper.toJson(trainTrackResponseModel.stations);
                for (Capital capital : capitals) {
                    if (!jsonStation.contains(capital.capital)) {
                        addMarker(MARK_LEVEL_CITY, capital.capital, capital);
                    }
                }
                // Stations named like the real trip's start or end get the endpoint level, and the
                // rest keep weight 20 or 10. `mRealTripInfo` must be set here, because the
                // `requireNonNull` call throws `NullPointerException` when it is null.
                for (int i = 0; i < trainTrackResponseModel.stations.size(); i++) {
                    if (mRealTripInfo != null && trainTrackResponseModel.stations.get(i).name.equals(mRealTripInfo.startStation) || trainTrackResponseModel.stations.get(i).name.equals(Objects.requireNonNull(mRealTripInfo).endStation)) {
                        addMarker(MARK_LEVEL_TEXI, trainTrackResponseModel.stations.get(i).name, trainTrackResponseModel.stations.get(i));
                        if (trainTrackResponseModel.stations.get(i).name.equals(mRealTripInfo.endStation)) {
                            TripMapManager.this.endIndex = i;
                        }
                    } else {
                        addMarker(trainTrackResponseModel.stations.get(i).iWeight, trainTrackResponseModel.stations.get(i).name, trainTrackResponseModel.stations.get(i));
                    }
                }
                // The station list is stored only after the markers are placed; `addStationToLine`
                // and `notifyStationIcon` read it later.
                mStationList.clear();
                mStationList = trainTrackResponseModel.stations;

                // The full route is drawn in the pale colour first, so the travelled segment drawn
                // later lies on top. The track callback fires once the location request has been
                // started, not after it finishes.
                drawLine(mPointList, false);

                loadTrainLocation(tripInfo, callbackLocation);

                if (callbackTrack != null) {
                    callbackTrack.onSuccess(trainTrackResponseModel);
                }
            }
        });
    }

    /**
     * 加载列车当前位置
     */
    private void loadTrainLocation(TripInfo tripInfo, Callback<TrainLocationResponseModel> callback) {
        // The flag is set before the request so the refresh handler cannot start a second one in
        // parallel.
        isLoadingLocation.set(true);
        TripMapInfoLoader.getInstance().loadTrainLocation(tripInfo, new Callback<TrainLocationResponseModel>() {
            @Override
            public void onFailed(int code, String message) {
                if (callback != null) {
                    callback.onFailed(code, message);
                }
                isLoadingLocation.set(false);
            }

            @Override
            public void onSuccess(TrainLocationResponseModel trainLocationResponseModel) {
                // Index -1 means the position is not on the track, so it is inserted between the
                // closest station pair. Example: index 5 draws points 0..5 in blue. If insertion
                // also gives -1, the blue line is drawn from an empty sublist and no station icons
                // change.
                int trainPointIndex = trainLocationResponseModel.index;
                if (trainPointIndex == -1) {
                    trainPointIndex = addStationToLine(trainLocationResponseModel.point);
                }

                if (trainPointIndex < mPointList.size())
                    drawLine(mPointList.subList(0, trainPointIndex + 1), true);

                if (trainPointIndex != -1 && trainPointIndex < mPointList.size())
                    notifyStationIcon(trainPointIndex);
                // A new train marker is added on each update; `setMarkView` hides earlier train
                // markers first.
                addMarker(MARK_LEVEL_TRAIN, "", trainLocationResponseModel.point);

                if (callback != null) {
                    callback.onSuccess(trainLocationResponseModel);
                }
                isLoadingLocation.set(false);
            }
        });
    }

    /**
     * Decides which stations are reached by comparing text offsets in the JSON of the whole point
     * list. A station, serialized as a `Point`, counts as reached if its first occurrence starts
     * at or before the first occurrence of the train's point. Each reached station's marker views
     * get the reached icon, matched by label text.
     */
    private void notifyStationIcon(int index) {
        String jsonPoint = EntityJsonHelper.toJson(mPointList);
        String arrivedPoint = EntityJsonHelper.toJson(mPointList.get(index));
        int arrivedStationIndex = jsonPoint.indexOf(arrivedPoint);
        for (Station station : mStationList) {
            String jsonStation = EntityJsonHelper.toJson(station, Point.class);
            int stationIndex = jsonPoint.indexOf(jsonStation);
            if (stationIndex != -1 && stationIndex <= arrivedStationIndex) {
                for (View view : views) {
                    String markName = ((TextView) view.findViewById(R.id.tv_map_demo_info)).getText().toString();
                    if (TextUtils.equals(station.name, markName)) {
                        ((ImageView) view.findViewById(R.id.iv_map_demo_info)).setImageResource(R.drawable.icon_map_station_arrived);
                    }
                }
            }
        }
    }

    /**
     * 添加mark到地图上
     *
     * @param level：层级
     * @param name；地名
     * @param point；坐标
     */
    private void addMarker(int level, String name, Point point) {
        // Each marker gets its own inflated layout, tagged with its level and recorded in `views`
        // for the overlap pass.
        LinearLayout inflate = (LinearLayout) LinearLayout.inflate(activity, R.layout.layout_map_demo_info, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_map_demo_info);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_map_demo_info);
        ImageView ivTexi = (ImageView) inflate.findViewById(R.id.iv_texi);
        setMarkView(level, name, textView, imageView, ivTexi, point);
        inflate.setTag(level);

        views.add(inflate);

        //坐标比例设置
        float textHeight = 0;
        if (textView.getVisibility() == View.VISIBLE) {
            // The vertical anchor sits text height plus half the image height from the top.
            // Example: text 30 px gives 40, image 20 px gives (40+10)/60 ≈ 0.83; with no text the
            // anchor is 0.5.
            textHeight = textView.getTextSize() * 4.0f / 3.0f;
        }
        float imageHeight = imageView.getDrawable().getIntrinsicHeight();
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(point.latitude, point.longitude));
        Marker marker = tencentMap.addMarker(markerOptions);
        marker.setMarkerView(inflate);
        marker.setAnchor(0.5f, (textHeight + (imageHeight / 2)) / (imageHeight + textHeight));
        marker.showInfoWindow();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setMarkView(int markLevel, String text, TextView textView, ImageView imageView, ImageView ivTexi, Point point) {
        // Example: level 21 % 10 = 1, so the station uses the reached icon; levels 10 and 20 give
        // 0.
        int trainArrivedTag = markLevel % 10;//1：已到达，0：未到达
        boolean trainArrived = trainArrivedTag == 1;
        switch (markLevel) {
            case MARK_LEVEL_CITY:
                imageView.setImageResource(R.drawable.icon_map_city);
                textView.setTextSize(12);
                textView.setTextColor(0xFF8593A0);
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                break;
            case MARK_LEVEL_STATION:
            case 11:
            case MARK_LEVEL_STATION_V:
            case 21:
                imageView.setImageResource(trainArrived ? R.drawable.icon_map_station_arrived : R.drawable.icon_map_station);
                textView.setTextSize(17);
                textView.setTextColor(0xFFFFFFFF);
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                break;
            // Earlier train markers are hidden here; the new view is not in `views` yet, because
            // `addMarker` adds it only after this call.
            case MARK_LEVEL_TRAIN:
                imageView.setImageResource(R.drawable.icon_map_train);
                textView.setVisibility(View.GONE);
                for (View view : views) {
                    if (view.getTag() instanceof Integer && view.getTag().equals(MARK_LEVEL_TRAIN)) {
                        view.setVisibility(View.GONE);
                        View train = view.findViewById(R.id.iv_map_demo_info);
                        train.setVisibility(View.GONE);
                    }
                }
                break;
            // The main icon follows `texiGray`; the secondary image is hidden but still gets an
            // icon chosen by `texiGray`, the end station and whether track points exist.
            case MARK_LEVEL_TEXI:
                //出租车
                imageView.setImageResource(texiGray ? R.drawable.icon_map_station_arrived : R.drawable.icon_map_station);
                ivTexi.setVisibility(View.GONE);
                if (mPointList != null && mPointList.size() > 0) {
                    if (texiGray && !text.equals(mRealTripInfo.endStation)) {
                        ivTexi.setImageResource(R.drawable.icon_map_station);
                    } else {
                        ivTexi.setImageResource(R.drawable.icon_map_station_arrived);
                        ivTexi.getDrawable().setLevel(MARKERVIEW_TEXI_LEVEL);
                    }
                } else {
                    ivTexi.setImageResource(R.drawable.icon_map_station);
                }
                textView.setTextSize(17);
                textView.setTextColor(0xFFFFFFFF);
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Keeps whatever `mRealTripInfo` was set by `setRealTripInfo`, which must be non-null before
     * the track loads.
     */
    public void setMapData(TripInfo tripInfo, Callback<TrainTrackResponseModel> callbackTrack, Callback<TrainLocationResponseModel> callbackLocation) {
        clearAllOverlays();
        this.mTripInfo = tripInfo;
        loadLocus(tripInfo, callbackTrack, callbackLocation);
    }


    /**
     * Uses the same trip as both the shown and the real trip, with no callbacks.
     */
    public void setMapData(TripInfo tripInfo) {
        clearAllOverlays();
        this.mTripInfo = tripInfo;
        this.mRealTripInfo = tripInfo;
        loadLocus(tripInfo, null, null);
    }

    /**
     * 将lits中的经纬度连成线
     */
    private void drawLine(List<Point> points, boolean color) {
        // `true` selects the travelled colour. Each call adds another polyline and none are
        // removed until overlays are cleared, so refreshes stack lines.
        PolylineOptions polylineOptions = new PolylineOptions();
        List<LatLng> latLngList = new ArrayList<>();
        for (Point point : points) {
            LatLng latLng = new LatLng(point.latitude, point.longitude);
            latLngList.add(latLng);
        }
        polylineOptions.addAll(latLngList);
        polylineOptions.color(color ? 0xFF0066CC : 0x99FFFFFF);
        polylineOptions.width(10);
        tencentMap.addPolyline(polylineOptions);
    }

    /**
     * 将列车坐标插入到最贴近的两站之间的轨迹中，返回插入位置
     */
    private int addStationToLine(Point point) {
        // For each adjacent station pair, compares the slope from the first station to the point
        // with the slope from the point to the second. Same-sign slopes qualify, and the pair with
        // the smallest difference, the most nearly straight, wins. Example: stations (0,0) and
        // (2,2), point (1,1): both slopes 1, difference 0. NaN slopes from equal coordinates never
        // qualify.
        int addIndex = -1;
        double k = -1;
        // The bound size() - 1 tests every adjacent station pair.
        for (int i = 0; i < mStationList.size() - 1; i++) {
            Station station1 = mStationList.get(i);
            Station station2 = mStationList.get(i + 1);
            double k1 = (station1.latitude - point.latitude) / (station1.longitude - point.longitude);
            double k2 = (point.latitude - station2.latitude) / (point.longitude - station2.longitude);
            if (k1 * k2 > 0) {
                double v = Math.abs(k1 - k2);
                if (k == -1 || v < k) {
                    k = v;
                    addIndex = i;
                }
            }
        }
        // The point is inserted right after the chosen pair's first station on the track, and that
        // position is returned; if the station is not found, the point goes to index 0.
        if (addIndex != -1) {
            addIndex = matchStationFromLine(mStationList.get(addIndex));
            mPointList.add(++addIndex, point);
        }
        return addIndex;
    }

    /**
     * 根据经纬度匹配点
     */
    private int matchStationFromLine(Point des) {
        // Uses exact double equality and returns the first matching position.
        for (Point point : mPointList) {
            if (point.longitude == des.longitude && point.latitude == des.latitude) {
                return mPointList.indexOf(point);
            }
        }
        return -1;
    }

    /**
     * 根据经纬度从后往前匹配点
     */
    private int matchStationFromLineByLast(Point des) {
        // Searches from the end, so a route that passes the same spot twice takes the later point;
        // index 0 is never checked.
        for (int i = mPointList.size() - 1; i > 0; i--) {
            Point point = mPointList.get(i);
            if (point.longitude == des.longitude && point.latitude == des.latitude) {
                return mPointList.lastIndexOf(point);
            }
        }
        return -1;
    }

    /**
     * 设置上下两点的缩放 or 中心点 1 or 上左
     */
    private void setCenterAndZoom(Point point1, Point point2) {
        // Each bound is widened by one eighth of the span on both sides, whatever the order of the
        // points. Example: latitudes 40 and 32 give an offset of 1, bounds 41 and 31, and centre
        // 36.
        mMinPoint = point1;
        mMaxPoint = point2;
        double moveOffsetLatitude = (point1.latitude - point2.latitude) / 8;
        double moveOffsetLongitude = (point1.longitude - point2.longitude) / 8;
        LatLng latlonBounds1 = new LatLng(point1.latitude + moveOffsetLatitude, point1.longitude + moveOffsetLongitude);
        LatLng latlonBounds2 = new LatLng(point2.latitude - moveOffsetLatitude, point2.longitude - moveOffsetLongitude);
        tencentMap.zoomToSpan(latlonBounds1, latlonBounds2);
        double centerLatitude = (latlonBounds1.getLatitude() + latlonBounds2.getLatitude()) / 2;
        double centerLongitude = (latlonBounds1.getLongitude() + latlonBounds2.getLongitude()) / 2;
        tencentMap.setCenter(new LatLng(centerLatitude, centerLongitude));
    }

    /**
     * Needs `tencentMap`, so it fails before `initView` has run.
     */
    private void clearAllOverlays() {
        views.clear();
        tencentMap.clearAllOverlays();
    }

    /* 刷新列车轨迹工作Handler */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_DRAW_LINE:
                    if (!isLoadingLocation.get() && mTripInfo != null) {
                        loadTrainLocation(mTripInfo, null);
                    }
                    this.sendEmptyMessageDelayed(MSG_TYPE_DRAW_LINE, REFRESH_LOCATION_DELAY);
                    break;
            }
        }
    };

    /**
     * Stores the height and re-frames the last bounds after the next layout pass.
     */
    public void setTripHeight(int height) {
        tripHeight = height;
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                if (mStationList != null && mStationList.size() > 0)
                    setCenterAndZoom(mMinPoint, mMaxPoint);
            }
        });
    }

    /**
     * Sends an immediate tick; every call starts another self-rescheduling chain.
     */
    public void refreshLocation() {
        if (mTripInfo != null) {
            mHandler.sendEmptyMessage(MSG_TYPE_DRAW_LINE);
        }
    }

    public void stopRefreshLocation() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing before `initView` has created the map view.
     */
    public void screenShot(TencentMap.OnScreenShotListener onScreenShotListener) {
        if (mMapView == null)
            return;
        mMapView.getMap().getScreenShot(onScreenShotListener);
    }

    /**
     * After each camera move, all markers are made visible and then compared pair by pair by their
     * on-screen rectangles. The first and last entries of `views` are skipped, so they are never
     * hidden and never hide others.
     */
    public class MapChangeListener implements TencentMap.OnMapCameraChangeListener {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
            }
            for (int i = 1; i < views.size() - 1; i++) {
                View view = views.get(i);//mark1
                if (view.getVisibility() == View.GONE) continue;
                RectF rectF1 = getRectF(view);
                for (int j = 1; j < views.size() - 1; j++) {
                    if (i != j) {
                        View view2 = views.get(j);//mark2
                        if (view2.getVisibility() == View.GONE) continue;
                        if (RectF.intersects(rectF1, getRectF(view2))) {
                            // The lower weight loses; on a tie the second view is hidden. Example:
                            // a city (0) overlapping a station (10) hides the city.
                            if ((int) view.getTag() < (int) view2.getTag()) {
                                view.setVisibility(View.GONE);
                                break;
                            } else {
                                view2.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        }

        /**
         * Bounds are in the parent's coordinates, taken from the view's position and measured
         * size.
         */
        private RectF getRectF(View view) {
            return new RectF(view.getX(), view.getY(), view.getX() + view.getWidth(), view.getY() + view.getHeight());
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {

        }
    }

    /**
     * Returns the last station whose name equals `key`, so a loop route ends at its final stop; a
     * null or empty list or key gives -1, and null entries are skipped.
     */
    private int findLastStationIndex(List<Station> stationList, String key) {
        if (stationList == null || stationList.isEmpty() || TextUtils.isEmpty(key)) {
            return -1;
        }

        for (int i = stationList.size() -1; i >= 0; i --) {
            Station station  = stationList.get(i);
            if (station != null && key.equals(station.name)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Same as `screenShot`: nothing happens before the map view exists.
     */
    public void snapshotMap(TencentMap.OnScreenShotListener listener){
        if(mMapView != null){
            mMapView.getMap().getScreenShot(listener);
        }
    }
}
