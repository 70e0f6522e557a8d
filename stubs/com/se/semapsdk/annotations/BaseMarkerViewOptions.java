// Stand-in for the SE map SDK's BaseMarkerViewOptions (not served here): a builder that holds the marker fields.
package com.se.semapsdk.annotations;

import android.os.Parcelable;

import com.se.semapsdk.geometry.LatLng;

public abstract class BaseMarkerViewOptions implements Parcelable {
    protected LatLng position;
    protected String snippet;
    protected String title;
    protected Icon icon;
    protected boolean flat;
    protected float anchorU = 0.5f;
    protected float anchorV = 1f;
    protected float rotation;
    protected boolean visible = true;
    protected float alpha = 1f;

    public BaseMarkerViewOptions position(LatLng position) { this.position = position; return getThis(); }
    public BaseMarkerViewOptions snippet(String snippet) { this.snippet = snippet; return getThis(); }
    public BaseMarkerViewOptions title(String title) { this.title = title; return getThis(); }
    public BaseMarkerViewOptions icon(Icon icon) { this.icon = icon; return getThis(); }
    public BaseMarkerViewOptions flat(boolean flat) { this.flat = flat; return getThis(); }
    public BaseMarkerViewOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return getThis(); }
    public BaseMarkerViewOptions rotation(float rotation) { this.rotation = rotation; return getThis(); }
    public BaseMarkerViewOptions visible(boolean visible) { this.visible = visible; return getThis(); }
    public BaseMarkerViewOptions alpha(float alpha) { this.alpha = alpha; return getThis(); }

    public LatLng getPosition() { return position; }
    public String getSnippet() { return snippet; }
    public String getTitle() { return title; }
    public Icon getIcon() { return icon; }
    public boolean isFlat() { return flat; }
    public float getRotation() { return rotation; }
    public boolean isVisible() { return visible; }
    public float getAlpha() { return alpha; }

    public abstract BaseMarkerViewOptions getThis();

    public abstract MarkerView getMarker();
}
