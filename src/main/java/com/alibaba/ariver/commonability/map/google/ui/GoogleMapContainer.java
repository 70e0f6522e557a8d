/*
 * Supplies the Google-specific controllers that the H5MapContainer base asks for. Location and
 * route-search controllers come from the embedded Google map service when it is registered and
 * returns a non-null controller. Otherwise built-in Google controllers are used. The render
 * controller is always GoogleRenderController.
 */
package com.alibaba.ariver.commonability.map.google.ui;

import com.alibaba.ariver.commonability.map.MapProxyPool;
import com.alibaba.ariver.commonability.map.app.core.controller.AndroidLocationController;
import com.alibaba.ariver.commonability.map.app.core.controller.LocationController;
import com.alibaba.ariver.commonability.map.app.core.controller.RenderController;
import com.alibaba.ariver.commonability.map.app.core.controller.RouteSearchController;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.google.IGoogleEmbedMapService;
import com.alibaba.ariver.commonability.map.google.controller.GoogleLocationController;
import com.alibaba.ariver.commonability.map.google.controller.GoogleRenderController;
import com.alibaba.ariver.commonability.map.google.controller.GoogleRouteSearchController;

public class GoogleMapContainer extends H5MapContainer {

    public static final String TAG = "GoogleEmbedMapView";

    /**
     * Three-level fallback: a controller from the embedded service, then GoogleLocationController,
     * then AndroidLocationController if constructing the Google one throws any Throwable,
     * including Errors.
     */
    @Override
    public LocationController createLocationController() {
        IGoogleEmbedMapService embedMapService = MapProxyPool.INSTANCE.googleEmbedMapService.get();
        if (embedMapService != null) {
            LocationController controller = embedMapService.createLocationController(this);
            if (controller != null) {
                return controller;
            }
        }
        try {
            return new GoogleLocationController(this);
        } catch (Throwable t) {
            return new AndroidLocationController(this);
        }
    }

    @Override
    public RenderController createRenderController(){
        return new GoogleRenderController(this);
    }

    /**
     * Two-level fallback with no catch, so an exception from constructing
     * GoogleRouteSearchController propagates to the caller.
     */
    @Override
    public RouteSearchController createRouteSearchController() {
        IGoogleEmbedMapService embedMapService = MapProxyPool.INSTANCE.googleEmbedMapService.get();
        if (embedMapService != null) {
            RouteSearchController controller = embedMapService.createRouteSearchController(this);
            if (controller != null) {
                return controller;
            }
        }
        return new GoogleRouteSearchController(this);
    }

}
