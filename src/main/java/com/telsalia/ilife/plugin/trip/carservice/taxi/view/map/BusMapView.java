/*
 * Draws a public-transit route plan on a Tencent map: walking, bus and subway polylines, start and
 * end icons, stop and transfer markers built from inflated layouts, and a user location marker.
 * Callers pass MarkInfo lists to the set…Mark methods, which render each MarkInfo's view into a
 * marker icon and keep the MarkInfo in one of the stop lists. updateTransferInfo later changes the
 * shared display state. updateMarker then re-renders those views into the existing markers, so it
 * needs a MarkInfo whose marker was set by one of those setters. Camera helpers frame the route or
 * the user position, and clear() removes every overlay at once.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.telsalia.uilib.utils.UIUtil;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ScreenUtil2;

/**
 * 公交路线规划自定义MapView
 */
public class BusMapView extends MapView {

    /**
     * 步行折线 zIndex
     */
    public static final int LINE_LEVEL_WALKING = 11;

    /**
     * 地铁折线背景 zIndex
     */
    public static final int LINE_LEVEL_RAILWAY = 13;

    /**
     * 地铁镂空折线 zIndex
     */
    public static final int LINE_LEVEL_RAILWAY_FOREGROUND = 14;

    /**
     * 当前定位 zIndex
     */
    public static final int MARK_LEVEL_LOCATION_ICON = 29;

    /**
     * 途径站点 zIndex
     */
    public static final int MARK_LEVEL_VIA_STATION = 31;

    /**
     * 中转站点  - 离开 zIndex
     */
    public static final int MARK_LEVEL_TRANSFER_STATION_DEPARTURE = 33;

    /**
     * 中转站点 - 到达 zIndex
     */
    public static final int MARK_LEVEL_TRANSFER_STATION_ARRIVAL = 32;

    /**
     * 起、终点 zIndex
     */
    public static final int MARK_LEVEL_START_OR_END_ICON = 28;

    /**
     * 地铁站 zIndex
     */
    public static final int MARK_LEVEL_RAIL_WAY_STATION = 34;

    /**
     * 地铁颜色（蓝）
     */
    public static int COLOR_BLUE = 0xFF266EFF;

    /**
     * 地铁虚线Pattern
     */
    public static final int PATTERNS_FOR_RAILWAY = 60;

    /**
     * 用户定位时地图的缩放级别
     */
    public static final int ZOOM_FOR_USER_LOCATION_MARK = 16;

    /**
     * 地铁颜色（白）
     */
    public static int COLOR_WHITE = 0xFFFFFFFF;

    /**
     * 公交路线规划自定义 地图宽高属性
     */
    public MapSizeInfo mMapSizeInfo;

    /**
     * Paddings used when fitting the route into view, built once by getMapSizeInfo from the screen
     * size with each padding one tenth of a screen dimension; the private constructor leaves
     * creation to the enclosing class.
     */
    public static class MapSizeInfo {
        /**
         * 水平方向的上下左右的padding，以计算地图的zoom缩放值
         */
        public int mapPaddingHor;

        /**
         * 垂直方向的上下左右的padding，以计算地图的zoom缩放值
         */
        public int mapPaddingVer;

        /**
         * 地图高度
         */
        public int mapHeight;

        /**
         * 地图宽度
         */
        public int mapWidth;

        /**
         * mark水平方向预留出的padding
         */
        public static final int PADDING_FOR_MARK_HOR = UIUtil.dp2px(60);

        /**
         * mark垂直方向预留出的padding
         */
        public static final int PADDING_FOR_MARK_VER = UIUtil.dp2px(30);

        private MapSizeInfo() {
        }
    }

    /**
     * 自定义Marker Info
     */
    public static class MarkInfo {
        /**
         * 公交标记类型：换乘到达
         */
        public static final int MARK_TYPE_TRANSIT_ARRIVAL = 1;

        /**
         * 公交标记类型：换乘离开
         */
        public static final int MARK_TYPE_TRANSIT_DEPARTURE = 2;

        /**
         * 地铁标记类型：上车
         */
        public static final int MARK_TYPE_RAILWAY_DEPARTURE = 3;

        /**
         * 地铁标记类型：下车
         */
        public static final int MARK_TYPE_RAILWAY_ARRIVAL = 4;

        /**
         * 地铁标记类型：换乘
         */
        public static final int MARK_TYPE_RAILWAY_TRANSFER = 5;

