// Stand-in for the SE map SDK's MarkerView (not served here): a marker drawn by an adapter view; holds its state.
package com.se.semapsdk.annotations;

public class MarkerView extends Marker {
    private boolean flat;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private boolean visible;
    private float alpha;
    private boolean selected;
    private MarkerViewManager markerViewManager;

    protected MarkerView() {
    }

    public MarkerView(BaseMarkerViewOptions options) {
        super(options);
        this.flat = options.flat;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.rotation = options.rotation;
        this.visible = options.visible;
        this.alpha = options.alpha;
    }

    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public void setAnchor(float u, float v) { this.anchorU = u; this.anchorV = v; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public MarkerViewManager getMarkerViewManager() { return markerViewManager; }
    public void setMarkerViewManager(MarkerViewManager markerViewManager) { this.markerViewManager = markerViewManager; }
}
