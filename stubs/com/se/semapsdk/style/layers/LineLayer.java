// Stand-in for the SE map SDK's LineLayer (not served here): a layer over a source that keeps its properties and filter.
package com.se.semapsdk.style.layers;

public class LineLayer extends Layer {
    private final String sourceId;
    private Filter.Statement filter;

    public LineLayer(String layerId, String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }

    public String getSourceId() { return sourceId; }

    public LineLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public void setFilter(Filter.Statement filter) { this.filter = filter; }

    public LineLayer withFilter(Filter.Statement filter) {
        setFilter(filter);
        return this;
    }

    public Filter.Statement getFilter() { return filter; }
}
