// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.ui, host runtime, not rebuilt): the embedded map element of a page and its helpers; no map is drawn.
package com.alibaba.ariver.commonability.map.app.ui;

import android.content.Context;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.core.RenderOptimizer;
import com.alibaba.ariver.commonability.map.app.core.ResourceLoader;
import com.alibaba.ariver.commonability.map.app.core.controller.AppInfoController;
import com.alibaba.ariver.commonability.map.app.core.controller.MetricsController;
import com.alibaba.ariver.commonability.map.app.core.controller.ConfigController;
import com.alibaba.ariver.commonability.map.app.core.controller.LocationController;
import com.alibaba.ariver.commonability.map.app.core.controller.ReportController;
import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;

public class H5MapContainer {
    private final Context context;
    private final Page page;
    public final MetricsController metricsController;
    public final ReportController reportController = new ReportController();
    public final RenderOptimizer renderOptimizer = new RenderOptimizer();
    public final ResourceLoader resourceLoader;
    public final AppInfoController appInfoController;
    public static final float SCALE_DEFAULT = 16f;
    public final ConfigController configController = new ConfigController();
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public boolean debuggable;
    /** The map's location source; a location SDK's controller replaces this one, which has no client and no fix. */
    public LocationController locationController = new LocationController(this) {
        @Override
        public boolean doActive() {
            return false;
        }

        @Override
        public boolean doDeactivate() {
            return false;
        }

        @Override
        public boolean doStartLocation() {
            return false;
        }

        @Override
        public boolean doStopLocation() {
            return false;
        }

        @Override
        public boolean hasLocationClient() {
            return false;
        }
    };
    private BaseMapView mapView;

    public H5MapContainer(Context context, Page page) {
        this.context = context;
        this.page = page;
        metricsController = new MetricsController(context);
        resourceLoader = new ResourceLoader(context);
        appInfoController = new AppInfoController(this);
    }

    public Context getContext() {
        return context;
    }

    public Page getPage() {
        return page;
    }

    public BaseMapView getMapView() {
        return mapView;
    }

    public void setMapView(BaseMapView mapView) {
        this.mapView = mapView;
    }

    public RVAMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    /** Whether the map view is the Baidu SDK's (none is here). */
    public boolean isBaiduSdk() {
        return false;
    }
}
