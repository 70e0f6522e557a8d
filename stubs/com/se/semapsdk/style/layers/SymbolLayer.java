// Stand-in for the SE map SDK's SymbolLayer (not served here): a layer over a source that keeps its properties and filter.
package com.se.semapsdk.style.layers;

public class SymbolLayer extends Layer {
    private final String sourceId;
    private Filter.Statement filter;

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }

    public String getSourceId() { return sourceId; }

    public SymbolLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public void setFilter(Filter.Statement filter) { this.filter = filter; }

    public SymbolLayer withFilter(Filter.Statement filter) {
        setFilter(filter);
        return this;
    }

    public Filter.Statement getFilter() { return filter; }

    private com.se.semapsdk.geometry.LatLng latLng;

    public com.se.semapsdk.geometry.LatLng getLatLng() { return latLng; }
    public void setLatLng(com.se.semapsdk.geometry.LatLng latLng) { this.latLng = latLng; }
}
