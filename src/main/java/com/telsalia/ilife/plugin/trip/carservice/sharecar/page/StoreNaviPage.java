/*
 * Shows a map route between a start point and an end point, one of which is the store, for either
 * picking up or returning a car. onCreate calls initView, which sets up the map and reads the
 * points, the type and optional store info from the launching intent; the page finishes if the
 * required extras are missing. Each onResume draws the markers, fits the camera and asks the
 * presenter for a route. onDirectionSuccess stores the result in mEntity, which later marker,
 * polyline and navigation calls read to add distance snippets, draw the route and choose driving
 * or walking.
 */
package com.telsalia.ilife.plugin.trip.carservice.sharecar.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.util.NaviMapUtils;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviDirectionEntity;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviPoint;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.StoreInfo;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.mvppresenter.StoreNaviPresenter;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.mvpview.StoreNaviMvpView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tmmp.plugin.carservice.R;

import java.io.Serializable;

import unnamed.EntityJsonHelper;
import unnamed.PhoneUtils;

/**
 * 门店导航
 */
@RouterPath(path = "shareTravel/walkPlan") // also shareTravel/rentalCar/walkPlan (Roster$$ftsharedcar)
public class StoreNaviPage extends MvpBasePage<StoreNaviMvpView, StoreNaviPresenter> implements StoreNaviMvpView {

	/**
	 * With TYPE_TAKE, setMarkers gives the end point the store icon and distance snippet, and the
	 * start point a plain start icon. TYPE_REMAND swaps these roles.
	 */
	public static final int TYPE_TAKE = 1; //自取
	public static final int TYPE_REMAND = 2; //还车

	/**
	 * Markers at z-index 50 are drawn above the route line at 10.
	 */
	public static final int MARK_LEVEL_POINT_ICON = 50;
	public static final int LINE_LEVEL_DIRECTION = 10;

	public MapView mMapView;
	/**
	 * Created on the first addPointIcon call and reused afterwards, so repeated calls from
	 * onResume and onDirectionSuccess update the markers in place instead of adding duplicates.
	 */
	public Marker mStartMarker, mEndMarker;

	public Polyline mDirectionPolyLine;

	public View mInfoCardView;
	public TextView mTitleTextView;
	public TextView mContentTextView;
	public TextView mToNaviTextView;
	public TextView mToTaxiTextView;

	/**
	 * Stays null until onDirectionSuccess. While null, no snippet or polyline is drawn and the
	 * navigation button assumes driving.
	 */
	public NaviDirectionEntity mEntity;

