/*
 * Wraps the Tencent map view with the overlays of a trip screen: a user marker, a driver marker
 * with a status bubble, start and end title markers, blue point markers, three route polylines and
 * circles. Each overlay is kept in a field, so later calls update or remove that same overlay.
 * After initMap, the map-loaded callback installs a camera listener that reports the camera target
 * to an OnLatLngChangeListener while it moves and again once it settles; it skips zoom-only
 * changes and one programmatic move flagged by setIgnoreOnce. On every camera change, blue points
 * are hidden below the default zoom or thinned so no two visible ones overlap on screen. An error
 * mode freezes gestures and camera reporting until a camera-moving method turns it off, and
 * clearMap resets overlays, references and camera state together.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.plugin.trip.carservice.map.entity.EntityFactory;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.TppPoiEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.StrokeTextView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图组件
 */
public class TaxiMapView extends MapView {
    // Marker图层约定
    public static final int MARK_LEVEL_BLUE_POINT  = 20;
    /**
     * A higher z-index draws on top: the driver marker (40) sits above the user marker (30), which
     * sits above the start/end titles (21) and the blue points (20).
     */
    public static final int MARK_LEVEL_POINT_TITLE = 21;
    public static final int MARK_LEVEL_USER        = 30;
    public static final int MARK_LEVEL_DRIVER      = 40;
    // Polyline图层约定
    public static final int LINE_LEVEL_DRIVEN      = 5;
    /**
     * The same z-index rule holds for the lines: the walking line (11) draws over the direction
     * line (10), which draws over the driven line (5).
     */
    public static final int LINE_LEVEL_DIRECTION   = 10;
    public static final int LINE_LEVEL_WALKING     = 11;
    // 地图默认缩放层级
    public static final int DEFAULT_ZOOM = 17;
    // 两个蓝点之间，合适的距离范围
    public static final int BLUE_POINT_DISTANCE_MIN = 20;
    public static final int BLUE_POINT_DISTANCE_MAX = 40;
    // 忽略通知的时间间隔
    public static final int IGNORE_NOTIFY_DURING    = 10000;

    /**
     * onLatLngChanging fires while the camera target moves, onLatLngChangeFinished once it settles
     * (and once on load), and onTppSelected when addBluePoints finds a blue point within 20 m of
     * the centre and moves the camera to it.
     */
    public interface OnLatLngChangeListener {

        void onTppSelected(TppPoiEntity poi);

        void onLatLngChanging(Location location);

        void onLatLngChangeFinished(Location location);

    }

    public interface OnMapLoadedCallback {

        void onMapLoaded();

    }

    /**
     * Kept in the sorted order of addBluePoints; a tag of "GONE" marks a marker hidden by the zoom
     * or overlap rule, and a null tag marks one still visible.
     */
    public List<Marker>        mBluePointMarkers = new ArrayList<>();
    public Marker              mUserMarker       = null;
    public Marker              mDriverMarker     = null;
    public Marker              mStartTitleMarker = null;
    public Marker              mEndTitleMarker   = null;
    public Polyline            mDrivenPolyLine;
    public Polyline            mDirectionPolyLine;
    public Polyline            mWalkingPolyLine;
    /**
     * Last settled camera position, compared with new targets to tell a real move from a zoom-only
     * change; null means the next settled target is always reported.
     */
    public CameraPosition      mCurrentPosition;
    /**
     * Set by setIgnoreOnce and cleared only by the next onCameraChangeFinished whose target
     * differs from mCurrentPosition, so one programmatic move produces no listener callbacks.
     */
    public boolean             mIgnoreOnce;
    public InfoPoint           mDriverPoint      = null;
    public OnLatLngChangeListener mOnLatLngChangeListener;
    public OnMapLoadedCallback    mOnMapLoadedCallback;
    /**
     * Becomes true only on a settled move that has an earlier stored position to compare with, so
     * the first report after load or clearMap does not count; removeBluePointMarkers resets it.
     */
    public boolean             mHasMove = false;

    // 地图最后移动时间
    public long mLastMoveMap = 0;

    // 地图框展示到中国地图，表示没有定位权限
    // 不响应地图数据缩放、拖动等事件
    public boolean isErrorMap = false;

    public TaxiMapView(Context context) {
        super(context);
    }

