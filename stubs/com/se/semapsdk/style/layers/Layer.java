// Stand-in for the SE map SDK's style Layer (not served here): an id and the properties set on it.
package com.se.semapsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id) {
        this.id = id;
    }

    private float minZoom = 0;
    private float maxZoom = 24;

    public String getId() { return id; }

    public void setMinZoom(float minZoom) { this.minZoom = minZoom; }
    public void setMaxZoom(float maxZoom) { this.maxZoom = maxZoom; }
    public float getMinZoom() { return minZoom; }
    public float getMaxZoom() { return maxZoom; }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> v : values) properties.put(v.name, v);
    }

    public PropertyValue<String> getVisibility() {
        @SuppressWarnings("unchecked")
        PropertyValue<String> v = (PropertyValue<String>) properties.get("visibility");
        return v != null ? v : new PropertyValue<>("visibility", "visible");
    }

    public PropertyValue<?> getProperty(String name) { return properties.get(name); }
}