        /**
         * 公交标记类型：换乘
         */
        public static final int MARK_TYPE_TRANSIT_TRANSFER = 6;

        /**
         * 公交线路类型：地铁
         */
        public static final String TRANSIT_TYPE_SUBWAY = "地铁线路";

        /**
         * 标记方向：右侧
         */
        public static final int ORIENTATION_RIGHT = 0;
        /**
         * 标记方向：左侧
         */
        public static final int ORIENTATION_LEFT = 1;
        /**
         * 状态：仅显示地铁
         */
        public static final int STATE_SHOW_RAILWAY = 10;
        /**
         * 状态：显示地铁和公交的简要信息
         */
        public static final int STATE_SHOW_TRANSIT_ROUGHLY = 11;
        /**
         * 状态：显示公交的详细信息
         */
        public static final int STATE_SHOW_TRANSIT_DETAIL = 12;
        /**
         * 状态：显示地铁，以及上车落车以及换乘标记
         */
        public static final int STATE_SHOW_ONLY_ARRIVE_AND_DEPARTURE = 14;


        /**
         * Each MarkInfo describes one stop marker: type and showState choose the layout and icon,
         * view holds the inflated layout, and marker is the map marker rendered from it. context
         * is used to inflate layouts and read strings and colors, so it must be set before any
         * view is generated.
         */
        public Context context;
        /**
         * Marker的类型
         */
        public int type;
        /**
         * Marker的经纬度
         */
        public LatLng latlng;
        /**
         * Marker绑定的view
         */
        public View view;
        /**
         * Maker内部图标的方向
         */
        public int markOrientation = ORIENTATION_RIGHT;
        /**
         * Maker对应的站点名称
         */
        public String stationName;
        /**
         * Maker对应的线路名称
         */
        public String lineName;
        /**
         * 是否为换乘最后一站
         */
        public boolean isLastTransitDeparture;
        /**
         * 公交线路类型
         */
        public String transitType;
        /**
         * 是否为换乘第一站
         */
        public boolean isFirstTransitDeparture;
        /**
         * 当前显示状态
         */
        public int showState = STATE_SHOW_TRANSIT_ROUGHLY;
        /**
         * Marker对应的marker实例
         */
        public Marker marker;

        public MarkInfo(Context context) {
            this.context = context;
        }

        /**
         * Sets the stop icon in the given view and the marker's visibility from type and
         * showState. An arrival stop shows the arrival icon in detail state, or in rough or
         * arrive-and-departure state when it is the last stop, and is hidden otherwise. A
         * departure stop shows the departure icon in detail state, or for the first stop in rough
         * or arrive-and-departure state; other departure stops get the transfer logo only in rough
         * state. Other types are left unchanged.
         */
        private View updateTransitMarker(View view) {
            ImageView imageView = view.findViewById(R.id.iv_bus_point);
            switch (type) {
                case MARK_TYPE_TRANSIT_ARRIVAL:
                    if (showState == STATE_SHOW_TRANSIT_DETAIL ||
                            (showState == STATE_SHOW_TRANSIT_ROUGHLY && isLastTransitDeparture)) {
                        setMarkVisible();
                        imageView.setImageResource(R.drawable.share_car_bus_arrival_stop);
                    } else if (showState == STATE_SHOW_ONLY_ARRIVE_AND_DEPARTURE && isLastTransitDeparture) {
                        setMarkVisible();
                        imageView.setImageResource(R.drawable.share_car_bus_arrival_stop);
                    } else {
                        // Hiding only touches the marker, so the view keeps its last image, and
                        // nothing happens while marker is still null.
                        setMarkGone();
                    }
                    break;
                case MARK_TYPE_TRANSIT_DEPARTURE:
                    if (showState == STATE_SHOW_TRANSIT_DETAIL ||
                            (showState == STATE_SHOW_TRANSIT_ROUGHLY && isFirstTransitDeparture)) {
                        setMarkVisible();
                        imageView.setImageResource(R.drawable.share_car_bus_departure_stop);
                    } else if (showState == STATE_SHOW_TRANSIT_ROUGHLY) {
                        setMarkVisible();
                        imageView.setImageResource(R.drawable.share_car_bus_transfer_logo);
                    } else if (showState == STATE_SHOW_ONLY_ARRIVE_AND_DEPARTURE && isFirstTransitDeparture) {
                        setMarkVisible();
                        imageView.setImageResource(R.drawable.share_car_bus_departure_stop);
                    } else {
                        // Reached in STATE_SHOW_RAILWAY, and in arrive-and-departure state for
                        // every stop but the first, hiding the marker.
                        setMarkGone();
                    }
                    break;
                default:
                    break;
            }
            return view;
        }

