/*
 * Fills router parameters for the trip/data path, choosing the work by the method name on the
 * MethodPostcard. Trip id and trip info both use the first trip in TripManager's sorted list, and
 * location reads the current LocationManager fix. Values go into the postcard's result builder,
 * and setResult(true) marks the postcard done. For trip info, that call waits for an asynchronous
 * city lookup.
 */
package com.telsalia.ilife.plugin.trip.api;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.router.autofillparam.IParamProvider;
import com.telsalia.router.autofillparam.MethodPostcard;
import com.telsalia.service.ServiceManager;

import java.util.List;

@RouterPath(path = "trip/data")
public class TripParamProvider implements IParamProvider {

    /**
     * Method names are matched against getMethodName() with case-sensitive equals; a name that
     * matches none of them gets no setResult call.
     */
    public final static String METHOD_TRIP_ID = "travelid";
    public final static String METHOD_TRIP_INFO = "currenttravelinfo";
    public final static String METHOD_LOCATION = "location";

    /**
     * Adds travel_id only when at least one trip exists; with none, the builder is left unchanged.
     */
    private void provideTripId(MethodPostcard c) {
        List<UserTripModel> models = TripManager.getInstance().getSortedList();
        if (models != null && models.size() > 0) {
            ParamBuilder builder = c.getResultBuilder();
            builder.withString("travel_id", models.get(0).tripId);
        }
    }

    /**
     * Adds travel_id, then the cityCode of the end station's city, resolved through
     * TripService.getCity. setResult(true) is called on every path, including a failed lookup or
     * no trips, so the postcard completes with whatever keys were added.
     */
    private void provideTripInfo(MethodPostcard c) {
        // 获取行程
        List<UserTripModel> models = TripManager.getInstance().getSortedList();
        if (models != null && !models.isEmpty()) {
            ParamBuilder builder = c.getResultBuilder();
            builder.withString("travel_id", models.get(0).tripId);
            ServiceManager.findService(TripService.class).getCity( models.get(0).endStation, new Callback<CityEntity>(){
                @Override
                public void onSuccess(CityEntity cityEntity) {
                    if(cityEntity != null) {
                        ParamBuilder builder = c.getResultBuilder();
                        builder.withString("cityCode", cityEntity.code);
                    }
                    c.setResult(true);
                }

                @Override
                public void onFailed(int code, String msg) {
                    c.setResult(true);
                }
            });
        } else {
            c.setResult(true);
        }
    }

    /**
     * Adds city, longitude and latitude only when a location is available.
     */
    private void provideLocation(MethodPostcard c){
        ParamBuilder builder = c.getResultBuilder();
        LocationInfo locationInfo = LocationManager.getInstance().getLocationInfo();
        if(locationInfo != null){
            builder.withString("city", locationInfo.getCity());
            builder.withDouble("longitude", (locationInfo.getLongitude()));
            builder.withDouble("latitude", (locationInfo.getLatitude()));
        }
    }

    @Override
    public void provideParam(MethodPostcard c) {
        String method = c.getMethodName();
        if (METHOD_TRIP_ID.equals(method)) {
            provideTripId(c);
            c.setResult(true);
        } else if (METHOD_TRIP_INFO.equals(method)) {
            // provideTripInfo sets the result itself, which is why this branch has no setResult
            // call.
            provideTripInfo(c);
        } else if (METHOD_LOCATION.equals(method)) {
            provideLocation(c);
            c.setResult(true);
        }
    }
}
