// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface ICameraUpdateFactory {
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate changeBearing(float p0);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate changeLatLng(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p0);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate changeTilt(float p0);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate newCameraPosition(com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition p0);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate newLatLng(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p0);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate newLatLngBounds(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds p0, int p1);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate newLatLngBoundsRect(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds p0, int p1, int p2, int p3, int p4);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate newLatLngZoom(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p0, float p1);
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate zoomTo(float p0);
}