        /**
         * 创建新的Marker View
         */
        private View generateView(int markOrientation) {
            // Picks the layout from type. Transit arrival gets the station view with the line name
            // hidden, while transit departure and transfer show it. The three railway types get
            // the railway view, and any other type returns null.
            View view = null;
            switch (type) {
                case MARK_TYPE_TRANSIT_ARRIVAL:
                    view = generateTransitView(true, markOrientation);
                    break;
                case MARK_TYPE_TRANSIT_DEPARTURE:
                case MARK_TYPE_TRANSIT_TRANSFER:
                    view = generateTransitView(false, markOrientation);
                    break;
                case MARK_TYPE_RAILWAY_DEPARTURE:
                case MARK_TYPE_RAILWAY_ARRIVAL:
                case MARK_TYPE_RAILWAY_TRANSFER:
                    view = generateRailWayView();
                    break;
                default:
                    break;
            }
            return view;
        }

        /**
         * 更新已存在的MarkView，不更新icon，仅更新logo图标
         */
        public void updateMarkView() {
            // Only transit arrival and departure stops are refreshed, so a transfer-type marker
            // keeps the image it was built with; nothing happens before a view exists.
            if (type == MARK_TYPE_TRANSIT_ARRIVAL || type == MARK_TYPE_TRANSIT_DEPARTURE) {
                if (view != null) {
                    updateTransitMarker(view);
                }
            }
        }

        /**
         * 创建地铁marker view
         */
        private View generateRailWayView() {
            // Stores the inflated layout in this.view as well as returning it, so later refreshes
            // and updateMarker work on the same view.
            view = LayoutInflater.from(context).inflate(R.layout.share_car_layout_railway_station, null);
            TextView tvName = view.findViewById(R.id.tv_station_name);
            TextView tvLine = view.findViewById(R.id.tv_route_path);
            tvName.getPaint().setFakeBoldText(true);
            tvLine.getPaint().setFakeBoldText(true);
            // The station name is formatted into a type-specific string resource; for any other
            // type the name text stays as inflated, while the line name is still set.
            switch (type) {
                case MarkInfo.MARK_TYPE_RAILWAY_DEPARTURE:
                    tvName.setText(context.getString(R.string.share_car_bus_railway_departure_suffix,
                            stationName));
                    break;
                case MarkInfo.MARK_TYPE_RAILWAY_ARRIVAL:
                    tvName.setText(context.getString(R.string.share_car_bus_railway_arrival_suffix,
                            stationName));
                    break;
                case MarkInfo.MARK_TYPE_RAILWAY_TRANSFER:
                    tvName.setText(context.getString(R.string.share_car_bus_railway_transfer_suffix,
                            stationName));
                    break;
                default:
                    break;
            }
            tvLine.setText(lineName);
            return view;
        }


        /**
         * 创建公交marker view，该样式统一
         *
         * @param left            为true时隐藏线路名称
         * @param markOrientation 当前marker内部图标方向，ORIENTATION_RIGHT为右侧，否则为左侧
         */
        private View generateTransitView(boolean left, int markOrientation) {
            View view = null;
            // Any orientation other than ORIENTATION_RIGHT gives the left-oriented layout.
            if (markOrientation == ORIENTATION_RIGHT) {
                view = LayoutInflater.from(context).inflate(R.layout.share_car_layout_departure_station, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.share_car_layout_left_station, null);
            }
            TextView tvName = view.findViewById(R.id.tv_station_name);
            tvName.getPaint().setFakeBoldText(true);
            tvName.setText(stationName);

            TextView tvLine = view.findViewById(R.id.tv_route_path);
            tvLine.getPaint().setFakeBoldText(true);
            // left is true only for transit arrival stops (see generateView), so those markers
            // show the station name alone.
            if (left) {
                tvLine.setVisibility(View.GONE);
            } else {
                tvLine.setVisibility(View.VISIBLE);
                // Subway lines get a filled blue tag with white text, and all other transit types
                // a white tag with blue border and text; equals is called on the constant, so a
                // null transitType takes the second style.
                if (TRANSIT_TYPE_SUBWAY.equals(transitType)) {
                    tvLine.setBackgroundResource(R.drawable.bg_blue_shape_radius_all);
                    tvLine.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tvLine.setBackgroundResource(R.drawable.bg_white_stroke_blue_shape_all);
                    tvLine.setTextColor(context.getResources().getColor(R.color.C_266EFF));
                }
                tvLine.setText(lineName);
            }
            // Sets the initial icon for the current showState before the view is turned into a
            // marker bitmap.
            updateTransitMarker(view);
            return view;
        }

