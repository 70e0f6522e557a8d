/*
 * Draws a ride estimate on the map as a curved route line between pickup and drop-off, with a
 * bubble marker at each end that is later filled in by asynchronous results. setEstimateLine
 * drives the flow. It draws the curve, places both markers without text, and installs a click
 * handler that opens address selection. It then asks MapModel for the driving distance and
 * duration to fill the end bubble, and CarBusinessApi for the nearby-car wait to fill the start
 * bubble. The polyline, the two markers and the sampled points are shared state: addPointIcon
 * updates them, while removeEstimateLine and clearMap tear them down. After an address is chosen,
 * getEstimateInfo reads mClickAddrType, set by jumpAddress, to decide which end of the entity to
 * overwrite.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.map;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.NearByCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.NearByCarRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressParamsEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressSelectConfigEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimateInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SimpleDistanceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.MapModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tmmp.plugin.carservice.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaxiStateMapView extends TaxiMapView {
    /**
     * Z-order values: the curve sits at 19 and the markers at 50, so the bubbles always draw above
     * the line.
     */
    public static final int LINE_LEVEL_CURVE = 19;
    public static final int MARK_LEVEL_POINT_ICON = 50;

    public MapModel mapModel;
    public IJumpAddressSelect mIJumpAddressSelect;
    /**
     * Starts at -1, meaning no marker has been tapped. jumpAddress sets it to 1 for the start and
     * 0 for the end. While it is -1, getEstimateInfo returns the entity unchanged.
     */
    public int mClickAddrType = -1;

    public Marker mStartIconMarker = null;
    public Marker mEndIconMarker = null;
    /**
     * Kept as fields so the click listener and both network callbacks render the same two points
     * that setEstimateLine built.
     */
    public InfoPoint startPoint;
    public InfoPoint endPoint;

    public Polyline mCurvePolyLine;
    /**
     * The sampled curve points. startDrawLine compares its first and last entries with the new
     * endpoints to avoid redrawing an identical line.
     */
    public List<LatLng> latLngs = new ArrayList<>();

    public TaxiStateMapView(Context context) {
        super(context);
        initModel();
    }

    public TaxiStateMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initModel();
    }

    public TaxiStateMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initModel();
    }

    @Override
    public void onLatLngChangeFinished(Location location) {
        super.onLatLngChangeFinished(location);
    }

    /**
     * Every constructor calls this, so mapModel exists before setEstimateLine uses it.
     */
    private void initModel() {
        mapModel = new MapModel();
    }

    @Override
    public void clearMap() {
        super.clearMap();
        latLngs.clear();
        // The references are dropped without calling remove, so the next startDrawLine and
        // addPointIcon create new overlays instead of updating the old objects.
        mCurvePolyLine = null;
        mStartIconMarker = null;
        mEndIconMarker = null;
    }

    public void removeEstimateLine() {
        // Clearing the points also defeats the same-endpoint check in startDrawLine, so the next
        // call always rebuilds the curve.
        latLngs.clear();
        if (mCurvePolyLine != null) {
            mCurvePolyLine.setVisible(false);
            mCurvePolyLine.remove();
            mCurvePolyLine = null;
        }
        if (mStartIconMarker != null) {
            mStartIconMarker.setVisible(false);
            mStartIconMarker.remove();
            // Nulling each marker makes addPointIcon add a new marker rather than call
            // setMarkerOptions on a removed one.
            mStartIconMarker = null;
        }
        if (mEndIconMarker != null) {
            mEndIconMarker.setVisible(false);
            mEndIconMarker.remove();
            mEndIconMarker = null;
        }
    }

    /**
     * A null entity is ignored. Both markers are first drawn with no text, and the two callbacks
     * below redraw them in place once their data arrives, in whichever order they return.
     */
    public void setEstimateLine(final EstimateInfoEntity entity) {
        if (entity == null) {
            return;
        }
        Location originPoint = Location.fromLatLng(entity.start);
        Location destPoint = Location.fromLatLng(entity.end);
        startDrawLine(originPoint, destPoint);
        removeTitleMark();

        startPoint = new InfoPoint(entity, true);
        endPoint = new InfoPoint(entity, false);
        addPointIcon(startPoint, null);
        addPointIcon(endPoint, null);
        getMap().setOnMarkerClickListener(marker -> {
            // A second tap within 1000 ms returns false, leaving the tap to the map's default
            // marker handling.
            if (ShieldUtils.isFastExecuteWithCustomTime(1000L)) {
                // ignore repeated clicks within a short interval
                return false;
            }
            // The tapped marker is compared by identity with the current start and end markers;
            // any other marker falls through to false.
            if (mStartIconMarker == marker) {
                jumpAddress(startPoint);
                return true;
            } else if (mEndIconMarker == marker) {
                jumpAddress(endPoint);
                return true;
            }
            return false;
        });

        mapModel.distanceDriving(originPoint, destPoint, new QueryModel.CallBack<SimpleDistanceEntity>() {
            @Override
            public void onSuccess(SimpleDistanceEntity result) {
                // The result can arrive after the map is gone, so nothing is drawn in that case.
                if (getMap() == null) {
                    return;
                }
                // Type 1 shows the arrival clock time; every other type shows the total distance.
                Spannable span = getEndPointSpan(entity.type == 1, result);
                addPointIcon(endPoint, span);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });

        NearByCarRequest request = new NearByCarRequest();
        request.setLat(originPoint.lat);
        request.setLng(originPoint.lng);
        request.setCityCode(entity.cityCode);
        CarBusinessApi.queryNearByCar(request, new ApiRequestCallback<NearByCarResponse>() {
            @Override
            public void fail(int code, String msg) {
                CRGTLog.e("TaxiStateMapView", "setEstimateLine code: " + code + " ; msg: " + msg);
            }

            @Override
            public void success(NearByCarResponse response) {
                if (response != null && response.getDuring() > 0) {
                    long minute = response.getDuring();
                    if (minute < 1) {
                        minute = 1;
                    }

                    // Only short waits are shown. A duration of 4 gives "4\n分钟" on the start
                    // bubble, while a duration of 9 leaves that bubble without a time line.
                    if (minute <= 6) {
                        Spannable span = getEstimateTimeSpan(minute);
                        addPointIcon(startPoint, span);
                    }
                }
            }
        });
    }

    /**
     * Moves the camera so the curve and both markers fit inside the given pixel padding. It
     * assumes all three overlays were created by setEstimateLine.
     */
    public void setStartEndZoomWithPadding2(int left, int top, int right, int bottom) {
        List<IOverlay> list = new ArrayList<>();
        list.add(mCurvePolyLine);
        list.add(mStartIconMarker);
        list.add(mEndIconMarker);
        CameraPosition cameraPosition = getMap().calculateZoomToSpanLevel(list, null, left, top, right, bottom);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    public void startDrawLine(@NonNull Location originPoint, @NonNull Location destPoint) {
        // Endpoints are compared through their LatLng string forms. If both match the existing
        // curve, nothing is redrawn.
        if (latLngs != null && latLngs.size() >= 2) {
            if (TextUtils.equals(latLngs.get(0).toString(), originPoint.toLatLng().toString())
                    && TextUtils.equals(latLngs.get(latLngs.size() - 1).toString(), destPoint.toLatLng().toString())) {
                return;
            }
        }
        if (latLngs != null) {
            // Removes the old line together with both markers, which is why setEstimateLine adds
            // the markers again after calling this.
            removeEstimateLine();
        }

        // Always 31 points along a quadratic curve; see getCurveByTwoPoints.
        latLngs = getCurveByTwoPoints(originPoint, destPoint);
        if (mCurvePolyLine != null) {
            mCurvePolyLine.setPoints(latLngs);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(latLngs);
            polylineOptions.color(getResources().getColor(R.color.c_FF266EFF));
            polylineOptions.width(getResources().getDimensionPixelOffset(R.dimen.map_polyline_curve_width));
            polylineOptions.zIndex(LINE_LEVEL_CURVE);
            mCurvePolyLine = getMap().addPolyline(polylineOptions);
        }
    }

    /**
     * Builds two-line bubble text. In real-time mode it adds the driving duration in seconds plus
     * one extra minute to the current time. For example, 600 s at 10:00 gives "10:11" above
     * "预计到达". Otherwise it shows the distance in metres: 850 becomes "850m", and 2345 is divided
     * by 1000 and formatted with one decimal as "2.3km", each above "全程".
     */
    private Spannable getEndPointSpan(boolean isRealTime, SimpleDistanceEntity distance) {
        String text = null;
        if (isRealTime) {
            long endedTime = System.currentTimeMillis() + (long) (distance.duration * 1000.0F) + 60 * 1000L;
            text = new SimpleDateFormat("HH:mm\n预计到达", Locale.CHINA).format(new Date(endedTime));
        } else {
            String pattern = "#m" + "\n全程";
            float value = distance.distance;
            if (value >= 1000) {
                pattern = "#.#km" + "\n全程";
                value = value / 1000;
            }
            DecimalFormat decimalFormat = new DecimalFormat(pattern);//format 返回的是字符串
            text = decimalFormat.format(value);
        }

        int size_num = getResources().getDimensionPixelSize(R.dimen.taxi_addr_info_time_size_num);
        int size_text = getResources().getDimensionPixelSize(R.dimen.taxi_addr_info_time_size_text);
        Spannable span = new SpannableString(text);
        // Both text forms contain a newline, so indexOf never returns -1 here. The whole text is
        // bold, the part before the newline uses the larger number size, and the rest uses the
        // label size.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size_num), 0, text.indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size_text), text.indexOf("\n"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Same two-line styling as getEndPointSpan, using the wait in minutes followed by a "分钟"
     * label.
     */
    private Spannable getEstimateTimeSpan(long minute) {
        String text = minute + "\n分钟";
        int size_num = getResources().getDimensionPixelSize(R.dimen.taxi_addr_info_time_size_num);
        int size_text = getResources().getDimensionPixelSize(R.dimen.taxi_addr_info_time_size_text);
        Spannable span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size_num), 0, text.indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size_text), text.indexOf("\n"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void jumpAddress(@NonNull InfoPoint entity) {
        // Records which end was tapped so getEstimateInfo can later apply the chosen address to
        // the right fields.
        mClickAddrType = entity.isStart ? 1 : 0;
        AddressSelectConfigEntity config = new AddressSelectConfigEntity();
        config.ability = 50;
        // The start and end points differ only in focus_index (1 or 2), policy (10 or 11),
        // placeholder and addr_ability (23 or 31). Exactly one address is passed, prefilled with
        // the tapped point.
        config.focus_index = entity.isStart ? 1 : 2;
        config.addresses = new ArrayList<>();
        AddressParamsEntity params = new AddressParamsEntity();
        params.policy = entity.isStart ? 10 : 11;
        params.latitude = entity.latLng.latitude;
        params.longitude = entity.latLng.longitude;
        params.citycode = entity.citycode;
        params.city = "";
        params.title = entity.name;
        params.address = entity.address;
        params.placeholder = getResources().getString(entity.isStart ? R.string.hint_start_point : R.string.hint_end_point);
        params.addr_ability = entity.isStart ? 23 : 31;
        config.addresses.add(params);
        if (mIJumpAddressSelect != null) {
            mIJumpAddressSelect.jumpAddressSelectActivity(config, true);
        }
        // The report is sent even when no listener is set, with the policy value as its type.
        ReportUtil.report("s_status_travel_1", "operation_type", "0", "type", String.valueOf(params.policy));
    }

    /**
     * Inflates a new bubble layout on every call and turns it into the marker bitmap. An existing
     * marker gets the new options; otherwise a marker is added. If the map is null, the marker
     * stays null and nothing is shown.
     */
    public void addPointIcon(@NonNull InfoPoint entity, Spannable spannable) {
        LinearLayout view = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.layout_addr_win, null);
        TextView tvTime = view.findViewById(R.id.tv_addr_info_time);
        View divider = view.findViewById(R.id.view_addr_info_divider);
        TextView tvTitle = view.findViewById(R.id.tv_addr_info_title);
        View ivClick = view.findViewById(R.id.iv_addr_info_click);
        ImageView ivIcon = view.findViewById(R.id.iv_addr_win_icon);

        // A null span hides both the time line and its divider, which is the state setEstimateLine
        // draws before any async result arrives.
        if (spannable != null) {
            tvTime.setText(spannable);
            tvTime.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        tvTitle.setText(entity.name);
        ivClick.setVisibility(entity.clickable ? View.VISIBLE : View.GONE);
        ivIcon.setImageResource(entity.isStart ? R.drawable.icon_map_start : R.drawable.icon_map_end);

        MarkerOptions options = new MarkerOptions(entity.latLng);
        options.icon(BitmapDescriptorFactory.fromView(view));
        options.zIndex(MARK_LEVEL_POINT_ICON);
        // Anchored at the bottom centre, so the bubble sits above its coordinate instead of
        // covering it.
        options.anchor(0.5f, 1.0f);
        if (entity.isStart) {
            if (mStartIconMarker == null) {
                TencentMap tencentMap = getMap();
                if (tencentMap != null) {
                    mStartIconMarker = tencentMap.addMarker(options);
                }
            } else {
                mStartIconMarker.setMarkerOptions(options);
            }

            if (mStartIconMarker != null) {
                // The flag comes from the trip type through InfoPoint. A marker that is not
                // clickable never reaches the click listener.
                mStartIconMarker.setClickable(entity.clickable);
            }
        } else {
            if (mEndIconMarker == null) {
                TencentMap tencentMap = getMap();
                if (tencentMap != null) {
                    mEndIconMarker = tencentMap.addMarker(options);
                }
            } else {
                mEndIconMarker.setMarkerOptions(options);
            }

            if (mEndIconMarker != null) {
                mEndIconMarker.setClickable(entity.clickable);
            }
        }
    }

    public void setIJumpAddressSelect(IJumpAddressSelect jumpAddressSelect) {
        this.mIJumpAddressSelect = jumpAddressSelect;
    }

    /**
     * Changes the passed entity in place and returns it. Only a start pick updates cityCode; an
     * end pick keeps the existing city.
     */
    public EstimateInfoEntity getEstimateInfo(EstimateInfoEntity entity, AddressParamsEntity params) {
        if (entity == null || params == null) {
            return null;
        }

        if (mClickAddrType == 1) {// start
            entity.cityCode = params.citycode;
            entity.start = new LatLng(params.latitude, params.longitude);
            entity.startName = params.title;
            entity.startAddress = params.address;
        } else if (mClickAddrType == 0) {// end
            entity.end = new LatLng(params.latitude, params.longitude);
            entity.endName = params.title;
            entity.endAddress = params.address;
        }

        return entity;
    }

    /**
     * Returns a quadratic Bezier arc between the two points. The start point is the one with the
     * smaller longitude, or the larger latitude when the longitudes are equal. Example: left (lng
     * 0, lat 0) and right (lng 8, lat 0) give angle 0 and sb 8. The control point is about (4.05,
     * 2.94), so t=0.5 yields about (4.02, 1.47), a bulge toward higher latitude.
     */
    public List<LatLng> getCurveByTwoPoints(Location p1, Location p2) {
        LatLng mid;

        Location left = p2;
        Location right = p1;
        // Orders the endpoints so the arc bends the same way whichever point is the origin.
        if ((p1.lng == p2.lng && p1.lat > p2.lat) || (p1.lng < p2.lng)) {
            left = p1;
            right = p2;
        }

        double sb;
        double angle;

        if (right.lat == left.lat) {
            angle = 0;
            sb = right.lng - left.lng;
        } else if (right.lng == left.lng) {
            // On a vertical segment, left has the larger latitude, so sb is positive and the angle
            // of -PI/2 points toward right.
            sb = left.lat - right.lat;
            angle = -Math.PI / 2;
        } else {
            // Because right.lng is greater than left.lng here, atan stays within (-PI/2, PI/2).
            // Dividing the longitude span by cos(angle) then gives the straight-line length in
            // degree units.
            angle = Math.atan((right.lat - left.lat) / (right.lng - left.lng));
            sb = (right.lng - left.lng) / Math.cos(angle);
        }

        // control point is rotated by PI / 5 from the line between the two points
        double pi234 = angle + Math.PI / 5;

        // The control point sits 5/8 of the segment length from left, along the rotated direction.
        double x0 = left.lng + sb * 5 / 8 * Math.cos(pi234);
        double y0 = left.lat + sb * 5 / 8 * Math.sin(pi234);

        List<LatLng> lls = new ArrayList<>();
        // t runs from 0 to 1 in 30 equal steps, so the list always starts exactly at left and ends
        // exactly at right.
        for (int k = 0; k <= 30; k++) {
            double t = k / 30.0;
            double x = left.lng * (1.0 - t) * (1.0 - t) + 2.0 * x0 * t * (1.0 - t) + right.lng * t * t;
            double y = left.lat * (1 - t) * (1 - t) + 2 * y0 * t * (1 - t) + right.lat * t * t;
            mid = new LatLng(y, x);
            lls.add(mid);
        }

        return lls;
    }

    /**
     * One end of the estimate as a marker needs it. The end point gets an empty citycode.
     * Clickability depends on trip type: the start is locked when the type is 4, and the end is
     * locked when the type is 3.
     */
    public static class InfoPoint {
        public LatLng latLng;
        public boolean clickable;
        public boolean isStart;
        public String name;
        public String address;
        public String citycode;

        public InfoPoint(EstimateInfoEntity entity, boolean isStart) {
            this.isStart = isStart;
            latLng = isStart ? entity.start : entity.end;
            name = isStart ? entity.startName : entity.endName;
            address = isStart ? entity.startAddress : entity.endAddress;
            citycode = isStart ? entity.cityCode : "";
            clickable = isStart ? (entity.type != 4) : (entity.type != 3);
        }
    }

    /**
     * Supplied through setIJumpAddressSelect. jumpAddress always passes true as the second
     * argument.
     */
    public interface IJumpAddressSelect {

        /**
         * 跳转地图地址资源选择页面
         */
        void jumpAddressSelectActivity(AddressSelectConfigEntity entity, boolean isNeedCheckFillInfo);
    }
}
