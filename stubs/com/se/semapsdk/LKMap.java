// Stand-in for the SE map SDK entry point (not served here): holds the app context, the controller and settings.
package com.se.semapsdk;

import android.content.Context;

import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.model.URLBean;
import com.se.semapsdk.utils.LatLngZoom;

public class LKMap {
    private static LKMap instance;
    private static Context applicationContext;
    private final LKMapController controller = new LKMapController();
    private URLBean lkUrl = new URLBean();
    private String osKey;
    private String uid;
    private LatLngZoom center;

    private LKMap() {
    }

    public static synchronized LKMap getInstance(Context context) {
        if (context != null && applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
        if (instance == null) instance = new LKMap();
        return instance;
    }

    public static Context getApplicationContext() { return applicationContext; }

    public LKMapController getLKMapController() { return controller; }

    public URLBean getLkUrl() { return lkUrl; }
    public void setLkUrl(URLBean lkUrl) { this.lkUrl = lkUrl; }
    public String getOsKey() { return osKey; }
    public void setOsKey(String osKey) { this.osKey = osKey; }
    public String getUID() { return uid; }
    public void setUID(String uid) { this.uid = uid; }

    public void setCenter(LatLngZoom center) {
        this.center = center;
        if (center != null && center.getLatLng() != null) {
            controller.moveCamera(com.se.semapsdk.camera.CameraUpdateFactory.newLatLngZoom(center.getLatLng(), center.getZoom()));
        }
    }

    public LatLngZoom getCenter() { return center; }

    /** The POI layer is fetched by the map view; without one there is nothing to refresh. */
    public void doPoiRequest() {
    }
}