        /**
         * Both visibility helpers do nothing until marker has been assigned by one of the
         * BusMapView setters.
         */
        private void setMarkGone() {
            if (marker != null) {
                marker.setVisible(false);
            }
        }

        private void setMarkVisible() {
            if (marker != null) {
                marker.setVisible(true);
            }

        }
    }


    /**
     * Context from the constructor, used to inflate the logo point and via-stop layouts and to
     * read colors.
     */
    public Context mContext;

    /**
     * 出发点的标记列表
     */
    public List<MarkInfo> mDepartureStopList = new ArrayList<>();

    /**
     * 到达站的标记列表
     */
    public List<MarkInfo> mArrivalStopList = new ArrayList<>();

    /**
     * 途径站的标记列表
     */
    public List<Marker> mViaStopList = new ArrayList<>();

    /**
     * 地铁出发站点Mark列表(包括上车、换乘)
     */
    public List<MarkInfo> mRailWayDepartureStopList = new ArrayList<>();

    /**
     * 地铁到达站点Mark列表(包括下车、换乘)
     */
    public List<MarkInfo> mRailWayArrivalStopList = new ArrayList<>();

    /**
     * 用户定位点mark
     */
    public Marker mUserMarker = null;

    /**
     * 当前Marker与折线的显示状态
     */
    public int mMarkState;

    /**
     * Both shorter constructors delegate to the three-argument one, so initMap runs for every
     * construction path.
     */
    public BusMapView(Context context) {
        this(context, null);
    }

