/*
 * Router parameter provider at the "location" path. It fills a postcard's result with the current
 * city, longitude and latitude read from the shared LocationManager.
 */
package com.telsalia.ilife.plugin.sessionmanager.api.param;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.router.autofillparam.IParamProvider;
import com.telsalia.router.autofillparam.MethodPostcard;

@RouterPath(path = "location")
public class LocationParamProvider implements IParamProvider {

    public static final String METHOD_LOCATION = "location";

    @Override
    public void provideParam(MethodPostcard paramPostcard) {
        // Any other method name is ignored and leaves the postcard's result unset.
        if (METHOD_LOCATION.equals(paramPostcard.getMethodName())) {
            provideLocation(paramPostcard);
            // Set to true even when no location was known, so a caller can get success with an
            // empty parameter set.
            paramPostcard.setResult(true);
        }
    }

    private void provideLocation(MethodPostcard paramPostcard) {
        ParamBuilder paramBuilder = paramPostcard.getResultBuilder();
        LocationInfo locationInfo = LocationManager.getInstance().getLocationInfo();
        // With no location info, none of the three keys is written.
        if (locationInfo != null) {
            paramBuilder.withString("city", locationInfo.getCity());
            paramBuilder.withDouble("longitude", locationInfo.getLongitude());
            paramBuilder.withDouble("latitude", locationInfo.getLatitude());
        }
    }
}
