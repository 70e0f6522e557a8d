/*
 * Shows a ride order on a Tencent map view: the user's position, start and end pins with their
 * name labels, the driver's car with a status bubble, and a planned route line. Each overlay is
 * held in a field, so a repeat add call changes the existing marker or line in place and does not
 * stack a new one. The info-window adapter set up in initMap reads those same fields to decide
 * which bubble a tapped or shown marker gets. clearMap drops every overlay and nulls the fields so
 * the next add call builds fresh ones. Driver data is stored first by addDriver and drawn only
 * when setDriverStatus runs.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.plugin.trip.carservice.map.entity.EntityFactory;
import com.telsalia.ilife.plugin.trip.carservice.map.entity.InfoPoint;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.StrokeTextView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 地图基础类
 */
public class CrgtTencentMap extends MapView implements IBaseMap {
    /**
     * Set to 10 * 1000 = 10000.
     */
    public static final int IGNORE_NOTIFY_DURING = 10 * 1000;
    //默认Zoom，可能需要根据不同地图情况设置
    public static final int DEFAULT_ZOOM = 16;
    /**
     * Marker z-indexes, where a higher value draws on top: title 21 lies above 20, user 30, driver
     * 40 and the start or end pin 50 above all, so a pin is never hidden under a car.
     */
    public static final int MARK_LEVEL_BLUE_POINT = 20;
    public static final int MARK_LEVEL_POINT_TITLE = MARK_LEVEL_BLUE_POINT + 1;
    public static final int MARK_LEVEL_DRIVER = 40;
    public static final int MARK_LEVEL_USER = 30;
    public static final int MARK_LEVEL_POINT_ICON = 50;
    public static final int BLUE_POINT_DISTANCE_MIN = 25;
    public static final int BLUE_POINT_DISTANCE_MAX = 40;
    /**
     * Line z-indexes stay below every marker level; here direction 10 and walking 11 sit over
     * driven 5.
     */
    public static final int LINE_LEVEL_DRIVEN = 5;
    public static final int LINE_LEVEL_DIRECTION = LINE_LEVEL_DRIVEN + 5;
    public static final int LINE_LEVEL_WALKING = LINE_LEVEL_DRIVEN + 6;

    /**
     * 地图用户Marker
     **/
    public Marker mUserMarker = null;
    /**
     * 地图司机Marker
     **/
    public Marker mDriverMarker = null;
    /**
     * 地图起点图标Marker
     **/
    public Marker mStartIconMarker = null;
    /**
     * 地图终点图标Marker
     **/
    public Marker mEndIconMarker = null;
    /**
     * 地图起点Title Marker
     **/
    public Marker mStartTitleMarker = null;
    /**
     * 地图终点 Title Marker
     **/
    public Marker mEndTitleMarker = null;
    /**
     * 地图规划的方向线条
     **/
    public Polyline mDirectionPolyLine;

    /**
     * The last start point built by addStartPoint, kept so the name and position can be read after
     * drawing.
     */
    public InfoPoint mStartPoint = null;

    public InfoPoint mEndPoint = null;

    /**
     * Set by addDriver, given a status by setDriverStatus and read back by getDriverInfo; clearMap
     * does not reset it.
     */
    public InfoPoint mDriverPoint = null;

    public CrgtTencentMap(Context context) {
        super(context);
    }

    public CrgtTencentMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrgtTencentMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CrgtTencentMap(Context context, TencentMapOptions options) {
        super(context, options);
    }

    /**
     * The lifecycle overrides only forward to MapView, and exist so callers can drive the map
     * through IBaseMap.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Forwards to the map view's restart.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isAttachedToWindow() {
        return super.isAttachedToWindow();
    }

    /**
     * These return the view's edges in pixels relative to its parent, as View.getLeft and its
     * siblings do.
     */
    @Override
    public int getMapLeft() {
        return super.getLeft();
    }

    @Override
    public int getMapRight() {
        return super.getRight();
    }

    @Override
    public int getMapTop() {
        return super.getTop();
    }

    @Override
    public int getMapBottom() {
        return super.getBottom();
    }

    /**
     * Call once the view exists, before any marker is added, since it installs the info-window
     * adapter the markers rely on.
     */
    @Override
    public void initMap() {
        TencentMap tencentMap = getMap();
        tencentMap.setMapStyle(2);
        tencentMap.setMyLocationEnabled(true);
        UiSettings mapUiSetting = tencentMap.getUiSettings();
        mapUiSetting.setScaleViewEnabled(false);// 是否显示比例尺
        // Rotation and tilt are off and zoom stays centred on the map centre, so the map stays
        // flat and upright while the user pans and zooms.
        mapUiSetting.setRotateGesturesEnabled(false);
        mapUiSetting.setTiltGesturesEnabled(false);
        mapUiSetting.setGestureScaleByMapCenter(true);
        mapUiSetting.setScrollGesturesEnabled(true);
        mapUiSetting.setZoomGesturesEnabled(true);

        // Logo位置及间距
        mapUiSetting.setLogoPositionWithMargin(4, 0,
                getResources().getDimensionPixelSize(R.dimen.map_padding), 0, 0);
        // Set up last, once the map and its UI settings are ready.
        initInfoWindowAdapter();
    }

