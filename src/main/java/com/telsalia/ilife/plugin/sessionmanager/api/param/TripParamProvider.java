/*
 * Fills router parameters asked for by a JavaScript call, choosing the work by the call's method
 * name. It can supply the current trip id, the current trip's id plus the city code of its end
 * station, or the device's last known city and coordinates. Values go into the call's RouteParams,
 * and the call is then answered with reply(true). travelid and location reply at once, while
 * currenttravelinfo replies from a service callback after the city lookup. Any other name gets no
 * reply from this class. The current trip is always the first entry of TripManager's sorted list.
 */
package com.telsalia.ilife.plugin.sessionmanager.api.param;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;
import com.telsalia.router.RouterPath;
import com.telsalia.router.autofillparam.IParamProvider;
import com.telsalia.router.autofillparam.MethodPostcard;
import com.telsalia.service.ServiceManager;

import java.util.List;

import unnamed.JsCallContext;
import unnamed.LocationInfo2;
import unnamed.LocationManager2;
import unnamed.RouteParams;

@RouterPath
public class TripParamProvider implements IParamProvider {

    @Override
    public void provideParam(MethodPostcard postcard) {
        final JsCallContext jsCallContext = new JsCallContext(postcard);
        String paramName = jsCallContext.getMethodName();

        if ("travelid".equals(paramName)) {
            // 获取当前行程id
            fillTravelId(jsCallContext);
            // 应答
            jsCallContext.reply(true);

        } else if ("currenttravelinfo".equals(paramName)) {
            // 获取当前行程信息
            fillCurrentTravelInfo(jsCallContext);

        } else if ("location".equals(paramName)) {
            // 获取定位信息
            fillLocation(jsCallContext);
            // 应答
            jsCallContext.reply(true);
        }
    }

    /**
     * 填充定位信息 城市、经纬度
     */
    private void fillLocation(JsCallContext jsCallContext) {
        final RouteParams routeParams = jsCallContext.getParams();
        LocationInfo2 locationInfo2 = LocationManager2.getInstance().getLocation();
        // When no location is known, nothing is added, but provideParam still answers with
        // reply(true).
        if (locationInfo2 != null) {
            routeParams.putString("city", locationInfo2.getCity());
            routeParams.putDouble("longitude", locationInfo2.getLongitude());
            routeParams.putDouble("latitude", locationInfo2.getLatitude());
        }
    }

    private void fillCurrentTravelInfo(final JsCallContext jsCallContext) {
        final List<UserTripModel> list = TripManager.getInstance().getSortedList();
        // With no trips, the call is answered at once with nothing added, so the caller is not
        // left waiting for a city lookup that never starts.
        if (list == null || list.isEmpty()) {
            // 应答
            jsCallContext.reply(true);
            return;
        }

        final RouteParams routeParams = jsCallContext.getParams();
        routeParams.putString("travel_id", list.get(0).travelId);

        TripService API = ServiceManager.findService(TripService.class);
        // The reply moves into the callback. Success adds cityCode only when a city comes back.
        // Failure still replies true with just travel_id set, so each outcome answers the call.
        API.getCity(list.get(0).endStation, new Callback<CityEntity>() {
            @Override
            public void onSuccess(CityEntity data) {
                CityEntity city = data;
                onCityResolved(city);
            }

            public void onCityResolved(CityEntity city) {
                if (city != null) {
                    jsCallContext.getParams().putString("cityCode", city.code);
                }
                // 应答
                jsCallContext.reply(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                // 应答
                jsCallContext.reply(true);
            }
        });

    }

    private void fillTravelId(final JsCallContext jsCallContext) {
        List<UserTripModel> list = TripManager.getInstance().getSortedList();
        // A null or empty list leaves travel_id unset. The list order decides which trip counts as
        // current.
        if (list != null && list.size() > 0) {
            final UserTripModel model = list.get(0);
            RouteParams routeParams = jsCallContext.getParams();
            routeParams.putString("travel_id", model.travelId);
        }
    }
}
