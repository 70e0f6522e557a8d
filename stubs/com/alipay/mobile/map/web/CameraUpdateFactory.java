// Stand-in for vendor mini-program container SDK (com.alipay.mobile.map.web, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.map.web;

public interface CameraUpdateFactory {
    public static com.alipay.mobile.map.web.CameraUpdate changeLatLng(com.alipay.mobile.map.web.model.LatLng p0) {
        return null;
    }
    public static com.alipay.mobile.map.web.CameraUpdate newCameraPosition(com.alipay.mobile.map.web.model.CameraPosition p0) {
        return null;
    }
    public static com.alipay.mobile.map.web.CameraUpdate newLatLng(com.alipay.mobile.map.web.model.LatLng p0) {
        return null;
    }
    public static com.alipay.mobile.map.web.CameraUpdate newLatLngBounds(com.alipay.mobile.map.web.model.LatLngBounds p0, int p1) {
        return null;
    }
    public static com.alipay.mobile.map.web.CameraUpdate newLatLngBoundsRect(com.alipay.mobile.map.web.model.LatLngBounds p0, int p1, int p2, int p3, int p4) {
        return null;
    }
    public static com.alipay.mobile.map.web.CameraUpdate newLatLngZoom(com.alipay.mobile.map.web.model.LatLng p0, float p1) {
        return null;
    }
    public static com.alipay.mobile.map.web.CameraUpdate zoomTo(float p0) {
        return null;
    }
}