    public BusMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // initMap runs during construction, so the map style and gesture settings are in place
        // before any overlay is added.
        initMap();
    }


    /**
     * 添加起点或终点图标
     */
    public void addDepartureOrArrivalInfo(LatLng latLng, @DrawableRes int res) {
        // Start and end icons use zIndex 28, which stacks above every polyline level (11 to 14)
        // and below the location, via and station markers (29 to 34).
        addPoint(latLng, res, MARK_LEVEL_START_OR_END_ICON);
    }

    /**
     * 在地图上添加指定层级的图标点
     */
    public void addPoint(LatLng latLng, @DrawableRes int res, int zIndex) {
        // The returned marker is not kept, so this class can later remove it only through clear().
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_car_layout_logo_point, null);
        ImageView image = (ImageView) view.findViewById(R.id.iv_bus_point);
        image.setImageResource(res);
        // add marker to map
        MarkerOptions markerOption = new MarkerOptions(latLng);
        markerOption.zIndex(zIndex);
        // fromView renders the inflated view into a bitmap at this moment, so later changes to the
        // view do not affect the marker.
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        TencentMap map = this.getMap();
        map.addMarker(markerOption);
    }

    /**
     * 设置地铁绘制线路
     */
    public void addRailwayPolyLines(List<LatLng> polyLines) {
        // A null list adds nothing. Otherwise the subway route is drawn twice on the same points:
        // a solid blue line at zIndex 13, then a white dashed line with a blue border at zIndex 14
        // on top, which together give the hollow railway look.
        if (polyLines == null) {
            return;
        }
        PolylineOptions backgroundLineOptions = new PolylineOptions();
        backgroundLineOptions.addAll(polyLines);
        backgroundLineOptions.colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB);
        backgroundLineOptions.color(COLOR_BLUE);
        backgroundLineOptions.lineCap(true);
        backgroundLineOptions.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
        backgroundLineOptions.zIndex(LINE_LEVEL_RAILWAY);
        this.getMap().addPolyline(backgroundLineOptions);

        // The foreground's dash pattern is getPatterns, a one-element list holding
        // PATTERNS_FOR_RAILWAY, and it shares the background's width so only its border and dashes
        // differ.
        PolylineOptions foregroundLineOptions = new PolylineOptions()
                .addAll(polyLines)
                .lineType(2)
                .borderColor(COLOR_BLUE)
                .borderWidth(getResources().getDimensionPixelOffset(R.dimen.map_polyline_border_width))
                .lineCap(true)
                .pattern(getPatterns())
                .colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB)
                .color(COLOR_WHITE)
                .width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width))
                .zIndex(LINE_LEVEL_RAILWAY_FOREGROUND);
        this.getMap().addPolyline(foregroundLineOptions);

    }

    /**
     * 设置公交绘制线路
     */
    public void addTransitPolyLines(List<LatLng> polyLines) {
        if (polyLines == null) {
            return;
        }
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.addAll(polyLines);
        lineOptions.colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB);
        lineOptions.color(mContext.getResources().getColor(R.color.C_FF266EFF));
        // Arrow mode draws the arrow texture set below along the line.
        lineOptions.arrow(true);
        lineOptions.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
        lineOptions.lineCap(true);
        lineOptions.arrowTexture(BitmapDescriptorFactory.fromResource(R.drawable.share_car_transit_map_arrow));
        // Bus lines reuse the railway background level 13, so they sit above walking lines (11)
        // and below the hollow railway foreground (14).
        lineOptions.zIndex(LINE_LEVEL_RAILWAY);
        this.getMap().addPolyline(lineOptions);
    }

    /**
     * 设置步行线路
     *
     * @param walkingLine 步行线路坐标集合
     */
    public void addWalkingPoLines(List<LatLng> walkingLine) {
        if (walkingLine == null) {
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(walkingLine);
        polylineOptions.lineType(2);
        polylineOptions.lineCap(true);
        // The walking line is painted with a repeated dot texture instead of a color.
        polylineOptions.colorTexture(
                BitmapDescriptorFactory.fromResource(R.drawable.share_car_bus_walking_dot));
        polylineOptions.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
        // Walking lines have the lowest zIndex, so bus and subway lines drawn over the same points
        // cover them.
        polylineOptions.zIndex(LINE_LEVEL_WALKING);
        this.getMap().addPolyline(polylineOptions);
    }


    /**
     * 添加换乘站点 Mark
     *
     * @param transferStops 换乘站点
     */
    public void setDepartureTransferMark(List<MarkInfo> transferStops) {
        // Clearing drops the old MarkInfo entries from the list but does not remove their markers
        // from the map; transferStops must be non-null.
        this.mDepartureStopList.clear();
        for (int index = 0; index < transferStops.size(); index++) {
            MarkInfo markInfo = transferStops.get(index);
            // Only the first stop is flagged, so in rough state updateTransitMarker shows the
            // departure icon on it and the transfer logo on the rest.
            if (index == 0) {
                markInfo.isFirstTransitDeparture = true;
            }
            MarkerOptions endOption = new MarkerOptions(markInfo.latlng);
            endOption.zIndex(MARK_LEVEL_TRANSFER_STATION_DEPARTURE);
            MarkInfo info = markInfo;
            // generateView runs while markInfo.marker is still unset, so the visibility calls
            // inside it do nothing. The icon image follows showState, but the marker's visibility
            // is first applied by a later updateMarker.
            View view = info.generateView(markInfo.markOrientation);
            info.view = view;
            endOption.icon(BitmapDescriptorFactory.fromView(view));
            // The tag links the map marker back to its MarkInfo.
            endOption.tag(markInfo);
            markInfo.marker = this.getMap().addMarker(endOption);
            mDepartureStopList.add(markInfo);
        }
    }


    /**
     * 添加换乘站点 Mark
     *
     * @param transferStops 换乘站点
     */
    public void setArrivalTransferMark(@NotNull List<MarkInfo> transferStops) {
        this.mArrivalStopList.clear();
        for (int index = 0; index < transferStops.size(); index++) {
            MarkInfo markInfo = transferStops.get(index);
            // Only the last stop is flagged as the final arrival. Example: with three arrival-type
            // stops in rough state, only index 2 keeps a visible arrival icon and the other two
            // are hidden.
            if (index == transferStops.size() - 1) {
                markInfo.isLastTransitDeparture = true;
            }
            MarkerOptions endOption = new MarkerOptions(markInfo.latlng);
            endOption.zIndex(MARK_LEVEL_TRANSFER_STATION_ARRIVAL);
            MarkInfo info = markInfo;
            View view = info.generateView(markInfo.markOrientation);
            info.view = view;
            endOption.icon(BitmapDescriptorFactory.fromView(view));
            endOption.tag(markInfo);
            markInfo.marker = this.getMap().addMarker(endOption);
            // Called after the marker exists, so the hide or show decided by updateTransitMarker
            // now reaches the marker itself.
            markInfo.updateMarkView();
            mArrivalStopList.add(markInfo);
        }
    }

    /**
     * 添加地铁站点 Mark
     *
     * @param mRapidTransitStations 地铁站点
     */
    public void setRailWayMark(List<MarkInfo> mRapidTransitStations) {
        // Fills the same mRailWayDepartureStopList as setRailWayDepartureStopListMark, so calling
        // either replaces the list built by the other. Each entry keeps the type the caller gave
        // it, and generateView picks the layout from that type.
        this.mRailWayDepartureStopList.clear();
        for (int index = 0; index < mRapidTransitStations.size(); index++) {
            MarkInfo mRapidTransitStation = mRapidTransitStations.get(index);
            MarkInfo info = mRapidTransitStation;
            View view = info.generateView(mRapidTransitStation.markOrientation);
            info.view = view;
            MarkerOptions startOption = new MarkerOptions(mRapidTransitStation.latlng);
            startOption.zIndex(MARK_LEVEL_RAIL_WAY_STATION);
            startOption.icon(BitmapDescriptorFactory.fromView(view));
            startOption.tag(mRapidTransitStation);
            mRapidTransitStation.marker = this.getMap().addMarker(startOption);
            mRailWayDepartureStopList.add(mRapidTransitStation);
        }
    }

    /**
     * 设置地铁出发站点
     *
     * @param mRailWayStations 地铁出发及换乘站点
     */
    public void setRailWayDepartureStopListMark(List<MarkInfo> mRailWayStations) {
        this.mRailWayDepartureStopList.clear();
        for (int index = 0; index < mRailWayStations.size(); index++) {
            MarkInfo mRailWayStation = mRailWayStations.get(index);
            // Types are assigned by position: the first station becomes the boarding mark and
            // every later one a transfer mark, overwriting any type the caller set. Example: three
            // stations give departure, transfer, transfer.
            if (index == 0) {
                mRailWayStation.type = MarkInfo.MARK_TYPE_RAILWAY_DEPARTURE;
            } else {
                mRailWayStation.type = MarkInfo.MARK_TYPE_RAILWAY_TRANSFER;
            }
            MarkInfo info = mRailWayStation;
            // generateRailWayView is called directly because the type was just set to a railway
            // one.
            View view = info.generateRailWayView();
            info.view = view;
            MarkerOptions startOption = new MarkerOptions(mRailWayStation.latlng);
            startOption.zIndex(MARK_LEVEL_RAIL_WAY_STATION);
            startOption.icon(BitmapDescriptorFactory.fromView(view));
            startOption.tag(mRailWayStation);
            mRailWayStation.marker = this.getMap().addMarker(startOption);
            mRailWayDepartureStopList.add(mRailWayStation);
        }
    }


    /**
     * 设置地铁到达站点
     *
     * @param arrivalStopList 地铁到达站点列表
     */
    public void setRailWayArrivalStopListMark(List<MarkInfo> arrivalStopList) {
        this.mRailWayArrivalStopList.clear();
        // Returns early when CommonUtil reports the list empty, after the old entries have already
        // been cleared.
        if (CommonUtil.isListEmpty(arrivalStopList)) {
            return;
        }
        //列表的最后一项为下车站点
        MarkInfo rapidTransitStation = arrivalStopList.get(arrivalStopList.size() - 1);
        // Only the last station gets a marker, with its type overwritten to arrival. Example: for
        // [A, B, C] only C is drawn, with the arrival suffix on its name.
        rapidTransitStation.type = MarkInfo.MARK_TYPE_RAILWAY_ARRIVAL;
        MarkInfo info = rapidTransitStation;
        View view = info.generateRailWayView();
        info.view = view;
        MarkerOptions endOption = new MarkerOptions(rapidTransitStation.latlng);
        endOption.zIndex(MARK_LEVEL_RAIL_WAY_STATION);
        endOption.icon(BitmapDescriptorFactory.fromView(view));
        endOption.tag(rapidTransitStation);
        rapidTransitStation.marker = getMap().addMarker(endOption);
        this.mRailWayArrivalStopList.add(rapidTransitStation);
    }

    /**
     * 设置途径站点
     *
     * @param viaStations 途径站列表
     */
    public void setViaStations(List<MarkInfo> viaStations) {
        this.mViaStopList.clear();
        // Returns early when CommonUtil reports the list empty, after the old markers have been
        // dropped from the list.
        if (CommonUtil.isListEmpty(viaStations)) {
            return;
        }
        for (MarkInfo viaStation : viaStations) {
            MarkerOptions defaultMarkerOpts = new MarkerOptions(viaStation.latlng);
            defaultMarkerOpts.zIndex(MARK_LEVEL_VIA_STATION);
            // Via stops use the plain station layout with the name only; type, orientation and
            // showState are not consulted.
            View view = generateViaLayout(viaStation.stationName);
            defaultMarkerOpts.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = this.getMap().addMarker(defaultMarkerOpts);
            // Every via marker starts hidden, and updateViaStopList shows or hides them all
            // together; only the Marker is kept, not the MarkInfo.
            marker.setVisible(false);
            mViaStopList.add(marker);
        }
    }

    /**
     * 根据状态更新换乘点Mark
     */
    public void updateTransferInfo(int markerState) {
        // Skips the work when the state is unchanged. mMarkState starts at 0, which matches none
        // of the STATE_ values, so the first call with one of them always updates.
        if (this.mMarkState == markerState) {
            return;
        }
        this.mMarkState = markerState;
        // Only the two transit lists are refreshed; the railway and via lists are not touched by
        // the display state.
        for (MarkInfo transitStopMarkInfo : this.mDepartureStopList) {
            updateMarker(transitStopMarkInfo, markerState);
        }
        for (MarkInfo arrivalStopMarkInfo : this.mArrivalStopList) {
            updateMarker(arrivalStopMarkInfo, markerState);
        }
    }

    /**
     * 根据状态，更新公交站点Mark
     *
     * @param transitStopMarkInfo 待更新的站点
     * @param markerState         显示状态
     */
    public void updateMarker(MarkInfo transitStopMarkInfo, int markerState) {
        // Sets the state, lets updateMarkView redraw the image and visibility, then re-renders the
        // view into the icon, because the marker holds a bitmap taken from the view when it was
        // made. marker must be non-null here.
        transitStopMarkInfo.showState = markerState;
        transitStopMarkInfo.updateMarkView();
        transitStopMarkInfo.marker.setIcon(BitmapDescriptorFactory.fromView(transitStopMarkInfo.view));
    }

    /**
     * 路线规划更新当前位置
     *
     * @param latLng 当前经纬度
     */
    public void updateUserLocation(LatLng latLng, float mapRotation) {
        // The first call creates the location marker at zIndex 29, and later calls move and rotate
        // that same marker; after clear() resets mUserMarker, a new one is created.
        if (mUserMarker != null) {
            if (mUserMarker.getPosition() != latLng) {
                //更新样式
                mUserMarker.setPosition(latLng);
            }
            if (mUserMarker.getRotation() != mapRotation) {
                mUserMarker.setRotation(mapRotation);
            }
        } else {
            MarkerOptions defaultMarkerOpts = new MarkerOptions(latLng);
            // mapRotation is applied as the marker's rotation both on creation and on later
            // updates.
            defaultMarkerOpts.rotation(mapRotation);
            defaultMarkerOpts.icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.share_car_bus_location_icon));
            defaultMarkerOpts.zIndex(MARK_LEVEL_LOCATION_ICON);
            mUserMarker = this.getMap().addMarker(defaultMarkerOpts);
        }
    }

    /**
     * 路线规划更新所有途经站点显示状态
     *
     * @param isVisible 当前设置显示还是隐藏，true为显示
     */
    public void updateViaStopList(boolean isVisible) {
        // Acts on the markers created by setViaStations and does nothing when there are none.
        if (CommonUtil.isListEmpty(this.mViaStopList)) {
            return;
        }
        for (Marker viaStopMarker : this.mViaStopList) {
            viaStopMarker.setVisible(isVisible);
        }
    }

    /**
     * 初始化TencentMap
     */
    public void initMap() {
        TencentMap tencentMap = this.getMap();
        tencentMap.setMapStyle(2); // 设置地图样式
        tencentMap.setMyLocationEnabled(true); // 保证开启定位
        UiSettings mapUISettings = tencentMap.getUiSettings();
        mapUISettings.setScaleViewEnabled(false);// 设置比例尺不可见
        mapUISettings.setRotateGesturesEnabled(false);//禁止地图旋转操作
        mapUISettings.setTiltGesturesEnabled(false);//禁止地图倾斜操作
        mapUISettings.setGestureScaleByMapCenter(true);// 开启以地图中心点为中心缩放
        mapUISettings.setScrollGesturesEnabled(true);// 开启地图拖拽
        mapUISettings.setZoomGesturesEnabled(true);// 开启地图缩放
        mapUISettings.setLogoPositionWithMargin(4,
                0, getResources().getDimensionPixelSize(R.dimen.map_padding), 0, 0);
    }

    /**
     * 设置路线规划图层级，以及路线可见区域根据特征点集合的bounds及底层的padding值共同计算设置
     *
     * @param bottomPadding  底部额外的padding
     * @param polyLinePoints 路线特征点集合
     */
    public void setRouterWithPadding(int bottomPadding, List<LatLng> polyLinePoints) {
        // 设置路线布局
        CameraPosition position = this.getMap().calculateZoomToSpanLevel(
                null,
                polyLinePoints,
                getMapSizeInfo().mapPaddingHor,
                getMapSizeInfo().mapPaddingHor + MapSizeInfo.PADDING_FOR_MARK_HOR,
                getMapSizeInfo().mapPaddingVer,
                getMapSizeInfo().mapPaddingVer + MapSizeInfo.PADDING_FOR_MARK_VER + bottomPadding);
        // 移动地图
        this.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    /**
     * 以用户当前位置为中心，移动地图显示
     */
    public void moveToUserLocation(float ratio, LatLng latLng) {
        // Uses zoom 16, the same value as ZOOM_FOR_USER_LOCATION_MARK.
        final int zoom = 16;
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(latLng, zoom);
        // Sets the camera center to half the width and to ratio of the height before animating, so
        // latLng is placed at that proportion of the view instead of the middle. Example: 0.3 puts
        // it in the upper part.
        this.getMap().setCameraCenterProportion(0.5f, ratio, false);
        // 移动地图
        this.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * 清理地图所有数据
     */
    public void clear() {
        TencentMap map = this.getMap();
        // Only the map overlays are removed. The stop lists, mViaStopList and mMarkState keep
        // their values; mUserMarker is reset so the next updateUserLocation adds a new marker.
        map.clear();
        mUserMarker = null;
    }

    /**
     * 生成经过站点布局
     *
     * @param stationName 站点名称
     * @return 布局view
     */
    private View generateViaLayout(String stationName) {
        // Inflated with a null parent, like the other marker layouts here, because it is only
        // drawn into a bitmap.
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_car_bus_normal_station_layout, null);
        TextView viaNameTV = view.findViewById(R.id.tv_station_name);
        viaNameTV.getPaint().setFakeBoldText(true);
        viaNameTV.setText(stationName);
        return view;
    }

    /**
     * 获取zoom缩放水、竖向padding + 地图宽、高，首次调用时创建
     *
     * @return MapSizeInfo
     */
    private MapSizeInfo getMapSizeInfo() {
        // Created on first use from the screen size, not the view's size, and never recomputed.
        // Example: a 1080 by 2340 screen gives paddings 108 and 234. setRouterWithPadding then
        // adds PADDING_FOR_MARK_HOR to one horizontal side (108 + 180 if dp2px(60) is 180) and
        // PADDING_FOR_MARK_VER plus its bottom padding to one vertical side.
        if (mMapSizeInfo == null) {
            mMapSizeInfo = new MapSizeInfo();
            mMapSizeInfo.mapHeight = ScreenUtil2.getScreenHeight(mContext);
            mMapSizeInfo.mapWidth = ScreenUtil2.screenWidth;
            mMapSizeInfo.mapPaddingHor = mMapSizeInfo.mapWidth / 10;
            mMapSizeInfo.mapPaddingVer = mMapSizeInfo.mapHeight / 10;
        }
        return mMapSizeInfo;
    }

    /**
     * 设置虚线集合
     */
    private List<Integer> getPatterns() {
        // Returns a new one-element list on each call, holding PATTERNS_FOR_RAILWAY, used as the
        // dash pattern of the railway foreground line.
        List<Integer> patterns = new ArrayList<>();
        patterns.add(PATTERNS_FOR_RAILWAY);
        return patterns;
    }

}