    public TaxiMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaxiMapView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Runs only from the map-loaded callback. It reports the initial target and stores it, so a
     * first onCameraChangeFinished with that same target is not reported a second time.
     */
    private void initCameraChangeListener() {
        if (mOnMapLoadedCallback != null) {
            mOnMapLoadedCallback.onMapLoaded();
        }
        // 通知当前相机位置
        CameraPosition cameraPosition = getMap().getCameraPosition();
        if (cameraPosition != null) {
            onLatLngChangeFinished(Location.fromLatLng(cameraPosition.target));
            mCurrentPosition = cameraPosition;
        }
        // 地图拖动、缩放事件
        getMap().setOnCameraChangeListener(
                new TencentMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        // In error mode neither the blue-point thinning nor any listener call
                        // runs, and mLastMoveMap is not touched.
                        if (isErrorMap) {
                            return;
                        }
                        mLastMoveMap = System.currentTimeMillis();
                        // Runs before the target checks, so pure zoom gestures still refresh
                        // blue-point visibility.
                        setBluePointsAvoid(cameraPosition.zoom);
                        LatLng target = cameraPosition.target;
                        // A target equal to the last settled one means only the zoom changed, so
                        // no onLatLngChanging is sent.
                        if ((mCurrentPosition != null
                                && mCurrentPosition.target.longitude == target.longitude
                                && mCurrentPosition.target.latitude == target.latitude)) {
                            return;
                        }
                        // 过滤相邻两次的地点
                        if (mIgnoreOnce) {
                            return;
                        }
                        if (mOnLatLngChangeListener != null) {
                            mOnLatLngChangeListener
                                    .onLatLngChanging(Location.fromLatLng(target));
                        }
                    }

                    @Override
                    public void onCameraChangeFinished(CameraPosition cameraPosition) {
                        if (isErrorMap) {
                            return;
                        }
                        LatLng target = cameraPosition.target;
                        // Only a target that differs from the last settled one counts; otherwise
                        // the code just stores the new position, which keeps its updated zoom.
                        if (mCurrentPosition == null
                                || mCurrentPosition.target.longitude != target.longitude
                                || mCurrentPosition.target.latitude != target.latitude) {
                            // 过滤同一地点的回调
                            if (mIgnoreOnce) {
                                // The early return also skips the assignment below, so
                                // mCurrentPosition still holds the target from before the ignored
                                // move.
                                mIgnoreOnce = false;
                                return;
                            }
                            if(mCurrentPosition != null) {
                                mHasMove = true;
                            }
                            onLatLngChangeFinished(Location.fromLatLng(target));
                        }
                        mCurrentPosition = cameraPosition;
                    }
                });
    }

    /**
     * Markers show only at zoom 17 or more. Below that every marker is hidden and tagged "GONE";
     * at or above it all tags are reset and all markers shown, and then overlaps are removed
     * greedily, so an earlier marker in the list always wins.
     */
    private void setBluePointsAvoid(float zoom) {
        if (mBluePointMarkers.isEmpty()) {
            return;
        }
        final boolean show = zoom >= DEFAULT_ZOOM;
        List<Marker> markers = mBluePointMarkers;
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setVisible(show);
            markers.get(i).setTag(show ? null : "GONE");
        }
        if (!show) {
            return;
        }
        // Example: A overlaps B, and B overlaps C, but A does not overlap C. A hides B; B is then
        // skipped as a candidate, so C stays visible.
        for (int i = 0; i < markers.size() - 1; i ++) {
            Object isVisibleTag = markers.get(i).getTag();
            if (isVisibleTag != null) {  // 已经被隐藏的marker跳过
                continue;
            }
            RectF rectFi = getRectF(markers.get(i));
            for(int j = i + 1; j < markers.size(); j++){
                Object jIsVisibleTag = markers.get(j).getTag();
                if (jIsVisibleTag != null) {  // 已经被隐藏的marker不需要后续处理
                    continue;
                }
                RectF rectFj = getRectF(markers.get(j));
                if(RectF.intersects(rectFi, rectFj)){  // 相交就隐藏后者
                    markers.get(j).setTag("GONE");
                    markers.get(j).setVisible(false);
                }
            }
        }
    }

    /**
     * Builds the marker's on-screen box from its projected anchor point. Example: point (300,500),
     * anchor (0.5,0.5), size 100×40 gives left 250, top 480, right 350, bottom 520.
     */
    private RectF getRectF(Marker marker) {
        Point o = getMap().getProjection().toScreenLocation(marker.getPosition());
        float u = marker.getAnchorU(), v = marker.getAnchorV();
        int w = marker.getWidth(getContext()), h = marker.getHeight(getContext());
        RectF rectF = new RectF(
                o.x - u * w,  // left
                o.y - v * h,  // top
                o.x + (1 - u) * w,  // right
                o.y + (1 - v) * h   // bottom
        );
        return rectF;
    }

    public void onLatLngChangeFinished(Location location) {
        if (mOnLatLngChangeListener != null) {
            mOnLatLngChangeListener.onLatLngChangeFinished(location);
        }
    }

    public void setmOnMapLoadedCallback(OnMapLoadedCallback loadedCallback) {
        this.mOnMapLoadedCallback = loadedCallback;
    }

    public void setOnLatLngChangeListener(OnLatLngChangeListener listener) {
        this.mOnLatLngChangeListener = listener;
    }

    /**
     * Locks rotation and tilt, keeps scroll and zoom with zoom centred on the map centre, and
     * defers the camera listener until the map reports it has loaded.
     */
    public void initMap() {
        TencentMap map = getMap();

        map.setMapStyle(2);
        map.setMyLocationEnabled(true);
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setScaleViewEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setLogoPositionWithMargin(4, 0,
                getResources().getDimensionPixelSize(R.dimen.map_padding), 0, 0);

        // 气泡样式
        initInfoWindowAdapter();

        map.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initCameraChangeListener();
            }
        });
    }

    public void initInfoWindowAdapter() {
        TencentMap map = getMap();
        map.setInfoWindowAdapter(new InfoWindowAdapter());
    }

    /**
     * Nulling the field makes the next addDrivenPolyLine create a fresh line instead of updating a
     * removed one; the two remove methods below follow the same rule.
     */
    public void removeDrivenPolyLine() {
        if (mDrivenPolyLine != null) {
            mDrivenPolyLine.setVisible(false);
            mDrivenPolyLine.remove();
            mDrivenPolyLine = null;
        }
    }

    public void removeDirectionPolyLine() {
        if (mDirectionPolyLine != null) {
            mDirectionPolyLine.setVisible(false);
            mDirectionPolyLine.remove();
            mDirectionPolyLine = null;
        }
    }

    public void removeWalkingPolyLine() {
        if (mWalkingPolyLine != null) {
            mWalkingPolyLine.setVisible(false);
            mWalkingPolyLine.remove();
            mWalkingPolyLine = null;
        }
    }

    /**
     * Also clears mHasMove, so the next settled move after new blue points are drawn counts again.
     */
    public void removeBluePointMarkers() {
        if (!mBluePointMarkers.isEmpty()) {
            for (Marker marker : mBluePointMarkers) {
                marker.setVisible(false);
                marker.remove();
            }
            mBluePointMarkers.clear();
            mHasMove = false;
        }
    }

    public void removeUserMark() {
        if (mUserMarker != null) {
            mUserMarker.setVisible(false);
            mUserMarker.remove();
            mUserMarker = null;
        }
    }

    public void removeDriverMark() {
        if (mDriverMarker != null) {
            mDriverMarker.setVisible(false);
            mDriverMarker.remove();
            mDriverMarker = null;
        }
    }

    public void removeTitleMark() {
        if (mStartTitleMarker != null) {
            mStartTitleMarker.remove();
            mStartTitleMarker = null;
        }
        if (mEndTitleMarker != null) {
            mEndTitleMarker.remove();
            mEndTitleMarker = null;
        }
    }

    public void removeFaderCircle(Circle circle) {
        if (circle != null) {
            circle.setVisible(false);
            circle.remove();
        }
    }

    /**
     * getMap().clear() drops every overlay, so every stored reference is nulled too; otherwise
     * later add calls would update overlays that are already gone. A zero mLastMoveMap makes
     * isNotifyZoomEnable return true again.
     */
    public void clearMap() {
        getMap().clear();
        mBluePointMarkers.clear();
        mUserMarker   = null;
        mDriverMarker = null;
        mStartTitleMarker  = null;
        mEndTitleMarker    = null;
        mDirectionPolyLine = null;
        mDrivenPolyLine    = null;
        mWalkingPolyLine   = null;
        mCurrentPosition   = null;
        mLastMoveMap = 0;
    }

    /**
     * Leaves error mode first, because gestures would otherwise stay disabled; the camera animates
     * to the location at zoom 17, while moveMap below jumps there.
     */
    public void animateMap(Location location) {
        setErrorMap(false);
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(location.toLatLng(),
                DEFAULT_ZOOM);
        getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void moveMap(Location location) {
        setErrorMap(false);
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(location.toLatLng(),
                DEFAULT_ZOOM);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Passing false does nothing, so only the camera listener ever clears the flag.
     */
    public void setIgnoreOnce(boolean isIgnoreOnce) {
        if (isIgnoreOnce) {
            mIgnoreOnce = true;
        }
    }

    public void addUserLocation(LatLng latLng, float rotation) {
        if (mUserMarker != null) {
            if (mUserMarker.getPosition() != latLng) {
                mUserMarker.setPosition(latLng);
            }
            if (mUserMarker.getRotation() != rotation) {
                mUserMarker.setRotation(rotation);
            }
        } else {
            MarkerOptions mapUserMarker = new MarkerOptions(latLng);
            mapUserMarker.rotation(rotation);
            mapUserMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location));
            mapUserMarker.zIndex(MARK_LEVEL_USER);
            mUserMarker = getMap().addMarker(mapUserMarker);
        }
    }

    /**
     * Returns null until addDriver has stored a point with a position.
     */
    public DriverLocation getDriverInfo() {
        if (mDriverPoint != null && mDriverPoint.latLng != null) {
            LatLng latLng = mDriverPoint.latLng;
            return new DriverLocation(latLng.latitude, latLng.longitude, mDriverPoint.rotation);
        }
        return null;
    }

    /**
     * Only stores position and heading; nothing is drawn until setDriverStatus or
     * addDriverLocation is called.
     */
    public void addDriver(DriverLocation driverLocation) {
        mDriverPoint = new InfoPoint(driverLocation.toLatLng(), null);
        mDriverPoint.rotation = (float) driverLocation.direction;
    }

    /**
     * Does nothing if addDriver was never called; otherwise it redraws the driver marker with the
     * status as its bubble text.
     */
    public void setDriverStatus(String status) {
        if (mDriverPoint == null) {
            return;
        }
        mDriverPoint.status = status;
        addDriverLocation(mDriverPoint);
    }

    /**
     * Reuses the existing driver marker through setMarkerOptions when there is one. The centred
     * anchor keeps the rotated icon turning about its middle, and the bubble opens only for a
     * non-empty status.
     */
    public void addDriverLocation(InfoPoint driverPoint) {
        MarkerOptions mapDriverMarker = new MarkerOptions(driverPoint.latLng);
        mapDriverMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_driver));
        mapDriverMarker.zIndex(MARK_LEVEL_DRIVER);
        mapDriverMarker.anchor(0.5f, 0.5f);
        mapDriverMarker.rotation(driverPoint.rotation);
        mapDriverMarker.snippet(driverPoint.status);
        if (mDriverMarker != null) {
            mDriverMarker.setMarkerOptions(mapDriverMarker);
        } else {
            mDriverMarker = getMap().addMarker(mapDriverMarker);
        }
        if (!TextUtils.isEmpty(mapDriverMarker.getSnippet())) {
            mDriverMarker.showInfoWindow();
            mDriverMarker.refreshInfoWindow();
        }
    }

    /**
     * True only when no camera change has been recorded since construction or the last clearMap.
     */
    public boolean isNotifyZoomEnable() {
        if (mLastMoveMap == 0) {
            return true;
        }
        return false;
    }

    /**
     * @param orderInfo 下单路线的始终点
     */
    public void addStartEnd(OrderInfoEntity.AddressInfo orderInfo) {
        // Draws the start title from the order's start point and name, then the end title from its
        // end point and name.
        addPointTitle(new InfoPoint(orderInfo, true), true);
        addPointTitle(new InfoPoint(orderInfo, false), false);
    }

    /**
     * Turns an inflated icon-plus-text layout into a bitmap marker. The vertical anchor is the
     * icon height over the full layout height, e.g. a 40 px icon in a 60 px layout gives about
     * 0.667, so the bottom of the icon sits on the point.
     */
    public void addPointTitle(InfoPoint infoPoint, boolean isStart) {
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(getContext(),
                R.layout.layout_map_point_title, null);
        ImageView imageView = layout.findViewById(R.id.iv_point_icon);
        StrokeTextView tv = layout.findViewById(R.id.tv_point_text);
        tv.setText(infoPoint.name);
        imageView.setImageResource(isStart ? R.drawable.icon_map_start : R.drawable.icon_map_end);

        MarkerOptions markerOptions = new MarkerOptions(infoPoint.latLng);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(layout);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.zIndex(MARK_LEVEL_POINT_TITLE);
        markerOptions.anchor(0.5f, (float) imageView.getMeasuredHeight() / layout.getMeasuredHeight());
        if (isStart) {
            if (mStartTitleMarker != null) {
                mStartTitleMarker.setMarkerOptions(markerOptions);
            } else {
                mStartTitleMarker = getMap().addMarker(markerOptions);
            }
        } else {
            if (mEndTitleMarker != null) {
                mEndTitleMarker.setMarkerOptions(markerOptions);
            } else {
                mEndTitleMarker = getMap().addMarker(markerOptions);
            }
        }
    }

    /**
     * Moves the camera, without animation, so the listed markers fit inside the given pixel
     * padding; the two methods below do the same for other marker sets.
     */
    public void setDriverEndZoomWithPadding(int left, int top, int right, int bottom) {
        setErrorMap(false);
        List<IOverlay> iOverlayList = new ArrayList<>();
        iOverlayList.add(mDriverMarker);
        iOverlayList.add(mEndTitleMarker);
        CameraPosition cameraPosition = getMap().calculateZoomToSpanLevel(iOverlayList, null
                , left, top, right, bottom);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void setStartEndZoomWithPadding(int left, int top, int right, int bottom) {
        setErrorMap(false);
        List<IOverlay> iOverlayList = new ArrayList<>();
        iOverlayList.add(mStartTitleMarker);
        iOverlayList.add(mEndTitleMarker);
        CameraPosition cameraPosition = getMap().calculateZoomToSpanLevel(iOverlayList, null
                , left, top, right, bottom);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void setDriverStartZoomWithPadding(int left, int top, int right, int bottom) {
        setErrorMap(false);
        List<IOverlay> iOverlayList = new ArrayList<>();
        iOverlayList.add(mDriverMarker);
        iOverlayList.add(mStartTitleMarker);
        iOverlayList.add(mUserMarker);
        CameraPosition cameraPosition = getMap().calculateZoomToSpanLevel(iOverlayList, null
                , left, top, right, bottom);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Enters error mode, then jumps to a fixed wide view at zoom 3; gestures and camera reporting
     * stay off until a camera-moving method or setErrorMap(false) is called.
     */
    public void setErrorMap() {
        setErrorMap(true);
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
                new LatLng(30.5702, 104.06476),
                3f
        );
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void setErrorMap(boolean isErrorMap) {
        // Settings change only on a real transition, so repeated calls with the same value are
        // cheap and have no effect.
        if (this.isErrorMap == isErrorMap) {
            return;
        }
        this.isErrorMap = isErrorMap;

        UiSettings uiSettings = getMap().getUiSettings();
        uiSettings.setGestureScaleByMapCenter(!isErrorMap);
        uiSettings.setScrollGesturesEnabled(!isErrorMap);
        uiSettings.setZoomGesturesEnabled(!isErrorMap);
    }


    /**
     * A null list is ignored. An existing line only gets new points and keeps the style it was
     * created with; the other two polyline methods follow the same pattern.
     */
    public void addDrivenPolyLine(List<LatLng> gpsEntities) {
        if (gpsEntities == null) {
            return;
        }
        if (mDrivenPolyLine != null) {
            mDrivenPolyLine.setPoints(gpsEntities);
        } else {
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.addAll(gpsEntities);
            lineOptions.color(0xFFCED5E2);
            lineOptions.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
            lineOptions.zIndex(LINE_LEVEL_DRIVEN);
            mDrivenPolyLine = getMap().addPolyline(lineOptions);
        }
    }

    public void addDirectionPolyLine(List<LatLng> gpsEntities) {
        if (gpsEntities == null) {
            return;
        }
        if (mDirectionPolyLine != null) {
            mDirectionPolyLine.setPoints(gpsEntities);
        } else {
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.addAll(gpsEntities);
            lineOptions.color(0xFF2A70FE);
            lineOptions.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
            lineOptions.zIndex(LINE_LEVEL_DIRECTION);
            mDirectionPolyLine = getMap().addPolyline(lineOptions);
        }
    }

    public void addWalkingPolyLine(List<LatLng> gpsEntities) {
        if (gpsEntities == null) {
            return;
        }
        if (mWalkingPolyLine != null) {
            mWalkingPolyLine.setPoints(gpsEntities);
        } else {
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.addAll(gpsEntities);
            lineOptions.lineType(1);
            lineOptions.colorTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_navi_line));
            lineOptions.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
            lineOptions.zIndex(LINE_LEVEL_WALKING);
            mWalkingPolyLine = getMap().addPolyline(lineOptions);
        }
    }

    /**
     * Sorts the caller's list in place by longitude, then latitude, and redraws all blue points.
     * While drawing, it finds the closest point that is more than 0 m and at most 20 m from the
     * camera centre.
     */
    public void addBluePoints(List<TppPoiEntity> taxiTpps) {
        if (getMap() == null) {
            return;
        }
        this.removeBluePointMarkers();
        Collections.sort(taxiTpps, (o1, o2) -> {
            int x = Double.compare(o1.location.lng, o2.location.lng);
            if (x != 0) {
                return x;
            }
            return Double.compare(o1.location.lat, o2.location.lat);
        });
        mBluePointMarkers.clear();
        LatLng current  = getMap().getCameraPosition().target;
        TppPoiEntity moreClose = null;
        double  minDistance = -1;
        int pointerSize = getResources().getDimensionPixelSize(R.dimen.map_blue_pointer);
        for (TppPoiEntity TppPoiEntity : taxiTpps) {
            LatLng latLng = TppPoiEntity.location.toLatLng();
            String title = TppPoiEntity.title;
            // The first half of the sorted list (by longitude) gets position 1: with 5 points,
            // size/2 is 2, so indices 0 and 1 get 1 and indices 2 to 4 get 0. This picks which
            // side icon is shown and where the anchor sits.
            int position = taxiTpps.indexOf(TppPoiEntity) < taxiTpps.size() / 2 ? 1 : 0;
            MarkerOptions markerOptions = new MarkerOptions(latLng);
            LinearLayout rlContent = (LinearLayout) LinearLayout.inflate(getContext(),
                    R.layout.layout_map_simple_point, null);
            StrokeTextView tv = rlContent.findViewById(R.id.tv_map_simple_point_text);
            rlContent.findViewById(R.id.iv_map_simple_point_right_icon)
                    .setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            rlContent.findViewById(R.id.iv_map_simple_point_left_icon)
                    .setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            tv.setText(title);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(rlContent);
            markerOptions.icon(bitmapDescriptor);
            markerOptions.zIndex(MARK_LEVEL_BLUE_POINT);
            Marker m = getMap().addMarker(markerOptions);
            if (position == 1) {
                // The anchor sits half a pointer width in from the right edge for position 1, and
                // from the left edge otherwise. Example: pointer 20 px, marker 200 px wide gives u
                // = 1 - 10/200 = 0.95, or 0.05.
                m.setAnchor(1 - (pointerSize / 2f) / m.getWidth(getContext()), 0.5f);
            } else {
                m.setAnchor((pointerSize / 2f) / m.getWidth(getContext()), 0.5f);
            }
            mBluePointMarkers.add(m);
            double distance = distanceBetween(current, latLng);
            boolean isMoved = mHasMove;
            // A point exactly at the centre (distance 0) is never chosen; a later point replaces
            // the current choice only if it is strictly closer.
            if (distance > 0 && distance <= 20 && (minDistance < 0 || distance < minDistance )) {
                moreClose = TppPoiEntity;
                minDistance = distance;
            }
            ReportUtil.report("c_show_business_15", "name", TppPoiEntity.title,
                    "SW", String.valueOf(TppPoiEntity.location.lat),
                    "LV", String.valueOf(TppPoiEntity.location.lng));
        }
        if (moreClose != null) {
            if (mOnLatLngChangeListener != null) {
                mOnLatLngChangeListener.onTppSelected(moreClose);
            }
            // The flag is set before the animation, so the camera move to the chosen point sends
            // no onLatLngChanging or onLatLngChangeFinished; only onTppSelected reports it.
            setIgnoreOnce(true);
            CameraPosition cameraPosition = getMap().getCameraPosition();
            cameraPosition.target = moreClose.location.toLatLng();
            getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        // Reads the zoom now, and not after the animation; this is safe because the animation
        // keeps the current zoom.
        final float zoom = getMap().getCameraPosition().zoom;
        setBluePointsAvoid(zoom);
    }

    /**
     * The stroke uses the fill colour at one tenth of its alpha, with integer division: alpha 200
     * gives 20, and alpha 9 gives 0.
     */
    public Circle addCircle(LatLng center, int color, float radius) {
        int strokeColor = Color.argb(Color.alpha(color) / 10, Color.red(color), Color.green(color),
                Color.blue(color));
        CircleOptions options = new CircleOptions()
                .center(center)
                .radius(radius)
                .strokeColor(strokeColor)
                .strokeWidth(getResources().getDimension(R.dimen.shared_car_fader_stroke_width))
                .fillColor(color);
        return getMap().addCircle(options);
    }

    /**
     * Returns metres along the sphere: asin(chord/2) times the diameter equals 2R·asin(chord/2).
     * Example: (0°,0°) to (0°,90°) gives a chord of √2 and asin(√2/2) = π/4, so about 1.0008e7 m;
     * identical points give 0.
     */
    public static double distanceBetween(LatLng point1, LatLng point2) {
        double lon1 = (Math.PI/180)*point1.longitude;
        double lat1 = (Math.PI/180)*point1.latitude;
        double lon2 = (Math.PI/180)*point2.longitude;
        double lat2 = (Math.PI/180)*point2.latitude;

        // 球面两点间距离：d=2*asin(弦长/2)*R，弦长由单位球上两点直角坐标之差求得
        double sn1 = Math.cos(lat1)*Math.cos(lon1)-Math.cos(lat2)*Math.cos(lon2);
        double sn2 = Math.cos(lat1)*Math.sin(lon1)-Math.cos(lat2)*Math.sin(lon2);
        double sn3 = Math.sin(lat1)-Math.sin(lat2);

        double sqloat1 = Math.pow(sn1, 2);
        double sqloat2 = Math.pow(sn2, 2);
        double sqloat3 = Math.pow(sn3, 2);
        double sqloat4 = Math.sqrt(sqloat1 + sqloat2 + sqloat3);

        // 1.27420015798544E07 为地球直径（米）
        return Math.asin(sqloat4/2)*1.27420015798544E07;
    }


    /**
     * Carries a position, a display name, a heading in degrees and a status that becomes the
     * driver bubble text.
     */
    public static class InfoPoint {

        public LatLng latLng;
        public String name;
        public float rotation;
        public String status;

        public InfoPoint(LatLng latLng, String name) {
            this.latLng = latLng;
            this.name = name;
            rotation = 0;
        }

        /*
         * @param orderInfo 下单路线信息
         * @param isStartOrEnd 查看始末点
         */
        public InfoPoint(OrderInfoEntity.AddressInfo orderInfo, boolean isStartOrEnd) {
            // The flag picks the start or end coordinates and the matching name from the order.
            latLng = EntityFactory.create(
                    isStartOrEnd ? orderInfo.getStartLatLng() : orderInfo.getEndLatLng());
            name = isStartOrEnd ? orderInfo.startName : orderInfo.endName;
            rotation = 0;
        }

    }

    /**
     * Only the driver marker gets a bubble view, built once and reused with its current snippet;
     * any other marker gets null.
     */
    public class InfoWindowAdapter implements TencentMap.InfoWindowAdapter {

        public InfoHolder mDriver;

        @Override
        public View getInfoWindow(Marker marker) {
            if (marker == null) {
                return null;
            }
            View view = null;
            if (marker.equals(mDriverMarker)) {
                if (mDriver == null) {
                    mDriver = new InfoHolder();
                }
                mDriver.setSnippet(marker.getSnippet());
                view = mDriver.infoView;
            }
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /**
     * Builds a white, centred text view on a bubble background that stays hidden until it is given
     * text.
     */
    public class InfoHolder {
        public TextView infoView;

        public InfoHolder() {
            infoView = new TextView(getContext());
            infoView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            infoView.setGravity(Gravity.CENTER);
            infoView.setTextColor(Color.WHITE);
            infoView.setTextSize(13);
            infoView.setBackgroundResource(R.drawable.bubble_big);
            infoView.setVisibility(View.GONE);
        }

        /**
         * Empty or null text hides the bubble instead of showing an empty background.
         */
        public void setSnippet(String text) {
            if (TextUtils.isEmpty(text)) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setText(text);
                infoView.setVisibility(View.VISIBLE);
            }
        }

    }
}
