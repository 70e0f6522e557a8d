/*
 * Base fragment for car-service screens that gets the device location and reports it to subclasses
 * through three empty hooks: onCityChange, onLocationChange and onLocationError. startLocation
 * checks the fine-location permission, showing a prompt popup while it asks. startLocation2 then
 * registers a listener with the LocationManager singleton. When a device fix fails, the listener
 * falls back to an IP lookup through LocationWSApi and sends the converted result back through the
 * same success path on the UI thread. Listeners pile up in a list that onDestroy unregisters, and
 * mCurrentInfo keeps the last fix so city changes can be detected.
 */
package com.telsalia.ilife.plugin.trip.carservice.fg.mvp;

import android.Manifest;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.LocationWSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.IPLocationResponseModel;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.framework.lazy.BaseTabFragment;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.PageStatusCtrl;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopWindowUtil;

public abstract class CarBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseTabFragment<V, P> implements View.OnClickListener {


    /**
     * Last delivered location, null until the first success; each new fix is compared with it to
     * decide whether onCityChange fires.
     */
    public LocationInfo mCurrentInfo;
    /**
     * Set true by startLocation2 once a listener is registered, and reset in onDestroy.
     */
    public boolean isStartLocation = false;
    public LocationManager.ILocationListener mLocationListener;
    public List<LocationManager.ILocationListener> mLocationListeners = new ArrayList<>();
    public PageStatusCtrl mPageStatusCtrl;

    public boolean isStartLocation() {
        return isStartLocation;
    }


    @Override
    public boolean onBackPressed() {
        // Never consumes the back press; subclasses may override this to intercept it.
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every listener from the LocationManager singleton so no further fixes call
        // back into this destroyed fragment.
        for (LocationManager.ILocationListener listener : mLocationListeners) {
            LocationManager.getInstance().removeListener(listener);
        }
        mLocationListeners.clear();
        isStartLocation = false;
    }

    public void setPageStatusCtrl(PageStatusCtrl pageStatusCtrl) {
        mPageStatusCtrl = pageStatusCtrl;
    }

    public PopWindowUtil popWindowUtil;

    public LocationWSApi mLocationWSApi;
    public boolean isfirst;

    public void startLocation() {
        startLocation(false, null);
    }

