/*
 * Shows a trip on a Tencent MapView: a directed route line, start and end markers, and a rotating
 * user-location marker, stacked by fixed z-levels. The constructor reads line width, padding and
 * icon styling from XML attributes, and initMap sets map style, gestures and logo margin. Overlays
 * are created on first use and updated in place afterwards, through references held in public
 * fields. The camera refits to the route each time addPolyLine runs, but centers on the user only
 * the first time a location arrives.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.uilib.utils.UIUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArrangeTimeMap extends MapView {

    /*****************************地图内的点定义**********************************/
    public static final int MARK_LEVEL_POINT_TITLE = 21;                //站点
    /**
     * The route line at 10 draws under the station markers at 21, which draw under the user marker
     * at 30.
     */
    public static final int LINE_LEVEL_DIRECTION = 10;                   //路线
    public static final int MARK_LEVEL_USER = 30;                         //实时位置

    //默认线宽
    public float polylineWidth = UIUtil.dp2px(9);

    //设置padding用的变量
    public float polylinePaddingTop = 0;
    /**
     * Padding values are pixel sizes from getDimension. They are cut to int when the camera is
     * fitted, so the route stays clear of panels drawn over the map.
     */
    public float polylinePaddingLeft = 0;
    public float polylinePaddingRight = 0;
    public float polylinePaddingBottom = 0;

    /**
     * These are passed to setLogoPositionWithMargin in initMap, so they must be set before initMap
     * runs.
     */
    public float logoPaddingTop = 0;
    public float logoPaddingLeft = 0;
    public float logoPaddingRight = 0;
    public float logoPaddingBottom = 0;

    /**
     * Only the user and end icons can be overridden from layout XML; startIconRes always keeps its
     * default unless set in code.
     */
    public int userIconRes = R.drawable.ic_trip_map_user;
    public int endIconRes = R.drawable.ic_trip_map_end;
    public int startIconRes = R.drawable.ic_trip_map_start;

    public Marker mUserMarker = null;
    public Marker mEndMarker = null;
    public Marker mStartMarker = null;
    public Polyline mDirectionPolyLine;
    /**
     * Once cameraPositionInited is true, addUserLocation stops moving the camera. Once endMarkSet
     * is true, addEndMark returns at once; removeEndMark and clear leave both flags unchanged.
     */
    public Boolean cameraPositionInited = false;
    public Boolean endMarkSet = false;

    public ArrangeTimeMap(Context context) {
        this(context, null);
    }

    public ArrangeTimeMap(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ArrangeTimeMap(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Views built in code pass a null attribute set, so the field defaults stay, including the
        // same 9dp line width.
        if (attributeSet != null) { //解析赋值
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ArrangeTimeMap);
            polylineWidth = typedArray.getDimension(R.styleable.ArrangeTimeMap_polylineWidth, UIUtil.dp2px(9));
            polylinePaddingTop = typedArray.getDimension(R.styleable.ArrangeTimeMap_polylinePaddingTop, 0);
            polylinePaddingLeft = typedArray.getDimension(R.styleable.ArrangeTimeMap_polylinePaddingLeft, 0);
            polylinePaddingBottom = typedArray.getDimension(R.styleable.ArrangeTimeMap_polylinePaddingBottom, 0);
            polylinePaddingRight = typedArray.getDimension(R.styleable.ArrangeTimeMap_polylinePaddingRight, 0);

            logoPaddingTop = typedArray.getDimension(R.styleable.ArrangeTimeMap_logoPaddingTop, 0);
            logoPaddingLeft = typedArray.getDimension(R.styleable.ArrangeTimeMap_logoPaddingLeft, 0);
            logoPaddingBottom = typedArray.getDimension(R.styleable.ArrangeTimeMap_logoPaddingBottom, 0);
            logoPaddingRight = typedArray.getDimension(R.styleable.ArrangeTimeMap_logoPaddingRight, 0);

            userIconRes = typedArray.getResourceId(R.styleable.ArrangeTimeMap_userIcon,R.drawable.ic_trip_map_user);
            endIconRes = typedArray.getResourceId(R.styleable.ArrangeTimeMap_endIcon,R.drawable.ic_trip_map_end);

            // The TypedArray is recycled only after every attribute has been read; reading it
            // afterwards is not allowed.
            typedArray.recycle();
        }
    }

    /**
     * 初始化地图
     */
    public void initMap() {
        TencentMap tencentMap = getMap();
        tencentMap.setMapStyle(2);
        tencentMap.setMyLocationEnabled(true);

        //UI控件调整
        UiSettings uiSettings = tencentMap.getUiSettings();
        uiSettings.setScaleViewEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setGestureScaleByMapCenter(true);//手势滑动地图是否以中央作为中心点（缩放级别发生改变的中心点）
        uiSettings.setScrollGesturesEnabled(true);  //是否支持移动手势
        uiSettings.setZoomGesturesEnabled(true);

        // The margins are passed in top, bottom, left, right order, which differs from the left,
        // right, top, bottom order used for the camera padding below.
        uiSettings.setLogoPositionWithMargin(1,
                (int) logoPaddingTop, (int) logoPaddingBottom, (int) logoPaddingLeft, (int) logoPaddingRight);

    }

    /**
     * 初始化地图位置
     */
    private void initCameraPosition(LatLng... markLatLngs) {
        // The flag is set before moving the camera, so only the first location fix fits the view
        // and later fixes leave the user's panning alone.
        if (!cameraPositionInited) {
            cameraPositionInited = true;
            setCameraPosition(markLatLngs);
        }
    }

    /**
     * 移除定位位置从地图上
     */
    private void removeUserLocation() {
        // The marker is removed and its reference cleared, so the next addUserLocation builds a
        // new marker instead of moving the removed one.
        if (mUserMarker != null) {
            mUserMarker.setVisible(false);
            mUserMarker.remove();
            mUserMarker = null;
        }
    }

    /**
     * 设置地图位置（输入多个Mark点缩放显示地图）
     */
    private void setCameraPosition(LatLng... markLatLngs) {
        // With no points there is nothing to fit, so the camera stays where it is.
        if (markLatLngs == null || markLatLngs.length == 0) return;
        ArrayList<LatLng> list = new ArrayList<>();
        Collections.addAll(list, markLatLngs);
        // The zoom level is worked out from the points alone, because no overlays are passed, and
        // the padding is kept clear around them.
        CameraPosition cameraPosition = getMap().calculateZoomToSpanLevel(null, list,
                (int) polylinePaddingLeft, (int) polylinePaddingRight, (int) polylinePaddingTop, (int) polylinePaddingBottom);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));    //移动到指定位置
    }

    /**
     * 设置start和end地图位置
     */
    private void setStartEndZoomWithPadding(List<IOverlay> overlay, List<LatLng> list) {
        CameraPosition cameraPosition = getMap().calculateZoomToSpanLevel(overlay, list,
                (int) polylinePaddingLeft, (int) polylinePaddingRight, (int) polylinePaddingTop, (int) polylinePaddingBottom);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));    //移动到指定位置
    }

    /**
     * 移除面板线路
     */
    public void removePolyLine() {
        // After removal the reference is null, so the next addPolyLine builds a fully styled new
        // line instead of only replacing points.
        if (mDirectionPolyLine != null) {
            mDirectionPolyLine.setVisible(false);
            mDirectionPolyLine.remove();
            mDirectionPolyLine = null;
        }
    }

    /**
     * 追加路线
     *
     * @param points 坐标点
     */
    public void addPolyLine(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // Updating an existing line changes only its points; color, width and arrows keep the
        // values from creation, so later changes to polylineWidth do not reach it.
        if (mDirectionPolyLine != null) {
            mDirectionPolyLine.setPoints(points);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions().addAll(points)
                    .color(0xff4fc480)
                    .width(polylineWidth)
                    .arrow(true)
                    .arrowSpacing(getResources().getDimensionPixelSize(R.dimen.map_arrow_padding))
                    .arrowTexture(BitmapDescriptorFactory.fromAsset("trip_ic_arrange_map_arrow.png"))
                    .zIndex(LINE_LEVEL_DIRECTION);
            mDirectionPolyLine = getMap().addPolyline(polylineOptions);
        }
        // The camera is refitted to the full route on every call, with the polyline padding, so a
        // longer route is always fully in view.
        setStartEndZoomWithPadding(null, points);
    }

    public void addEndMark(LatLng latLng) {
        // The end marker is placed only once per view; later calls with another position are
        // ignored.
        if (endMarkSet) return;
        endMarkSet = true;
        // The icon is drawn from an ImageView through fromView, and anchor 0.5, 0.5 centers the
        // image on the coordinate instead of placing its corner there.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(endIconRes);
        MarkerOptions markerOptions = new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromView(imageView));
        markerOptions.zIndex(MARK_LEVEL_POINT_TITLE);
        markerOptions.anchor(0.5f, 0.5f);
        if (mEndMarker != null) {
            mEndMarker.setMarkerOptions(markerOptions);
        } else {
            mEndMarker = getMap().addMarker(markerOptions);
        }
    }

    public void removeEndMark() {
        if (mEndMarker != null) {
            mEndMarker.remove();
            mEndMarker = null;
        }
    }

    public void addStartMark(LatLng startLatLng) {
        // Unlike the end marker, the start marker has no once-only guard; each call rebuilds the
        // options and moves the existing marker.
        ImageView endMarkImage = new ImageView(getContext());
        endMarkImage.setImageResource(startIconRes);
        MarkerOptions markerOptions = new MarkerOptions(startLatLng).icon(BitmapDescriptorFactory.fromView(endMarkImage));
        markerOptions.zIndex(MARK_LEVEL_POINT_TITLE);
        markerOptions.anchor(0.5f, 0.5f);
        if (mStartMarker != null) {
            mStartMarker.setMarkerOptions(markerOptions);
        } else {
            mStartMarker = getMap().addMarker(markerOptions);
        }
    }

    /**
     * 添加实时位置
     */
    public void addUserLocation(LatLng loc, float rotation) {
        if (mUserMarker != null) {
            // LatLng is compared by reference here, so a new but equal LatLng object still calls
            // setPosition; rotation is compared by float value.
            if (mUserMarker.getPosition() != loc)
                mUserMarker.setPosition(loc);
            if (mUserMarker.getRotation() != rotation)
                mUserMarker.setRotation(rotation);
        } else {
            MarkerOptions markerOptions = new MarkerOptions(loc);
            markerOptions.rotation(rotation);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(userIconRes));
            markerOptions.zIndex(MARK_LEVEL_USER);
            mUserMarker = getMap().addMarker(markerOptions);
        }
        // This runs on every update but moves the camera only on the first call, as
        // cameraPositionInited guards it.
        this.initCameraPosition(loc);
    }

    /**
     * 清除覆盖物引用
     */
    public void clear() {
        // Only the references are dropped; remove() is not called on the overlays. The next add
        // call therefore creates a new overlay, and cameraPositionInited and endMarkSet keep their
        // values.
        mUserMarker = null;
        mDirectionPolyLine = null;
        mStartMarker = null;
        mEndMarker = null;
    }


}