    private void initInfoWindowAdapter() {
        // Bubbles are given only to the driver, start pin and end pin markers, matched against the
        // current fields; any other marker gets null and shows no bubble.
        getMap().setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {

            private InfoHolder mDriver;
            private InfoHolder mStart;
            private InfoHolder mEnd;

            @Override
            public View getInfoWindow(Marker marker) {
                if (marker == null) {
                    return null;
                }
                // addPointIcon and addDriverLocation store the marker in its field before they
                // call showInfoWindow, so this equality test already matches.
                if (marker.equals(mDriverMarker)) {
                    // Each holder is made lazily on first use and then reused, so each marker kind
                    // keeps one TextView for its whole life.
                    if (mDriver == null) {
                        mDriver = new InfoHolder();
                    }
                    mDriver.setSnippet(marker.getSnippet());
                    return mDriver.infoView;
                }
                if (marker.equals(mStartIconMarker)) {
                    if (mStart == null) {
                        mStart = new InfoHolder();
                    }
                    mStart.setSnippet(marker.getSnippet());
                    return mStart.infoView;
                }
                if (marker.equals(mEndIconMarker)) {
                    if (mEnd == null) {
                        mEnd = new InfoHolder();
                    }
                    mEnd.setSnippet(marker.getSnippet());
                    return mEnd.infoView;
                }
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Returns null because getInfoWindow supplies the whole bubble view.
                return null;
            }

            class InfoHolder {
                TextView infoView = new TextView(getContext());

                public InfoHolder() {
                    infoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    infoView.setGravity(Gravity.CENTER);
                    infoView.setTextColor(Color.WHITE);
                    infoView.setTextSize(13);
                    infoView.setBackgroundResource(R.drawable.bubble_big);
                    infoView.setVisibility(GONE);
                }

                /**
                 * An empty or null snippet hides the view instead of showing an empty bubble.
                 */
                void setSnippet(String snippet) {
                    if (TextUtils.isEmpty(snippet)) {
                        infoView.setVisibility(GONE);
                    } else {
                        infoView.setText(snippet);
                        infoView.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void moveMap(Location location) {
        // Jumps to the location at DEFAULT_ZOOM 16 with no animation.
        CameraPosition msc = CameraPosition.fromLatLngZoom(location.toLatLng(), DEFAULT_ZOOM);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(msc));
    }

    @Override
    public void addUserLocation(LatLng latLng, float rotation) {
        LatLng oldUserLatLng;
        float oldRotation;
        // An existing user marker is moved and turned in place; only the first call creates it,
        // using the user icon at z-index 30.
        if (mUserMarker != null) {
            oldUserLatLng = mUserMarker.getPosition();
            if (oldUserLatLng != latLng) {
                mUserMarker.setPosition(latLng);
            }

            oldRotation = mUserMarker.getRotation();
            if (oldRotation != rotation) {
                mUserMarker.setRotation(rotation);
            }
        } else {
            //添加用户Marker
            final MarkerOptions markerOptions = new MarkerOptions(latLng);
            markerOptions.rotation(rotation);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location));
            markerOptions.zIndex(MARK_LEVEL_USER);
            mUserMarker = getMap().addMarker(markerOptions);
        }
    }

    @Override
    public void addStartPoint(OrderInfoEntity.AddressInfo info) {
        // Builds the start point from the address's start coordinates and name, then draws the pin
        // before the label; a repeat call updates both markers.
        mStartPoint = new InfoPoint(EntityFactory.create(info.getStartLatLng()), info.startName);
        addPointIcon(mStartPoint, true);
        addPointTitle(mStartPoint, true);
    }

    @Override
    public void addEndPoint(OrderInfoEntity.AddressInfo info) {
        mEndPoint = new InfoPoint(EntityFactory.create(info.getEndLatLng()), info.endName);
        addPointIcon(mEndPoint, false);
        addPointTitle(mEndPoint, false);
    }

    @Override
    public void addPointTitle(InfoPoint point, boolean isStart) {
        // The label is made from an inflated layout that is turned into a bitmap icon, so a later
        // change to the view does not reach the marker.
        LinearLayout pointView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.layout_map_point_title, null);
        View iconView = pointView.findViewById(R.id.iv_point_icon);
        StrokeTextView tvPoint = (StrokeTextView) pointView.findViewById(R.id.tv_point_text);
        tvPoint.setText(point.getName());

        final MarkerOptions markerOptions = new MarkerOptions(point.getLatLng());
        markerOptions.icon(BitmapDescriptorFactory.fromView(pointView));
        markerOptions.zIndex(MARK_LEVEL_POINT_TITLE);
        // The anchor's x is half the icon's width as a fraction of the whole label, so the icon
        // centre sits on the point; for example a 40 px icon in a 200 px label gives 20 / 200 =
        // 0.1.
        markerOptions.anchor(iconView.getWidth() / 2f / pointView.getWidth(), 0.5f);
        if (isStart) {
            if (mStartTitleMarker != null) {
                mStartTitleMarker.setMarkerOptions(markerOptions);
            } else {
                mStartTitleMarker = getMap().addMarker(markerOptions);
            }
        } else if (mEndTitleMarker != null) {
            mEndTitleMarker.setMarkerOptions(markerOptions);
        } else {
            mEndTitleMarker = getMap().addMarker(markerOptions);
        }
    }

    @Override
    public void addPointIcon(InfoPoint point, boolean isStart) {
        // Anchored at the bottom centre (0.5, 1.0) so the pin's tip marks the coordinate.
        final MarkerOptions markerOptions = new MarkerOptions(point.getLatLng());
        markerOptions.icon(BitmapDescriptorFactory.fromResource(isStart ? R.drawable.icon_map_start : R.drawable.icon_map_end));
        markerOptions.zIndex(MARK_LEVEL_POINT_ICON);
        markerOptions.anchor(0.5f, 1.0f);
        // The point's status becomes the snippet that the adapter shows in the bubble.
        markerOptions.snippet(point.getStatus());
        if (isStart) {
            if (mStartIconMarker != null) {
                mStartIconMarker.setMarkerOptions(markerOptions);
            } else {
                mStartIconMarker = getMap().addMarker(markerOptions);
            }
            // A non-empty snippet shows the bubble and an empty one hides it; refreshInfoWindow
            // then redraws it, because the holder view is reused and would otherwise keep the old
            // text.
            if (!TextUtils.isEmpty(markerOptions.getSnippet())) {
                mStartIconMarker.showInfoWindow();
            } else {
                mStartIconMarker.hideInfoWindow();
            }
            mStartIconMarker.refreshInfoWindow();
        } else {
            if (mEndIconMarker != null) {
                mEndIconMarker.setMarkerOptions(markerOptions);
            } else {
                mEndIconMarker = getMap().addMarker(markerOptions);
            }
            if (!TextUtils.isEmpty(markerOptions.getSnippet())) {
                mEndIconMarker.showInfoWindow();
            } else {
                mEndIconMarker.hideInfoWindow();
            }
            mEndIconMarker.refreshInfoWindow();
        }
    }

    @Override
    public void addDriverLocation(InfoPoint point) {
        // Centre-anchored and rotated by the point's heading, so the car turns about its middle.
        final MarkerOptions markerOptions = new MarkerOptions(point.getLatLng());
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_driver));
        markerOptions.zIndex(MARK_LEVEL_DRIVER);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.rotation(point.getRotation());
        markerOptions.snippet(point.getStatus());
        if (mDriverMarker != null) {
            mDriverMarker.setMarkerOptions(markerOptions);
        } else {
            mDriverMarker = getMap().addMarker(markerOptions);
        }
        // The bubble is shown only when there is a status; an empty status leaves the bubble as it
        // was.
        if (!TextUtils.isEmpty(markerOptions.getSnippet())) {
            mDriverMarker.showInfoWindow();
            mDriverMarker.refreshInfoWindow();
        }
    }

    @Override
    public void addDirectionPolyLine(List<LatLng> list) {
        // A null list leaves any existing line alone; a line that already exists gets only its
        // points replaced and keeps its colour, width and z-index.
        if (list == null) {
            return;
        }
        if (mDirectionPolyLine != null) {
            mDirectionPolyLine.setPoints(list);
        } else {
            PolylineOptions options = new PolylineOptions();
            options.addAll(list);
            options.color(0xff2a70fe);
            options.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
            options.zIndex(LINE_LEVEL_DIRECTION);
            mDirectionPolyLine = getMap().addPolyline(options);
        }
    }

    @Override
    public void addDriver(DriverLocation location) {
        // Only stores the position and heading, with no status, and draws nothing; setDriverStatus
        // does the drawing.
        mDriverPoint = new InfoPoint(location.toLatLng(), null);
        mDriverPoint.setRotation((float) location.direction);
    }

    @Override
    public void setDriverStatus(String status) {
        // Does nothing until addDriver has been called; after that, each call redraws the car with
        // the new status text.
        if (mDriverPoint == null) {
            return;
        }
        mDriverPoint.setStatus(status);
        addDriverLocation(mDriverPoint);
    }

    @Override
    public void addBluePoints() {
    }

    @Override
    public void setDriverStartZoomWithPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (mDriverMarker != null) {
            builder.include(getMap().getBounderPoints(mDriverMarker));
        }
        if (mStartIconMarker != null) {
            builder.include(getMap().getBounderPoints(mStartIconMarker));
        }
        if (mStartTitleMarker != null) {
            builder.include(getMap().getBounderPoints(mStartTitleMarker));
        }
        if (mUserMarker != null) {
            builder.include(getMap().getBounderPoints(mUserMarker));
        }
       // The camera is worked out from the driver, start pin, start label and user markers, inset
       // by the given padding in pixels, and then set without animation.
       List<IOverlay> addOverlays = new ArrayList<IOverlay>();
       addOverlays.add(mDriverMarker);
        addOverlays.add(mStartIconMarker);
        addOverlays.add(mStartTitleMarker);
        addOverlays.add(mUserMarker);
        final CameraPosition cameraSp = getMap().calculateZoomToSpanLevel(addOverlays, null, paddingLeft, paddingTop, paddingRight, paddingBottom);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraSp));
    }

    /**
     * Returns the bearing in degrees from the source to the destination, clockwise from north, and
     * 0 if either point is null.
     */
    @Override
    public double computeAzimuth(LatLng sourceLatLng, LatLng destLatLng) {
        double azimuth = 0;

        if (sourceLatLng == null || destLatLng == null) {
            return azimuth;
        }

        // Coordinates are rounded to hundredths of an arc second, so the exact-zero tests below
        // can pick out the same point and the purely north-south or east-west cases.
        int ns = (int) (sourceLatLng.latitude * (3600 * 100) + 0.5);
        int nd = (int) (destLatLng.latitude * (3600 * 100) + 0.5);
        int we = (int) (sourceLatLng.longitude * (3600 * 100) + 0.5);
        int ed = (int) (destLatLng.longitude * (3600 * 100) + 0.5);
        double NS = nd - ns;
        double WE = ed - we;

        if (NS == 0 && WE == 0)
            return 0;

        // A purely vertical move gives 0 (north) or 180, and a purely horizontal one gives 90 or
        // 270.
        if (WE == 0)
            return NS > 0 ? 0 : 180;
        if (NS == 0)
            return WE > 0 ? 90 : 270;

        double pow = Math.PI / 180;
        double x1 = sourceLatLng.longitude * pow;
        double y1 = sourceLatLng.latitude * pow;

        double x2 = destLatLng.longitude * pow;
        double y2 = destLatLng.latitude * pow;

        // a is the cosine of the central angle between the points; the next steps take that angle
        // and use the sine rule to get the bearing angle from the meridian.
        double a = Math.sin(y2) * Math.sin(y1) + Math.cos(y2) * Math.cos(y1) * Math.cos(x2 - x1);
        //用反三角函数求弧度
        azimuth = Math.acos(a);
        //将弧度转换为角度
        azimuth = Math.asin(Math.cos(y2) * Math.sin(x2 - x1) / Math.sin(azimuth)) / pow;

        // asin gives only -90 to 90, so the quadrant is set by the signs. From (0,0) to (1,1),
        // asin is about 45, returned as is; for (1,-1) it is about -45, returned as -45 + 360 =
        // 315. With a southward move, 45 gives 180 - 45 = 135 and -45 gives 225.
        if (NS > 0) {
            return WE > 0 ? azimuth : azimuth + 360;
        } else {
            return 180 - azimuth;
        }
    }

    /**
     * Nulling the field makes the next addDriverLocation create a new marker and keeps the adapter
     * from matching the removed one.
     */
    public void removeDriverMark() {
        if (mDriverMarker != null) {
            mDriverMarker.setVisible(false);
            mDriverMarker.remove();
            mDriverMarker = null;
        }
    }

    public void removeUserMark() {
        if (mUserMarker != null) {
            mUserMarker.setVisible(false);
            mUserMarker.remove();
            mUserMarker = null;
        }
    }

    @Override
    public void clearMap() {
        // The fields must be nulled because clear removes the overlays; without that, later adds
        // would update markers that are gone. Stored points such as mDriverPoint are kept.
        getMap().clear();

        mUserMarker = null;
        mDriverMarker = null;

        mStartIconMarker = null;
        mEndIconMarker = null;

        mStartTitleMarker = null;
        mEndTitleMarker = null;

        mDirectionPolyLine = null;
    }

    @Override
    public DriverLocation getDriverInfo(){
        // Returns null until addDriver has stored a position; otherwise each call returns a new
        // DriverLocation built from the stored point.
        if(mDriverPoint == null || mDriverPoint.getLatLng() == null){
            return null;
        }

        return new DriverLocation(mDriverPoint.getLatLng().latitude, mDriverPoint.getLatLng().longitude, mDriverPoint.getRotation());
    }


}