    /**
     * autoStop is passed on to startLocation2 as its iSetAddress argument, and tag is stamped onto
     * every LocationInfo sent to onLocationChange. It returns early when the activity is gone or
     * finishing, because both the popup and the permission request need it.
     */
    public void startLocation(boolean autoStop, String tag) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (CrgtPermissionHelper.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation2(autoStop, tag);
        } else {
            popWindowUtil = new PopWindowUtil(R.layout.activity_location_permission, getActivity(), false, false);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_location_permission, null);
            // The popup shows only while the shared show count is below 2, so counts 0 and 1
            // display it and 2 or more skip it; the permission request below is sent either way.
            if (PopWindowUtil.Companion.getShowCount() < 2) {
                popWindowUtil.show(getActivity().getCurrentFocus(), view);
            }
            // On grant the popup is dismissed and location starts. Denial and error both dismiss
            // it and set the shared denied flag, and no location is started.
            CrgtPermissionHelper.requestPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION, new CrgtPermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    popWindowUtil.getPopupWindow().dismiss();
                    startLocation2(autoStop, tag);
                }

                @Override
                public void onDenied() {
                    popWindowUtil.getPopupWindow().dismiss();
                    PopWindowUtil.Companion.setDenied(true);
                }

                @Override
                public void onError(@NonNull CrgtPermissionHelper.Error errorCode) {
                    popWindowUtil.getPopupWindow().dismiss();
                    PopWindowUtil.Companion.setDenied(true);
                }
            });
        }
    }

    /**
     * The first argument is handed unchanged to LocationManager.startLocation. A single
     * LocationWSApi is created once and reused on later calls.
     */
    public void startLocation2(boolean iSetAddress, String tag) {
        if (mLocationWSApi == null) {
            mLocationWSApi = new LocationWSApi();
        }
        isfirst = true;
        // Each call builds a new listener and overwrites the field. Every listener is also kept in
        // mLocationListeners, so onDestroy removes the earlier ones too.
        mLocationListener = new LocationManager.ILocationListener() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                // Fires on the first fix and whenever the city differs from the previous one;
                // TextUtils.equals counts two nulls as equal. For example, a previous city "A"
                // followed by "A" skips the call, while "B" fires it.
                if (mCurrentInfo == null || !TextUtils.equals(mCurrentInfo.getCity(), locationInfo.getCity())) {
                    Location location = new Location(locationInfo.getLatitude(), locationInfo.getLongitude());
                    onCityChange(locationInfo.getCity(), locationInfo.getCityCode(), location);
                }
                // mCurrentInfo is updated only after the hooks run, so the comparison above always
                // sees the previous fix.
                locationInfo.setTag(tag);
                onLocationChange(locationInfo);
                mCurrentInfo = locationInfo;
            }


            @Override
            public void onPermissionStart() {
                // popWindowUtil stays null when the permission was already granted at
                // startLocation, hence the check.
                if (popWindowUtil != null) {
                    popWindowUtil.getPopupWindow().dismiss();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // 定位失败时改用IP定位
                mLocationWSApi.doIPLocation(new ApiRequestCallback<IPLocationResponseModel>() {
                    @Override
                    public void success(IPLocationResponseModel iPLocationResponseModel) {
                        CRGTLog.e("getIpLocation", "bean:" + iPLocationResponseModel);
                        // An IP result that arrives after the activity is gone is dropped silently
                        // and no hook is called.
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        // Status 0 counts as success, and the converted result goes through
                        // onSuccess, so city-change detection and the tag apply just as for a
                        // device fix. Any other status reports code -3 with a fixed message.
                        if (iPLocationResponseModel.status == 0) {
                            getActivity().runOnUiThread(() -> {
                                LocationInfo locationInfo = convert(iPLocationResponseModel);
                                onSuccess(locationInfo);
                            });
                        } else {
                            getActivity().runOnUiThread(() -> {
                                onLocationError(-3, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
                            });

                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        CRGTLog.e("getIpLocation", "code:" + code + "  msg:" + msg);
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            onLocationError(code, msg);
                        });
                    }
                });
            }
        };
        // The listener is added to the list before locating starts, so onDestroy can remove it
        // even if no fix ever arrives.
        mLocationListeners.add(mLocationListener);
        LocationManager.getInstance().startLocation(getActivity(), iSetAddress, mLocationListener);
        isStartLocation = true;
    }

    public void onCityChange(String city, String cityCode, Location location) {
        // 城市切换回调
    }

    public void onLocationChange(LocationInfo info) {
        // 定位信息改变回调
    }

    public void onLocationError(int code, String msg) {
        // 定位错误回调
    }

    /**
     * Builds a LocationInfo from the IP lookup. The adcode becomes the city code as a string,
     * while address, description and street, which the lookup does not give, are set empty.
     * Direction is 0.0 and time is the current clock. The result, location and ad_info objects
     * must be non-null, or a NullPointerException is thrown.
     */
    public static LocationInfo convert(IPLocationResponseModel iPLocationResponseModel) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setLongitude(iPLocationResponseModel.result.location.lng);
        locationInfo.setLatitude(iPLocationResponseModel.result.location.lat);
        locationInfo.setLongitude(iPLocationResponseModel.result.location.lng);
        locationInfo.setCountry(iPLocationResponseModel.result.ad_info.nation);
        locationInfo.setProvince(iPLocationResponseModel.result.ad_info.province);
        locationInfo.setCity(iPLocationResponseModel.result.ad_info.city);
        locationInfo.setCityCode(String.valueOf(iPLocationResponseModel.result.ad_info.adcode));
        locationInfo.setDistrict(iPLocationResponseModel.result.ad_info.district);
        locationInfo.setAddress("");
        locationInfo.setDescription("");
        locationInfo.setStreet("");
        locationInfo.setTime(System.currentTimeMillis());
        locationInfo.setDirection(0.0);
        return locationInfo;
    }


}