	public NaviPoint mStartPoi;
    public NaviPoint mEndPoi;
    /**
     * Read from a double extra and cast. A value of 0 means the extra is missing, and initData
     * then fails.
     */
    public int mType;
    public StoreInfo mStoreInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_store_navi);
        initView();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the page's own teardown, mirroring the other lifecycle
        // forwards below.
        mMapView.onDestroy();
    }

    /**
     * isTake marks the point as the store, which gets the store icon and, once a route is known, a
     * distance snippet. For example, TYPE_TAKE's start point (isStart true, isTake false) gets
     * icon_map_start.
     */
    private void addPointIcon(NaviPoint poi, boolean isStart, boolean isTake) {
		MarkerOptions markerOptions = new MarkerOptions(new LatLng(poi.latitude, poi.longitude));
		int img = R.drawable.icon_navi_store;
		if (!isTake) {
			img = isStart ? R.drawable.icon_map_start : R.drawable.icon_map_end;
		}
		markerOptions.icon(BitmapDescriptorFactory.fromResource(img));
		markerOptions.zIndex(MARK_LEVEL_POINT_ICON);
		// Bottom-centre anchor puts the pin's tip on the coordinate.
		markerOptions.anchor(0.5f, 1);
		// The distance comes from the route result and is formatted through transKilometer into
		// the chosen string resource.
		if (mEntity != null && isTake) {
			int resId = isStart ? getStartStringResId() : getEndStringResId();
			markerOptions.snippet(getActivity().getString(resId,
					NaviDirectionEntity.transKilometer(mEntity.distance)));
		}

		Marker marker = isStart ? mStartMarker : mEndMarker;
		if (marker != null) {
			marker.setMarkerOptions(markerOptions);
		} else {
			marker = mMapView.getMap().addMarker(markerOptions);
		}
		// refreshInfoWindow makes the adapter rebuild the bubble, so text changed by a later call
		// becomes visible.
		if (!TextUtils.isEmpty(markerOptions.getSnippet())) {
			marker.showInfoWindow();
			marker.refreshInfoWindow();
		}

		if (isStart) {
			mStartMarker = marker;
		} else {
			mEndMarker = marker;
		}
	}

	/**
	 * Used when the store is the start point (the return case). The _km string is picked when
	 * isMoreOneKilo returns true for the route distance.
	 */
	private int getStartStringResId() {
		return NaviDirectionEntity.isMoreOneKilo(mEntity.distance) ?
				R.string.store_navi_store2end_distance_km : R.string.store_navi_store2end_distance;
	}

	/**
	 * Used when the store is the end point (the pickup case), with the same rule for choosing the
	 * _km string.
	 */
	private int getEndStringResId() {
		return NaviDirectionEntity.isMoreOneKilo(mEntity.distance) ?
				R.string.store_navi_start2store_distance_km : R.string.store_navi_start2store_distance;
	}

    /**
     * Returns false to make initView finish the activity. The start and end extras are serialized
     * to JSON and parsed back, converting whatever Serializable arrives into NaviPoint.
     */
    private boolean initData() {
        Intent intent = getActivity().getIntent();
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        try {
            Serializable start = intent.getSerializableExtra("start");
            Serializable end = intent.getSerializableExtra("end");
            mStartPoi = EntityJsonHelper.fromJson(EntityJsonHelper.toJson(start), NaviPoint.class);
            mEndPoi = EntityJsonHelper.fromJson(EntityJsonHelper.toJson(end), NaviPoint.class);

            // getDoubleExtra yields the default 0 when the extra is absent or not a double, and
            // the check below treats 0 as failure.
            mType = (int) intent.getDoubleExtra("type", 0);
        } catch (Exception e) {
            return false;
        }

        if (mStartPoi == null || mEndPoi == null || mType == 0) {
            return false;
        }

        // storeInfo
        try {
            Serializable storeInfo = intent.getSerializableExtra("storeInfo");
            mStoreInfo = EntityJsonHelper.fromJson(EntityJsonHelper.toJson(storeInfo), StoreInfo.class);
        } catch (Exception e) {
        }
        return true;
    }

	private void initMap() {
		TencentMap tencentMap = mMapView.getMap();
		// Rotation and tilt gestures are off and pinch zoom stays centred on the map centre,
		// keeping the fitted route framing stable.
		tencentMap.setMapStyle(2);
		tencentMap.setMyLocationEnabled(true);
		UiSettings uiSettings = tencentMap.getUiSettings();
		uiSettings.setScaleViewEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setGestureScaleByMapCenter(true);

		// One TextView is built lazily and shared by every marker's info window; each call only
		// swaps its text and visibility.
		tencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
			public InfoHolder mStoreMarker;

			@Override
			public View getInfoWindow(Marker marker) {
				if (marker == null) {
					return null;
				}
				if (mStoreMarker == null) {
					mStoreMarker = new InfoHolder();
				}
				mStoreMarker.setSnippet(marker.getSnippet());
				return mStoreMarker.infoView;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}

			// The bubble starts hidden; setSnippet shows it only for a non-empty snippet.
			public class InfoHolder {
				public TextView infoView;

				public InfoHolder() {
					infoView = new TextView(getActivity());
					infoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					infoView.setGravity(Gravity.CENTER);
					infoView.setTextColor(Color.WHITE);
					infoView.setTextSize(13);
					infoView.setBackgroundResource(R.drawable.bubble_big);
					infoView.setVisibility(View.GONE);
				}

				public void setSnippet(String snippet) {
					if (TextUtils.isEmpty(snippet)) {
						infoView.setVisibility(View.GONE);
					} else {
						infoView.setText(snippet);
						infoView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Binds the views and their click handlers before initData, so the handlers rely on mStartPoi
	 * and mEndPoi, which are set only when initData succeeds.
	 */
	private void initView() {
        mMapView = (MapView) findViewById(R.id.mv_store_navi_mapview);
        mInfoCardView = findViewById(R.id.sll_store_navi_info_card);
        mTitleTextView = (TextView) findViewById(R.id.tv_store_navi_title);
        mContentTextView = (TextView) findViewById(R.id.tv_store_navi_content);
        mToNaviTextView = (TextView) findViewById(R.id.tv_store_navi_tonavi);
        mToTaxiTextView = (TextView) findViewById(R.id.tv_store_navi_totaxi);

        mToNaviTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final NaviMapUtils.SimpleLocation origin = new NaviMapUtils.SimpleLocation(String.valueOf(mStartPoi.latitude), String.valueOf(mStartPoi.longitude), mStartPoi.name);
                final NaviMapUtils.SimpleLocation destination = new NaviMapUtils.SimpleLocation(String.valueOf(mEndPoi.latitude), String.valueOf(mEndPoi.longitude), mEndPoi.name);
                // Without a route result, this falls back to driving. The external map gets mode 0
                // for driving and 1 otherwise, with destination passed before origin.
                boolean isDriving = mEntity == null || TextUtils.equals(mEntity.mode, "DRIVING");
                NaviMapUtils.startMap(StoreNaviPage.this, destination, origin, isDriving ? 0 : 1);

                ReportUtil.report("c_click_business_36");
            }
        });

        mToTaxiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands both points to the taxi booking page as PickupAddressEntity parcelables,
                // carrying name, city code and coordinates.
                ParamBuilder builder = new ParamBuilder();
                PickupAddressEntity start = new PickupAddressEntity();
                start.title = mStartPoi.name;
                start.cityCode = mStartPoi.cityCode;
                start.lat = mStartPoi.latitude;
                start.lng = mStartPoi.longitude;
                PickupAddressEntity end = new PickupAddressEntity();
                end.title = mEndPoi.name;
                end.cityCode = mEndPoi.cityCode;
                end.lat = mEndPoi.latitude;
                end.lng = mEndPoi.longitude;
                builder.withParcelable("taxi_quick_origin", start);
                builder.withParcelable("taxi_quick_dest", end);
                CRGTRouter.to(v.getContext(), "netcar/index", builder);
                ReportUtil.report("c_click_business_37");
            }
        });

        findViewById(R.id.iv_store_navi_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setZoom();
            }
        });

        findViewById(R.id.iv_store_navi_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreNaviPage.this.getActivity().finish();
                    }
                });

        initMap();
        // The content line stays hidden until setTextView has formatted the store details.
        mContentTextView.setVisibility(View.GONE);
        if (!initData()) {
            StoreNaviPage.this.getActivity().finish();
        } else {
            setTextView();
            ReportUtil.report("p_open_business_31");
        }
    }

	/**
	 * Any mType other than the two constants draws no markers.
	 */
	private void setMarkers() {
		if (mType == TYPE_TAKE) {
			addPointIcon(mStartPoi, true, false);
			addPointIcon(mEndPoi, false, true);
		} else if (mType == TYPE_REMAND) {
			addPointIcon(mStartPoi, true, true);
			addPointIcon(mEndPoi, false, false);
		}
	}

	/**
	 * The polyline is created on the first route result; later results only replace its points.
	 */
	private void setPolyLine() {
		if (mEntity == null || mEntity.polyline == null) {
			return;
		}

		if (mDirectionPolyLine != null) {
			mDirectionPolyLine.setPoints(mEntity.polyline);
		} else {
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.addAll(mEntity.polyline);
			polylineOptions.color(0xFF2A70FE);
			polylineOptions.lineType(1);
			polylineOptions.width(getActivity().getResources().getDimensionPixelOffset(R.dimen.map_polyline_width));
			polylineOptions.zIndex(LINE_LEVEL_DIRECTION);
			mDirectionPolyLine = mMapView.getMap().addPolyline(polylineOptions);
		}
	}

	private void setTextView() {
		if (mStoreInfo == null) {
			return;
		}
		if (!TextUtils.isEmpty(mStoreInfo.name)) {
			mTitleTextView.setText(mStoreInfo.name);
		}

		// The store content string is formatted with the address, opening hours and phone number.
		String text = getActivity().getString(R.string.store_navi_content, mStoreInfo.address, mStoreInfo.hours, mStoreInfo.tel);
		SpannableStringBuilder spanEntry = new SpannableStringBuilder(text);
		if (!TextUtils.isEmpty(mStoreInfo.tel)) {
			// The span covers the first occurrence of the phone text in the formatted string; for
			// example, tel "12345" found at index 40 gives a span from 40 to 45.
			int start = text.indexOf(mStoreInfo.tel);
			int end = start + mStoreInfo.tel.length();
			spanEntry.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					PhoneUtils.callPhone(getActivity(), mStoreInfo.tel);
				}
			}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Overriding updateDrawState colours the number blue and removes the underline, so it
			// reads as a link without one.
			spanEntry.setSpan(new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(0xFF2A70FE);
					ds.setUnderlineText(false);
				}
			}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// LinkMovementMethod is needed for the ClickableSpan to receive taps.
		mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		mContentTextView.setText(spanEntry);
		mContentTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Fits the camera to both markers' screen bounds and the route points. The left and right
	 * padding is a tenth of the map width. The top padding is a tenth of the gap between the map
	 * top and the card top, and the bottom padding is that value plus the card height, keeping the
	 * route above the card. For example, width 1080, card top 1500, map top 0 and card height 400
	 * give 108, 108, 150 and 550.
	 */
	private void setZoom() {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		if (mStartMarker != null) {
			builder.include(mMapView.getMap().getBounderPoints(mStartMarker));
		}
		if (mEndMarker != null) {
			builder.include(mMapView.getMap().getBounderPoints(mEndMarker));
		}
		if (mDirectionPolyLine != null) {
			builder.include(mDirectionPolyLine.getPoints());
		}

		int phone = (mMapView.getRight() - mMapView.getLeft()) / 10;
		int top = (mInfoCardView.getTop() - mMapView.getTop()) / 10;
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), phone, phone, top,
				top + mInfoCardView.getHeight());
		mMapView.getMap().moveCamera(cameraUpdate);
	}

	@Override
	public void onStart() {
		super.onStart();
		mMapView.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

        mMapView.onResume();
		// Zooms to 16 around the current centre before markers are placed and setZoom refits.
		CameraPosition cameraPosition = mMapView.getMap().getCameraPosition();
		mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, 16));

        // On the first resume, mEntity is still null, so the markers appear without distance
        // snippets.
        setMarkers();
        setZoom();

        // A route is requested on every resume, and the presenter reports back through
        // onDirectionSuccess or onDirectionFailed.
        getPresenter().direction(mStartPoi, mEndPoi);
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		mMapView.onStop();
	}

	///////////////////////////////////////////////////////////////////////////
	// StoreNaviMvpView
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onDirectionSuccess(NaviDirectionEntity entity) {
		// A null result closes the page. An unknown mode also finishes the activity, though the
		// drawing calls below still run.
		if (entity == null) {
			getActivity().finish();
			return;
		}
		mEntity = entity;
		if (TextUtils.equals("DRIVING", entity.mode)) {
			mToNaviTextView.setVisibility(View.VISIBLE);
			mToTaxiTextView.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals("WALKING", entity.mode)) {
			mToNaviTextView.setVisibility(View.VISIBLE);
			mToTaxiTextView.setVisibility(View.GONE);
		} else {
			getActivity().finish();
		}

        // The markers are redrawn now that mEntity is set, which adds the distance snippet to the
        // store marker.
        setMarkers();
        setPolyLine();
        setZoom();
	}

	@Override
	public void onDirectionFailed(int code, String message) {
	}

	@NonNull
	@Override
	public StoreNaviPresenter createPresenter() {
		return new StoreNaviPresenter();
	}
}
